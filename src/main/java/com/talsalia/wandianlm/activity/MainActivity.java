/*
 * Hosts a single MoreFragment in the content area and does the start-up work. It loads the stored
 * login into UserConfig, then asks the server about a newer version in the background. It keeps
 * itself in a static field for global lookup. When it comes back from another activity, it calls
 * the listener that a fragment registered.
 */
package com.talsalia.wandianlm.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talsalia.wandianlm.entity.UserConfig;
import com.talsalia.wandianlm.fragment.MoreFragment;
import com.talsalia.wandianlm.listener.FragmentListener;
import com.talsalia.wandianlm.net.AppActionImpl;

import org.json.JSONObject;

public class MainActivity extends FragmentActivity {
	private static MainActivity instance;
	private FragmentListener moreListener;

	public static MainActivity instance() {
		return instance;
	}

	public void setMoreFragmentListener(FragmentListener listener) {
		moreListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		// This runs before the fragment is added, so UserConfig.phone is loaded by then.
		UserConfig.instance().read(this);
		checkVersion();
		// After recreation the fragment manager restores the fragment itself, so adding it again
		// would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, new MoreFragment()).commit();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (moreListener != null)
			moreListener.flash();
	}

	/**
	 * 询问服务器是否有新版本，结果记入 UserConfig 的 isupdate 和 update_url
	 */
	private void checkVersion() {
		String v;
		try {
			v = String.valueOf(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			// With no version code, an empty string is still sent.
			v = "";
		}
		new AppActionImpl(this).UpdateVersion(v, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				JSONObject data = response.optJSONObject("data");
				if (response.optInt("code") == 1 && data != null) {
					UserConfig config = UserConfig.instance();
					config.isupdate = data.optBoolean("isupdate");
					config.update_url = data.optString("update_url");
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});
	}
}
