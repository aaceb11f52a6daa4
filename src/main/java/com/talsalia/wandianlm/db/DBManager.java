/*
 * Holds only the file name used for the share image.
 */
package com.talsalia.wandianlm.db;

public class DBManager {
	// 分享图片文件名（/mnt/sdcard/data/ 下）
	public static final String IMAGE_NAME = "share_logo.png";
}
