/*
 * Serializable data holder for one booked red packet, with a getter and setter pair for each
 * field. The status codes are kept as strings, so callers compare text rather than numbers.
 */
package com.belvitra.hwcommunity.app.module.me.bean;

/**
 * A booked red packet (activity/myRedPackage.do, list "appointment"): status "-1" expired, "0" locked, "1" open; effectiveTimeMills is the time left in ms.
 */
public class Appointment extends BaseBean {

	/**
	 * Fixed version number so serialized instances passed between screens stay compatible while
	 * the fields are unchanged.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String redId;
	private String activityName;
	private String minReward;
	private String rewardMoney;
	private String status;
	/**
	 * A primitive long, so an absent value reads as 0 rather than null.
	 */
	private long effectiveTimeMills;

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

	public String getMinReward() {
		return minReward;
	}

	public void setMinReward(String minReward) {
		this.minReward = minReward;
	}

	public String getRewardMoney() {
		return rewardMoney;
	}

	public void setRewardMoney(String rewardMoney) {
		this.rewardMoney = rewardMoney;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public long getEffectiveTimeMills() {
		return effectiveTimeMills;
	}

	public void setEffectiveTimeMills(long effectiveTimeMills) {
		this.effectiveTimeMills = effectiveTimeMills;
	}

}
