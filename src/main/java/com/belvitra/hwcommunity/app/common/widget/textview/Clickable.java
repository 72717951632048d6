/*
 * A text span that forwards clicks to a listener, ignoring clicks when the listener is null, and
 * turns off the underline.
 */
package com.belvitra.hwcommunity.app.common.widget.textview;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 文字中可点击的一段, 点击交给给定的 OnClickListener; 不画下划线, 颜色由其他 span 决定
 */
public class Clickable extends ClickableSpan {

	private final View.OnClickListener mListener;

	public Clickable(View.OnClickListener listener) {
		mListener = listener;
	}

	@Override
	public void onClick(View widget) {
		if (mListener != null) {
			mListener.onClick(widget);
		}
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// super is not called, so the link colour the base class would apply is skipped.
		ds.setUnderlineText(false);
	}
}
