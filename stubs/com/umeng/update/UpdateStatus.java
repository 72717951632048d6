/*
 * Stand-in for the Umeng update SDK (com.umeng.update): the status codes passed to
 * UmengUpdateListener.onUpdateReturned.
 */
package com.umeng.update;

public class UpdateStatus {
	public static final int Yes = 0;
	public static final int No = 1;
	public static final int NoneWifi = 2;
	public static final int Timeout = 3;
	/** The OnDownloadEnd result of a download that finished. */
	public static final int DOWNLOAD_COMPLETE_SUCCESS = 1;
}
