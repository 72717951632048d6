/*
 * Lets the user type a free-text reason and returns it, trimmed, under "data" with result code
 * 101. The action-bar submit button starts disabled, and a text watcher enables it whenever the
 * field is non-empty. Focusing the field and each tap on submit are logged as analytics events.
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

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.umeng.analytics.MobclickAgent;

public class PropertyDoorReasonActivity extends BaseActionBarActivity implements View.OnClickListener,View.OnFocusChangeListener{
	private Button btn_submit;
	private EditText edt_reason;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTitle("预约上门");
		setContentView(R.layout.activity_property_door_reason);
		edt_reason = (EditText)findViewById(R.id.edt_reason);
		edt_reason.setOnFocusChangeListener(this);
		edt_reason.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {
				// The button exists only after onCreateOptionsMenu, so text changes before that
				// leave nothing to enable.
				if(btn_submit!=null){
					if(s.length()>0){
						btn_submit.setEnabled(true);
					}else{
						btn_submit.setEnabled(false);
					}
				}
			}
		});
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem mItemtag = menu.add(Menu.NONE, 0x1, 0, "提交");
		MenuItemCompat.setActionView(mItemtag, R.layout.ab_txt_item);
		mItemtag.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		Button btn = (Button) mItemtag.getActionView().findViewById(R.id.txt_btn);
		btn.setEnabled(false);
		btn_submit = btn;
		btn.setText("提交");
		btn.setOnClickListener(this);
		return true;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.txt_btn:
			MobclickAgent.onEvent(PropertyDoorReasonActivity.this,
					"click_submit_button");
			// Whitespace-only text enables the button, but the trim here gives length 0. The
			// screen then stays open with no message.
			if(edt_reason.getText().toString().trim().length()>0){
				Intent intent = new Intent();
				intent.putExtra("data", edt_reason.getText().toString().trim());
				// PropertyDoorActivity matches result 101 only with request code 200.
				setResult(101,intent);
				finish();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(hasFocus){
			MobclickAgent.onEvent(this, "get_focus_another");
		}
	}
}
