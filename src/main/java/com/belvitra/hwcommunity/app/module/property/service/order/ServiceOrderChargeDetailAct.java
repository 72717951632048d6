/*
 * Payment screen for one service order. It loads the order's charge breakdown, shows the total and
 * one row per item, and starts payment when the base class's button is pressed. onCreate shows
 * loading, builds the PayUtil, then reads the order id and requests the details; a successful
 * response fills the view, and onReload repeats the same request. A successful payment sets the
 * order list's refresh flag and opens the success screen for a result. When that screen returns
 * RESULT_OK, this screen passes RESULT_OK to its own caller and closes.
 */
package com.belvitra.hwcommunity.app.module.property.service.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belvitra.hwcommunity.app.common.callback.BeanHttpHandleCallBack;
import com.belvitra.hwcommunity.app.module.me.indent.IndentManagerAct;
import com.belvitra.hwcommunity.app.module.property.BasePaymentChareAct;
import com.belvitra.hwcommunity.app.module.property.service.order.bean.BeanServiceOrderChargeDetail;
import com.belvitra.hwcommunity.app.module.property.service.order.bean.ServiceOrderChargeDetail;
import com.belvitra.hwcommunity.app.module.property.service.order.bean.ServiceOrderChargeDetailItem;
import com.belvitra.hwcommunity.app.module.property.service.order.http.HttpServiceOrder;
import com.belvitra.hwcommunity.common.pay.PayUtil;
import com.belvitra.hwcommunity.common.utils.ViewUtil;

import java.util.List;

/**
 * 订单缴费详情页
 */
public class ServiceOrderChargeDetailAct extends BasePaymentChareAct implements PayUtil.PayResultCallBack {
	public static int chargeCode = 708;

	private String orderId;
	private ServiceOrderChargeDetail mChargeDetail;
	private PayUtil mPayUtil;

	public static Intent getIntent(Context context, String orderId) {
		Intent intent = new Intent(context, ServiceOrderChargeDetailAct.class);
		intent.putExtra("orderId", orderId);
		return intent;
	}

	/**
	 * Reads the order id once and starts loading at once; onReload reuses the stored id.
	 */
	private void getIntentData() {
		orderId = getIntent().getStringExtra("orderId");
		getData(orderId);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showLoading();
		mPayUtil = new PayUtil(this, this);
		getIntentData();
	}

	/**
	 * A null detail leaves the views and mChargeDetail untouched. Otherwise it sets the total and
	 * adds a header row. It then adds one row per item, with 元 appended to the price, and a
	 * divider between rows but not after the last: three items give three rows and two dividers.
	 * The item list must not be null.
	 */
	private void initData(ServiceOrderChargeDetail chargeDetail) {
		if (chargeDetail != null) {
			// Kept for onBtnClick, which reads the token, order id and charge from it.
			this.mChargeDetail = chargeDetail;
			setCount(chargeDetail.getCharge().toString());
			List<ServiceOrderChargeDetailItem> servicePrices = chargeDetail.getItemsList();
			getCharge_info().addView(getItem(this, "订单详细", null));
			for (int i = 0; i < servicePrices.size(); i++) {
				ServiceOrderChargeDetailItem servicePrice = servicePrices.get(i);
				getCharge_info().addView(getItem(this, servicePrice.getName(), servicePrice.getPrice() + "元"));
				if (i != servicePrices.size() - 1) {
					getCharge_info().addView(ViewUtil.getViewLine(this, 0, 14, 0, 0));
				}
			}
		}
	}

	// 获取订单详情
	private void getData(String orderId) {
		HttpServiceOrder.queryConsumerDetails(this, orderId, new BeanHttpHandleCallBack<BeanServiceOrderChargeDetail>() {

			@Override
			public Class<BeanServiceOrderChargeDetail> returnBean() {
				return BeanServiceOrderChargeDetail.class;
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(String reqUrl, int statusCode, BeanServiceOrderChargeDetail responseBean) {
				// Content is shown only for a non-empty response; an empty one is shown as an
				// error, just like a failed request.
				if (isDataNotEmpty(responseBean)) {
					initData(responseBean.getData());
					showContent();
				} else {
					showError();
				}
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onFailure(String reqUrl, int statusCode, String responseString) {
				showError();
			}
		});
	}

	@Override
	public void onReload() {
		getData(orderId);
	}

	@Override
	protected void onBtnClick() {
		// Relies on mChargeDetail set by initData, so it assumes the details loaded; the numeric
		// order id is turned into a Long before being passed.
		mPayUtil.sendLogin(mChargeDetail.getToken(), Long.valueOf(mChargeDetail.getBcOrderId().longValue()), mChargeDetail.getCharge());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result from the success screen closes this one, passing RESULT_OK on to
		// whoever opened this screen.
		if (resultCode == RESULT_OK && requestCode == ServiceOrderChargeSuccessAct.chargeSuccessCode) {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mPayUtil.onResume();
	}

	@Override
	public void paySuccess() {
		// Sets IndentManagerAct's static refresh flag before opening the success screen.
		IndentManagerAct.isNeedRefreshData = true;
		startActivityForResult(ServiceOrderChargeSuccessAct.getIntent(this, orderId), ServiceOrderChargeSuccessAct.chargeSuccessCode);
	}

	@Override
	public void payError() {
	}

}
