/*
 * Redeems a recharge card for the logged-in phone. The click checks that the card number and
 * password are not blank, then sends them with UserConfig.phone through AccountRecharge. On code 1
 * the screen ends with RESULT_OK.
 */
package com.talsalia.wandianlm.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talsalia.wandianlm.R;
import com.talsalia.wandianlm.entity.UserConfig;
import com.talsalia.wandianlm.net.AppActionImpl;
import com.talsalia.wandianlm.tools.TUtils;
import com.talsalia.wandianlm.tools.util;

import org.json.JSONObject;

/**
 * 充值卡充值：成功后返回 RESULT_OK，MoreFragment 据此刷新余额
 */
public class RechargeActivity extends BaseActivity implements View.OnClickListener {
	private EditText et_card, et_pwd;

	@Override
	public void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_recharge);
		initTitle(getString(R.string.ll_fx));
		et_card = (EditText) getView(R.id.et_card);
		et_pwd = (EditText) getView(R.id.et_pwd);
		getView(R.id.btn_recharge).setOnClickListener(this);
	}

	@Override
	public void loadData() {
	}

	@Override
	public void onClick(View v) {
		String card = et_card.getText().toString().trim();
		String pwd = et_pwd.getText().toString().trim();
		// The card number is checked first, so with both fields empty only its prompt is shown.
		if (util.isNull(card)) {
			TUtils.showShort(this, "请输入充值卡号");
			return;
		}
		if (util.isNull(pwd)) {
			TUtils.showShort(this, "请输入充值卡密码");
			return;
		}
		new AppActionImpl(this).AccountRecharge(UserConfig.instance().phone, card, pwd,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						if (response.optInt("code") == 1) {
							TUtils.showShort(RechargeActivity.this, "充值成功");
							// Set before finish() so that a caller which started this screen for a
							// result receives RESULT_OK. Leaving any other way gives the default
							// cancelled result.
							setResult(RESULT_OK);
							finish();
						} else {
							// A refusal shows the server's own msg and keeps the screen open for
							// another try.
							TUtils.showShort(RechargeActivity.this, response.optString("msg"));
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						TUtils.showShort(RechargeActivity.this, getString(R.string.net_error));
					}
				});
	}
}
