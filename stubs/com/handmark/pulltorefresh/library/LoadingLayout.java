/*
 * Replacement for the pull-to-refresh library (com.handmark.pulltorefresh, app's modified copy):
 * the header shown above the list while it is pulled or refreshing.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Text-only pull header: a spinner shown only while refreshing, a label switched among the pull,
 * release and refreshing texts, and a sub label hidden when empty; new texts appear at the next
 * state call.
 */
public class LoadingLayout extends LinearLayout implements ILoadingLayout {

	private final TextView mLabel;
	private final TextView mSubLabel;
	private final ProgressBar mProgress;
	private CharSequence mPullLabel = "下拉刷新";
	private CharSequence mRefreshingLabel = "正在加载...";
	private CharSequence mReleaseLabel = "松开刷新";

	public LoadingLayout(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		mProgress = new ProgressBar(context, null, 0, 0);
		mProgress.setVisibility(GONE);
		mLabel = new TextView(context);
		mLabel.setGravity(Gravity.CENTER);
		mSubLabel = new TextView(context);
		mSubLabel.setGravity(Gravity.CENTER);
		mSubLabel.setVisibility(GONE);
		addView(mProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(mLabel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(mSubLabel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		reset();
	}

	public final void reset() {
		mProgress.setVisibility(GONE);
		mLabel.setText(mPullLabel);
	}

	public final void pullToRefresh() {
		mLabel.setText(mPullLabel);
	}

	public final void releaseToRefresh() {
		mLabel.setText(mReleaseLabel);
	}

	public final void refreshing() {
		mProgress.setVisibility(VISIBLE);
		mLabel.setText(mRefreshingLabel);
	}

	@Override
	public void setLastUpdatedLabel(CharSequence label) {
		mSubLabel.setText(label);
		mSubLabel.setVisibility(label == null || label.length() == 0 ? GONE : VISIBLE);
	}

	@Override
	public void setPullLabel(CharSequence pullLabel) {
		mPullLabel = pullLabel;
	}

	@Override
	public void setRefreshingLabel(CharSequence refreshingLabel) {
		mRefreshingLabel = refreshingLabel;
	}

	@Override
	public void setReleaseLabel(CharSequence releaseLabel) {
		mReleaseLabel = releaseLabel;
	}
}
