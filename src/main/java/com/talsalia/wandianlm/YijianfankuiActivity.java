/*
 * Sends the text typed on the feedback screen to the server as a form POST on a background thread,
 * and reports the outcome in a toast. A click trims the input and starts FeedbackTask only when
 * the text is not blank. The task signs the request with the stored login phone. It closes the
 * screen when the server answers code 1.
 */
package com.talsalia.wandianlm;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.talsalia.wandianlm.activity.BaseActivity;
import com.talsalia.wandianlm.entity.Configure;
import com.talsalia.wandianlm.entity.UserConfig;
import com.talsalia.wandianlm.tools.HttpUtils;
import com.talsalia.wandianlm.tools.MD5;
import com.talsalia.wandianlm.tools.TUtils;
import com.talsalia.wandianlm.tools.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈：与 MoreFragment 的 UserInfoTask 一样通过 HttpUtils 提交到 icallApi.php（FEEDBACK）
 */
public class YijianfankuiActivity extends BaseActivity implements View.OnClickListener {
	private EditText et_content;

	@Override
	public void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_feedback);
		initTitle(getString(R.string.yijian_fankui));
		et_content = (EditText) getView(R.id.et_content);
		getView(R.id.btn_send).setOnClickListener(this);
	}

	@Override
	public void loadData() {
	}

	@Override
	public void onClick(View v) {
		String content = et_content.getText().toString().trim();
		// Blank or whitespace-only input is refused here, so no request is sent for it.
		if (util.isNull(content)) {
			TUtils.showShort(this, "请输入反馈内容");
			return;
		}
		new FeedbackTask().execute(content);
	}

	/**
	 * The POST runs off the main thread, and onPostExecute then runs on the main thread, where
	 * toasts and finish() are allowed.
	 */
	public class FeedbackTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... content) {
			String phone = UserConfig.instance().phone;
			String url = "http://service.portal.example/icallApi.php";
			String[] keys = { "action", "phone", "agent_id", "code", "content" };
			String[] values = { "FEEDBACK", phone, Configure.agent_id,
					MD5.toMD5(phone + Configure.sign_key + Configure.agent_id), content[0] };
			return new HttpUtils().getJson(url, keys, values, 0);
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// A failed request yields null, which becomes "" here. Parsing that throws
				// JSONException, so a network failure shows net_error, as does a reply without an
				// integer code.
				JSONObject json = new JSONObject(result == null ? "" : result);
				if (json.getInt("code") == 1) {
					TUtils.showShort(YijianfankuiActivity.this, "提交成功，感谢您的反馈！");
					finish();
				} else {
					TUtils.showShort(YijianfankuiActivity.this, json.optString("msg"));
				}
			} catch (JSONException e) {
				TUtils.showShort(YijianfankuiActivity.this, getString(R.string.net_error));
			}
		}
	}
}
