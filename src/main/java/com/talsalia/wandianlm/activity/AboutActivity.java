/*
 * Keeps HelpActivity's load and display steps but swaps in its own title string and the
 * GetAboutInfo request.
 */
package com.talsalia.wandianlm.activity;

import com.android.volley.Response;
import com.talsalia.wandianlm.R;
import com.talsalia.wandianlm.net.AppAction;

import org.json.JSONObject;

/**
 * 关于我们：与使用帮助同一布局，内容来自 GetAboutInfo
 */
public class AboutActivity extends HelpActivity {
	@Override
	protected int titleId() {
		return R.string.more_about;
	}

	@Override
	protected void request(AppAction app, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		app.GetAboutInfo(listener, errorListener);
	}
}
