package com.belvitra.hwcommunity.common.dialog.listener;

import android.view.View;
import android.widget.AdapterView;

/**
 * 对话框－切换列表监听
 */
public interface OnOperItemClickL {
	/**
	 * 列表选项item点击回调接口
	 */
	public abstract void onOperItemClick(AdapterView<?> parent, View view,
			int position, long id);
}
