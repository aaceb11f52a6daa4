/*
 * Starts activities through one shared instance, created on the first call, and can copy a Bundle
 * into the Intent's extras.
 */
package com.talsalia.wandianlm.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class AppManager {
	private static AppManager instance;

	public static AppManager getAppManager() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	public void startActivity(Activity activity, Class<?> cls) {
		startActivity(activity, cls, null);
	}

	/**
	 * bundle 作为 intent 的 extras
	 */
	public void startActivity(Activity activity, Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(activity, cls);
		// A null bundle just starts the target with no extras.
		if (bundle != null)
			intent.putExtras(bundle);
		activity.startActivity(intent);
	}
}
