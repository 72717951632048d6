package com.belvitra.hwcommunity.app.common.callback;

/**
 * Two hooks a list screen implements: one for refreshing and one for loading more.
 */
public interface ListViewRefreshCallback {
	void mRefresh();
	void mLoad();
}
