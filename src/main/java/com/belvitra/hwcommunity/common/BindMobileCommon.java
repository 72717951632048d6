/*
 * Prompts the user to bind a mobile number before continuing. It shows a confirm/cancel dialog
 * through DialogManager, and only the positive button acts.
 */
package com.belvitra.hwcommunity.common;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.belvitra.hwcommunity.app.module.login_register.bindMobile.WXUserBindMobileOneActivity;
import com.belvitra.hwcommunity.common.widget.DialogManager;

import eu.inmite.android.lib.dialogs.ISimpleDialogListener;

/**
 * 提示绑定手机
 *
 */
public class BindMobileCommon {
	/**
	 * 显示绑定手机提示dialog
	 * @param context
	 */
	public static void showBindMobileDialog(final FragmentActivity context){
		DialogManager.showSimpleDialog(context, "提示", "需要绑定手机才能继续，是否绑定", "确定", "取消", new ISimpleDialogListener() {
			
			@Override
			public void onPositiveButtonClicked(int requestCode) {
				// Starts the first step of the mobile binding flow from the same activity that
				// showed the prompt. The request code is ignored.
				context.startActivity(new Intent(context,WXUserBindMobileOneActivity.class));
			}
			
			@Override
			public void onNeutralButtonClicked(int requestCode) {
			}
			
			@Override
			public void onNegativeButtonClicked(int requestCode) {
			}
		}, false);
	}

}
