/*
 * Describes one shipped order as strings set and read through plain accessors. It holds order and
 * product identifiers, the product name and picture, the term, the Address text and the deliver
 * date.
 */
package com.prisatix.eneity;

import java.io.Serializable;

/**
 * 实体类:获得的物流信息
 */
public class WLogInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Order_id and OrderNumber are separate values, and neither accessor derives one from the
	 * other.
	 */
	private String Order_id;// 订单ID
	private String OrderNumber;// 订单号码
	private String Product_id;// 商品ID
	/**
	 * P_Term_id and ProductTerm carry the same comment but are separate fields with their own
	 * accessors, so setting one leaves the other unchanged.
	 */
	private String P_Term_id;// 商品期号
	private String ProductName;// 商品名称
	private String PicUrl;// 商品图片
	private String ProductTerm;// 商品期号
	private String Address;// 商品物流
	/**
	 * Kept as received text; comparing or formatting dates needs parsing first.
	 */
	private String DeliverDate;// 发货日期
	
	public String getOrder_id() {
		return Order_id;
	}

	public void setOrder_id(String order_id) {
		Order_id = order_id;
	}

	public String getOrderNumber() {
		return OrderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		OrderNumber = orderNumber;
	}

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

	public String getProductName() {
		return ProductName;
	}

	public void setProductName(String productName) {
		ProductName = productName;
	}

	public String getPicUrl() {
		return PicUrl;
	}

	public void setPicUrl(String picUrl) {
		PicUrl = picUrl;
	}

	public String getProductTerm() {
		return ProductTerm;
	}

	public void setProductTerm(String productTerm) {
		ProductTerm = productTerm;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getDeliverDate() {
		return DeliverDate;
	}

	public void setDeliverDate(String deliverDate) {
		DeliverDate = deliverDate;
	}

}
