/*
 * Category id and name; H_GoodsTypeAdapter shows TypeName as a row.
 */
package com.prisatix.eneity;

/**
 * 功能：商品分类
 */
public class TypeInfo {

	private String Type_id;// 分类ID
	private String TypeName;// 分类名称

	public String getType_id() {
		return Type_id;
	}

	public String getTypeName() {
		return TypeName;
	}

}
