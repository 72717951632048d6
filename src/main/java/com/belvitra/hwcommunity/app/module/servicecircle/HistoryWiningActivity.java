/*
 * Shows the result page of a past bargain-price round for one product. Header fields come from the
 * launching Intent, and the round's result comes from a detail request that is sent again on every
 * resume, together with a wallet balance query. The detail response decides which section is
 * visible: a shown-order view, an order-not-yet-shown view, or an unclaimed-prize view. Each one
 * fills one of three list views with the price records. The lowest unique price among those
 * records becomes curPrice. The claim dialog adds tax times market price to it and then requests a
 * deal, whose reply comes back through this activity's ITextResponseListener callbacks and opens a
 * wallet payment screen.
 */
package com.belvitra.hwcommunity.app.module.servicecircle;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.me.wallet.WalletRechargePayAct;
import com.belvitra.hwcommunity.app.module.me.wallet.http.HttpWallet;
import com.belvitra.hwcommunity.app.module.servicecircle.adapter.HistoryWiningAdapter;
import com.belvitra.hwcommunity.app.module.servicecircle.bean.HistoryDetailBean;
import com.belvitra.hwcommunity.app.module.servicecircle.bean.MakeDealBean;
import com.belvitra.hwcommunity.app.module.servicecircle.bean.addressDto;
import com.belvitra.hwcommunity.app.module.servicecircle.bean.cutLowGuessPriceAssembleDtoList;
import com.belvitra.hwcommunity.app.module.servicecircle.bean.cutShowOrderDto;
import com.belvitra.hwcommunity.app.module.servicecircle.bean.orderDto;
import com.belvitra.hwcommunity.app.module.servicecircle.bean.winnerDto;
import com.belvitra.hwcommunity.app.module.servicecircle.http.ServiceCircleClient;
import com.belvitra.hwcommunity.app.reqdatamode.BaseResponseObj;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.BaseTextResponserHandle;
import com.belvitra.hwcommunity.common.apibase.HttpHandler;
import com.belvitra.hwcommunity.common.apibase.ITextResponseListener;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.constants.OldUrlConstants;
import com.belvitra.hwcommunity.common.imageloader.ILoader;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonFastjsonUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.utils.ImageUrlUtils;
import com.belvitra.hwcommunity.common.utils.ViewUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 往期回顾
 * 中奖详情activity
 *
 */
public class HistoryWiningActivity extends BaseActivity implements OnClickListener,ITextResponseListener{
	
	private View history_head;
	private ImageView iv_icon;
	private TextView tv_join_title;
	private TextView tv_join_count;
	private TextView tv_join_status;
	private TextView tv_join_content;
	
	private ImageDisplayer imageDisplayer;
	private LinearLayout ll_indent;
	private LinearLayout ll_lingqu;
	private LinearLayout ll_indent_youjiang;
	private RelativeLayout rl_indent_already;
	private TextView tv_indent_date;
	private TextView tv_order_number;
	private TextView tv_order_date;
	private TextView tv_address;
	private ImageView iv_big;
	private TextView tv_content;
	private Button bt_show;
	private Button bt_again;
	
	//中奖信息
	private TextView tv_winning;
	private TextView tv_winning_phone;
	private TextView tv_winning_date;
	private ListView listview_lingqu;
	private ListView listview_indent;
	private ListView listview_already;
	private HistoryWiningAdapter adapter;
	
	/**
	 * Reused by requestForDetail, which replaces it with fresh parameters on each call.
	 */
	private RequestParams params;
	
	private BaseTextResponserHandle btrh;
	private Activity instance;
	/**
	 * Stays an empty string when the Intent has no "id" extra. It is sent with the detail and deal
	 * requests and passed on to PublicPicture.
	 */
	private String productId = "";
	
	/**
	 * Set by addWinnerInfo or setCutPrice. showPayForDialog refuses to open the dialog while this
	 * is empty.
	 */
	private String curPrice;
	
	private LinearLayout add_lingqu;
	/**
	 * Holds the records from the latest detail response. addWinnerInfo removes the lowest-unique
	 * entries from it before it is handed to a list adapter.
	 */
	List<cutLowGuessPriceAssembleDtoList> priceList;
	
	/**
	 * Replaced by an empty instance when the response has no address, so the deal request can read
	 * address and name without a null check.
	 */
	private addressDto mAddressDto;
	private cutShowOrderDto showBean;
	private orderDto orderBean;
	/**
	 * Tax rate text from the Intent, defaulting to "0". It is multiplied by marketPrice in the
	 * claim dialog, and "0.1" is displayed as 10%.
	 */
	private String tax;
	private String marketPrice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history_wining);
		setTitle("详情");
		// Wraps this activity as the listener, so getMakeDeal results come back to onSuccess and
		// onFailure further down.
		btrh = new BaseTextResponserHandle(this);
		instance = this;
		// initView must run first, because setData writes into the views it finds and setListener
		// needs the buttons.
		initView();
		setData();
		setListener();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so returning from PublicPicture or the payment screen refetches
		// both the detail and the balance.
		showLoading();
		requestForDetail();
		requestForQueryWallet();
	}
	
	private void initView() {
		
		imageDisplayer = ImageDisplayer.newInstance();
		
		history_head = findViewById(R.id.history_head);
		// The icon and title are looked up inside the header view, while the remaining views are
		// found in the whole layout.
		iv_icon = (ImageView) history_head.findViewById(R.id.iv_icon);
		tv_join_title = (TextView) history_head.findViewById(R.id.tv_join_title);
		tv_join_count = (TextView) findViewById(R.id.tv_join_count);
		tv_join_status = (TextView) findViewById(R.id.tv_join_status);
		tv_join_content = (TextView) findViewById(R.id.tv_join_content);
		ll_indent = (LinearLayout) findViewById(R.id.ll_indent);
		ll_lingqu = (LinearLayout) findViewById(R.id.ll_lingqu);
		ll_indent_youjiang = (LinearLayout) findViewById(R.id.ll_indent_youjiang);
		rl_indent_already = (RelativeLayout) findViewById(R.id.rl_indent_already);
		tv_indent_date = (TextView) findViewById(R.id.tv_indent_date);
		tv_order_number = (TextView) findViewById(R.id.tv_order_number);
		tv_order_date = (TextView) findViewById(R.id.tv_order_date);
		tv_address = (TextView) findViewById(R.id.tv_address);
		iv_big = (ImageView) findViewById(R.id.iv_big);
		tv_content = (TextView) findViewById(R.id.tv_content);
		bt_show = (Button) findViewById(R.id.bt_show);
		bt_again = (Button) findViewById(R.id.bt_again);
		tv_winning = (TextView) findViewById(R.id.tv_winning);
		tv_winning_phone = (TextView) findViewById(R.id.tv_winning_phone);
		tv_winning_date = (TextView) findViewById(R.id.tv_winning_date);
		
		listview_lingqu = (ListView) findViewById(R.id.listview_lingqu);
		listview_indent = (ListView) findViewById(R.id.listview_indent);
		listview_already = (ListView) findViewById(R.id.listview_already);
		
		add_lingqu = (LinearLayout) findViewById(R.id.add_lingqu);
	}
	
	private void setListener(){
		bt_show.setOnClickListener(this);
		bt_again.setOnClickListener(this);
		rl_indent_already.setOnClickListener(this);
	}
	
	/**
	 * Called before a branch makes exactly one list visible through addAlready.
	 */
	private void goneAllListview(){
		listview_lingqu.setVisibility(View.GONE);
		listview_indent.setVisibility(View.GONE);
		listview_already.setVisibility(View.GONE);
	}
	
	/**
	 * 
	 * @param list
	 * @param listView 添加到listview
	 * */
	private void addAlready(List<cutLowGuessPriceAssembleDtoList> list , ListView listView){
		// An empty list leaves the list view hidden, as goneAllListview left it. A new adapter is
		// built on every call.
		if(list.size() > 0){
			listView.setVisibility(View.VISIBLE);
			adapter = new HistoryWiningAdapter(this, list, 3);
			listView.setAdapter(adapter);
			ViewUtil.setListViewHeightBasedOnChildren(listView);
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 中奖人信息
	 * 获取最低唯一价
	 * 
	 * */
	private void addWinnerInfo(List<cutLowGuessPriceAssembleDtoList> list){
		// A record counts as the lowest unique price when getSamePriceTimes is "0" or "1" and
		// getUniqueLowerTimes is "0". Only those rows are attached to add_lingqu.
		if(list.size() > 0){
			// Clears rows from an earlier response, so a reload does not stack duplicate winner
			// rows.
			add_lingqu.removeAllViews();
			LayoutInflater inflater=LayoutInflater.from(instance);
			for(int i = 0; i < list.size(); i++){
				// A row is inflated for each record, but it is attached only if the record
				// qualifies below.
				View view = inflater.inflate(R.layout.item_record, null);
				TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
				TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
				TextView tv_timer = (TextView) view.findViewById(R.id.tv_timer);
				
				tv_price.setText("¥"+list.get(i).getCutPrice());
				// createTime is read as epoch milliseconds and shown as HH:mm:ss in the device
				// time zone. For example, 3600000 shows 01:00:00 when the zone is UTC.
				SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
				long time = Long.parseLong(list.get(i).getCreateTime());
				Date d1 = new Date(time);
				String t1 = format.format(d1);  
				tv_timer.setText(t1); 
				// An exception from the comparisons, such as a null count field, is printed and
				// that record is skipped.
				try {
					if((list.get(i).getSamePriceTimes().equals("1")||list.get(i).getSamePriceTimes().equals("0")) && list.get(i).getUniqueLowerTimes().equals("0") ){
						tv_content.setText("最低唯一价");
						tv_price.setTextColor(Color.rgb(255, 102, 0));
						add_lingqu.addView(view);
						// When several records qualify, the last one's price is kept.
						curPrice = list.get(i).getCutPrice();
						if(CommonCheckUtil.isEmpty(curPrice)){
							curPrice = "0";
						}
						//移除最低唯一
						priceList.remove(i);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Lets other code replace the price that the claim dialog charges.
	 */
	public void setCutPrice(String price){
		this.curPrice = price;
	}
	
	private void setData(){
		Intent mIntent = getIntent();
		
		// Each extra is applied only when non-empty; otherwise the layout's default text stays.
		if(!CommonCheckUtil.isEmpty(mIntent.getStringExtra("id"))){
			productId = mIntent.getStringExtra("id");
		}
		if(!CommonCheckUtil.isEmpty(mIntent.getStringExtra("imgUrl"))){
			// The image key is turned into a file URL and loaded with a small rounded placeholder.
			imageDisplayer.load(instance, iv_icon, ImageUrlUtils.getFileUrl(mIntent.getStringExtra("imgUrl")), ILoader.LOADER_TYPE.LIST_ROUND, ILoader.DRWABLE.SMALL_LOADING_ROUND, ILoader.ROUNDANGLE.TEN);
		}
		if(!CommonCheckUtil.isEmpty(mIntent.getStringExtra("title"))){
			tv_join_title.setText(mIntent.getStringExtra("title"));
		}
		if(!CommonCheckUtil.isEmpty(mIntent.getStringExtra("count"))){
			tv_join_count.setText(mIntent.getStringExtra("count"));
		}
		if(!CommonCheckUtil.isEmpty(mIntent.getStringExtra("service"))){
			tv_join_status.setText("商品服务由  " + mIntent.getStringExtra("service") + "  提供");
		}
		if(!CommonCheckUtil.isEmpty(mIntent.getStringExtra("content"))){
			tv_join_content.setText(mIntent.getStringExtra("content"));
		}
		
		// A missing tax or market price becomes "0", so the Float.parseFloat calls in
		// showPayForDialog get a number.
		tax = mIntent.getStringExtra("tax");
		if(CommonCheckUtil.isEmpty(tax)){
			tax = "0";
		}
		marketPrice = mIntent.getStringExtra("marketPrice");
		if(CommonCheckUtil.isEmpty(marketPrice)){
			marketPrice = "0";
		}
	}
	
	/**
	 * 中奖详情接口
	 * productId 砍价商品Id
	 * key 用户登录后的唯一码
	 * source 安卓1
	 * */
	private void requestForDetail(){
		// Identifies the logged-in user by key, with source "1".
		params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		params.put("source", "1");
		params.put("productId", productId);
		KaoLaHttpClient.post(instance, OldUrlConstants.HISTORYDETAIL, params, new HttpHandler(){
			@Override
			public void onSuccess(String responseString) {
				super.onSuccess(responseString);
				try {
					JSONObject jsonObject = new JSONObject(responseString);
					// Status is read as an int here. On 0, the server's detail text is shown as
					// the error state.
					int status = jsonObject.getInt("status");
					switch (status) {
					case 0:
						String detail = jsonObject.getString("detail");
						showError(detail);
						break;
					case 1:
						@SuppressWarnings("unchecked")
						BaseResponseObj<HistoryDetailBean> baseObj = CommonFastjsonUtil.jsonToObj(responseString, BaseResponseObj.class);
						if (baseObj != null && !baseObj.getStatus().equals("1")) {
							String de = baseObj.getDetail();
							showError(de);
							break;
						}
						HistoryDetailBean infoBean = null;
						try {
							// A parse failure leaves infoBean null, which leads to the empty state
							// just below.
							infoBean = CommonFastjsonUtil.jsonToObj(baseObj.getData(), HistoryDetailBean.class);
						} catch (Exception e) {
							e.printStackTrace();
						}

						if (infoBean == null) {
							showEmpty("暂无数据");
							break;
						}
						
						priceList = infoBean.getCutLowGuessPriceAssembleDtoList();
						//中奖人信息
						winnerDto winBean = infoBean.getWinnerDto();
						mAddressDto = infoBean.getAddressDto();
						if(mAddressDto == null){
							mAddressDto = new addressDto();
						}
						// Without a winner, an error is shown and the content sections are never
						// filled.
						if(winBean == null){
							showError("服务器错误");
							break;
						}else{
							// Runs before any addAlready call, so the lists receive priceList
							// after the winning records were taken out.
							addWinnerInfo(priceList);
							
							goneAllListview();
							//晒单信息
							showBean = infoBean.getCutShowOrderDto();
							//订单信息
							orderBean = infoBean.getOrderDto();
							//已处理订单
							if(null != orderBean){
								//已晒单
								if(null != showBean && !CommonCheckUtil.isEmpty(showBean.getShowOrderId())){
									ll_indent.setVisibility(View.VISIBLE);
									
									tv_indent_date.setVisibility(View.VISIBLE);
									rl_indent_already.setVisibility(View.VISIBLE);
									
									ll_lingqu.setVisibility(View.GONE);
									ll_indent_youjiang.setVisibility(View.GONE);
									
									tv_content.setText(showBean.getShowContent());
									tv_indent_date.setText("晒单日期："+showBean.getCreateTime());
									
									String imgUrl = "";
									if(!CommonCheckUtil.isEmpty(showBean.getMongodbKey())){
										imgUrl = ImageUrlUtils.getFileUrl(showBean.getMongodbKey());
									}
									imageDisplayer.load(HistoryWiningActivity.this, iv_big, imgUrl, ILoader.LOADER_TYPE.GENERAL, ILoader.DRWABLE.BIG_LOADING_GNERAL,ILoader.ROUNDANGLE.TEN);
									addAlready(priceList, listview_already);
								}else{
								//未晒单
									ll_indent.setVisibility(View.VISIBLE);
									ll_indent_youjiang.setVisibility(View.VISIBLE);
										
									rl_indent_already.setVisibility(View.GONE);
									tv_indent_date.setVisibility(View.GONE);
									ll_lingqu.setVisibility(View.GONE);
										
									addAlready(priceList, listview_indent);
								}
									
								tv_order_number.setText(" " + orderBean.getOrderId());
								tv_order_date.setText(orderBean.getCreateTimeStr());
								tv_address.setText(orderBean.getAddress());
									
							}else{
							//未处理订单
								ll_lingqu.setVisibility(View.VISIBLE);
								ll_indent.setVisibility(View.GONE);
								tv_winning.setText("¥ " + winBean.getCutPrice());
								tv_winning_phone.setText("用户：" +winBean.getMobile());
								tv_winning_date.setText("砍价时间：" +winBean.getCreateTime());
										
								addAlready(priceList, listview_lingqu);
							}
						}
						// Reached by all three branches. The error and empty paths break before
						// it.
						showContent();
						break;
					// Any other status leaves the page in the state that showLoading set.
					default:
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// Malformed JSON or a missing status field shows the same message as a network
					// failure.
					showError("网络打瞌睡了，稍后再试");
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
			@Override
			public void onFailure(String responseString) {
				super.onFailure(responseString);
				showError("网络打瞌睡了，稍后再试");
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// bt_again logs an analytics event and opens the claim dialog. bt_show logs one and opens
		// PublicPicture for this product.
		case R.id.bt_again://领取商品
			MobclickAgent.onEvent(this, "click_get my goods");
	    	showPayForDialog();
			break;
		case R.id.bt_show://我要晒单
			MobclickAgent.onEvent(this, "click_show my goods");
			Intent intent = new Intent(this,PublicPicture.class);
			intent.putExtra("productId", productId);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	private void showPayForDialog(){
		// curPrice stays empty until a qualifying record has been found, for example before the
		// detail has loaded, so only a toast is shown.
		if(CommonCheckUtil.isEmpty(curPrice)){
			CommonToastUtil.showLong("暂无数据");
			return;
		}
		View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_get_custom, null);
		final Dialog showAlert = new Dialog(this, R.style.no_title);
		showAlert.setContentView(contentView);
		Window dialogWindow = showAlert.getWindow();
		dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		lp.width = WindowManager.LayoutParams.FILL_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(lp);
		
		TextView tv_money = (TextView)contentView.findViewById(R.id.tv_money);
		TextView tv_shuifei = (TextView)contentView.findViewById(R.id.tv_shuifei);
		TextView tv_all = (TextView)contentView.findViewById(R.id.tv_all);
		TextView tv_tax = (TextView)contentView.findViewById(R.id.tv_tax);
		// The percentage is truncated to an int: tax "0.175" gives 17.5, which is shown as 17.
		int mTax = (int)(Float.parseFloat(tax)*100);
		// Tax money is the rate times the market price. With tax "0.1", marketPrice "200" and
		// curPrice "5", taxMoney is 20.0 and totalMoney is 25.0, shown as "￥25.00".
		final float taxMoney = (Float.parseFloat(tax)*Float.parseFloat(marketPrice));
		final float totalMoney = taxMoney+Float.parseFloat(curPrice);
		
		// Shows the market price with two decimals, so "200" gives the label "税费(200.00*10%)".
		String showMarketPrice = "0";
		if(marketPrice!=null&&marketPrice.length()>0){
			showMarketPrice = String.format("%.2f", Float.parseFloat(marketPrice));
		}
		// The doubled percent sign prints a single literal "%" after the rate.
		tv_tax.setText(String.format("税费(%s*%d"+"%%"+")", showMarketPrice,mTax));
		// curPrice is shown exactly as received, without reformatting.
		tv_money.setText(String.format("￥%s", curPrice));
		tv_shuifei.setText(String.format("￥%s", String.format("%.2f", taxMoney)));
		tv_all.setText(String.format("￥%s", String.format("%.2f", totalMoney)));
		
		Button btn_sure = (Button)contentView.findViewById(R.id.btn_sure);
		Button btn_cancel = (Button)contentView.findViewById(R.id.btn_cancel);
		btn_sure.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(HistoryWiningActivity.this, "click_sure for pay");
				showAlert.dismiss();
				String key = UserCache.getUser().getKey();
				String source = "1";
				showLoadingDialog("正在加载中", false);
				// taxMoney is sent as Float text, for example "20.0". The reply goes through btrh
				// to onSuccess or onFailure, which close the loading dialog opened here.
				ServiceCircleClient.getMakeDeal(instance, btrh, source, productId, key, curPrice, taxMoney+"", 
						mAddressDto.getAddress(), mAddressDto.getName());
			}
		});
		btn_cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showAlert.dismiss();
			}
		});
		showAlert.show();
	
	}
		
	@Override
	public void onSuccess(String apiUrl, int statusCode, String responseString) {
		// Closes the loading dialog opened in the confirm click, whatever the outcome.
		dismissDialog();
		// The body is parsed only when isResStrError rejects it as an error response.
		if (!CommonCheckUtil.isResStrError(responseString)) {
			try {
				JSONObject jsonObject = new JSONObject(responseString);
				int status = jsonObject.getInt("status");
				switch (status) {
				case 0:
					String detail = jsonObject.getString("detail");
					CommonToastUtil.showLong(detail);
					break;
				case 1:
					String mData = jsonObject.getString("data");
					// The deal data's name, amount and id are passed to getKaolaCoinPay to build
					// the Intent for the payment screen.
					MakeDealBean mMakeDealBean = JSON.parseObject(mData, MakeDealBean.class);
					startActivity(WalletRechargePayAct.getKaolaCoinPay(HistoryWiningActivity.this,
									mMakeDealBean.getName(),
									mMakeDealBean.getOrderAmount(), mMakeDealBean.getId()));
					break;
				default:
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onFailure(String apiUrl, int statusCode, String responseString) {
		dismissDialog();
		// The failure text is toasted exactly as received.
		CommonToastUtil.showLong(responseString);
	}
	
	/**
	 * 获取余额
	 */
	private void requestForQueryWallet(){
		RequestParams params = new RequestParams();
		params.put("key",UserCache.getUser().getKey());
		// Without a network connection, no request is sent and the cached balance is left
		// unchanged.
		if(CommonCheckUtil.isNetworkAvailable(this, false)){
			KaoLaHttpClient.post(this, HttpWallet.QUERTWALLET, params, new HttpHandler() {
				private JSONObject jsonObject;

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

						case 1:
							String money;
							try {
								money = jsonObject.getJSONObject("data").getString("amount");
								// An empty, missing or unparsable amount is stored as "0".
								// Otherwise it is formatted to two decimals, for example
								// "3.5" becomes "3.50".
								if(CommonCheckUtil.isEmpty(money)){
									money = "0";
								}else{
									DecimalFormat df = new DecimalFormat("0.00");
							        money = df.format(Double.parseDouble(money));
								}
							} catch (Exception e) {
								money = "0";
							}
							// The formatted balance goes into the user cache; this activity does
							// not read it back.
							UserCache.getUser().setMoneyTotal(money);
							break;
						default:
							break;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(String responseString) {
					super.onFailure(responseString);
				}

				@Override
				public void onFinish() {
					super.onFinish();
				}
			});
		}
	}

	@Override
	public void onReload() {
		// A retry requests only the detail again, not the balance.
		requestForDetail();
	}
}
