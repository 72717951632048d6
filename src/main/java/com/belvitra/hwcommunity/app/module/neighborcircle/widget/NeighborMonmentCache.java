/*
 * Reads and writes one moment-list string under a fixed key in a PreferenceUtil built from
 * cacheName, creating that instance lazily under a lock so only one is made.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.widget;

import com.belvitra.hwcommunity.common.utils.PreferenceUtil;

public class NeighborMonmentCache {
	
	private static PreferenceUtil mPreferenceUtil;
	private static Byte[] lockObject = new Byte[0];
	
	private static String cacheName = "NeighborMonmentList";
	
	public static String getNeighborMonmentCache(){
		return getPreferenceUtil().get("neighborMonmentListStr");
	}

	public static void saveNeighborMomentList(String cacheStr) {
		PreferenceUtil preferenceUtil = getPreferenceUtil();
		preferenceUtil.set("neighborMonmentListStr", cacheStr);
	}
	
	private static PreferenceUtil getPreferenceUtil() {
		if(mPreferenceUtil==null){
			synchronized(lockObject){
				if(mPreferenceUtil==null){
					mPreferenceUtil = new PreferenceUtil(cacheName);
				}
			}
		}
		return mPreferenceUtil;
	}

	public static void delete() {
		getPreferenceUtil().delete();
		// Dropping the instance makes the next read or write build a new one.
		mPreferenceUtil = null;
	}
}
