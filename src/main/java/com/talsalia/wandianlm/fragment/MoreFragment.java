/*
 * Shows the signed-in user's account page (phone, balance, shopping credit and avatar) and opens
 * web pages or activities for each menu row. initData first redraws the header from cached values,
 * then starts three independent requests whose replies may come back in any order. AccountQuery
 * sets the balance, GetUserInfo sets buycash, and UserInfoTask stores the nickname and avatar URL
 * in the "fx_UserInfo" preferences before posting to the handler to redraw the header. The
 * UserConfig singleton holds the phone, balance and buycash that all these paths read and write.
 * initData runs on loadData, when the fragment becomes visible after its view exists, and through
 * the FragmentListener callback flash that onAttach registers with MainActivity.
 */
package com.talsalia.wandianlm.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talsalia.wandianlm.R;
import com.talsalia.wandianlm.WebTwoActivity;
import com.talsalia.wandianlm.YijianfankuiActivity;
import com.talsalia.wandianlm.activity.AboutActivity;
import com.talsalia.wandianlm.activity.AccoutInfoActivity;
import com.talsalia.wandianlm.activity.AppManager;
import com.talsalia.wandianlm.activity.BalanceActivity;
import com.talsalia.wandianlm.activity.HelpActivity;
import com.talsalia.wandianlm.activity.MainActivity;
import com.talsalia.wandianlm.activity.RechargeActivity;
import com.talsalia.wandianlm.activity.WebActivity;
import com.talsalia.wandianlm.entity.Configure;
import com.talsalia.wandianlm.entity.UserConfig;
import com.talsalia.wandianlm.fx.AddPartnerActivity;
import com.talsalia.wandianlm.listener.FragmentListener;
import com.talsalia.wandianlm.net.AppAction;
import com.talsalia.wandianlm.net.AppActionImpl;
import com.talsalia.wandianlm.tools.AsyncBitmapLoader;
import com.talsalia.wandianlm.tools.CircleTransform;
import com.talsalia.wandianlm.tools.HttpUtils;
import com.talsalia.wandianlm.tools.MD5;
import com.talsalia.wandianlm.tools.NetWorkUtils;
import com.talsalia.wandianlm.tools.TUtils;
import com.talsalia.wandianlm.tools.util;
import com.talsalia.wandianlm.ui.MMAlert;
import com.talsalia.wandianlm.ui.UpdateManager;
import com.talsalia.wandianlm.xiaoxi.AXiaoXi;
import com.squareup.picasso.Picasso;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The pager and adapter-item listener methods have empty bodies; only clicks and the
 * FragmentListener callback do work here.
 */
public class MoreFragment extends BaseFragment implements View.OnClickListener,
		ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener, FragmentListener {

	private View view;
	private TextView user_phone,user_money;
	private ImageView mine_logo;
	private TextView more_exit;
	private RelativeLayout more_news, more_help, more_about,more_tc;
	private ImageView qr_code;
	private RelativeLayout ll_fx,yijian_fankui;
	private RelativeLayout setting_update;
	private UserConfig config;
	private String vString;
	private RelativeLayout root_login;
	public AsyncBitmapLoader bitmaploader;
	private RelativeLayout ll_myshop,ll_hhr,ll_take_money;
	private SharedPreferences mySharedPreferences;
	private RelativeLayout user_balance;
	private RelativeLayout ll_shouyi,more_tg;

	private TextView user_coin;

	@Override
	@Deprecated
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast requires the host to be MainActivity; any other host makes onAttach throw
		// ClassCastException.
		MainActivity ma = (MainActivity) activity;
		ma.setMoreFragmentListener(this);
	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Visibility can be reported before initViews has built the view, and initData reads the
		// widget fields, so without the view check it would hit null widgets.
		if(isVisibleToUser && view != null){
			initData();
		}
	}
	@Override
	public void initVariables() {
		
	}

	@Override
	public View initViews(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view and its widget fields are kept across calls, so lookups and listener
		// setup happen only on the first call.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_more, null);
			config = UserConfig.instance();
			mySharedPreferences = getActivity().getSharedPreferences("fx_UserInfo", Activity.MODE_PRIVATE);
			bitmaploader = new AsyncBitmapLoader();
			initView(view);
		}
		// A View can have only one parent, so the cached view is detached from the container it
		// was last added to before being returned again.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}

	@Override
	public void loadData(View view) {
		initData();
	}
	/**
	 * The message content is ignored; any message just redraws the header on the thread that
	 * created the handler.
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			refreshUI();
		}
	};
	
	private void query() {
		AppAction app = new AppActionImpl(getActivity());
		app.AccountQuery(new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				try {
					// Only code 1 updates the display; any other code, a missing key or a network
					// error leaves the old balance text as it is.
					if (response.getInt("code") == 1) {
						JSONObject data = response.getJSONObject("data");
						// String.valueOf accepts the balance whether the JSON holds it as a number
						// or as a string.
						String balance = String.valueOf(data.get("balance"));
						// The value is discarded, but getString throws JSONException if
						// "valid_date" is missing, which skips the balance update below.
						data.getString("valid_date");
						config.balance = balance;
						user_money.setText("余额：" + config.balance+"元");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}catch (Exception e) {
					e.printStackTrace();
				}
			}

		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}

		});

	}
	
	private void initData() {
		// Drawing the cached config values first gives the header content at once, before any
		// request replies.
		refreshUI();
		
		getUserInfo();
		query();
		new UserInfoTask().execute();
	}
	
	private void refreshUI()
	{
		user_phone.setText(config.phone);
		user_money.setText("余额：" + config.balance+"元");
		// The avatar URL is stored per phone number, e.g. phone "123" reads key "123headimgurl";
		// when it is empty, mine_logo keeps whatever image it already shows.
		if (!util
				.isNull(mySharedPreferences.getString(config.phone+"headimgurl", ""))) {
			
			// The app logo serves as both placeholder and error image, and CircleTransform crops
			// the loaded avatar to a circle.
			Picasso.with(getActivity())
					.load(mySharedPreferences.getString(config.phone+"headimgurl", ""))
					.placeholder(R.drawable.logo).error(R.drawable.logo)
					.transform(new CircleTransform())
					.into(mine_logo);
		}
	}
	private void getUserInfo() {
		AppAction app = new AppActionImpl(getActivity());
		app.GetUserInfo(new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				try {
					if (response.getInt("code") == 1) {
						JSONObject data = response.getJSONObject("data");
						// buycash is kept as the raw string from the response and shown with the
						// "元" suffix.
						config.buycash = data.getString("buycash");
						user_coin.setText("购物金："+config.buycash+"元");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}

		});

	}
	
	private void initView(View view) {
		user_phone = (TextView) view.findViewById(R.id.user_phone);
		user_money = (TextView) view.findViewById(R.id.user_money);
		mine_logo = (ImageView) view.findViewById(R.id.mine_logo);
		qr_code = (ImageView) view.findViewById(R.id.qr_code);
		ll_fx = (RelativeLayout) view.findViewById(R.id.ll_fx);
		ll_myshop = (RelativeLayout) view.findViewById(R.id.ll_myshop);
		ll_take_money = (RelativeLayout) view.findViewById(R.id.ll_take_money);
		user_balance = (RelativeLayout) view.findViewById(R.id.user_balance);
		ll_hhr = (RelativeLayout) view.findViewById(R.id.ll_hhr);
		// Every row registered here and below sends its click to onClick, which dispatches on the
		// view id.
		mine_logo.setOnClickListener(this);
		user_balance.setOnClickListener(this);
		qr_code.setOnClickListener(this);
		ll_hhr.setOnClickListener(this);
		ll_fx.setOnClickListener(this);
		ll_myshop.setOnClickListener(this);
		ll_take_money.setOnClickListener(this);
		
		yijian_fankui = (RelativeLayout) view.findViewById(R.id.yijian_fankui);
		
		more_news = (RelativeLayout) view.findViewById(R.id.more_news);
		more_help = (RelativeLayout) view.findViewById(R.id.more_help);
		more_about = (RelativeLayout) view.findViewById(R.id.more_about);
		more_tc = (RelativeLayout) view.findViewById(R.id.more_tc);
		more_exit = (TextView) view.findViewById(R.id.more_exit);
		more_tg = (RelativeLayout) view.findViewById(R.id.more_tg);
		root_login = (RelativeLayout)view.findViewById(R.id.root_login);
		yijian_fankui.setOnClickListener(this);
		user_balance.setOnClickListener(this);
		qr_code.setOnClickListener(this);
		more_news.setOnClickListener(this);
		more_help.setOnClickListener(this);
		more_about.setOnClickListener(this);
		more_exit.setOnClickListener(this);
		more_tc.setOnClickListener(this);
		more_tg.setOnClickListener(this);
		root_login.setOnClickListener(this);
		setting_update = (RelativeLayout) view.findViewById(R.id.setting_update);
		
		setting_update.setOnClickListener(this);
		ll_shouyi = (RelativeLayout) view.findViewById(R.id.ll_shouyi);
		ll_shouyi.setOnClickListener(this);
		user_coin = (TextView) view.findViewById(R.id.user_coin);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Only a toast is shown; no data is reloaded when the network is missing.
		if(!NetWorkUtils.isNetWorkAvailable(getActivity()))
		{
			Toast.makeText(getActivity(), "无网络连接，请检查网络！", Toast.LENGTH_LONG).show();
		}
	}
	@Override
	public void onClick(View view) {
		Intent intent = null;
		Bundle bundle = null;
		switch (view.getId()) {
		case R.id.mine_logo:
			intent = new Intent(getActivity(), AccoutInfoActivity.class);
			// Request codes 100 and 99 are set, but onActivityResult does not check them, so any
			// RESULT_OK reply triggers the same refresh.
			startActivityForResult(intent, 100);
			break;

		case R.id.qr_code:
			intent = new Intent(getActivity(), WebActivity.class);
			intent.putExtra("url", "https://mall.portal.example/index.php/user/exchangebill");
			startActivity(intent);
			break;
		case R.id.ll_hhr:
			intent = new Intent(getActivity(),AddPartnerActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_myshop:
			intent = new Intent(getActivity(), WebTwoActivity.class);
			// The return address is URL-encoded so it travels as one query parameter value; the
			// single-argument encode uses the platform default charset.
			intent.putExtra("url", "https://mall.portal.example/index.php/user/agent?rurl2="+URLEncoder.encode("http://service.portal.example/huasb/"));
			startActivity(intent);
			break;
			
		case R.id.ll_shouyi:
			intent = new Intent(getActivity(), WebActivity.class);
			intent.putExtra("url", "https://mall.portal.example/index.php/user/commissionFlowlog");
			startActivity(intent);
			break;
		case R.id.ll_take_money:
			intent = new Intent(getActivity(), WebActivity.class);
			intent.putExtra("url", "https://mall.portal.example/index.php/user/agent_order");
			startActivity(intent);
			break;
		case R.id.more_tg:
			bundle= new Bundle();
			bundle.putString("url", "https://mall.portal.example/index.php/user/myteam");
			// This path passes the URL in a Bundle through AppManager, while the other web rows
			// put it directly on the Intent.
			AppManager.getAppManager().startActivity(getActivity(), WebActivity.class, bundle);
			break;
		case R.id.root_login:
			intent = new Intent(getActivity(), WebActivity.class);
			intent.putExtra("url", "http://service.portal.example/find");
			// The extra "nomore" is set only for this row and is read by WebActivity.
			intent.putExtra("nomore", true);
			startActivity(intent);
			break;
			case R.id.user_balance:
				intent = new Intent(getActivity(), BalanceActivity.class);
				startActivity(intent);
				break;
			case R.id.ll_fx:
				intent = new Intent(getActivity(), RechargeActivity.class);
				startActivityForResult(intent, 99);
				break;
			case R.id.setting_update:
				// The update check runs only when config marks an update as available and gives a
				// non-empty URL; otherwise the "already latest" toast is shown.
				if (config.isupdate && config.update_url.length() > 0) {
					try {
						// The installed versionCode is passed as text to UpdateManager for
						// comparison; if the package lookup fails an empty string is passed
						// instead.
						vString = String.valueOf(getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionCode);
					} catch (PackageManager.NameNotFoundException e) {
						vString = "";
					}
					UpdateManager updateManager = new UpdateManager(getActivity(),config.update_url, vString);
					updateManager.checkUpdate();
				} else {
					TUtils.showShort(getActivity(), "已经是最新版本！");
				}
				break;
			case R.id.more_help:
				AppManager.getAppManager().startActivity(getActivity(), HelpActivity.class);
				break;
			case R.id.more_news:
				AppManager.getAppManager().startActivity(getActivity(), AXiaoXi.class);
				break;
			case R.id.yijian_fankui:
				intent = new Intent(getActivity(),YijianfankuiActivity.class);
				startActivity(intent);
				break;
			case R.id.more_about:
				AppManager.getAppManager().startActivity(getActivity(), AboutActivity.class);
				break;
			case R.id.more_tc:
			// Both the exit row and the exit text open the same confirm dialog.
			case R.id.more_exit:
				showPromptDialog();
				break;
			default:
				break;
		}

	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK)
		{
			// After a returned activity reports success, the user info and balance are fetched
			// again, but only when the network is available.
			if (NetWorkUtils.isNetWorkAvailable(getActivity())) {
				new UserInfoTask().execute();
				query();
			}
		}
	}

	public void showPromptDialog() {
		// Dialog entries come from the more_exit string array; only index 0 acts, clearing the
		// user session and finishing MainActivity, and any other choice just closes the dialog.
		MMAlert.showAlert(getActivity(), "", getActivity().getResources()
				.getStringArray(R.array.more_exit), null,
				new MMAlert.OnAlertSelectId() {
					@Override
					public void onClick(int whichButton) {
						switch (whichButton) {
						case 0:
							UserConfig.instance().exit(getActivity());
							MainActivity.instance().finish();
							
							break;
						}
					}
				});
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public void initListener() {

	}

	@Override
	public void flash() {
		// Lets the host ask for a full reload: cached header redraw plus all three requests.
		initData();
	}
	
	/**
	 * Runs the user-info request off the main thread and writes its result to preferences on the
	 * main thread in onPostExecute.
	 */
	public class UserInfoTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... urls) {
			String url = "http://service.portal.example/icallApi.php";
			// keys and values are parallel arrays, so each key at index i goes with the value at
			// the same index.
			String[] keys = { "action", "phone", "agent_id", "code" };
			String[] values = { "FX_GETUSER", config.phone,Configure.agent_id,
					MD5.toMD5(config.phone + Configure.sign_key+Configure.agent_id) };
			return new HttpUtils().getJson(url, keys, values,0);
		}

		@Override
		protected void onProgressUpdate(String... progress) {
			super.onProgressUpdate(progress);
		}

		@Override
		protected void onPostExecute(String result) {
			// A null result, a non-JSON body, or any code other than 1 or 3 leaves the preferences
			// and the header unchanged.
			if (result != null) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					int error_code = jsonObject.getInt("code");
					switch (error_code) {
					case 1:
					case 3:
						// Cache nickname and avatar URL per phone number, then refresh the header
						JSONObject data = jsonObject.getJSONObject("data");
						// commit writes synchronously, so the refresh posted next reads the new
						// avatar URL.
						SharedPreferences.Editor editor = mySharedPreferences.edit();
						editor.putString(config.phone+"nickname",data.getString("nickname"));
						editor.putString(config.phone+"headimgurl",data.getString("icon"));
						editor.commit();
						// Even though onPostExecute already runs on the main thread, the redraw is
						// posted through the handler and runs on a later pass of the message loop.
						handler.sendEmptyMessage(0);
						break;
					default:
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
