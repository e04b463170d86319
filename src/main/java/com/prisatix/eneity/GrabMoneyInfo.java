/*
 * Holds the credit and the consecutive sign days; Credit defaults to "0" when the reply omits it.
 */
package com.prisatix.eneity;

/**
 * 功能：免费领梦币(积分、连续签到天数)
 */
public class GrabMoneyInfo {

	private String Credit = "0";// 积分
	private String ContinuousSignNumber;// 连续签到天数

	public String getCredit() {
		return Credit;
	}

	public String getContinuousSignNumber() {
		return ContinuousSignNumber;
	}

}
