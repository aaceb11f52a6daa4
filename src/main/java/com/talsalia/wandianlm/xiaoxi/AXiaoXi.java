/*
 * Shows the notices from AccountInfo as plain list rows, each with the title and content on two
 * lines. The list is built from the data array alone, without looking at code, and a missing array
 * yields an empty list.
 */
package com.talsalia.wandianlm.xiaoxi;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talsalia.wandianlm.R;
import com.talsalia.wandianlm.activity.BaseActivity;
import com.talsalia.wandianlm.net.AppActionImpl;
import com.talsalia.wandianlm.tools.TUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心：公告列表来自 AccountInfo（GETAD）
 */
public class AXiaoXi extends BaseActivity {
	private ListView lv_notice;

	@Override
	public void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_xiaoxi);
		initTitle(getString(R.string.more_news));
		lv_notice = (ListView) getView(R.id.lv_notice);
		// With an empty adapter the list hides and tv_empty is shown instead, which covers a reply
		// with no notices.
		lv_notice.setEmptyView(getView(R.id.tv_empty));
	}

	@Override
	public void loadData() {
		new AppActionImpl(this).AccountInfo(new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				JSONArray data = response.optJSONArray("data");
				List<String> notices = new ArrayList<String>();
				for (int i = 0; data != null && i < data.length(); i++) {
					JSONObject item = data.optJSONObject(i);
					notices.add(item.optString("title") + "\n" + item.optString("content"));
				}
				lv_notice.setAdapter(new ArrayAdapter<String>(AXiaoXi.this,
						android.R.layout.simple_list_item_1, notices));
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A failed request leaves no adapter set, so the empty view stays up.
				TUtils.showShort(AXiaoXi.this, getString(R.string.net_error));
			}
		});
	}
}
