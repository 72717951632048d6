/*
 * Stores one string, the property page's event-list cache, in a preference store named by
 * cacheName that is created on first use and can be wiped and recreated.
 */
package com.belvitra.hwcommunity.app.module.property.index.util;

import com.belvitra.hwcommunity.common.utils.PreferenceUtil;

/**
 * 首页-物业fragment Activity数据缓存
 *
 */
public class ServiceFragmentEventLitstCache {

	private static PreferenceUtil mPreferenceUtil;

	private static Byte[] lock = new Byte[0];

	private static String cacheName = "ServiceFragmentEventLitstCache";

	private static final String tag_eventListCacheStr = "serviceFragmentEventLitstCacheStr";

	public static String getEventListCache() {
		return getPreferenceUtil().get(tag_eventListCacheStr);
	}

	public static void saveEventListCache(String cacheStr) {
		getPreferenceUtil().set(tag_eventListCacheStr, cacheStr);
	}

	private static PreferenceUtil getPreferenceUtil() {
		if (mPreferenceUtil == null) {
			synchronized (lock) {
				// The second null check inside the lock stops callers that raced past the first
				// check from each building a store.
				if (mPreferenceUtil == null) {
					mPreferenceUtil = new PreferenceUtil(cacheName);
				}
			}
		}
		return mPreferenceUtil;
	}

	/**
	 * 删除所有换成为null
	 */
	public static void delete() {
		getPreferenceUtil().delete();
		// Dropping the instance after delete makes the next get or save build a fresh store.
		mPreferenceUtil = null;
	}

}
