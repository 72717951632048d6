/*
 * Shows one bound bank card from values passed in the launching Intent, and lets the user either
 * start unbinding it or make it the default card. initView fills the views and masks the card
 * number, then setListener decides which action buttons are live from the "BankDefault" extra.
 * Taps go through onClick: delete opens a password check screen, while set-default posts straight
 * to the server. Both server calls build their parameters with getRequestParams and show a loading
 * dialog while the request runs. On a status of 1, each asks the card list activity to refresh if
 * that activity is still open.
 */
package com.belvitra.hwcommunity.app.module.me;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.common.constants.HostConstants;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.AppManager;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.HttpHandler;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.imageloader.ILoader;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;
import com.belvitra.hwcommunity.common.widget.DialogManager;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class Activity_MyBankCard_detail extends BaseActionBarActivity implements View.OnClickListener{

	private ImageView iv_detail_card;
	private TextView tv_detail_user_name,tv_detail_bankcard_name,tv_detail_bankcard_no,tv_detail_default;
	private Button delete_bankcard_submit,default_bankcard_submit;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar ab=getSupportActionBar();
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setTitle("银行卡页面详情");
		setContentView(R.layout.activity_my_bank_card_detail);
		initView();
	}
	/**
	 * Must run after setContentView, because every view is looked up in that layout; setListener
	 * runs last so the buttons exist before they are wired.
	 */
	private void initView() {
		
		iv_detail_card=(ImageView) findViewById(R.id.iv_detail_card);
		tv_detail_user_name=(TextView) findViewById(R.id.tv_detail_user_name);
		tv_detail_bankcard_name=(TextView) findViewById(R.id.tv_detail_bankcard_name);
		tv_detail_bankcard_no=(TextView) findViewById(R.id.tv_detail_bankcard_no);
		tv_detail_default=(TextView) findViewById(R.id.tv_detail_default);
		delete_bankcard_submit=(Button) findViewById(R.id.delete_bankcard_submit);
		default_bankcard_submit=(Button) findViewById(R.id.default_bankcard_submit);
		
		tv_detail_user_name.setText(getIntent().getStringExtra("User_name"));
		tv_detail_bankcard_name.setText(getIntent().getStringExtra("BankName"));
		
		// Mask the middle digits of long card numbers
		String cardNo = getIntent().getStringExtra("BankCardNo");
		// Numbers longer than 14 characters keep only the first and last four, e.g. a 19-character
		// 6222021234567890123 becomes "6222 **** **** 0123"; a number of 14 characters or fewer is
		// shown whole, with no spaces.
		if (cardNo.length()>14) {
			cardNo = cardNo.substring(0, 4)+" **** **** "+ cardNo.substring(cardNo.length()-4);
		}
		
		tv_detail_bankcard_no.setText(cardNo);
        // The card image comes from the "BankUrl" extra and shows the small round loading drawable
        // while it loads.
        ImageDisplayer img = ImageDisplayer.newInstance();
        img.load(this, iv_detail_card, getIntent().getStringExtra("BankUrl"), ILoader.LOADER_TYPE.LIST_GENERAL, ILoader.DRWABLE.SMALL_LOADING_ROUND);  
		
		setListener();
	}

	private void setListener() {
		
		delete_bankcard_submit.setOnClickListener(this);
		// Only a card whose "BankDefault" extra is exactly "on" counts as default: it shows the
		// default label and never gets a set-default listener; any other value, including a
		// missing extra, reveals and wires the set-default button.
		if("on".equals(getIntent().getStringExtra("BankDefault"))){
			tv_detail_default.setVisibility(View.VISIBLE);
		}else{
			default_bankcard_submit.setVisibility(View.VISIBLE);
			default_bankcard_submit.setOnClickListener(this);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.delete_bankcard_submit:// 解除绑定
			MobclickAgent.onEvent(this, "click_delete_card");
			// Unbinding is not sent from here; the password screen is opened with a "delete" extra
			// instead.
			Intent intent = new Intent(this, Activity_WithdrawCash_Password_Proving.class);
			intent.putExtra("delete", "delete");
			startActivity(intent);
			break;
		case R.id.default_bankcard_submit:// 设为默认
			//调用接口
			MobclickAgent.onEvent(this, "click_set_default ");
			requestForSetBankCardDefault(HostConstants.BASE_URL + "hoss-society/app5/bank/setDefaultCreditCard.do");
			break;

		default:
			break;
		}
		
	}
	/**
	 * Starts the actual unbind by posting to the unbind endpoint through requestForDeleteBankCard.
	 */
	public void deleteBankCard() {
		requestForDeleteBankCard(HostConstants.BASE_URL + "hoss-society/app5/bank/unBindCreditCard.do");
		
	}
	private void requestForDeleteBankCard(String url) {
		final Activity_MyBankCard_detail mActivity = this;
		RequestParams requestParams = getRequestParams();
		// The server identifies the card to unbind by its bank id, not by its card number.
		requestParams.put("brokerBankId", getIntent().getStringExtra("BankId"));
		KaoLaHttpClient.post(this, url, requestParams, new HttpHandler() {
			
			// Created in onStart and dismissed in onFinish, so the handler depends on onStart
			// being called before onFinish.
			Dialog dialog;
			@Override
			public void onStart() {
				super.onStart();
				dialog = DialogManager.showLoadingDialog(mActivity,"正在解绑...",true);
			}
			
			@Override
			public void onSuccess(String responseString) {
				super.onSuccess(responseString);
				try {
					JSONObject jsonObject = new JSONObject(responseString);
					// Status 0 shows the server's "detail" text as a toast, 1 is success, and any
					// other value is ignored without feedback.
					int status = jsonObject.getInt("status");
					switch (status) {
					
						case 0:
							String detail = jsonObject.getString("detail");
							CommonToastUtil.showLong(detail);
							break;
						case 1:
							CommonToastUtil.showLong("解绑成功");
							// Looks up the list screen through AppManager; if it is no longer
							// open, the refresh is skipped and only this screen is finished.
							AppManager appManager = AppManager.getInstance();
							Activity_MyBankCard activity_MyBankCard = (Activity_MyBankCard) appManager.getActivityByClass(Activity_MyBankCard.class);
							if(activity_MyBankCard != null){
								activity_MyBankCard.refresh();
							}
							appManager.finishActivity(Activity_MyBankCard_detail.class);
							break;

					default:
						break;
					}
				} catch (JSONException e) {
					// A reply that is not valid JSON, or that lacks "status" or "detail", ends up
					// here and is reported with a timeout toast.
					CommonToastUtil.showLong("请求超时");
				}
			}
			
			@Override
			public void onFailure(String responseString) {
				super.onFailure(responseString);
				CommonToastUtil.showLong("服务器错误");
				
			}
			
			// Runs after either success or failure, so the loading dialog closes in both cases.
			@Override
			public void onFinish() {
				super.onFinish();
				dialog.dismiss();
			}
		});
	}
	private void requestForSetBankCardDefault(String url) {
		final Activity_MyBankCard_detail mActivity = this;
		RequestParams requestParams = getRequestParams();
		// Sends the full card number from the Intent, not the masked text shown on screen.
		requestParams.put("bankCardNo", getIntent().getStringExtra("BankCardNo"));
		KaoLaHttpClient.post(this, url, requestParams, new HttpHandler() {
			
			Dialog dialog;
			@Override
			public void onStart() {
				super.onStart();
				dialog = DialogManager.showLoadingDialog(mActivity,"正在设置中...",true);
			}
			
			@Override
			public void onSuccess(String responseString) {
				super.onSuccess(responseString);
				try {
					JSONObject jsonObject = new JSONObject(responseString);
					int status = jsonObject.getInt("status");
					
					switch (status) {
					
					case 0:
						String detail = jsonObject.getString("detail");
						CommonToastUtil.showLong(detail);
						break;
					case 1:
						// Switches the screen to its default-card state in place without finishing
						// it, matching what setListener shows for a card already marked "on".
						Activity_MyBankCard_detail.this.tv_detail_default.setVisibility(View.VISIBLE);
						Activity_MyBankCard_detail.this.default_bankcard_submit.setVisibility(View.GONE);
						CommonToastUtil.showLong("设置成功");
						AppManager mAppManager = AppManager.getInstance();
						Activity_MyBankCard activity_MyBankCard = (Activity_MyBankCard) mAppManager.getActivityByClass(Activity_MyBankCard.class);
						if (activity_MyBankCard != null) {
							activity_MyBankCard.refresh();
						}
						break;
						
					default:
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
					CommonToastUtil.showLong("请求超时");
				}
			}
			
			@Override
			public void onFailure(String responseString) {
				super.onFailure(responseString);
				CommonToastUtil.showLong("请求超时");
				
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				dialog.dismiss();
			}
		});
	}
	/**
	 * Each request carries the cached user's key and a fixed channel of "1", so UserCache must
	 * hold a user by the time a button is tapped.
	 */
	private RequestParams getRequestParams() {
		String key = UserCache.getUser().getKey();
		RequestParams requestParams = new RequestParams();
		requestParams.put("key", key);
		requestParams.put("channel", "1");
		return requestParams;
		
	}
}
