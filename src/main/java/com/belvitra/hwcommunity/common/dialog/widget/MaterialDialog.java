/*
 * Lays out BaseAlertDialog's title, content and buttons as a rounded card with right-aligned text
 * buttons. The constructor sets the colours and sizes the base class leaves at zero; onCreateView,
 * run once from BaseDialog.onCreate, stacks title, content and the button row in ll_container;
 * setUiBeforShow lets the base class apply texts and visibility, then adds the rounded background
 * and the press highlights.
 */
package com.belvitra.hwcommunity.common.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout.LayoutParams;

import com.belvitra.hwcommunity.common.dialog.widget.internal.BaseAlertDialog;

/**
 * Material 风格的提示对话框: 标题, 内容, 靠右排列的按钮
 */
public class MaterialDialog extends BaseAlertDialog<MaterialDialog> {

	public MaterialDialog(Context context) {
		super(context);
		// These colour strings are ARGB, so title and content text are black with partial alpha.
		titleTextColor = Color.parseColor("#DE000000");
		titleTextSize_SP = 22f;
		contentTextColor = Color.parseColor("#8a000000");
		contentTextSize_SP = 16f;
		leftBtnTextColor = Color.parseColor("#383838");
		rightBtnTextColor = Color.parseColor("#468ED0");
		middleBtnTextColor = Color.parseColor("#00796B");
	}

	@Override
	public View onCreateView() {
		/** title */
		tv_title.setGravity(Gravity.CENTER_VERTICAL);
		// No bottom padding on the title, since the content below brings its own 20dp top padding.
		tv_title.setPadding(dp2px(20), dp2px(20), dp2px(20), dp2px(0));
		tv_title.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		ll_container.addView(tv_title);

		/** content */
		tv_content.setPadding(dp2px(20), dp2px(20), dp2px(20), dp2px(20));
		tv_content.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		ll_container.addView(tv_content);

		/** btns */
		ll_btns.setGravity(Gravity.RIGHT);
		// Buttons are added left, middle, right; the base setUiBeforShow hides the ones btnNum
		// does not use.
		ll_btns.addView(tv_btn_left);
		ll_btns.addView(tv_btn_middle);
		ll_btns.addView(tv_btn_right);

		tv_btn_left.setPadding(dp2px(15), dp2px(8), dp2px(15), dp2px(8));
		tv_btn_right.setPadding(dp2px(15), dp2px(8), dp2px(15), dp2px(8));
		tv_btn_middle.setPadding(dp2px(15), dp2px(8), dp2px(15), dp2px(8));
		ll_btns.setPadding(dp2px(20), dp2px(0), dp2px(10), dp2px(10));

		ll_container.addView(ll_btns);

		return ll_container;
	}

	@Override
	public void setUiBeforShow() {
		super.setUiBeforShow();
		// Example: cornerRadius_DP 3 at density 2.0 gives dp2px(3) = 6 px for the card and every
		// button.
		float radius = dp2px(cornerRadius_DP);
		ll_container.setBackgroundDrawable(cornerDrawable(bgColor, radius));
		tv_btn_left.setBackgroundDrawable(btnSelector(radius, bgColor, btnPressColor));
		tv_btn_right.setBackgroundDrawable(btnSelector(radius, bgColor, btnPressColor));
		tv_btn_middle.setBackgroundDrawable(btnSelector(radius, bgColor, btnPressColor));
	}

	private static GradientDrawable cornerDrawable(int bgColor, float radius) {
		GradientDrawable bg = new GradientDrawable();
		bg.setCornerRadius(radius);
		bg.setColor(bgColor);
		return bg;
	}

	private static Drawable btnSelector(float radius, int normalColor, int pressColor) {
		StateListDrawable bg = new StateListDrawable();
		// The pressed state must come first: a StateListDrawable uses the first matching entry,
		// and the empty state set matches every state.
		bg.addState(new int[] { android.R.attr.state_pressed }, cornerDrawable(pressColor, radius));
		bg.addState(new int[] {}, new ColorDrawable(Color.TRANSPARENT));
		return bg;
	}
}
