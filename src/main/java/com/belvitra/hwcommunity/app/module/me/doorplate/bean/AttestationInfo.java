/*
 * Holds door-plate certification details: village, building, unit and room numbers, plus apply
 * address, apply id and auth status. The class is marked @Deprecated and does not extend BaseBean.
 * Every getter except getApplyAddress maps a null or empty value to "" through
 * CommonCheckUtil.isEmpty.
 */
package com.belvitra.hwcommunity.app.module.me.doorplate.bean;

import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;

/**
 * Description:认证信息
 */
@Deprecated
public class AttestationInfo {
	private String villageName;
	private String buildingNo;
	private String unitNo;
	private String roomNo;
	/**
	 * This is the only field whose getter skips the empty check.
	 */
	private String applyAddress;
	private String applyId;
	/**
	 * Kept as a string, so its values are decided by the server payload and not checked here.
	 */
	private String authStatus;
	
	public String getVillageName() {
		return CommonCheckUtil.isEmpty(villageName) ? "" : villageName;
	}
	public void setVillageName(String villageName) {
		this.villageName = villageName;
	}
	public String getBuildingNo() {
		return CommonCheckUtil.isEmpty(buildingNo) ? "" : buildingNo;
	}
	public void setBuildingNo(String buildingNo) {
		this.buildingNo = buildingNo;
	}
	public String getUnitNo() {
		return CommonCheckUtil.isEmpty(unitNo) ? "" : unitNo;
	}
	public void setUnitNo(String unitNo) {
		this.unitNo = unitNo;
	}
	public String getRoomNo() {
		return CommonCheckUtil.isEmpty(roomNo) ? "" : roomNo;
	}
	public void setRoomNo(String roomNo) {
		this.roomNo = roomNo;
	}
	public String getApplyAddress() {
		// Returns the stored value as is, so this can be null, unlike the sibling getters.
		return applyAddress ;
	}
	public void setApplyAddress(String applyAddress) {
		this.applyAddress = applyAddress;
	}
	public String getAuthStatus() {
		return CommonCheckUtil.isEmpty(authStatus) ? "" : authStatus;
	}
	public void setAuthStatus(String authStatus) {
		this.authStatus = authStatus;
	}
	public String getApplyId() {
		return CommonCheckUtil.isEmpty(applyId) ? "" : applyId;
	}
	public void setApplyId(String applyId) {
		this.applyId = applyId;
	}
}
