package com.belvitra.hwcommunity.app.module.groupon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView of the group-buy detail that reports each change of its vertical scroll offset, so
 * the screen can fade its toolbar in as the header scrolls away.
 */
public class GrouponScrollView extends ScrollView {

    private OnScrollListener onScrollListener;

    public GrouponScrollView(Context context) {
        this(context, null);
    }

    public GrouponScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GrouponScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScroll(t);
        }
    }

    public interface OnScrollListener {
        /**
         * @param scrollY the new vertical scroll offset in pixels
         */
        void onScroll(int scrollY);
    }
}
