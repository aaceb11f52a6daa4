/*
 * Reports whether a package is installed. getPackageInfo throws NameNotFoundException for an
 * absent package, which maps to false.
 */
package com.talsalia.wandianlm.tools;

import android.content.Context;
import android.content.pm.PackageManager;

public class DeviceUtil {
	/**
	 * 是否安装了指定包名的应用
	 */
	public static boolean checkPackage(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
