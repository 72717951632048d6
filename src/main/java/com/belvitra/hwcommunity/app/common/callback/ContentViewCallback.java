/*
 * Hooks a screen supplies: a content view id, a refreshable list view id, and view setup.
 */
package com.belvitra.hwcommunity.app.common.callback;

public interface ContentViewCallback {
	int getContentView();
	int getByIdRefreshListView();
	void initView();
}
