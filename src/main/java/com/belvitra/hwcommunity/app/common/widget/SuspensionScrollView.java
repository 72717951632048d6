package com.belvitra.hwcommunity.app.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 报告滚动位置的ScrollView, 用于让某一栏滚到顶部时悬浮
 */
public class SuspensionScrollView extends ScrollView {

	private OnScrollListener onScrollListener;

	public SuspensionScrollView(Context context) {
		super(context);
	}

	public SuspensionScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (onScrollListener != null) {
			onScrollListener.onScroll(t);
		}
	}

	public interface OnScrollListener {
		/**
		 * @param scrollY 当前纵向滚动距离
		 */
		void onScroll(int scrollY);
	}
}
