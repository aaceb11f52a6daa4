/*
 * Runs the agent application screen, where the user picks a shen, shi or xian agent row, enters a
 * phone number and a name, and submits the request. onCreate binds the views, and onResume takes
 * the current level and the region labels from the shared AccountFxInfo. Tapping a row sets mType
 * unless the level rules refuse it. The submit button checks the input and sends it through
 * AppActionImpl.applyHhr. The JSON reply is parsed into PartnerData, and a code of 1 opens
 * WDialog, while any other code opens EDialog.
 */
package com.talsalia.wandianlm.fx;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.talsalia.wandianlm.R;
import com.talsalia.wandianlm.net.AppActionImpl;
import com.talsalia.wandianlm.tools.NetWorkUtils;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.talsalia.wandianlm.tools.util;

import org.json.JSONObject;

public class AddPartnerActivity extends Activity implements OnClickListener {
	public static final int HEHUO_LIST = 1;
	ImageView mIvTitleLeft;
	RelativeLayout xian_daili,shi_daili,shen_daili;
	TextView tv_shendaili,tv_shidaili,tv_xiandaili,xian_t,shi_t,shen_t,xiangqing;
	EditText user_phone,user_name;
	Button shenqing;
	String  apply_name,apply_phone;
	private AccountFxInfo afi;
	/**
	 * Copied from afi.level in onResume; a value of 1, 2 or 3 blocks choosing the matching shen,
	 * shi or xian row.
	 */
	private int level=0;
	/**
	 * Set to true only when level is 2 and never set back within this instance; only the xian row
	 * checks it.
	 */
	boolean isShi=false;
	/**
	 * -1 means no row has been chosen yet; the shen, shi and xian rows set it to 1, 2 and 3.
	 */
	public int mType = -1;
	/**
	 * 初始化系统状态栏
	 */
	private void initSystemBar() {
		// The translucent status flag exists only from API 19 on, so older devices keep the
		// default bar; the tint manager then draws the app colour behind it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.main_app_color);
		}
	}
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			// On sets the translucent-status bit, off clears only that bit, and the other window
			// flags are left as they were.
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_addhhr);
		// Obtained before onResume runs, because onResume reads level and the region labels from
		// it.
		afi = AccountFxInfo.instance();
		initSystemBar();
		((TextView)this.findViewById(R.id.tv_title)).setText("代理申请");
		mIvTitleLeft = (ImageView)this.findViewById(R.id.iv_title_left);
		mIvTitleLeft.setImageResource(R.drawable.icon_back);
		mIvTitleLeft.setOnClickListener(this);
		xian_daili=(RelativeLayout)findViewById(R.id.xian_daili);
		shi_daili=(RelativeLayout)findViewById(R.id.shi_daili);
		shen_daili=(RelativeLayout)findViewById(R.id.shen_daili);
		tv_xiandaili=(TextView)findViewById(R.id.tv_xiandaili);
		tv_shidaili=(TextView)findViewById(R.id.tv_shidaili);
		tv_shendaili=(TextView)findViewById(R.id.tv_shendaili);
		xian_t=(TextView)findViewById(R.id.xian_t);
		shi_t=(TextView)findViewById(R.id.shi_t);
		shen_t=(TextView)findViewById(R.id.shen_t);
		xiangqing=(TextView)findViewById(R.id.xiangqing);
		user_phone = (EditText)findViewById(R.id.user_phone);
		user_name = (EditText)findViewById(R.id.user_name);
		shenqing = (Button)findViewById(R.id.shenqing);
		xian_daili.setOnClickListener(this);
		shi_daili.setOnClickListener(this);
		shen_daili.setOnClickListener(this);
		shenqing.setOnClickListener(this);		
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Skin types 0, 1 and 2 choose one of three button drawables; any other value keeps the
		// layout's background.
		MyPreference pf = new MyPreference(getApplicationContext());
		int TuPianType = pf.getSkinTuPianType();
		if(TuPianType==0){
			shenqing.setBackgroundResource(R.drawable.anliu);
		}else if(TuPianType==1){
			shenqing.setBackgroundResource(R.drawable.anliu2);
		}else if(TuPianType==2){
			shenqing.setBackgroundResource(R.drawable.anliu3);
		}
		// afi.level must be an integer string, or this line throws NumberFormatException; the
		// default "0" parses to 0, which refuses no row.
		level=Integer.parseInt(afi.level);
		if(level==2){
			isShi=true;
		}
		// Each label is replaced only when util.isNull rejects the stored value; otherwise the
		// layout text stays.
		if(!util.isNull(afi.shen)){
			shen_t.setText(afi.shen);
		}
		if(!util.isNull(afi.shi)){
			shi_t.setText(afi.shi);
		}
		if(!util.isNull(afi.xian)){
			xian_t.setText(afi.xian);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_left:
			this.finish();
			break;
		case R.id.xian_daili:
			// A shi agent is refused the xian row too; for example, level 2 makes isShi true, so
			// the toast names afi.shi even though level is not 3.
			if(isShi){
				Toast.makeText(this, "您已是"+afi.shi+"!!", Toast.LENGTH_SHORT).show();
			}else{
				if(level!=3){
					// Only the chosen row's marker stays visible, and its title and the detail
					// text take that row's colour while the others turn black.
					tv_shidaili.setVisibility(View.GONE);
					tv_shendaili.setVisibility(View.GONE);
					tv_xiandaili.setVisibility(View.VISIBLE);
					xian_t.setTextColor(Color.parseColor("#F84641"));
					shi_t.setTextColor(Color.parseColor("#000000"));
					shen_t.setTextColor(Color.parseColor("#000000"));
					xiangqing.setTextColor(Color.parseColor("#F84641"));
					if(!util.isNull(afi.xian_xq)){
					xiangqing.setText(afi.xian_xq);}
					mType = 3;
				}else{
					Toast.makeText(this, "您已是"+afi.xian+"!!", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.shi_daili:
			// A level-2 user gets a toast here; choosing this row for any other level sets mType
			// to 2.
			if(level!=2){
				tv_xiandaili.setVisibility(View.GONE);
				tv_shendaili.setVisibility(View.GONE);
				tv_shidaili.setVisibility(View.VISIBLE);
				shi_t.setTextColor(Color.parseColor("#FA7940"));
				xian_t.setTextColor(Color.parseColor("#000000"));
				shen_t.setTextColor(Color.parseColor("#000000"));
				xiangqing.setTextColor(Color.parseColor("#FA7940"));
				if(!util.isNull(afi.shi_xq)){
					xiangqing.setText(afi.shi_xq);}
				mType = 2;
			}else{
				Toast.makeText(this, "您已是"+afi.shi+"!!", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.shen_daili:
			// A level-1 user gets a toast here; choosing this row for any other level sets mType
			// to 1.
			if(level!=1){
				tv_shidaili.setVisibility(View.GONE);
				tv_xiandaili.setVisibility(View.GONE);
				tv_shendaili.setVisibility(View.VISIBLE);
				shen_t.setTextColor(Color.parseColor("#FF55B6"));
				xian_t.setTextColor(Color.parseColor("#000000"));
				shi_t.setTextColor(Color.parseColor("#000000"));
				xiangqing.setTextColor(Color.parseColor("#FF55B6"));
				if(!util.isNull(afi.shen_xq)){
					xiangqing.setText(afi.shen_xq);}
				mType = 1;
			}else{
				Toast.makeText(this, "您已是"+afi.shen+"!!", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.shenqing:
			ApplyUp();
			break;
		default:
			break;
		}
	}
	private void ApplyUp() {
		apply_name = user_name.getText().toString();
		apply_phone = user_phone.getText().toString();
		// The checks run in order (type, then phone, then name), and only the first failing one
		// shows a toast; only exactly empty text fails, so spaces pass.
		if(mType == -1){
			Toast.makeText(this, "请选择代理类型", Toast.LENGTH_SHORT).show();
		}else if(apply_phone.equals("")){
			Toast.makeText(this, "请填写手机号码", Toast.LENGTH_SHORT).show();
		}else if(apply_name.equals("")){
			Toast.makeText(this, "请填写姓名", Toast.LENGTH_SHORT).show();
		}else{
			// With no network, the method returns without sending a request or showing a message.
			if (NetWorkUtils.isNetWorkAvailable(getApplicationContext())) {
				loadApply();
			}
		}
	}
	private void loadApply() {
		AppActionImpl aai=new AppActionImpl(getApplicationContext());
		aai.applyHhr(apply_phone, apply_name,
				mType+"", new Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject jsObject) {
						Gson gson = new Gson();
						// The whole JSON reply is mapped onto PartnerData with Gson, and only its
						// code decides which dialog opens.
						PartnerData pd = gson.fromJson(jsObject.toString(), PartnerData.class);
						if (pd.getCode() == 1) {
							WDialog dialog=new WDialog(AddPartnerActivity.this);
							dialog.show();
						}else{
							EDialog dialog=new EDialog(AddPartnerActivity.this);
							dialog.show();
						}
					}
				}, new ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError volleyError) {
						// Runs when Volley reports a transport or HTTP failure, so neither dialog
						// is shown.
						Toast.makeText(AddPartnerActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
					}
				});
		
	}
}
