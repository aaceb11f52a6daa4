package com.talsalia.wandianlm.net;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import org.json.JSONObject;

public interface AppAction {
	/**
	 * 注册
	 * 
	 * @param phone
	 *            String 手机号码
	 * @param password
	 *            String 密码
	 * @param listener
	 * @param errorListener
	 */
	public void Register(String phone, String password,
			Listener<JSONObject> listener, ErrorListener errorListener);

	/**
	 * 登陆
	 * 
	 * @param phone
	 *            String 手机号码
	 * @param password
	 *            String 密码
	 * @param listener
	 * @param errorListener
	 */
	public void Login(String phone, String password,
			Listener<JSONObject> listener, ErrorListener errorListener);

	/**
	 * 呼叫接口
	 * 
	 * @param called
	 * @param listener
	 * @param errorListener
	 */
	public void OutGoingCall(String called, Listener<JSONObject> listener,
			ErrorListener errorListener);

	/**
	 * 账号充值
	 * 
	 * @param phone
	 *            String 手机号码
	 * @param cardNum
	 *            String 充值账号
	 * @param cardPwd
	 *            String 充值密码
	 * @param listener
	 * @param errorListener
	 */
	public void AccountRecharge(String phone, String cardNum, String cardPwd,
			Listener<JSONObject> listener, ErrorListener errorListener);

	/**
	 * 账号查询
	 * 
	 * @param listener
	 * @param errorListener
	 */
	public void AccountQuery(Listener<JSONObject> listener,
			ErrorListener errorListener);

	/**
	 * 账号广告
	 * 
	 * @param listener
	 * @param errorListener
	 */
	public void AccountInfo(Listener<JSONObject> listener,
			ErrorListener errorListener);

	/**
	 * 获取更多图标
	 * 
	 * @param listener
	 * @param errorListener
	 */
	public void AccountMore(Listener<JSONObject> listener,
			ErrorListener errorListener);

	/**
	 * 获取更多图标（二）
	 * 
	 * @param listener
	 * @param errorListener
	 */
	public void AccountMore2(Listener<JSONObject> listener,
			ErrorListener errorListener);

	/**
	 * 获取验证码
	 * 
	 * @param phone
	 *            String 手机号码
	 * @param vCode
	 * @param listener
	 * @param errorListener
	 */
	public void VerifyCode(String phone, String vCode,
			Listener<JSONObject> listener, ErrorListener errorListener);

	/**
	 * 找回密码
	 * 
	 * @param phone
	 *            String 手机号码
	 * @param listener
	 * @param errorListener
	 */
	public void BackPwd(String phone, Listener<JSONObject> listener,
			ErrorListener errorListener);

	/**
	 * 修改密码
	 * 
	 * @param oldPwd
	 * @param newPwd
	 * @param listener
	 * @param errorListener
	 */
	public void ReTakePwd(String oldPwd, String newPwd,
			Listener<JSONObject> listener, ErrorListener errorListener);

	/**
	 * 获取使用帮助信息
	 * 
	 * @param listener
	 * @param errorListener
	 */
	public void GetHelpInfo(Listener<JSONObject> listener,
			ErrorListener errorListener);

	/**
	 * 更新版本
	 * 
	 * @param listener
	 * @param errorListener
	 */
	public void UpdateVersion(String v, Listener<JSONObject> listener,
			ErrorListener errorListener);

	/**
	 * 获取关于页面信息
	 * 
	 * @param listener
	 * @param errorListener
	 */
	public void GetAboutInfo(Listener<JSONObject> listener,
			ErrorListener errorListener);

	/**
	 * 获取发现链接
	 * 
	 * @param listener
	 * @param errorListener
	 */
	public void GetFoundUrl(Listener<JSONObject> listener,
			ErrorListener errorListener);

	/**
	 * 获取指定回拨号码
	 * 
	 * @param listener
	 * @param errorListener
	 */
	public void GetBackNum(Listener<JSONObject> listener,
			ErrorListener errorListener);

	/**
	 * 套餐下单
	 * 
	 * @param order_no
	 * @param gid
	 * @param paytype
	 * @param otype
	 * @param listener
	 * @param errorListener
	 */
	public void SetPayOrder(String order_no, String gid, String paytype,
			String otype, Listener<JSONObject> listener,
			ErrorListener errorListener);

	/**
	 * 获取支付宝信息
	 * 
	 * @param listener
	 * @param errorListener
	 */
	public void GetAlipayInfo(Listener<JSONObject> listener,
			ErrorListener errorListener);

	/**
	 * 获取微信信息
	 * 
	 * @param listener
	 * @param errorListener
	 */
	public void GetWechatInfo(Listener<JSONObject> listener,
			ErrorListener errorListener);

	/**
	 * 获取套餐规格
	 * 
	 * @param listener
	 * @param errorListener
	 */
	public void GetPackage(Listener<JSONObject> listener,
			ErrorListener errorListener);

	/**
	 * 套餐购买下单
	 * 
	 * @param order_no
	 * @param goodsid
	 *            规格id
	 * @param paytype
	 * @param listener
	 * @param errorListener
	 */
	public void OrderPackageInfo(String order_no, String goodsid,
			String paytype, Listener<JSONObject> listener,
			ErrorListener errorListener);

	/**
	 * 获取会员等级信息
	 * 
	 * @param listener
	 * @param errorListener
	 */
	public void GetAgentInfo(Listener<JSONObject> listener,
			ErrorListener errorListener);

	/**
	 * 获取用户会员级别
	 * 
	 * @param listener
	 * @param errorListener
	 */
	public void GetUserInfo(Listener<JSONObject> listener,
			ErrorListener errorListener);

	/**
	 * 合伙人申请
	 */
	public void applyHhr(String tel,String name,String type, Listener<JSONObject> listener,
			ErrorListener errorListener);

}
