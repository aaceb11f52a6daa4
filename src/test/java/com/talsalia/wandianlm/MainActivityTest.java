package com.talsalia.wandianlm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.talsalia.wandianlm.activity.MainActivity;
import com.talsalia.wandianlm.entity.UserConfig;
import com.talsalia.wandianlm.fragment.MoreFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {

	@Test
	public void startShowsTheMoreTabWithTheStoredPhone() {
		new MoreFragment().setUserVisibleHint(true); // as a pager may before the view exists
		MainActivity main = start();
		assertEquals(PHONE, text(main, R.id.user_phone));
		assertEquals(main, MainActivity.instance());
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void resumingWithoutNetworkWarns() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		controller.pause().resume();
		assertEquals("无网络连接，请检查网络！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void exitAsksThenClearsTheLoginAndCloses() {
		MainActivity main = start();
		SharedPreferences login = app.getSharedPreferences("userconfig", 0);
		main.findViewById(R.id.more_tc).performClick();
		AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
		assertArrayEquals(main.getResources().getStringArray(R.array.more_exit), shadowOf(list).getItems());
		list.cancel();
		assertFalse(main.isFinishing());
		assertEquals(PHONE, login.getString("phone", ""));

		main.findViewById(R.id.more_exit).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertTrue(main.isFinishing());
		assertFalse(login.contains("phone"));
		assertEquals("", UserConfig.instance().phone);
	}

	@Test
	public void comingBackRefreshesTheMoreTab() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		waitUntil(() -> text(main, R.id.user_money).equals("余额：12.50元"));
		server.state.getAsJsonObject("accounts").getAsJsonObject(PHONE).addProperty("balance", "20.00");
		controller.pause().stop().restart().start().resume();
		waitUntil(() -> text(main, R.id.user_money).equals("余额：20.00元"));
	}
}
