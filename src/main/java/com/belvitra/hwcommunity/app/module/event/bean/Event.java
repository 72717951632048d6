/*
 * Holds one activity entry from a server list reply, which MyEventListResp wraps as a list. Each
 * @Expose and @SerializedName pair ties a field to the JSON key of the same name. Getters smooth
 * missing data: a null id or empty date becomes an empty string, and a null status becomes -1.
 * activityFee and isShowEmptyView carry no @Expose, so a Gson built with
 * excludeFieldsWithoutExposeAnnotation leaves them at their defaults.
 */
package com.belvitra.hwcommunity.app.module.event.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.NumberUtil;

import java.io.Serializable;

public class Event implements Serializable {

	private static final long serialVersionUID = 6668223978107736615L;

	@Expose
	@SerializedName("activityAddress")
	private String activityAddress;

	@Expose
	@SerializedName("activityDate")
	private String activityDate;

	@Expose
	@SerializedName("activityName")
	private String activityName;

	@Expose
	@SerializedName("activityId")
	private Long activityId;

	@Expose
	@SerializedName("activityStatus")
	private Integer activityStatus;

	@Expose
	@SerializedName("activityLocation")
	private String activityLocation;

	@Expose
	@SerializedName("activitySmallPicture")
	private String activitySmallPicture;

	public boolean isShowEmptyView() {
		return isShowEmptyView;
	}

	public void setShowEmptyView(boolean isShowEmptyView) {
		this.isShowEmptyView = isShowEmptyView;
	}

	/**
	 * Defaults to false and has no JSON key, so only setShowEmptyView changes it.
	 */
	private boolean isShowEmptyView = false;

	private Double activityFee;

	public Double getActivityFee() {
		return activityFee;
	}

	public void setActivityFee(Double activityFee) {
		this.activityFee = activityFee;
	}

	/**
	 * A null fee or one equal to 0 yields 免费; any other value, say 25.0, becomes
	 * NumberUtil.format(25.0) followed by 元.
	 */
	public String getActivityFeeString() {
		return (activityFee != null && 0 != activityFee) ? NumberUtil
				.format(activityFee) + "元" : "免费";
	}

	public Long getActivityId() {
		return activityId;
	}

	public String getActivityIdStr() {
		return null == activityId ? "" : activityId.toString();
	}

	public void setActivityId(Long activityId) {
		this.activityId = activityId;
	}

	/**
	 * Null or empty dates, as CommonCheckUtil.isEmpty judges them, come back as an empty string;
	 * any other date passes through CommonCheckUtil.ToDBC first.
	 */
	public String getActivityDate() {
		return CommonCheckUtil.isEmpty(activityDate) ? "" : CommonCheckUtil
				.ToDBC(activityDate);
	}

	public void setActivityDate(String activityDate) {
		this.activityDate = activityDate;
	}

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public String getActivityAddress() {
		return activityAddress;
	}

	public void setActivityAddress(String activityAddress) {
		this.activityAddress = activityAddress;
	}

	/**
	 * A missing status reads as -1, outside the 0 to 4 codes EventDescription defines, so unboxing
	 * at call sites never meets null.
	 */
	public Integer getActivityStatus() {
		return null == activityStatus ? -1 : activityStatus;
	}

	public void setActivityStatus(Integer activityStatus) {
		this.activityStatus = activityStatus;
	}

	public String getActivitySmallPicture() {
		return activitySmallPicture;
	}

	public void setActivitySmallPicture(String activitySmallPicture) {
		this.activitySmallPicture = activitySmallPicture;
	}

	public String getActivityLocation() {
		return activityLocation;
	}

	public void setActivityLocation(String activityLocation) {
		this.activityLocation = activityLocation;
	}
}
