/*
 * Shows the details of one coin transaction. onCreate sets the layout, and initView binds eight
 * text views, shows loading and posts the detail query with the accountFlowId extra from the
 * launching intent plus the user key. On status 1 the data JSON is mapped to KaoLaCoinDetailBean
 * and copied into the views, a null bean shows the empty view and status 0 shows the server's
 * detail message. onReload repeats the same query.
 */
package com.belvitra.hwcommunity.app.module.me.wallet;

import android.os.Bundle;
import android.widget.TextView;

import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.me.bean.KaoLaCoinDetailBean;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.HttpHandler;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.constants.OldUrlConstants;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonFastjsonUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * 铢币账单详情页面
 */
public class WalletKaoLaCoinDetailAct extends BaseActivity  {

	private TextView tv_type;			// 交易类型
	private TextView tv_ID;				// 账单ID
	private TextView tv_status;			// 交易状态
	private TextView tv_projectName;	// 交易项目
	private TextView tv_money;			// 交易金额
	private TextView tv_customer;		// 用户名称
	private TextView tv_dealopt;		// 交易人
	private TextView tv_dealtime;		// 交易时间

	/**
	 * Rebuilt by getRequestParams before each query, including reloads.
	 */
	RequestParams requestParams;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wallet_recharge_kaolacoin_detail);
		setTitle("账单详情");
		initView();
	}

/*-----------------------------------------------*/
	// 初始化数据
	private void initView() {
		tv_type = (TextView) findViewById(R.id.tv_type);
		tv_ID = (TextView) findViewById(R.id.tv_ID);
		tv_status = (TextView) findViewById(R.id.tv_status);
		tv_projectName = (TextView) findViewById(R.id.tv_projectName);
		tv_money = (TextView) findViewById(R.id.tv_money);
		tv_customer = (TextView) findViewById(R.id.tv_customer);
		tv_dealopt = (TextView) findViewById(R.id.tv_dealopt);
		tv_dealtime = (TextView) findViewById(R.id.tv_dealtime);
		// Loading is shown before the query so that content, error or empty can replace it.
		showLoading();
		requestForMGuestList();
	}

/*------------------------*/
	// 铢币详情
	private void requestForMGuestList() {
		requestParams = getRequestParams();
		KaoLaHttpClient.post(WalletKaoLaCoinDetailAct.this,
				OldUrlConstants.KAOLACOINDETAIL, requestParams, new HttpHandler() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(String responseString) {
						super.onSuccess(responseString);
						try {
							JSONObject jsonObject = new JSONObject(responseString);
							int status = jsonObject.getInt("status");
							switch (status) {
							case 0: {// 失败返回

								String detail = jsonObject.getString("detail");
								showError(detail);
								break;
							}
							case 1: {// 成功返回
								String dataStr = jsonObject.getString("data");
								// A null result leads to the empty view instead of the content.
								KaoLaCoinDetailBean beanDetails = CommonFastjsonUtil.strToBean(dataStr, KaoLaCoinDetailBean.class);
								if (beanDetails != null) {
									String type_name = beanDetails.getBussinessType();
									String id = beanDetails.getAccountFlowId();
									String status2 = beanDetails.getOrderStatus();
									String projectName = beanDetails.getTradeProject();
									String customer = beanDetails.getOrderUserName();
									String dealopt = beanDetails.getTradeAccountName();
									// paymentTime is read as epoch milliseconds and shown as
									// yyyy-MM-dd HH:mm:ss in the device's default time zone; a
									// non-numeric value throws into the catch below, and an empty
									// one leaves the time view as it was.
									if(!CommonCheckUtil.isEmpty(beanDetails.getPaymentTime())){
										SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
										long time = Long.parseLong(beanDetails.getPaymentTime());
										Date d1 = new Date(time);
										String t1 = format.format(d1);
										tv_dealtime.setText(t1);
									}
									String money = beanDetails.getFlowMoney();
									String moneyTag = beanDetails.getFlowDirection();	
									// flowDirection "1" prefixes '+' and "-1" prefixes '-', e.g.
									// money "20" shows "+20" or "-20"; any other value shows the
									// money as it is.
									if(moneyTag.equals("1")){
										tv_money.setText(new StringBuilder("+").append(money).toString());
									} else if(moneyTag.equals("-1")){
										tv_money.setText(new StringBuilder("-").append(money).toString());
									} else {
										tv_money.setText(money);
									}
									tv_type.setText(type_name);
									tv_ID.setText(id);
									tv_status.setText(status2);
									tv_projectName.setText(projectName);
									tv_customer.setText(customer);
									tv_dealopt.setText(dealopt);
									showContent();
								} else {
									showEmpty();
								}
								break;
							}
							// Other statuses change no view.
							default:
								break;
							}
						} catch (Exception e) {
							// Catches JSON errors and number parsing errors alike and shows the
							// network message for both.
							e.printStackTrace();
							showError("网络打瞌睡了，稍后再试");
						}
					}

					@Override
					public void onFailure(String responseString) {
						super.onFailure(responseString);
						showError("网络打瞌睡了，稍后再试");
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}
				});
	}

	private RequestParams getRequestParams() {
		RequestParams params = new RequestParams();
		String key = UserCache.getUser().getKey();
		// The launching screen must supply the accountFlowId string extra; without it
		// getStringExtra returns null.
		params.put("accountFlowId", getIntent().getStringExtra("accountFlowId"));
		params.put("key", key);
		return params;
	}

	@Override
	public void onReload() {
		// Repeats the same query, building the parameters again from the intent and the user
		// cache.
		requestForMGuestList();
	}
}
