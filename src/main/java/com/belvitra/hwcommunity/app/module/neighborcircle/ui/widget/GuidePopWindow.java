/*
 * Shows a guide panel as a full-width popup with a transparent background, placed directly above
 * an anchor view. The constructor inflates the layout and wires the button. showPopupWindow
 * toggles the popup open or closed. The popup is focusable and closes on an outside touch, and any
 * click routed to onClick closes it.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.common.utils.LogUtil;

public class GuidePopWindow extends PopupWindow implements OnClickListener {
	private final View converView;
	private final Context context;
	private LinearLayout ll_dialog;
	private TextView tv_know;
	private LinearLayout linearLayout;
	int  eightDp;

	public GuidePopWindow(Activity context) {
		this.context = context;
		eightDp = context.getResources().getDimensionPixelOffset(R.dimen.eight_dp);
		// 设置PopupWindow的View
		converView = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.pop_guide, null);
		ll_dialog = (LinearLayout) converView.findViewById(R.id.ll_dialog);
		tv_know = (TextView) converView.findViewById(R.id.tv_know);
		// tv_know is the only view given this listener, so clicking it is the in-panel way to
		// close the popup.
		tv_know.setOnClickListener(this);
		linearLayout = (LinearLayout) converView
				.findViewById(R.id.linearLayout);
		
		// 设置PopupWindow的View
		this.setContentView(converView);
		// 设置PopupWindow弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置PopupWindow弹出窗体的高
		this.setHeight(200);
		// the window can get focus,
		this.setFocusable(true);
		// // 设置点击窗体以外消失
		this.setOutsideTouchable(true);
		// 设置PopupWindow弹出窗口的背景
		// 实例化一个ColorDrawable颜色为透明  
		ColorDrawable dw = new ColorDrawable(0x00000000);
		// A non-null background is what lets the outside-touch setting above take effect, and the
		// zero-alpha colour keeps that background invisible.
		this.setBackgroundDrawable(dw);

	}

	@Override
	public void onClick(View v) {
		if (this.isShowing()) {
			this.dismiss();
		}
		// The switch has no cases, so the dismissal above is the whole effect of a click.
		switch (v.getId()) {
		default:
			break;
		}
	}

	/**
	 * Acts as a toggle: it shows the popup when hidden and dismisses it when visible.
	 */
	public void showPopupWindow(View parent) {
		if (!this.isShowing()) {
			// 显示PopupWindow的动画风格
			this.setAnimationStyle(android.R.style.Animation_Dialog);
			this.update();
			int[] location = new int[2];
			parent.getLocationOnScreen(location);
			LogUtil.d("LY", String.valueOf(location[1]));
			// 显示在parent的正上方
			showAtLocation(parent, Gravity.NO_GRAVITY, location[0], location[1] - this.getHeight());
		} else {
			this.dismiss();
		}
	}

}
