/*
 * Holds one authentication application as returned by the server, including its status code and
 * address fields. The string getters return "" whenever CommonCheckUtil.isEmpty accepts the stored
 * value. The four is… predicates classify the raw authStatus: "0", "1", "2", and "3" or empty.
 * Each of these matches exactly one predicate, and any other value matches none of them.
 */
package com.belvitra.hwcommunity.app.user.bean;

import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;

import java.io.Serializable;

public class AuthStatus implements Serializable {

	/**
	 * A fixed value, so serialized instances stay readable after compatible changes to the fields.
	 */
	private static final long serialVersionUID = -1731159111414956584L;
	private String applyId; //认证申请编号
	private String authStatus; //认证状态  0 待审核 1 邮寄中 2成功 3允许修改
	private String roomNo; //房号
	private String buildingNo; //楼号
	private String villageName; //  小区名字
	private String unitNo;  //单元
	private String applyAddress;  //地址
	private boolean quickToBuy;  //是否满员免认证买

	
	public boolean isQuickToBuy() {
		return quickToBuy;
	}
	public void setQuickToBuy(boolean quickToBuy) {
		this.quickToBuy = quickToBuy;
	}
	public String getApplyAddress() {
		return applyAddress;
	}
	public void setApplyAddress(String applyAddress) {
		this.applyAddress = applyAddress;
	}
	public String getAuthStatus() {
		// Lets callers compare or concatenate the status without null checks. The predicates below
		// still read the raw field.
		return CommonCheckUtil.isEmpty(authStatus)?"":authStatus;
	}
	public void setAuthStatus(String authStatus) {
		this.authStatus = authStatus;
	}
	public String getBuildingNo() {
		return CommonCheckUtil.isEmpty(buildingNo)?"":buildingNo;
	}
	public void setBuildingNo(String buildingNo) {
		this.buildingNo = buildingNo;
	}
	public String getRoomNo() {
		return CommonCheckUtil.isEmpty(roomNo)?"":roomNo;
	}
	public void setRoomNo(String roomNo) {
		this.roomNo = roomNo;
	}
	public String getUnitNo() {
		return CommonCheckUtil.isEmpty(unitNo)?"":unitNo;
	}
	public void setUnitNo(String unitNo) {
		this.unitNo = unitNo;
	}
	public String getApplyId() {
		return CommonCheckUtil.isEmpty(applyId)?"":applyId;
	}
	public void setApplyId(String applyId) {
		this.applyId = applyId;
	}
	public String getVillageName() {
		return CommonCheckUtil.isEmpty(villageName)?"":villageName;
	}
	public void setVillageName(String villageName) {
		this.villageName = villageName;
	}
	
	public boolean isAuthStatus(){
		// Only "2" counts as authenticated. UserHelper stores this success in the user cache.
		return authStatus != null && "2".equals(authStatus);
	}
	
	public boolean isAuthStatusFor(){
		return authStatus != null && "1".equals(authStatus);
	}
	
	public boolean isAuthStatusNo(){
		// Unlike the other three predicates, this also accepts null or an empty status, so a reply
		// with no status is treated as unauthenticated and prompts the user.
		return "3".equals(authStatus) || CommonCheckUtil.isEmpty(authStatus);
	}
	
	public boolean isAuthStatusAudit(){
		return authStatus != null && "0".equals(authStatus);
	}

	
	
}
