/*
 * Stand-in for the Umeng update SDK (com.umeng.update.UmengUpdateAgent): there is no update
 * server, so every check answers "no update" (UpdateStatus.No). As in the SDK the answer comes
 * later on the main looper, so a listener set right after update() still hears it.
 */
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

	private static UmengUpdateListener sUpdateListener;
	private static UmengDownloadListener sDownloadListener;
	private static final Handler sHandler = new Handler(Looper.getMainLooper());

	public static void setDefault() {
		sUpdateListener = null;
		sDownloadListener = null;
	}

	public static void setUpdateCheckConfig(boolean check) {
	}

	public static void setUpdateAutoPopup(boolean autoPopup) {
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		sUpdateListener = listener;
	}

	public static void setDownloadListener(UmengDownloadListener listener) {
		sDownloadListener = listener;
	}

	public static void update(Context context) {
		answerNoUpdate();
	}

	public static void forceUpdate(Context context) {
		answerNoUpdate();
	}

	private static void answerNoUpdate() {
		sHandler.post(new Runnable() {
			@Override
			public void run() {
				UmengUpdateListener listener = sUpdateListener;
				if (listener != null) {
					listener.onUpdateReturned(UpdateStatus.No, null);
				}
			}
		});
	}

	/** Never reached while checks answer "no update". */
	public static void showUpdateDialog(Context context, UpdateResponse response) {
	}

	/** Never reached while checks answer "no update". */
	public static void startDownload(Context context, UpdateResponse response) {
	}
}
