/*
 * Shows a product photo together with a countdown that ticks down once per second. setTime resets
 * the countdown from a millisecond string and picks one of two modes. In end mode, time is shown
 * as "HH:MM:SS" in the cut-down row; in start mode, the Chinese-unit form is shown in the start
 * row with pop_view visible. A java.util.Timer thread posts each tick to the UI thread through the
 * Activity given to setTime. When the count reaches zero the timer is cancelled and the registered
 * TimeFinishInterface gets onEndRefresh or onStartRefresh, matching the mode. onDestory should be
 * called when the view goes away to stop the timer.
 */
package com.belvitra.hwcommunity.app.module.servicecircle.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.AppConstant;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.imageloader.ILoader;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;

import java.util.Timer;
import java.util.TimerTask;

public class CheapProductDetailView extends FrameLayout {
    private Context mContext;
    private ImageView iv_product_photo;
    private View pop_view;
    private LinearLayout ll_start_down, ll_time_cut_down;
    private TextView tv_time_start_time, tv_timer;
    private Timer time;
    private long date;
    private Activity mActivity;
    private boolean needStop = false;
    private boolean isNeedReturn;
    private boolean isEnd = false;
    /**
     * Receives the zero-reached callback. It may be null, in which case the countdown still
     * finishes but nobody is told.
     */
    public TimeFinishInterface mTimeFinishInterface;

    public CheapProductDetailView(Context context) {
        super(context);
        initViews(context);
    }

    public CheapProductDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Inflates view_product_detail into this FrameLayout and caches its child views. The cut-down
     * row is shown at first, until setTime picks a mode.
     */
    private void initViews(Context context) {
        mContext = context;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_product_detail, this);
        pop_view = view.findViewById(R.id.pop_view);
        ll_start_down = (LinearLayout) view.findViewById(R.id.ll_start_down);
        tv_time_start_time = (TextView) view.findViewById(R.id.tv_time_start_time);
        iv_product_photo = (ImageView) view.findViewById(R.id.iv_product_photo);
        ll_time_cut_down = (LinearLayout) view.findViewById(R.id.ll_time_cut_down);
        ll_time_cut_down.setVisibility(View.VISIBLE);
        tv_timer = (TextView) this.findViewById(R.id.tv_timer);
    }

    /**
     * mTime must be a whole number of milliseconds in text form, or Long.parseLong throws before
     * the timer starts. lActivity is stored before scheduling because every tick runs its update
     * through that Activity's UI thread.
     */
    public void setTime(String mTime, Activity lActivity, boolean isEnd) {
        // Re-arms the finish handling so that a new countdown can fire its callback again after an
        // earlier one ended.
        isNeedReturn = false;
        // Cancels any earlier timer first, so repeated calls never leave two timers decrementing
        // the same date.
        if (time != null) {
            time.cancel();
        }
        this.isEnd = isEnd;
        if (isEnd) {
            ll_time_cut_down.setVisibility(View.VISIBLE);
            ll_start_down.setVisibility(View.GONE);
            pop_view.setVisibility(View.GONE);
        } else {
            ll_time_cut_down.setVisibility(View.GONE);
            ll_start_down.setVisibility(View.VISIBLE);
            pop_view.setVisibility(View.VISIBLE);
        }
        date = Long.parseLong(mTime);
        // Negative input is clamped to zero. The first tick then takes it below zero, which
        // triggers the finish path one second later.
        if (date < 0) {
            date = 0;
        }
        if (isEnd) {
            tv_timer.setText(getFreezeTimeShowTxt(date));
        } else {
            tv_time_start_time.setText(getFreezeTimeShowTxtChinese(date));
        }
        mActivity = lActivity;
        time = new Timer();
        // First tick comes one second after scheduling, then one every second.
        time.schedule(new TimeSechedule(), 1000, 1000);
    }

    /**
     * Returns the remaining milliseconds, updated by each tick.
     */
    public long getTime() {
        return date;
    }

    /**
     * An empty source loads an empty URL; otherwise AppConstant.getFileURL builds it. The image is
     * drawn with rounded corners and a small loading placeholder.
     */
    public void setPhoto(String src) {
        String imgUrl = "";
        if (!CommonCheckUtil.isEmpty(src)) {
            imgUrl = AppConstant.getFileURL(src);
        }
        ImageDisplayer idp = ImageDisplayer.newInstance();
        idp.load(mContext, iv_product_photo, imgUrl,
                ILoader.LOADER_TYPE.LIST_GENERAL, ILoader.DRWABLE.SMALL_LOADING_ROUND,
                ILoader.ROUNDANGLE.TEN);
    }

    public void setTimerStatus(boolean status) {
        needStop = status;
    }

    // 每秒倒计时一次，到0时通知回调并停止计时
    class TimeSechedule extends TimerTask {
        @Override
        public void run() {
            // Each tick is posted to the UI thread, so date, the flags and the text views are only
            // changed there.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Takes one second off per tick, e.g. 3000 becomes 2000 and then 1000, and the
                    // third tick reaches 0.
                    date = date - 1 * 1000;
                    // Once the countdown has finished, any tick already queued before the cancel
                    // becomes a no-op, so the callback fires at most once per setTime.
                    if (!isNeedReturn) {
                        // On reaching zero or below, the timer is stopped and the mode's callback
                        // fires. The display is then pinned at zero, so it shows 00:00:00 or its
                        // Chinese-unit form.
                        if (date <= 0) {
                            if (time != null) {
                                time.cancel();
                                time = null;
                            }
                            isNeedReturn = true;
                            if (isEnd) {
                                if (mTimeFinishInterface != null) {
                                    mTimeFinishInterface.onEndRefresh();
                                }
                            } else {
                                if (mTimeFinishInterface != null) {
                                    mTimeFinishInterface.onStartRefresh();
                                }
                            }
                            date = 0;
                            if (isEnd) {
                                tv_timer.setText(getFreezeTimeShowTxt(date));
                            } else {
                                tv_time_start_time.setText(getFreezeTimeShowTxtChinese(date));
                            }
                        }
                        // Normal tick: redraws the remaining time in the view used by the current
                        // mode.
                        if (date > 0) {
                            if (isEnd) {
                                tv_timer.setText(getFreezeTimeShowTxt(date));
                            } else {
                                tv_time_start_time.setText(getFreezeTimeShowTxtChinese(date));
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Splits milliseconds into days, then hours, minutes and seconds, each taken as a remainder of
     * the next larger unit. Hours, minutes and seconds are padded to two digits, and the day part
     * is left out when zero. For example, 3725000 ms gives "01:02:05", and 90061000 ms gives
     * "1天01:01:01".
     */
    public static String getFreezeTimeShowTxt(long timelong) {
        long mdate = timelong;

        long Day = mdate / (24 * 60 * 60 * 1000);
        long Hour = (mdate % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
        long Minute = (mdate % (60 * 60 * 1000)) / (60 * 1000);
        long Second = (mdate % (60 * 1000)) / 1000;

        String mShow = "";

        if (Day != 0) {
            mShow = Day + "天";
        }
        String h;
        String m;
        String s;

        if (Hour <= 9) {
            h = "0" + Hour;
        } else {
            h = "" + Hour;
        }

        if (Minute <= 9) {
            m = "0" + Minute;
        } else {
            m = "" + Minute;
        }

        if (Second <= 9) {
            s = "0" + Second;
        } else {
            s = "" + Second;
        }

        mShow += h + ":" + m + ":" + s;
        return mShow;
    }

    /**
     * Same split and padding as getFreezeTimeShowTxt, but with Chinese unit markers instead of
     * colons. For example, 3725000 ms gives "01时02分05秒".
     */
    public static String getFreezeTimeShowTxtChinese(long timelong) {
        long mdate = timelong;

        long Day = mdate / (24 * 60 * 60 * 1000);
        long Hour = (mdate % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
        long Minute = (mdate % (60 * 60 * 1000)) / (60 * 1000);
        long Second = (mdate % (60 * 1000)) / 1000;

        String mShow = "";

        if (Day != 0) {
            mShow = Day + "天";
        }
        String h;
        String m;
        String s;

        if (Hour <= 9) {
            h = "0" + Hour;
        } else {
            h = Hour + "";
        }

        if (Minute <= 9) {
            m = "0" + Minute;
        } else {
            m = Minute + "";
        }

        if (Second <= 9) {
            s = "0" + Second;
        } else {
            s = Second + "";
        }

        mShow += h + "时" + m + "分" + s + "秒";
        return mShow;
    }

    public void setOnTimeFinish(TimeFinishInterface lTimeFinishInterface) {
        this.mTimeFinishInterface = lTimeFinishInterface;
    }

    /**
     * onStartRefresh fires when a start-mode countdown reaches zero, and onEndRefresh fires when
     * an end-mode one does.
     */
    public interface TimeFinishInterface {
        public void onStartRefresh();
        public void onEndRefresh();
    }

    /**
     * Stops further ticks. The host should call this when the view is torn down, so the Timer
     * thread does not keep posting to the Activity.
     */
    public void onDestory() {
        if (time != null) {
            time.cancel();
        }
    }
}
