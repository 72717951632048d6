/*
 * Holds the detail of one activity, carried as the payload of EventDescriptionResp. Raw server
 * values stay in the fields, and getters shape them for display. Some strings default to empty,
 * the fee becomes text, and the four date and time fields merge into one duration line. The three
 * wrapped user lists unwrap to plain lists that are never null. Integer flags follow one rule in
 * the boolean helpers: nonzero means yes, and activityStatus is returned unchanged, possibly null.
 */
package com.belvitra.hwcommunity.app.module.event.bean;

import com.belvitra.hwcommunity.common.http.bean.BaseServerRespListData;
import com.belvitra.hwcommunity.common.utils.NumberUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Description:活动详情
 */
public class EventDescription implements Serializable {
	private static final long serialVersionUID = -8304856408960010707L;

	/**
	 * 活动状态（报名中）
	 */
	public static final int SIGNING = 0;

	/**
	 * 活动状态（报名结束）
	 */
	public static final int SIGN_END = 1;
	/**
	 * 活动状态（举办中）
	 */
	public static final int HOLDING = 2;
	/**
	 * 活动状态（已取消）
	 */
	public static final int CANCELLED = 3;
	/**
	 * 活动状态（已结束）
	 */
	public static final int ENDED = 4;

	private String activityId;// 活动Id

	private String activityName;// 活动名称

	private String activityBigPicture;// 轮播效果图
	
	private String activitySmallPicture;// 列表展示小图

	private String activityStartDate;// 活动开始日期

	private String activityEndDate;// 活动结束日期

	private String activityStartTime;// 活动每天的开始时间

	private String activityEndTime;// 活动每天的结束时间

	private String signUpEndDate;// 报名结束时间

	private String activityLocation;// 活动地点

	private Integer activityRangeType;// 活动范围类型

	private Double activityFee;// 活动费用（免费或xx元）

	private Integer numOfPeopleThreshold;// 活动人数下限

	private Integer signUpCondition;// 活动报名准入条件: 0-谁都可以报名,非0-需要审核

	private Integer signUpQuota;// 活动报名人数限制

	private Integer activityStatus;// 活动状态：0-报名中,1-报名已结束,2-举办中,3-已取消,4-已结束

	/**
	 * Each of the three user lists arrives as a BaseServerRespListData wrapper; only its
	 * getContent list is exposed, through the list getters further down.
	 */
	private BaseServerRespListData<RelevantUser> activityPartakerList;// 参与人列表

	private BaseServerRespListData<RelevantUser> activityHostList;// 活动主办人列表

	private BaseServerRespListData<RelevantUser> activitySceneList;// 签到列表

	private String signUpPer;// 报名说明

	private String numOfPeopleThresholdStr;// 人数要求

	private String signUpEndDateStr;// 报名截止时间字符串

	private List<HyperTextItem> activityRemarkJson;// 备注信息

	/**
	 * These Integer flags use 0 for no and any other value for yes, as read by the boolean helpers
	 * further down.
	 */
	private Integer isQuotaFull;// 是否已满
	private Integer isRegistered;// 报名状态
	private Integer isCheckIn;// 签到状态
	private Integer isShowScene;// 是否显示活动现场
	private Integer isDisplay;// 是否展示底部栏
	private Integer isShowPubButton;// 是否展示晒一晒按钮

	private Integer registerCount;// 报名人数

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public String getActivityName() {
		// Null reads as an empty string, as activityLocation does too, so display code can take
		// the value directly.
		return null == activityName ? "" : activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public String getActivityBigPicture() {
		return activityBigPicture;
	}

	public void setActivityBigPicture(String activityBigPicture) {
		this.activityBigPicture = activityBigPicture;
	}

	public String getActivitySmallPicture() {
		return activitySmallPicture;
	}

	public void setActivitySmallPicture(String activitySmallPicture) {
		this.activitySmallPicture = activitySmallPicture;
	}

	public String getActivityStartDate() {
		return activityStartDate;
	}

	public void setActivityStartDate(String activityStartDate) {
		this.activityStartDate = activityStartDate;
	}

	public String getActivityEndDate() {
		return activityEndDate;
	}

	public void setActivityEndDate(String activityEndDate) {
		this.activityEndDate = activityEndDate;
	}

	public String getActivityStartTime() {
		return activityStartTime;
	}

	public void setActivityStartTime(String activityStartTime) {
		this.activityStartTime = activityStartTime;
	}

	public String getActivityEndTime() {
		return activityEndTime;
	}

	public void setActivityEndTime(String activityEndTime) {
		this.activityEndTime = activityEndTime;
	}

	public String getSignUpEndDate() {
		return signUpEndDate;
	}

	public void setSignUpEndDate(String signUpEndDate) {
		this.signUpEndDate = signUpEndDate;
	}

	public String getActivityLocation() {
		return null == activityLocation ? "" : activityLocation;
	}

	public void setActivityLocation(String activityLocation) {
		this.activityLocation = activityLocation;
	}

	public Integer getActivityRangeType() {
		return activityRangeType;
	}

	public void setActivityRangeType(Integer activityRangeType) {
		this.activityRangeType = activityRangeType;
	}

	public Double getActivityFee() {
		return activityFee;
	}

	/**
	 * Null or 0 yields 免费; any other fee, e.g. 12.5, becomes NumberUtil.saveDouleLength(2, 12.5)
	 * followed by 元, where Event uses NumberUtil.format instead.
	 */
	public String getActivityFeeString() {
		return (activityFee != null && 0 != activityFee) ? NumberUtil
				.saveDouleLength(2, activityFee) + "元" : "免费";
	}

	public void setActivityFee(Double activityFee) {
		this.activityFee = activityFee;
	}

	public Integer getNumOfPeopleThreshold() {
		return numOfPeopleThreshold;
	}

	public void setNumOfPeopleThreshold(Integer numOfPeopleThreshold) {
		this.numOfPeopleThreshold = numOfPeopleThreshold;
	}

	public Integer getSignUpCondition() {
		return signUpCondition;
	}

	public void setSignUpCondition(Integer signUpCondition) {
		this.signUpCondition = signUpCondition;
	}

	public Integer getSignUpQuota() {
		return signUpQuota;
	}

	public void setSignUpQuota(Integer signUpQuota) {
		this.signUpQuota = signUpQuota;
	}

	public Integer getActivityStatus() {
		return activityStatus;
	}

	public void setActivityStatus(Integer activityStatus) {
		this.activityStatus = activityStatus;
	}

	/**
	 * Starts from a fresh empty list and swaps in the wrapper's content only when both the wrapper
	 * and its content exist, so callers can iterate without a null check; the sponsor and check-in
	 * getters follow the same steps.
	 */
	public List<RelevantUser> getActivityParticipatorList() {
		List<RelevantUser> participatorList = new ArrayList<RelevantUser>();
		if (activityPartakerList != null
				&& activityPartakerList.getContent() != null) {
			participatorList = activityPartakerList.getContent();
		}
		return participatorList;
	}

	public List<RelevantUser> getActivitySponsorList() {
		List<RelevantUser> sponsorList = new ArrayList<RelevantUser>();
		if (activityHostList != null && activityHostList.getContent() != null) {
			sponsorList = activityHostList.getContent();
		}
		return sponsorList;
	}

	public List<RelevantUser> getActivityCheckinUserList() {
		List<RelevantUser> checkinUserList = new ArrayList<RelevantUser>();
		if (activitySceneList != null && activitySceneList.getContent() != null) {
			checkinUserList = activitySceneList.getContent();
		}
		return checkinUserList;
	}

	/**
	 * Null parts are overwritten with empty strings in the fields themselves, so after one call
	 * the plain getters for these four fields return an empty string rather than null.
	 */
	public String getActivityDuration() {
		if (activityStartDate == null) {
			activityStartDate = "";
		}
		if (activityEndDate == null) {
			activityEndDate = "";
		}
		if (activityStartTime == null) {
			activityStartTime = "";
		}
		if (activityEndTime == null) {
			activityEndTime = "";
		}
		String duration = null;
		// Equal dates give the one-day form, e.g. date D with times 09:00 and 17:00 yields "D
		// 09:00-17:00"; otherwise the range form "D1-D2 每天09:00-17:00". With all four fields
		// missing both dates are empty, so this branch yields " -".
		if (activityStartDate.equals(activityEndDate)) {
			duration = activityStartDate + " " + activityStartTime + "-"
					+ activityEndTime;
		} else {
			duration = activityStartDate + "-" + activityEndDate + " 每天"
					+ activityStartTime + "-" + activityEndTime;
		}
		return duration;
	}

	public String getSignUpPer() {
		return signUpPer;
	}

	public void setSignUpPer(String signUpPer) {
		this.signUpPer = signUpPer;
	}

	/**
	 * Null reads as an empty string, while signUpEndDateStr is returned as stored.
	 */
	public String getNumOfPeopleThresholdStr() {
		return (null == numOfPeopleThresholdStr) ? "" : numOfPeopleThresholdStr;
	}

	public void setNumOfPeopleThresholdStr(String numOfPeopleThresholdStr) {
		this.numOfPeopleThresholdStr = numOfPeopleThresholdStr;
	}

	public String getSignUpEndDateStr() {
		return signUpEndDateStr;
	}

	public void setSignUpEndDateStr(String signUpEndDateStr) {
		this.signUpEndDateStr = signUpEndDateStr;
	}

	public List<HyperTextItem> getActivityRemarkJson() {
		return activityRemarkJson;
	}

	public void setActivityRemarkJson(List<HyperTextItem> activityRemarkJson) {
		this.activityRemarkJson = activityRemarkJson;
	}

	public Integer getIsQuotaFull() {
		return isQuotaFull;
	}

	public void setIsQuotaFull(Integer isQuotaFull) {
		this.isQuotaFull = isQuotaFull;
	}

	public Integer getIsRegistered() {
		return isRegistered;
	}

	public void setIsRegistered(Integer isRegistered) {
		this.isRegistered = isRegistered;
	}

	/**
	 * isRegistered must be set before this call, because comparing with 0 unboxes it and a null
	 * value throws NullPointerException; isSignupFull has the same requirement for isQuotaFull.
	 */
	public boolean isSignuped() {
		return (isRegistered != 0);
	}

	public boolean isSignupFull() {
		return (isQuotaFull != 0);
	}

	public Integer getIsCheckIn() {
		return isCheckIn;
	}

	public void setIsCheckIn(Integer isCheckIn) {
		this.isCheckIn = isCheckIn;
	}

	public Integer getIsShowScene() {
		return isShowScene;
	}

	public void setIsShowScene(Integer isShowScene) {
		this.isShowScene = isShowScene;
	}

	public Integer getIsDisplay() {
		return isDisplay;
	}

	public void setIsDisplay(Integer isDisplay) {
		this.isDisplay = isDisplay;
	}

	/**
	 * Needs isShowScene non-null but does not test its value; the result then rests on isCheckIn
	 * being nonzero. isDisplayBottom applies the same gate to isDisplay.
	 */
	public boolean isCheckin() {
		return isShowScene != null && isCheckIn != null && isCheckIn != 0;
	}

	public boolean isDisplayBottom() {
		return isShowScene != null && isDisplay != null && isDisplay != 0;
	}

	public boolean isShowEventShow() {
		return isShowScene != null && isShowScene != 0;
	}

	/**
	 * A null condition counts as open sign-up and returns false.
	 */
	public boolean isNeedPermissionToSignUp() {
		return signUpCondition != null && signUpCondition != 0;
	}

	/**
	 * 是否显示发布按钮
	 */
	public boolean isShowPostButton() {
		// Null or 0 hides the button; isShowPubButton has a setter but no getter, so this is its
		// only read.
		return isShowPubButton != null && isShowPubButton != 0;
	}

	public void setIsShowPubButton(Integer isShowPubButton) {
		this.isShowPubButton = isShowPubButton;
	}

	public Integer getRegisterCount() {
		return registerCount;
	}

	public void setRegisterCount(Integer registerCount) {
		this.registerCount = registerCount;
	}

}
