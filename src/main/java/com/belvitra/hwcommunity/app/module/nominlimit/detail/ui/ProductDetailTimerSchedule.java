/*
 * Drives a one-second countdown for one product's detail screen. startTimer starts a
 * java.util.Timer. On each tick its task measures wall-clock time since the start and posts
 * setTextViewData to the UI thread. That method subtracts the elapsed time from the bean's
 * remaining milliseconds, stores the result and shows it as text. When the remaining time drops
 * below zero on the detail activity, the timer is reset and that activity is finished. resetTimer
 * clears the shared start time, elapsed time and started flag so that startTimer can run again.
 */
package com.belvitra.hwcommunity.app.module.nominlimit.detail.ui;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.belvitra.hwcommunity.app.AppManager;
import com.belvitra.hwcommunity.app.module.nominlimit.detail.bean.DetailTopBean;
import com.belvitra.hwcommunity.app.module.nominlimit.detail.bean.NoMinLimitProdcutDetailBean;
import com.belvitra.hwcommunity.common.utils.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

public class ProductDetailTimerSchedule {
	private long startSysMills = 0;// 开始计时时系统时间
	public long handlerDelayTime = 1000;// 计时器间隔
	private Context mContext;
	private DetailTopBean detailBean;
	Timer timer;
	private long totalDealyTime = 0;
	boolean handlerStartFlag = false;
	private TextView timeTextView;

	public ProductDetailTimerSchedule(Context context, DetailTopBean detailBean,
			TextView timeTextView) {
		this.mContext = context;
		this.detailBean = detailBean;
		this.timeTextView = timeTextView;
	}

	/**
	 * Does nothing while a timer is running. A cancelled Timer cannot take new tasks, so each
	 * start builds a new one, and the first tick comes one interval (1000 ms) after the start.
	 */
	public void startTimer() {
		if (!handlerStartFlag) {
			timer = new Timer();
			timer.schedule(new TimeSechedule(), handlerDelayTime,
					handlerDelayTime);
			handlerStartFlag = true;
			startSysMills = System.currentTimeMillis();
		}
	}

	/**
	 * 倒计时TimerTask子类，负责倒计时任务具体实现
	 * 
	 */
	public final class TimeSechedule extends TimerTask {
		@Override
		public void run() {
			/* 每隔指定毫秒数再去更新一次 , */
			// 完成之后需要内存清理，中断线程
			if (mContext == null) {
				timer.cancel();
			}

			// Elapsed time comes from the clock, not from a count of ticks, so a late tick still
			// gives the true elapsed time.
			totalDealyTime = System.currentTimeMillis() - startSysMills;

			setTextViewData();

		}
	}

	private void setTextViewData() {

		((Activity) mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (detailBean != null) {

					// Always subtracts from the original getRemainMS, not from the last real
					// value, so each tick recomputes from scratch: 5000 ms remaining and 3000 ms
					// elapsed gives 2000.
					detailBean.setRealRemainMs(detailBean.getRemainMS()
							- totalDealyTime);
					long realReaminMs = detailBean.getRealRemainMs();

					// 倒计时完毕回上一页
					if ((mContext instanceof NoMinLimitProductDetailActiivty)
							&& realReaminMs < 0) {
						LogUtil.d("startSysMills", startSysMills + "");
						LogUtil.d("totalDealyTime", totalDealyTime + "");
						LogUtil.d("realReaminMs", realReaminMs + "");
						resetTimer();
						AppManager appManager = AppManager.getInstance();
						appManager
								.finishActivity(NoMinLimitProductDetailActiivty.class);
					}
					timeTextView.setText(NoMinLimitProdcutDetailBean
							.getFreezeTimeShowTxtChinese(realReaminMs));
				}

			}
		});
	}

	/**
	 * 强制释放计时器
	 */
	public void resetTimer() {
		if (timer != null) {
			timer.cancel();
		}
		// 清理计时器数据
		totalDealyTime = 0;
		handlerStartFlag = false;
		startSysMills = 0;
	}

	public long getTotalDealyTime() {
		return totalDealyTime;
	}

}
