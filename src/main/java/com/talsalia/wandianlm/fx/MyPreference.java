/*
 * Reads the skin number from the mypreference file and returns 0 when no skin was ever stored.
 */
package com.talsalia.wandianlm.fx;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用设置：皮肤编号保存在 "mypreference" 的 skin_tupian_type 中
 */
public class MyPreference {
	private SharedPreferences sp;

	public MyPreference(Context context) {
		sp = context.getSharedPreferences("mypreference", Context.MODE_PRIVATE);
	}

	public int getSkinTuPianType() {
		return sp.getInt("skin_tupian_type", 0);
	}
}
