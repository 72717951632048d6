/*
 * Shows the details of one payment record handed over in an Intent. getIntent stores the record as
 * a Serializable extra, and getIntentData reads it back under the same key. onCreate sets the
 * layout, shows the loading state, binds the seven TextViews and only then reads the extra,
 * because initData writes into those views. A present record fills every field and switches to the
 * content state; a missing one calls showError instead. onReload does nothing, so there is no
 * retry path from the error state.
 */
package com.belvitra.hwcommunity.app.module.property.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.util.CommonCheckUtil;
import com.belvitra.hwcommunity.app.module.basic.BaseActivity;
import com.belvitra.hwcommunity.app.module.property.payment.bean.PaymentRecordItem;

public class PaymentRecordDetailAct extends BaseActivity {

	private TextView recorddetail_tvdjdf;
	private TextView recorddetail_tvjfzq;
	private TextView recorddetail_tvzfxx;
	private TextView recorddetail_tvjfje;
	private TextView recorddetail_tvskzh;
	private TextView recorddetail_tvjfsj;
	private TextView recorddetail_tvjyh;

	/**
	 * The key "paymentRecordItem" must match the one used in getIntentData, or the detail screen
	 * gets null and shows the error state.
	 */
	public static Intent getIntent(Context context,
			PaymentRecordItem paymentRecordItem) {
		Intent intent = new Intent(context, PaymentRecordDetailAct.class);
		intent.putExtra("paymentRecordItem", paymentRecordItem);
		return intent;
	}

	private void getIntentData() {
		PaymentRecordItem item = (PaymentRecordItem) getIntent()
				.getSerializableExtra("paymentRecordItem");
		if (item != null) {
			initData(item);
		} else {
			showError();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payment_act_recorddetail);
		setTitle("缴费详情");
		// Order matters: bindViews must run before getIntentData, because initData calls setText
		// on the bound fields and would hit null views otherwise.
		showLoading();
		bindViews();
		getIntentData();
	}

	private void bindViews() {
		recorddetail_tvdjdf = (TextView) findViewById(R.id.payment_act_recorddetail_tvdjdf);
		recorddetail_tvjfzq = (TextView) findViewById(R.id.payment_act_recorddetail_tvjfzq);
		recorddetail_tvzfxx = (TextView) findViewById(R.id.payment_act_recorddetail_tvzfxx);
		recorddetail_tvjfje = (TextView) findViewById(R.id.payment_act_recorddetail_tvjfje);
		recorddetail_tvskzh = (TextView) findViewById(R.id.payment_act_recorddetail_tvskzh);
		recorddetail_tvjfsj = (TextView) findViewById(R.id.payment_act_recorddetail_tvjfsj);
		recorddetail_tvjyh = (TextView) findViewById(R.id.payment_act_recorddetail_tvjyh);

	}

	private void initData(PaymentRecordItem item) {
		recorddetail_tvdjdf.setText(item.getPayType());
		// The period is start and end date joined by "至"; either date falls back to today when its
		// stored value does not parse.
		recorddetail_tvjfzq.setText(item.getsTimeStr() + "至"
				+ item.geteTimeStr());
		recorddetail_tvzfxx
				.setText(item.getVillageName()
						+ getRoomStr(item.getBuilding_no(), item.getRoom_no(),
								item.getUnit_no()));
		recorddetail_tvjfje.setText(item.getCharge());
		recorddetail_tvskzh.setText(item.getWyName());
		recorddetail_tvjfsj.setText(item.getPayCreateTime());
		// recordId must be non-null here, since toString is called on it directly.
		recorddetail_tvjyh.setText(item.getRecordId().toString());
		showContent();
	}

	@Override
	public void onReload() {

	}

	/**
	 * Appends each non-empty part with its suffix in the order building, unit, room, although the
	 * parameters arrive as building, room, unit. For example, "3", "501", "2" gives "房号3幢2单元501室".
	 * With an empty building it gives "2单元501室", and with all three empty it gives "".
	 */
	private String getRoomStr(String building_no, String room_no, String unit_no) {
		String building_room = "";
		if (!CommonCheckUtil.isEmpty(building_no)) {
			building_room += "房号" + building_no + "幢";
		}
		if (!CommonCheckUtil.isEmpty(unit_no)) {
			building_room += unit_no + "单元";
		}
		if (!CommonCheckUtil.isEmpty(room_no)) {
			building_room += room_no + "室";
		}
		return building_room;
	}

}
