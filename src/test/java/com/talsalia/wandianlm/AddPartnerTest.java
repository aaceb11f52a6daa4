/*
 * Robolectric tests of the partner-application screen reached from the main tab, run against
 * AppTest's server. They check that a filled form is stored once and a repeat is refused, and that
 * incomplete forms send nothing. They check which tiers each account level may pick and that the
 * apply button follows the stored skin. They also check how AccountFxInfo and PartnerDetails store
 * and parse data.
 */
package com.talsalia.wandianlm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.talsalia.wandianlm.fx.AccountFxInfo;
import com.talsalia.wandianlm.fx.AddPartnerActivity;
import com.talsalia.wandianlm.fx.EDialog;
import com.talsalia.wandianlm.fx.PartnerDetails;
import com.talsalia.wandianlm.fx.WDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AddPartnerTest extends AppTest {

	private AddPartnerActivity openFromMoreTab() throws Exception {
		// Clicks the partner entry on a freshly started MainActivity and builds the activity that
		// click requested.
		return open(start(), R.id.ll_hhr);
	}

	/**
	 * A tier of 0 skips the tier click and keeps whatever tier was picked before.
	 */
	private static void apply(AddPartnerActivity partner, int tier, String phone, String name) {
		if (tier != 0)
			partner.findViewById(tier).performClick();
		((EditText) partner.findViewById(R.id.user_phone)).setText(phone);
		((EditText) partner.findViewById(R.id.user_name)).setText(name);
		partner.findViewById(R.id.shenqing).performClick();
	}

	private static void touch(Dialog dialog, int id) {
		// Sends only a touch-down at (0, 0), and the assertion expects that alone to close the
		// dialog.
		dialog.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void applicationIsSentThenARepeatIsRefused() throws Exception {
		AddPartnerActivity partner = openFromMoreTab();
		apply(partner, R.id.xian_daili, "13911112222", "张 三");
		assertEquals(View.VISIBLE, partner.findViewById(R.id.tv_xiandaili).getVisibility());
		// The reply arrives on the main looper, so the test pumps it until the latest dialog is a
		// WDialog.
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof WDialog);
		// The server stores the form as given, with the xian_daili tier sent as type "3".
		assertEquals("{\"tel\":\"13911112222\",\"name\":\"张 三\",\"type\":\"3\"}",
				server.state.getAsJsonArray("applications").get(0).toString());
		touch(ShadowDialog.getLatestDialog(), R.id.wes);

		// Uses the same phone and name with no new tier click. The test expects an EDialog and
		// still only one stored application.
		apply(partner, 0, "13911112222", "张 三");
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof EDialog);
		touch(ShadowDialog.getLatestDialog(), R.id.errs);
		assertEquals(1, server.state.getAsJsonArray("applications").size());
	}

	@Test
	public void incompleteFormsAreRefusedAndNothingIsSent() throws Exception {
		AddPartnerActivity partner = openFromMoreTab();
		apply(partner, 0, "13911112222", "LiLei");
		assertEquals("请选择代理类型", ShadowToast.getTextOfLatestToast());
		apply(partner, R.id.shi_daili, "", "LiLei");
		assertEquals("请填写手机号码", ShadowToast.getTextOfLatestToast());
		apply(partner, R.id.shi_daili, "13911112222", "");
		assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
		// Gives any request time to reach the server, so the empty list shows that none was sent.
		Thread.sleep(200);
		assertEquals(0, server.state.getAsJsonArray("applications").size());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void accountsCannotPickTheirOwnTier() throws Exception {
		AccountFxInfo info = AccountFxInfo.instance();
		int[][] blocked = { { R.id.shen_daili, R.id.tv_shendaili }, { R.id.shi_daili, R.id.tv_shidaili },
				{ R.id.xian_daili, R.id.tv_xiandaili } };
		for (String level : new String[] { "1", "2", "3" }) {
			info.level = level;
			AddPartnerActivity partner = openFromMoreTab();
			for (int i = 0; i < 3; i++) {
				// Level "1" refuses index 0, "2" refuses indexes 1 and 2, and "3" refuses index 2.
				// For example, with level "2" and i 2, the second clause refuses it.
				boolean refused = i == Integer.parseInt(level) - 1 || level.equals("2") && i == 2;
				ShadowToast.reset();
				partner.findViewById(blocked[i][0]).performClick();
				// A refused tier must raise a toast and keep its label GONE. An allowed one raises
				// no toast and shows the label.
				assertEquals(refused, ShadowToast.getTextOfLatestToast() != null);
				assertEquals(refused ? View.GONE : View.VISIBLE, partner.findViewById(blocked[i][1]).getVisibility());
			}
		}
	}

	@Test
	public void applyButtonFollowsTheSkin() {
		int[] skins = { R.drawable.anliu, R.drawable.anliu2, R.drawable.anliu3 };
		for (int skin = 0; skin < 3; skin++) {
			// Skin 0 relies on the default of 0 when nothing is stored. The value written for skin
			// 1 persists into the next pass and is overwritten there.
			if (skin > 0)
				app.getSharedPreferences("mypreference", 0).edit().putInt("skin_tupian_type", skin).commit();
			AddPartnerActivity partner = Robolectric.buildActivity(AddPartnerActivity.class).setup().get();
			assertEquals(skins[skin],
					shadowOf(partner.findViewById(R.id.shenqing).getBackground()).getCreatedFromResId());
		}
	}

	@Test
	public void accountFxInfoSavesReadsAndCleans() {
		AccountFxInfo info = AccountFxInfo.instance();
		info.read(app);
		assertEquals("0.00", info.y_cash);
		assertEquals("0", info.level);
		info.ispartner = true;
		info.level = "2";
		info.nickname = "小王";
		info.level3 = 7;
		info.save(app);
		// These are changed after the save, so read() must bring the saved values back.
		info.nickname = "";
		info.level3 = 0;
		info.read(app);
		assertTrue(info.ispartner);
		assertEquals("小王", info.nickname);
		assertEquals(7, info.level3);
		info.clean(app);
		info.read(app);
		assertFalse(info.ispartner);
		assertEquals("0", info.level);
		assertEquals("", info.nickname);
		assertEquals("0.00", info.z_cash);
	}

	@Test
	public void partnerStatisticsParseAndTruncate() {
		PartnerDetails details = new Gson().fromJson("{\"level\":\"2\",\"allPrice\":\"35.80\","
				+ "\"dailyPrice\":[{\"sum1\":\"12.9\",\"sum2\":\"-3.7\",\"day\":5,\"count\":2}]}", PartnerDetails.class);
		assertEquals("2", details.getLevel());
		assertEquals("35.80", details.getAllPrice());
		assertNull(details.getDailyDeal());
		assertEquals(12, details.getDailyPrice().get(0).getSum1());
		assertEquals(-3, details.getDailyPrice().get(0).getSum2());
		assertEquals(5, details.getDailyPrice().get(0).getDay());
	}
}
