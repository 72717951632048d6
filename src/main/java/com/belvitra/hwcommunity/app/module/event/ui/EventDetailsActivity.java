/*
 * Shows one event's details. It reads the event id and title from the launching intent, fetches
 * the description over HTTP, and puts one of two fragments into the container depending on a flag
 * in the response. The show* methods make exactly one of the loading, empty, failure and content
 * panels visible at a time. The loaded description is kept in a field that the share and post
 * buttons read, so both buttons do nothing until a fetch succeeds. When a launched screen returns
 * RESULT_OK, the details are fetched again and currentPage records which request came back.
 */
package com.belvitra.hwcommunity.app.module.event.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.MyApplication;
import com.belvitra.hwcommunity.app.common.callback.ResultCallBack;
import com.belvitra.hwcommunity.app.module.event.bean.EventDescription;
import com.belvitra.hwcommunity.app.module.event.bean.EventDescriptionResp;
import com.belvitra.hwcommunity.app.module.event.http.EventHttpClient;
import com.belvitra.hwcommunity.app.module.neighborcircle.ui.NeighborMomentPublishAct;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;
import com.belvitra.hwcommunity.common.share.ShareDialog;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.utils.ImageUrlUtils;
import com.belvitra.hwcommunity.common.utils.LogUtil;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;

public class EventDetailsActivity extends BaseActivity {
	/**
	 * Request codes matched in onActivityResult. Only the post-moment code is used to launch a
	 * screen from this class.
	 */
	public static final int REQUEST_CODE_POST_EVENT_MOMENT = 1;// 发布活动动态
	public static final int REQUEST_CODE_SIGN_EVENT = 2; // 报名活动
	private String eventId;
	private String eventTitle;
	private View loadingView;
	private View emptyView;
	private View failView;
	private View detailView;
	private View topbarView;
	private TextView titleView;
	private View shareView;// 分享的button
	private View postView; // 发布的button
	private TextView tv_fail;
	private TextView tv_no_data;
	/**
	 * Null until a fetch returns non-null data. A later failed reload leaves the previous value in
	 * place.
	 */
	private EventDescription description;
	/**
	 * Set to 1 after a sign-up result and to 0 after a post-moment result, both only when the
	 * result is RESULT_OK.
	 */
	public int currentPage = 0;

	/**
	 * A null id or title is left out of the extras, so onCreate reads null for it. With a null
	 * title, the layout's own title text stays until the response supplies a name.
	 */
	public static void startEventDetailActivity(BaseActivity fromActiviy,
			String event_id, String event_title) {
		Intent intent = new Intent(fromActiviy, EventDetailsActivity.class);
		if (event_id != null) {
			intent.putExtra("event_id", event_id);
		}
		if (event_title != null) {
			intent.putExtra("event_title", event_title);
		}
		fromActiviy.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.event_act_event_details);
		eventId = getIntent().getStringExtra("event_id");
		eventTitle = getIntent().getStringExtra(
				"event_title");
		loadingView = findViewById(R.id.event_act_event_detail_loadingView);
		emptyView = findViewById(R.id.event_act_event_detail_emptyView);
		failView = findViewById(R.id.event_act_event_detail_failView);
		detailView = findViewById(R.id.event_act_event_detail_detailView);
		tv_fail = (TextView) failView
				.findViewById(R.id.common_errorview_fail);
		tv_no_data = (TextView) emptyView
				.findViewById(R.id.common_emptyview_tv);
		topbarView = findViewById(R.id.topbar);
		shareView = findViewById(R.id.share);
		postView = findViewById(R.id.post);
		titleView = (TextView) findViewById(R.id.title);
		if (null != eventTitle) {
			titleView.setText(eventTitle);
		}
		shareView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(EventDetailsActivity.this,
						"click_share");
				share(description);
			}
		});
		postView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(EventDetailsActivity.this,
						"click_publish_onthespot");
				postEventMoment();
			}
		});
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The fetch starts right away, and getEventDetail switches the screen to the loading panel
		// first.
		getEventDetail();
	}

	@Override
	protected void initToolbar() {
		// The layout brings its own top bar with back, share and post buttons, so the base toolbar
		// is hidden.
		hideToolBar();
	}

	@Override
	public void onReload() {
		super.onReload();
		getEventDetail();
	}

	private void getEventDetail() {
		showLoading();
		EventHttpClient.getEventDescription(eventId,
				new JsonHttpResponseListener<EventDescriptionResp>(
						EventDescriptionResp.class) {
					@Override
					protected void onPreProcessSuccess(
							EventDescriptionResp jsonObject) {
						// A success response without data counts as a failure, and the previous
						// description field is kept.
						if(jsonObject.getData() == null){
							showError("请求失败");
						}else{
							description = jsonObject.getData();
							// The flag picks the combined show-and-description fragment; otherwise
							// the description-only fragment is used, and that path also hides the
							// top bar.
							if (description.isShowEventShow()) {
								showEventShowAndDescription(jsonObject
										.getData());
							} else {
								showEventDescription(jsonObject.getData());
							}
							// The name from the response replaces whatever title came with the
							// intent.
							titleView.setText(description.getActivityName());
							showContent();
						}
					}
					@Override
					protected void onPreProcessFailure(
							EventDescriptionResp jsonObject) {
						// The server's detail text is shown when present. A missing body or an
						// empty detail falls back to the generic message.
						if (jsonObject == null) {
							showError("请求失败");
						} else {
							if (TextUtils.isEmpty(jsonObject.getDetail())) {
								showError("请求失败");
							} else {
								showError(jsonObject.getDetail());
							}
						}
					}
					@Override
					public void onFailure(String url, int statusCode,
							Header[] headers, byte[] responseBody,
							Throwable error) {
						// A transport-level failure always shows the generic message.
						showError("请求失败");
					}
				});

	}

	/**
	 * Hides share and shows post only when the description allows it, so both can end up hidden.
	 * Needs description to be loaded, because it is dereferenced without a check.
	 */
	public void showPostButton() {
		shareView.setVisibility(View.GONE);
		if (description.isShowPostButton()) {
			postView.setVisibility(View.VISIBLE);
		}
	}

	public void showShareButton() {
		postView.setVisibility(View.GONE);
		shareView.setVisibility(View.VISIBLE);
	}

	private void showEventDescription(EventDescription description) {// 显示活动详情
		// Fragments are swapped only while this activity is the running one, so a response that
		// arrives after leaving the screen changes nothing. commitAllowingStateLoss avoids the
		// exception a normal commit throws after state has been saved.
		if (MyApplication.getRunningActivity() == EventDetailsActivity.this) {
			// In description-only mode, the whole top bar, including share and post, is hidden.
			topbarView.setVisibility(View.GONE);
			getSupportFragmentManager()
					.beginTransaction()
					.replace(R.id.fragment_container,
							EventDescriptionFragment.newInstance(description,
									false)).commitAllowingStateLoss();
		}
	}

	private void showEventShowAndDescription(EventDescription description) {
		if (MyApplication.getRunningActivity() == EventDetailsActivity.this) {
			getSupportFragmentManager()
					.beginTransaction()
					.replace(
							R.id.fragment_container,
							EventShowAndDescriptionFragment
									.newInstance(description))
					.commitAllowingStateLoss();
		}
	}

	/** 分享 **/
	public void share(final EventDescription description) {
		// A null description, meaning nothing has loaded yet, makes the share button a no-op.
		if (description != null) {
			final ShareDialog shareDialog = new ShareDialog(getContext());
			shareDialog.addWx();
			shareDialog.addWxCircle();
			shareDialog.addSina();
			shareDialog.addQQ();
			shareDialog.addQQZone();
			shareDialog.addCopy();
			shareDialog
					.setShareListener(new ResultCallBack<ShareDialog.SHARE_METHOD>() {
						@Override
						public void onResult(ShareDialog.SHARE_METHOD data) {
							if (data == ShareDialog.SHARE_METHOD.more) {
								String shareStr = EventHttpClient
										.getEventShareUrl(description
												.getActivityId());
								LogUtil.e(TAG, shareStr);
								// An empty share URL is skipped without a toast.
								if (!CommonCheckUtil.isEmpty(shareStr)) {
									ClipboardManager clip = (ClipboardManager) getContext()
											.getSystemService(
													Context.CLIPBOARD_SERVICE);
									clip.setText(shareStr);
									CommonToastUtil
											.show("已成功添加到粘贴板");
								}
							}

						}
					}, new ResultCallBack<ShareDialog.SHARE_METHOD>() {

						@Override
						public void onResult(ShareDialog.SHARE_METHOD data) {
							shareDialog
									.setShareContent(
											description.getActivityName(),
											true,
											description.getActivityName(),
											ImageUrlUtils
													.getFileUrl(description
															.getActivitySmallPicture()),
											EventHttpClient
													.getEventShareUrl(description
															.getActivityId()));

						}
					});

			shareDialog.show();
		}

	}

	protected void postEventMoment() {// 发布线下动态
		// Ignored until a description has loaded. The publish screen's result returns with
		// REQUEST_CODE_POST_EVENT_MOMENT.
		if (description != null) {
			NeighborMomentPublishAct.startNeighborMomentPublishActForResult(
					this, description.getActivityId(),
					REQUEST_CODE_POST_EVENT_MOMENT);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any RESULT_OK triggers a reload. currentPage changes only for the two known request
		// codes, and super still runs for every result.
		if (resultCode == RESULT_OK) {
			onReload();
			if (requestCode == REQUEST_CODE_SIGN_EVENT) {
				currentPage = 1;
			} else if (requestCode == REQUEST_CODE_POST_EVENT_MOMENT) {
				currentPage = 0;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}


	/**
	 * This method and the other show* methods each hide three of the four panels and show the
	 * fourth.
	 */
	@Override
	public void showContent() {
		loadingView.setVisibility(View.GONE);
		failView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
		detailView.setVisibility(View.VISIBLE);
	}

	@Override
	public void showError() {
		loadingView.setVisibility(View.GONE);
		failView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
		detailView.setVisibility(View.GONE);
	}
	
	@Override
	public void showError(String errorStr) {
		// Sets the message before switching panels; showError() without an argument keeps whatever
		// text was set last.
		tv_fail.setText(errorStr);
		loadingView.setVisibility(View.GONE);
		failView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
		detailView.setVisibility(View.GONE);
	}

	@Override
	public void showEmpty() {
		loadingView.setVisibility(View.GONE);
		failView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
		detailView.setVisibility(View.GONE);
	}
	
	@Override
	public void showEmpty(String emptyStr) {
		tv_no_data.setText(emptyStr);
		loadingView.setVisibility(View.GONE);
		failView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
		detailView.setVisibility(View.GONE);
	}

	@Override
	public void showLoading() {
		// Restarts the frame animation on every load. The loading image's background must be an
		// AnimationDrawable, or the cast fails.
		ImageView iv_loading = (ImageView) loadingView
				.findViewById(R.id.common_loadingview_iv);
		AnimationDrawable animationDrawable = (AnimationDrawable) iv_loading
				.getBackground();
		animationDrawable.start();
		loadingView.setVisibility(View.VISIBLE);
		failView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
		detailView.setVisibility(View.GONE);
	}
}
