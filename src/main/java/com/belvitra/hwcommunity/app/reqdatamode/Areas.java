/*
 * Wraps a list of residential-area entries that are parsed lazily from the JSON text in the
 * inherited data field. getContentData reads the "content" member with org.json, then turns that
 * text into AreaObj items with fastjson and caches them in contentData. AreaObj carries list
 * position, check state and a search keyword as well as location fields.
 */
package com.belvitra.hwcommunity.app.reqdatamode;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小区数据实体
 * 
 */
public class Areas extends BaseObj {

	private static final long serialVersionUID = 1L;
	private ArrayList<AreaObj> contentData;
	
	public ArrayList<AreaObj> getContentData() {
		String content_str="";
		// With no data, whatever is cached is returned, which is null if nothing was parsed yet.
		if (TextUtils.isEmpty(data)) return contentData;
		// data is parsed again on every call, even after the list is cached. If "content" is
		// absent, the JSONException is printed and content_str stays empty.
		try {
			JSONObject json = new JSONObject(data);
			content_str= json.getString("content");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Only the first successful parse is kept. Once contentData is set, later changes to data
		// are not reflected. A null parse result leaves the cache empty, so the next call tries
		// again.
		if (!TextUtils.isEmpty(data) && contentData == null) {
			contentData = (ArrayList<AreaObj>) JSON.parseArray(content_str, AreaObj.class);
		}
		return contentData;
	}
	
	
	
	@Override
	public String toString() {
		return super.toString();
	}



	/**
	 * 小区数据实体
	 * 
	 */
	public static class AreaObj  implements Serializable {

		private static final long serialVersionUID = 1L;

		private String villageId;
		private String villageName;
		private String villageAddress;
		private String longitude;
		private String latitude;
		private String distance;// 距离
		private boolean isChecked;
		/**
		 * Stays -1 until setPositionAtList assigns a list index.
		 */
		private int positionAtList = -1;
		/**
		 * Starts as "" rather than null, so getKeyWord returns "" before any set.
		 */
		private String keyWord = "";
		
		
		public void setKeyWord(String keyWord) {
			this.keyWord = keyWord;
		}
		
		public String getKeyWord() {
			return keyWord;
		}
		
		public int getPositionAtList() {
			return positionAtList;
		}

		public void setPositionAtList(int positionAtList) {
			this.positionAtList = positionAtList;
		}

		public boolean isChecked() {
			return isChecked;
		}

		public void setChecked(boolean isChecked) {
			this.isChecked = isChecked;
		}

		public String getLongitude() {
			return longitude;
		}

		public void setLongitude(String longitude) {
			this.longitude = longitude;
		}

		public String getLatitude() {
			return latitude;
		}

		public void setLatitude(String latitude) {
			this.latitude = latitude;
		}

		public String getVillageId() {
			return villageId;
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

		public String getVillageAddress() {
			return villageAddress;
		}

		public void setVillageAddress(String villageAddress) {
			this.villageAddress = villageAddress;
		}

		public String getDistance() {
			return distance;
		}

		public void setDistance(String distance) {
			this.distance = distance;
		}

		@Override
		public String toString() {
			// Lists all nine fields, including the UI state fields.
			return "AreaObj [villageId=" + villageId + ", villageName="
					+ villageName + ", villageAddress=" + villageAddress
					+ ", longitude=" + longitude + ", latitude=" + latitude
					+ ", distance=" + distance + ", isChecked=" + isChecked
					+ ", positionAtList=" + positionAtList + ", keyWord="
					+ keyWord + "]";
		}
		
	}

}
