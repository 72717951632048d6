/*
 * Holds one signed-in account's profile, location, binding and wallet fields as strings, and turns
 * several of them into booleans or defaults for callers. UserCache copies these fields to and from
 * preferences, HttpUser reads the key through UserCache, and BeanUser carries a User as a server
 * response payload. Some getters replace null or empty with "" or another default, while others
 * return the raw field, so callers must check which kind they use. The source code drives
 * getLoginType and getIsGuestLogin.
 */
package com.belvitra.hwcommunity.app.user;

import android.text.TextUtils;

import com.belvitra.hwcommunity.app.module.me.bean.BaseBean;
import com.belvitra.hwcommunity.common.constants.LoginTypeConstants;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;

import java.io.Serializable;

public class User extends BaseBean implements Serializable {
	
	private static final long serialVersionUID = -380876057356376296L;
	private String telephoneNum;
	private String key;
	private boolean loginFlag;
	private String nickname;
	private String avatarUrl;
	private String gender;
	private String favorite;
	private String cityId;
	private String cityName;
	private String villageId;
	private String villageName;
	private String villageAddress;
	private String residentId;
	private String userId;
	private String tenementId;
	private String isGag;//是否被禁言 1：禁言
	private Integer source;
	/**
	 * Starts as "0" so isEnoughMoney can parse it before any setter runs, and setMoneyTotal never
	 * puts null here.
	 */
	private String moneyTotal = "0";
	private String openid;
	private String weixinNickname;
	private String isBindMobile;// 0:未绑定
	private String isBindWeixin;
	private String deviceId;
	private String coStatus;// 物业状态 0为成功
	private String isAuth;// 是否认证
	private String provinceId;
	private String provinceName;
	private String districtId;
	private String districtName;
	private String houseOwner;// 是否是房主
	private String shopId;
	
	public boolean isLoginFlag() {
		return loginFlag;
	}
	public String getShopId() {
		return shopId;
	}
	public void setShopId(String shopId) {
		this.shopId = shopId;
	}
	public String getProvinceId() {
		return provinceId;
	}
	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}
	public String getProvinceName() {
		return provinceName==null?"":provinceName;
	}
	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}
	public String getDistrictId() {
		return districtId==null?"":districtId;
	}
	public void setDistrictId(String districtId) {
		this.districtId = districtId;
	}
	public String getDistrictName() {
		return districtName==null?"":districtName;
	}
	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}
	public String getHouseOwner() {
		return houseOwner==null?"":houseOwner;
	}
	public void setHouseOwner(String houseOwner) {
		this.houseOwner = houseOwner;
	}
	/**
	 * Counts both "0" and "true" as authenticated, so a raw "0" and the "true" text that
	 * UserCache.setUser stores through getIsAuth()+"" give the same answer after a reload. Null,
	 * empty or any other text gives false.
	 */
	public boolean getIsAuth() {
		if(!TextUtils.isEmpty(isAuth)){
			return "0".equals(isAuth)||"true".equals(isAuth);
		}else{
			return false;
		}
	}
	public void setIsAuth(String isAuth) {
		this.isAuth = isAuth;
	}
	public String getResidentId() {
		return residentId;
	}
	public void setResidentId(String residentId) {
		this.residentId = residentId;
	}
	public String getCoStatus() {
		return CommonCheckUtil.isEmpty(coStatus) ? "" : coStatus;
	}
	/**
	 * True only for "0"; a null or empty status becomes "" through getCoStatus and gives false, so
	 * equals never runs on null.
	 */
	public boolean isCoStatus() {
		return getCoStatus().equals("0");
	}
	public void setCoStatus(String coStatus) {
		this.coStatus = coStatus;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getDeviceId() {
		return CommonCheckUtil.isEmpty(deviceId) ? "" : deviceId;
	}
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	public String getMoneyTotal() {
		return moneyTotal;
	}

	/**
	 * Parses the balance and the required amount as floats and compares them, so equal amounts
	 * pass: "12.50" against "12.5" gives true, "9.9" against "10" gives false. Text that is not a
	 * number makes parseFloat throw, and nothing here catches it.
	 */
	public boolean isEnoughMoney(String needtotalMoney) {
		float totalMoney = Float.parseFloat(moneyTotal);
		float checkMoney = Float.parseFloat(needtotalMoney);
		if (totalMoney >= checkMoney)
			return true;
		return false;
	}

	/**
	 * Ignores null and the literal text "null", keeping the previous balance (initially "0") so
	 * isEnoughMoney still has a number to parse.
	 */
	public void setMoneyTotal(String moneyTotal) {
		if (moneyTotal != null && !"null".equals(moneyTotal))
			this.moneyTotal = moneyTotal;
	}
	public String getVillageAddress() {
		return villageAddress;
	}
	public void setVillageAddress(String villageAddress) {
		this.villageAddress = villageAddress;
	}
	public String getTelephoneNum() {
		return CommonCheckUtil.isEmpty(telephoneNum) ? "" : telephoneNum;
	}
	public void setTelephoneNum(String telephoneNum) {
		this.telephoneNum = telephoneNum;
	}
	public String getNickname() {
		return CommonCheckUtil.isEmpty(nickname) ? "" : nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	/**
	 * Returns "" for a null key so UserCache.isChangeAccountOrVillage can call equals on it
	 * without a null check.
	 */
	public String getKey() {
		return key == null ? "" : key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public String getVillageId() {
		return CommonCheckUtil.isEmpty(villageId) ? "" : villageId;
	}
	public void setVillageId(String villageId) {
		this.villageId = villageId;
	}
	public String getVillageName() {
		return villageName;
	}
	public void setVillageName(String villageName) {
		this.villageName = villageName;
	}
	/**
	 * Second accessor pair for residentId; UserCache uses this spelling, and both pairs read and
	 * write the same field.
	 */
	public String getResidentid() {
		return residentId;
	}
	public void setResidentid(String residentid) {
		this.residentId = residentid;
	}
	public String getUserid() {
		return TextUtils.isEmpty(userId) ? "" : userId;
	}
	public void setUserid(String userid) {
		this.userId = userid;
	}
	public String getTenementId() {
		return tenementId;
	}
	public void setTenementId(String tenementId) {
		this.tenementId = tenementId;
	}
	public String getFavorite() {
		return favorite;
	}
	public void setFavorite(String favorite) {
		this.favorite = favorite;
	}

	public String getCityId() {
		return cityId;
	}
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
	/**
	 * Only the exact text "1" means true; null or any other value gives false.
	 */
	public boolean getIsGag() {
		if (isGag!=null&&isGag.equals("1"))
			return true;
		return false;
	}
	public void setIsGag(String isGag) {
		this.isGag = isGag;
	}
	public String getCityName() {
		return cityName==null?"":cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public String getAvatarUrl() {
		return CommonCheckUtil.isEmpty(avatarUrl) ? "" : avatarUrl;
	}
	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}
	public String getGender() {
		return CommonCheckUtil.isEmpty(gender) ? "" : gender;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public String getOpenid() {
		return openid;
	}
	public void setOpenid(String openid) {
		this.openid = openid;
	}
	public String getWeixinNickname() {
		return CommonCheckUtil.isEmpty(weixinNickname) ? "" : weixinNickname;
	}
	public void setWeixinNickname(String weixinNickname) {
		this.weixinNickname = weixinNickname;
	}
	
	/**
	 * Writes "" back into the field when CommonCheckUtil.isEmpty reports it empty, so
	 * getIsBindMobileValue afterwards returns "" instead of null. Only "0" means unbound; a
	 * missing value counts as bound.
	 */
	public boolean getIsBindMobile() {
		isBindMobile = CommonCheckUtil.isEmpty(isBindMobile) ? "" : isBindMobile;
		return !isBindMobile.equals("0") ;
	}
	
	
	/**
	 * The emptiness check runs on the text form of source; when CommonCheckUtil.isEmpty reports it
	 * empty the result is -1, which falls to the default branch of getLoginType.
	 */
	public Integer getSource() {
		return CommonCheckUtil.isEmpty(source + "") ? -1 : source;
	}
	
	public void setSource(Integer source) {
		this.source = source;
	}
	
	/**
	 * Maps source codes to LoginTypeConstants: 0 and 1 both give isRealLogin, 2 gives
	 * isWeixinLogin, 3 isGuestLogin, 4 isCodeLogin, and anything else, such as -1 from getSource,
	 * gives isBugLogin.
	 */
	public int getLoginType(){//获取登录类型
		int loginType;
		switch (getSource()) {
			case 0:
				loginType = LoginTypeConstants.isRealLogin;
				break;
			case 1:
				loginType = LoginTypeConstants.isRealLogin;
				break;
			case 2:
				loginType = LoginTypeConstants.isWeixinLogin;
				break;//微信登录
			case 3:
				loginType = LoginTypeConstants.isGuestLogin;
				break;//游客登录
			case 4:
				loginType = LoginTypeConstants.isCodeLogin;
				break;
			default:
				loginType = LoginTypeConstants.isBugLogin;
				break;//bug
		}
		return loginType;
	}
	
	/**
	 * Compares the unboxed source with 3, the same code getLoginType maps to isGuestLogin.
	 */
	public boolean getIsGuestLogin(){//获取是否是游客登录
		return getSource()==3;
	}
	
	/**
	 * Returns the raw binding value for storage, unlike getIsBindMobile, which turns it into a
	 * boolean.
	 */
	public String getIsBindMobileValue() {
		return isBindMobile;
	}
	public void setIsBindMobile(String isBindMobile) {
		this.isBindMobile = isBindMobile;
	}
	
	/**
	 * Defaults to "0" rather than "" when empty, so a missing value is reported as "0".
	 */
	public String getIsBindWeixin() {
		return CommonCheckUtil.isEmpty(isBindWeixin) ? "0" : isBindWeixin;
	}
	public void setIsBindWeixin(String isBindWeixin) {
		this.isBindWeixin = isBindWeixin;
	}
	/**
	 * Prints raw fields, not getter defaults, so unset values appear as null; shopId is left out.
	 */
	@Override
	public String toString() {
		return "User [telephoneNum=" + telephoneNum + ", key=" + key
				+ ", loginFlag=" + loginFlag + ", nickname=" + nickname
				+ ", avatarUrl=" + avatarUrl + ", gender=" + gender
				+ ", favorite=" + favorite + ", cityId=" + cityId
				+ ", cityName=" + cityName + ", villageId=" + villageId
				+ ", villageName=" + villageName + ", villageAddress="
				+ villageAddress + ", residentId=" + residentId + ", userId="
				+ userId + ", tenementId=" + tenementId + ", isGag=" + isGag
				+ ", source=" + source + ", moneyTotal=" + moneyTotal
				+ ", openid=" + openid + ", weixinNickname=" + weixinNickname
				+ ", isBindMobile=" + isBindMobile + ", isBindWeixin="
				+ isBindWeixin + ", deviceId=" + deviceId + ", coStatus="
				+ coStatus + ", isAuth=" + isAuth + ", provinceId="
				+ provinceId + ", provinceName=" + provinceName
				+ ", districtId=" + districtId + ", districtName="
				+ districtName + ", houseOwner=" + houseOwner + "]";
	}
	
}
