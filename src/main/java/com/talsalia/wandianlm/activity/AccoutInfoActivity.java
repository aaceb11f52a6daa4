/*
 * Fills the account screen from two sources: the phone and balance held in the UserConfig
 * singleton, and the nickname and avatar URL stored per phone in the fx_UserInfo preferences.
 * Nothing is requested from the network, so the balance is whatever an earlier screen left in
 * memory.
 */
package com.talsalia.wandianlm.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talsalia.wandianlm.R;
import com.talsalia.wandianlm.entity.UserConfig;
import com.talsalia.wandianlm.tools.CircleTransform;
import com.talsalia.wandianlm.tools.util;

/**
 * 账户信息：手机号、MoreFragment 缓存在 fx_UserInfo 中的昵称与头像、余额
 */
public class AccoutInfoActivity extends BaseActivity {

	@Override
	public void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_account);
		initTitle("账户信息");
	}

	@Override
	public void loadData() {
		UserConfig config = UserConfig.instance();
		SharedPreferences sp = getSharedPreferences("fx_UserInfo", MODE_PRIVATE);
		((TextView) getView(R.id.tv_phone)).setText(config.phone);
		((TextView) getView(R.id.tv_nickname)).setText(sp.getString(config.phone + "nickname", ""));
		((TextView) getView(R.id.tv_balance)).setText("余额：" + config.balance + "元");
		// Each key is the phone followed by a suffix, so every login keeps its own values. A blank
		// URL skips Picasso and leaves the layout's own image.
		String icon = sp.getString(config.phone + "headimgurl", "");
		if (!util.isNull(icon)) {
			Picasso.with(this).load(icon).placeholder(R.drawable.logo).error(R.drawable.logo)
					.transform(new CircleTransform()).into((ImageView) getView(R.id.iv_avatar));
		}
	}
}
