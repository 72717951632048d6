/*
 * Two-button dialog callback; each method receives the clicked dialog.
 */
package com.belvitra.hwcommunity.common.widget;

import android.app.Dialog;

/**
 * 弹出框点击事件回调
 */
public interface IDialogClickCallback {

	public void onNegativeClick(Dialog dialog);
	public void onPositiveClick(Dialog dialog);
}
