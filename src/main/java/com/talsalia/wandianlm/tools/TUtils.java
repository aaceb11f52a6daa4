/*
 * Shows a message as a short toast on the given context.
 */
package com.talsalia.wandianlm.tools;

import android.content.Context;
import android.widget.Toast;

public class TUtils {
	public static void showShort(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
