/*
 * Shows one web page in a WebView, loaded from the "url" extra, and switches its toolbar by URL
 * pattern between a title, a radio group and a search entry. A WebViewClient routes clicked links:
 * phone links to the dialer, coordinate links to a map chooser, payment schemes to external apps,
 * payment pages reloaded with a Referer, shopping-app links to installed apps, and http links
 * containing "goods/" to a new WebActivity. After each page finishes, injected JavaScript reports
 * share title, description and image through InJavaScriptLocalObj into fields that the "more"
 * menu's share option hands to ShareSDK. The back key and back button step through WebView history
 * unless checkExit matches, then finish. File-upload requests go to a system picker, and
 * onActivityResult answers them through mUploadMessage.
 */
package com.talsalia.wandianlm.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.talsalia.wandianlm.R;
import com.talsalia.wandianlm.db.DBManager;
import com.talsalia.wandianlm.tools.DeviceUtil;
import com.talsalia.wandianlm.tools.IcallUtils;
import com.talsalia.wandianlm.tools.TUtils;
import com.talsalia.wandianlm.tools.util;
import com.talsalia.wandianlm.ui.MMAlert;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebActivity extends BaseActivity implements View.OnClickListener {

	private TextView web_back, web_more, main_title;
	private ProgressBar web_pg;
	private WebView mWebView;
	private WebSettings settings;

	/**
	 * URL given by the launching Intent; loaded by loadData and reloaded by the retry button.
	 */
	private String main_url = "";
	public static final String LOAD_URL = "url";
	/**
	 * URL prefix sent as the Referer header when payment pages are reloaded; set at start,
	 * refreshed after each http page and overwritten for one hard-coded mobile host.
	 */
	private String realm = "";
	private TextView foud_text;
	private ImageView foud_err;
	private Button button_ok;
	/**
	 * Share data filled by the injected JavaScript and by onReceivedTitle, then read when the
	 * share option is chosen.
	 */
	private String share_title = "";
	private String description = "";
	private String imageurl = "";
	/**
	 * When true the "more" button is hidden; an absent extra reads as false.
	 */
	private boolean nomore = false;
	private RelativeLayout img_search_pdd;
	private RadioGroup rg;
	/**
	 * Pending page callback for a file upload; set when the picker opens and cleared once a result
	 * is delivered, so each request is answered once.
	 */
	private ValueCallback<Uri> mUploadMessage;
	private final static int FILECHOOSER_RESULTCODE = 1;

	@Override
	public void initVariables() {
		super.initVariables();

		Bundle b = getIntent().getExtras();
		if (b != null) {
			main_url = b.getString(LOAD_URL);
			// realm is the prefix of main_url up to the index IcallUtils.getCharacterPosition
			// returns for main_url with "///" appended; the same computation is repeated in
			// onPageFinished.
			realm = main_url.substring(0,
					IcallUtils.getCharacterPosition(main_url + "///"));
			nomore = b.getBoolean("nomore");
		}
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.web_view);
		initView();
		initWebView();
	}

	@Override
	public void loadData() {
		mWebView.loadUrl(main_url);
	}

	public void initView() {
		web_back = (TextView) getView(R.id.web_back);
		main_title = (TextView) getView(R.id.web_title);
		web_back.setOnClickListener(this);

		web_pg = (ProgressBar) getView(R.id.web_pg);
		mWebView = (WebView) getView(R.id.webview);
		web_more = (TextView) getView(R.id.web_more);
		web_more.setOnClickListener(this);

		img_search_pdd = (RelativeLayout) getView(R.id.img_search_pdd);

		if (nomore)
			web_more.setVisibility(View.GONE);

		img_search_pdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// At most one of these four suffixes can match, and each opens a new WebActivity
				// on the search page: goods_type=3 gives type=4, goods_type=2 gives type=3,
				// goods_type=1 with is_tmall=0 gives type=1, and with is_tmall=1 gives type=2.
				if (mWebView.getUrl().endsWith("?goods_type=3")) {
					Bundle bpdd = new Bundle();
					bpdd.putString("url",
							"https://mall.example/index.php/goods/s"
									+ "/?type=4");
					AppManager.getAppManager().startActivity(WebActivity.this,
							WebActivity.class, bpdd);
				}

				if (mWebView.getUrl().endsWith("?goods_type=2")) {
					Bundle bpdd = new Bundle();
					bpdd.putString("url",
							"https://mall.example/index.php/goods/s"
									+ "/?type=3");
					AppManager.getAppManager().startActivity(WebActivity.this,
							WebActivity.class, bpdd);
				}

				if (mWebView.getUrl().endsWith("?goods_type=1&is_tmall=0")) {
					Bundle bpdd = new Bundle();
					bpdd.putString("url",
							"https://mall.example/index.php/goods/s"
									+ "/?type=1");
					AppManager.getAppManager().startActivity(WebActivity.this,
							WebActivity.class, bpdd);
				}

				if (mWebView.getUrl().endsWith("?goods_type=1&is_tmall=1")) {
					Bundle bpdd = new Bundle();
					bpdd.putString("url",
							"https://mall.example/index.php/goods/s"
									+ "/?type=2");
					AppManager.getAppManager().startActivity(WebActivity.this,
							WebActivity.class, bpdd);
				}

			}
		});

		rg = (RadioGroup) getView(R.id.rg);
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Either radio button reloads the search page inside this WebView instead of
				// opening a new activity.
				switch (checkedId) {
				case R.id.rb_1:
					mWebView.loadUrl("https://mall.example/index.php/goods/s");
					break;
				case R.id.rb_2:
					mWebView.loadUrl("https://mall.example/index.php/goods/s");
					break;
				}
			}
		});

		foud_err = (ImageView) getView(R.id.foud_err);
		foud_text = (TextView) getView(R.id.foud_text);
		button_ok = (Button) getView(R.id.button_ok);

		button_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retry always reloads the starting URL, not the page that failed.
				mWebView.loadUrl(main_url);
			}
		});

		// Initial toolbar mode from the starting URL; onPageFinished repeats the same test for
		// every loaded URL. The middle branch only shows the search entry and leaves title and
		// radio group as they are.
		if (main_url.endsWith("index.php/goods/s")
				|| main_url.endsWith("index.php/goods/quanwang")) {
			main_title.setVisibility(View.GONE);
			rg.setVisibility(View.VISIBLE);
		} else if (main_url.contains("index.php/goods/filter/?goods_type")) {
			img_search_pdd.setVisibility(View.VISIBLE);

		} else {
			main_title.setVisibility(View.VISIBLE);
			rg.setVisibility(View.GONE);
			img_search_pdd.setVisibility(View.GONE);
		}
	}

	@SuppressLint("NewApi")
	private void initWebView() {
		settings = mWebView.getSettings();
		// JavaScript must stay on, because onPageFinished injects script that calls the local_obj
		// bridge.
		settings.setJavaScriptEnabled(true);
		settings.setDefaultTextEncodingName("utf-8");
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setSavePassword(true);
		settings.setSaveFormData(true);
		settings.setGeolocationEnabled(true);
		settings.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
		settings.setDomStorageEnabled(true);
		settings.setAllowFileAccess(true); //设置可以访问文件
		// With LOAD_NO_CACHE every load goes to the network.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// Mixed-content mode exists only from API 21, hence the version check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			settings.setMixedContentMode( WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE );
		}

		settings.setMediaPlaybackRequiresUserGesture(false);
		// The name "local_obj" must match the window.local_obj calls in the injected script.
		mWebView.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				// A title containing "error" in any case, or either listed phrase, is taken as a
				// failed load: the WebView is replaced by the error image, text and retry button,
				// and the share title is cleared.
				if (title.toLowerCase().contains("error")
						|| title.contains("找不到网页")
						|| title.contains("网页无法打开")) {
					mWebView.setVisibility(View.GONE);
					foud_err.setVisibility(View.VISIBLE);
					foud_text.setVisibility(View.VISIBLE);
					button_ok.setVisibility(View.VISIBLE);
					share_title = "";
				} else {
					mWebView.setVisibility(View.VISIBLE);
					foud_err.setVisibility(View.GONE);
					foud_text.setVisibility(View.GONE);
					button_ok.setVisibility(View.GONE);
					main_title.setText(title);
					share_title = title;
				}
			}

			@Override
			public void onProgressChanged(WebView view, int progress) {
				// The activity's window progress runs from 0 to 10000, so the percentage is scaled
				// by 100, while the layout bar takes the raw 0 to 100 value and hides at 100.
				setProgress(progress * 100);
				if (progress == 100) {
					web_pg.setVisibility(View.GONE);

				} else {
					if (View.GONE == web_pg.getVisibility())
						web_pg.setVisibility(View.VISIBLE);
					web_pg.setProgress(progress);

				}
				super.onProgressChanged(view, progress);
			}


			// Stores the page's callback and opens an image picker whose result returns through
			// onActivityResult with FILECHOOSER_RESULTCODE.
			public void openFileChooser( ValueCallback<Uri> uploadMsg, String acceptType,String capture) {
				mUploadMessage = uploadMsg;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("image/*");
				WebActivity.this.startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
			}

			@Override
			public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback,
					FileChooserParams fileChooserParams) {
				// Adapts the single-Uri picker path to the array callback: a picked Uri becomes a
				// one-element array, and no pick passes null. Returning true commits to calling
				// the callback.
				openFileChooser(new ValueCallback<Uri>() {
					@Override
					public void onReceiveValue(Uri value) {
						filePathCallback.onReceiveValue(value == null ? null : new Uri[] { value });
					}
				}, "image/*", "");
				return true;
			}

		});

		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Looks up meta tags by name; if one is missing, the fallback object gives an
				// empty string, or document.title for the title. Each value lands in
				// InJavaScriptLocalObj and overwrites the share fields.
				view.loadUrl("javascript:"
						+ "window.local_obj.getShareImage((document.getElementsByTagName('meta')['imageurl']||{content:''}).content);"
						+

						"window.local_obj.getShareTitle((document.getElementsByTagName('meta')['title']||{content:document.title}).content);"
						+

						"window.local_obj.getShareDescription((document.getElementsByTagName('meta')['description']||{content:''}).content);");

				if (url.endsWith("index.php/goods/s")
						|| url.endsWith("index.php/goods/quanwang")) {
					main_title.setVisibility(View.GONE);
					rg.setVisibility(View.VISIBLE);
				} else if (url.contains("index.php/goods/filter/?goods_type")) {
					img_search_pdd.setVisibility(View.VISIBLE);
				} else {
					main_title.setVisibility(View.VISIBLE);
					rg.setVisibility(View.GONE);
					img_search_pdd.setVisibility(View.GONE);

				}

				// realm is only refreshed for http or https URLs, since getUrl may be null or use
				// another scheme.
				if (mWebView.getUrl() != null
						&& mWebView.getUrl().startsWith("http")) {
					realm = mWebView.getUrl().substring(
							0,
							IcallUtils
									.getCharacterPosition(mWebView.getUrl()
											+ "///"));
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView v, String url) {
				// r is returned as the override decision: true stops the WebView loading the URL
				// itself. Only the shopping-app branch and the super call can make it false.
				boolean r = true;
				Log.e("web_log", url);

				// This runs before the branches, so a payment page reached from that host gets the
				// host as its Referer.
				if (url.contains("https://mobile.yangkeduo.com/")) {
					realm = "https://mobile.yangkeduo.com/";
				}

				if (url.startsWith("tel:")) {
					Intent intent = new Intent(Intent.ACTION_DIAL,
							Uri.parse(url));
					startActivity(intent);

				} else if (url.contains("coord")) {
					Uri uri = Uri.parse(url);
					String geo = uri.getQueryParameter("coord");
					String name = uri.getQueryParameter("title");
					showPromptDialog(geo,name);

				} else if (url.startsWith("alipays://")) {
					// With no handler for the scheme, the link is dropped, since r stays true.
					if (checkAliPayInstalled(WebActivity.this)) {
						try {
							Intent intent = new Intent();
							intent.setAction(Intent.ACTION_VIEW);
							intent.setData(Uri.parse(url));
							startActivity(intent);
						} catch (Exception e) {

						}
					}
				} else if (url.contains("alipay.com")) {// 支付宝支付

					// The payment page is reloaded in place with a Referer header; returning true
					// cancels the original load, which has no such header.
					Map<String, String> extraHeaders = new HashMap<String, String>();
					extraHeaders.put("Referer", realm);

					mWebView.loadUrl(url, extraHeaders);
				} else if (url.startsWith("weixin://wap/pay?")) { // 微信支付
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					startActivity(intent);
				} else if (url.contains("wx.tenpay.com")) { // 微信支付

					Map<String, String> extraHeaders = new HashMap<String, String>();

					extraHeaders.put("Referer", realm);

					mWebView.loadUrl(url, extraHeaders);
				}

				else if (url.contains("taobao://")
						|| url.contains(".taobao.com")) { // 淘宝
					r = openTaobaoShopping(url);
				}

				else if (url.contains("openapp.jdmobile://")) { // 京东
					// Returns true whether or not the app is present, so the WebView never loads
					// these links itself.
					r = openJindongShopping(url);
				}

				else if (url.contains("pinduoduo://")) { // 拼多多
					openPinduoduoShopping(url);
				} else if (url.startsWith("http")) {
					// Links containing "goods/" open a new WebActivity with the two super-Search
					// prefixes rewritten, e.g. ".../goods/super-Search?type=1&q=a" becomes
					// ".../goods/filter?q=a".
					if (url.contains("goods/")) {
						Bundle bl = new Bundle();
						bl.putString("url", url.replace(
								"super-Search?type=1&", "filter?").replace(
								"super-Search?type=2&", "filter?"));
						AppManager.getAppManager().startActivity(
								WebActivity.this, WebActivity.class, bl);
					} else {
						WebView.HitTestResult hitTestResult = v.getHitTestResult();
						// A null hit-test result with a non-empty URL gets an explicit load in
						// this WebView; otherwise the default WebViewClient decision is returned.
						if (!TextUtils.isEmpty(url) && hitTestResult == null) {
							v.loadUrl(url);
						} else {
							r = super.shouldOverrideUrlLoading(v, url);
						}
					}
				}

				return r;
			};

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler,
					SslError error) {
				// Every SSL error cancels the load; there is no proceed path.
				handler.cancel();
			}

		});

	}

	/**
	 * When the app is installed, the link is handed to it, then this page steps back in history or
	 * finishes, unless checkExit holds, in which case it always finishes. Otherwise the app scheme
	 * prefix is swapped for the mobile web host and loaded here. The caller keeps r as true either
	 * way.
	 */
	private void openPinduoduoShopping(String url) {
		// 拼多多
		if (DeviceUtil.checkPackage(this, "com.xunmeng.pinduoduo")) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);

			Uri uri = Uri.parse(url);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setData(uri);
			startActivity(intent);

			if (mWebView.canGoBack() && !checkExit()) {
				mWebView.goBack();
			} else {
				finish();
			}

		} else {
			mWebView.loadUrl(url.replace("pinduoduo://com.xunmeng.pinduoduo/",
					"https://mobile.yangkeduo.com/"));
		}
	}

	private boolean openTaobaoShopping(String url) {
		boolean r = true;
		// 淘宝
		if (DeviceUtil.checkPackage(this, "com.taobao.taobao")) {
			if (url.contains("https"))
				url = url.replace("https", "taobao");

			if (url.contains("http"))
				url = url.replace("http", "taobao");

			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			Uri uri = Uri.parse(url);
			intent.setData(uri);
			startActivity(intent);

		} else {
			r = false;
		}

		return r;

	}

	private boolean openJindongShopping(String url) {
		boolean r = true;
		// 京东
		if (DeviceUtil.checkPackage(this, "com.jingdong.app.mall")) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			Uri uri = Uri.parse(url);
			intent.setData(uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);

		}

		return r;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.web_back:
			IcallUtils.hideSoftInput(this);

			// Same logic as the back key: history is used unless the current URL is one of the
			// checkExit pages, where the activity finishes.
			if (mWebView.canGoBack() && !checkExit())

				mWebView.goBack();
			else
				finish();
			break;
		case R.id.web_more:
			showPromptDialog(this, mWebView.getUrl());
			break;

		}
	}

	/**
	 * Menu items come from R.array.dial_item_three by index: 0 opens the URL in an external viewer
	 * if it is longer than 10 characters, 1 reloads it here, and 2 captures a screenshot and then
	 * shares.
	 */
	public void showPromptDialog(final Context context, final String url) {
		MMAlert.showAlert(context, "",
				context.getResources().getStringArray(R.array.dial_item_three),
				null, new MMAlert.OnAlertSelectId() {

					@Override
					public void onClick(int whichButton) {
						switch (whichButton) {
						case 0:
							if (url != null && url.length() > 10) {
								Intent intent = new Intent();
								intent.setAction("android.intent.action.VIEW");
								Uri content_url = Uri.parse(url);
								intent.setData(content_url);
								startActivity(intent);
							}
							break;
						case 1:
							mWebView.loadUrl(url);
							break;
						case 2:
							// The screenshot is taken first so that showShare can fall back to the
							// saved file when the page gave no image URL.
							screenshot();

							if (!util.isNull(mWebView.getUrl())) {

								showShare(share_title, description,
										mWebView.getUrl(), imageurl);
							}

							break;
						}
					}
				});
	}

	/**
	 * Titles are wrapped in 【】 with the app name as fallback. The image is the page's imageurl,
	 * else the saved screenshot if it exists, else DBManager.IMAGE_NAME in the same folder. Any
	 * exception is printed and the share is abandoned.
	 */
	private void showShare(String title, String content, String url,
			String imageurl) {

		try {
			ShareSDK.initSDK(this);
			OnekeyShare oks = new OnekeyShare();

			if (util.isNull(title))
				oks.setTitle("【" + getString(R.string.app_name) + "】");
			else
				oks.setTitle("【" + title + "】");

			oks.setTitleUrl(url);// 点击跳转地址
			if (util.isNull(content))
				oks.setText("【" + getString(R.string.app_name) + "】" + "，能淘出宝贝的智能电话！");
			else
				oks.setText(content);

			if (!util.isNull(imageurl)) {
				oks.setImageUrl(imageurl);
			} else {
				if ((new File("/mnt/sdcard/data/screenshot.png")).exists()) {
					oks.setImagePath("/mnt/sdcard/data/screenshot.png");// 分享截图路径
				} else
					oks.setImagePath("/mnt/sdcard/data/" + DBManager.IMAGE_NAME);// 分享截图路径
			}
			oks.setUrl(url);
			oks.setSite(getString(R.string.app_name));

			oks.setSiteUrl(url);

			// 启动分享GUI
			oks.show(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCoder, KeyEvent event) {
		if (keyCoder == KeyEvent.KEYCODE_BACK) {

			if (mWebView.canGoBack() && !checkExit())
				mWebView.goBack();
			else
				finish();

			// The back key is fully handled here; super.onKeyDown is not reached for it.
			return false;

		}

		return super.onKeyDown(keyCoder, event);
	}

	/**
	 * Bridge methods are called from the page's script on a WebView-owned thread and only store
	 * the strings in the activity's share fields.
	 */
	final class InJavaScriptLocalObj {

		@JavascriptInterface
		public void getShareTitle(String s) {
			share_title = s;
		}

		@JavascriptInterface
		public void getShareDescription(String s) {
			description = s;
		}

		@JavascriptInterface
		public void getShareImage(String s) {
			imageurl = s;
		}

	}

	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// Only the picker's request code is handled. A cancelled pick or missing data sends null
		// to the page, and the callback is cleared so it cannot be answered twice.
		if (requestCode == FILECHOOSER_RESULTCODE) {
	        if (null == mUploadMessage) return;
	        Uri result = intent == null || resultCode != RESULT_OK ? null
	                : intent.getData();
	        mUploadMessage.onReceiveValue(result);
	        mUploadMessage = null;
	    }
	}

	/**
	 * Captures the window's drawing cache and writes it as PNG to a fixed path; write failures are
	 * ignored, and a null bitmap skips saving.
	 */
	private void screenshot() {
		View dView = getWindow().getDecorView();
		dView.setDrawingCacheEnabled(true);
		dView.buildDrawingCache();
		Bitmap bmp = dView.getDrawingCache();
		if (bmp != null) {
			try {
				// 截图保存路径
				String sdCardPath = "/mnt/sdcard/data/screenshot.png";
				// 创建一个文件
				File file = new File(sdCardPath);
				// 创建一个输出流
				FileOutputStream os = new FileOutputStream(file);
				// 将图片存入流中
				bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
				// 刷新流
				os.flush();
				// 关闭流
				os.close();
			} catch (Exception e) {
			}
		}
	}
	
	
	/**
	 * Both options build the same Uri, e.g. geo "30.1,120.2" and title "Shop" give
	 * "geo:30.1,120.2?q=Shop". The Intent is not tied to the checked package, so the system picks
	 * whichever app handles geo links.
	 */
	public void showPromptDialog(final String geo,final String title) {
		MMAlert.showAlert(WebActivity.this, "",
				getResources().getStringArray(R.array.dial_item_map),
				null, new MMAlert.OnAlertSelectId() {

					@Override
					public void onClick(int whichButton) {
						switch (whichButton) {
						case 0:
							if(isAvailable(WebActivity.this,"com.baidu.BaiduMap")){
								Log.e("web_log", "打开百度地图");
								Uri mUri = Uri.parse("geo:"+geo+"?q="+title);   
							    Intent mIntent = new Intent(Intent.ACTION_VIEW,mUri);
							    startActivity(mIntent);
							}else{
								TUtils.showShort(WebActivity.this, "请安装百度地图");
							}
							break;
						case 1:
							if(isAvailable(WebActivity.this,"com.autonavi.minimap")){
								Log.e("web_log", "打开高德地图");
								Uri mUri = Uri.parse("geo:"+geo+"?q="+title);   
							    Intent intent = new Intent(Intent.ACTION_VIEW,mUri);
							    startActivity(intent);
							}else{
								TUtils.showShort(WebActivity.this, "请安装高德地图");
							}
							break;
						}
					}
				});
	}
	
	/**
	 * Scans every installed package name for an exact match; a null list counts as not installed.
	 */
	private boolean isAvailable(Context context, String packageName){
		//获取packagemanager
		final PackageManager packageManager = context.getPackageManager();
		//获取所有已安装程序的包信息
		List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
		//用于存储所有已安装程序的包名
		List<String> packageNames = new ArrayList<String>();
		//从packageInfos中将包名逐一取出，加入packageNames中
		if(packageInfos != null){
		 for(int i = 0; i < packageInfos.size(); i++){
		  String packName = packageInfos.get(i).packageName;
		  packageNames.add(packName);
		  }
		}
		//判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
		return packageNames.contains(packageName);
		}
	
	 /**
	  * The WebView is destroyed before super.onDestroy.
	  */
	 @Override 
	 protected void onDestroy() { 
	  if (mWebView != null) { 
		mWebView.destroy(); 
	  } 
	  super.onDestroy(); 
	 }

	 /**
	  * True when any installed activity resolves the alipays scheme; used to skip such links when
	  * nothing can open them.
	  */
	 public boolean checkAliPayInstalled(Context context) {
		    Uri uri = Uri.parse("alipays://platformapi/startApp");
		    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		    ComponentName componentName = intent.resolveActivity(context
		            .getPackageManager());
		    return componentName != null;
		}
	 
	 /**
	  * True only for the two exact portal URLs, which are treated as top pages where back finishes
	  * instead of going through history.
	  */
	 public boolean checkExit(){
		if(mWebView
			.getUrl()
			.equals("http://portal.example/find/index.php")
			||mWebView
			.getUrl()
			.equals("http://portal.example/find/")){
			return true;
		}
		return false;
	}

}
