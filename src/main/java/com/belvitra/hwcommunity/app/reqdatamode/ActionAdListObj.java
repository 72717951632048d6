/*
 * Holds one activity banner as four strings: an id, a name, a picture address and the address the
 * banner leads to. It has no logic and returns each value as stored, null when unset. It is
 * Serializable through BaseEntity.
 */
package com.belvitra.hwcommunity.app.reqdatamode;

/**
 * An activity banner of the service page.
 */
public class ActionAdListObj extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private String activityId;
	private String activityName;
	private String activityPictureURL;
	private String activityURL;

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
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

	public String getActivityURL() {
		return activityURL;
	}

	public void setActivityURL(String activityURL) {
		this.activityURL = activityURL;
	}
}
