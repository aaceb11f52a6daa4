/*
 * Holds the current login as one shared in-memory instance. Only the phone is read back from
 * preferences; balance and the update fields live in memory alone.
 */
package com.talsalia.wandianlm.entity;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 当前登录用户。登录信息保存在 SharedPreferences "userconfig" 中，启动时由 read() 读取。
 */
public class UserConfig {
	private static final String TAG = "userconfig";
	private static UserConfig instance;

	public String phone = "";
	public String balance = "0";
	public String buycash = "0";
	public String update_url = "";
	public boolean isupdate = false;

	private UserConfig() {
	}

	public static UserConfig instance() {
		if (instance == null) {
			instance = new UserConfig();
		}
		return instance;
	}

	public void read(Context context) {
		SharedPreferences sp = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
		phone = sp.getString("phone", "");
	}

	/**
	 * 退出登录：清除保存的登录信息
	 */
	public void exit(Context context) {
		// commit() writes synchronously, and clear() removes every key in the file. The update
		// fields are left unchanged.
		context.getSharedPreferences(TAG, Context.MODE_PRIVATE).edit().clear().commit();
		phone = "";
		balance = "0";
		buycash = "0";
	}
}
