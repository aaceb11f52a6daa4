package com.talsalia.wandianlm.entity;

/**
 * 代理商配置：请求签名 code = MD5(手机号 + sign_key + agent_id)
 */
public class Configure {
	public static final String agent_id = "8001";
	public static final String sign_key = "wdlm2016";
	// 验证码有效时间（秒）
	public static final String vcode_time = "60";
}
