/*
 * Binds product beans to a ListView using three row layouts, one per list status: started, not
 * started with an alarm, and not started without one. Each bind shows the title, market price and
 * banner, plus a countdown. The countdown is the bean's remaining milliseconds minus an offset
 * from a shared AdapterTimerController, which getView starts and which refresh and load reset.
 * Unstarted rows have a button that opens a SetAlarmDialog. Confirming a minute count stores that
 * choice per product, schedules a NoMinLimitAlarm that many minutes before the start, and flips
 * the bean's status so the row redraws with the alarm layout; choosing zero cancels the alarm.
 * Tapping a started row opens its detail activity.
 */
package com.belvitra.hwcommunity.app.module.nominlimit.list.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.AppPref;
import com.belvitra.hwcommunity.app.module.alarm.AlarmSetCallback;
import com.belvitra.hwcommunity.app.module.alarm.NoMinLimitAlarm;
import com.belvitra.hwcommunity.app.module.alarm.SetAlarmDialog;
import com.belvitra.hwcommunity.app.module.nominlimit.detail.ui.NoMinLimitProductDetailActiivty;
import com.belvitra.hwcommunity.app.module.nominlimit.list.NoMinLimitListActivity;
import com.belvitra.hwcommunity.app.module.nominlimit.list.bean.NoMinlimitListBean;
import com.belvitra.hwcommunity.common.adapter.BelvitraBaseAdapter;
import com.belvitra.hwcommunity.common.imageloader.ILoader;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.utils.ImageUrlUtils;

import java.util.List;

/**
 * @Description 无底价产品数 Adapter
 **/
// TODO 此adapter运行时间较长进行倒计时，稍有不慎便会造成逻辑错误。注意疯狂添加。

public class NoMinLimitListAdapter extends BelvitraBaseAdapter<NoMinlimitListBean> {

	/** 未开始并且设了闹钟 */
	public static final int TYPE_UNSTART_ALARM = 0; // list中与文字类型相对应
	/** 已经开始 */
	public static final int TYPE_START = 1;
	/** 未开始并且不设置闹钟 */
	public static final int TYPE_UNSTART_UNALARM = 2;

	/**
	 * The same tag is passed to show in showAlarmSetDialog and to findFragmentByTag in
	 * dismissSetDialog, so the two must stay equal or refresh can no longer close an open dialog.
	 */
	public static final String DIALOG_TAG = "set_alarm_dialog";
	/** 时钟控制 */
	private AdapterTimerController timer;

	/**
	 * One displayer instance is shared by all three holder types to load banner images.
	 */
	private ImageDisplayer imageDisplayer;

	/**
	 * The timer is built once here and kept for the adapter's lifetime; refresh and load reset it
	 * instead of replacing it.
	 */
	public NoMinLimitListAdapter(List<NoMinlimitListBean> data, Activity context, ListView mListView) {
		super(data, context);
		imageDisplayer = ImageDisplayer.newInstance();
		timer = new AdapterTimerController(context, mListView);
	}

	/** 最多可以有多少种View */
	@Override
	public int getViewTypeCount() {
		// getItemViewType returns the bean's list status directly, so by the Android adapter
		// contract every status must be 0, 1 or 2 to stay below this count.
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		// The status doubles as the view type, so when setAlarm or cancelAlarm changes it, the
		// next notifyDataSetChanged gives the row a different layout.
		return mData.get(position).getListStatus();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final NoMinlimitListBean listBean = getItem(position);
		final int type = getItemViewType(position);
		// A fresh row inflates the layout for its type, builds the matching holder and stores it
		// as the tag so later binds can skip findViewById.
		if (convertView == null) {
			switch (type) {
			case TYPE_START:
				convertView = mInflater.inflate(R.layout.nominlimit_list_type_start, null);
				ViewHolder3 holder3 = new ViewHolder3(convertView);
				convertView.setTag(holder3);
				holder3.setData(listBean);
				break;
			case TYPE_UNSTART_ALARM:
				convertView = mInflater.inflate(R.layout.nominlimit_list_type_unstart_hasalarm, null);
				ViewHolder2 holder2 = new ViewHolder2(convertView);
				convertView.setTag(holder2);
				holder2.setData(listBean);
				break;
			case TYPE_UNSTART_UNALARM:
				convertView = mInflater.inflate(R.layout.nominlimit_list_type_unstart_noalarm, null);
				ViewHolder1 holder1 = new ViewHolder1(convertView);
				convertView.setTag(holder1);
				holder1.setData(listBean);
				break;
			default:
				break;
			}
		} else {
			// ListView only hands back a recycled view of the same view type, so the holder class
			// in the tag matches the cast chosen by type.
			switch (type) {
			case TYPE_START:
				ViewHolder3 holder3 = (ViewHolder3) convertView.getTag();
				holder3.setData(listBean);
				break;
			case TYPE_UNSTART_ALARM:
				ViewHolder2 holder2 = (ViewHolder2) convertView.getTag();
				holder2.setData(listBean);
				break;
			case TYPE_UNSTART_UNALARM:
				ViewHolder1 holder1 = (ViewHolder1) convertView.getTag();
				holder1.setData(listBean);
				break;
			default:
				break;
			}
		}
		// 此处调用是 adapter 全局控制的 （已开始的提示/ 时钟）
		// 用startTimer 开启，在 refresh 和 load 时 restTimer
		timer.startTimer(mData);
		// A new listener is set on each bind, capturing this row's bean and type. Only started
		// rows navigate; unstarted rows ignore row clicks, and their alarm is set through
		// setAlarmTextView instead.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (type) {
				case TYPE_UNSTART_ALARM:
					break;
				case TYPE_START:
					Intent intent = new Intent(mContext, NoMinLimitProductDetailActiivty.class);
					// The product id is sent as a String by concatenating it with an empty string.
					intent.putExtra("productId", listBean.getProductId() + "");

					mContext.startActivity(intent);
					break;
				default:
					break;
				}
			}

		});

		return convertView;
	}

	@Override
	public void refresh(List<NoMinlimitListBean> data) {
		// The data is replaced first, then the timer is reset so the new remaining times are read
		// against a zero offset. Any open alarm dialog is closed because its callback still holds
		// a bean from the old data.
		super.refresh(data);
		timer.restTimer();
		dismissSetDialog();
	}

	@Override
	public void load(List<NoMinlimitListBean> data) {
		// The offset starts again from zero for the new page, so rows already shown first take off
		// the time counted for them.
		for (NoMinlimitListBean listBean : mData) {
			// The offset is subtracted and floored at zero, for example 60000 − 15000 gives 45000
			// and 60000 − 70000 gives 0. The result is written back as a String because the setter
			// takes one.
			listBean.setRemainMs("" + Math.max(0, listBean.getRemainMs() - timer.getTotalDealyTime()));
		}
		// The new page is appended before the reset, so old and new rows then count down from the
		// same zero offset.
		super.load(data);
		timer.restTimer();
	}

	/**
	 * 
	 * 
	 * @Title: showAlarmSetDialog 显示设定闹铃弹窗
	 * @param activity
	 * @param listBean
	 * @return 显示的弹窗
	 */
	private SetAlarmDialog showAlarmSetDialog(final FragmentActivity activity, final NoMinlimitListBean listBean) {
		// The dialog's starting minute index is read from preferences under "Alarm", keyed by
		// product id, so it reopens at the value last saved for this product.
		String lastThumbIndex = AppPref.getValueInSharedPreferences(activity, "Alarm", listBean.getProductId());
		final SetAlarmDialog dialog = SetAlarmDialog.newInstance(false);
		dialog.setRightThumbIndexDefaultTag(lastThumbIndex);

		dialog.show(activity.getSupportFragmentManager(), DIALOG_TAG);
		dialog.setShowsDialog(true);
		dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.no_title);
		dialog.setAlarmCallback(new AlarmSetCallback() {

			@Override
			public void onPositiveButtonClick(int rightThumbIndex) {
				// The slider index is minutes, converted to milliseconds: index 5 gives 300000.
				long waitMillis = rightThumbIndex * 60 * 1000;
				long restMillis = listBean.getRealRemainMs();
				if (waitMillis > 0) {
					// An alarm lead time longer than the time left is refused and the dialog stays
					// open; with 240000 ms left the toast says 4 minutes, because the integer
					// division floors.
					if (waitMillis > restMillis) {
						CommonToastUtil.show("还有" + restMillis / (60 * 1000) + "分钟就开始了!");
					} else {
						// 此处需要额外记录设置的值。出现的问题就是当取消和应用的时候，会更改 全局的 SharedPreferences
						// 导致用户在次打开应用的时候，秒表还是全局的秒表。所以，值应该和listbean 绑定才对。
						// 用 productId 区别
						AppPref.setValueInSharedPreferences(activity, "Alarm", listBean.getProductId(),
								"" + rightThumbIndex);
						CommonToastUtil.show("设置成功！");
						dialog.dismiss();

						// The alarm fires waitMillis before the start: with 20 minutes (1200000
						// ms) left and index 5, the delay is 900000 ms.
						setAlarm(restMillis - waitMillis, listBean, rightThumbIndex);
					}
				} else {
					// An index of zero or less means no alarm, so any existing alarm for the
					// product is cancelled.
					cancelAlarm(listBean);
					dialog.dismiss();
				}

			}

			@Override
			public void minuteChange(int rightThumbIndex) {
				// While the slider moves this only warns; nothing is saved or scheduled until the
				// positive button is pressed.
				long waitMillis = rightThumbIndex * 60 * 1000;
				long restMillis = listBean.getRealRemainMs();
				if (waitMillis > restMillis) {
					CommonToastUtil.show("还有" + restMillis / (60 * 1000) + "分钟就开始了!");
				}
			}
		});
		return dialog;
	}

	/** 销毁正在显示的dialog */
	public void dismissSetDialog() {
		// The cast requires the adapter's context to be NoMinLimitListActivity, as the holders'
		// casts also do.
		Fragment fragment = ((NoMinLimitListActivity) mContext).getSupportFragmentManager()
				.findFragmentByTag(DIALOG_TAG);
		// When no dialog is showing, the lookup returns null and nothing happens.
		if (fragment != null) {

			((DialogFragment) fragment).dismiss();
		}
	}

	private void setAlarm(long delayMillis, final NoMinlimitListBean listBean, int rightThumbIndex) {
		NoMinLimitAlarm alarm = new NoMinLimitAlarm(mContext);
		// 已设闹钟的沿用原来的 request code，否则取最大值加一
		int requeseCode = 0;
		// A product that already has an alarm keeps its mapped request code; any other product
		// gets the stored maximum plus one, so a maximum of 7 gives 8.
		if (listBean.getListStatus() == TYPE_UNSTART_ALARM) {
			requeseCode = AppPref.getProductAlarmMapping(mContext, listBean.getProductId());
		} else {
			int requestCodeInAppPref = AppPref.getProductAlarmMaxRequestCode(mContext);
			requestCodeInAppPref += 1;
			requeseCode = requestCodeInAppPref;
		}

		alarm.setAlarm(delayMillis, (listBean.getProductId()), requeseCode, rightThumbIndex, true);

		// 设置过立马把闹钟转
		listBean.setListStatus("0");

		// Status "0" equals TYPE_UNSTART_ALARM, so this redraw switches the row to the alarm
		// layout.
		this.notifyDataSetChanged();
	}

	private void cancelAlarm(final NoMinlimitListBean listBean) {

		NoMinLimitAlarm alarm = new NoMinLimitAlarm(mContext);
		// The cancel is addressed by product id alone; no request code is passed.
		alarm.cancelAlarm((listBean.getProductId()));

		// 取消过立马把闹钟转
		listBean.setListStatus("2");

		// Status "2" equals TYPE_UNSTART_UNALARM, so the row returns to the no-alarm layout.
		this.notifyDataSetChanged();
	}

	// 设置闹铃tag
	class OnSetAlarmClickListener implements View.OnClickListener {
		/**
		 * Each setData call creates a new listener, so a recycled view's button always opens the
		 * dialog for the bean bound most recently.
		 */
		private NoMinlimitListBean listBean;
		private FragmentActivity activity;

		public OnSetAlarmClickListener(FragmentActivity activity, NoMinlimitListBean listBean) {
			this.listBean = listBean;
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			showAlarmSetDialog(activity, listBean);
		}
	}

	/**
	 * Holds the views of the not-started, no-alarm layout (TYPE_UNSTART_UNALARM).
	 */
	private class ViewHolder1 {
		public TextView titleTextview;
		public TextView priceTextview;
		public TextView timeTextView;
		public TextView setAlarmTextView;
		public ImageView bannerImageView;

		public ViewHolder1(View convertView) {
			titleTextview = (TextView) convertView.findViewById(R.id.titleTextview);
			priceTextview = (TextView) convertView.findViewById(R.id.priceTextview);
			timeTextView = (TextView) convertView.findViewById(R.id.timeTextView);
			setAlarmTextView = (TextView) convertView.findViewById(R.id.setAlarmTextView);
			bannerImageView = (ImageView) convertView.findViewById(R.id.bannerImageView);
		}

		public void setData(final NoMinlimitListBean listBean) {
			titleTextview.setText(listBean.getProductName());
			priceTextview.setText(listBean.getMarketPrice());
			// The context is cast to NoMinLimitListActivity because showAlarmSetDialog needs a
			// FragmentActivity for its fragment manager.
			setAlarmTextView.setOnClickListener(new OnSetAlarmClickListener((NoMinLimitListActivity) mContext,
					listBean));
			// 此处获取剩余毫秒数
			long timeStampOffset = timer.getTotalDealyTime();
			// The remaining time is recomputed on every bind, so each redraw shows the bean's
			// remaining milliseconds minus the timer offset at that moment.
			long rightTimeStamp = listBean.getRemainMs() - timeStampOffset;
			String timeStr = NoMinlimitListBean.getFreezeTimeShowTxtChinese(rightTimeStamp);
			timeTextView.setText(timeStr);

			imageDisplayer.load(mContext, bannerImageView, ImageUrlUtils.getFileUrl(listBean.getBigImg()),
					ILoader.LOADER_TYPE.LIST_GENERAL, ILoader.DRWABLE.BIG_LOADING_GNERAL, ILoader.ROUNDANGLE.ZERO,
					R.drawable.zhanwei);

		}
	}

	/**
	 * Holds the views of the not-started layout for rows that already have an alarm
	 * (TYPE_UNSTART_ALARM); its button reopens the dialog so the alarm can be changed or
	 * cancelled.
	 */
	private class ViewHolder2 {
		public TextView titleTextview;
		public TextView priceTextview;
		public TextView timeTextView;
		public TextView setAlarmTextView;
		public ImageView bannerImageView;

		public ViewHolder2(View convertView) {
			titleTextview = (TextView) convertView.findViewById(R.id.titleTextview);
			priceTextview = (TextView) convertView.findViewById(R.id.priceTextview);
			timeTextView = (TextView) convertView.findViewById(R.id.timeTextView);
			setAlarmTextView = (TextView) convertView.findViewById(R.id.setAlarmTextView);
			bannerImageView = (ImageView) convertView.findViewById(R.id.bannerImageView);
		}

		public void setData(final NoMinlimitListBean listBean) {
			titleTextview.setText(listBean.getProductName());
			priceTextview.setText(listBean.getMarketPrice());
			long timeStampOffset = timer.getTotalDealyTime();
			long rightRemainTimeStamp = listBean.getRemainMs() - timeStampOffset;
			String timeStr = NoMinlimitListBean.getFreezeTimeShowTxtChinese(rightRemainTimeStamp);
			timeTextView.setText(timeStr);
			// 设置闹铃tag
			setAlarmTextView.setOnClickListener(new OnSetAlarmClickListener((NoMinLimitListActivity) mContext,
					listBean));

			imageDisplayer.load(mContext, bannerImageView, ImageUrlUtils.getFileUrl(listBean.getBigImg()),
					ILoader.LOADER_TYPE.LIST_GENERAL, ILoader.DRWABLE.BIG_LOADING_GNERAL, ILoader.ROUNDANGLE.ZERO,
					R.drawable.zhanwei);

		}
	}

	/**
	 * Holds the views of the started layout (TYPE_START), which has no alarm button.
	 */
	private class ViewHolder3 {
		public TextView titleTextview;
		public TextView priceTextview;
		public TextView timeTextView;
		public ImageView bannerImageView;

		public ViewHolder3(View convertView) {
			titleTextview = (TextView) convertView.findViewById(R.id.titleTextview);
			priceTextview = (TextView) convertView.findViewById(R.id.priceTextview);
			timeTextView = (TextView) convertView.findViewById(R.id.timeTextView);
			bannerImageView = (ImageView) convertView.findViewById(R.id.bannerImageView);
		}

		public void setData(final NoMinlimitListBean listBean) {
			titleTextview.setText(listBean.getProductName());
			priceTextview.setText(listBean.getMarketPrice());
			long timeStampOffset = timer.getTotalDealyTime();
			// This uses the same offset subtraction as the other two holders, so all rows share
			// one clock.
			long rightRemainTimeStamp = listBean.getRemainMs() - timeStampOffset;
			String timeStr = NoMinlimitListBean.getFreezeTimeShowTxtChinese(rightRemainTimeStamp);
			timeTextView.setText(timeStr);

			// The banner load call is identical across the three holders.
			imageDisplayer.load(mContext, bannerImageView, ImageUrlUtils.getFileUrl(listBean.getBigImg()),
					ILoader.LOADER_TYPE.LIST_GENERAL, ILoader.DRWABLE.BIG_LOADING_GNERAL, ILoader.ROUNDANGLE.ZERO,
					R.drawable.zhanwei);

		}
	}

}
