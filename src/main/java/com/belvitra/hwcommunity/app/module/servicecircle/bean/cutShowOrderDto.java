/*
 * Holds a winner's product showcase: its id, text, the stored file key of its image and its
 * creation date. All values are strings. createTime is stored as received with no formatting
 * getter here, and the image field is a storage key rather than a URL, so display code must
 * convert both.
 */
package com.belvitra.hwcommunity.app.module.servicecircle.bean;

import com.belvitra.hwcommunity.app.module.me.bean.BaseBean;

/**
 * 中奖商品的晒单(往期详情 cutShowOrderDto)
 */
public class cutShowOrderDto extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String showOrderId; // 晒单id
	private String showContent; // 晒单内容
	private String mongodbKey; // 晒单图片
	private String createTime; // 晒单日期

	public String getShowOrderId() {
		return showOrderId;
	}

	public void setShowOrderId(String showOrderId) {
		this.showOrderId = showOrderId;
	}

	public String getShowContent() {
		return showContent;
	}

	public void setShowContent(String showContent) {
		this.showContent = showContent;
	}

	public String getMongodbKey() {
		return mongodbKey;
	}

	public void setMongodbKey(String mongodbKey) {
		this.mongodbKey = mongodbKey;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
