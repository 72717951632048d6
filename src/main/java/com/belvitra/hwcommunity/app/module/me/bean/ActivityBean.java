/*
 * Plain mutable holder for an activity's id, link, name and picture link, all strings: each getter
 * returns exactly what its setter stored, with no checks or defaults, so an unset field reads as
 * null.
 */
package com.belvitra.hwcommunity.app.module.me.bean;

public class ActivityBean extends BaseBean {

	private static final long serialVersionUID = 1L;
	
	private String activityId;
	private String activityURL;
	private String activityName;
	private String activityPictureURL;
	
	
	public String getActivityId() {
		return activityId;
	}
	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}
	public String getActivityURL() {
		return activityURL;
	}
	public void setActivityURL(String activityURL) {
		this.activityURL = activityURL;
	}
	public String getActivityName() {
		return activityName;
	}
	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}
	public String getActivityPictureURL() {
		return activityPictureURL;
	}
	public void setActivityPictureURL(String activityPictureURL) {
		this.activityPictureURL = activityPictureURL;
	}

}
