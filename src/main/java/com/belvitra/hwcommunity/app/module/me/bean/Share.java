/*
 * Holds one red packet won by sharing as a plain mutable bean: each field has a getter and setter,
 * and nothing is checked or converted.
 */
package com.belvitra.hwcommunity.app.module.me.bean;

/**
 * A red packet won by sharing (activity/myRedPackage.do, list "share").
 */
public class Share extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String id;
	private String redId;
	private String activityName;
	private String rewardTime;
	/**
	 * The reward money is kept as text. Any caller that needs to do arithmetic must parse it and
	 * handle a null or malformed value itself.
	 */
	private String rewardMoney;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRedId() {
		return redId;
	}

	public void setRedId(String redId) {
		this.redId = redId;
	}

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public String getRewardTime() {
		return rewardTime;
	}

	public void setRewardTime(String rewardTime) {
		this.rewardTime = rewardTime;
	}

	public String getRewardMoney() {
		return rewardMoney;
	}

	public void setRewardMoney(String rewardMoney) {
		this.rewardMoney = rewardMoney;
	}

}
