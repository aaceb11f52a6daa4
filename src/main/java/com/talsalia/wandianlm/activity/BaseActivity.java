/*
 * Fixes the creation order for its screens: onCreate calls initVariables, then initViews, then
 * loadData, so loading can rely on views already being found. It also wires up the shared title
 * bar.
 */
package com.talsalia.wandianlm.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talsalia.wandianlm.R;

public abstract class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initVariables();
		initViews(savedInstanceState);
		loadData();
	}

	public void initVariables() {
	}

	public abstract void initViews(Bundle savedInstanceState);

	public abstract void loadData();

	public View getView(int id) {
		return findViewById(id);
	}

	/**
	 * 标题栏（layout title_bar）：标题和返回按钮
	 */
	protected void initTitle(String title) {
		((TextView) getView(R.id.tv_title)).setText(title);
		// This needs the title bar views, so call it only after setContentView. The left icon
		// closes the screen.
		getView(R.id.iv_title_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
