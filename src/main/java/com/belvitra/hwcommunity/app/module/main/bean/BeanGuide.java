/*
 * Serializable pair of image resource ids, one for the top and one for the bottom of a guide page,
 * set in the constructor and changeable through setters.
 */
package com.belvitra.hwcommunity.app.module.main.bean;

import java.io.Serializable;

public class BeanGuide implements Serializable{

	private int topImgRes;
	
	private int bottomImgRes;
	
	public BeanGuide(int topImgRes, int bottomImgRes) {
		this.topImgRes = topImgRes;
		this.bottomImgRes = bottomImgRes;
	}

	public int getTopImgRes() {
		return topImgRes;
	}

	public void setTopImgRes(int topImg) {
		this.topImgRes = topImg;
	}

	public int getBottomImgRes() {
		return bottomImgRes;
	}

	public void setBottomImgRes(int bottomImg) {
		this.bottomImgRes = bottomImg;
	}
	
}
