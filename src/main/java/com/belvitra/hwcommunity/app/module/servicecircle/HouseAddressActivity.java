/*
 * Collects where the house is. The village name and address start from the cached user and can be
 * replaced by picking a village in LocationAreaActivity. The user types the building and room
 * numbers. Tapping the action-bar text item validates the numbers. The values then go back to the
 * caller with result code 300 when the launching intent carries "ha"="ha"; otherwise they are
 * stored under "RST" through AppPref and AreaActivity opens.
 */
package com.belvitra.hwcommunity.app.module.servicecircle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.AppPref;
import com.belvitra.hwcommunity.app.module.location.LocationAreaActivity;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.umeng.analytics.MobclickAgent;

public class HouseAddressActivity extends BaseActivity implements View.OnClickListener,View.OnFocusChangeListener{
	private TextView tv_detail_address,tv_village_name;
	private Button bt_other_village;
	private EditText et_louhao,et_fanghao;
	/**
	 * Set only when a village is picked in LocationAreaActivity; otherwise it stays null, and that
	 * null is what gets returned or stored on submit.
	 */
	private String villageId;
	/**
	 * Edit-mode marker, read again from the launching intent on every click.
	 */
	private String ha;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house_address);
		setTitle("租售托管");
		initView();
	}
	
	@Override
	public void onReload() {
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The item gets a custom action view, so taps reach the TextView's click listener (this
		// activity) rather than onOptionsItemSelected; onClick tells it apart by the id
		// ab_txt_item_tv.
		MenuItem mItemtag  = menu.add(Menu.NONE, 1, 0, "提交");
		MenuItemCompat.setActionView(mItemtag, R.layout.ab_txt_item);
		mItemtag.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		TextView btn = (TextView) mItemtag.getActionView().findViewById(R.id.ab_txt_item_tv);
		btn.setText("提交");
		btn.setOnClickListener(this);
		return true;
	}
	private void initView() {
		tv_detail_address = (TextView) findViewById(R.id.tv_detail_address);
		tv_village_name = (TextView) findViewById(R.id.tv_village_name);
		bt_other_village = (Button) findViewById(R.id.bt_other_village);
		
		et_louhao = (EditText) findViewById(R.id.et_louhao);
		et_louhao.setOnFocusChangeListener(this);
		
		et_fanghao = (EditText) findViewById(R.id.et_fanghao);
		String villageName = UserCache.getUser().getVillageName();
		String villageAddress = UserCache.getUser().getVillageAddress();
		// The cached value may be null, empty or the literal text "null"; in any of those cases
		// the layout's own text stays.
		if(villageName!=null&&!"".equals(villageName)&&!"null".equals(villageName)){
			tv_village_name.setText(villageName);
		}
		if(villageAddress!=null&&!"".equals(villageAddress)&&!"null".equals(villageAddress)){
			tv_detail_address.setText(villageAddress);
		}
		setListener();
	}
	private void setListener() {
		bt_other_village.setOnClickListener(this);
	}
 
	@Override
	public void onClick(View v) {
		ha = getIntent().getStringExtra("ha");
		switch (v.getId()) {
		case R.id.ab_txt_item_tv://下一步
			String villageName = tv_village_name.getText().toString().trim();
			String villageAddress = tv_detail_address.getText().toString().trim();
			String louhao = et_louhao.getText().toString().trim();
			String fanghao = et_fanghao.getText().toString().trim();
			int ilouhao=0;
			int ifanghao=0;
			// Empty fields are not parsed and keep 0, so the check below rejects them; text that
			// is not an integer makes parseInt throw NumberFormatException here.
			if(!"".equals(louhao)){
				ilouhao = Integer.parseInt(louhao);
			}
			if(!"".equals(fanghao)){
				ifanghao = Integer.parseInt(fanghao);
			}
			
			// Rejects empty or non-positive numbers: "" and "0" both fail, "12" passes. The
			// trimmed strings, not the parsed ints, are what get passed on.
			if(louhao.equals("")||fanghao.equals("")||ilouhao<=0||ifanghao<=0){
				CommonToastUtil.show("楼号房号不能为空");
				return;
			}
			//判断是修改信息还是新信息
			if (ha != null && ha.equals("ha")) {
				Intent intent = new Intent();
				intent.putExtra("villageName", villageName);
				intent.putExtra("villageAddress", villageAddress);
				intent.putExtra("villageid", villageId);
				intent.putExtra("louhao", louhao);
				intent.putExtra("fanghao", fanghao);
				// The editing caller receives 300 as the result code; the "ha" extra is removed
				// before finishing.
				setResult(300, intent);
				getIntent().removeExtra("ha");
				finish();
			} else {
				// A new entry adds its fields to the "RST" preferences, where the landlord step
				// also stores the name and mobile.
				AppPref.setValueInSharedPreferences(this, "RST", "villageName", villageName);
				AppPref.setValueInSharedPreferences(this, "RST", "villageAddress", villageAddress);
				AppPref.setValueInSharedPreferences(this, "RST", "villageid", villageId);
				AppPref.setValueInSharedPreferences(this, "RST", "louhao", louhao);
				AppPref.setValueInSharedPreferences(this, "RST", "fanghao", fanghao);
				startActivity(new Intent(HouseAddressActivity.this,AreaActivity.class));
			}
			break;
		case R.id.bt_other_village://附近小区
			startActivityForResult(new Intent(this,LocationAreaActivity.class).putExtra("rentsell", "rentsell"),101);
			break;
		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requstCode, int resultCode, Intent data)  {
	    super.onActivityResult(requstCode, resultCode, data);
	    // Only a successful result for request 101 replaces the shown village and sets villageId;
	    // a cancelled pick keeps the earlier values.
	    if(requstCode==101&&resultCode==RESULT_OK){
	    	villageId = data.getStringExtra("villageId");
			tv_village_name.setText(data.getStringExtra("villageName"));
			tv_detail_address.setText(data.getStringExtra("villageAddress"));
	    }
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Logs an analytics event only when the building-number field gains focus.
		if(v==et_louhao&&hasFocus){
			MobclickAgent.onEvent(this, "get_focus_address");
		}
	}
	
}
