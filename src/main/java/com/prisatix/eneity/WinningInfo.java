/*
 * One latest-result entry holding product, term and winner, all kept as the strings the server
 * sends.
 */
package com.prisatix.eneity;

/**
 * 功能：最新揭晓 (GainDate 为 yyyy/MM/dd HH:mm:ss)
 */
public class WinningInfo {

	private String P_Term_id;// 商品期号ID
	private String TermNumber;// 期数
	private String ProductName;// 商品名称
	private String IconImageUrl;// 商品中图
	/**
	 * The date stays a string; a reader that needs a time must parse the yyyy/MM/dd HH:mm:ss form
	 * itself.
	 */
	private String GainDate;// 揭晓时间
	private String GainNickname;// 中奖者

	public String getP_Term_id() {
		return P_Term_id;
	}

	public String getTermNumber() {
		return TermNumber;
	}

	public String getProductName() {
		return ProductName;
	}

	public String getIconImageUrl() {
		return IconImageUrl;
	}

	public String getGainDate() {
		return GainDate;
	}

	public String getGainNickname() {
		return GainNickname;
	}

}
