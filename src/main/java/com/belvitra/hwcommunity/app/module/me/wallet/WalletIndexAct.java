/*
 * Shows the wallet summary screen with three rows: wallet balance, coin balance and coupons. On
 * each resume and on reload it posts three queries in a fixed chain (wallet, then coin, then
 * coupons), each started from the previous one's callback. The wallet query also moves on after a
 * failure, but the coin query does not. The wallet row is hidden when its query fails or returns
 * no amount, while the coin and coupon rows are made visible on any successful response. Tapping a
 * row logs an analytics event and opens its detail screen, and the wallet row passes its shown
 * balance along.
 */
package com.belvitra.hwcommunity.app.module.me.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.me.MeUmeng;
import com.belvitra.hwcommunity.app.module.me.wallet.http.HttpWallet;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.HttpHandler;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

import org.json.JSONObject;

public class WalletIndexAct extends BaseActivity  implements View.OnClickListener{

	private LinearLayout mLayout;									// 加载布局
	private LinearLayout relativeLayout1,relativeLayout2,relativeLayout3;	// 钱包布局
	/**
	 * Filled from the query responses; the text of tv_money_value is also what the wallet row
	 * hands to the next screen.
	 */
	private TextView tv_money_value,tv_kaola_money_value,tv_youhui_value;	// 钱包,铢币，优惠券

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wallet_act_index);
		setTitle("钱包");
		// The loading view stays until a later step of the request chain shows content or an
		// error.
		showLoading();
		initView();
		setListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to this screen, so balances are fetched again after a detail screen
		// opened from onClick is closed.
		requestForQueryWallet();
	}

	/*----------------------*/
	// 监听事件
	private void setListener() {
		relativeLayout1.setOnClickListener(this);
		relativeLayout2.setOnClickListener(this);
		relativeLayout3.setOnClickListener(this);
	}

	/*----------------------*/
	// 初始化数据
	private void initView() {
		mLayout = (LinearLayout)findViewById(R.id.wallet_act_index_lin);// 加载布局
		relativeLayout1 = (LinearLayout) findViewById(R.id.relativeLayout1);// 钱包布局
		relativeLayout2 = (LinearLayout) findViewById(R.id.relativeLayout2);// 铢币布局
		relativeLayout3 = (LinearLayout) findViewById(R.id.relativeLayout3);// 优惠券布局
		tv_money_value = (TextView) findViewById(R.id.wallet_act_index_qianbao);// 钱包
		tv_kaola_money_value = (TextView) findViewById(R.id.wallet_act_index_kaola);// 铢币
		tv_youhui_value = (TextView) findViewById(R.id.wallet_act_index_youhui);// 优惠券
	}

/*-----------------------------*/
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		   /**
		     * 钱包
		     */
		    case R.id.relativeLayout1:
		    	MobclickAgent.onEvent(WalletIndexAct.this, MeUmeng.click_money);
		    	Intent intent = new Intent(WalletIndexAct.this, WalletMyAct.class);
            	// Passes the already formatted balance, e.g. "12.50", instead of fetching it
            	// again; before the first response it is the TextView's initial text.
            	intent.putExtra("moneyValue", tv_money_value.getText().toString().trim());
            	startActivity(intent);
                break;
            /**
             * 铢币
             */
            case R.id.relativeLayout2:
            	MobclickAgent.onEvent(WalletIndexAct.this, "click_wodekaolabi");
            	Intent intent1 = new Intent(WalletIndexAct.this,WalletKaolaCoinAct.class);
            	startActivity(intent1);
                break;
            /**
             * 优惠券
             */
            case R.id.relativeLayout3:
            	MobclickAgent.onEvent(WalletIndexAct.this, "click_youhuiquan");
            	Intent intent2 = new Intent(WalletIndexAct.this,WalletSpecialAct.class);
            	startActivity(intent2);
                break;
		}
	}
	
	/*------------------------------------*/
	//查询钱包
	private void requestForQueryWallet() {
		RequestParams params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		// With no network nothing is posted, so none of the three rows is updated in this pass.
		if(CommonCheckUtil.isNetworkAvailable(this, false)){
		KaoLaHttpClient.post(this, HttpWallet.QUERTWALLET ,params, new HttpHandler() {
			JSONObject jsonObject;
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String responseString) {
				super.onSuccess(responseString);
				try {
					jsonObject = new JSONObject(responseString);
					int status = jsonObject.getInt("status");
					switch (status) {
					// Status 0 hides the wallet row but still moves on to the coin query.
					case 0:		//未执行
						relativeLayout1.setVisibility(View.GONE);
						requestForQueryKaoLaCoin();
						break;
					case 1:
						// Defaults to "0" so that the cache and the text still get a value when
						// reading data.amount throws.
						String amount = "0";
						try {
							 amount = jsonObject.getJSONObject("data").getString("amount");
							 // An empty amount hides the row, but the empty string is still cached
							 // and shown below.
							 if(CommonCheckUtil.isEmpty(amount)){
								 relativeLayout1.setVisibility(View.GONE);//准备隐藏我的钱包
							 }else{
								 // Two decimals, e.g. "12.5" becomes "12.50" and "3" becomes
								 // "3.00"; if parseDouble throws, amount keeps the raw server
								 // string and the catch hides the row.
								 DecimalFormat df=new DecimalFormat("0.00");
								 amount =df.format(Double.parseDouble(amount));
								 relativeLayout1.setVisibility(View.VISIBLE);//准备展示我的钱包
							 }
						}catch (Exception e) {
							 relativeLayout1.setVisibility(View.GONE);//准备隐藏我的钱包
						}
						//保存到用户缓存中
						UserCache.getUser().setMoneyTotal(amount);
						tv_money_value.setText(new StringBuilder(amount).toString());
						requestForQueryKaoLaCoin();
						break;
					// Any other status stops the chain here, so the coin and coupon queries are
					// not started.
					default:
						break;
					}
				} catch (Exception e) {
					// Reached when the body is not JSON or has no int status; the error view
					// replaces loading and the chain stops.
					e.printStackTrace();
					showError("服务器错误");
				}
			}

			@Override
			public void onFailure(String responseString) {
				super.onFailure(responseString);
				// A failed wallet query is not fatal: only the wallet row is hidden and the coin
				// query still runs.
				relativeLayout1.setVisibility(View.GONE);		//准备隐藏我的钱包
				requestForQueryKaoLaCoin();
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}

		});
		}
	}
	
	/**
	 * 查询宽铢币
	 */
	private void requestForQueryKaoLaCoin() {
		RequestParams params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		// Unlike the wallet query, this query and the coupon query also send the userId.
		params.put("userId", UserCache.getUser().getUserid());
		if(CommonCheckUtil.isNetworkAvailable(this, false)){
			KaoLaHttpClient.post(this, HttpWallet.QUERTKAOLACOIN ,params, new HttpHandler() {
				JSONObject jsonObject;
				@Override
				public void onStart() {
					super.onStart();
				}
				
				@Override
				public void onSuccess(String responseString) {
					super.onSuccess(responseString);
					// The coin row becomes visible as soon as any response arrives, before the
					// body is parsed.
					relativeLayout2.setVisibility(View.VISIBLE);
					try {
						jsonObject = new JSONObject(responseString);
						int status = jsonObject.getInt("status");
						switch (status) {
						// Status 0 leaves the coin text unchanged and goes on to the coupon query.
						case 0:
							requestForQuerySpecial();
							break;
							
						case 1:
							String amount ;
							try {
								amount = jsonObject.getJSONObject("data").getString("amount");
								if(CommonCheckUtil.isEmpty(amount)){
									amount = "0";
								}else{
									  // Pattern "0" rounds to a whole number, e.g. "12.6" becomes
									  // "13".
									  DecimalFormat df=new DecimalFormat("0");  
									  amount =df.format(Double.parseDouble(amount));
								}
							}catch (Exception e) {
								 amount = "0";
							}
							// Keeps only the digits before any '.', e.g. "12.34" would show "12".
							if(amount.contains(".")){
								tv_kaola_money_value.setText(amount.substring(0, amount.indexOf('.')));  
							}else{
								tv_kaola_money_value.setText(amount);
							}
							requestForQuerySpecial();
							break;
							
						default:
							break;
						}
					}catch (Exception e) {
						e.printStackTrace();
						showError("服务器错误");
					}
				}

				@Override
				public void onFailure(String responseString) {
					super.onFailure(responseString);
					// A failed coin query shows the error view and does not start the coupon
					// query.
					showError("网络打瞌睡了，稍后再试");
				}
				@Override
				public void onFinish() {
					super.onFinish();
				}
			});
		}
	}
	
/**
 * 查询优惠券
 */
	private void requestForQuerySpecial() {  
		RequestParams params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		params.put("userId",  UserCache.getUser().getUserid());
		if(CommonCheckUtil.isNetworkAvailable(this, false)){
			KaoLaHttpClient.post(this, HttpWallet.QUERTSPECIAL ,params, new HttpHandler() {
				JSONObject jsonObject;
				// Set wherever showError is called in this handler, so that onFinish does not
				// replace the error view with content.
				boolean errorShown;
				@Override
				public void onStart() {
					super.onStart();
				}

				@Override
				public void onSuccess(String responseString) {
					super.onSuccess(responseString);
					relativeLayout3.setVisibility(View.VISIBLE);
					try {
						jsonObject = new JSONObject(responseString);
						int status = jsonObject.getInt("status");
						switch (status) {
						case 0:		//失败返回
							// Status 0 shows the server's own detail message as the error.
							String detail = jsonObject.getString("detail");
							errorShown = true;
							showError(detail);
							break;
						case 1:		// 成功返回
							String data ;
							try {
								// The whole data value is shown as the coupon figure; an empty or
								// unreadable value becomes "0".
								data = jsonObject.getString("data");
								if(CommonCheckUtil.isEmpty(data)){
									data = "0";
								}
							}catch (Exception e) {
								data = "0";
							}
							tv_youhui_value.setText(new StringBuilder(data).toString());
							showContent();
							break;
						// No error is flagged for other statuses, so onFinish still switches to
						// the content view.
						default:
							break;
						}
					} catch (Exception e) {
						e.printStackTrace();
						errorShown = true;
						showError("服务器错误");
					}
				}

				@Override
				public void onFailure(String responseString) {
					super.onFailure(responseString);
					errorShown = true;
					showError("网络打瞌睡了，稍后再试");
				}

				@Override
				public void onFinish() {
					// Called after both success and failure; the content view is switched to
					// unless an error view was shown.
					super.onFinish();
					if (!errorShown) {
						showContent();
					}
				}

			});
		}
	}
	@Override
	public void onReload() {
		// Reload starts the whole chain again from the wallet query.
		requestForQueryWallet();		
	}
}
