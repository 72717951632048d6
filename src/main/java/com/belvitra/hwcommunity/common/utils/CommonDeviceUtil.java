/*
 * Helpers for screen metrics, dp and px conversion, device identifiers, the app's package details
 * and the soft keyboard. Methods without a Context parameter use the application context held by
 * CommonToolsUtil, so that context must be set before they run, or they fail on a null context.
 * Identifier reads return "" rather than null when the value is absent or refused.
 */
package com.belvitra.hwcommunity.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Screen sizes and units, device ids, the app's version and the soft keyboard.
 */
public class CommonDeviceUtil {

    /**
     * Screen width and height in pixels, read when this class loads (0 before the application
     * context is set).
     */
    public static int ACTIVITY_WIDTH = getContext() == null ? 0 : getScreenWidth();
    /**
     * Computed once when the class loads, as ACTIVITY_WIDTH is, and kept until something assigns
     * the field again.
     */
    public static int ACTIVITY_HIGHT = getContext() == null ? 0 : getScreenHight();

    private static Context getContext() {
        return CommonToolsUtil.getApplicationContext();
    }

    private static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int dip2px(int dipValue) {
        return dip2px((float) dipValue);
    }

    public static int dip2px(float dipValue) {
        return dip2px(getContext(), dipValue);
    }

    public static int dip2px(Context context, float dipValue) {
        final float scale = getDisplayMetrics(context).density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel. For example,
        // 10dp at density 2.75 gives 27.5 + 0.5 = 28.0, which becomes 28.
        return (int) (dipValue * scale + 0.5f);
    }

    public static int px2dip(int pxValue) {
        return px2dip((float) pxValue);
    }

    public static int px2dip(float pxValue) {
        final float scale = getDisplayMetrics(getContext()).density;
        // The same rounding in the other direction: 100px at density 3 gives 33.33 + 0.5, which
        // truncates to 33.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int getScreenWidth() {
        return getScreenWidth(getContext());
    }

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    public static int getScreenHight() {
        return getScreenHight(getContext());
    }

    public static int getScreenHight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    public static int getStatusBarHeight() {
        // Looks up the platform's status_bar_height dimension by name; an id of 0 means the
        // resource was not found, and the height is then 0.
        int resourceId = getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? getContext().getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * The device id of the phone, or "" when it cannot be read.
     */
    public static String getIMEI() {
        return getIMEI(getContext());
    }

    public static String getIMEI(Context context) {
        // getDeviceId throws SecurityException when the app lacks phone-state permission; that
        // case and a null id both give "".
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getAndroidId() {
        return getAndroidId(getContext());
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getMacAddress(Context context) {
        // The Wi-Fi service is taken from the application context rather than from the context
        // that was passed in.
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        String mac = info == null ? null : info.getMacAddress();
        return mac == null ? "" : mac;
    }

    /**
     * True when a SIM card is ready, so a call can be made.
     */
    public static boolean getSimState(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /**
     * Opens the dialer with the number.
     */
    public static void sendCall(Context context, String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
        // the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK; an Activity starts it in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 fetch only the basic package fields. A NameNotFoundException gives null,
            // which the version getters turn into "" or 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersionName() {
        PackageInfo info = getPackageInfo(getContext());
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * The channel named in the manifest's meta-data UMENG_CHANNEL, or "".
     */
    public static String getMateDataCHANNEL() {
        try {
            ApplicationInfo info = getContext().getPackageManager().getApplicationInfo(
                    getContext().getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data. The value may be a
            // non-string, such as a number, so toString is used instead of a cast.
            Object channel = info.metaData == null ? null : info.metaData.get("UMENG_CHANNEL");
            return channel == null ? "" : channel.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static void hideIme(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With no focused view, the decor view's window token still lets the keyboard of this
            // window be hidden.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideIME(Context context, EditText editText) {
        hideInputSoftKey(context, editText);
    }

    public static void hideInputSoftKey(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public static void showIme(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            View view = activity.getCurrentFocus();
            // With a focused view the keyboard is requested for it. Without one, toggleSoftInput
            // flips the keyboard's state, so it can hide a keyboard that is already showing.
            if (view != null) {
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            } else {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        }
    }
}
