/*
 * Shows the detail page of an expired history entry. The header comes from the launching Intent's
 * extras. Each time the screen resumes, a detail request is posted for the product id taken from
 * those extras. On success the response's price entries are bound to the list view through
 * HistoryWiningAdapter in mode 1 and the content state is shown. Server or parse errors switch the
 * page to the error or empty state, and onReload repeats the same request.
 */
package com.belvitra.hwcommunity.app.module.servicecircle;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.servicecircle.adapter.HistoryWiningAdapter;
import com.belvitra.hwcommunity.app.module.servicecircle.bean.HistoryDetailBean;
import com.belvitra.hwcommunity.app.module.servicecircle.bean.cutLowGuessPriceAssembleDtoList;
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

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryOverdueActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Holds this activity as the Context passed to the image loader and the HTTP client.
	 */
	private Activity instance;

	private RequestParams params;

	private Dialog dialog;

	private HistoryWiningAdapter adapter;

	private ImageDisplayer imageDisplayer;

	// UI
	private View history_head;

	private ImageView iv_icon;

	private TextView tv_join_title;

	private TextView tv_join_status;

	private TextView tv_join_content;

	private TextView tv_join_count;

	private ListView listview;

	// Data
	private String productId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history_overdue);
		setTitle("详情");
		instance = this;

		initView();
		setData();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The request is sent on every resume, not only on creation, so returning to the page
		// reloads the list with the loading state shown first.
		showLoading();
		requestForDetail();
	}

	private void initView() {
		imageDisplayer = ImageDisplayer.newInstance();
		history_head = findViewById(R.id.history_head);
		iv_icon = (ImageView) history_head.findViewById(R.id.iv_icon);
		tv_join_title = (TextView) history_head
				.findViewById(R.id.tv_join_title);
		tv_join_content = (TextView) history_head
				.findViewById(R.id.tv_join_content);
		tv_join_count = (TextView) history_head
				.findViewById(R.id.tv_join_count);
		tv_join_status = (TextView) history_head
				.findViewById(R.id.tv_join_status);
		listview = (ListView) findViewById(R.id.listview);
	}

	/**
	 * Copies each Intent extra to the header only when it is non-empty, so a missing extra leaves
	 * the layout's default text or image; without an id extra productId stays the empty string and
	 * is sent that way.
	 */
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

	private void addView(List<cutLowGuessPriceAssembleDtoList> list) {
		// An empty list leaves the list view and any adapter from an earlier load untouched, so
		// the earlier rows stay on screen.
		if (list.size() > 0) {
			adapter = new HistoryWiningAdapter(this, list, 1);
			listview.setAdapter(adapter);

			// Runs after setAdapter so the height is computed from the adapter just set.
			ViewUtil.setListViewHeightBasedOnChildren(listview);

			adapter.notifyDataSetChanged();
		}
	}

	/***
	 * 获取详情
	 */
	private void requestForDetail() {
		// Posts the user's key, source 1 and productId; params is rebuilt on each call so no
		// values carry over from an earlier request.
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
							// Status 0 shows the server's detail text as the error. Any status
							// other than 0 or 1 leaves the page in the loading state; a
							// JSONException shows an error.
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
									// The outer status was already 1, so this checks the status
									// string parsed into BaseResponseObj; anything other than "1"
									// shows that object's detail text and leaves the switch.
									if (!baseObj.getStatus().equals("1")) {
										detail = baseObj.getDetail();
										showError(detail);
										break;
									}
								}
								HistoryDetailBean infoBean = null;
								try {
									// The data part is parsed in its own try, so a malformed
									// payload leaves infoBean null and reaches the empty state
									// below instead of the outer parse-error path.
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
								addView(priceList);
								// showContent comes after addView, so the list is bound before the
								// page leaves the loading state.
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
						// Failure and finish add nothing beyond HttpHandler's own handling.
						super.onFailure(responseString);
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}
	
	
	@Override
	public void onReload() {
		requestForDetail();
	}
}
