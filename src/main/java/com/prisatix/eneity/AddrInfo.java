/*
 * Holds one address as read-only strings. It is Serializable so Center_FuncFiveActivity can pass
 * it to VirAddrActivity as the addrInfo extra.
 */
package com.prisatix.eneity;

import java.io.Serializable;

/**
 * 功能：虚拟地址(手机号、QQ号)
 */
public class AddrInfo implements Serializable {

	/**
	 * A fixed version keeps a serialized copy readable across builds.
	 */
	private static final long serialVersionUID = 1L;

	private String Address_id;// 地址ID
	private String Phone;// 手机号
	private String QQ;// QQ号
	private String IsDefault;// 是否默认(1 默认)

	public String getAddress_id() {
		return Address_id;
	}

	public String getPhone() {
		return Phone;
	}

	public String getQQ() {
		return QQ;
	}

	public String getIsDefault() {
		return IsDefault;
	}

}
