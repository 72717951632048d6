/*
 * Serializable holder for one vehicle's plate, owner, parking-space type, card ID and status, and
 * the payload that CarNoInfoResp carries. Every getter passes its field through
 * CommonCheckUtil.replaceEmptyString with "" as the second argument. Setters store the value
 * unchanged.
 */
package com.belvitra.hwcommunity.app.module.property.paycost.bean.park;

import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;

import java.io.Serializable;

public class CarNoInfoBean implements Serializable{
    /**
     * Fixed version ID: changing it makes instances serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    private String carNo;			//车牌号
    private String carOwner;		//车主名字
    private String carSpaceType;	//车位类型
    private String parkCardId;		//卡号
    private String status;
	public String getParkCardId() {
		return CommonCheckUtil.replaceEmptyString(parkCardId,"");
	}
	public void setParkCardId(String parkCardId) {
		this.parkCardId = parkCardId;
	}
	public String getStatus() {
		return CommonCheckUtil.replaceEmptyString(status,"");
	}
	public void setStatus(String status) {
		this.status = status;
	}
    public String getCarNo() {
		return CommonCheckUtil.replaceEmptyString(carNo,"");
	}
	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}
	public String getCarOwner() {
		return CommonCheckUtil.replaceEmptyString(carOwner,"");
	}
	public void setCarOwner(String carOwner) {
		this.carOwner = carOwner;
	}
	public String getCarSpaceType() {
		return CommonCheckUtil.replaceEmptyString(carSpaceType,"");
	}
	public void setCarSpaceType(String carSpaceType) {
		this.carSpaceType = carSpaceType;
	}
	/**
	 * Static accessor for the serialization ID. Java serialization reads the field itself, not
	 * this method.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	

}
