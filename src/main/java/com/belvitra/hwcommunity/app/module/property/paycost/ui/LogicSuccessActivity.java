/*
 * Shows the confirmation screen reached after a plate is bound, with the hint text passed in the
 * "hint" extra. It marks the payment index as needing refresh as soon as it is created. Its only
 * button closes this screen together with the add-plate and payment screens through AppManager,
 * and falls back to finishing just itself when no manager instance exists.
 */
package com.belvitra.hwcommunity.app.module.property.paycost.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.AppManager;
import com.belvitra.hwcommunity.app.module.property.paycost.PaymentIndexActivity;
import com.belvitra.hwcommunity.app.module.property.paycost.ui.pay.PaymentMonthlyActivity;
import com.belvitra.hwcommunity.app.module.property.paycost.ui.pay.PaymentPropertyActivity;
import com.belvitra.hwcommunity.app.module.property.paycost.ui.pay.PaymentTemporaryActivity;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;

/**
 * 添加成功
 */
public class LogicSuccessActivity extends BaseActivity {
	
	private Button backBtnView;
	private TextView tv_hint;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.property_act_assciation_success);
		setTitle("添加成功");
		// The back arrow is hidden so the screen is left only through the button, which also
		// closes the screens behind it.
		hideToolBarLeftBackView();
		backBtnView = (Button) findViewById(R.id.back);
		tv_hint = (TextView) findViewById(R.id.tv_hint);
		
		tv_hint.setText(CommonCheckUtil.replaceEmptyString(getIntent().getStringExtra("hint")));
		// Set on creation, so the static flag is raised even if the user never presses the button.
		PaymentIndexActivity.paymentIndextisNeedRefresh = true;
		backBtnView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppManager mAppManager = AppManager.getInstance();
				if(mAppManager != null){
					// Finishes each listed activity by class, including this one, so the user
					// lands on whatever screen is below the payment flow.
					mAppManager.finishActivity(AssociationCarActivity.class);
					mAppManager.finishActivity(PaymentMonthlyActivity.class);
					mAppManager.finishActivity(LogicSuccessActivity.class);
					mAppManager.finishActivity(PaymentPropertyActivity.class);
					mAppManager.finishActivity(PaymentTemporaryActivity.class);
				}else{
					finish();
				}
			}
		});
	}

	@Override
	public void onReload() {
		
	}

}
