/*
 * Gson fills code from the reply's "code" field by reflection.
 */
package com.talsalia.wandianlm.fx;

/**
 * 代理申请的返回结果（Gson）
 */
public class PartnerData {
	private int code;

	public int getCode() {
		return code;
	}
}
