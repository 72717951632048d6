/*
 * Screen that shows one door-to-door service. It reads the service id and name from its launch
 * Intent, fetches the details through HttpService, and fills three sections (main prices, extra
 * charges, description) from the reply. onCreate shows the loading state before any request is
 * sent, and the callback then switches to content, empty or error; onReload repeats the whole
 * intent-read and fetch. The submit button hands an order intent for the same service id to
 * UserHelper.checkAccessPermission and closes this screen.
 */
package com.belvitra.hwcommunity.app.module.property.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.support.gridlayout.GridLayout;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.callback.BeanHttpHandleCallBack;
import com.belvitra.hwcommunity.app.module.property.service.bean.BeanDoorService;
import com.belvitra.hwcommunity.app.module.property.service.bean.DoorServiceAttachment;
import com.belvitra.hwcommunity.app.module.property.service.bean.DoorServiceInfo;
import com.belvitra.hwcommunity.app.module.property.service.bean.DoorServicePrice;
import com.belvitra.hwcommunity.app.module.property.service.http.HttpService;
import com.belvitra.hwcommunity.app.user.UserHelper;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.utils.ViewUtil;

import java.util.List;

public class DoorServiceIndexAct extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Request code checked in onActivityResult; a RESULT_OK reply under 625 closes this screen.
	 */
	private static int sendSubmit = 625;

	private ScrollView index_sl;
	// 上门服务的名字
	private TextView index_name;
	private LinearLayout index_mainLin;
	// 上门服务的列表
	private GridLayout index_mainGl;
	// 上门服务的附加列表
	private LinearLayout index_attachedLin;
	private GridLayout index_attachedGl;
	// 服务，提示描述列表
	private LinearLayout index_servicelin;
	private TextView index_serviceText;
	// 提交
	private Button index_submit;

	private DoorServiceInfo doorServiceInfo;

	private String serviceId;

	/**
	 * Static factory, separate from the inherited no-argument getIntent(); the extra keys must
	 * match those read in getIntentData.
	 */
	public static Intent getIntent(Context c, String serviceId,
			String serviceName) {
		Intent intent = new Intent(c, DoorServiceIndexAct.class);
		intent.putExtra("serviceId", serviceId);
		intent.putExtra("serviceName", serviceName);
		return intent;
	}

	private void getIntentData() {
		serviceId = getIntent().getStringExtra("serviceId");
		String serviceName = getIntent().getStringExtra("serviceName");
		// Without an id there is nothing to fetch, so the user is told and the screen finishes;
		// the title code below still runs.
		if (serviceId != null) {
			getData(serviceId);
		} else {
			CommonToastUtil.show("请确认上门服务是否存在");
			finish();
		}
		// A passed name replaces the default title set in onCreate.
		if (serviceName != null) {
			setTitle(serviceName);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.doorservice_act_index);
		setTitle("上门服务");
		// The loading state is shown here because the callback's onStart is empty.
		showLoading();
		initView();
		initListener();
		// Runs last because it may call getData, whose callback writes into the views bound by
		// initView.
		getIntentData();
	}

	/**
	 * Called only for a successful, non-empty reply.
	 */
	private void initData(DoorServiceInfo data) {
		this.doorServiceInfo = data;

		this.index_name.setText(doorServiceInfo.getServiceBrief());

		List<DoorServiceAttachment> attachments = doorServiceInfo
				.getPropertyAttachmentDTOList();
		List<DoorServicePrice> servicePrices = doorServiceInfo
				.getPropertyServicePriceDTOList();
		// 附加费用
		if (attachments != null && attachments.size() > 0) {
			for (int i = 0; i < attachments.size(); i++) {
				DoorServiceAttachment model = attachments.get(i);
				// The value text is the price followed directly by the unit, with nothing between
				// them.
				View view = getDoorServiceItem(this, model.getName(),
						model.getPrice() + model.getUnit());
				index_attachedGl.addView(view);
				// Dividers go only between rows: three entries produce three rows and two lines.
				if (i != attachments.size() - 1) {
					View viewline = ViewUtil.getViewLine(this, 0, 14, 0, 0);
					index_attachedGl.addView(viewline);
				}
			}
		} else {
			index_attachedLin.setVisibility(View.GONE);
		}
		// 主要费用
		if (servicePrices != null && servicePrices.size() > 0) {
			for (int i = 0; i < servicePrices.size(); i++) {
				DoorServicePrice model = servicePrices.get(i);
				View view = getDoorServiceItem(this, model.getName(),
						model.getPrice() + model.getPriceUnit());
				index_mainGl.addView(view);
				if (i != servicePrices.size() - 1) {
					View viewline = ViewUtil.getViewLine(this, 0, 14, 0, 0);
					index_mainGl.addView(viewline);
				}
			}
		} else {
			index_mainLin.setVisibility(View.GONE);
		}
		// 服务描述
		if (!CommonCheckUtil.isEmpty(doorServiceInfo.getServiceDescribe())) {
			index_serviceText.setText(this.doorServiceInfo.getServiceDescribe());
		} else {
			index_servicelin.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 申请上门服务
		case R.id.doorservice_act_index_submit:
			Intent intent = DoorServiceSubmitOrderAct.getSendIntent(this,
					serviceId);
			// The activity finishes right after handing off the intent, whatever the permission
			// check decides.
			UserHelper.checkAccessPermission(this, intent);
			finish();
			break;
		}

	}

	private void initView() {
		index_sl = (ScrollView) findViewById(R.id.doorservice_act_index_sl);
		index_name = (TextView) findViewById(R.id.doorservice_act_index_name);

		index_mainLin = (LinearLayout) findViewById(R.id.doorservice_act_index_mainLin);
		index_mainGl = (GridLayout) findViewById(R.id.doorservice_act_index_mainGl);

		index_attachedLin = (LinearLayout) findViewById(R.id.doorservice_act_index_attachedLin);
		index_attachedGl = (GridLayout) findViewById(R.id.doorservice_act_index_attachedGl);

		index_servicelin = (LinearLayout) findViewById(R.id.doorservice_act_index_servicelin);
		index_serviceText = (TextView) findViewById(R.id.doorservice_act_index_serviceText);

		index_submit = (Button) findViewById(R.id.doorservice_act_index_submit);

	}

	private void initListener() {
		index_submit.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == sendSubmit) {
			finish();
		}
	}

	/**
	 * 获取动态创建的布局
	 * 
	 * @param c
	 * @param title
	 * @param text
	 * @return
	 */
	public View getDoorServiceItem(Context c, String title, String text) {
		// Inflated with no parent; the caller attaches the row with addView.
		View view = View.inflate(c, R.layout.property_common_textitem, null);
		TextView titleTv = (TextView) view
				.findViewById(R.id.property_common_textitem_title);
		TextView textTv = (TextView) view
				.findViewById(R.id.property_common_textitem_text);
		titleTv.setText(title);
		textTv.setText(text);
		return view;
	}

	private void getData(String id) {
		HttpService.showComeServiceInfo(this, id,
				new BeanHttpHandleCallBack<BeanDoorService>() {

					@Override
					public void onFinish() {

					}

					@Override
					public void onFailure(String reqUrl, int statusCode,
							String description) {
						showError();
					}

					@Override
					public void onSuccess(String reqUrl, int statusCode,
							BeanDoorService responseBean) {
						// Both checks must pass to show content: a failed status shows the error
						// view, and a successful reply without data shows the empty view.
						if (isSuccess(responseBean)) {
							if (isDataNotEmpty(responseBean)) {
								initData(responseBean.getData());
								showContent();
							} else {

								showEmpty();
							}
						} else {
							showError();
						}
					}

					@Override
					public void onStart() {
					}

					@Override
					public Class<BeanDoorService> returnBean() {
						return BeanDoorService.class;
					}

				});
	}

	@Override
	public void onReload() {
		getIntentData();
	}
}
