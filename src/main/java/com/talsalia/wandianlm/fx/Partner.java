package com.talsalia.wandianlm.fx;

import java.math.BigDecimal;

/***
 * 合伙人列表
 */
public class Partner  {
	private String sum1;
	private String sum2;
	private int day;
	private int count;

	// 构造函数
	public Partner() {
		super();
	}
	/**
	 * Parses sum1 as a decimal and truncates it, so "12.9" gives 12. Null or non-numeric text
	 * throws.
	 */
	public int getSum1() {
		int val = 0;
		BigDecimal vd = new BigDecimal(sum1);
		val = vd.intValue();
		return val;
	}
	public int getSum2() {
		int val = 0;
		BigDecimal vd = new BigDecimal(sum2);
		val = vd.intValue();
		return val;
	}
	public int getDay() {
		return day;
	}
	public int getCount() {
		return count;
	}
}
