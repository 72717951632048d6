package com.belvitra.hwcommunity.common.dialog.listener;

/**
 * 对话框－按钮点击事件接口
 */
public interface OnBtnClickL {
	/**
	 * 按钮点击回调
	 */
	public abstract void onBtnClick();
}
