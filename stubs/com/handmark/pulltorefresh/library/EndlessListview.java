/*
 * Replacement for the pull-to-refresh library (com.handmark.pulltorefresh, app's modified copy):
 * a ListView that asks its PullLoadingListViewListener for the next page when the user scrolls
 * to its last row, with a footer row while loading. loadingCompleted() ends one load, allLoadingComplete()
 * stops further loads until resetAllLoadingComplete().
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class EndlessListview extends ListView implements AbsListView.OnScrollListener {

	public interface PullLoadingListViewListener {
		public void onLoading();
	}

	private EndlessListViewFooter mFooterView;
	private boolean mFooterAdded = false;
	private boolean mIsLoading = false;
	private boolean mAllLoaded = false;
	private int mScrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
	private PullLoadingListViewListener mLoadingListener;
	private AbsListView.OnScrollListener mScrollListener;
	private AbsListView.OnScrollListener mCustomScrollListener;

	public EndlessListview(Context context) {
		super(context);
		init(context);
	}

	public EndlessListview(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public EndlessListview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mFooterView = new EndlessListViewFooter(context);
		super.setOnScrollListener(this);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (!mFooterAdded) {
			mFooterAdded = true;
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	/** The listener set here still hears every scroll; the list keeps watching for its end. */
	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		mScrollListener = l;
	}

	public void setCustomOnScrollListener(AbsListView.OnScrollListener l) {
		mCustomScrollListener = l;
	}

	public void setLoadingListener(PullLoadingListViewListener l) {
		mLoadingListener = l;
	}

	/** One page has arrived: hides the footer and allows the next load. */
	public void loadingCompleted() {
		mIsLoading = false;
		mFooterView.hide();
	}

	/** No more pages: no further loads until resetAllLoadingComplete. */
	public void allLoadingComplete() {
		mAllLoaded = true;
		mIsLoading = false;
		mFooterView.hide();
	}

	public void resetAllLoadingComplete() {
		mAllLoaded = false;
	}

	private void loadIfAtEnd(int lastVisiblePosition, int totalItemCount) {
		int dataCount = totalItemCount - getHeaderViewsCount() - getFooterViewsCount();
		if (!mIsLoading && !mAllLoaded && mLoadingListener != null && dataCount > 0
				&& lastVisiblePosition >= totalItemCount - 1) {
			startLoading();
		}
	}

	private void startLoading() {
		mIsLoading = true;
		mFooterView.show();
		mLoadingListener.onLoading();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		mScrollState = scrollState;
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			loadIfAtEnd(getLastVisiblePosition(), getCount());
		}
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
		if (mCustomScrollListener != null) {
			mCustomScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
		if (mCustomScrollListener != null) {
			mCustomScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
		// Only a scroll by the user loads more, not the layout of a short first page.
		if (mScrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			loadIfAtEnd(firstVisibleItem + visibleItemCount - 1, totalItemCount);
		}
	}
}
