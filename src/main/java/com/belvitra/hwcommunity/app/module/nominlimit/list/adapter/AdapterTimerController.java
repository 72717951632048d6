/*
 * Refreshes the countdown text in the visible rows of a list once per second. The constructor
 * tracks whether the list is scrolling. startTimer keeps the adapter's data list and starts a
 * Timer only when that list has rows. Each tick stops the timer if the activity is gone, finishing
 * or destroyed. Otherwise it measures time since the start and, while the list is idle, maps each
 * visible child to a data index and updates that row's remaining time. A row that reaches zero
 * resets the timer and asks the list activity to reload.
 */
package com.belvitra.hwcommunity.app.module.nominlimit.list.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.nominlimit.list.NoMinLimitListActivity;
import com.belvitra.hwcommunity.app.module.nominlimit.list.bean.NoMinlimitListBean;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("NewApi")
public class AdapterTimerController {
	private long startSysMills = 0;// 开始计时时系统时间
	public long handlerDelayTime = 1000;// 计时器间隔
	private Activity mContext;
	private List<NoMinlimitListBean> mDataList;// 与之关联的adapter的数据集合
	Timer timer;
	private long totalDealyTime = 0;
	boolean handlerStartFlag = false;
	private ListView mListView;// 与之关联的adapter所在的listview
	/**
	 * Written by the scroll listener and read on each tick. Rows are updated only while this is
	 * true, so no text is rewritten while the list is moving.
	 */
	private boolean scrollPause = true;// 当前是可以程序设置数据,listview 停止滑动

	public AdapterTimerController(Activity context, ListView listView) {
		this.mContext = context;
		this.mListView = listView;
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					scrollPause = true;
				} else {
					scrollPause = false;
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
	}

	public void startTimer(List<NoMinlimitListBean> dataList) {
		// Repeated calls are ignored until restTimer. A null or empty list leaves the flag false,
		// so a later call with data can still start the timer.
		if (!handlerStartFlag) {
			mDataList = dataList;
			if (mDataList != null && !mDataList.isEmpty()) {
				timer = new Timer();
				timer.schedule(new TimeSechedule(), handlerDelayTime,
						handlerDelayTime);
				handlerStartFlag = true;
				startSysMills = System.currentTimeMillis();
			}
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
			if (mContext == null) {
				timer.cancel();
			} else if (mContext.isFinishing()) {
				timer.cancel();
			} else if (Build.VERSION.SDK_INT >= 17 && mContext.isDestroyed()) {
				timer.cancel();
			} else {
				totalDealyTime = System.currentTimeMillis() - startSysMills;
				mContext.runOnUiThread(new Runnable() {
				@Override
				public void run() {
				boolean isTop = false;// listVIew显示的是否是顶部
				boolean isBottom = false;// listview显示的是否是底部
				if (scrollPause) {
					int firstPosition = mListView.getFirstVisiblePosition();
					int lastPostition = mListView.getLastVisiblePosition();
					/*
					 * 遍历可见view刷新倒计时更新ui
					 * getChildAt是获取view结构中的子对象(not from
					 * adapter),当getFirstVisiblePosition为0时，遍历
					 * 从1开始;listview底部的话与之相反为scount-1
					 */
					/*
					 * 分为4种情况:1 列表顶部为true,底部为false;2 列表顶部为false,底部为false;3
					 * 列表顶部为false,底部为true;4 列表顶部为true,底部为true
					 */
					if (firstPosition == 0) {
						isTop = true;
					} else {
						isTop = false;
					}
					if (lastPostition + 1 == mListView.getAdapter().getCount()) {
						isBottom = true;
					} else {
						isBottom = false;
					}
					// Each case picks which children to walk, and child i maps to data index
					// firstPosition - 1 + i. At the top, child 0 is skipped and child 1 maps to
					// index 0; scrolled to position 5, child 0 maps to index 4. At the bottom the
					// last child is left out, and when top and bottom are both showing the first
					// and last children are dropped.
					if (isTop == true && isBottom == false) {
						int childCount = mListView.getChildCount() - 1;
						for (int i = 1; i <= childCount; i++) {
							View listViewItem = mListView.getChildAt(i);
							if (listViewItem != null) {
								setTextViewData(listViewItem, firstPosition - 1
										+ i);
							}

						}

					} else if (isTop == false && isBottom == false) {
						int childCount = mListView.getChildCount();
						for (int i = 0; i <= childCount - 1; i++) {
							View listViewItem = mListView.getChildAt(i);
							if (listViewItem != null) {
								setTextViewData(listViewItem, firstPosition - 1
										+ i);
							}

						}

					}

					else if (isTop == false && isBottom == true) {

						int childCount = mListView.getChildCount() - 1;
						for (int i = 0; i <= childCount - 1; i++) {
							View listViewItem = mListView.getChildAt(i);
							if (listViewItem != null) {
								setTextViewData(listViewItem, firstPosition - 1
										+ i);
							}

						}

					} else if (isTop == true && isBottom == true) {

						int childCount = mListView.getChildCount() - 2;
						for (int i = 1; i <= childCount; i++) {
							View listViewItem = mListView.getChildAt(i);
							if (listViewItem != null) {
								setTextViewData(listViewItem, firstPosition - 1
										+ i);
							}

						}

					}

				}
				}
				});
			}

		}
	}

	private void setTextViewData(final View listViewItem, final int dataPosition) {
		final TextView timeTextView = (TextView) listViewItem
				.findViewById(R.id.timeTextView);
		// An index equal to the list size has no entry in mDataList and is skipped, since get
		// would throw.
		if (dataPosition != mDataList.size()) {// 最后一条数据无剩余时间
			final NoMinlimitListBean listBean = mDataList.get(dataPosition);
			// Always computed from the bean's original getRemainMs, so 60000 ms with 15000 ms
			// elapsed gives 45000, which is stored as the real remaining time.
			final long remainMs = listBean.getRemainMs() - totalDealyTime;
			listBean.setRealRemainMs(remainMs);
			/*
			 * 倒计时到达0的时候就停止计时并发送刷新请求
			 */
			if (remainMs <= 0 && mContext != null) {
				restTimer();
				((NoMinLimitListActivity) mContext).onReload();
			}
			// The text is built first. Only setText is posted to the UI thread.
			final String timeShowTxt = NoMinlimitListBean
					.getFreezeTimeShowTxtChinese(remainMs);

			if (mContext != null) {
				mContext.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						timeTextView.setText(timeShowTxt);
					}
				});
			}
		}
	}

	public long getTotalDealyTime() {
		return totalDealyTime;
	}

	/**
	 * 强制释放计时器
	 */
	public void restTimer() {
		if (timer != null) {

			timer.cancel();

		}
		// 清理计时器数据
		totalDealyTime = 0;
		handlerStartFlag = false;
		startSysMills = 0;
	}

}
