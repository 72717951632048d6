/*
 * Holds one floor-plan entry's picture, room, area and reference strings;
 * HouseDetailBean.getPichxArray collects getPic from each entry, with null values read back as "".
 */
package com.belvitra.hwcommunity.app.module.me.bean;

import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;

public class HouseDetail_HUXING extends BaseBean {
	private static final long serialVersionUID = 1L;
	/**
	 * 户型详情图
	 */
	String pic;
	/**
	 * 居室
	 */
	String room;
	/**
	 * 面积
	 */
	String area;
	String reference;
	
	public String getArea() {
		return CommonCheckUtil.replaceEmptyString(area, "");
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getPic() {
		return CommonCheckUtil.replaceEmptyString(pic, "");
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getReference() {
		// The square-metre sign is added even to the fallback, so a null reference gives "暂无资料㎡".
		return (reference==null?"暂无资料":reference) + "㎡";
	}
	public void setReference(String reference) {
		this.reference = reference;
	}
	public String getRoom() {
		return CommonCheckUtil.replaceEmptyString(room, "");
	}
	public void setRoom(String room) {
		this.room = room;
	}

}
