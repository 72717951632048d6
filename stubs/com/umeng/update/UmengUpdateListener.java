/*
 * Stand-in for the Umeng update SDK (com.umeng.update): hears the result of an update check.
 */
package com.umeng.update;

public interface UmengUpdateListener {
	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
