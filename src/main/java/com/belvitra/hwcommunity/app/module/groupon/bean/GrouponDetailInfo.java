package com.belvitra.hwcommunity.app.module.groupon.bean;

import java.io.Serializable;

/**
 * One card of the goods explanation (GrouponDetail.productExplanation): a title, a text and
 * picture, a comma-separated list of image file names.
 */
public class GrouponDetailInfo implements Serializable {

	private static final long serialVersionUID = -3016440283622761458L;

	private String title;
	private String content;
	private String picture;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}
}
