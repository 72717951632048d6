/*
 * A frame that starts hidden. On the first show() it measures its content and animates its height
 * from 0 to that size over 300 ms, then puts back the height its layout params had. expanded is
 * never reset, so later calls do nothing.
 */
package com.belvitra.hwcommunity.app.common.widget.expandablelayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 可展开的区域: 开始时收起(不显示), show() 时高度从 0 展开到内容的高度
 */
public class ExpandableLayout extends FrameLayout {

	private static final long DURATION = 300;

	private boolean expanded;

	public ExpandableLayout(Context context) {
		super(context);
		setVisibility(GONE);
	}

	public ExpandableLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setVisibility(GONE);
	}

	/** 展开; 已展开时不变 */
	public void show() {
		if (expanded) {
			return;
		}
		expanded = true;
		// Measuring at the parent's width, or without a width limit when there is no parent width
		// yet, and with unlimited height gives the content's natural height at that width.
		int parentWidth = getParent() instanceof ViewGroup ? ((ViewGroup) getParent()).getWidth() : 0;
		int widthSpec = parentWidth > 0 ? MeasureSpec.makeMeasureSpec(parentWidth, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		final int targetHeight = getMeasuredHeight();

		final ViewGroup.LayoutParams params = getLayoutParams();
		// Without layout params, the final height stays WRAP_CONTENT, and the view just turns
		// visible at full size.
		final int finalHeight = params != null ? params.height : ViewGroup.LayoutParams.WRAP_CONTENT;
		if (params != null) {
			params.height = 0;
			setLayoutParams(params);
		}
		setVisibility(VISIBLE);

		ValueAnimator animator = ValueAnimator.ofInt(0, targetHeight);
		animator.setDuration(DURATION);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// With no params to change, each animation step does nothing.
				if (params == null) {
					return;
				}
				int value = (Integer) animation.getAnimatedValue();
				// 结束时恢复原来的高度设置(一般为 wrap_content)
				params.height = value >= targetHeight ? finalHeight : value;
				setLayoutParams(params);
			}
		});
		animator.start();
	}
}
