/*
 * Wraps one image location, a local file path or a network address, as a serializable value so
 * lists of them fit into "imgs" extras.
 */
package com.belvitra.hwcommunity.app.module.photo.bean;

import java.io.Serializable;

/**
 * 一张图片: 本地文件路径或网络地址
 */
public class PhotoItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String imgPath;

	/**
	 * Leaves the path null until setImgPath is called.
	 */
	public PhotoItem() {
	}

	public PhotoItem(String imgPath) {
		this.imgPath = imgPath;
	}

	public String getImgPath() {
		return imgPath;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}
}
