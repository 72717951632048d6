/*
 * Replacement for the pull-to-refresh library (com.handmark.pulltorefresh, app's modified copy):
 * the "loading more" row under an EndlessListview; its height is 0 while hidden.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Spinner and fixed loading label, hidden by a zero row height rather than by visibility; show()
 * sets 50 dp, hide() sets 0, and a negative height is clamped to 0.
 */
public class EndlessListViewFooter extends LinearLayout {

	private LinearLayout mContentView;

	public EndlessListViewFooter(Context context) {
		super(context);
		initView(context);
	}

	public EndlessListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		setOrientation(VERTICAL);
		mContentView = new LinearLayout(context);
		mContentView.setOrientation(HORIZONTAL);
		mContentView.setGravity(Gravity.CENTER);
		ProgressBar progressBar = new ProgressBar(context, null, 0, 0);
		TextView hint = new TextView(context);
		hint.setText("正在加载...");
		mContentView.addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		mContentView.addView(hint, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(mContentView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
	}

	/** Shows the row at the given height in pixels; 0 hides it. */
	public void setVisiableHeight(int height) {
		if (height < 0) {
			height = 0;
		}
		ViewGroup.LayoutParams lp = mContentView.getLayoutParams();
		lp.height = height;
		mContentView.setLayoutParams(lp);
	}

	void show() {
		setVisiableHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
				getResources().getDisplayMetrics()));
	}

	void hide() {
		setVisiableHeight(0);
	}
}
