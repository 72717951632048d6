/*
 * Carries the form data of a shop application as one mutable object: text fields for name, code,
 * address, coordinates, phones, service range, opening and closing times and description, plus
 * picture collections grouped as banner, menu, indoor and all, with maps keyed by string. Nothing
 * is validated or defaulted, so every getter returns exactly what its setter stored, unset fields
 * stay null, and currentPicupType starts at 0. The collections are shared by reference in both
 * directions, so callers that fill or edit a list after handing it over change the bean's content
 * directly.
 */
package com.belvitra.hwcommunity.app.module.me.bean;

import java.util.ArrayList;
import java.util.Map;

public class ApplyShopBean extends BaseBean {

	private static final long serialVersionUID = 2120922094939145845L;
	
	private String shop_name;
	private String code;

	private String shop_address;
	/**
	 * Coordinates are kept as strings and never parsed here; any numeric check or conversion is
	 * left to whoever reads them.
	 */
	private String latitude;
	private String longitude;
	private String phones;
	private String service_phones;
	private String service_range;
	private String openTime;
	private String closeTime;
	private String service_description;

	private String takeAway;
	
	/**
	 * These fields are declared as ArrayList rather than List, so the setters accept only
	 * ArrayList instances and callers get ArrayList back from the getters.
	 */
	private ArrayList<String> list_banner;
	private ArrayList<String> list_menu;
	private ArrayList<String> list_indoor;
	private ArrayList<String> list_all;
	/**
	 * Both maps are keyed by string; the code here puts no rule on which keys appear or what their
	 * values mean.
	 */
	private Map<String, String> pic_id;
	private ArrayList<String> calcne_img;
	
	private Map<String, Boolean> list_isshow;
	
	/**
	 * Plain int, so it reads 0 until set; what particular values mean is decided by the callers.
	 */
	private int currentPicupType;

	private String protraitPath;
	
	/**
	 * Returns the stored list itself, not a copy, so additions made through this reference change
	 * the bean.
	 */
	public ArrayList<String> getList_banner() {
		return list_banner;
	}
	public void setList_banner(ArrayList<String> list_banner) {
		this.list_banner = list_banner;
	}
	public ArrayList<String> getList_indoor() {
		return list_indoor;
	}
	public void setList_indoor(ArrayList<String> list_indoor) {
		this.list_indoor = list_indoor;
	}
	public ArrayList<String> getList_menu() {
		return list_menu;
	}
	public void setList_menu(ArrayList<String> list_menu) {
		this.list_menu = list_menu;
	}
	public ArrayList<String> getList_all() {
		return list_all;
	}
	public void setList_all(ArrayList<String> list_all) {
		this.list_all = list_all;
	}
	public Map<String, String> getPic_id() {
		return pic_id;
	}
	public void setPic_id(Map<String, String> pic_id) {
		this.pic_id = pic_id;
	}
	public ArrayList<String> getCalcne_img() {
		return calcne_img;
	}
	public void setCalcne_img(ArrayList<String> calcne_img) {
		this.calcne_img = calcne_img;
	}
	public Map<String, Boolean> getList_isshow() {
		return list_isshow;
	}
	public void setList_isshow(Map<String, Boolean> list_isshow) {
		this.list_isshow = list_isshow;
	}
	public int getCurrentPicupType() {
		return currentPicupType;
	}
	public void setCurrentPicupType(int currentPicupType) {
		this.currentPicupType = currentPicupType;
	}
	public String getProtraitPath() {
		return protraitPath;
	}
	public void setProtraitPath(String protraitPath) {
		this.protraitPath = protraitPath;
	}
	
	private String type;//分类
	private String service_reanStr;
	
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getService_reanStr() {
		return service_reanStr;
	}
	public void setService_reanStr(String service_reanStr) {
		this.service_reanStr = service_reanStr;
	}
	public String getShop_name() {
		return shop_name;
	}
	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	
	public String getShop_address() {
		return shop_address;
	}
	public void setShop_address(String shop_address) {
		this.shop_address = shop_address;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getPhones() {
		return phones;
	}
	public void setPhones(String phones) {
		this.phones = phones;
	}
	public String getService_phones() {
		return service_phones;
	}
	public void setService_phones(String service_phones) {
		this.service_phones = service_phones;
	}
	public String getService_range() {
		return service_range;
	}
	public void setService_range(String service_range) {
		this.service_range = service_range;
	}
	public String getOpenTime() {
		return openTime;
	}
	public void setOpenTime(String openTime) {
		this.openTime = openTime;
	}
	public String getCloseTime() {
		return closeTime;
	}
	public void setCloseTime(String closeTime) {
		this.closeTime = closeTime;
	}
	public String getService_description() {
		return service_description;
	}
	public void setService_description(String service_description) {
		this.service_description = service_description;
	}
	
	public String getTakeAway() {
		return takeAway;
	}
	public void setTakeAway(String takeAway) {
		this.takeAway = takeAway;
	}
}
