/*
 * Holds only a profile's hobby array. With the sample value, splitting hobbyList[0] on "," gives
 * two tags.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.bean;

import com.belvitra.hwcommunity.app.module.me.bean.BaseBean;

/**
 * 个人主页用户信息
 */
public class UserDetail extends BaseBean {

	private static final long serialVersionUID = -1563011960478426913L;

	/**
	 * 兴趣标签，第一个元素为逗号分隔的标签串，如"读书的考拉,跑步的考拉"
	 */
	private String[] hobbyList;

	/**
	 * Returns the stored array itself, which may be null.
	 */
	public String[] getHobbyList() {
		return hobbyList;
	}

	public void setHobbyList(String[] hobbyList) {
		this.hobbyList = hobbyList;
	}
}
