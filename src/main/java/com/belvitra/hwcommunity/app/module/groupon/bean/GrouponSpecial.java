package com.belvitra.hwcommunity.app.module.groupon.bean;

import java.io.Serializable;

/**
 * A group-buy special (专场) shown in the strip on the group-buy home. sellTime and currentTime
 * are server times in milliseconds; the special opens at sellTime.
 */
public class GrouponSpecial implements Serializable {

	private static final long serialVersionUID = 5719311870620781236L;

	private String id;
	private String groupName;
	private String groupPicture;
	private Long sellTime;
	private Long currentTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getGroupPicture() {
		return groupPicture;
	}

	public void setGroupPicture(String groupPicture) {
		this.groupPicture = groupPicture;
	}

	public Long getSellTime() {
		return sellTime;
	}

	public void setSellTime(Long sellTime) {
		this.sellTime = sellTime;
	}

	public Long getCurrentTime() {
		return currentTime;
	}

	public void setCurrentTime(Long currentTime) {
		this.currentTime = currentTime;
	}
}
