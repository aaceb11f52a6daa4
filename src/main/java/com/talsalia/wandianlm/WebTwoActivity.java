package com.talsalia.wandianlm;

import com.talsalia.wandianlm.activity.WebActivity;

/**
 * 我的店铺（代理页面），由 WebActivity 显示
 */
public class WebTwoActivity extends WebActivity {
}
