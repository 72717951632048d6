package com.belvitra.hwcommunity.app.module.me.doorplate.bean;

import android.text.TextUtils;

import com.belvitra.hwcommunity.app.module.me.bean.BaseBean;

/**
 * Description:可修改门牌号的信息
 */
public class DoorPlateInfoBean extends BaseBean{

	private static final long serialVersionUID = 6151295189944010742L;
	
	private String villageId;
	private String buildingNo;
	private String unitNo;
	private String roomNo;
	
	/**
	 * @return the villageId
	 */
	public String getVillageId() {
		// villageId has no fallback, unlike the three address parts below, so it can be returned
		// as null.
		return villageId;
	}
	/**
	 * @param villageId the villageId to set
	 */
	public void setVillageId(String villageId) {
		this.villageId = villageId;
	}
	/**
	 * @return the buildingNo
	 */
	public String getBuildingNo() {
		// TextUtils.isEmpty treats both null and zero length as empty, so building, unit and room
		// numbers never come back null.
		return TextUtils.isEmpty(buildingNo)?"":buildingNo;
	}
	/**
	 * @param buildingNo the buildingNo to set
	 */
	public void setBuildingNo(String buildingNo) {
		this.buildingNo = buildingNo;
	}
	/**
	 * @return the unitNo
	 */
	public String getUnitNo() {
		return TextUtils.isEmpty(unitNo)?"":unitNo;
	}
	/**
	 * @param unitNo the unitNo to set
	 */
	public void setUnitNo(String unitNo) {
		this.unitNo = unitNo;
	}
	/**
	 * @return the roomNo
	 */
	public String getRoomNo() {
		return TextUtils.isEmpty(roomNo)?"":roomNo;
	}
	/**
	 * @param roomNo the roomNo to set
	 */
	public void setRoomNo(String roomNo) {
		this.roomNo = roomNo;
	}
}
