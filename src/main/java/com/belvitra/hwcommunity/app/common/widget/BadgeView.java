/*
 * A small white-on-red rounded number label that attaches to a target view. The constructor sets
 * the style and gives the badge FrameLayout params with top-right gravity. setTargetView then
 * places the badge in a FrameLayout beside the target, wrapping the target in a new frame when its
 * parent is another kind of ViewGroup. The padding, margin and radius setters all convert dp to
 * pixels.
 */
package com.belvitra.hwcommunity.app.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 角标: 贴在目标视图右上角的数字
 */
public class BadgeView extends TextView {

	public BadgeView(Context context) {
		this(context, null);
	}

	public BadgeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTextColor(Color.WHITE);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		setGravity(Gravity.CENTER);
		setBackground(9, Color.parseColor("#d3321b"));
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.RIGHT | Gravity.TOP;
		setLayoutParams(params);
	}

	/**
	 * 圆角背景
	 *
	 * @param dipRadius 圆角半径(dp)
	 */
	public void setBackground(int dipRadius, int badgeColor) {
		GradientDrawable bg = new GradientDrawable();
		bg.setCornerRadius(dip2Px(dipRadius));
		bg.setColor(badgeColor);
		setBackgroundDrawable(bg);
	}

	/** 内边距(dp) */
	public void setBadgePadding(int top, int right, int bottom, int left) {
		setPadding(dip2Px(left), dip2Px(top), dip2Px(right), dip2Px(bottom));
	}

	/** 角标数字 */
	public void setBadgeCount(int count) {
		setText(String.valueOf(count));
	}

	/** 相对目标视图右上角的外边距(dp) */
	public void setBadgeMargin(int leftDipMargin, int topDipMargin, int rightDipMargin, int bottomDipMargin) {
		// Relies on the params being FrameLayout.LayoutParams, as the constructor sets them.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
		params.leftMargin = dip2Px(leftDipMargin);
		params.topMargin = dip2Px(topDipMargin);
		params.rightMargin = dip2Px(rightDipMargin);
		params.bottomMargin = dip2Px(bottomDipMargin);
		setLayoutParams(params);
	}

	/**
	 * 贴到目标视图上: 目标在 FrameLayout 里时直接加入该 FrameLayout,
	 * 否则用一个 FrameLayout 在原位置把目标和角标包起来
	 */
	public void setTargetView(View target) {
		// Detaching from any earlier parent first lets the badge move to a new target. A null
		// target just leaves the badge detached.
		if (getParent() != null) {
			((ViewGroup) getParent()).removeView(this);
		}
		if (target == null) {
			return;
		}
		// If the target has no parent, neither branch runs and the badge stays detached.
		ViewParent parent = target.getParent();
		// The badge is added after the target, so it draws on top. Its top-right gravity places it
		// in the corner of this frame, not of the target itself.
		if (parent instanceof FrameLayout) {
			((FrameLayout) parent).addView(this);
		} else if (parent instanceof ViewGroup) {
			ViewGroup parentContainer = (ViewGroup) parent;
			// The wrapper takes the target's index and layout params, so it fills the target's old
			// place in the parent. The target is then set to fill the wrapper, and the badge is
			// added last so it draws over it.
			int groupIndex = parentContainer.indexOfChild(target);
			parentContainer.removeView(target);

			FrameLayout badgeContainer = new FrameLayout(getContext());
			ViewGroup.LayoutParams parentLayoutParams = target.getLayoutParams();
			badgeContainer.setLayoutParams(parentLayoutParams);
			target.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

			parentContainer.addView(badgeContainer, groupIndex, parentLayoutParams);
			badgeContainer.addView(target);
			badgeContainer.addView(this);
		}
	}

	private int dip2Px(float dip) {
		return (int) (dip * getContext().getResources().getDisplayMetrics().density + 0.5f);
	}
}
