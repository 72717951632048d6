/*
 * Stand-in for the TuiGuangYuan promotion SDK's activation report
 * (com.tuiguangyuan.sdk.activity): the real agent tells the promoter's server that this install
 * was activated. No such server is reached here: Activate() marks the install activated (so it is
 * done once) and ends the Looper the caller's thread runs for it.
 */
package com.tuiguangyuan.sdk.activity;

import android.content.Context;
import android.os.Looper;

import com.tuiguangyuan.sdk.util.SharedPref;

public class TuiGuangYuanActivateAgent {
	private final Context mContext;

	public TuiGuangYuanActivateAgent(Context context) {
		mContext = context;
	}

	public void Activate() {
		SharedPref.setIsActivated(mContext, true);
		Looper looper = Looper.myLooper();
		if (looper != null && looper != Looper.getMainLooper()) {
			looper.quitSafely();
		}
	}
}
