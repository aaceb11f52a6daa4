package com.talsalia.wandianlm.fx;

import java.util.List;

/**
 * Holds partner statistics (level, deal, commission and downline totals, cash amounts and daily
 * lists) filled in by deserialization. Every getter returns its field as stored, and a field
 * missing from the source data stays null. The daily lists are also public fields, so callers may
 * read them directly.
 */
public class PartnerDetails {

	// 级别
	private String level;
	// 当前所有交易量
	private String allDeal;
	// 每日交易量
	public List<Partner> dailyDeal;

	// 2.我的佣金
	// 当前所有佣金
	private String allPrice;
	// 每日佣金
	public List<Partner> dailyPrice;

	// 3.我的伙伴
	// 当前所有下线
	private String allChild;
	// 每日下线
	public List<Partner> dailyChild;

	/**
	 * Cash amounts are kept as strings, so callers must parse them before doing any arithmetic.
	 */
	private String allcash;
	private String cash;
	private String cashed;
	private String cashing;

	private String uncash;

	public String getLevel() {
		return level;
	}
	public String getAllDeal() {
		return allDeal;
	}
	public String getAllPrice() {
		return allPrice;
	}
	public String getAllChild() {
		return allChild;
	}
	public String getAllcash() {
		return allcash;
	}
	public String getCash() {
		return cash;
	}
	public String getCashed() {
		return cashed;
	}
	public String getCashing() {
		return cashing;
	}
	public String getUncash() {
		return uncash;
	}
	public List<Partner> getDailyDeal() {
		return dailyDeal;
	}
	public List<Partner> getDailyPrice() {
		return dailyPrice;
	}
	public List<Partner> getDailyChild() {
		return dailyChild;
	}
	
}
