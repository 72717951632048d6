/*
 * Pulls the content value out of the inherited data JSON with org.json, then maps it with fastjson
 * to RecordeMode rows holding deviceType, downloadTime, activeTime and registerTime. The list is
 * cached and rebuilt only while it is empty. Each getter returns "" in place of null, empty or the
 * text "null".
 */
package com.belvitra.hwcommunity.app.reqdatamode;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PromotionRecordObj extends BaseObj {

	private static final long serialVersionUID = 1L;

	private ArrayList<RecordeMode> recordeModeList = new ArrayList<PromotionRecordObj.RecordeMode>();
	
	/**
	 * Runs only when data is non-empty and the cached list is empty. A missing content key or
	 * malformed JSON is caught and printed, leaving the list as it was. A non-null fastjson result
	 * replaces the list, so a content array with no elements leads to reparsing on every call. The
	 * caller receives the cached list itself.
	 */
	public ArrayList<RecordeMode> getRecordeModeList(){
		if (!TextUtils.isEmpty(data)&&recordeModeList.size()==0){
			String content_str = "";
			try {
				JSONObject jsonObject = new JSONObject(data);
				content_str = jsonObject.getString("content");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if(!TextUtils.isEmpty(content_str)){
				ArrayList<RecordeMode> parsed = (ArrayList<RecordeMode>)JSON.parseArray(content_str,RecordeMode.class);
				if(parsed != null){
					recordeModeList = parsed;
				}
			}
		}
		return recordeModeList;
	}

	public static class RecordeMode {
		private String deviceType;
		private String downloadTime;
		private String activeTime;
		private String registerTime;
		
		public String getDeviceType() {
			// For example, a stored deviceType of "null" returns "", exactly as a missing one
			// does; the time getters below follow the same rule.
			if (deviceType!=null&&!"null".equals(deviceType)&&deviceType.length()>0) {
				return deviceType;
			}else{
				return "";
			}
		}
		public void setDeviceType(String deviceType) {
			this.deviceType = deviceType;
		}
		public String getDownloadTime() {
			if (downloadTime!=null&&!"null".equals(downloadTime)&&downloadTime.length()>0) {
				return downloadTime;
			}else{
				return "";
			}
		}
		public void setDownloadTime(String downloadTime) {
			this.downloadTime = downloadTime;
		}
		public String getActiveTime() {
			if (activeTime!=null&&!"null".equals(activeTime)&&activeTime.length()>0) {
				return activeTime;
			}else{
				return "";
			}
		}
		public void setActiveTime(String activeTime) {
			this.activeTime = activeTime;
		}
		public String getRegisterTime() {
			if (registerTime!=null&&!"null".equals(registerTime)&&registerTime.length()>0) {
				return registerTime;
			}else{
				return "";
			}
		}
		public void setRegisterTime(String registerTime) {
			this.registerTime = registerTime;
		}
		
		
	}

	
	
	}
