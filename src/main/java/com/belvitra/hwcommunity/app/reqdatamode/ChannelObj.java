/*
 * Turns the "content" array inside the JSON text in data into a list of Channel and keeps it in
 * contentData, so later calls reuse the parsed list.
 */
package com.belvitra.hwcommunity.app.reqdatamode;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.Channel;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelObj extends BaseObj{
	private ArrayList<Channel> contentData = new ArrayList<Channel>();
	
	public ArrayList<Channel> getContentData(){
		// Parsing runs only while data is non-empty and the list is still empty, so an empty
		// result is parsed again on the next call. The method never returns null: contentData
		// starts empty and is replaced only by a non-null parse. A missing "content" key leaves
		// content_str empty, and the empty list is returned.
		if(TextUtils.isEmpty(data)==false && contentData.size() == 0){
			String content_str = "";
			try {
				content_str = new JSONObject(data).getString("content");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if(TextUtils.isEmpty(content_str)==false){
				ArrayList<Channel> parsed = (ArrayList<Channel>) JSON.parseArray(content_str, Channel.class);
				if(parsed != null){
					contentData = parsed;
				}
			}
		}
		return contentData;
	}
}
