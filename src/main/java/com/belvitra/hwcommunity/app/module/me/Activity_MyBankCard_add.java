/*
 * Collects a new bank card's details and posts them to the server to bind it to the user. Bank,
 * province and city are chosen in separate picker activities using request codes 200, 100 and 10.
 * onActivityResult writes each pick into a visible label and a companion id TextView, and these
 * views are the form state that requestForAddBankCard reads. Submit runs the checks in order, and
 * only when all pass does it post. On a reply with data 1 it may open Activity_Wallet_Extract,
 * refreshes an open Activity_MyBankCard, and closes this page.
 */
package com.belvitra.hwcommunity.app.module.me;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.common.constants.HostConstants;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.AppManager;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonStringUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.HttpHandler;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.widget.DialogManager;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加用户银行卡信息的activity
 * 
 *
 */
public class Activity_MyBankCard_add extends BaseActionBarActivity implements View.OnClickListener{

	private EditText add_bankcard_cardNo,add_bankcard_name;
	private ImageView remove_cardNo,remove_name;
	private FrameLayout add_bankcard_select_type;
	/**
	 * Each *_id TextView holds the id behind the label next to it. The labels keep their
	 * placeholder text until a pick arrives, and submit checks that text to detect a missing
	 * choice.
	 */
	private TextView add_bankcard_type,add_bankcard_province,add_bankcard_city,add_bankcard_type_id,
					 add_bankcard_province_id, add_bankcard_city_id;
	private Button add_bankcard_submit;
	private CheckBox add_bankcard_checkbox;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		

		ActionBar ab = getSupportActionBar();
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setTitle("绑定银行卡");
		
		setContentView(R.layout.activity_my_bank_card_add);
		
		initView();
		
	}

	private void initView() {
		remove_cardNo = (ImageView) findViewById(R.id.remove_cardNo);
		remove_name = (ImageView) findViewById(R.id.remove_name);
		
		add_bankcard_name = (EditText) findViewById(R.id.add_bankcard_name);
		add_bankcard_select_type = (FrameLayout) findViewById(R.id.add_bankcard_select_type);
		add_bankcard_type = (TextView) findViewById(R.id.add_bankcard_type);
		add_bankcard_type_id = (TextView) findViewById(R.id.add_bankcard_type_id);
		
		add_bankcard_province = (TextView) findViewById(R.id.add_bankcard_province);
		add_bankcard_province_id = (TextView) findViewById(R.id.add_bankcard_province_id);

		add_bankcard_city = (TextView) findViewById(R.id.add_bankcard_city);
		add_bankcard_city_id = (TextView) findViewById(R.id.add_bankcard_city_id);
		add_bankcard_cardNo = (EditText) findViewById(R.id.add_bankcard_cardNo);
		add_bankcard_submit = (Button) findViewById(R.id.add_bankcard_submit);
		add_bankcard_checkbox = (CheckBox) findViewById(R.id.add_bankcard_checkbox);
		
		setListener();
	}
	
	private void setListener() {
		add_bankcard_select_type.setOnClickListener(this);
		add_bankcard_submit.setOnClickListener(this);
		add_bankcard_province.setOnClickListener(this);
		add_bankcard_city.setOnClickListener(this);
		CommonCheckUtil.addlistenerForEditText(add_bankcard_cardNo, remove_cardNo, 19, false);
		CommonCheckUtil.addlistenerForEditText(add_bankcard_name, remove_name, 100, false);
	}
	
	@Override
	public void onClick(View v) {
		
		// Built on every click from the current name text, but only the submit branch uses it. The
		// pattern matches runs of CJK ideographs from U+4E00 to U+9FA5.
		Pattern p_str = Pattern.compile("[\\u4e00-\\u9fa5]+");
		Matcher m= p_str.matcher(add_bankcard_name.getText().toString());
		switch (v.getId()) {
			case R.id.add_bankcard_select_type:
				MobclickAgent.onEvent(this, "choose_bank "); 
				Intent intent=new Intent(this, Activity_MyBankCard_Type.class);
				startActivityForResult(intent, 200);
			break;
			
			case R.id.add_bankcard_province:
				// 获取省份
				MobclickAgent.onEvent(this, "choose_bank_province "); 
				Intent intent1=new Intent(this, Activity_MyBankCard_ProvinceList.class);
				startActivityForResult(intent1, 100);
			break;
				
			case R.id.add_bankcard_city:
				// 获取城市
				MobclickAgent.onEvent(this, "choose_bank_city "); 
				// The province label still showing its placeholder means no province id exists
				// yet, and the city list needs that id as "provinceId".
				if ("开户银行所在省份".equals(add_bankcard_province.getText().toString())) {
					CommonToastUtil.showLong("请先选择省份");
				} else{
					Intent intent2=new Intent(this, Activity_MyBankCard_CityList.class);
					intent2.putExtra("provinceId", add_bankcard_province_id.getText().toString());
					startActivityForResult(intent2,10);
				}
			break;
			
			case R.id.add_bankcard_submit:
				// Checks run in order and only the first failure is reported. When a field is
				// reported empty, its clear icon is also hidden.
				if (CommonCheckUtil.checkEditTextEmpty(this, add_bankcard_cardNo,"卡号不能为空")) {
					remove_cardNo.setVisibility(View.GONE);
				} else if (CommonCheckUtil.checkEditTextEmpty(this, add_bankcard_name, "姓名不能为空")) {
					remove_name.setVisibility(View.GONE);
				} else if (add_bankcard_name.getText().toString().trim().length()<2) {
					CommonToastUtil.showLong("姓名为2~5个字符");
				} else if (!m.find() || !add_bankcard_name.getText().toString().equals(m.group(0))) {
					CommonToastUtil.showLong("持卡人姓名必须为汉字");
				} else if(CommonStringUtil.getCount(add_bankcard_name.getText().toString())>5){
					CommonToastUtil.showLong("持卡人姓名必须为5位或5为以下汉字");
					
				}else if ("请选择开户银行".equals(add_bankcard_type.getText().toString().trim())) {
					CommonToastUtil.showLong("请选择开户银行");
				} else if ("开户银行所在省份".equals(add_bankcard_province.getText().toString().trim())) {
					CommonToastUtil.showLong("请选择开户银行所在省份");
				} else if ("开户银行所在城市".equals(add_bankcard_city.getText().toString().trim())) {
					CommonToastUtil.showLong("请选择开户银行所在城市");
				} else if (add_bankcard_cardNo.getText().toString().trim().length()>14) {
					requestForAddBankCard(HostConstants.BASE_URL + "hoss-society/app5/bank/addCreditCard.do");
				} else {
					CommonToastUtil.showLong("银行卡号最少15位");
				}
				
			break;

		default:
			break;
			
		}
	}
	
	/**
	 * 该 activity调用后的返回结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each picker is accepted only when its result code equals its request code: 200 for bank,
		// 100 for province and 10 for city.
		if (requestCode == 200 && resultCode == 200) {
			add_bankcard_type.setText(data.getStringExtra("bankcard_name"));
			add_bankcard_type.setTextColor(getResources().getColor(R.color.black));
			add_bankcard_type_id.setText(data.getStringExtra("bankcard_id"));
		}
		
		if (requestCode == 100 && resultCode == 100) {
			// Choosing a different province resets the city label to its gray placeholder, so
			// submit stays blocked until a city in the new province is picked.
			if (!add_bankcard_province.getText().toString().equals(data.getStringExtra("province_name"))) {
				add_bankcard_city.setText("开户银行所在城市");
				add_bankcard_city.setTextColor(getResources().getColor(android.R.color.darker_gray));
			}
			add_bankcard_province.setText(data.getStringExtra("province_name"));
			add_bankcard_province.setTextColor(getResources().getColor(R.color.black));
			add_bankcard_province_id.setText(data.getStringExtra("province_id"));
		}
		
		if (requestCode == 10 && resultCode == 10) {
			add_bankcard_city.setText(data.getStringExtra("city_name"));
			add_bankcard_city.setTextColor(getResources().getColor(R.color.black));
			add_bankcard_city_id.setText(data.getStringExtra("city_id"));
		}
	}
	
	/**
	 * 请求添加银行卡信息的接口
	 * 
	 * @param url
	 */
	private void requestForAddBankCard(String url) {
		// Starts from the shared key and channel, then adds the form fields. bankName is taken
		// from the label text and the ids from the hidden TextViews.
		RequestParams requestParams=getRequestParams();
		
		String name=add_bankcard_name.getText().toString();
		String bankName=add_bankcard_type.getText().toString();
		String bankId=add_bankcard_type_id.getText().toString();
		String cardNo=add_bankcard_cardNo.getText().toString();
		String provinceId=add_bankcard_province_id.getText().toString();
		String cityId=add_bankcard_city_id.getText().toString();
		// The checkbox is sent as "on" or "off" under isDefault.
		String isDefault=add_bankcard_checkbox.isChecked()?"on":"off";

		requestParams.put("name", name);
		requestParams.put("bankName", bankName);
		requestParams.put("bankId", bankId);
		requestParams.put("cardNo", cardNo);
		requestParams.put("provinceId", provinceId);
		requestParams.put("cityId", cityId);
		requestParams.put("isDefault", isDefault);

		KaoLaHttpClient.post(this, url, requestParams, new HttpHandler(){
			// Created in onStart and dismissed in onFinish, so one loading dialog covers the whole
			// request.
			Dialog dialog;

			@Override
			public void onStart() {
				super.onStart();
				dialog = DialogManager.showLoadingDialog
						(Activity_MyBankCard_add.this, "", "正在绑定中...", false);
			}

			@Override
			public void onSuccess(String responseString) {
				super.onSuccess(responseString);
				
				try {
					JSONObject jsonObject = new JSONObject(responseString);
					int status = jsonObject.getInt("status");
					switch (status) {
					case 1:
						// data 1 means the card was bound; any other value is reported as the card
						// already existing.
						int data = jsonObject.getInt("data");
						
						//成功
						if (data == 1) {
							CommonToastUtil.showLong("绑定成功");
							// When this page was opened with a "tixian" extra, the withdraw page
							// is opened next and given "moneyall", with 0 used if that extra is
							// absent.
							if (getIntent().getStringExtra("tixian")!=null) {
								Intent intent=new Intent(Activity_MyBankCard_add.this,Activity_Wallet_Extract.class);
								intent.putExtra("moneyall", getIntent().getDoubleExtra("moneyall", 0));
								startActivity(intent);
							}
							
							//刷新卡列表
							AppManager mAppManager=AppManager.getInstance();
							// If the card list activity is still open, AppManager finds it so that
							// it can reload and show the new card.
							Activity_MyBankCard activity_MyBankCard =(Activity_MyBankCard) mAppManager.getActivityByClass(Activity_MyBankCard.class);
							if (activity_MyBankCard!=null) {
								activity_MyBankCard.refresh();
							}

							//关闭本页面
							mAppManager.finishActivity(Activity_MyBankCard_add.class);
						} else {	
							CommonToastUtil.showLong("银行卡已存在");
						}
						break;
					case 0:
						// Status 0 shows the server's "detail" text; any other status produces no
						// message at all.
						String detail = jsonObject.getString("detail");
						CommonToastUtil.showLong(detail);
						break;
					}
				} catch (JSONException e) {
					// A malformed reply or a missing status, data or detail field shows the same
					// text as a timeout.
					CommonToastUtil.showLong("请求超时");
				}
			}

			@Override
			public void onFailure(String responseString) {
				super.onFailure(responseString);
				// A transport or server failure only shows a toast, and the form keeps its values
				// for a retry.
				CommonToastUtil.showLong("服务器错误");
			}

			@Override
			public void onFinish() {
				super.onFinish();
				dialog.dismiss();
			}
			
		});
	}

	private RequestParams getRequestParams() {
		
		String key = UserCache.getUser().getKey();

		RequestParams requestParams = new RequestParams();

		requestParams.put("key", key);
		requestParams.put("channel", "1");

		return requestParams;
	}

}
