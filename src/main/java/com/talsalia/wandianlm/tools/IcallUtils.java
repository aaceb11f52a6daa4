/*
 * Two small helpers: one finds where a URL's scheme and host end, the other hides the keyboard for
 * the focused view.
 */
package com.talsalia.wandianlm.tools;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class IcallUtils {
	/**
	 * 第三个 "/" 之后的位置，即 "scheme://host/" 的结尾
	 */
	public static int getCharacterPosition(String url) {
		int pos = -1;
		for (int i = 0; i < 3; i++) {
			pos = url.indexOf('/', pos + 1);
		}
		return pos + 1;
	}

	public static void hideSoftInput(Activity activity) {
		View view = activity.getCurrentFocus();
		if (view != null) {
			((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}
