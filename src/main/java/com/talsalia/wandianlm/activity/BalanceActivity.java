/*
 * Runs the HelpActivity load flow against AccountQuery. On success it shows the balance and valid
 * date, and it keeps the balance in UserConfig for other screens.
 */
package com.talsalia.wandianlm.activity;

import com.android.volley.Response;
import com.talsalia.wandianlm.R;
import com.talsalia.wandianlm.entity.UserConfig;
import com.talsalia.wandianlm.net.AppAction;

import org.json.JSONObject;

/**
 * 余额查询：余额与有效期来自 AccountQuery
 */
public class BalanceActivity extends HelpActivity {
	@Override
	protected int titleId() {
		return R.string.user_balance;
	}

	@Override
	protected void request(AppAction app, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		app.AccountQuery(listener, errorListener);
	}

	@Override
	protected void show(JSONObject data) {
		// A reply without a balance field stores an empty string.
		UserConfig.instance().balance = data.optString("balance");
		tv_content.setText("余额：" + data.optString("balance") + "元\n有效期至："
				+ data.optString("valid_date"));
	}
}
