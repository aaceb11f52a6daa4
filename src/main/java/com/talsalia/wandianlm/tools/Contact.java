package com.talsalia.wandianlm.tools;

/**
 * 联系人（ContactSearchListener 的搜索结果）
 */
public class Contact {
}
