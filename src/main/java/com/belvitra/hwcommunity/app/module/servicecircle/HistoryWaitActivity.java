/*
 * Shows the detail page of a history entry that is waiting for its draw, with a countdown to the
 * draw time. On each resume a detail request fills the mobile line and the price list
 * (HistoryWiningAdapter mode 0). Its success triggers a second request for the remaining time.
 * That response either starts a one-second Timer or, if the time has already passed, switches to
 * the drawing-in-progress state. The Timer ticks and the response handlers share the date field;
 * onStop, onDestroy and each new end-time response cancel the Timer, and the stopped flag keeps a
 * response arriving after onStop from starting one.
 */
package com.belvitra.hwcommunity.app.module.servicecircle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.MyApplication;
import com.belvitra.hwcommunity.app.module.nominlimit.detail.ui.NoMinLimitProductDetailActiivty;
import com.belvitra.hwcommunity.app.module.servicecircle.adapter.HistoryWiningAdapter;
import com.belvitra.hwcommunity.app.module.servicecircle.bean.HistoryDetailBean;
import com.belvitra.hwcommunity.app.module.servicecircle.bean.cutLowGuessPriceAssembleDtoList;
import com.belvitra.hwcommunity.app.module.servicecircle.http.ServiceCircleClient;
import com.belvitra.hwcommunity.app.reqdatamode.BaseResponseObj;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.HttpHandler;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.constants.OldUrlConstants;
import com.belvitra.hwcommunity.common.imageloader.ILoader;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonFastjsonUtil;
import com.belvitra.hwcommunity.common.utils.ImageUrlUtils;
import com.belvitra.hwcommunity.common.utils.ViewUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 历史详情等待开奖页面
 */
public class HistoryWaitActivity extends BaseActivity implements
		View.OnClickListener {

	private Activity instance;

	private RequestParams params;

	/**
	 * Current countdown Timer; a new instance is made for each end-time response because a
	 * cancelled Timer cannot schedule again.
	 */
	private Timer time;

	/**
	 * True between onStop and the next onResume, so a late end-time response starts no Timer.
	 */
	private boolean stopped;

	/**
	 * Milliseconds left until the draw; set from the end-time response and reduced by 1000 on each
	 * tick on the UI thread.
	 */
	private long date;

	private HistoryWiningAdapter adapter;

	private ImageDisplayer imageDisplayer;

	// UI
	private Button bt_again;

	private TextView tv_timer;

	private View history_head;

	private ImageView iv_icon;

	private ImageView iv_timer;

	private TextView tv_join_title;

	private TextView tv_join_status;

	private TextView tv_join_content;

	private TextView tv_join_count;

	private TextView tv_phone;

	private ListView listview;

	// Data
	private String productId = "";

	private long endTime = 75 * 1000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history_wait);
		setTitle("详情");
		instance = this;

		initView();
		setData();
		setListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Cleared before the request chain starts again, so the end-time response of this resume
		// may schedule a countdown.
		stopped = false;

		showLoading();
		requestForDetail();
	}

	private void initView() {
		bt_again = (Button) findViewById(R.id.bt_again);
		tv_timer = (TextView) findViewById(R.id.tv_timer);
		imageDisplayer = ImageDisplayer.newInstance();
		history_head = findViewById(R.id.history_head);
		iv_icon = (ImageView) history_head.findViewById(R.id.iv_icon);
		tv_join_title = (TextView) history_head
				.findViewById(R.id.tv_join_title);
		// Unlike the title and icon, these views are looked up in the whole activity layout, not
		// inside history_head.
		tv_join_count = (TextView) findViewById(R.id.tv_join_count);
		tv_join_status = (TextView) findViewById(R.id.tv_join_status);
		tv_join_content = (TextView) findViewById(R.id.tv_join_content);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		iv_timer = (ImageView) findViewById(R.id.iv_timer);
		listview = (ListView) findViewById(R.id.listview);

		bt_again.setOnClickListener(this);

	}

	private void setData() {
		if (!CommonCheckUtil.isEmpty(getIntent().getStringExtra("id"))) {
			productId = getIntent().getStringExtra("id");
		}
		if (!CommonCheckUtil.isEmpty(getIntent().getStringExtra("imgUrl"))) {
			imageDisplayer.load(instance, iv_icon, ImageUrlUtils.getFileUrl(getIntent().getStringExtra("imgUrl")),
					ILoader.LOADER_TYPE.LIST_ROUND, ILoader.DRWABLE.SMALL_LOADING_ROUND,
					ILoader.ROUNDANGLE.TEN);
		}
		if (!CommonCheckUtil.isEmpty(getIntent().getStringExtra("title"))) {
			tv_join_title.setText(getIntent().getStringExtra("title"));
		}
		if (!CommonCheckUtil.isEmpty(getIntent().getStringExtra("count"))) {
			tv_join_count.setText(getIntent().getStringExtra("count"));
		}
		if (!CommonCheckUtil.isEmpty(getIntent().getStringExtra("service"))) {
			tv_join_status.setText("商品服务由  "
					+ getIntent().getStringExtra("service") + "  提供");
		}
		if (!CommonCheckUtil.isEmpty(getIntent().getStringExtra("content"))) {
			tv_join_content.setText(getIntent().getStringExtra("content"));
		}
	}

	private void setListener() {
		bt_again.setOnClickListener(this);
	}

	private void addView(List<cutLowGuessPriceAssembleDtoList> list) {
		// Catches exceptions thrown while the list is shown, so a bad payload does not escape onSuccess.
		try {
			if (list != null && list.size() > 0) {
				adapter = new HistoryWiningAdapter(this, list, 0);
				listview.setAdapter(adapter);
				ViewUtil.setListViewHeightBasedOnChildren(listview);
				adapter.notifyDataSetChanged();
			}

			// The end-time request is sent whether or not the list has entries. showContent is
			// called from that response.
			requestForDetailResult();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_again:
			Intent intent = new Intent(this, NoMinLimitProductDetailActiivty.class);
            // The id is passed as a String under the productId key, and finish removes this
            // waiting page from the back stack.
            intent.putExtra("productId", productId+"");
            startActivity(intent);
            finish();
			break;
		}
	}

	/***
	 * 获取详情
	 */
	private void requestForDetail() {
		params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		params.put("source", "1");

		params.put("productId", productId);

		KaoLaHttpClient.post(instance, OldUrlConstants.HISTORYDETAIL,
				params, new HttpHandler() {
					@Override
					public void onSuccess(String responseString) {
						super.onSuccess(responseString);

						try {
							JSONObject jsonObject = new JSONObject(
									responseString);
							int status = jsonObject.getInt("status");
							switch (status) {
							case 0:
								String detail = jsonObject.getString("detail");
								showError(detail);
								break;
							case 1:
								BaseResponseObj<HistoryDetailBean> baseObj = CommonFastjsonUtil
										.jsonToObj(
												responseString,
												BaseResponseObj.class);
								if (baseObj != null) {
									// Stricter than a plain equals: an empty or missing status
									// string is treated as an error too, and only "1" goes on to
									// parse the data.
									if (!CommonCheckUtil.isEmpty(baseObj
											.getStatus())) {
										if (!baseObj.getStatus().equals("1")) {
											detail = baseObj.getDetail();
											showError(detail);
											break;
										}
									} else {
										detail = baseObj.getDetail();
										showError(detail);
										break;
									}
								}
								HistoryDetailBean infoBean = null;
								try {
									infoBean = CommonFastjsonUtil
											.jsonToObj(
													baseObj.getData(),
													HistoryDetailBean.class);
								} catch (Exception e) {
									e.printStackTrace();
								}

								if (infoBean == null) {
									showEmpty("暂无数据");
									break;
								}

								List<cutLowGuessPriceAssembleDtoList> priceList = infoBean
										.getCutLowGuessPriceAssembleDtoList();
								// The mobile value is appended after the fixed label and two
								// spaces.
								tv_phone.setText("最新最低唯一价：  "
										+ infoBean.getMobile());
								addView(priceList);
								break;
							}
						} catch (JSONException e) {
							e.printStackTrace();
							showError("数据解析失败");
						}
					}

					@Override
					public void onFailure(String responseString) {
						super.onFailure(responseString);
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}
				});
	}

	/**
	 * 获取开奖时间
	 */
	private void requestForDetailResult() {
		params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		params.put("source", "1");

		params.put("productId", productId);

		KaoLaHttpClient.post(instance, ServiceCircleClient.CUT_PRODUCT_END_TIME, params,
				new HttpHandler() {
					@Override
					public void onSuccess(String responseString) {
						super.onSuccess(responseString);

						try {
							JSONObject jsonObject = new JSONObject(
									responseString);
							int status = jsonObject.getInt("status");
							switch (status) {
							case 0:
								String detail = jsonObject.getString("detail");
								showError(detail);
								break;
							case 1:
								try {
									// data is read as remaining milliseconds, the unit the
									// countdown and getFreezeTimeShowTxt use; a missing or
									// non-numeric value becomes 0.
									date = Long.parseLong(jsonObject
											.getString("data"));
								} catch (Exception e) {
									date = 0;
								}

								// 0 counts as not yet ended: the Timer starts, and its first tick
								// a second later takes date to -1000 and calls timerEnd. A
								// negative value ends at once without a Timer.
								if (date >= 0) {
									// stop a countdown left over from an earlier request
									if (time != null) {
										time.cancel();
									}
									if (!stopped) {
										time = new Timer();
										// First tick after one second, then one every second; each
										// tick removes 1000 ms, matching the period.
										time.schedule(new TimeSechedule(), 1000,
												1000);
									}
								} else {
									timerEnd();
									if (time != null) {
										time.cancel();
									}
								}
								// Called in both branches, so the page leaves the loading state
								// whether the countdown runs or has already ended.
								showContent();
								break;
							}
						} catch (JSONException e) {
							e.printStackTrace();
							showError("数据解析失败");
						}
					}

					@Override
					public void onFailure(String responseString) {
						super.onFailure(responseString);
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}
				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (time != null) {
			time.cancel();
		}
	}

	@Override
	protected void onStop() {
		// Cancelling stops ticks while the page is hidden; onResume requests the end time again,
		// so the countdown restarts from the server's value instead of the local date.
		super.onStop();
		stopped = true;
		if (time != null) {
			time.cancel();
		}
	}

	/**
	 * 等待开奖结束
	 */
	private void timerEnd() {
		// Sets a shared flag on MyApplication, then removes the listener as well as disabling the
		// button, so bt_again can no longer open the product page once the countdown has ended.
		MyApplication.isHistoryJoinRefresh = true;
		tv_timer.setText("正在开奖中,请稍等...");
		bt_again.setOnClickListener(null);
		bt_again.setEnabled(false);
	}

	/**
	 * 显示时间
	 * 
	 * @param timelong
	 */
	public static String getFreezeTimeShowTxt(long timelong) {

		// Splits milliseconds into whole days, hours, minutes and seconds, dropping any remainder
		// under a second; only hours, minutes and seconds get a leading zero. Example: 90061000 ms
		// is 1 day, 1 hour, 1 minute and 1 second and gives 1天01时01分01秒.
		long days = timelong / (24 * 60 * 60 * 1000);
		long hours = ((timelong % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000));
		long minutes = ((timelong % (60 * 60 * 1000)) / (60 * 1000));
		long seconds = ((timelong % (60 * 1000)) / 1000);

		String hourStr;
		if (hours <= 9) {
			hourStr = "0" + hours;
		} else {
			hourStr = hours + "";
		}

		String mimuteStr;
		if (minutes <= 9) {
			mimuteStr = "0" + minutes;
		} else {
			mimuteStr = minutes + "";
		}

		String secondStr;
		if (seconds <= 9) {
			secondStr = "0" + seconds;
		} else {
			secondStr = seconds + "";
		}

		return days + "天" + hourStr + "时" + mimuteStr + "分"
				+ secondStr + "秒";
	}

	class TimeSechedule extends TimerTask {
		@Override
		public void run() { // 显示时间
			// TimerTask runs on the Timer's own thread, so the date decrement and view updates are
			// posted to the UI thread, where the response handlers also write date.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					date -= 1000;
					// Example: starting from 2500 the ticks show 1500 and then 500, and the third
					// tick reaches -500 and ends the countdown.
					if (date <= 0) {
						timerEnd();
						if (time != null) {
							time.cancel();
						}
					} else {
						// The timer icon appears only once a tick has displayed a remaining time.
						if (iv_timer.getVisibility() == View.GONE) {
							iv_timer.setVisibility(View.VISIBLE);
						}
						tv_timer.setText(getFreezeTimeShowTxt(date));
					}
				}
			});
		}
	}
	
	
	@Override
	public void onReload() {
		// Reloads without calling showLoading. The countdown restarts when the detail request
		// succeeds.
		requestForDetail();
	}
}
