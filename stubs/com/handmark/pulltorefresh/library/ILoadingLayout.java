/*
 * Replacement for the pull-to-refresh library (com.handmark.pulltorefresh, app's modified copy):
 * the labels of the pull header, as the app sets them.
 */
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

	void setLastUpdatedLabel(CharSequence label);

	void setPullLabel(CharSequence pullLabel);

	void setRefreshingLabel(CharSequence refreshingLabel);

	void setReleaseLabel(CharSequence releaseLabel);
}
