/*
 * Static helpers that read and write app state in Android SharedPreferences across several stores:
 * the package's default preferences file, a "PRODUCTLIST" file mapping product ids to int request
 * codes, a "WXINFO" file handed out whole, and any file a caller names. The getters return fixed
 * defaults when a key is absent, such as "" for cached strings, so callers test for emptiness
 * rather than null. Every write goes through commit, which stores to disk before returning, so a
 * value saved here is visible to any later read. cleanSharedPreference empties and deletes every
 * store at once, and the logout and exit paths in ClearCache use it.
 */
package com.belvitra.hwcommunity.app.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.belvitra.hwcommunity.app.MyApplication;

import java.io.File;
import java.util.Map;
import java.util.TreeSet;

/**
 * 缓存操作工具类
 */
public class AppPref {
	/**
	 * Key under which saveLocalLog keeps one log string in the default store; each save replaces
	 * the previous text rather than appending to it.
	 */
	public static final String LOCALLOG = "LocalLog";

	/**
	 * 公用PerferenceManager
	 * @param mContext
	 * @return
	 */
	private static SharedPreferences getSharedPreferences(Context mContext){
		// Every context of the same app resolves to the same default file, so helpers that take a
		// caller's context and those that use the application instance share one set of keys.
		return PreferenceManager.getDefaultSharedPreferences(mContext);
	}
	
	/**
	 * Writes into a store the caller names, which is created on first use;
	 * getValueInSharedPreferences must be given the same preference_name to see the value.
	 */
	public static void setValueInSharedPreferences(Context context,String preference_name,String key,String value){
		SharedPreferences mSharedPreferences = context.getSharedPreferences(
				preference_name, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(key, value);
		editor.commit();
	}
	public static String getValueInSharedPreferences(Context context,String preference_name,String key){
		SharedPreferences mSharedPreferences = context.getSharedPreferences(
				preference_name, Context.MODE_PRIVATE);
		// An absent key and a stored empty string both come back as "".
		return mSharedPreferences.getString(key, "");
	}
	
	//保存产品与报警的对应关系
	public static int getProductAlarmMapping(Context context,String productId) {
		// -1 means no mapping, so use hasProductAlarmMapping to tell a stored code of -1 apart
		// from no entry at all.
		SharedPreferences mSharedPreferences = context.getSharedPreferences("PRODUCTLIST", Context.MODE_PRIVATE);
		return mSharedPreferences.getInt(productId, -1);
	}
	public static boolean hasProductAlarmMapping(Context context,String productId) {
		SharedPreferences mSharedPreferences = context.getSharedPreferences("PRODUCTLIST", Context.MODE_PRIVATE);
        return mSharedPreferences != null && mSharedPreferences.contains(productId);
	}
	public static void saveProductAlarmMapping(Context context,String productId,int requestCode) {
		SharedPreferences mSharedPreferences = context.getSharedPreferences("PRODUCTLIST", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		// Overwrites any earlier code for the same product; nothing here checks that codes are
		// unique across products.
		editor.putInt(productId, requestCode);
		editor.commit();
	}
	public static void removeProductAlarmMapping(Context context,String productId){
		SharedPreferences mSharedPreferences = context.getSharedPreferences("PRODUCTLIST",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.remove(productId);
		editor.commit();
	}
	public static int getProductAlarmMaxRequestCode(Context context){
		SharedPreferences mSharedPreferences = context.getSharedPreferences("PRODUCTLIST", Context.MODE_PRIVATE);
		//获得当前最大的requestCode
		Map<String,Integer> map = (Map<String, Integer>) mSharedPreferences.getAll();
		TreeSet<Integer> set;
		// The TreeSet sorts the codes and drops duplicates, so pollLast yields the largest: for
		// stored codes {3, 7, 5} it returns 7, and for an empty store the size test fails and -1
		// is returned.
		if(map!=null&&(set = new TreeSet<Integer>(map.values()))!=null&&set.size()>0){
			return set.pollLast();
		}else{
			return -1;
		}
	}

	public static void saveLocalLog(String log){
		// Uses the application instance so it can be called without a context; getLocalLog reads
		// the same default store whatever context it is given.
		SharedPreferences sp = getSharedPreferences(MyApplication.getInstance());
		sp.edit().putString(LOCALLOG, log).commit();
	}
	
	public static String getLocalLog(Context mContext){
		SharedPreferences sp = getSharedPreferences(mContext);
		return sp.getString(LOCALLOG, "没有Log");
	}

	private static String ISAGREE = "isAgree";

	

	public static void saveCityList(String citylist) {
		SharedPreferences sp = getSharedPreferences(MyApplication.getInstance());
		sp.edit().putString("citylist", citylist).commit();
	}

	public static String getCityList(){
		SharedPreferences sp = getSharedPreferences(MyApplication.getInstance());
		return sp.getString("citylist", "");
	}
	
	public static void saveCityListDateVersion(Context mContext,String dateVersion){
		SharedPreferences sp = getSharedPreferences(mContext);
		sp.edit().putString("dateVersion", dateVersion).commit();
	}
	
	public static String getCityListDateVersion(Context mContext){
		SharedPreferences sp = getSharedPreferences(mContext);
		// "0" is returned until a version has been saved.
		return sp.getString("dateVersion", "0");
	}
	
	/**
	 * 保存聚楼物业首页广告轮播字符串
	 * @param str
	 */
	public static void savePropertyBanner(String str) {
		SharedPreferences sp = getSharedPreferences(MyApplication.getInstance());
		sp.edit().putString("propertyBannerStr", str).commit();
	}
	
	public static String getPropertyBanner(){
		SharedPreferences sp = getSharedPreferences(MyApplication.getInstance());
		return sp.getString("propertyBannerStr", "");
	}
	/**
	 * 保存聚楼物业申请汇总列表
	 * @param str
	 */
	public static void savePropertyApplication(String str) {
		SharedPreferences sp = getSharedPreferences(MyApplication.getInstance());
		sp.edit().putString("propertyApplicationStr", str).commit();
	}
	
	public static String getPropertyApplication(){
		SharedPreferences sp = getSharedPreferences(MyApplication.getInstance());
		return sp.getString("propertyApplicationStr", "");
	}
	
	/**************************************聚楼版本字段***********/
	public static void saveRecordVersion(int verisonCode) {
		SharedPreferences sp = getSharedPreferences(MyApplication.getInstance());
		sp.edit().putInt("v_code", verisonCode).commit();
	}
	
	public static int getRecordVersion(){
		SharedPreferences sp = getSharedPreferences(MyApplication.getInstance());
		// 0 until saveRecordVersion has run once.
		return sp.getInt("v_code", 0);
	}

	/**
	 * 把SharedPreference相关文件全部清理
	 * @param context
	 */
	public static void cleanSharedPreference(Context context) {
		try {
			// The directory path is built from the package name; if listFiles returns null the
			// loop is skipped and only the deletion step runs.
			File file = new File("/data/data/" + context.getPackageName() + "/shared_prefs");
			File[] files = file.listFiles();
			if (files != null) {
				for (File item : files) {
					String name = item.getName();
					// Each store is cleared through the SharedPreferences API before its file is
					// deleted, so instances already cached in memory are emptied too; the name is
					// the file name minus its four-character ".xml" suffix, so "PRODUCTLIST.xml"
					// gives "PRODUCTLIST".
					if (name.endsWith(".xml")) {
						context.getSharedPreferences(name.substring(0, name.length() - 4),
								Context.MODE_PRIVATE).edit().clear().commit();
					}
				}
			}
			// Deletion comes after every store has been cleared, removing the emptied files from
			// disk.
			deleteFilesByDirectory(file);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	private static void deleteFilesByDirectory(File directory) {
		// Only direct children are deleted; File.delete does not remove a subdirectory that still
		// has contents.
		if (directory != null && directory.exists() && directory.isDirectory()) {
			for (File item : directory.listFiles()) {
				item.delete();
			}
		}
	}
	
	/**
	 * 设置是否同意用户协议
	 * @param isAgree
	 */
	public static void setIsAgree(boolean isAgree) {
		SharedPreferences sp = getSharedPreferences(MyApplication.getInstance());
		sp.edit().putBoolean(ISAGREE, isAgree).commit();
	}
	
	/**
	 * 获取是否同意用户协议
	 */
	public static boolean getIsAgree() {
		SharedPreferences sp = getSharedPreferences(MyApplication.getInstance());
		// Defaults to false, so a fresh install or a wiped store counts as not agreed.
		return sp.getBoolean(ISAGREE, false);
	}


    /**
     * 获取微信相关信息的sharedPreferences
     * @return
     */
    public static SharedPreferences getWxSharedPreferences() {
        // Returns the WXINFO store itself so callers read and write its keys directly; it lives in
        // the same shared_prefs directory, so cleanSharedPreference wipes it as well.
        return MyApplication.getInstance().getSharedPreferences("WXINFO", Context.MODE_PRIVATE);
    }

	/** false while an update is to be forced (set by WelcomeHelper); the older base screens force it once on resume */
	public static boolean getUpdateValueInSharedPreferences() {
		// An absent key reads as true.
		return getSharedPreferences(MyApplication.getInstance()).getBoolean("updateValue", true);
	}

	public static void setUpdateValueInSharedPreferences(boolean value) {
		getSharedPreferences(MyApplication.getInstance()).edit().putBoolean("updateValue", value).commit();
	}

	// 以下为旧版页面使用的缓存

	private static String getString(Context context, String key) {
		// Used by the cache methods below; a missing key yields "" just as the public getters do.
		return getSharedPreferences(context).getString(key, "");
	}

	private static void saveString(Context context, String key, String value) {
		getSharedPreferences(context).edit().putString(key, value).commit();
	}

	/** 拨打电话提示的次数 */
	public static int getDialHintCount() {
		// Starts at 0; nothing here increments it, so callers store each new count through
		// setDialHintCount.
		return getSharedPreferences(MyApplication.getInstance()).getInt("dialHintCount", 0);
	}

	public static void setDialHintCount(int count) {
		getSharedPreferences(MyApplication.getInstance()).edit().putInt("dialHintCount", count).commit();
	}

	/** 游戏说明是否还要显示，默认显示 */
	public static boolean getShowGameInstruction1(Context context) {
		// Defaults to true, so the instruction shows until false is saved; the getter takes a
		// context but reads the same default store the setter writes.
		return getSharedPreferences(context).getBoolean("showGameInstruction1", true);
	}

	public static void saveShowGameInstruction1(boolean isShow) {
		getSharedPreferences(MyApplication.getInstance()).edit().putBoolean("showGameInstruction1", isShow).commit();
	}

	public static boolean getShowGameInstruction2(Context context) {
		return getSharedPreferences(context).getBoolean("showGameInstruction2", true);
	}

	public static void saveShowGameInstruction2(boolean isShow) {
		getSharedPreferences(MyApplication.getInstance()).edit().putBoolean("showGameInstruction2", isShow).commit();
	}

	/** 服务首页列表 */
	public static void saveServiceIndexList(Context context, String str) {
		// The list is stored as one string in the default store and read back through
		// getSaveServiceIndexList.
		saveString(context, "serviceIndexList", str);
	}

	public static String getSaveServiceIndexList(Context context) {
		return getString(context, "serviceIndexList");
	}

	/** 游戏列表与轮播 */
	public static void saveGameList(Context context, String str) {
		saveString(context, "gameList", str);
	}

	public static String getGameList(Context context) {
		return getString(context, "gameList");
	}

	public static void saveGameBanner(Context context, String str) {
		saveString(context, "gameBanner", str);
	}

	public static String getGameBannerList(Context context) {
		return getString(context, "gameBanner");
	}

	/** 福利轮播 */
	public static void saveWelFareBanner(Context context, String str) {
		saveString(context, "welFareBanner", str);
	}

	public static String getWelFareBanner(Context context) {
		return getString(context, "welFareBanner");
	}

	/** 邻里圈首页 */
	public static void setNeighborCirclecache(String str) {
		// Uses the application instance, so it can be called from anywhere without a context.
		saveString(MyApplication.getInstance(), "neighborCircleCache", str);
	}

	public static String getNeighborCirclecache() {
		return getString(MyApplication.getInstance(), "neighborCircleCache");
	}

	/** 频道搜索历史 */
	public static void setHistoryChannel(String str) {
		saveString(MyApplication.getInstance(), "historyChannel", str);
	}

	public static String getHistoryChannel() {
		return getString(MyApplication.getInstance(), "historyChannel");
	}
}
