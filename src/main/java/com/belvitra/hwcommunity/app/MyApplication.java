/*
 * Application subclass that stores itself as the process-wide instance on startup. It points the
 * shared tool utilities at the application context and starts push-messaging setup on a background
 * task. Its public static fields act as a shared board, where screens leave refresh flags, share
 * state and the running activity for one another to read. It also restores the saved praise tasks
 * from preferences and plays sounds, stopping the previous one first so only one player is kept.
 */
package com.belvitra.hwcommunity.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.belvitra.hwcommunity.app.common.AppPref;
import com.belvitra.hwcommunity.app.common.callback.ResultCallBack;
import com.belvitra.hwcommunity.app.module.location.LocationCommonAmap;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.PraiseTasks;
import com.belvitra.hwcommunity.app.user.User;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.push.ALiPushHelper;
import com.belvitra.hwcommunity.common.share.ShareDialog;
import com.belvitra.hwcommunity.common.utils.CommonToolsUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class MyApplication extends Application {
    public static ShareDialog.SHARE_METHOD mShareMethod;
    public static ResultCallBack<ShareDialog.SHARE_METHOD> mWeiXinShareCallListener;
    private static MyApplication myApplication;
    private static BaseActivity runningActivity;
    public static Set<PraiseTasks> tasks_set;
    public static boolean hasUpdateFlag = false;
    public static boolean isMainActMenuItemNeedFrefresh = false;
    public static boolean isHistoryJoinRefresh = false;
    // flags and values the older screens hand each other
    public static boolean showDialNotification = false;
    public static boolean isIndexActivityRefresh = false;
    public static boolean isShopEditActivityRefresh = false;
    public static boolean isServiceNeedRefresh = false;
    public static boolean isMySpecialNeedRefresh = false;
    public String gameId;
    public Object gameInfo; // the game last opened (a servicecircle PromotGameListBean)
    public String couponId;
    public static Activity mGlobalActivity; // the older base screens record the one last resumed
    MediaPlayer mCurrentMediaPlayer;
    public Fragment mLastFragment;
    LocationCommonAmap.MyLocationInfo mLocationInfo;
    public boolean isWXLogingAndShare = false;
    public String activityId, houseId; // the activity and house of the last share (DialogManager)

    public static MyApplication getInstance() {
        return myApplication;
    }

    /**
     * The cast is unchecked, so the type the caller picks is not verified here and a mismatch
     * fails at the caller's assignment. The method returns null until setRunningActivity has been
     * called.
     */
    public static <T extends BaseActivity> T getRunningActivity() {
        return (T) runningActivity;
    }

    public static void setRunningActivity(BaseActivity baseActivity) {
        runningActivity = baseActivity;
    }

    /**
     * The signed-in user (as UserCache keeps it).
     */
    public static User getUser_2() {
        return UserCache.getUser();
    }

    public LocationCommonAmap.MyLocationInfo getmLocationInfo() {
        return this.mLocationInfo;
    }

    public void setmLocationInfo(LocationCommonAmap.MyLocationInfo myLocationInfo) {
        this.mLocationInfo = myLocationInfo;
    }

    @Override // android.app.Application
    public void onCreate() {
        super.onCreate();
        // Assigned first so that getInstance is already non-null when the background init task and
        // later code call it.
        myApplication = this;
        CommonToolsUtil.setContext(getApplicationContext());
        // Push setup runs off the main thread so startup does not wait on it; doInBackground
        // ignores its arguments, so an empty array is passed.
        new InitAsy().execute(new Context[0]);
    }

    class InitAsy extends AsyncTask<Context, Integer, String> {
        InitAsy() {
        }

        @Override // android.os.AsyncTask
        protected String doInBackground(Context... contexts) {
            // Takes the static instance rather than the task's parameters; onCreate set that
            // instance before starting this task.
            ALiPushHelper.initOneSDK(MyApplication.getInstance());
            return null;
        }
    }

    /**
     * Reads the JSON array stored under praiseTask in the PRAISE preferences and returns its
     * entries as a set. A missing, empty or null parse result gives an empty set, and entries that
     * are equal by PraiseTasks' equals collapse into one.
     */
    public static Set<PraiseTasks> getPraiseValueInSharedPreferences() {
        Set<PraiseTasks> hashSet = new HashSet<>();
        String valueInSharedPreferences = AppPref.getValueInSharedPreferences(getInstance(), "PRAISE", "praiseTask");
        try {
            ArrayList arrayList = (ArrayList) JSON.parseArray(valueInSharedPreferences, PraiseTasks.class);
            if (arrayList != null && !arrayList.isEmpty()) {
                for (int i = 0; i < arrayList.size(); i++) {
                    hashSet.add((PraiseTasks) arrayList.get(i));
                }
            }
        } catch (Exception e) {
            // On any parse failure the stored value is blanked, so the bad data is not parsed
            // again, and the set is returned empty.
            AppPref.setValueInSharedPreferences(getInstance(), "PRAISE", "praiseTask", "");
        }
        return hashSet;
    }

    public void playSound(int resId) {
        // -1 means no sound; any other resource id replaces the current player.
        if (resId != -1) {
            // The old player is stopped and released before it is replaced, so its native
            // resources are freed and two sounds never play at once.
            if (this.mCurrentMediaPlayer != null) {
                this.mCurrentMediaPlayer.stop();
                this.mCurrentMediaPlayer.release();
            }
            // MediaPlayer.create returns null when the resource cannot be prepared, which is why
            // the null check comes before start.
            this.mCurrentMediaPlayer = MediaPlayer.create(this, resId);
            if (this.mCurrentMediaPlayer != null) {
                this.mCurrentMediaPlayer.start();
            }
        }
    }
}
