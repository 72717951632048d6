package com.belvitra.hwcommunity.common.widget;

/**
 * 所有开发共用的对话框回调接口
 * 
 * 
 */
public interface IDialogListener {
	/** 正面按钮点击后的回调函数 */
	void onPositiveClick();

	/** 反面按钮点击后的回调函数 */
	void onNegativeClick();

}
