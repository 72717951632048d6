/*
 * Stand-in for the Umeng update SDK (com.umeng.update): hears the progress of an update download.
 */
package com.umeng.update;

public interface UmengDownloadListener {
	void OnDownloadStart();

	void OnDownloadUpdate(int progress);

	void OnDownloadEnd(int result, String file);
}
