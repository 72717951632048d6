/*
 * Cleanup entry points for exit, app update and logout, built on AppPref and the module caches.
 * Exit wipes every preferences store, update empties only a few cached lists, and logout also
 * drops the push registration and the user, closes every screen and opens a new starting one.
 */
package com.belvitra.hwcommunity.app.common;

import android.content.Context;
import android.content.Intent;

import com.belvitra.hwcommunity.app.AppManager;
import com.belvitra.hwcommunity.app.MyApplication;
import com.belvitra.hwcommunity.app.module.groupon.cache.GrouponCache;
import com.belvitra.hwcommunity.app.module.main.GuideActivity;
import com.belvitra.hwcommunity.app.module.main.MainActivity;
import com.belvitra.hwcommunity.app.module.neighborcircle.widget.NeighborMonmentCache;
import com.belvitra.hwcommunity.app.module.property.index.util.ServiceFragmentEventLitstCache;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.push.ALiPushHelper;

/**
 * 内存缓存清理类
 */
public class ClearCache {
    /**
     * Logout modes: 0 restarts at MainActivity with the "logout" action, and any other value,
     * AutoLogoutMode included, goes to GuideActivity.
     */
    public static final int CustomLogoutMode = 0;
    public static final int AutoLogoutMode = 1;
    /**
     * 应用退出时清理缓存
     */
    public static void clearCacheWhenExit() {
        AppPref.cleanSharedPreference(MyApplication.getInstance());
    }

    /**
     * 应用更新时清理缓存
     */
    public static void clearCacheWhenUpdate() {
        //聚楼轮播广告
        AppPref.savePropertyBanner("");
        NeighborMonmentCache.delete();
        ServiceFragmentEventLitstCache.delete();
        GrouponCache.delete();
        //聚楼列表
        AppPref.savePropertyApplication("");
    }

    public static void logout(Context context, int mode) {
        ALiPushHelper.removePush();
        //清除用户缓存，清除SharedPreference信息
        UserCache.deleteUser();
        AppPref.cleanSharedPreference(context);
        //finish所有Activity
        AppManager appManager = AppManager.getInstance();
        if (appManager != null) {
            appManager.finishAllActivity();
        }
        Intent intent;
        if (mode == CustomLogoutMode) {
            intent = new Intent(context, MainActivity.class);
            intent.setAction("logout");
        } else {
            //转向引导界面
            intent = new Intent(context, GuideActivity.class);
        }
        // The new-task flag lets the start succeed from a non-Activity context, which matters
        // because every activity was just finished.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
