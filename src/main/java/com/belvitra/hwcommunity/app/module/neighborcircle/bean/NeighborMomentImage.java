/*
 * Holds one post image with its original and compressed addresses. The compressed width and height
 * are boxed Integers, so a missing size stays null instead of 0 and must be checked before
 * unboxing.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.bean;

import java.io.Serializable;

/**
 * 邻里圈动态图片：原图与压缩图地址，压缩图宽高用于单图显示
 */
public class NeighborMomentImage implements Serializable {

	private static final long serialVersionUID = -3541069457786237853L;

	private String imageUrl;
	private String compressImageUrl;
	private Integer compressWidth;
	private Integer compressHeight;

	public String getImageUrl() {
		return imageUrl;
	}

	public String getCompressImageUrl() {
		return compressImageUrl;
	}

	public Integer getCompressWidth() {
		return compressWidth;
	}

	public Integer getCompressHeight() {
		return compressHeight;
	}
}
