package com.talsalia.wandianlm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talsalia.wandianlm.activity.WebActivity;

import java.lang.reflect.Method;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

public class WebActivityTest extends AppTest {
	private static final String PAGE = "https://mall.example/index.php/user/order";
	private WebActivity web;
	private WebView page;
	private ShadowWebView shadow;
	private WebViewClient client;

	private void openPage(String url) {
		web = Robolectric.buildActivity(WebActivity.class,
				new Intent(app, WebActivity.class).putExtra("url", url)).setup().get();
		page = web.findViewById(R.id.webview);
		shadow = shadowOf(page);
		client = shadow.getWebViewClient();
	}

	private static void call(Object target, String name, Class<?>[] types, Object... args) throws Exception {
		Method method = target.getClass().getMethod(name, types);
		method.setAccessible(true);
		method.invoke(target, args);
	}

	private void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	private void pickMore(int item) {
		web.findViewById(R.id.web_more).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	@Test
	public void pageShowsItsTitleOrTheErrorPanelThatReloads() {
		openPage(PAGE);
		assertEquals(PAGE, shadow.getLastLoadedUrl());
		shadow.getWebChromeClient().onReceivedTitle(page, "我的订单");
		assertEquals("我的订单", text(web, R.id.web_title));

		shadow.getWebChromeClient().onReceivedTitle(page, "找不到网页");
		assertEquals(View.GONE, page.getVisibility());
		assertEquals(View.VISIBLE, web.findViewById(R.id.foud_err).getVisibility());
		page.loadUrl("about:blank");
		web.findViewById(R.id.button_ok).performClick();
		assertEquals(PAGE, shadow.getLastLoadedUrl());
	}

	@Test
	public void moreListOpensInBrowserReloadsAndShares() throws Exception {
		openPage(PAGE);
		pickMore(0);
		Intent browser = next();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(PAGE, browser.getDataString());

		web.findViewById(R.id.web_more).performClick();
		page.loadUrl("about:blank");
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals(PAGE, shadow.getLastLoadedUrl());

		Object js = shadow.getJavascriptInterface("local_obj");
		call(js, "getShareTitle", new Class<?>[] { String.class }, "双十一");
		call(js, "getShareDescription", new Class<?>[] { String.class }, "全场五折");
		call(js, "getShareImage", new Class<?>[] { String.class }, "https://mall.example/a.png");
		pickMore(2);
		Intent send = next().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("【双十一】", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("全场五折\n" + PAGE, send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(Uri.parse("https://mall.example/a.png"), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void phoneMapAndPaymentLinksGoToTheirApps() {
		openPage(PAGE);
		assertTrue(client.shouldOverrideUrlLoading(page, "tel:10086"));
		assertEquals(Intent.ACTION_DIAL, next().getAction());

		String map = "https://map.example/show?coord=30.25,120.16&title=Shop";
		client.shouldOverrideUrlLoading(page, map);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("请安装百度地图", ShadowToast.getTextOfLatestToast());
		install("com.autonavi.minimap");
		client.shouldOverrideUrlLoading(page, map);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("geo:30.25,120.16?q=Shop", next().getDataString());

		String alipay = "alipays://platformapi/startApp?appId=20000067";
		client.shouldOverrideUrlLoading(page, alipay);
		assertNull(next());
		ResolveInfo alipayApp = new ResolveInfo();
		alipayApp.activityInfo = new ActivityInfo();
		alipayApp.activityInfo.packageName = "com.eg.android.AlipayGphone";
		alipayApp.activityInfo.name = "Launcher";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")), alipayApp);
		client.shouldOverrideUrlLoading(page, alipay);
		assertEquals(alipay, next().getDataString());

		for (String pay : new String[] { "https://mapi.alipay.com/gateway.do?id=1", "https://wx.tenpay.com/cgi-bin/pay?id=1" }) {
			client.shouldOverrideUrlLoading(page, pay);
			assertEquals(pay, shadow.getLastLoadedUrl());
			assertEquals("https://mall.example/", shadow.getLastAdditionalHttpHeaders().get("Referer"));
		}
		client.shouldOverrideUrlLoading(page, "weixin://wap/pay?prepayid=1");
		assertEquals("weixin://wap/pay?prepayid=1", next().getDataString());
	}

	@Test
	public void shoppingLinksOpenTheirAppsWhenInstalled() {
		openPage(PAGE);
		String taobao = "https://item.taobao.com/item.htm?id=1";
		assertFalse(client.shouldOverrideUrlLoading(page, taobao));
		install("com.taobao.taobao");
		assertTrue(client.shouldOverrideUrlLoading(page, taobao));
		assertEquals("taobao://item.taobao.com/item.htm?id=1", next().getDataString());

		String jd = "openapp.jdmobile://virtual?params=1";
		client.shouldOverrideUrlLoading(page, jd);
		assertNull(next());
		install("com.jingdong.app.mall");
		client.shouldOverrideUrlLoading(page, jd);
		assertEquals(jd, next().getDataString());

		String pdd = "pinduoduo://com.xunmeng.pinduoduo/goods.html?id=1";
		client.shouldOverrideUrlLoading(page, pdd);
		assertEquals("https://mobile.yangkeduo.com/goods.html?id=1", shadow.getLastLoadedUrl());
		install("com.xunmeng.pinduoduo");
		client.shouldOverrideUrlLoading(page, pdd);
		assertEquals(pdd, next().getDataString());
		assertTrue(web.isFinishing());
	}

	@Test
	public void goodsLinksOpenANewPageAndOtherLinksLoadInPlace() {
		openPage(PAGE);
		assertTrue(client.shouldOverrideUrlLoading(page, "https://mall.example/index.php/goods/super-Search?type=2&kw=tea"));
		Intent goods = next();
		assertEquals(WebActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals("https://mall.example/index.php/goods/filter?kw=tea", goods.getStringExtra("url"));

		assertFalse(client.shouldOverrideUrlLoading(page, "https://news.example/a.html"));
		assertNull(next());
	}

	@Test
	public void goodsPagesShowSearchOrTabsByUrl() {
		openPage("https://mall.example/index.php/goods/filter/?goods_type=2");
		assertEquals(View.VISIBLE, web.findViewById(R.id.img_search_pdd).getVisibility());
		web.findViewById(R.id.img_search_pdd).performClick();
		assertEquals("https://mall.example/index.php/goods/s/?type=3", next().getStringExtra("url"));

		openPage("https://mall.example/index.php/goods/quanwang");
		assertEquals(View.VISIBLE, web.findViewById(R.id.rg).getVisibility());
		assertEquals(View.GONE, web.findViewById(R.id.web_title).getVisibility());
		web.findViewById(R.id.rb_2).performClick();
		assertEquals("https://mall.example/index.php/goods/s", shadow.getLastLoadedUrl());

		client.onPageFinished(page, PAGE);
		assertEquals(View.GONE, web.findViewById(R.id.rg).getVisibility());
		assertEquals(View.VISIBLE, web.findViewById(R.id.web_title).getVisibility());
	}

	@Test
	public void backGoesBackInHistoryOrCloses() {
		openPage(PAGE);
		shadow.setCanGoBack(true);
		web.findViewById(R.id.web_back).performClick();
		web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(2, shadow.getGoBackInvocations());
		assertFalse(web.isFinishing());

		page.loadUrl("http://portal.example/find/");
		web.findViewById(R.id.web_back).performClick();
		assertTrue(web.isFinishing());

		openPage(PAGE);
		web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(web.isFinishing());
		assertEquals(0, shadow.getGoBackInvocations());
	}

	@Test
	public void chosenFileIsHandedToThePage() throws Exception {
		openPage(PAGE);
		Uri[][] chosen = new Uri[1][];
		ValueCallback<Uri[]> callback = uris -> chosen[0] = uris;
		assertTrue(shadow.getWebChromeClient().onShowFileChooser(page, callback, null));
		Intent chooser = next();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Uri photo = Uri.parse("content://media/external/images/1");
		shadowOf(web).receiveResult(chooser, android.app.Activity.RESULT_OK, new Intent().setData(photo));
		assertArrayEquals(new Uri[] { photo }, chosen[0]);
	}
}
