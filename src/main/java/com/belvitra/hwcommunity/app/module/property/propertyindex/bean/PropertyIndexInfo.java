/*
 * Holds the property home-page data carried inside BeanPropertyIndexInfo: identity, name, intro,
 * address, opening time, operating status, phone numbers, latest announcement and an unread-notice
 * flag. The name, intro, address and openTime getters pass the field through
 * CommonStringUtil.getString. tenementId, coStatus, tenementTel, topic and hasUnread come back
 * exactly as stored, so callers must expect null there. Two boolean helpers turn the nullable
 * Integer fields into flags, and isHasUnread also writes a default back into its field.
 */
package com.belvitra.hwcommunity.app.module.property.propertyindex.bean;

import com.belvitra.hwcommunity.common.utils.CommonStringUtil;

import java.io.Serializable;
import java.util.List;

/**
 *	物业首页信息
 */
public class PropertyIndexInfo implements Serializable {

	private static final long serialVersionUID = 2224924305813770627L;
	private String tenementId;//物业id
	private String name;//物业名称
	private String intro;//介绍
	private String address;//地址
	private String openTime;//开门时间
	private Integer coStatus;//物业经营状态
	private List<String> tenementTel;//物业电话
	private PropertyAnnouncementItem topic;//最新物业公告
	private Integer hasUnread;//是否有未读通知（0：没有）
	
	public String getTenementId() {
		return tenementId;
	}
	public void setTenementId(String tenementId) {
		this.tenementId = tenementId;
	}
	public String getName() {
		return CommonStringUtil.getString(name);
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getIntro() {
		return CommonStringUtil.getString(intro);
	}
	public void setIntro(String intro) {
		this.intro = intro;
	}
	public String getAddress() {
		return CommonStringUtil.getString(address);
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getOpenTime() {
		return CommonStringUtil.getString(openTime);
	}
	public void setOpenTime(String openTime) {
		this.openTime = openTime;
	}
	public Integer getCoStatus() {
		return coStatus;
	}
	public void setCoStatus(Integer coStatus) {
		this.coStatus = coStatus;
	}
	/**
	 * True only when coStatus is set and is not 1: null gives false, 1 gives false, while 0 or 2
	 * give true.
	 */
	public boolean isCostatus(){
		return coStatus!=null&&coStatus!=1;
	}
	public List<String> getTenementTel() {
		return tenementTel;
	}
	public void setTenementTel(List<String> tenementTel) {
		this.tenementTel = tenementTel;
	}
	public PropertyAnnouncementItem getTopic() {
		return topic;
	}
	public void setTopic(PropertyAnnouncementItem topic) {
		this.topic = topic;
	}
	public Integer getHasUnread() {
		return hasUnread;
	}
	public void setHasUnread(Integer hasUnread) {
		this.hasUnread = hasUnread;
	}
	/**
	 * A missing value is treated as 0 and that 0 is stored in the field, so after this call
	 * getHasUnread returns 0 instead of null. Any non-zero value, such as 1, reads as true.
	 */
	public boolean isHasUnread() {
		if (hasUnread==null) {
			hasUnread = 0;
		}
		return hasUnread!=0;
	}

}
