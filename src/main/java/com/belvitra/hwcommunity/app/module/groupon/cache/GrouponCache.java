/*
 * Caches the group-buy list and special-list response strings in a PreferenceUtil store named
 * "GrouponCache", under the keys "GrouponList" and "specialList". Every getter and saver goes
 * through one lazily created, weakly held PreferenceUtil, and delete wipes that store.
 */
package com.belvitra.hwcommunity.app.module.groupon.cache;

import com.belvitra.hwcommunity.common.utils.PreferenceUtil;

import java.lang.ref.WeakReference;

public class GrouponCache {
    
    
    private static final String mGrouponCache = "GrouponCache";
    private static WeakReference<PreferenceUtil> mPreferenceUtil;
    
    public static String getGrouponCache(){
        PreferenceUtil pUtil = getPreferenceUtil();
        return pUtil.get("GrouponList");
    }
    
    public static String getGrouponSpecialListCache(){
        PreferenceUtil pUtil = getPreferenceUtil();
        return pUtil.get("specialList");
    }
    
    public static void saveGrouponList(String result){
        PreferenceUtil pUtil = getPreferenceUtil();
        pUtil.set("GrouponList", result);
    }
    
    public static void saveSpecialList(String result){
        PreferenceUtil pUtil = getPreferenceUtil();
        pUtil.set("specialList", result);
    }
    
    
    /**
     * Builds a new PreferenceUtil when the reference was never set, was cleared by delete, or its
     * referent was collected, so callers get a non-null instance.
     */
    private static PreferenceUtil getPreferenceUtil(){
        if(mPreferenceUtil==null){
            mPreferenceUtil = new WeakReference<PreferenceUtil>(new PreferenceUtil(mGrouponCache));
        }
        PreferenceUtil pUtil = mPreferenceUtil.get();
        if( pUtil==null){
            pUtil = new PreferenceUtil(mGrouponCache);
            mPreferenceUtil = new WeakReference<PreferenceUtil>(pUtil);
        }
        return pUtil;
    }
    
    /**
     * Deletes through a live instance, then drops the reference so the next access builds a fresh
     * one.
     */
    public static void delete(){
        getPreferenceUtil().delete();
        mPreferenceUtil = null;
    }
   
    
    
}
