/*
 * Shows toasts from any thread through one shared Toast held in mToast. Calls made off the main
 * thread are reposted to a main-looper Handler and run again there, so mToast is touched only on
 * the main thread. Nothing is shown while the application context is unset.
 */
package com.belvitra.hwcommunity.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * One toast at a time: a new message replaces the one showing. An empty message shows the
 * general failure message.
 */
public class CommonToastUtil {

    private static final String ERROR_MSG = "网络异常，请稍后再试";

    private static Toast mToast;

    private static Handler mHandler = new Handler(Looper.getMainLooper());

    public static void show(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    /**
     * The general failure message.
     */
    public static void show() {
        showToast(ERROR_MSG, Toast.LENGTH_SHORT);
    }

    public static void showShort(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(String msg) {
        showToast(msg, Toast.LENGTH_LONG);
    }

    public static void showError() {
        showToast(ERROR_MSG, Toast.LENGTH_SHORT);
    }

    /**
     * The server's message, or the general failure message when there is none.
     */
    public static void showError(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    public static void dismiss() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            });
            return;
        }
        if (mToast != null) {
            mToast.cancel();
            // Clearing the reference means the next showToast has no stale toast to cancel.
            mToast = null;
        }
    }

    private static void showToast(final String msg, final int duration) {
        if (CommonToolsUtil.getApplicationContext() == null) {
            // The check comes before any reposting, so a message sent before the context is set is
            // dropped rather than queued.
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    showToast(msg, duration);
                }
            });
            return;
        }
        if (mToast != null) {
            // Cancelling first keeps toasts from queuing behind one another; each new message
            // replaces the one on screen at once.
            mToast.cancel();
        }
        mToast = Toast.makeText(CommonToolsUtil.getApplicationContext(),
                TextUtils.isEmpty(msg) ? ERROR_MSG : msg, duration);
        mToast.show();
    }
}
