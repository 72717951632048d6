/*
 * Keeps the current User in a static field and mirrors it to a preference store named "USERINFO",
 * so the account survives restarts. getUser returns the cached object or, on first use, rebuilds
 * it from stored keys under the class lock. setUser first compares the new user with the cached
 * one to raise app-wide refresh flags and clear caches, then replaces the cache and rewrites every
 * stored key. deleteUser wipes the store and both static references so the next getUser starts
 * over.
 */
package com.belvitra.hwcommunity.app.user;

import android.text.TextUtils;

import com.belvitra.hwcommunity.app.MyApplication;
import com.belvitra.hwcommunity.app.common.ClearCache;
import com.belvitra.hwcommunity.app.module.groupon.GrouponFrag;
import com.belvitra.hwcommunity.app.module.main.MainActivity;
import com.belvitra.hwcommunity.app.module.me.wallet.SpecialActivity;
import com.belvitra.hwcommunity.app.module.neighborcircle.NeighborMomentFragment;
import com.belvitra.hwcommunity.app.module.opendoor.http.UpdateDoorListTask;
import com.belvitra.hwcommunity.app.module.property.ServiceFragment;
import com.belvitra.hwcommunity.app.module.shopping.ShoppingPerform;
import com.belvitra.hwcommunity.app.module.shopping.cache.ShoppingCache;
import com.belvitra.hwcommunity.common.constants.LoginTypeConstants;
import com.belvitra.hwcommunity.common.push.ALiPushHelper;
import com.belvitra.hwcommunity.common.utils.CommonToolsUtil;
import com.belvitra.hwcommunity.common.utils.PreferenceUtil;

public class UserCache {

	/**
	 * Volatile so the unlocked read in getUser sees a fully built user published by another
	 * thread.
	 */
	private static volatile User mUser; // 单例
	/**
	 * Lock object used only by getPreferenceUtil, separate from the UserCache.class lock.
	 */
	private static Byte[] obj1 = new Byte[] {};// 用于同步
	private static String cacheName = "USERINFO";

	private static PreferenceUtil userPreference;

	/**
	 * Double-checked: the unlocked read serves the common case, and the second null test inside
	 * the lock stops two threads from both loading.
	 */
	public static User getUser() {
		User user = null;
		if (mUser != null)
			user = mUser;
		else {
			synchronized (UserCache.class) {
				if (mUser == null) {
					PreferenceUtil preference = getPreferenceUtil();
					String isSourceStr = preference.get("source");
					Integer isSource = -1;
					// A missing or non-numeric stored source becomes -1, for example "2" gives 2
					// but "abc" gives -1, and -1 later maps to isBugLogin.
					if(!TextUtils.isEmpty(isSourceStr)){
						try{
						isSource = Integer.parseInt(isSourceStr);
						}catch (Exception e) {
							isSource = -1;
						}
					}
					// This local shadows the static field; the user is filled completely before
					// the single assignment below, so no thread sees a half-built object.
					User mUser = new User();
					mUser.setKey(preference.get("key"));
					// Preference keys do not always match field names ("headpic" for avatarUrl,
					// "sex" for gender), and setUser must write the same keys.
					mUser.setAvatarUrl(preference.get("headpic"));
					mUser.setNickname(preference.get("nickname"));
					mUser.setCityId(preference.get("cityid"));
					mUser.setCityName(preference.get("cityname"));
					mUser.setVillageId(preference.get("villageid"));
					mUser.setVillageName(preference.get("villagename"));
					mUser.setVillageAddress(preference
							.get("villageaddress"));
					mUser.setTelephoneNum(preference.get("telephoneNum"));
					mUser.setResidentid(preference.get("residentid"));
					mUser.setUserid(preference.get("userid"));
					mUser.setTenementId(preference.get("tenementId"));
					mUser.setGender(preference.get("sex"));
					mUser.setIsGag(preference.get("isgag"));
					mUser.setOpenid(preference.get("openid"));
					mUser.setWeixinNickname(preference.get("weixinNickname"));
					mUser.setIsBindMobile(preference.get("isBindMobile"));
					mUser.setIsBindWeixin(preference.get("isBindWeixin"));
					mUser.setDeviceId(preference.get("deviceId"));
					mUser.setCoStatus(preference.get("coStatus"));
					mUser.setIsAuth(preference.get("isAuth"));
					mUser.setSource(isSource);
					mUser.setHouseOwner(preference.get("houseOwner"));
					UserCache.mUser = mUser;
				}
			}
			// Reads the static field, since the local copy ended with its block.
			user = mUser;
		}
		return user;
	}

	public static void setUser(User user) {
		if (user != null) {
			ALiPushHelper.removePush();
			// Must run before mUser is replaced, because the check compares against getUser(),
			// which would otherwise return the new user and never see a change.
			isChangeAccountOrVillage(user);
			synchronized (UserCache.class) {
				mUser = user;
				PreferenceUtil preference = getPreferenceUtil();
				preference.set("key", user.getKey());
				preference.set("headpic", user.getAvatarUrl());
				preference.set("cityid", user.getCityId());
				preference.set("nickname", user.getNickname());
				preference.set("cityname", user.getCityName());
				preference.set("villageid", user.getVillageId());
				preference.set("villagename", user.getVillageName());
				preference.set("villageaddress", user.getVillageAddress());
				preference.set("telephoneNum", user.getTelephoneNum());
				preference.set("residentid", user.getResidentid());
				preference.set("userid", user.getUserid());
				preference.set("tenementId", user.getTenementId());
				preference.set("sex", user.getGender());
				// Boolean getters are stored as "true" or "false" text; getIsAuth reads "true"
				// back as authenticated.
				preference.set("isgag", user.getIsGag()+"");
				preference.set("openid", user.getOpenid());
				preference.set("weixinNickname", user.getWeixinNickname());
				preference.set("isBindMobile", user.getIsBindMobileValue());
				preference.set("isBindWeixin", user.getIsBindWeixin());
				preference.set("deviceId", user.getDeviceId());
				preference.set("coStatus", user.getCoStatus());
				preference.set("isAuth", user.getIsAuth()+"");
				// Source is stored as its number text, so 2 becomes "2", which getUser parses
				// back; an empty source is stored as "-1".
				preference.set("source", user.getSource()+"");
				preference.set("houseOwner", user.getHouseOwner()+"");
			}
			// Runs after the new user is cached and stored, outside the lock.
			ShoppingPerform.getShoppingNumber(CommonToolsUtil.getApplicationContext());
		}
	}
	//判断是否切换了账号和小区
	private static void isChangeAccountOrVillage(User newUser){
		// getKey and getVillageId return "" for null, so equals never runs on null; a first login
		// against an empty store counts as a change whenever the new key is non-empty.
		if (!newUser.getKey().equals(getUser().getKey())||!newUser.getVillageId().equals(getUser().getVillageId())) {
			SpecialActivity.isMySpecialNeedRefresh=true;
			ServiceFragment.isNeedServiceFragmentRefresh=true;
			NeighborMomentFragment.isNeighborMomentFragmentNeedRefresh=true;
			MyApplication.isMainActMenuItemNeedFrefresh=true;
			GrouponFrag.grouponFragRefresh=true;
			ALiPushHelper.accountRetryCount=2;
			ShoppingCache.isRefreshShopping=true;
			MainActivity.sREFRESHREMIND=true;
			ClearCache.clearCacheWhenExit();//清除缓存
			ClearCache.clearCacheWhenUpdate();//清除缓存
			if(null!=newUser){
				// The door list is refreshed only for real logins and for Weixin logins without a
				// bound mobile; guest, code and unknown logins skip it.
				if(newUser.getLoginType()==LoginTypeConstants.isRealLogin){
					UpdateDoorListTask.updateDoorList(null);
				}else if(newUser.getLoginType()==LoginTypeConstants.isWeixinLogin&&!newUser.getIsBindMobile()){
					UpdateDoorListTask.updateDoorList(null);
				}
			}
		}
	}

	/**
	 * Lazily creates the shared store under obj1; deleteUser nulls it so the next call makes a
	 * fresh PreferenceUtil.
	 */
	private static PreferenceUtil getPreferenceUtil() {
		if (null == userPreference) {
			synchronized (obj1) {
				if (null == userPreference) {
					userPreference = new PreferenceUtil(cacheName);
				}
			}
		}
		return userPreference;
	}

	public static void deleteUser() {
		// Wipes storage and then both references, so the next getUser rebuilds a User from the
		// emptied store instead of returning the old one.
		getPreferenceUtil().delete();
		mUser = null;
		userPreference = null;
	}
}
