/*
 * Builds a list of service type entries (id, display text, icon URL) from the inherited data
 * string, which holds a JSON object whose "content" member holds the array. getServiceTypes parses
 * that array with fastjson the first time it finds data non-empty and no list cached, then keeps
 * returning the cached list. setServiceTypes can supply or replace the list, and a list set that
 * way is returned without reparsing.
 */
package com.belvitra.hwcommunity.app.reqdatamode;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceTypeObj extends BaseObj{

	private static final long serialVersionUID = 62820986667216267L;
	
	private ArrayList<ServiceType> serviceTypes;
	
	public ArrayList<ServiceType> getServiceTypes() {
		String content_str = "";
		// With empty data nothing is parsed, so this returns whatever setServiceTypes stored, or
		// null.
		if(TextUtils.isEmpty(this.data)) return serviceTypes;
		try{
            JSONObject objJson = new JSONObject(data); 
			content_str = objJson.getString("content");

		}catch(JSONException e){
			e.printStackTrace();
		} 
		// The outer JSON is read again on every call, but the array is parsed only while no list
		// is cached.
		if(!TextUtils.isEmpty(this.data) && this.serviceTypes==null){
			this.serviceTypes = (ArrayList<ServiceType>) JSON.parseArray(content_str, ServiceType.class);
		}
		return serviceTypes;
	}

	public void setServiceTypes(ArrayList<ServiceType> serviceTypes) {
		this.serviceTypes = serviceTypes;
	}

	public static class ServiceType {
		private String dictId;
		private String dictCodeText;
		private String iconMongodbUrl;
		
		
		public String getDictId() {
			return dictId;
		}
		public void setDictId(String dictId) {
			this.dictId = dictId;
		}
		public String getDictCodeText() {
			return dictCodeText;
		}
		public void setDictCodeText(String dictCodeText) {
			this.dictCodeText = dictCodeText;
		}
		public String getIconMongodbUrl() {
			return iconMongodbUrl;
		}
		public void setIconMongodbUrl(String iconMongodbUrl) {
			this.iconMongodbUrl = iconMongodbUrl;
		}
		
	}
}
