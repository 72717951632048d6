/*
 * Stores a listing's activity details, namely id, count, time, discount, sharing reward and title,
 * as strings for display. Every getter passes its field and an empty fallback to
 * CommonCheckUtil.replaceEmptyString, so what counts as empty is decided there, while the setters
 * keep values as given.
 */
package com.belvitra.hwcommunity.app.module.me.bean;

import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;

public class HouseDetailActivityBean extends BaseBean {

	private static final long serialVersionUID = -366099942661868130L;
	
	/**
	 * Fields have package access, so classes in this package can read or write them directly and
	 * bypass the getters' fallback.
	 */
	String activityId;
	String activityNum;
	String activityTime;
	String activityDiscount;
	String sharingReward;
	String title;
	
	public String getActivityId() {
	    return CommonCheckUtil.replaceEmptyString(activityId, "");
    }
	public void setActivityId(String activityId) {
	    this.activityId = activityId;
    }
	public String getActivityNum() {
	    return CommonCheckUtil.replaceEmptyString(activityNum, "");
    }
	public void setActivityNum(String activityNum) {
	    this.activityNum = activityNum;
    }
	public String getActivityTime() {
	    return CommonCheckUtil.replaceEmptyString(activityTime, "");
    }
	public void setActivityTime(String activityTime) {
	    this.activityTime = activityTime;
    }
	public String getActivityDiscount() {
	    return CommonCheckUtil.replaceEmptyString(activityDiscount, "");
    }
	public void setActivityDiscount(String activityDiscount) {
	    this.activityDiscount = activityDiscount;
    }
	
	
	public String getSharingReward() {
	    return CommonCheckUtil.replaceEmptyString(sharingReward, "");
    }
	public void setSharingReward(String sharingReward) {
	    this.sharingReward = sharingReward;
    }
	public String getTitle() {
	    return CommonCheckUtil.replaceEmptyString(title, "");
    }
	public void setTitle(String title) {
	    this.title = title;
    }

}
