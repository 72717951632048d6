/*
 * Lets the user enter a licence plate as a province abbreviation plus a number, look it up on the
 * server and bind it to a parking card. The province field is filled by tapping a grid of
 * abbreviations that the keyboard icon shows and hides. The "添加" menu action checks both fields
 * and calls submitData, whose lookup response stores parkCardId and passes the status to
 * alertDialog. Only when status "1" is confirmed does requestBindCarNo run with that stored id,
 * and on success it opens LogicSuccessActivity with a hint extra.
 */
package com.belvitra.hwcommunity.app.module.property.paycost.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.callback.LimitClickOnClickListener;
import com.belvitra.hwcommunity.app.module.property.commen.PropertyUmeng;
import com.belvitra.hwcommunity.app.module.property.paycost.bean.park.CarNoInfoResp;
import com.belvitra.hwcommunity.app.module.property.paycost.http.HttpPaycost;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.dialog.DialogHelper;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;
import com.belvitra.hwcommunity.common.http.ToastJsonRespProcessor;
import com.belvitra.hwcommunity.common.http.bean.RespString;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonDeviceUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.widget.IDialogListener;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;

public class AssociationCarActivity extends BaseActivity{
	private RelativeLayout contentLayout;
	private EditText localeView;
	private EditText numberView;
	private GridView gridView;
	private ImageView keyboardView;
	
	/**
	 * Set from the lookup response in submitData and read by requestBindCarNo, so the bind request
	 * only carries an id after a lookup has succeeded.
	 */
	private String parkCardId;
	
	// 车牌省份简称
	private String[] datas = new String[]{"京", "沪", "浙", "苏",
			"粤", "鲁", "晋", "冀","豫", "川", "渝", "辽", "吉", "黑", "皖", "鄂",
			"湘", "赣", "闽", "陕", "甘", "宁", "蒙", "津", "贵", "云", "桂", "琼", "青", "新", "藏"};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.property_act_association_user_car);
		setTitle("绑定车牌");
		contentLayout = (RelativeLayout) findViewById(R.id.content_layout);
		localeView = (EditText) findViewById(R.id.et_locale);
		numberView = (EditText) findViewById(R.id.et_number);
		gridView = (GridView) findViewById(R.id.gridview);
		keyboardView = (ImageView) findViewById(R.id.iv_keyboard);
		setListener();
		bindAdapter();
	}
	
	/**
	 * Shows every entry of datas in the grid, and a tapped cell replaces the whole province field
	 * rather than appending to it.
	 */
	private void bindAdapter() {
		ArrayAdapter<String> arrayAdapter=new ArrayAdapter<String>(this,R.layout.property_item_association_user_car, R.id.view, datas);
		gridView.setAdapter(arrayAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int pos,long id) {
				// Keeps the index inside datas: with 31 entries, positions 0 to 30 are used and
				// anything negative or from 31 up is ignored.
				boolean flag = (pos<0) | (!(pos < datas.length));
				if(!flag){
					localeView.setText(datas[pos]);
				}
			}
		});
	}

	/**
	 * Wires the touch, text and click handlers that drive the province grid and the soft keyboard.
	 */
	private void setListener() {
		contentLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touching the content area hides the soft keyboard for both fields; returning
				// false leaves the touch free for other handling.
				CommonDeviceUtil.hideIME(AssociationCarActivity.this, localeView);
				CommonDeviceUtil.hideIME(AssociationCarActivity.this, numberView);
				return false;
			}
		});
		localeView.addTextChangedListener(new TextWatcher() {
			@Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override public void afterTextChanged(Editable s) {
				// Moves the caret to the end after every change, so a province set from the grid
				// leaves the cursor after the new text.
				localeView.setSelection(s.length());
			}
		});
		keyboardView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hides the soft keyboard first so it does not cover the province grid that this
				// icon shows or hides.
				CommonDeviceUtil.hideIME(AssociationCarActivity.this, localeView);
				CommonDeviceUtil.hideIME(AssociationCarActivity.this, numberView);
				// Makes the province field focusable and focused before the grid toggles, so the
				// next grid pick lands in a field the user can see is active.
				localeView.setFocusable(true);
				localeView.setFocusableInTouchMode(true);
				localeView.requestFocus();
				MobclickAgent.onEvent(AssociationCarActivity.this, PropertyUmeng.click_fees_addpark_keyboard);
				if(gridView.getVisibility() == View.VISIBLE){
					gridView.setVisibility(View.GONE);
				}else{
					gridView.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	
	@Override
	public void onReload() {
		
	}
	
	/**
	 * Adds one always-shown action whose custom text view, not the menu item itself, gets the
	 * click handler.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem mItemtag = menu.add(0, 1, 0, "添加");
		MenuItemCompat.setActionView(mItemtag, R.layout.ab_txt_item);
		mItemtag.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		TextView recordView = (TextView)mItemtag.getActionView().findViewById(R.id.ab_txt_item_tv);
		recordView.setText("添加");
		
		recordView.setOnClickListener(new LimitClickOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(AssociationCarActivity.this, PropertyUmeng.click_fees_addpark_add);
				CommonDeviceUtil.hideIme(AssociationCarActivity.this);
				// Both the province and the number must be non-empty; either one missing shows the
				// same empty-plate toast and sends no request.
				if(CommonCheckUtil.isEmpty(localeView.getText().toString())){
					CommonToastUtil.show("车牌号不能为空");
				}else if(CommonCheckUtil.isEmpty(numberView.getText().toString())){
					CommonToastUtil.show("车牌号不能为空");
				}else{
					// The loading dialog shown here is closed by whichever callback of submitData
					// runs.
					showLoadingDialog();
					submitData();
				}
			}
		}));
		return true;
	}
	
	/**
	 * 提交数据
	 */
	private void submitData() {
		// Joins the trimmed province and number into one plate string, e.g. "京" and " A12345 "
		// give "京A12345".
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append(localeView.getText().toString().trim());
		sBuilder.append(numberView.getText().toString().trim());
		HttpPaycost.carNoInfo(AssociationCarActivity.this, sBuilder.toString(), new JsonHttpResponseListener<CarNoInfoResp>(CarNoInfoResp.class,new ToastJsonRespProcessor()) {
			@Override
			protected void onPreProcessSuccess(CarNoInfoResp jsonObject) {
				dismissDialog();
				// A response with no data closes the dialog and does nothing else, leaving
				// parkCardId unchanged.
				if(jsonObject!=null&&jsonObject.getData()!=null){
					parkCardId = jsonObject.getData().getParkCardId();
					alertDialog(jsonObject, jsonObject.getData().getStatus());
				}
			}
			
			@Override
			protected void onPreProcessFailure(CarNoInfoResp jsonObject) {
				super.onPreProcessFailure(jsonObject);
				dismissDialog();
				// Shows the server's detail text as well as whatever the parent processing already
				// did.
				CommonToastUtil.show(jsonObject.getDetail());
			}
			
			@Override
			public void onFailure(String url, int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
				dismissDialog();
				CommonToastUtil.show("网络打瞌睡了，稍后再试");
			}
		});
	}
	
	/**
	 * 请求绑定车牌号接口
	 */
	private void requestBindCarNo() {
		// Binds the card stored by the last lookup; the loading dialog was opened by the confirm
		// button in alertDialog.
		HttpPaycost.bindCarNo(AssociationCarActivity.this, parkCardId, "1", new JsonHttpResponseListener<RespString>(RespString.class) {
			@Override
			protected void onPreProcessSuccess(RespString jsonObject) {
				// Only a successful result shows the toast and opens the success screen; onFinish
				// below closes the dialog in every case.
				if(isSuccess(jsonObject)){
					dismissDialog();
					CommonToastUtil.show("绑定成功");
					startActivity(new Intent(AssociationCarActivity.this, LogicSuccessActivity.class).
							putExtra("hint", "您可以在任何考拉社区\n  合作停车场在线缴费"));
				}
			}
			
			@Override
			protected void onPreProcessFailure(RespString jsonObject) {
				super.onPreProcessFailure(jsonObject);
				CommonToastUtil.show(jsonObject.getDetail());
			}
			
			@Override
			public void onFailure(String url, int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
				CommonToastUtil.show("网络打瞌睡了，稍后再试");
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				dismissDialog();
			}
		});
	}
	
	/**
	 * 根据车辆状态弹出对应提示
	 */
	private void alertDialog(CarNoInfoResp jsonObject, String status) {
		if("1".equals(status)){
			new DialogHelper().alert("请核对车辆信息",jsonObject.getData().getCarNo(), 
					jsonObject.getData().getCarOwner(), jsonObject.getData().getCarSpaceType(), 
					"确认添加","取消",new IDialogListener() {
				
				@Override
				public void onPositiveClick() {
					// Confirming is the only path that starts the bind request, and it reopens the
					// loading dialog that requestBindCarNo's onFinish closes.
					MobclickAgent.onEvent(AssociationCarActivity.this, PropertyUmeng.click_fees_addpark_confirm);
					showLoadingDialog();
					requestBindCarNo();
				}
				
				@Override
				public void onNegativeClick() {
					
				}
			}, AssociationCarActivity.this);
		}else if("-1".equals(status)){
			alert("", "该小区不是合作小区", "确定", "", null);
		}else if("-2".equals(status)){
			alert("", "物业暂未开放"+jsonObject.getData().getCarNo()+"\n的在线缴费功能", "确定", "", null);
		}else if("-3".equals(status)){
			alert("", jsonObject.getData().getCarNo()+"不是本小区停车用户\n请至物业收费处办理月租卡后方可在线缴费", "确定", "", null);
		}
	}
	
}
