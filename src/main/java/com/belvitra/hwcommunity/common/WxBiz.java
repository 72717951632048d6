/*
 * Keeps the Wx login profile in a static field. It loads the profile from WxPreference on the
 * first read, and each save writes through to preferences.
 */
package com.belvitra.hwcommunity.common;

import android.content.Context;

import com.belvitra.hwcommunity.app.reqdatamode.WxLoginTokenObj;

public class WxBiz {

	private static WxLoginTokenObj wxInfo;

	public static WxLoginTokenObj getWx(Context mContext) {
		// Once loaded, the profile stays cached, even the all-empty one WxPreference returns
		// before any save. Preferences are not read again.
		if (wxInfo == null)
			wxInfo = WxPreference.getWx(mContext);
		return wxInfo;
	}

	public static void saveWx(Context mContext, WxLoginTokenObj wx) {
		wxInfo = wx;
		WxPreference.saveWx(mContext, wxInfo);
	}

	
}
