/*
 * Caches the door list per user in preferences as a Gson JSON string, keyed by a fixed prefix plus
 * the user id. Both methods do nothing useful without a logged-in user: reading returns null and
 * writing stores nothing. A null or empty list is written as an empty string, which reading turns
 * back into null.
 */
package com.belvitra.hwcommunity.app.module.opendoor;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.belvitra.hwcommunity.app.module.opendoor.bean.Door;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.utils.CommonGsonUtil;
import com.belvitra.hwcommunity.common.utils.ListUtils;
import com.belvitra.hwcommunity.common.utils.PreferenceUtil;

import java.util.List;

/**
 * 开门列表本地存储管理类
 */
public class DoorListSharePre {

	// 开门列表本地存储 key前缀
	private static final String DOOR_LIST_KEY_PREX = "door_list";
	
	/**
	 * One shared preferences helper serves all the static methods.
	 */
	private static PreferenceUtil preUtil = new PreferenceUtil();
	
	/**
	 * 读取本地存储的门禁列表
	 */
	@Nullable
	public static List<Door> readLocalDoorList() {
		if(UserCache.getUser() != null){
			// 先读取本地数据
			List<Door> doorList = null;
			String doorListStr = preUtil.get(DOOR_LIST_KEY_PREX + UserCache.getUser().getUserid());
			// An empty or missing stored string gives null rather than an empty list.
			if (!TextUtils.isEmpty(doorListStr)) {
				doorList = CommonGsonUtil.strToList(doorListStr, new TypeToken<List<Door>>() {}.getType());
			}
			return doorList;
		}
		return null;
	}
	
	/**
	 * 将门禁列表本地存储
	 * @param doorList 门禁列表
	 */
	public static void writeLocalDoorList(@Nullable List<Door> doorList) {
		// Null and empty lists both end up as an empty string, so a later read gives null for
		// either.
		String doorStr = "";
		if (!ListUtils.isEmpty(doorList)) {
			doorStr = CommonGsonUtil.objectToString(doorList);
		}
		if(UserCache.getUser() != null){
			preUtil.setDontIgnoreEmpty(DOOR_LIST_KEY_PREX + UserCache.getUser().getUserid(), doorStr);
		}
	}
	
}
