/*
 * Turns a stored file key or partial download path into a full download URL on the configured
 * host. A bare key is wrapped in the downloadByKey.do request, and an existing downloadByKey path
 * only gets the host prefix. The current user's key is appended when missing, and empty input
 * yields "".
 */
package com.belvitra.hwcommunity.common.utils;

import android.text.TextUtils;

import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.constants.HostConstants;

public class ImageUrlUtils {
	//MKEY转换成URL
	public static String getFileUrl(String fileurlStr) {
		if (TextUtils.isEmpty(fileurlStr)) {
			return "";
		} else {
			if (fileurlStr.contains("file/downloadByKey")) {
				return getFileUrlHelper(fileurlStr);
			} else {
				return HostConstants.BASE_URL + HostConstants.CENTER_URL + "/file/downloadByKey.do?mKey=" + fileurlStr  + "&key=" + UserCache.getUser().getKey();
			}
		}
		
	}
	
	/**
	 * Returns null only for null input. getFileUrl never passes null here, because it already
	 * returned "" for empty values.
	 */
	static String getFileUrlHelper(String fileurlStr) {
		if (fileurlStr == null) {
			return null;
		}
		
		if (fileurlStr.contains("&key=")) {
			return HostConstants.BASE_URL + HostConstants.CENTER_URL + "/" + fileurlStr;
		} else {
			return HostConstants.BASE_URL + HostConstants.CENTER_URL+  "/" + fileurlStr + "&key=" + UserCache.getUser().getKey();
		}

	}
}
