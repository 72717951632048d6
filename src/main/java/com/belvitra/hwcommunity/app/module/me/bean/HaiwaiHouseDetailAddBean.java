/*
 * Holds a property's detail fields as strings and shapes them for display through the getters,
 * while setters store values untouched. Identity and classification fields such as house name,
 * zones, room and type fall back to an empty string on null; feature fields such as decoration,
 * flooring and facilities fall back to the showStr placeholder, meaning no information yet. Area
 * getters add a square-metre suffix or a short placeholder, and getMianji joins the indoor and
 * outdoor forms into one label. getAllArea is the one getter that returns its field as stored, so
 * it can return null.
 */
package com.belvitra.hwcommunity.app.module.me.bean;

import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;

public class HaiwaiHouseDetailAddBean extends BaseBean {

	private static final long serialVersionUID = 5696104338794176217L;
	
	/**
	 * Shared placeholder returned by the feature and plain area getters whenever their field is
	 * judged empty.
	 */
	private static final String showStr = "暂无资料";
	
	private String haiWai;
    private String houseId;
    private String houseName;
    private String houseNameEn;
    private String zone1;
    private String zone2;
    private String zone3;
    private String housingLabel;
    private String housingNumbers;
    private String room;
    private String houseType;
    private String propertyFeatures;
    private String propertyNumbers;
    private String decoration;
    private String airConditioning;
  
    private String windowType;
    private String kitchenEquipment;
    private String flooringType;
    private String bedRoom;
    private String otherFeatures;
    private String garden;
    private String recreationalFacilities;
    private String facilities;
    private String lane;
    private String surrounding;
    private String indoorArea;
    private String outdoorArea;
    private String allArea;
    private String houseTotal;
    
    
	/**
	 * Null becomes an empty string; any non-null value, including blank text, is returned as
	 * stored.
	 */
	public String getHaiWai() {
		return haiWai==null?"":haiWai;
	}
	public void setHaiWai(String haiwai) {
		this.haiWai = haiwai;
	}
	public String getHouseId() {
		return houseId==null?"":houseId;
	}
	public void setHouseId(String house_id) {
		this.houseId = house_id;
	}
	public String getHouseName() {
		return houseName==null?"":houseName;
	}
	public void setHouseName(String house_name) {
		this.houseName = house_name;
	}
	public String getHouseNameEn() {
		return houseNameEn==null?"":houseNameEn;
	}
	public void setHouseNameEn(String house_name_en) {
		this.houseNameEn = house_name_en;
	}
	public String getZone1() {
		return zone1==null?"":zone1;
	}
	public void setZone1(String zone1) {
		this.zone1 = zone1;
	}
	public String getZone2() {
		return zone2==null?"":zone2;
	}
	public void setZone2(String zone2) {
		this.zone2 = zone2;
	}
	public String getZone3() {
		return zone3==null?"":zone3;
	}
	public void setZone3(String zone3) {
		this.zone3 = zone3;
	}
	public String getHousingLabel() {
		return housingLabel==null?"":housingLabel;
	}
	public void setHousingLabel(String housing_label) {
		this.housingLabel = housing_label;
	}
	public String getHousingNumbers() {
		return housingNumbers==null?"":housingNumbers;
	}
	public void setHousingNumbers(String housing_numbers) {
		this.housingNumbers = housing_numbers;
	}
	public String getRoom() {
		return room==null?"":room;
	}
	public void setRoom(String room) {
		this.room = room;
	}
	public String getHouseType() {
		return houseType==null?"":houseType;
	}
	public void setHouseType(String house_type) {
		this.houseType = house_type;
	}
	public String getPropertyFeatures() {
		return propertyFeatures==null?"":propertyFeatures;
	}
	public void setPropertyFeatures(String property_features) {
		this.propertyFeatures = property_features;
	}
	public String getPropertyNumbers() {
		return propertyNumbers==null?"":propertyNumbers;
	}
	public void setPropertyNumbers(String property_numbers) {
		this.propertyNumbers = property_numbers;
	}
	
	/**
	 * The field and showStr go to CommonCheckUtil.replaceEmptyString, which decides what counts as
	 * empty; the same pattern serves every feature getter below.
	 */
	public String getDecoration() {
		return CommonCheckUtil.replaceEmptyString(decoration, showStr);
	}
	public void setDecoration(String decoration) {
		this.decoration = decoration;
	}
	public String getAirConditioning() {
		return CommonCheckUtil.replaceEmptyString(airConditioning, showStr);
	}
	public void setAirConditioning(String air_conditioning) {
		this.airConditioning = air_conditioning;
	}
	public String getWindowType() {
		return CommonCheckUtil.replaceEmptyString(windowType, showStr);
	}
	public void setWindowType(String window_type) {
		this.windowType = window_type;
	}
	public String getFlooringType() {
		return CommonCheckUtil.replaceEmptyString(flooringType, showStr);
	}
	public void setFlooringType(String flooring_type) {
		this.flooringType = flooring_type;
	}
	public String getBedRoom() {
		return CommonCheckUtil.replaceEmptyString(bedRoom, showStr);
	}
	public void setBedRoom(String bedroom) {
		this.bedRoom = bedroom;
	}
	public String getOtherFeatures() {
		return CommonCheckUtil.replaceEmptyString(otherFeatures, showStr);
	}
	public void setOtherFeatures(String other_features) {
		this.otherFeatures = other_features;
	}
	public String getGarden() {
		return CommonCheckUtil.replaceEmptyString(garden, showStr);
	}
	public void setGarden(String garden) {
		this.garden = garden;
	}
	public String getRecreationalFacilities() {
		return CommonCheckUtil.replaceEmptyString(recreationalFacilities, showStr);
	}
	public void setRecreationalFacilities(String recreational_facilities) {
		this.recreationalFacilities = recreational_facilities;
	}
	public String getFacilities() {
		return CommonCheckUtil.replaceEmptyString(facilities, showStr);
	}
	public void setFacilities(String facilities) {
		this.facilities = facilities;
	}
	public String getLane() {
		return CommonCheckUtil.replaceEmptyString(lane, showStr);
	}
	public void setLane(String lane) {
		this.lane = lane;
	}
	/**
	 * Uses isEmpty with an inline choice instead of replaceEmptyString, but picks the same showStr
	 * fallback.
	 */
	public String getSurrounding() {
		return CommonCheckUtil.isEmpty(surrounding)?showStr:surrounding;
	}
	public void setSurrounding(String surrounding) {
		this.surrounding = surrounding;
	}
	public String getIndoorArea() {
		return CommonCheckUtil.isEmpty(indoorArea)?showStr:indoorArea;
	}
	/**
	 * Appends the square-metre sign to the raw value, or gives a shorter placeholder when empty;
	 * for indoorArea "120" this yields "120㎡". The value is not inspected, so one that already
	 * ends in ㎡ gets a second sign.
	 */
	public String getCheckedIndoor_area() {
		return CommonCheckUtil.isEmpty(indoorArea)?"暂无":(indoorArea+"㎡");
	}
	
	/**
	 * Builds a two-part label from both checked area getters, separated by two spaces; with
	 * indoorArea "120" and outdoorArea reported empty by CommonCheckUtil.isEmpty the result is
	 * "室内面积：120㎡  室外面积：暂无".
	 */
	public String getMianji() {
		return "室内面积：" + getCheckedIndoor_area()+"  室外面积："+getCheckedOutdoor_area();
	}
	
	public void setIndoorArea(String indoor_area) {
		this.indoorArea = indoor_area;
	}
	public String getOutdoorArea() {
		return CommonCheckUtil.isEmpty(outdoorArea)?showStr:outdoorArea;
	}
	public String getCheckedOutdoor_area() {
		return CommonCheckUtil.isEmpty(outdoorArea)?"暂无":(outdoorArea+"㎡");
	}
	
	public void setOutdoorArea(String outdoor_area) {
		this.outdoorArea = outdoor_area;
	}
	/**
	 * Returns the field as stored, null included, unlike its neighbours.
	 */
	public String getAllArea() {
		return allArea;
	}
	public void setAllArea(String all_area) {
		this.allArea = all_area;
	}
	public String getKitchenEquipment() {
		return CommonCheckUtil.replaceEmptyString(kitchenEquipment, showStr);
	}
	public void setKitchenEquipment(String kitchen_equipment) {
		this.kitchenEquipment = kitchen_equipment;
	}
	
	/**
	 * An empty total shows a to-be-determined placeholder instead of showStr.
	 */
	public String getHouseTotal() {
		return CommonCheckUtil.isEmpty(houseTotal)?"待定":houseTotal;
	}
	/**
	 * This setter is the only writer of houseTotal, so the value read by getHouseTotal arrives
	 * under the name setHaiwai_total.
	 */
	public void setHaiwai_total(String haiwai_total) {
		this.houseTotal = haiwai_total;
	}
}
