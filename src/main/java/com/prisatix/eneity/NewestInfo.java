/*
 * Carries one product term's draw result as strings with plain getters and setters. It covers the
 * identifiers, name, winner, announcement time, countdown and four image addresses of different
 * sizes.
 */
package com.prisatix.eneity;

import java.io.Serializable;

public class NewestInfo implements Serializable {
	/**
	 * Fixed at 1; keep it when adding fields so older serialized instances can still be read.
	 */
	private static final long serialVersionUID = 1L;

	private String Product_id;// 商品ID
	/**
	 * GainWin's detail lookup accepts either a term ID or a product ID as its key, so either of
	 * these two values can identify this entry there.
	 */
	private String P_Term_id;// 商品期号
	private String GainDate;// 揭晓时间
	/**
	 * The countdown is stored as text like the other fields, so any ticking down must be done by
	 * the caller after parsing it.
	 */
	private String CountdownTime;// 倒计时
	private String ProductName;// 商品名称
	private String GainName;// 中奖者
	private String RawImageUrl;// 商品大图
	private String IconImageUrl;// 商品中图
	private String ThumbImageUrl;// 商品小图
	private String ThumbSizeUrl;// 商品详情图

	public String getProduct_id() {
		return Product_id;
	}

	public void setProduct_id(String product_id) {
		Product_id = product_id;
	}

	public String getP_Term_id() {
		return P_Term_id;
	}

	public void setP_Term_id(String p_Term_id) {
		P_Term_id = p_Term_id;
	}

	public String getGainDate() {
		return GainDate;
	}

	public void setGainDate(String gainDate) {
		GainDate = gainDate;
	}

	public String getProductName() {
		return ProductName;
	}

	public void setProductName(String productName) {
		ProductName = productName;
	}

	public String getGainName() {
		return GainName;
	}

	public void setGainName(String gainName) {
		GainName = gainName;
	}

	public String getRawImageUrl() {
		return RawImageUrl;
	}

	public void setRawImageUrl(String rawImageUrl) {
		RawImageUrl = rawImageUrl;
	}

	public String getIconImageUrl() {
		return IconImageUrl;
	}

	public void setIconImageUrl(String iconImageUrl) {
		IconImageUrl = iconImageUrl;
	}

	public String getThumbImageUrl() {
		return ThumbImageUrl;
	}

	public void setThumbImageUrl(String thumbImageUrl) {
		ThumbImageUrl = thumbImageUrl;
	}

	public String getThumbSizeUrl() {
		return ThumbSizeUrl;
	}

	public void setThumbSizeUrl(String thumbSizeUrl) {
		ThumbSizeUrl = thumbSizeUrl;
	}

	public String getCountdownTime() {
		return CountdownTime;
	}

	public void setCountdownTime(String countdownTime) {
		CountdownTime = countdownTime;
	}

}
