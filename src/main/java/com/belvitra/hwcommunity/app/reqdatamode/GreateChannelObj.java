/*
 * Parses the reply to channel creation: getGreateChannelData reads the inherited raw data text
 * with fastjson into GreateChannelBean, which holds the new channel's id, name and icon as
 * strings.
 */
package com.belvitra.hwcommunity.app.reqdatamode;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

/**
 * Reply to creating a channel; data parses into the new channel.
 */
public class GreateChannelObj extends BaseObj {

	private static final long serialVersionUID = 6920436613785300196L;

	public GreateChannelBean getGreateChannelData() {
		// Returns null for null or empty data; otherwise it returns a new object on each call.
		if (TextUtils.isEmpty(data)) {
			return null;
		}
		return JSON.parseObject(data, GreateChannelBean.class);
	}

	public static class GreateChannelBean {
		private String channelId;
		private String channelName;
		private String channelIcon;

		public String getChannelId() {
			return channelId;
		}

		public void setChannelId(String channelId) {
			this.channelId = channelId;
		}

		public String getChannelName() {
			return channelName;
		}

		public void setChannelName(String channelName) {
			this.channelName = channelName;
		}

		public String getChannelIcon() {
			return channelIcon;
		}

		public void setChannelIcon(String channelIcon) {
			this.channelIcon = channelIcon;
		}
	}
}
