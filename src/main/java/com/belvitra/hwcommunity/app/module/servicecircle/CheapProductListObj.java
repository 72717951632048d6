/*
 * Holds one product entry with id, status code, name, description, small and large images and
 * lowest bid. Only getLowestPrice changes a value on read, turning null into an empty string.
 */
package com.belvitra.hwcommunity.app.module.servicecircle;

import com.belvitra.hwcommunity.app.module.me.bean.BaseBean;

/**
 * 砍价宝商品(cutIndex.do 的 productDtoList 一项): 头部轮播和出价用
 */
public class CheapProductListObj extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String id; // 商品id
	/**
	 * This is an int rather than a String, so an unset field is 0 and reads as not started.
	 */
	private int productStatus; // 0 未开始, 1 砍价中
	private String productName; // 商品名
	private String remark; // 商品介绍
	private String smallImg; // 小图
	private String bigImg; // 大图
	private String lowestPrice; // 最低出价

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getProductStatus() {
		return productStatus;
	}

	public void setProductStatus(int productStatus) {
		this.productStatus = productStatus;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getSmallImg() {
		return smallImg;
	}

	public void setSmallImg(String smallImg) {
		this.smallImg = smallImg;
	}

	public String getBigImg() {
		return bigImg;
	}

	public void setBigImg(String bigImg) {
		this.bigImg = bigImg;
	}

	/**
	 * 没有最低出价时为 ""
	 */
	public String getLowestPrice() {
		// Returning "" instead of null lets callers concatenate or set the text without a null
		// check.
		return lowestPrice == null ? "" : lowestPrice;
	}

	public void setLowestPrice(String lowestPrice) {
		this.lowestPrice = lowestPrice;
	}
}
