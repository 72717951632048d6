/*
 * Takes a landlord's name and 11-digit mobile, optionally prefilled from the "lmName" and
 * "lmPhone" intent extras. On submit, the checks run in this order: name present, mobile present,
 * length, phone format. Each failing check shows its own toast. A valid pair goes back to the
 * caller with result code 400 when the intent carries "lm"="lm"; otherwise it is stored under
 * "RST" and HouseAddressActivity opens.
 */
package com.belvitra.hwcommunity.app.module.servicecircle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.AppPref;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.umeng.analytics.MobclickAgent;

public class LandlordMessageActivity extends BaseActivity implements View.OnClickListener,View.OnFocusChangeListener {
	private EditText et_landlord_name,et_landlord_mobile;
	private ImageView remove_p;
	private String lm;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_landlord_message);
		setTitle("租售托管");
		initView();
	}
	
	@Override
	public void onReload() {
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem mItemtag  = menu.add(Menu.NONE, 1, 0, "提交");
		MenuItemCompat.setActionView(mItemtag, R.layout.ab_txt_item);
		mItemtag.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		TextView btn = (TextView) mItemtag.getActionView().findViewById(R.id.ab_txt_item_tv);
		btn.setText("提交");
		btn.setOnClickListener(this);
		return true;
	}
	private void initView() {
		et_landlord_name = (EditText) findViewById(R.id.et_landlord_name);
		et_landlord_name.setOnFocusChangeListener(this);
		et_landlord_mobile = (EditText) findViewById(R.id.et_landlord_mobile);
		et_landlord_mobile.setOnFocusChangeListener(this);
		remove_p = (ImageView) findViewById(R.id.remove_p);
		// Links the mobile field and the remove_p image through CommonCheckUtil, with 11 as the
		// length argument.
		CommonCheckUtil.addlistenerForEditText(et_landlord_mobile, remove_p, 11, false);
		
		String lmName = getIntent().getStringExtra("lmName");
		String lmPhone = getIntent().getStringExtra("lmPhone");
		if(lmName!=null&&!"".equals(lmName)){
			et_landlord_name.setText(lmName);
			// Moves the cursor to the end of the prefilled text, so typing continues after it.
			et_landlord_name.setSelection(lmName.length());
		}
		if(lmPhone!=null&&!"".equals(lmPhone)){
			et_landlord_mobile.setText(lmPhone);
			et_landlord_mobile.setSelection(lmPhone.length());
		}
	}

	@Override
	public void onClick(View v) {
		// Edit-mode marker, read again from the launching intent on every click.
		lm = getIntent().getStringExtra("lm");
		switch (v.getId()) {
		case R.id.ab_txt_item_tv://下一步
			String name = et_landlord_name.getText().toString().trim();
			String mobile = et_landlord_mobile.getText().toString().trim();
			// The checks are nested, so only the first failure is reported; an empty name takes
			// precedence over an empty mobile.
			if(!"".equals(name)){
				if(!"".equals(mobile)){
					// The code goes on only when this returns false; a true result shows the
					// 11-digit toast instead.
					if(!CommonCheckUtil.checkEditTextLength(et_landlord_mobile, 11, "", false)){
						if (CommonCheckUtil.checkPhoneStyle(et_landlord_mobile, false)) {
							//判断是修改信息还是新信息
							if(lm!=null&&lm.equals("lm")){
								// Both values return to the editing caller under result code 400;
								// the "lm" extra is removed before finishing.
								setResult(400, new Intent().putExtra("landlord_name", name).putExtra("landlord_mobile", mobile));
								getIntent().removeExtra("lm");
								finish();
							}else {
								// These keys sit in the same "RST" store that the address and
								// house-type screens add to.
								AppPref.setValueInSharedPreferences(this, "RST", "llmessage_name", name);
								AppPref.setValueInSharedPreferences(this, "RST", "llmessage_mobile", mobile);
								startActivity(new Intent(LandlordMessageActivity.this,HouseAddressActivity.class));
							}
						}else{
							CommonToastUtil.show("请输入正确的手机号码");
						}
					}else{
						CommonToastUtil.show("手机号码为11位数字");
					}
				}else {
					CommonToastUtil.show("电话号码不能为空");
				}
			}else {
				CommonToastUtil.show("姓名不能为空");
			}
			
			break;

		default:
			break;
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Each field logs its own analytics event, and only when it gains focus.
		if(v==et_landlord_name&&hasFocus){
			MobclickAgent.onEvent(this, "get_focus_name");
		}
		else if(v==et_landlord_mobile&&hasFocus){
			MobclickAgent.onEvent(this, "get_focus_phonenumber");
		}
	}

}
