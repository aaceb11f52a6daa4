/*
 * Holds one list row; getSum1 and getSum2 drop the fraction through BigDecimal.intValue, so
 * "12.75" gives 12, and a null sum throws.
 */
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
	public int getSum1() {
		return new BigDecimal(sum1).intValue();
	}
	public int getSum2() {
		return new BigDecimal(sum2).intValue();
	}
	public int getDay() {
		return day;
	}
	public int getCount() {
		return count;
	}
}
