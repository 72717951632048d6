/*
 * Lets the user type a detailed address and returns it to the caller with result code 100,
 * prefixed with the village address and name of the cached user. The action-bar submit button
 * starts disabled, and a text watcher enables it only while the field has text. onClick checks the
 * trimmed text again, and focusing the field sends an analytics event.
 */
package com.belvitra.hwcommunity.app.module.servicecircle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.umeng.analytics.MobclickAgent;

public class PropertyDoorAddressActivity extends BaseActionBarActivity implements
		View.OnClickListener {
	
	private TextView tv_address_title,tv_address_details;
	private EditText edt_address;
	private Button btn_submit;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTitle("预约上门");
		setContentView(R.layout.activity_service_address);
		initView();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem mItemtag = menu.add(Menu.NONE, 0x1, 0, "提交");
		MenuItemCompat.setActionView(mItemtag, R.layout.ab_txt_item);
		mItemtag.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		// The button lives in a custom action view, so its clicks go to onClick with id txt_btn
		// rather than through onOptionsItemSelected.
		Button btn = (Button) mItemtag.getActionView().findViewById(R.id.txt_btn);
		btn.setEnabled(false);
		btn_submit = btn;
		btn.setText("提交");
		btn.setOnClickListener(this);
		return true;
	}

	private void initView() {
		tv_address_title = (TextView)findViewById(R.id.tv_address_title);
		tv_address_details = (TextView)findViewById(R.id.tv_address_details);
		edt_address = (EditText)findViewById(R.id.edt_address);
		edt_address.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {
				// btn_submit stays null until the options menu is built, so edits made before that
				// are ignored here.
				if(btn_submit!=null){
					// The length is untrimmed, so "   " enables the button. onClick then trims it
					// to length 0 and shows the empty-address toast.
					if(s.length()>0){
						btn_submit.setEnabled(true);
					}else{
						btn_submit.setEnabled(false);
					}
				}
			}
		});
		edt_address.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					MobclickAgent.onEvent(PropertyDoorAddressActivity.this, "get_focus_address");
				}
			}
		});
		tv_address_title.setText(UserCache.getUser().getVillageName());
		tv_address_details.setText(UserCache.getUser().getVillageAddress());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_btn:
			if(edt_address.getText().toString().trim().length()>0){
				Intent data = new Intent();
				// The parts are joined with no separator: details "X Road", title "Y Garden" and
				// typed "3-201" give "X RoadY Garden3-201".
				data.putExtra("data",tv_address_details.getText().toString().trim()+tv_address_title.getText().toString().trim()+edt_address.getText().toString().trim());
				// PropertyDoorActivity accepts result 100 only for its request 300.
				setResult(100,data);
				finish();
			}else{
				CommonToastUtil.showShort("地址不能为空");
			}
			break;

		default:
			break;
		}
	}
}
