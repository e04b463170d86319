/*
 * Holds one member's profile and balance values as plain strings, each read and written through
 * its own getter and setter with no checks, so null or any text is stored as given. Being
 * Serializable lets an instance be passed or stored whole.
 */
package com.prisatix.eneity;

import java.io.Serializable;

/**
 * 功能：会员信息类
 */
public class MemberInfo implements Serializable {

	/**
	 * Kept at 1 so serialized instances stay readable after compatible changes such as added
	 * fields; changing it makes earlier serialized forms fail to load.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Field names start with capitals and mix in underscores. If the object is filled by Gson with
	 * default settings, such as the shared ConstantsPub.gson, each name must equal its JSON key
	 * exactly, case included, or that field stays null.
	 */
	private String Account_id;// 用户ID
	private String Accountname;// 用户名称
	private String Nickname;// 昵称
	private String QQ;// qq
	private String Phone;// 电话
	private String Head_url;// 头像
	/**
	 * Credit, both money fields, the level and the two counts are strings as well, so callers must
	 * parse them before doing arithmetic and must handle empty or non-numeric text.
	 */
	private String Credit;// 积分
	private String Qmoney;// 夺宝币
	private String Cmoney;// 充值币
	private String LV;// 用户等级
	private String HongBaoCount;// 红包数
	private String NewsCount;// 新消息数
	private String Td_picurl;// 慈善图标
	private String Td_id;// 慈善ID

	public String getAccount_id() {
		return Account_id;
	}

	public void setAccount_id(String account_id) {
		Account_id = account_id;
	}

	public String getAccountname() {
		return Accountname;
	}

	public void setAccountname(String accountname) {
		Accountname = accountname;
	}

	public String getNickname() {
		return Nickname;
	}

	public void setNickname(String nickname) {
		Nickname = nickname;
	}

	public String getQQ() {
		return QQ;
	}

	public void setQQ(String qQ) {
		QQ = qQ;
	}

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	public String getHead_url() {
		return Head_url;
	}

	public void setHead_url(String head_url) {
		Head_url = head_url;
	}

	public String getTd_picurl() {
		return Td_picurl;
	}

	public void setTd_picurl(String td_picurl) {
		Td_picurl = td_picurl;
	}

	public String getTd_id() {
		return Td_id;
	}

	public void setTd_id(String td_id) {
		Td_id = td_id;
	}

	public String getCredit() {
		return Credit;
	}

	public void setCredit(String credit) {
		Credit = credit;
	}

	public String getQmoney() {
		return Qmoney;
	}

	public void setQmoney(String qmoney) {
		Qmoney = qmoney;
	}

	public String getHongBaoCount() {
		return HongBaoCount;
	}

	public void setHongBaoCount(String hongBaoCount) {
		HongBaoCount = hongBaoCount;
	}

	public String getNewsCount() {
		return NewsCount;
	}

	public void setNewsCount(String newsCount) {
		NewsCount = newsCount;
	}

	public String getCmoney() {
		return Cmoney;
	}

	public void setCmoney(String cmoney) {
		Cmoney = cmoney;
	}

	public String getLV() {
		return LV;
	}

	public void setLV(String lV) {
		LV = lV;
	}

}
