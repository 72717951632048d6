package com.belvitra.hwcommunity.app.common.callback;

import android.view.View;

/**
 * Wraps a click listener and drops clicks arriving within intervalClick milliseconds (1500 unless
 * given) of the last accepted one.
 */
public class LimitClickOnClickListener implements View.OnClickListener {
    private View.OnClickListener listener;
    /**
     * Static, so one time stamp is shared by every instance: a click on any wrapped view blocks
     * clicks on all others for the interval.
     */
    private static long lastClick;
    private long intervalClick = 1500;

    public LimitClickOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }
    public LimitClickOnClickListener(View.OnClickListener listener,long intervalClick) {
        this.intervalClick = intervalClick;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // With lastClick at 10000 and the default interval, a click at 11000 is dropped and one at
        // 11600 runs.
        if (System.currentTimeMillis() > lastClick && System.currentTimeMillis() - lastClick <= intervalClick) {
        } else {
            listener.onClick(v);
            lastClick=System.currentTimeMillis();
        }
    }
}
