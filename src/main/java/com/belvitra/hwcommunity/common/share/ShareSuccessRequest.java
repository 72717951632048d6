package com.belvitra.hwcommunity.common.share;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * 分享成功后的提示: 推广游戏分享完成回到页面时告诉用户分享已成功
 */
public class ShareSuccessRequest {

	public static void showShareSuccessDialog(Activity activity) {
		// A screen that is closing has no window to show the dialog on.
		if (activity == null || activity.isFinishing()) {
			return;
		}
		new AlertDialog.Builder(activity).setMessage("分享成功").setPositiveButton("确定", null).show();
	}
}
