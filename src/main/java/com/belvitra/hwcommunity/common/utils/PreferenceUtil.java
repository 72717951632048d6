package com.belvitra.hwcommunity.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Wraps one private SharedPreferences file; every write uses commit(), so it blocks until the
 * write finishes and returns its result.
 */
public class PreferenceUtil {
    public final static String TAG = "PreferenceUtil";
    private static final String DEFAULT_NAME = "belvitra_sp";
    private String spName;
    private SharedPreferences sp;

    public PreferenceUtil() {
        this(DEFAULT_NAME);
    }

    public PreferenceUtil(String spName) {
        this.spName = spName;
        // The application context must be available before any instance is created.
        sp = CommonToolsUtil.getApplicationContext().getSharedPreferences(this.spName, Context.MODE_PRIVATE);
    }

    /**
     * 根据给定的键名，获取对应的键值。如果该键值不存在，则返回空字符串。 <br>
     * @param key 键名
     * @return 根据给定的键名，返回对应的键值。
     */
    public String get(String key) {
        String value = sp.getString(key, null);
        // A missing key and a stored empty string both read back as "".
        value = TextUtils.isEmpty(value) ? "" : value;
        return value;
    }

    /**
     * 根据给定的键名，获取对应的键值。如果该键值不存在，则返回默认值。 <br>
     * @param key 键名
     * @return 根据给定的键名，返回对应的键值。
     */
    public int get(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

    /**
     * 根据给定的键名，获取对应的键值。如果该键值不存在，则返回默认值。 <br>
     * @param key 键名
     * @return 根据给定的键名，返回对应的键值。
     */
    public boolean get(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    /**
     * 根据给定的键名，获取对应的键值。如果该键值不存在，则返回默认值。 <br>
     * @param key 键名
     * @return 根据给定的键名，返回对应的键值。
     */
    public long get(String key, long defaultValue) {
        return sp.getLong(key, defaultValue);
    }

    /**
     * 根据给定的键名，获取对应的键值。如果该键值不存在，则返回默认值。 <br>
     * @param key 键名
     * @return 根据给定的键名，返回对应的键值。
     */
    public float get(String key, float defaultValue) {
        return sp.getFloat(key, defaultValue);
    }

    /**
     * 设置给定的键值对。 <br>
     * @param key   键名
     * @param value	键值
     * @return  true:写入成功。 false:写入失败。
     */
    public boolean set(String key, String value) {
        // A null or empty key or value is refused and returns false without writing, so an empty
        // string cannot overwrite an old value here.
        return (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) ? sp.edit().putString(key, value).commit() : false;
    }
    
    public boolean setDontIgnoreEmpty(String key, String value) {
        // Empty strings are stored too; only a null key or value is rejected.
        return (key != null&& value != null) ? sp.edit().putString(key, value).commit() : false;
    }

    /**
     * 设置给定的键值对。 <br>
     * @param key   键名
     * @param value 键值
     * @return  true:写入成功。 false:写入失败。
     */
    public boolean set(String key, int value) {
        return sp.edit().putInt(key, value).commit();
    }

    /**
     * 设置给定的键值对。 <br>
     * @param key   键名
     * @param value 键值
     * @return  true:写入成功。 false:写入失败。
     */
    public boolean set(String key, float value) {
        return sp.edit().putFloat(key, value).commit();
    }

    /**
     * 设置给定的键值对。 <br>
     * @param key   键名
     * @param value 键值
     * @return  true:写入成功。 false:写入失败。
     */
    public boolean set(String key, boolean value) {
        return sp.edit().putBoolean(key, value).commit();
    }

    /**
     * 设置给定的键值对。 <br>
     * @param key   键名
     * @param value 键值
     * @return  true:写入成功。 false:写入失败。
     */
    public boolean set(String key, long value) {
        return sp.edit().putLong(key, value).commit();
    }

    /**
     * 根据删除指定的键名、键值对。 <br>
     * @param key 键名
     * @return  true:删除成功。 false:删除失败。
     */
    public boolean remove(String key) {
        // An empty key returns false without touching the file.
        return (!TextUtils.isEmpty(key)) ? sp.edit().remove(key).commit() : false;
    }

    /**
     * 清空当前配置文件的所有键值对。 <br>
     * @return  true:清空成功。 false:清空失败
     */
    public boolean clear() {
        return sp.edit().clear().commit();
    }

    /**
     * 清空并删除当前的配置文件。 <br>
     * @return true:删除成功。  false:删除失败。
     */
    public boolean delete() {
        // Clears through the editor first so the loaded instance is emptied too; the result is
        // true if either the clear or the file deletion succeeded.
        boolean succeed = clear();
        // Assumes the preference file lives in shared_prefs beside the files directory, named
        // after spName.
        String absPath = CommonToolsUtil.getApplicationContext().getFilesDir().getParent() + "/shared_prefs/";
        succeed |= CommonFileUtil.delete(absPath + spName + ".xml");
        return succeed;
    }

}
