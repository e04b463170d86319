/*
 * Reply for join records: a list of ElementsEntity, one per join. Each entry is Serializable, so
 * Center_MyCodeActivity can receive a single record as the recordInfo extra.
 */
package com.prisatix.eneity;

import java.io.Serializable;
import java.util.List;

/**
 * 功能：参与记录
 */
public class IndianaInfo {

	/**
	 * This is null, not an empty list, when the reply has no Elements.
	 */
	private List<ElementsEntity> Elements;// 记录

	public List<ElementsEntity> getElements() {
		return Elements;
	}

	/**
	 * Only the entries are Serializable, not the outer class, so only single records go into
	 * Intents.
	 */
	public static class ElementsEntity implements Serializable {
		private static final long serialVersionUID = 1L;
		private String Product_id;// 商品ID
		private String Imgurl;// 头像
		private String Nickname;// 昵称
		private String City;// 城市
		private String Account_ip;// IP
		private String JoinNumber;// 参与人次
		private String DateBind;// 参与时间

		public String getProduct_id() {
			return Product_id;
		}

		public String getImgurl() {
			return Imgurl;
		}

		public String getNickname() {
			return Nickname;
		}

		public String getCity() {
			return City;
		}

		public String getAccount_ip() {
			return Account_ip;
		}

		public String getJoinNumber() {
			return JoinNumber;
		}

		public String getDateBind() {
			return DateBind;
		}
	}
}
