/*
 * Screen for adding a door plate. Tapping the door-plate label opens ChooseDoorPlateOneActivity
 * for a result. The returned building, unit and room numbers are stored in fields and shown as one
 * address line. The submit button sends them, with the cached user's key, through
 * DoorPlateController. onRequestSuccess treats the returned string as the application id and
 * offers two certification routes; each route opens its own screen and closes this one. Submitting
 * needs a door plate picked first, because the three number fields are set only in
 * onActivityResult.
 */
package com.belvitra.hwcommunity.app.module.me.doorplate.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.me.doorplate.bean.DoorUmengEvent;
import com.belvitra.hwcommunity.app.module.me.doorplate.controller.DoorPlateController;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.dialog.listener.OnOperItemClickL;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 添加门牌
 */
public class AddDoorplateActivity extends BaseActivity  implements View.OnClickListener {
	private TextView tv_doorplate;
	private TextView tv_vallage;
	private Button btn_submit;
	private DoorPlateController controller;

	/**
	 * Set only by a RESULT_OK reply from ChooseDoorPlateOneActivity and null before that;
	 * getRequestParams and the postcard route in onRequestSuccess both read them.
	 */
	String buildingNo;
	String unitNo;
	String roomNo;
	/**
	 * 友盟事件统计
	 */
	DoorUmengEvent umengEvent = new DoorUmengEvent();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_act_add_doorplate);
		setTitle("添加门牌");
		controller = new DoorPlateController();
		btn_submit=(Button) findViewById(R.id.btn_submit);
		tv_doorplate=(TextView) findViewById(R.id.tv_doorplate);
		tv_vallage=(TextView) findViewById(R.id.tv_vallage);
		tv_doorplate.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
		tv_vallage.setText(UserCache.getUser().getVillageName());
	}

	@Override
	public void onReload() {
		
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.tv_doorplate:
			MobclickAgent.onEvent(this, umengEvent.click_add_buildingnumber);
			Intent intent=new Intent(this,ChooseDoorPlateOneActivity.class);
			startActivityForResult(intent, ChooseDoorPlateOneActivity.RequestCode);
			break;
		case R.id.btn_submit:
			// The label is empty or still shows the prompt text until onActivityResult replaces
			// it, so either case means no door plate was chosen and no request is sent.
			if(CommonCheckUtil.isEmpty(tv_doorplate.getText().toString()) || 
					tv_doorplate.getText().toString().equals("设置你的门牌号")){
				CommonToastUtil.show("请设置你的门牌号");
			}else{
				MobclickAgent.onEvent(this, umengEvent.click_submitdoor);
				controller.submitDoorplate(this, getRequestParams());
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Builds the submit body from the three numbers stored by onActivityResult plus the key of the
	 * user held in UserCache.
	 */
	public RequestParams getRequestParams(){
		RequestParams params = new RequestParams();
		params.put("buildingNo", buildingNo);
		params.put("unitNo", unitNo);
		params.put("roomNo", roomNo);
		params.put("key", UserCache.getUser().getKey());
		return params;
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both checks are needed: a cancelled pick or a reply to another request code leaves the
		// stored numbers and the label unchanged.
		if(resultCode==RESULT_OK){
			if(requestCode==ChooseDoorPlateOneActivity.RequestCode){
				MobclickAgent.onEvent(this, umengEvent.click_add_doornumber);
				buildingNo=data.getStringExtra(ChooseDoorPlateOneActivity.buildingNo);
				unitNo=data.getStringExtra(ChooseDoorPlateOneActivity.unitNo);
				roomNo=data.getStringExtra(ChooseDoorPlateOneActivity.roomNo);
				// Worked example: village V with building 3, unit 2 and room 501 gives the label
				// V3号楼2单元501室.
				tv_doorplate.setText(UserCache.getUser().getVillageName()+buildingNo+"号楼"+unitNo+"单元"+roomNo+"室");
			}
		}
	}



	/**
	 * data is passed on as the application id to whichever certification screen the user picks
	 * from the two-item dialog.
	 */
	public void onRequestSuccess(final String data) {
		String[] items = new String[] { "明信片认证", "物业认证"};
		alert("请选择认证方式", items, new OnOperItemClickL() {
			@Override
			public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
				switch (position) {
				
				case 0:
					//明信片认证
					MobclickAgent.onEvent(AddDoorplateActivity.this, umengEvent.click_confirmbypostcard);
					// The postcard route also gets the door numbers, because the next screen uses
					// them to build the mailing address shown to the user.
					startActivity(new Intent().setClass(AddDoorplateActivity.this,AttestationDoorPlateActivity.class)
							.putExtra("buildingNo", buildingNo)
							.putExtra("unitNo", unitNo)
							.putExtra("roomNo", roomNo)
							.putExtra("applyId", data)
							);
					// Finishing after starting the next screen takes this one off the back stack,
					// so going back from certification skips the add form.
					finish();
					break;
				case 1:
					//物业认证
					MobclickAgent.onEvent(AddDoorplateActivity.this, umengEvent.click_confirmbywuye);
					// The property route is given only the application id.
					startActivity(new Intent().setClass(AddDoorplateActivity.this,AttestationPropertyNameActivity.class)
							.putExtra("applyId", data)
							);
					finish();
					break;
				default:
					break;
				}

			}
		});
	}
	
}
