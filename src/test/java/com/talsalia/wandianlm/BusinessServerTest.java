package com.talsalia.wandianlm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.talsalia.wandianlm.activity.MainActivity;
import com.talsalia.wandianlm.entity.UserConfig;
import com.talsalia.wandianlm.net.AppAction;
import com.talsalia.wandianlm.net.AppActionImpl;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class BusinessServerTest extends AppTest {

	@Test
	public void headerShowsTheAccountAsTheServerHoldsIt() throws Exception {
		MainActivity main = start();
		ImageView avatar = main.findViewById(R.id.mine_logo);
		waitUntil(() -> text(main, R.id.user_money).equals("余额：12.50元")
				&& text(main, R.id.user_coin).equals("购物金：8.00元")
				&& avatar.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));
		assertEquals("小王", main.getSharedPreferences("fx_UserInfo", 0).getString(PHONE + "nickname", ""));
		assertEquals(32, ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void updateDownloadsTheNewerApkAndStartsTheInstaller() throws Exception {
		MainActivity main = start();
		waitUntil(() -> UserConfig.instance().isupdate);
		main.findViewById(R.id.setting_update).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent[] install = new Intent[1];
		waitUntil(() -> (install[0] = next()) != null);
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		assertEquals("APK 2", new String(Files.readAllBytes(Paths.get(install[0].getData().getPath()))));
	}

	@Test
	public void updateWithNoNewerVersionSaysSo() throws Exception {
		server.state.addProperty("newest_version", 1);
		UserConfig.instance().isupdate = true;
		MainActivity main = start();
		waitUntil(() -> !UserConfig.instance().isupdate);
		main.findViewById(R.id.setting_update).performClick();
		assertEquals("已经是最新版本！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void clientGetsAnswersRefusalsAndErrors() throws Exception {
		UserConfig.instance().read(app);
		AppAction client = new AppActionImpl(app);
		Object[] got = new Object[4];
		client.GetHelpInfo(r -> got[0] = r, null);
		client.OutGoingCall("10086", r -> got[1] = r, null);
		client.AccountRecharge("13700000000", "600001", "111111", r -> got[2] = r, null);
		waitUntil(() -> got[0] != null && got[1] != null && got[2] != null);
		assertEquals(server.state.get("help").getAsString(),
				((JSONObject) got[0]).getJSONObject("data").getString("content"));
		assertTrue(((JSONObject) got[1]).getString("msg").contains("SERVERCALL"));
		assertEquals(-2, ((JSONObject) got[2]).getInt("code"));

		server.stop();
		client.AccountQuery(r -> got[3] = r, e -> got[3] = e);
		waitUntil(() -> got[3] != null);
		assertTrue(got[3] instanceof VolleyError);
	}
}
