/*
 * Builds a checkout screen for subclasses to fill in. It inflates the payment layout and stacks
 * title/content rows in a single-column grid, with a divider between each pair of rows. It shows
 * the amount and enables the pay button only while the check box is ticked. Subclasses call
 * setItem and setCount once onCreate has bound the views, and supply onBtnClick for the button.
 */
package com.belvitra.hwcommunity.app.module.property;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.android.support.gridlayout.GridLayout;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.property.paycost.bean.PaymentChargeItem;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.ViewUtil;

import java.util.ArrayList;

public abstract class BasePaymentChareAct extends BaseActivity {
	
	private String  tag = "BasePaymentChareAct";
	private GridLayout charge_info;
	private TextView charge_number;
	private CheckBox charge_check;
	private Button charge_btn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The layout must be set before bindViews, because findViewById searches the content view
		// and would return null without it.
		setContentView(R.layout.payment_act_charge);
		setTitle("收银台");
		bindViews();
		initListener();
		// This runs after initListener so that, if the box starts unchecked, the change fires the
		// listener and enables the button. If the layout already has it checked, no callback fires
		// and the button keeps its layout state.
		charge_check.setChecked(true);
	}
	
	private void bindViews() {
		charge_info = (GridLayout)findViewById(R.id.payment_act_charge_info);
		charge_number = (TextView)findViewById(R.id.payment_act_charge_number);
		charge_check = (CheckBox)findViewById(R.id.payment_act_charge_check);
		charge_btn = (Button)findViewById(R.id.payment_act_charge_btn);
		// 设置列数
		charge_info.setColumnCount(1);
	}
	
	private void initListener(){
		charge_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if(arg1){
					charge_btn.setEnabled(true);
				}else{
					charge_btn.setEnabled(false);
				}
			}
		});
		charge_btn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				onBtnClick();
			}
		});
	}
	
	protected View getItem(Context context, String title, String content) {
		
		View view = View.inflate(context, R.layout.property_common_textitem, null);
		TextView title_tv = (TextView) view.findViewById(R.id.property_common_textitem_title);
		TextView content_tv = (TextView) view.findViewById(R.id.property_common_textitem_text);
		title_tv.setText(title);
		if(CommonCheckUtil.isEmpty(content)){
			// INVISIBLE rather than GONE keeps the space the content view takes up.
			content_tv.setVisibility(View.INVISIBLE);
		}else{
			content_tv.setText(content);
		}

		return view;
	}
	
	protected void setItem(ArrayList<PaymentChargeItem> chargeItems){ 
		// A null or empty list adds nothing, and rows are appended to whatever the grid already
		// holds. A divider goes only between rows, so 3 items give item, line, item, line, item: 5
		// children.
		if(chargeItems != null && chargeItems.size() > 0){
			for(int i=0; i<chargeItems.size(); i++){
				charge_info.addView(getItem(this, chargeItems.get(i).getName(), chargeItems.get(i).getContent()));
				if(i != (chargeItems.size()-1)){
					charge_info.addView(ViewUtil.getViewLine(this, 0, 14, 0, 0));
				}
			}
		}
	}
	
	protected void setCount(String money){
		// The text is used as given with the yuan unit appended, e.g. "12.50" shows as "12.50元",
		// with no formatting or rounding.
		charge_number.setText(money + "元");
	}
	
	public GridLayout getCharge_info() {
		return charge_info;
	}

	protected abstract void onBtnClick();
}
