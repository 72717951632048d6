/*
 * Shows the detail of one property-fee payment. onCreate binds six TextViews in initView, switches
 * to loading and calls onReload. onReload sends the fee-detail request for the "payRecordId"
 * intent extra. A reply with data fills the views through initDate, which builds the period range
 * and the full address with getRoomStr. A null payload shows the empty state, a server-side
 * failure shows the server's detail text, and a transport failure shows a timeout message.
 */
package com.belvitra.hwcommunity.app.module.property.paycost.ui.record;

import android.os.Bundle;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.property.paycost.bean.record.PaymentPropertyDetailBean;
import com.belvitra.hwcommunity.app.module.property.paycost.bean.record.PaymentPropertyDetailResp;
import com.belvitra.hwcommunity.app.module.property.paycost.http.HttpPaycost;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;

import org.apache.http.Header;

public class PropertyPaymentRecordAct extends BaseActivity {
	
	private TextView tv_payment_period;
	private TextView tv_address;
	private TextView tv_payment_money;
	private TextView tv_receiver;
	private TextView tv_payment_time;
	private TextView tv_trade_number;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.property_act_payment_record_propertycost);
		setTitle("详情");
		initView();
		showLoading();
		onReload();
	}

	private void initView() {
		tv_payment_period=(TextView)this.findViewById(R.id.tv_payment_period);
		tv_address=(TextView)this.findViewById(R.id.tv_address);
		tv_payment_money=(TextView)this.findViewById(R.id.tv_payment_money);
		tv_receiver=(TextView)this.findViewById(R.id.tv_receiver);
		tv_payment_time=(TextView)this.findViewById(R.id.tv_payment_time);
		tv_trade_number=(TextView)this.findViewById(R.id.tv_trade_number);
	}
	
	private void initDate(PaymentPropertyDetailBean data) {
		// Joins the start and end strings with "至", so start "A" and end "B" show as "A至B".
		tv_payment_period.setText(data.getsTimeStr() + "至" + data.geteTimeStr()); //缴费周期
		// The village name comes first and the room part is appended after it. The room number
		// goes in as the second argument and the unit number as the third, matching getRoomStr's
		// parameter order.
		tv_address.setText(data.getVillageName() + getRoomStr(data.getBuilding_no(),data.getRoom_no(),data.getUnit_no()) ); //物业缴费地址
		// The charge is shown as the string the server sends, with no rounding or padding applied
		// here.
		tv_payment_money.setText("￥" + data.getChargeStr()); //缴费金额
		tv_receiver.setText(data.getWyName());//收款者
		tv_payment_time.setText(data.getPayCreateTimeStr()); //缴费时间
		tv_trade_number.setText(data.getPayNum()); //交易号
	}
	
	/**
	 * 获取物业缴费记录详情
	 */
	private void queryParkDetail() {
		// Uses the same intent key as the parking detail screens, but calls the tenement-fee
		// detail endpoint.
		HttpPaycost.queryTenementFeeDetail(this, getIntent().getStringExtra("payRecordId"), new JsonHttpResponseListener<PaymentPropertyDetailResp>(PaymentPropertyDetailResp.class) {
			@Override
			protected void onPreProcessSuccess(PaymentPropertyDetailResp jsonObject) {
				// A successful reply without a payload shows the empty state, so initDate is only
				// reached with data.
				if (jsonObject.getData() == null) {
					showEmpty("暂无数据");
					return;
				}
				initDate(jsonObject.getData());
				showContent();
			}
			
			@Override
			protected void onPreProcessFailure(PaymentPropertyDetailResp jsonObject) {
				super.onPreProcessFailure(jsonObject);
				// After the base handling, the error view shows the server's detail message.
				showError(jsonObject.getDetail());
			}
			
			@Override
			public void onFailure(String url, int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// Every transport-level failure is reported with the same timeout text.
				showError("请求超时");
			}
		});
	}

	@Override
	public void onReload() {
		queryParkDetail();
	}
	
	/**
	 * 拼接完整地址
	 * @param buildingNo 楼号
	 * @param roomNo 房间号
	 * @param unit_no 单元号
	 * @return "X号楼Y单元Z室"，空项省略
	 */
	private String getRoomStr(String buildingNo, String roomNo, String unit_no) {
		// Each part is added only when CommonCheckUtil.isEmpty does not flag it, and the parts
		// always come in building, unit, room order. Building "3", unit empty and room "501" give
		// "3号楼501室". If all three are empty, the result is "" and the address shows the village
		// name alone.
		String address = "";
		if (!CommonCheckUtil.isEmpty(buildingNo)) {
			address += buildingNo+"号楼";
		}
		if (!CommonCheckUtil.isEmpty(unit_no)) {
			address += unit_no+"单元";
		}
		if (!CommonCheckUtil.isEmpty(roomNo)) {
			address += roomNo+"室";
		}
		return address;
	}
	
	
}
