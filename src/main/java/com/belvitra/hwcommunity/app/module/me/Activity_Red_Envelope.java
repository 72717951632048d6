/*
 * Shows the signed-in user's red envelopes in two groups, share envelopes and appointment
 * envelopes, and lets the user delete one. A POST to the list endpoint fills the groups: its
 * handler switches between a loading/retry switcher, an empty layout and the detail view, and
 * addViewData inflates one row per envelope. A long-press on a row opens a popup above it, then a
 * confirm dialog, then a delete request whose success reloads the list and the new-envelope count.
 * The fields mPopupWindow, dialog and sum are shared between these callbacks. The list reloads on
 * every onResume, so the containers are cleared before each rebuild.
 */
package com.belvitra.hwcommunity.app.module.me;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.melvefen.http.RequestParams;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.belvitra.hwcommunity.common.constants.HostConstants;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.MyApplication;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonFastjsonUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.app.module.me.bean.Appointment;
import com.belvitra.hwcommunity.app.module.me.bean.RedWallet;
import com.belvitra.hwcommunity.app.module.me.bean.Share;
import com.belvitra.hwcommunity.app.module.me.view.TimeTextView;
import com.belvitra.hwcommunity.common.apibase.HttpHandler;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.widget.DialogManager;
import com.umeng.analytics.MobclickAgent;

import eu.inmite.android.lib.dialogs.ISimpleDialogListener;

import java.util.List;

import org.json.JSONObject;

/**
 * 我的页面-我的红包
 */
public class Activity_Red_Envelope extends BaseActionBarActivity {

	/**
	 * Child 0 shows a loading animation and child 1 shows the retry text in textStatus; tapping
	 * the switcher reloads the list.
	 */
	private ViewSwitcher emptySwitcher;

	private TextView textStatus;

	private LinearLayout detailView;

	private RelativeLayout lly_no_red_wallet;

	private LinearLayout lly_shar_red_wallet;

	private LinearLayout lv_appointment_red_wallet;

	private LinearLayout lly_shar;

	private LinearLayout lly_appointment;

	private TextView tv_share_sum;

	private TextView tv_appointment_sum;

	/**
	 * Loading dialog created in the delete request's onStart; the onFinish of both the delete and
	 * the list request dismiss it if it is still showing.
	 */
	Dialog dialog;

	/**
	 * Popup from the latest long-press; long-press handlers check it so that a second popup does
	 * not open while one is showing.
	 */
	private PopupWindow mPopupWindow;

	private View contentViewPopup = null;

	/**
	 * Vertical offset for showAsDropDown; it is negative so the popup sits above the pressed row
	 * rather than below it.
	 */
	private int offsetY = 0;

	private ImageView img_cancle;

	private RelativeLayout rlts;

	private PullToRefreshScrollView srclview;

	/**
	 * Total row count from the last addViewData, sent as the "sum" extra; click listeners read the
	 * field when clicked, so they get the final total rather than the 0 set during the rebuild.
	 */
	private int sum = 0;// 用于计数

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_red_envelope);
		ActionBar ab = getSupportActionBar();
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setTitle("红包");
		// Views must be bound before any request, because every request callback touches them; the
		// list itself is first loaded by onResume, which follows onCreate.
		initView();
		http_New_RedNum();
	}

	private void initView() {

		emptySwitcher = (ViewSwitcher) findViewById(R.id.empty_view);
		textStatus = (TextView)emptySwitcher.findViewById(R.id.text_status);
		emptySwitcher.setDisplayedChild(0);
		emptySwitcher.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				http_red_envelopes();
			}
		});

		// The cast requires the loading image's background to be an animation-list drawable.
		ImageView iv_loading = (ImageView) emptySwitcher.findViewById(R.id.iv_loading);
		AnimationDrawable	animationDrawable = (AnimationDrawable) iv_loading.getBackground();
		animationDrawable.start();

		detailView = (LinearLayout) findViewById(R.id.detailView);

		lly_no_red_wallet = (RelativeLayout) findViewById(R.id.lly_no_red_wallet);
		lly_shar_red_wallet = (LinearLayout) findViewById(R.id.lly_shar_red_wallet);
		lv_appointment_red_wallet = (LinearLayout) findViewById(R.id.lv_appointment_red_wallet);

		lly_shar = (LinearLayout) findViewById(R.id.lly_shar);
		lly_appointment = (LinearLayout) findViewById(R.id.lly_appointment);

		tv_share_sum = (TextView) findViewById(R.id.tv_share_sum);

		tv_appointment_sum = (TextView) findViewById(R.id.tv_appointment_sum);

		img_cancle = (ImageView) findViewById(R.id.img_cancle);

		rlts = (RelativeLayout) findViewById(R.id.rlts);

		srclview = (PullToRefreshScrollView) findViewById(R.id.srclview);
		// Pull-to-refresh reloads the list; the list request's onFinish calls onRefreshComplete to
		// stop the indicator on success or failure.
		srclview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				http_red_envelopes();
			}

		});

		// Moves the view down by its own full height (toY of 1 relative to itself) over 500 ms;
		// the cancel tap attaches it to rlts and hides rlts.
		final TranslateAnimation translateAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
		translateAnimation.setDuration(500);

		img_cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				rlts.setAnimation(translateAnimation);
				rlts.setVisibility(View.GONE);
			}
		});

	}

	// 红包列表
	private void http_red_envelopes() {
		// Starts from the common key and channel parameters; this endpoint needs nothing else.
		RequestParams params = getRequestParams();
		KaoLaHttpClient.post(Activity_Red_Envelope.this,
				HostConstants.BASE_URL + "hoss-society/app5/activity/myRedPackage.do", params, new HttpHandler() {

					@Override
					public void onStart() {
						super.onStart();
						// Each load, including pull-to-refresh and each resume, hides the details
						// and shows the loading child again.
						detailView.setVisibility(View.GONE);
						emptySwitcher.setVisibility(View.VISIBLE);
						emptySwitcher.setDisplayedChild(0);

					}

					@Override
					public void onSuccess(String responseString) {
						super.onSuccess(responseString);
						try {
							JSONObject jsonObject = new JSONObject(
									responseString);
							// Status 0 means no envelopes and shows the empty layout; status 1
							// carries the envelope data under "data".
							int status = jsonObject.getInt("status");
							switch (status) {
							case 0:// 没有红包
								lly_no_red_wallet.setVisibility(View.VISIBLE);
								emptySwitcher.setVisibility(View.GONE);
								break;
							case 1:// 获取数据成功
								if (detailView != null) {
									detailView.setVisibility(View.VISIBLE);
								}
								// A missing "data" key makes getString throw, which the catch
								// below turns into the retry message.
								String dataStr = jsonObject.getString("data");
								if (dataStr == null || dataStr.equals("")) {
									lly_no_red_wallet.setVisibility(View.VISIBLE);
									emptySwitcher.setVisibility(View.GONE);
									return;
								}
								RedWallet redWallet = CommonFastjsonUtil
										.strToBean(dataStr, RedWallet.class);
								if (redWallet != null) {
									// When either list has entries, the old rows are removed
									// first; without this, each resume would append a second copy
									// of every row.
									if (redWallet.getShare().size() > 0
											|| redWallet.getAppointment()
													.size() > 0) {
										lly_no_red_wallet.setVisibility(View.GONE);
										if (lv_appointment_red_wallet != null) {
											lv_appointment_red_wallet
													.removeAllViews();
										}
										if (lly_shar_red_wallet != null) {
											lly_shar_red_wallet
													.removeAllViews();
										}
										addViewData(redWallet);
										detailView.setVisibility(View.VISIBLE);
										emptySwitcher.setVisibility(View.GONE);
									} else {
										lly_no_red_wallet.setVisibility(View.VISIBLE);
										emptySwitcher.setVisibility(View.GONE);
									}
								} else {
									lly_no_red_wallet.setVisibility(View.VISIBLE);
									emptySwitcher.setVisibility(View.GONE);
								}
								break;

							default:
								break;
							}

						} catch (Exception e) {
							e.printStackTrace();
							emptySwitcher.setDisplayedChild(1);
							textStatus.setText("网络不给力，点击重新加载");
						}
					}

					@Override
					public void onFailure(String responseString) {
						super.onFailure(responseString);
						emptySwitcher.setDisplayedChild(1);
						textStatus.setText("网络不给力，点击重新加载");
					}

					@Override
					public void onFinish() {
						// Runs after both success and failure, so the refresh indicator always
						// stops.
						super.onFinish();
						srclview.onRefreshComplete();
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		http_red_envelopes();
	}

	/**
	 * Appends one inflated row per share and per appointment to their containers (the caller
	 * clears them), hides a group header when its list is empty or null, and sets both count
	 * labels.
	 */
	private void addViewData(RedWallet redWallet) {
		int share_num = 0;
		int appointment_num = 0;
		sum = 0;// 每次添加的时候初始化为0
		if (redWallet.getShare() != null && redWallet.getShare().size() > 0) {
			lly_shar.setVisibility(View.VISIBLE);
			List<Share> shares = redWallet.getShare();
			for (final Share share : shares) {
				share_num++;

				// Inflated with a null parent, so the row is added later with the container's
				// default layout params.
				View share_red_wallet_view = getLayoutInflater().inflate(
						R.layout.item_share_red_wallet, null);

				TextView tv_activityName = (TextView) share_red_wallet_view
						.findViewById(R.id.tv_activityName);
				TextView tv_rewardTime = (TextView) share_red_wallet_view
						.findViewById(R.id.tv_rewardTime);

				tv_activityName.setText(share.getActivityName());
				tv_rewardTime.setText(share.getRewardTime());

				// Opens the detail screen with the envelope's RedId, reward money and the total
				// row count.
				share_red_wallet_view.setOnClickListener( new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// 进入红包详情页面
						Intent intent = new Intent(
								Activity_Red_Envelope.this,
								Activity_Image_Overlay_Bitmap.class);
						intent.putExtra("RedId", share.getRedId());
						intent.putExtra("Money", share.getRewardMoney());
						intent.putExtra("sum", sum);
						startActivity(intent);
					}
				});
				share_red_wallet_view.setOnLongClickListener(new View.OnLongClickListener() {

							@Override
							public boolean onLongClick(View v) {
								// A new popup opens only when none exists yet or the last one is
								// closed; type "1" marks a share envelope for the delete request.
								// Returning true consumes the long-press so the click does not
								// also fire.
								if (mPopupWindow != null
										&& !mPopupWindow.isShowing()) {
									showPopwindow(v, share.getId(), "1");
								} else if (mPopupWindow == null) {
									showPopwindow(v, share.getId(), "1");
								}
								return true;
							}

						});
				lly_shar_red_wallet.addView(share_red_wallet_view);
			}
		} else {
			lly_shar.setVisibility(View.GONE);
		}
		if (redWallet.getAppointment() != null
				&& redWallet.getAppointment().size() > 0) {
			lly_appointment.setVisibility(View.VISIBLE);
			List<Appointment> appointments = redWallet.getAppointment();
			for (final Appointment appointment : appointments) {
				appointment_num++;

				View appointment_red_wallet_view = getLayoutInflater().inflate(
						R.layout.item_appointment_red_wallet, null);

				TextView tv_activityName = (TextView) appointment_red_wallet_view
						.findViewById(R.id.tv_activityName);
				final TimeTextView tv_effectiveTimeMills = (TimeTextView) appointment_red_wallet_view
						.findViewById(R.id.tv_effectiveTimeMills);
				TextView tv_minReward = (TextView) appointment_red_wallet_view
						.findViewById(R.id.tv_minReward);
				final ImageView img_lock = (ImageView) appointment_red_wallet_view
						.findViewById(R.id.img_lock);

				tv_activityName.setText(appointment.getActivityName().trim());
				tv_minReward.setText("最低￥" + appointment.getMinReward().trim());

				// -1:已过期
				String status = appointment.getStatus();

				// Splits the remaining milliseconds into days, hours, minutes and seconds; for
				// example 90,061,000 ms gives 1 day, 1 hour, 1 minute and 1 second. All the
				// divisors fit in an int.
				long effectiveTimeMills = appointment.getEffectiveTimeMills();
				if (effectiveTimeMills > 0) {
					long days = effectiveTimeMills / (1000 * 60 * 60 * 24);
					long hours = (effectiveTimeMills % (1000 * 60 * 60 * 24))
							/ (1000 * 60 * 60);// 小时
					long minutes = (effectiveTimeMills % (1000 * 60 * 60))
							/ (1000 * 60);
					long seconds = (effectiveTimeMills % (1000 * 60)) / 1000;
					long[] lg = { days, hours, minutes, seconds };
					tv_effectiveTimeMills.setTimes(lg, false,
							tv_effectiveTimeMills, appointment);
				}

				// Status "-1" replaces the countdown with the expired text; any other status
				// starts the countdown only when time remains and the view is not already running
				// it.
				if (appointment.getStatus()!=null && appointment.getStatus().equals("-1")) {
					tv_effectiveTimeMills.setText("已过期");
				} else {
					if (effectiveTimeMills > 0 && !tv_effectiveTimeMills.isRun()) {
						tv_effectiveTimeMills.run();
					}
				}

				// "0" shows the lock icon and "1" hides it; any other status leaves the layout's
				// default.
				if ("0".equals(status)) {
					img_lock.setVisibility(View.VISIBLE);
				} else if ("1".equals(status)) {
					img_lock.setVisibility(View.GONE);
				}
				// Logs an analytics event, then passes the status and the view's current remaining
				// time along with the envelope's id, money and the row total.
				appointment_red_wallet_view.setOnClickListener( new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// 进入红包详情页面
                        MobclickAgent.onEvent(Activity_Red_Envelope.this,"click_sharekickbacks_sinaweibo");
						Intent intent = new Intent(
								Activity_Red_Envelope.this,
								Activity_Image_Overlay_Bitmap.class);
						intent.putExtra("RedId", appointment.getRedId());
						intent.putExtra("Money", appointment.getRewardMoney());
						intent.putExtra("Status", appointment.getStatus());
						intent.putExtra("effectiveTimeMills",
								tv_effectiveTimeMills.getTimes());
						intent.putExtra("sum", sum);
						startActivity(intent);
					}
				});

				// Same single-popup check as the share rows, with type "2" for appointment
				// envelopes.
				appointment_red_wallet_view
						.setOnLongClickListener(new View.OnLongClickListener() {

							@Override
							public boolean onLongClick(View v) {
								if (mPopupWindow != null
										&& !mPopupWindow.isShowing()) {
									showPopwindow(v, appointment.getId(), "2");
								} else if (mPopupWindow == null) {
									showPopwindow(v, appointment.getId(), "2");
								}
								return true;
							}

						});

				lv_appointment_red_wallet.addView(appointment_red_wallet_view);
			}
		} else {
			lly_appointment.setVisibility(View.GONE);
		}
		// For example, 2 shares and 0 appointments give the labels 关注红包2个 and 预约红包0个.
		if (share_num >= 0) {
			tv_share_sum.setText(new StringBuilder("关注红包").append(share_num)
					.append("个").toString());
		}
		if (appointment_num >= 0) {
			tv_appointment_sum.setText(new StringBuilder("预约红包").append(
					appointment_num).append("个").toString());
		}
		sum = share_num + appointment_num;
	}

	/**
	 * Highlights the long-pressed row and opens a full-width popup above it with cancel and delete
	 * buttons; delete goes through a network check and a confirm dialog before sending the
	 * request.
	 */
	private void showPopwindow(final View parent, final String id,
			final String type) {

		parent.setBackgroundResource(R.color.list_select_x);

		contentViewPopup = LayoutInflater.from(Activity_Red_Envelope.this)
				.inflate(R.layout.item_delete_popup_window_red_wallet, null);
		// Any touch on the popup's own background closes it; returning false leaves the event
		// unconsumed.
		contentViewPopup.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mPopupWindow.dismiss();
				return false;
			}
		});

		Button cancelBtn = (Button) contentViewPopup
				.findViewById(R.id.cancelBtn);
		Button deleteBtn = (Button) contentViewPopup
				.findViewById(R.id.deleteBtn);

		cancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});

		deleteBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
				// When offline, a toast is shown and no confirm dialog or request follows.
				if (!CommonCheckUtil.isNetworkAvailable(
						Activity_Red_Envelope.this, false)) {
					CommonToastUtil.showLong("网络不可用，无法执行该操作,请稍候再试");
					return;
				} else {
					DialogManager.showSimpleDialog(Activity_Red_Envelope.this,
							"提示", "红包一旦删除，不可恢复", "确定", "取消",
							new ISimpleDialogListener() {

								@Override
								public void onPositiveButtonClicked(
										int requestCode) {
									// 删除红包
									http_delete_red_wallet(id, type);
								}

								@Override
								public void onNegativeButtonClicked(
										int requestCode) {

								}

								@Override
								public void onNeutralButtonClicked(
										int requestCode) {

								}
							}, false);
				}
			}
		});
		// A new popup is built on every call, and the field is replaced so the outer listeners
		// always dismiss the current one.
		PopupWindow p = new PopupWindow(Activity_Red_Envelope.this);
		p.setContentView(contentViewPopup);
		p.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		p.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		p.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		p.setFocusable(true);
		mPopupWindow = p;
		// Every dismissal, whatever its cause, restores the row's normal selector background.
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			// 在dismiss中恢复背景
			@Override
			public void onDismiss() {

				parent.setBackgroundResource(R.drawable.list_selector);
			}
		});

		// Before layout the popup height is the WRAP_CONTENT constant, so this first offset is
		// only provisional; the layout listener below corrects it.
		offsetY = -parent.getHeight() - p.getHeight();
		ViewTreeObserver vto = contentViewPopup.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				int height = contentViewPopup.getHeight();
				// With the measured height, a 120 px row and an 80 px popup give an offset of
				// -200, which puts the popup's bottom edge on the row's top edge.
				offsetY = -parent.getHeight() - height;
				// The listener removes itself so the position and size update happens once, on the
				// first layout.
				contentViewPopup
						.getViewTreeObserver()
						.removeGlobalOnLayoutListener(
								this);
				mPopupWindow
						.update(parent, 0, offsetY,
								getWindowManager()
										.getDefaultDisplay().getWidth(),
								height);// 更新PopupWindow的高度
			}
		});
		
		// Shown with the provisional offset; the layout listener then moves it to its final place.
		mPopupWindow.showAsDropDown(parent, 0, offsetY);
	}

	// 删除关注红包、预约红包
	private void http_delete_red_wallet(String id, String type) {
		// The type is "1" for share envelopes and "2" for appointment envelopes, as the long-press
		// handlers pass it.
		RequestParams params = getRequestParams();
		params.put("id", id);
		params.put("type", type);
		KaoLaHttpClient.post(Activity_Red_Envelope.this,
				HostConstants.BASE_URL + "hoss-society/app5/activity/delRedPackage.do", params, new HttpHandler() {

					@Override
					public void onStart() {
						super.onStart();
						// Kept in the field so the onFinish callbacks can dismiss it.
						dialog = DialogManager.showLoadingDialog(
								Activity_Red_Envelope.this, "正在删除...", false);
					}

					@Override
					public void onSuccess(String responseString) {
						super.onSuccess(responseString);
						try {
							JSONObject jsonObject = new JSONObject(
									responseString);
							int status = jsonObject.getInt("status");
							switch (status) {
							// Status 0 shows the server's "detail" message; status 1 reloads both
							// the list and the new-envelope count so the page matches the server.
							case 0:
								String detail = jsonObject.getString("detail");
								CommonToastUtil.showLong(detail);
								break;

							case 1:
								CommonToastUtil.showLong("删除成功");
								http_red_envelopes();
								http_New_RedNum();
								break;
							}
						} catch (Exception e) {
							// Parse errors are only logged; the loading dialog still closes in
							// onFinish.
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(String responseString) {
						super.onFailure(responseString);
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// The list reload started on success may dismiss this dialog first, so the
						// isShowing check avoids dismissing it twice.
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
					}
				});
	}

	// 获得新红包数量
	private void http_New_RedNum() {
		// Asks the server for the new-envelope count with only the common parameters; on status 1
		// it reads data.newRedNum.
		RequestParams params = getRequestParams();
		KaoLaHttpClient.post(Activity_Red_Envelope.this,
				HostConstants.BASE_URL + "hoss-society/app5/activity/newRedNum.do", params, new HttpHandler() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(String responseString) {
						super.onSuccess(responseString);
						try {
							JSONObject jsonObject = new JSONObject(
									responseString);
							int status = jsonObject.getInt("status");
							switch (status) {
							case 1:
								JSONObject jsonData = jsonObject
										.getJSONObject("data");
								jsonData.getInt("newRedNum");
								break;

							default:

								break;
							}

						} catch (Exception e) {
							e.printStackTrace();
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
	 * Returns a new parameter set with the user's key and channel "1", so the id and type added
	 * for a delete never carry over to other requests.
	 */
	private RequestParams getRequestParams() {
		RequestParams params = new RequestParams();
		String key = MyApplication.getUser_2().getKey();
		params.put("key", key);
		params.put("channel", "1");
		return params;
	}
}
