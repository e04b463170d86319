/*
 * Product detail reply, Serializable along with its nested lists so it can be put in an Intent.
 * Every count arrives as a string, and a reader must parse it. Each PicUrl entry gives
 * ProImgAdapter one picture row.
 */
package com.prisatix.eneity;

import java.io.Serializable;
import java.util.List;

/**
 * 功能：商品详情 (GainDate 为 yyyy/MM/dd HH:mm:ss, 未满员时为空)
 */
public class ProDetailsInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String ProductName;// 商品名称
	/**
	 * The three counts are kept as sent: Remainder is the server's figure and is not worked out
	 * here. For example, NeedNumber 100 and JoinNumber 30 would go with a Remainder of 70.
	 */
	private String NeedNumber;// 总需人次
	private String JoinNumber;// 已参与人次
	private String Remainder;// 剩余人次
	private String GainDate;// 揭晓时间
	private String GainNickname;// 中奖者
	/**
	 * Each entry's Picurl is the address that ProImgAdapter loads; the list is null when the reply
	 * has none.
	 */
	private List<PicUrlEntity> PicUrl;// 商品图片
	private List<HonorManEntity> HonorMan;// 荣誉榜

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

	public String getGainDate() {
		return GainDate;
	}

	public String getGainNickname() {
		return GainNickname;
	}

	public List<PicUrlEntity> getPicUrl() {
		return PicUrl;
	}

	public List<HonorManEntity> getHonorMan() {
		return HonorMan;
	}

	/**
	 * Wraps a single picture address so the list maps straight from the reply's PicUrl array.
	 */
	public static class PicUrlEntity implements Serializable {
		private static final long serialVersionUID = 1L;
		private String Picurl;// 图片地址

		public String getPicurl() {
			return Picurl;
		}
	}

	/**
	 * TypeId: 1 沙发(第一个参与), 2 包尾(最后一个参与), 3 土豪(参与最多)
	 */
	public static class HonorManEntity implements Serializable {
		/**
		 * A fixed version keeps serialized honour entries readable across builds.
		 */
		private static final long serialVersionUID = 1L;
		private String TypeId;// 类型
		private String Nickname;// 昵称
		private String Imgurl;// 头像
		private String JoinCount;// 参与人次

		public String getTypeId() {
			return TypeId;
		}

		public String getNickname() {
			return Nickname;
		}

		public String getImgurl() {
			return Imgurl;
		}

		public String getJoinCount() {
			return JoinCount;
		}
	}
}
