/*
 * One product of the home list. MainNewActivity fills it through Gson from the search reply's
 * Elements, and H_ProductActivity shows it. Every value stays a string.
 */
package com.prisatix.eneity;

/**
 * 功能：商品信息
 */
public class ProductInfo {

	private String Product_id;// 商品ID
	private String ProductName;// 商品名称
	private String NeedNumber;// 总需人次
	private String JoinNumber;// 已参与人次
	private String Remainder;// 剩余人次
	/**
	 * An integer percent sent as text, which fits MyProgressBar's range of 0 to 100; for example,
	 * 30 joined of 120 needed is 25.
	 */
	private String JoinRate;// 参与进度(整数百分比)
	private String IconImageUrl;// 商品中图

	public String getProduct_id() {
		return Product_id;
	}

	public String getProductName() {
		return ProductName;
	}

	public String getNeedNumber() {
		return NeedNumber;
	}

	public String getJoinNumber() {
		return JoinNumber;
	}

	public String getRemainder() {
		return Remainder;
	}

	public String getJoinRate() {
		return JoinRate;
	}

	public String getIconImageUrl() {
		return IconImageUrl;
	}

}
