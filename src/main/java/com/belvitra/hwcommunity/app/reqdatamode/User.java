/*
 * Holds a user's profile, location, account, notification and login-source settings, mostly as
 * strings. Many getters substitute defaults instead of returning null: several text fields read as
 * "", notification switches read as "1", isBindWeixin reads as "0" and the source falls back to 3.
 * String flags such as isAuth, isGag and isBindMobile are turned into booleans by their getters.
 * getSource feeds getLoginType and getIsGuestLogin, and the wallet balance string is compared
 * numerically by isEnoughMoney.
 */
package com.belvitra.hwcommunity.app.reqdatamode;

import android.text.TextUtils;

import com.belvitra.hwcommunity.app.common.StoreConstant;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;

public class User extends BaseObj{

	private static final long serialVersionUID = -380876057356376296L;

	private String telephoneNum;
	private String key;
	private boolean loginFlag;
	private String nickname;
	private String avatarUrl;//头像url
	
	private String gender;//客户性别
	
	private String provinceId;//省
	private String provinceName;
	private String cityId;//城市ID
	private String cityName;
	private String districtId;//区
	private String districtName;
	
	private String residentId;//住户Id
	private String villageId;//小区ID
	private String villageName;//小区名字
	private String houseOwner;//业主名称
	private String villageAddress;//小区具体地址
	private String userId;//个人中心的id
	private String tenementId;//物业ID
	private String shopId;//商家ID
	private String coStatus;//合伙人状态
	/**
	 * Starts at "0" so that isEnoughMoney can parse it even before any balance is set.
	 */
	private String moneyTotal = "0";//钱包余额
	private String isBindMobile;//是否绑定手机号
	private String isBindWeixin;
	
	private String openid;
	private String weixinNickname;
	
	private String isAuth;//是否认证模式
	
	/**是否允许推送消息*/
	private String isReceiveMsg;
	/**是否允许接收物业消息*/
	private String isRecevieWy;
	/**是否接收商家的消息*/
	private String isRecevieShop;
	/**是否开启消息声音*/
	private String isVoiceOn;
	/**是否开启摇一摇*/
	private String isShakeOn;
	/**是否被禁言*/
	private String isGag; //1是被禁言
	
	private String deviceId;//唯一设备号	
	private String favorite;//收藏夹
	
	//Source为0或1代表实名登录，2为微信登录，3为游客登录
	private Integer source;
	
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
	public boolean getIsAuth() {
		// Only the exact values "0" or "true" count as authenticated. "1", "false" and an unset
		// value all return false.
		return !TextUtils.isEmpty(isAuth) && ("0".equals(isAuth) || "true".equals(isAuth));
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
		return coStatus;
	}
	public void setCoStatus(String coStatus) {
		this.coStatus = coStatus;
	}
	/**
	 * Static accessor that returns the serialization id constant.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getDeviceId() {
		return CommonCheckUtil.isEmpty(deviceId)?"":deviceId;
	}
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	public String getMoneyTotal() {
		return moneyTotal;
	}
	public boolean isEnoughMoney(String money){
		// Both strings are parsed as floats, so a non-numeric amount throws NumberFormatException.
		// For example, a balance of "12.5" against "10" returns true, and against "12.6" returns
		// false.
		float moneyNow = Float.parseFloat(moneyTotal);
		float moneyNeedPay = Float.parseFloat(money);
		if(moneyNow>=moneyNeedPay)return true;
		return false;
	}
	public void setMoneyTotal(String moneyTotal) {
		// null and the text "null" are ignored, which leaves the previous balance (at first "0")
		// in place.
		if(moneyTotal!=null && !"null".equals(moneyTotal))this.moneyTotal = moneyTotal;
	}
	public String getVillageAddress() {
		return villageAddress;
	}
	public void setVillageAddress(String villageAddress) {
		this.villageAddress = villageAddress;
	}
	public String getTelephoneNum() {
		return telephoneNum;
	}
	public void setTelephoneNum(String telephoneNum) {
		this.telephoneNum = telephoneNum;
	}
	public String getNickname() {
		return CommonCheckUtil.isEmpty(nickname)?"":nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	@Override
	public String getKey() {
		// Overrides the inherited key accessors and returns "" instead of null.
		return key==null?"":key;
	}
	@Override
	public void setKey(String key) {
		this.key = key;
	}
	public boolean isLoginFlag() {
		return loginFlag;
	}
	public void setLoginFlag(boolean loginFlag) {
		this.loginFlag = loginFlag;
	}
	public String getVillageId() {
		return CommonCheckUtil.isEmpty(villageId)?"":villageId;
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
	 * Alias accessors for the same residentId field as getResidentId and setResidentId.
	 */
	public String getResidentid() {
		return residentId;
	}
	public void setResidentid(String residentid) {
		this.residentId = residentid;
	}
	public String getUserid() {
		return TextUtils.isEmpty(userId)?"":userId;
	}
	public void setUserid(String userid) {
		userId = userid;
	}
	public String getTenementId() {
		return tenementId;
	}
	public void setTenementId(String tenementId) {
		this.tenementId = tenementId;
	}
	
	public String getShopId() {
		return shopId;
	}
	public void setShopId(String shopId) {
		this.shopId = shopId;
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
	public String getIsReceiveMsg() {
		// When a notification switch is unset, it reads as "1". The same default applies to the
		// four getters that follow.
		return isReceiveMsg==null?"1":isReceiveMsg;
	}
	public void setIsReceiveMsg(String isReceiveMsg) {
		this.isReceiveMsg = isReceiveMsg;
	}
	public String getIsRecevieWy() {
		return isRecevieWy==null?"1":isRecevieWy;
	}
	public void setIsRecevieWy(String isRecevieWy) {
		this.isRecevieWy = isRecevieWy;
	}
	public String getIsRecevieShop() {
		return isRecevieShop==null?"1":isRecevieShop;
	}
	public void setIsRecevieShop(String isRecevieShop) {
		this.isRecevieShop = isRecevieShop;
	}
	public String getIsVoiceOn() {
		return isVoiceOn==null?"1":isVoiceOn;
	}
	public void setIsVoiceOn(String isVoiceOn) {
		this.isVoiceOn = isVoiceOn;
	}
	public String getIsShakeOn() {
		return isShakeOn==null?"1":isShakeOn;
	}
	public void setIsShakeOn(String isShakeOn) {
		this.isShakeOn = isShakeOn;
	}
	public boolean getIsGag() {
		// Only the exact string "1" means the user is gagged. Any other value, or null, returns
		// false.
		return (isGag!=null) && isGag.equals("1");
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
		return CommonCheckUtil.isEmpty(avatarUrl)?"":avatarUrl;
	}
	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}
	public String getGender() {
		return CommonCheckUtil.isEmpty(gender)?"":gender;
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
		return CommonCheckUtil.isEmpty(weixinNickname)?"":weixinNickname;
	}
	public void setWeixinNickname(String weixinNickname) {
		this.weixinNickname = weixinNickname;
	}
	
	public boolean getIsBindMobile() {
		// Writes back to the field, turning an unset value into "". Anything other than "0",
		// including that "", returns true. This call can therefore change what
		// getIsBindMobileValue later returns.
		isBindMobile = CommonCheckUtil.isEmpty(isBindMobile)?"":isBindMobile;
		return !isBindMobile.equals("0");
	}
	
	public Integer getSource() {
		// Concatenation turns the Integer into text (for null, the text "null"). 3 is returned
		// when CommonCheckUtil.isEmpty judges that text empty, and the stored source otherwise.
		return CommonCheckUtil.isEmpty(source+"")?3:source;
	}
	public void setSource(Integer source) {
		this.source = source;
	}
	
	public int getLoginType(){
		// Sources 0 and 1 map to real-name login and 2 to the isBindWeixin-style login. 3 and any
		// unlisted value, such as 7, map to guest.
		switch (getSource()) {
			case 0:return StoreConstant.isRealLogin;
			case 1:return StoreConstant.isRealLogin;
			case 2:return StoreConstant.isWeixinLogin;
			case 3:return StoreConstant.isGuestLogin;
			default:return StoreConstant.isGuestLogin;
		}
	}
	
	public boolean getIsGuestLogin(){
		// Only a source of 3 (or the fallback to 3) counts here. A source of 7 is a guest to
		// getLoginType but not to this method.
		return getSource()==3;
	}
	
	public String getIsBindMobileValue() {
		// Returns the raw stored flag without the "" substitution, though an earlier
		// getIsBindMobile call may already have written "" into it.
		return isBindMobile;
	}
	
	public void setIsBindMobile(String isBindMobile) {
		this.isBindMobile = isBindMobile;
	}
	public String getIsBindWeixin() {
		// An unset value reads as "0".
		return CommonCheckUtil.isEmpty(isBindWeixin)?"0":isBindWeixin;
	}
	public void setIsBindWeixin(String isBindWeixin) {
		this.isBindWeixin = isBindWeixin;
	}
	
	
	@Override
	public String toString() {
		// Prints raw field values, so getter defaults are not applied. The province, district,
		// houseOwner, coStatus, openid, weixinNickname, isAuth and deviceId fields are left out.
		return "User [telephoneNum=" + telephoneNum + ", key=" + key
				+ ", loginFlag=" + loginFlag + ", nickname=" + nickname
				+ ", avatarUrl=" + avatarUrl + ", gender=" + gender
				+ ", favorite=" + favorite
				+ ", cityId=" + cityId + ", cityName=" + cityName
				+ ", villageId=" + villageId
				+ ", villageName=" + villageName + ", villageAddress="
				+ villageAddress + ", residentId=" + residentId + ", userId="
				+ userId + ", tenementId=" + tenementId + ", shopId=" + shopId
				+ ", isReceiveMsg=" + isReceiveMsg + ", isRecevieWy="
				+ isRecevieWy + ", isRecevieShop=" + isRecevieShop
				+ ", isVoiceOn=" + isVoiceOn + ", isShakeOn=" + isShakeOn
				+ ", isGag=" + isGag + ", source=" + source + ", moneyTotal="
				+ moneyTotal + ", isBindMobile=" + isBindMobile + ", isBindWeixin="
				+ isBindWeixin + "]";
	}
	
}
