/*
 * Reads the content array out of the inherited data JSON and turns it into DailyMode rows. Each
 * row holds commission, scan, activate, register and dealTime as strings, and each getter
 * substitutes a default when its value is missing.
 */
package com.belvitra.hwcommunity.app.reqdatamode;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.belvitra.hwcommunity.common.utils.CommonStringUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PromotionDailyObj extends BaseObj {

	private static final long serialVersionUID = 1L;

	private ArrayList<DailyMode> dailyModeList = new ArrayList<DailyMode>();
	
	/**
	 * Parses only while the cached list is empty, so an empty result is parsed again on every
	 * call. A missing content key or malformed JSON is caught at the org.json step and leaves the
	 * list unchanged. A null fastjson result also keeps the old list. Callers receive the cached
	 * list itself, so clearing it triggers a reparse on the next call.
	 */
	public ArrayList<DailyMode> getTotalModeData(){
		if (!TextUtils.isEmpty(data)&&dailyModeList.size()==0){
			String content_str = "";
			try {
				JSONObject jsonObject = new JSONObject(data);
				content_str = jsonObject.getString("content");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if(!TextUtils.isEmpty(content_str)){
				ArrayList<DailyMode> parsed = (ArrayList<DailyMode>)JSON.parseArray(content_str,DailyMode.class);
				if(parsed != null){
					dailyModeList = parsed;
				}
			}
		}
		
		return dailyModeList;
	}

	public static class DailyMode {
		private String commission;
		private String scan;
		private String activate;
		private String register;
		private String dealTime;
		
		public String getCommission() {
			// Null, empty or the text "null" gives "0"; any other value is passed through
			// CommonStringUtil.getTwoPoint before it is returned.
			if(commission!=null&&!"null".equals(commission)&&commission.length()>0){
				return CommonStringUtil.getTwoPoint(commission);
			}else{
				return "0";
			}
		}
		public void setCommission(String commission) {
			this.commission = commission;
		}
		public String getScan() {
			// The count getters return "0" for null, empty or "null" and the stored text
			// otherwise.
			if(scan!=null&&!"null".equals(scan)&&scan.length()>0){
				return scan;
			}else{
				return "0";
			}
		}
		public void setScan(String scan) {
			this.scan = scan;
		}
		public String getActivate() {
			if(activate!=null&&!"null".equals(activate)&&activate.length()>0){
				return activate;
			}else{
				return "0";
			}
		}
		public void setActivate(String activate) {
			this.activate = activate;
		}
		public String getRegister() {
			if(register!=null&&!"null".equals(register)&&register.length()>0){
				return register;
			}else{
				return "0";
			}
		}
		public void setRegister(String register) {
			this.register = register;
		}
		public String getDealTime() {
			// Falls back to "" where the count getters above fall back to "0".
			if(dealTime!=null&&!"null".equals(dealTime)&&dealTime.length()>0){
				return dealTime;
			}else{
				return "";
			}
		}
		public void setDealTime(String dealTime) {
			this.dealTime = dealTime;
		}
	}
}
