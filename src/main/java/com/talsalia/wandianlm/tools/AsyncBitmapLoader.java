package com.talsalia.wandianlm.tools;

/**
 * 异步图片加载器。头像现由 Picasso 加载，MoreFragment 只创建它。
 */
public class AsyncBitmapLoader {
}
