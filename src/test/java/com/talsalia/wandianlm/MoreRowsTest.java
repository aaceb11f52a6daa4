package com.talsalia.wandianlm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talsalia.wandianlm.activity.MainActivity;
import com.talsalia.wandianlm.activity.WebActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MoreRowsTest extends AppTest {

	@Test
	public void helpAboutAndBalanceShowWhatTheServerHolds() throws Exception {
		MainActivity main = start();
		Activity help = open(main, R.id.more_help);
		Activity about = open(main, R.id.more_about);
		Activity balance = open(main, R.id.user_balance);
		waitUntil(() -> text(help, R.id.tv_content).equals(server.state.get("help").getAsString())
				&& text(about, R.id.tv_content).equals(server.state.get("about").getAsString())
				&& text(balance, R.id.tv_content).equals("余额：12.50元\n有效期至：2027-12-31"));
		assertEquals("关于我们", text(about, R.id.tv_title));
	}

	@Test
	public void rechargeRefusesEmptyAndSpentCardsThenAddsTheCard() throws Exception {
		MainActivity main = start();
		Activity recharge = open(main, R.id.ll_fx);
		View send = recharge.findViewById(R.id.btn_recharge);
		send.performClick();
		assertEquals("请输入充值卡号", ShadowToast.getTextOfLatestToast());

		fill(recharge, R.id.et_card, "600002");
		fill(recharge, R.id.et_pwd, "222222");
		send.performClick();
		waitUntil(() -> "充值卡已被使用".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(recharge.isFinishing());

		fill(recharge, R.id.et_card, "600001");
		fill(recharge, R.id.et_pwd, "111111");
		send.performClick();
		waitUntil(recharge::isFinishing);
		assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(recharge).getResultCode());
		shadowOf(main).receiveResult(recharge.getIntent(), Activity.RESULT_OK, null);
		waitUntil(() -> text(main, R.id.user_money).equals("余额：62.50元"));
	}

	@Test
	public void accountInfoShowsWhatTheMoreTabCached() throws Exception {
		MainActivity main = start();
		waitUntil(() -> main.getSharedPreferences("fx_UserInfo", 0).contains(PHONE + "headimgurl")
				&& text(main, R.id.user_money).equals("余额：12.50元"));
		Activity account = open(main, R.id.mine_logo);
		assertEquals(PHONE, text(account, R.id.tv_phone));
		assertEquals("小王", text(account, R.id.tv_nickname));
		assertEquals("余额：12.50元", text(account, R.id.tv_balance));
	}

	@Test
	public void noticesListTheServersOrSayThereAreNone() throws Exception {
		MainActivity main = start();
		ListView list = open(main, R.id.more_news).findViewById(R.id.lv_notice);
		waitUntil(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		assertTrue(list.getAdapter().getItem(0).toString().startsWith("系统维护通知"));

		server.state.add("notices", new JsonArray());
		Activity empty = open(main, R.id.more_news);
		ListView none = empty.findViewById(R.id.lv_notice);
		waitUntil(() -> none.getAdapter() != null);
		assertEquals(View.VISIBLE, empty.findViewById(R.id.tv_empty).getVisibility());
	}

	@Test
	public void feedbackRefusesEmptyTextAndSendsTheRest() throws Exception {
		MainActivity main = start();
		Activity feedback = open(main, R.id.yijian_fankui);
		feedback.findViewById(R.id.btn_send).performClick();
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

		fill(feedback, R.id.et_content, "希望增加夜间模式");
		feedback.findViewById(R.id.btn_send).performClick();
		waitUntil(feedback::isFinishing);
		JsonObject sent = server.state.getAsJsonArray("feedback").get(0).getAsJsonObject();
		assertEquals(PHONE, sent.get("phone").getAsString());
		assertEquals("希望增加夜间模式", sent.get("content").getAsString());
	}

	@Test
	public void webRowsOpenTheirPages() throws Exception {
		MainActivity main = start();
		int[] rows = { R.id.qr_code, R.id.ll_shouyi, R.id.ll_take_money, R.id.more_tg, R.id.ll_myshop, R.id.root_login };
		for (int row : rows) {
			WebActivity web = open(main, row);
			WebView page = web.findViewById(R.id.webview);
			assertEquals(web.getIntent().getStringExtra("url"), shadowOf(page).getLastLoadedUrl());
			assertEquals(row == R.id.root_login ? View.GONE : View.VISIBLE,
					web.findViewById(R.id.web_more).getVisibility());
			assertEquals(row == R.id.ll_myshop, web instanceof WebTwoActivity);
		}
	}

	private static void fill(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}
}
