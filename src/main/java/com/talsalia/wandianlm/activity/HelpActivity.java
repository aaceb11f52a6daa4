/*
 * Loads one piece of server text into a single TextView and serves as the template for
 * AboutActivity and BalanceActivity. A reply is shown only when its code is 1 and a data object is
 * present. Otherwise its msg appears as a toast, or net_error when the request fails. Subclasses
 * override titleId, request and show.
 */
package com.talsalia.wandianlm.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talsalia.wandianlm.R;
import com.talsalia.wandianlm.net.AppAction;
import com.talsalia.wandianlm.net.AppActionImpl;
import com.talsalia.wandianlm.tools.TUtils;

import org.json.JSONObject;

/**
 * 使用帮助：显示服务器返回的 data.content
 */
public class HelpActivity extends BaseActivity {
	protected TextView tv_content;

	@Override
	public void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_text);
		initTitle(getString(titleId()));
		tv_content = (TextView) getView(R.id.tv_content);
	}

	@Override
	public void loadData() {
		request(new AppActionImpl(this), new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				JSONObject data = response.optJSONObject("data");
				if (response.optInt("code") == 1 && data != null)
					show(data);
				else
					TUtils.showShort(HelpActivity.this, response.optString("msg"));
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				TUtils.showShort(HelpActivity.this, getString(R.string.net_error));
			}
		});
	}

	/**
	 * This is read during initViews, before loadData, so an override must not depend on loaded
	 * data.
	 */
	protected int titleId() {
		return R.string.more_help;
	}

	protected void request(AppAction app, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		app.GetHelpInfo(listener, errorListener);
	}

	protected void show(JSONObject data) {
		tv_content.setText(data.optString("content"));
	}
}
