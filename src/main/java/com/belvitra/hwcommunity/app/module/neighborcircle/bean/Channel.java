/*
 * Holds one neighbor-circle channel's id, name, icon, creator name and join count as a data bean
 * on top of BaseObj. Some getters return a default for unset fields instead of null, while setters
 * store values exactly as given.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.bean;

import android.text.TextUtils;

import com.belvitra.hwcommunity.app.common.AppConstant;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.app.reqdatamode.BaseObj;

public class Channel extends BaseObj {
	private static final long serialVersionUID = 2078135513229229426L;
	/**
	 * 频道ID
	 */
	private String channelId;
	/**
	 * 频道名称
	 */
	private String channelName;
	/**
	 * 频道图标
	 */
	private String channelIcon;
	
	/**
	 * 频道创建人
	 */
	private String creatorName;
	
	/**
	 * 频道加入人数
	 */
	private String joinCount;
	
	/**
	 * Sets only id, name and icon. creatorName and joinCount stay null, so getJoinCount reports
	 * "1" until setJoinCount is called.
	 */
	public Channel(String channelId,String channelName,String channelIcon){
		this.channelId=channelId;
		this.channelIcon=channelIcon;
		this.channelName=channelName;
	}
	
	public Channel() {
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getChannelName() {
		if(TextUtils.isEmpty(channelName)){
			return "";
		}
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	/**
	 * Returns AppConstant.getFileURL applied to the stored icon, not necessarily the raw string
	 * passed to setChannelIcon.
	 */
	public String getChannelIcon() {
		return AppConstant.getFileURL(channelIcon);
	}

	public void setChannelIcon(String channelIcon) {
		this.channelIcon = channelIcon;
	}

	public String getCreatorName() {
		return creatorName;
	}

	public void setCreatorName(String creatorName) {
		this.creatorName = creatorName;
	}

	public String getJoinCount() {
		if(CommonCheckUtil.isEmpty(joinCount)){
			return "1";
		}
		return joinCount;
	}

	public void setJoinCount(String joinCount) {
		this.joinCount = joinCount;
	}
	
}
