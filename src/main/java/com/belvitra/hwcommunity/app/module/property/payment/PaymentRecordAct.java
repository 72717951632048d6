/*
 * Shows a paged list of payment records using the refresh-list base activity. getListData asks
 * HttpPayment.JfHis for a page and passes each response to load, and tapping a record opens its
 * detail screen.
 */
package com.belvitra.hwcommunity.app.module.property.payment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.belvitra.hwcommunity.app.common.adapter.BelvitraBaseAdapter;
import com.belvitra.hwcommunity.app.common.callback.BeanHttpHandleCallBack;
import com.belvitra.hwcommunity.app.common.callback.ContentViewCallback;
import com.belvitra.hwcommunity.app.module.basic.BaseRefreshListAct;
import com.belvitra.hwcommunity.app.module.property.commen.PropertyUmeng;
import com.belvitra.hwcommunity.app.module.property.payment.adapter.PaymentRecordAdapter;
import com.belvitra.hwcommunity.app.module.property.payment.bean.BeanPaymentRecord;
import com.belvitra.hwcommunity.app.module.property.payment.bean.PaymentRecordItem;
import com.belvitra.hwcommunity.app.module.property.payment.http.HttpPayment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/*
 * 缴费记录
 */
public class PaymentRecordAct extends BaseRefreshListAct<PaymentRecordItem> {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("缴费记录");
	}
	@Override
	protected BelvitraBaseAdapter<PaymentRecordItem> initAdapter() {
		return new PaymentRecordAdapter(new ArrayList<PaymentRecordItem>(),this);	
	}
	
	@Override
	protected ContentViewCallback initContentViewCallBack() {
		return null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The item at the tapped position may be null; then nothing opens and no analytics event
		// is logged.
		PaymentRecordItem item = (PaymentRecordItem)parent.getItemAtPosition(position);
		if(item != null){
			MobclickAgent.onEvent(this, PropertyUmeng.click_fee_record);
			startActivity(PaymentRecordDetailAct.getIntent(this, item));
		}
	};
	
	
	@Override
	protected void getListData(final boolean flag) {
		// flag true restarts from page 0; otherwise the next page is requested. The index is
		// advanced before the request and is stepped back if a page load fails.
		if (flag)
			listIndex = 0;
		else
			listIndex++;
		HttpPayment.JfHis(this, listIndex, new BeanHttpHandleCallBack<BeanPaymentRecord>() {

			@Override
			public void onSuccess(String reqUrl, int statusCode,
					BeanPaymentRecord responseBean) {
				load(responseBean, flag);
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onFailure(String reqUrl, int statusCode,
					String responseString) {
				// A failed first page shows the error view. A failed later page instead stops the
				// list's loading footer so more pages can be requested again.
				if(flag){
					showError();
				} else {
					listIndex--;
					getmPullToRefreshEndlessListView().getRefreshableView().loadingCompleted();
				}
			}

			@Override
			public Class<BeanPaymentRecord> returnBean() {
				return BeanPaymentRecord.class;
			}

			@Override
			public void onFinish() {
				// Ends the pull-to-refresh indicator for every request, whether it loaded a first
				// page or a later one.
				getmPullToRefreshEndlessListView().onRefreshComplete();
			}
		});

	}

}
