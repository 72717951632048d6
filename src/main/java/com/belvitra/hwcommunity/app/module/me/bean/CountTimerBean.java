/*
 * Pairs a TextView with a boxed Long and a flag starting false; getMiao returns null until set, so
 * unboxing it first would throw.
 */
package com.belvitra.hwcommunity.app.module.me.bean;

import android.widget.TextView;

public class CountTimerBean {
	
	TextView timeTv;
	Long miao;
	boolean yn = false;
	public boolean isYn() {
		return yn;
	}

	public void setYn(boolean yn) {
		this.yn = yn;
	}

	public TextView getTimeTv() {
		return timeTv;
	}

	public Long getMiao() {
		return miao;
	}

	public void setMiao(Long miao) {
		this.miao = miao;
	}

	public void setTimeTv(TextView timer) {
		this.timeTv = timer;
	}
}
