/*
 * Turns each server call into a Volley JSON POST whose parameters all travel in the URL query,
 * queues it and returns at once; replies reach the caller's Listener and failures its
 * ErrorListener. The constructor must run first: it fetches the UserConfig singleton, builds the
 * shared RequestQueue and queues a request that empties Volley's disk cache. Nearly every method
 * appends "icallApi.php?action=NAME" plus agent_id and a code, the MD5 of phone +
 * Configure.sign_key + Configure.agent_id, to Api.BIZ; GetUserInfo instead posts to Api.FXURL with
 * a token. Methods either take the phone as an argument or read config.phone when they run.
 */
package com.talsalia.wandianlm.net;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.ClearCacheRequest;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.talsalia.wandianlm.entity.Configure;
import com.talsalia.wandianlm.entity.UserConfig;
import com.talsalia.wandianlm.tools.MD5;

import java.io.File;
import java.net.URLEncoder;

import org.json.JSONObject;

public class AppActionImpl implements AppAction {
	/**
	 * Shared by all methods; it is assigned only in the constructor, and every method adds to it
	 * without a null check, so it must be set before any call.
	 */
	RequestQueue requestQueue;
	/**
	 * UserConfig singleton taken once at construction; methods acting for the stored user read its
	 * phone field each time they run, so they see its value at call time.
	 */
	private UserConfig config;

	public AppActionImpl(Context context) {
		try {
			config = UserConfig.instance();
			// On a new instance the field is still null, so this always creates the queue here;
			// Volley.newRequestQueue also starts it.
			if (requestQueue == null)
				requestQueue = Volley.newRequestQueue(context);
			// 清空 volley 磁盘缓存
			File externalCacheDir = new File(context.getCacheDir(), "volley");
			// Builds a second DiskBasedCache over the "volley" folder of the app cache directory,
			// the folder Volley.newRequestQueue uses by default, so clearing it empties the
			// queue's on-disk responses.
			DiskBasedCache cache = new DiskBasedCache(externalCacheDir);
			requestQueue.start();
			// ClearCacheRequest runs with immediate priority, so cached entries are wiped ahead of
			// requests added later; the null callback means nothing is notified when it finishes.
			requestQueue.add(new ClearCacheRequest(cache, null));
		} catch (Exception e) {
		}
		// If anything in the try block threw before the queue was assigned, the exception was
		// swallowed; this makes sure a queue still exists for the methods below.
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(context);
		}
	}

	/**
	 * Registers the phone argument, not config.phone. Example: phone p and password a&b give
	 * Api.BIZ + icallApi.php?action=REG&phone=p&pwd=a%26b&agent_id=A&code=MD5(p + sign_key + A),
	 * where A is Configure.agent_id.
	 */
	public void Register(String phone, String password,
			Listener<JSONObject> listener, ErrorListener errorListener) {
		StringBuffer strb = new StringBuffer();
		strb.append("icallApi.php?action=REG&phone=" + phone);
		// Encoding keeps characters such as & or = in the password from splitting the query; phone
		// is appended as given, so it must hold no such characters.
		strb.append("&pwd=" + URLEncoder.encode(password));
		strb.append("&agent_id=" + Configure.agent_id);
		// The code covers only phone, sign_key and agent_id, never the action or other parameters,
		// so it is identical for every call made for one phone.
		strb.append("&code="
				+ MD5.toMD5(phone + Configure.sign_key + Configure.agent_id));
		String u = Api.BIZ + strb.toString();
		// POST with a null body: every parameter is in the URL, and a reply that is not a JSON
		// object reaches the error listener as a parse error.
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				Request.Method.POST, u, (JSONObject) null, listener, errorListener);
		// Initial timeout 15000 ms, one retry, multiplier 1: the retry's timeout becomes 15000 +
		// 15000 × 1 = 30000 ms, and if that also runs out the error listener gets the timeout.
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
				15 * 1000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		// Queuing is asynchronous, so the method returns before any reply; Volley calls the
		// listeners on the main thread.
		requestQueue.add(jsonObjectRequest);
	}

	/**
	 * Same URL shape, password encoding and 15 s retry policy as Register; only action=LOGIN
	 * differs.
	 */
	public void Login(String phone, String password,
			Listener<JSONObject> listener, ErrorListener errorListener) {
		StringBuffer strb = new StringBuffer();
		strb.append("icallApi.php?action=LOGIN&phone=" + phone);
		strb.append("&pwd=" + URLEncoder.encode(password));
		strb.append("&agent_id=" + Configure.agent_id);
		strb.append("&code="
				+ MD5.toMD5(phone + Configure.sign_key + Configure.agent_id));
		String u = Api.BIZ + strb.toString();
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				Request.Method.POST, u, (JSONObject) null, listener, errorListener);
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
				15 * 1000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		requestQueue.add(jsonObjectRequest);
	}

	/**
	 * Asks the server to place a call from the stored phone, config.phone, to called, which is
	 * appended unencoded.
	 */
	public void OutGoingCall(String called, Listener<JSONObject> listener,
			ErrorListener errorListener) {
		StringBuffer strb = new StringBuffer();
		strb.append("icallApi.php?action=SERVERCALL&phone=" + config.phone);
		strb.append("&called=" + called);
		strb.append("&agent_id=" + Configure.agent_id);
		strb.append("&code="
				+ MD5.toMD5(config.phone + Configure.sign_key
						+ Configure.agent_id));
		String u = Api.BIZ + strb.toString();
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				Request.Method.POST, u, (JSONObject) null, listener, errorListener);
		// Because of the retry, a slow reply can lead Volley to send this same request a second
		// time.
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
				15 * 1000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		requestQueue.add(jsonObjectRequest);
	}

	/**
	 * Uses the phone argument; cardnum is appended as given while cardPwd is URL-encoded, and the
	 * code still covers only phone, sign_key and agent_id.
	 */
	public void AccountRecharge(String phone, String cardNum,
			String cardPwd, Listener<JSONObject> listener,
			ErrorListener errorListener) {
		StringBuffer strb = new StringBuffer();
		strb.append("icallApi.php?action=RECHARGE&phone=" + phone);
		strb.append("&agent_id=" + Configure.agent_id);
		strb.append("&cardnum=" + cardNum);
		strb.append("&cardpwd=" + URLEncoder.encode(cardPwd));
		strb.append("&code="
				+ MD5.toMD5(phone + Configure.sign_key + Configure.agent_id));
		String u = Api.BIZ + strb.toString();
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				Request.Method.POST, u, (JSONObject) null, listener, errorListener);
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
				15 * 1000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		requestQueue.add(jsonObjectRequest);
	}

	/**
	 * Simplest shape: action=GETUSER for config.phone with only agent_id and code; the next three
	 * methods repeat it with GETAD, MOREICO and MOREICO2.
	 */
	public void AccountQuery(Listener<JSONObject> listener,
			ErrorListener errorListener) {
		StringBuffer strb = new StringBuffer();
		strb.append("icallApi.php?action=GETUSER&phone=" + config.phone);
		strb.append("&agent_id=" + Configure.agent_id);
		strb.append("&code="
				+ MD5.toMD5(config.phone + Configure.sign_key
						+ Configure.agent_id));
		String u = Api.BIZ + strb.toString();
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				Request.Method.POST, u, (JSONObject) null, listener, errorListener);
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
				15 * 1000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		requestQueue.add(jsonObjectRequest);
	}

	/**
	 * Same template as AccountQuery with action=GETAD.
	 */
	public void AccountInfo(Listener<JSONObject> listener,
			ErrorListener errorListener) {
		StringBuffer strb = new StringBuffer();
		strb.append("icallApi.php?action=GETAD&phone=" + config.phone);
		strb.append("&agent_id=" + Configure.agent_id);
		strb.append("&code="
				+ MD5.toMD5(config.phone + Configure.sign_key
						+ Configure.agent_id));
		String u = Api.BIZ + strb.toString();
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				Request.Method.POST, u, (JSONObject) null, listener, errorListener);
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
				15 * 1000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		requestQueue.add(jsonObjectRequest);
	}

	/**
	 * Same template with action=MOREICO.
	 */
	public void AccountMore(Listener<JSONObject> listener,
			ErrorListener errorListener) {
		StringBuffer strb = new StringBuffer();
		strb.append("icallApi.php?action=MOREICO&phone=" + config.phone);
		strb.append("&agent_id=" + Configure.agent_id);
		strb.append("&code="
				+ MD5.toMD5(config.phone + Configure.sign_key
						+ Configure.agent_id));
		String u = Api.BIZ + strb.toString();
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				Request.Method.POST, u, (JSONObject) null, listener, errorListener);
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
				15 * 1000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		requestQueue.add(jsonObjectRequest);
	}

	/**
	 * Same template with action=MOREICO2.
	 */
	public void AccountMore2(Listener<JSONObject> listener,
			ErrorListener errorListener) {
		StringBuffer strb = new StringBuffer();
		strb.append("icallApi.php?action=MOREICO2&phone=" + config.phone);
		strb.append("&agent_id=" + Configure.agent_id);
		strb.append("&code="
				+ MD5.toMD5(config.phone + Configure.sign_key
						+ Configure.agent_id));
		String u = Api.BIZ + strb.toString();
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				Request.Method.POST, u, (JSONObject) null, listener, errorListener);
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
				15 * 1000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		requestQueue.add(jsonObjectRequest);
	}

	/**
	 * Uses the phone argument; vCode is sent unencoded as vcode and time comes from
	 * Configure.vcode_time, so both values are supplied from outside this method.
	 */
	public void VerifyCode(String phone, String vCode,
			Listener<JSONObject> listener, ErrorListener errorListener) {
		StringBuffer strb = new StringBuffer();
		strb.append("icallApi.php?action=SENDMSG&phone=" + phone);
		strb.append("&agent_id=" + Configure.agent_id);
		strb.append("&code="
				+ MD5.toMD5(phone + Configure.sign_key + Configure.agent_id));
		strb.append("&vcode=" + vCode);
		strb.append("&time=" + Configure.vcode_time);
		String u = Api.BIZ + strb.toString();
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				Request.Method.POST, u, (JSONObject) null, listener, errorListener);
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
				15 * 1000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		requestQueue.add(jsonObjectRequest);
	}

	/**
	 * Sends action=FINDPWD for the phone argument rather than config.phone, with only agent_id and
	 * code besides.
	 */
	public void BackPwd(String phone, Listener<JSONObject> listener,
			ErrorListener errorListener) {
		StringBuffer strb = new StringBuffer();
		strb.append("icallApi.php?action=FINDPWD&phone=" + phone);
		strb.append("&agent_id=" + Configure.agent_id);
		strb.append("&code="
				+ MD5.toMD5(phone + Configure.sign_key + Configure.agent_id));
		String u = Api.BIZ + strb.toString();
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				Request.Method.POST, u, (JSONObject) null, listener, errorListener);
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
				15 * 1000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		requestQueue.add(jsonObjectRequest);
	}

	/**
	 * Sets the password of config.phone: newPwd is URL-encoded into the pwd parameter.
	 */
	public void ReTakePwd(String oldPwd, String newPwd,
			Listener<JSONObject> listener, ErrorListener errorListener) {
		StringBuffer strb = new StringBuffer();
		strb.append("icallApi.php?action=REPPWD&phone=" + config.phone);
		strb.append("&agent_id=" + Configure.agent_id);
		strb.append("&pwd=" + URLEncoder.encode(newPwd));
		strb.append("&code="
				+ MD5.toMD5(config.phone + Configure.sign_key
						+ Configure.agent_id));
		String u = Api.BIZ + strb.toString();
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				Request.Method.POST, u, (JSONObject) null, listener, errorListener);
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
				15 * 1000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		requestQueue.add(jsonObjectRequest);
	}

	/**
	 * action=HELP for config.phone, same template as AccountQuery.
	 */
	public void GetHelpInfo(Listener<JSONObject> listener,
			ErrorListener errorListener) {
		StringBuffer strb = new StringBuffer();
		strb.append("icallApi.php?action=HELP&phone=" + config.phone);
		strb.append("&agent_id=" + Configure.agent_id);
		strb.append("&code="
				+ MD5.toMD5(config.phone + Configure.sign_key
						+ Configure.agent_id));
		String u = Api.BIZ + strb.toString();
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				Request.Method.POST, u, (JSONObject) null, listener, errorListener);
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
				15 * 1000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		requestQueue.add(jsonObjectRequest);
	}

	/**
	 * Adds the fixed model=android and the caller's v unencoded, so a version string 1.2.3 goes
	 * out as v=1.2.3.
	 */
	public void UpdateVersion(String v, Listener<JSONObject> listener,
			ErrorListener errorListener) {
		StringBuffer strb = new StringBuffer();
		strb.append("icallApi.php?action=UPDATEAPP&phone=" + config.phone);
		strb.append("&agent_id=" + Configure.agent_id);
		strb.append("&model=android");
		strb.append("&v=" + v);
		strb.append("&code="
				+ MD5.toMD5(config.phone + Configure.sign_key
						+ Configure.agent_id));
		String u = Api.BIZ + strb.toString();
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				Request.Method.POST, u, (JSONObject) null, listener, errorListener);
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
				15 * 1000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		requestQueue.add(jsonObjectRequest);
	}

	/**
	 * action=ABOUTUS for config.phone, same template as AccountQuery.
	 */
	public void GetAboutInfo(Listener<JSONObject> listener,
			ErrorListener errorListener) {
		StringBuffer strb = new StringBuffer();
		strb.append("icallApi.php?action=ABOUTUS&phone=" + config.phone);
		strb.append("&agent_id=" + Configure.agent_id);
		strb.append("&code="
				+ MD5.toMD5(config.phone + Configure.sign_key
						+ Configure.agent_id));
		String u = Api.BIZ + strb.toString();
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				Request.Method.POST, u, (JSONObject) null, listener, errorListener);
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
				15 * 1000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		requestQueue.add(jsonObjectRequest);
	}

	/**
	 * action=FINDAPI for config.phone, same template.
	 */
	@Override
	public void GetFoundUrl(Listener<JSONObject> listener,
			ErrorListener errorListener) {
		StringBuffer strb = new StringBuffer();
		strb.append("icallApi.php?action=FINDAPI&phone=" + config.phone);
		strb.append("&agent_id=" + Configure.agent_id);
		strb.append("&code="
				+ MD5.toMD5(config.phone + Configure.sign_key
						+ Configure.agent_id));
		String u = Api.BIZ + strb.toString();
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				Request.Method.POST, u, (JSONObject) null, listener, errorListener);
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
				15 * 1000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		requestQueue.add(jsonObjectRequest);
	}

	/**
	 * Builds action=CALLBACK_NUM and &phone= in two appends; the resulting URL has the same shape
	 * as the other config.phone calls.
	 */
	@Override
	public void GetBackNum(Listener<JSONObject> listener,
			ErrorListener errorListener) {
		StringBuffer strb = new StringBuffer();
		strb.append("icallApi.php?action=CALLBACK_NUM");
		strb.append("&phone=" + config.phone);
		strb.append("&agent_id=" + Configure.agent_id);
		strb.append("&code="
				+ MD5.toMD5(config.phone + Configure.sign_key
						+ Configure.agent_id));
		String u = Api.BIZ + strb.toString();
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				Request.Method.POST, u, (JSONObject) null, listener, errorListener);
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
				15 * 1000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		requestQueue.add(jsonObjectRequest);
	}

	/**
	 * Takes order_no, gid, paytype and otype unencoded, so none may contain & or =; this and the
	 * methods below, except GetUserInfo, set no retry policy.
	 */
	@Override
	public void SetPayOrder(String order_no, String gid, String paytype,
			String otype, Listener<JSONObject> listener,
			ErrorListener errorListener) {
		StringBuffer strb = new StringBuffer();
		strb.append("icallApi.php?action=FX_PAYLEVELGOODS&phone="
				+ config.phone);
		strb.append("&agent_id=" + Configure.agent_id);
		strb.append("&order_no=" + order_no);
		strb.append("&gid=" + gid);
		strb.append("&paytype=" + paytype);
		strb.append("&otype=" + otype);
		strb.append("&code="
				+ MD5.toMD5(config.phone + Configure.sign_key
						+ Configure.agent_id));

		String u = Api.BIZ + strb.toString();
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				Request.Method.POST, u, (JSONObject) null, listener, errorListener);
		// With no retry policy Volley's default applies, a 2500 ms timeout with one retry, far
		// shorter than the 15 s used by the methods above.
		requestQueue.add(jsonObjectRequest);
	}

	/**
	 * action=ALIPAY for config.phone under Volley's default retry policy.
	 */
	@Override
	public void GetAlipayInfo(Listener<JSONObject> listener,
			ErrorListener errorListener) {
		StringBuffer strb = new StringBuffer();
		strb.append("icallApi.php?action=ALIPAY&phone=" + config.phone);
		strb.append("&agent_id=" + Configure.agent_id);
		strb.append("&code="
				+ MD5.toMD5(config.phone + Configure.sign_key
						+ Configure.agent_id));
		String u = Api.BIZ + strb.toString();
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				Request.Method.POST, u, (JSONObject) null, listener, errorListener);
		requestQueue.add(jsonObjectRequest);
	}

	/**
	 * action=WXPAY for config.phone under Volley's default retry policy.
	 */
	@Override
	public void GetWechatInfo(Listener<JSONObject> listener,
			ErrorListener errorListener) {
		StringBuffer strb = new StringBuffer();
		strb.append("icallApi.php?action=WXPAY&phone=" + config.phone);
		strb.append("&agent_id=" + Configure.agent_id);
		strb.append("&code="
				+ MD5.toMD5(config.phone + Configure.sign_key
						+ Configure.agent_id));
		String u = Api.BIZ + strb.toString();
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				Request.Method.POST, u, (JSONObject) null, listener, errorListener);
		requestQueue.add(jsonObjectRequest);
	}

	/**
	 * action=PACKAGE for config.phone, same template and default policy.
	 */
	@Override
	public void GetPackage(Listener<JSONObject> listener,
			ErrorListener errorListener) {
		StringBuffer strb = new StringBuffer();
		strb.append("icallApi.php?action=PACKAGE&phone=" + config.phone);
		strb.append("&agent_id=" + Configure.agent_id);
		strb.append("&code="
				+ MD5.toMD5(config.phone + Configure.sign_key
						+ Configure.agent_id));
		String u = Api.BIZ + strb.toString();
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				Request.Method.POST, u, (JSONObject) null, listener, errorListener);
		requestQueue.add(jsonObjectRequest);
	}

	/**
	 * Appends goodsid, order_no and paytype unencoded; their order has no effect on the code,
	 * which ignores them.
	 */
	@Override
	public void OrderPackageInfo(String order_no, String goodsid,
			String paytype, Listener<JSONObject> listener,
			ErrorListener errorListener) {
		StringBuffer strb = new StringBuffer();
		strb.append("icallApi.php?action=PACKAGEORDER&phone=" + config.phone);
		strb.append("&agent_id=" + Configure.agent_id);
		strb.append("&goodsid=" + goodsid);
		strb.append("&order_no=" + order_no);
		strb.append("&paytype=" + paytype);
		strb.append("&code="
				+ MD5.toMD5(config.phone + Configure.sign_key
						+ Configure.agent_id));
		String u = Api.BIZ + strb.toString();
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				Request.Method.POST, u, (JSONObject) null, listener, errorListener);
		requestQueue.add(jsonObjectRequest);
	}

	/**
	 * action=FX_GETLEVELGOODS for config.phone under the default policy.
	 */
	@Override
	public void GetAgentInfo(Listener<JSONObject> listener,
			ErrorListener errorListener) {
		StringBuffer strb = new StringBuffer();
		strb.append("icallApi.php?action=FX_GETLEVELGOODS&phone="
				+ config.phone);
		strb.append("&agent_id=" + Configure.agent_id);
		strb.append("&code="
				+ MD5.toMD5(config.phone + Configure.sign_key
						+ Configure.agent_id));
		String u = Api.BIZ + strb.toString();
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				Request.Method.POST, u, (JSONObject) null, listener, errorListener);
		requestQueue.add(jsonObjectRequest);
	}

	/**
	 * The only call not built on Api.BIZ: it posts to index.php/api/getUserInfo on Api.FXURL with
	 * no action, agent_id or code.
	 */
	@Override
	public void GetUserInfo(Listener<JSONObject> listener,
			ErrorListener errorListener) {
		StringBuffer strb = new StringBuffer();
		strb.append("index.php/api/getUserInfo");
		// The token is the MD5 of config.phone followed by a fixed string, so it changes only when
		// the stored phone changes.
		strb.append("?token="
				+ MD5.toMD5(config.phone + "TOKEN_SALT_PLACEHOLDER"));
		String u = Api.FXURL + strb.toString();
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				Request.Method.POST, u, (JSONObject) null, listener, errorListener);
		// Uses the same 15 s timeout and one-retry policy as the earlier calls.
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
				15 * 1000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		requestQueue.add(jsonObjectRequest);
	}

	/**
	 * tel and name are URL-encoded while type is appended as given; signing still uses
	 * config.phone, not tel.
	 */
	@Override
	public void applyHhr(String tel,String name,String type, Listener<JSONObject> listener,
			ErrorListener errorListener) {
		StringBuffer strb = new StringBuffer();
		strb.append("icallApi.php?action=FX_BE_HEHUOREN&phone="
				+ config.phone);
		strb.append("&agent_id=" + Configure.agent_id);
		strb.append("&code="
				+ MD5.toMD5(config.phone + Configure.sign_key
						+ Configure.agent_id));
		strb.append("&tel=" + URLEncoder.encode(tel));
		strb.append("&name=" + URLEncoder.encode(name));
		strb.append("&type=" + type);
		String u = Api.BIZ + strb.toString();
		// Logs only the base address Api.BIZ, not the full URL with its parameters.
		Log.i("jeter","套餐信息:" + Api.BIZ);
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				Request.Method.POST, u, (JSONObject) null, listener, errorListener);
		requestQueue.add(jsonObjectRequest);
	}
}
