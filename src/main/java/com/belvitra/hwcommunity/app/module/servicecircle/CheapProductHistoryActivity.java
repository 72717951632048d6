/*
 * Drives a bargain-bidding screen: it loads a product carousel and a list of bid records, then
 * lets the user submit a price and pay a coin fee for it. Every request goes out through
 * ServiceCircleClient with the shared handler btrh, built on this activity as listener. Text
 * replies come back to onSuccess, which picks a handler by matching substrings of the request URL.
 * Those handlers rewrite shared state: the two lists, the selected product and its id. Countdown
 * callbacks and carousel slides start new requests, and a submit runs in order: price check, fee
 * count, balance check, then a pay dialog or a recharge or set-password prompt.
 */
package com.belvitra.hwcommunity.app.module.servicecircle;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.MenuItemCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.MyApplication;
import com.belvitra.hwcommunity.app.common.AppPref;
import com.belvitra.hwcommunity.app.common.FullDialogCommon;
import com.belvitra.hwcommunity.common.constants.HostConstants;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonDeviceUtil;
import com.belvitra.hwcommunity.common.utils.CommonFastjsonUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.app.module.me.Activity_WithdrawCash_Password_Setting1;
import com.belvitra.hwcommunity.app.module.neighborcircle.ui.widget.GuidePopWindow;
import com.belvitra.hwcommunity.app.module.servicecircle.adapter.MyCheapProductHistoryAdapter;
import com.belvitra.hwcommunity.app.module.servicecircle.view.CheapProductDetailView;
import com.belvitra.hwcommunity.app.module.servicecircle.view.CheapProductHeadView;
import com.belvitra.hwcommunity.app.reqclient.ServiceCircleClient;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.BaseTextResponserHandle;
import com.belvitra.hwcommunity.common.apibase.HttpHandler;
import com.belvitra.hwcommunity.common.apibase.ITextResponseListener;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.widget.DialogManager;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 无底线详情页面
 */
public class CheapProductHistoryActivity extends BaseActionBarActivity implements
		OnClickListener, ITextResponseListener {
	/**
	 * Bid records shown below the header; the adapter is built on this same list object, so
	 * clearing or filling it and then calling notifyDataSetChanged updates the screen.
	 */
	private ArrayList<MyCheapProductHistoryObj> mCheapProductHistorys = new ArrayList<MyCheapProductHistoryObj>();
	/**
	 * Products backing the carousel; when a response is parsed, only entries whose status is 0 or
	 * 1 are kept.
	 */
	private ArrayList<CheapProductListObj> mCheapProductListObjs = new ArrayList<CheapProductListObj>();
	private MyCheapProductHistoryAdapter mMyCheapProductHistoryAdapter;
	private CheapProductHeadView mCheapProductHeadView;
	/**
	 * Product currently shown in the header, whose id is sent with status, fee and payment
	 * requests; null until a list response yields at least one eligible product.
	 */
	private CheapProductListObj mCheapProductListObj = null;
	/**
	 * Product id sent with list requests; null asks for the list without a product, as at start
	 * and after an end countdown finishes.
	 */
	private String lastProductId = null;
	/**
	 * When non-null, the next list response handled by onRefreshCutPriceHistory rebuilds the
	 * carousel and selects the product with this id, then clears it; it is also filled from the
	 * launching intent.
	 */
	public String needRefreshLastProductId = null;
	/**
	 * Carousel index to select after a targeted rebuild; reset to 0 once the selection has run.
	 */
	private int position = 0;
	/**
	 * Set when the start countdown finishes so that, after the carousel is rebuilt,
	 * productActivityStatus runs again for the selected product.
	 */
	private boolean isNeedRefreshProductStartStatus = false;
	// 声明pw
	private GuidePopWindow popWindow;
	/**
	 * Set by onNoActivity to whether any eligible product exists.
	 */
	private boolean hasGood = true;
	private BaseTextResponserHandle btrh;
	private Dialog dialog;
	/**
	 * Static reference to the most recently created instance; onCommitPriceClick passes it to
	 * showIme.
	 */
	public static CheapProductHistoryActivity instance;
	private ListView lv_cutdown_history;
	/**
	 * Price typed by the user, emptied when it does not parse; reused by the fee request, the
	 * confirm dialog and the payment request.
	 */
	private String money;
	/**
	 * Coin fee from the fee reply, formatted as a whole number; sent to the balance check and
	 * payment and shown in both fee dialogs.
	 */
	private String cutFee;
	private String password;
	/**
	 * Each dialog field is kept so that a call made while that dialog is still showing does not
	 * open a second copy.
	 */
	private Dialog moneyShowAlert = null;
    private Dialog notEnoughShowAlert = null;
    private Dialog hintAgainShowAlert = null;
    private Dialog notSetPasswordShowAlert = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTitle("无底线");
		setContentView(R.layout.activity_cheap_history);

		if (getIntent() != null) {
			needRefreshLastProductId = getIntent().getStringExtra(
					"needRefreshLastProductId");
		}
		this.instance = this;
		btrh = new BaseTextResponserHandle(this);
		// The views must exist before the first request, because every response handler writes
		// into the header view and the adapter.
		iniView();
		showLoadingView();
		installViews();
		
		// Initial load with no product id; its reply is dispatched in onSuccess.
		ServiceCircleClient.getKanJiaBaoList(this, btrh, "1",
				lastProductId, UserCache.getUser().getKey());

	}

	/**
	 * Puts the header (carousel, countdown, price input and submit button) above the bid records
	 * as a list header and wires its slide and countdown callbacks.
	 */
	private void installViews() {
		mCheapProductHeadView = new CheapProductHeadView(this, this);
		mCheapProductHeadView.btn_commit_price.setOnClickListener(this);
		lv_cutdown_history = (ListView) this.findViewById(R.id.lv_cutdown_history);
		lv_cutdown_history.addHeaderView(mCheapProductHeadView);
		mMyCheapProductHistoryAdapter = new MyCheapProductHistoryAdapter(this,
				mCheapProductHistorys);
		lv_cutdown_history.setAdapter(mMyCheapProductHistoryAdapter);
		// 产品轮播的时候刷新头部的信息
		mCheapProductHeadView.setOnSlideInterface(new CheapProductHeadView.SlideInterface() {

			@Override
			public void onRefresh(int position) {
				// Uses the slide position as an index into mCheapProductListObjs, the list handed
				// to setPhoto, then re-evaluates that product.
				mCheapProductListObj = mCheapProductListObjs.get(position);
				productActivityStatus();
			}
		});
		
		// 商品倒计时刷新
		mCheapProductHeadView.cpdv_detail_photo
				.setOnTimeFinish(new CheapProductDetailView.TimeFinishInterface() {

					@Override
					public void onEndRefresh() {
						// runOnUiThread puts the dialog and request on the main thread whichever
						// thread calls back; posting to the carousel then runs the reload after
						// work already queued on that view.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								mCheapProductHeadView.gallery_product_photo
										.post(new Runnable() {
											@Override
											public void run() {
												showDialog();
												
												showLoadingView();
												// End countdown finished: clearing the id requests
												// the whole list afresh.
												lastProductId = null;
												ServiceCircleClient
														.getKanJiaBaoList(
																CheapProductHistoryActivity.this,
																btrh, "1",
																lastProductId,
																UserCache.getUser()
																		.getKey());
											}
										});
							}
						});
					}

					@Override
					public void onStartRefresh() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								showDialog();
								// Start countdown finished: keeping the current id makes the list
								// reply rebuild the carousel and reselect this product, and the
								// flag makes it rerun productActivityStatus so the product's new
								// status takes effect.
								needRefreshLastProductId = lastProductId;
								isNeedRefreshProductStartStatus = true;
								ServiceCircleClient
										.getKanJiaBaoList(
												CheapProductHistoryActivity.this,
												btrh,
												"1",
												lastProductId,
												UserCache.getUser()
														.getKey());
							}
						});
					}
				});
	}

	/**
	 * 加载中的dialog
	 */
	private void showDialog() {
		// A dialog that is still showing is reused, so overlapping requests share one loading
		// indicator and the first dimissDialog call closes it for all of them.
		if (dialog == null || !dialog.isShowing()) {
			dialog = DialogManager
					.showLoadingDialog(CheapProductHistoryActivity.this);
		}
	}

	/**
	 * 隐藏加载dialog
	 */
	private void dimissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * 刷新时，请求服务器判断商品活动状态
	 */
	private void productActivityStatus() {
		/*
		 * 获取商品开始活动倒计时
		 */
		int productStatus = mCheapProductListObj.getProductStatus();
		// The selected product's id becomes the target of later requests; old bid records are
		// cleared before new ones for this product arrive.
		lastProductId = mCheapProductListObj.getId();

		showDialog();

		if (mCheapProductHistorys != null) {
			mCheapProductHistorys.clear();
		}

		// Passing false leaves the loading dialog up until the status and countdown replies close
		// it.
		refreshCutPriceList(false);
		// Status 0 disables and greys the submit button and fetches the time until start; status 1
		// is handled below, and any other value changes neither the button nor the countdown.
		if (productStatus == 0) {
			mCheapProductHeadView.btn_commit_price.setEnabled(false);
			mCheapProductHeadView.btn_commit_price.setClickable(false);
			mCheapProductHeadView.btn_commit_price
					.setTextColor(getResources().getColor(
							R.color.text_edittext_hint));

			ServiceCircleClient.getProductStartTime(
					CheapProductHistoryActivity.this, btrh, "1", lastProductId,
					UserCache.getUser().getKey());

		} else if (productStatus == 1) { // 商品砍价活动的时候，获取列表，砍价结束倒计时
			mCheapProductHeadView.btn_commit_price.setEnabled(true);
			mCheapProductHeadView.btn_commit_price.setClickable(true);
			mCheapProductHeadView.btn_commit_price
					.setTextColor(getResources().getColor(R.color.white));

			// Status 1 enables the button, reloads the bid list for this product and fetches the
			// time until end.
			ServiceCircleClient.getKanJiaBaoList(
					CheapProductHistoryActivity.this, btrh, "1", lastProductId,
					UserCache.getUser().getKey());
			ServiceCircleClient.getProductEndTime(
					CheapProductHistoryActivity.this, btrh, "1", lastProductId,
					UserCache.getUser().getKey());
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds one always-visible action whose custom button reports clicks to onClick with the id
		// txt_btn.
		MenuItem mItemtag = menu.add(0, 1, 0, "历史");
		MenuItemCompat.setActionView(mItemtag, R.layout.ab_txt_item);
		mItemtag.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		Button publishbtn = (Button) mItemtag.getActionView().findViewById(
				R.id.txt_btn);
		publishbtn.setText("历史");
		publishbtn.setOnClickListener(this);
		return true;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.txt_btn:
			MobclickAgent.onEvent(this, "click_view bargain history");//友盟event id
			onHistoryClick();
			break;
		case R.id.btn_commit_price:
			MobclickAgent.onEvent(this, "click_partake in bargain");//发起砍价接口
			onCommitPriceClick();
			break;
		default:
			break;
		}
	}

	/**
	 * 提交砍价信息
	 */
	private void onCommitPriceClick() {
		// 提交
		money = mCheapProductHeadView.et_price.getText().toString();
		// The parse only validates: a non-numeric entry becomes an empty string so it takes the
		// same path as no input.
		try {
			Double.parseDouble(money);
		} catch (NumberFormatException e) {
			money = "";
		}
		if (money.length() > 0) {
			// lowestPrice must parse as a number or Double.parseDouble throws. Example:
			// lowestPrice "5" and input "3" show the lowest-price toast; input "0" reaches the
			// zero check only when lowestPrice is 0 or below.
			if (Double.parseDouble(mCheapProductHeadView.lowestPrice) > Double
					.parseDouble(money)) {
				CommonToastUtil.showLong("不能低于最低夺宝价");
			} else if (Double.parseDouble(money) == 0) {
				CommonToastUtil.showLong("不能低至0元");
			} else {
				showDialog();
				// First step of the submit chain: asks for the coin fee of this price, handled in
				// onRefreshCountFee. Needs a selected product, since mCheapProductListObj is
				// dereferenced.
				ServiceCircleClient.getProductHandFee(CheapProductHistoryActivity.this, btrh,
						mCheapProductListObj.getId(),money,"1",UserCache.getUser().getKey());
			}
		} else {
			// Empty or non-numeric input opens the keyboard on the price field instead of
			// submitting.
			CommonDeviceUtil.showIme(instance);
			if (mCheapProductHeadView.et_price != null) {
				mCheapProductHeadView.et_price.requestFocus();
			}
		}

	}

	/**
	 * 查看历史清单
	 */
	private void onHistoryClick() {
		Intent mIntent = new Intent(CheapProductHistoryActivity.this,
				HistoryActivity.class);
		startActivity(mIntent);

	}

	/**
	 * 显示确定金额
	 */
    private void showDialogHintForRecharge() {
        // Confirm dialog for paying the fee from the coin balance; it shows money and cutFee as
        // they are when the dialog is built.
        if (moneyShowAlert == null || !moneyShowAlert.isShowing()) {
         View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_pay_or_recharge, null);
         
         moneyShowAlert = new Dialog(this, R.style.no_title);
         moneyShowAlert.setContentView(contentView);
         
         Window dialogWindow = moneyShowAlert.getWindow();
         // Full-width, centered, content-height window with the keyboard hidden on open; the other
         // dialogs here use the same setup.
         dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
         WindowManager.LayoutParams lp = dialogWindow.getAttributes();
         dialogWindow.setGravity(Gravity.CENTER);
         lp.width = LayoutParams.MATCH_PARENT;
         lp.height = LayoutParams.WRAP_CONTENT;
         dialogWindow.setAttributes(lp);
         
         TextView tv_title = (TextView) contentView.findViewById(R.id.tv_title);
         tv_title.setText("考拉币余额支付");
         TextView tv_money = (TextView) contentView.findViewById(R.id.tv_money);
         tv_money.setText(money);
         TextView tv_no_of_kaolabi = (TextView) contentView.findViewById(R.id.tv_no_of_kaolabi);
         tv_no_of_kaolabi.setText(cutFee);
         Button btn_sure = (Button) contentView.findViewById(R.id.btn_sure);
         Button btn_cancel = (Button) contentView.findViewById(R.id.btn_cancel);
         final EditText et_password = (EditText) contentView.findViewById(R.id.et_password);
         
         btn_sure.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {
           CommonDeviceUtil.hideIme(CheapProductHistoryActivity.this);
           password = et_password.getText().toString().trim();
           // An empty password keeps the dialog open so the user can type again.
           if (password.length() == 0) {
             CommonToastUtil.showLong("输入支付密码");
           } else {
             moneyShowAlert.dismiss();
               
             //查询钱包支付
            MobclickAgent.onEvent(CheapProductHistoryActivity.this, "click_pay poundag");//钱包支付
            
            showDialog();
            // Final step: sends price, product id, password, fee and user details together; the
            // loading dialog stays until a reply or failure closes it.
            ServiceCircleClient.getPayKanJiaBao(CheapProductHistoryActivity.this, btrh, money, mCheapProductListObj.getId(), password, cutFee, UserCache.getUser().getUserid(),"1", UserCache.getUser().getTelephoneNum(),UserCache.getUser().getKey());
           }
          }
         });
         
         btn_cancel.setOnClickListener(new OnClickListener() {
          
          @Override
          public void onClick(View v) {
           moneyShowAlert.dismiss();
          }
         });
         
         moneyShowAlert.show();
        }
    }
	
	/**
	 * Shown when the balance check reports data 1 or 3; amount comes from that reply.
	 */
	private void showDialogHintForNotEnough(final String amount) {
		if (notEnoughShowAlert == null || !notEnoughShowAlert.isShowing()) {
			View contentView = LayoutInflater.from(this).inflate(
					R.layout.dialog_not_enough_recharge, null);

			notEnoughShowAlert = new Dialog(this, R.style.no_title);
			notEnoughShowAlert.setContentView(contentView);
			Window dialogWindow = notEnoughShowAlert.getWindow();
			dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			dialogWindow.setGravity(Gravity.CENTER);
			lp.width = LayoutParams.MATCH_PARENT;
			lp.height = LayoutParams.WRAP_CONTENT;
			dialogWindow.setAttributes(lp);
			TextView tv_title = (TextView) contentView
					.findViewById(R.id.tv_title);
			tv_title.setText("考拉币不足");
			TextView tv_money = (TextView) contentView.findViewById(R.id.tv_money);
            // Truncates toward zero for display, so "12.9" shows as 12; Float.parseFloat throws on
            // null or non-numeric text.
            tv_money.setText(new StringBuilder(String.valueOf((int)Float.parseFloat(amount))).toString());;
			TextView tv_no_of_kaolabi = (TextView) contentView
					.findViewById(R.id.tv_no_of_kaolabi);
			tv_no_of_kaolabi.setText(cutFee);
			Button btn_sure = (Button) contentView.findViewById(R.id.btn_sure);
			btn_sure.setText("购买考拉币");
			Button btn_cancel = (Button) contentView
					.findViewById(R.id.btn_cancel);
			// Buying coins opens the recharge screen; the bid is not resumed afterwards, though
			// onResume refreshes the wallet balance.
			btn_sure.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					notEnoughShowAlert.dismiss();

					Intent mIntent = new Intent(CheapProductHistoryActivity.this,
							RechargeActivity.class);
					startActivity(mIntent);
				}
			});

			btn_cancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					notEnoughShowAlert.dismiss();
				}
			});

			notEnoughShowAlert.show();
		}
	}
	
	
	/**
	 * Single-button notice with server text; used when the fee count reports status -95 or 0.
	 */
	private void showHintFromRechargeMoneyAgain(final String hint) {
		if (hintAgainShowAlert == null || !hintAgainShowAlert.isShowing()) {
			View contentView = LayoutInflater.from(this).inflate(
					R.layout.dialog_has_exist, null);

			hintAgainShowAlert = new Dialog(this, R.style.no_title);
			hintAgainShowAlert.setContentView(contentView);
			Window dialogWindow = hintAgainShowAlert.getWindow();
			dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			dialogWindow.setGravity(Gravity.CENTER);
			lp.width = LayoutParams.MATCH_PARENT;
			lp.height = LayoutParams.WRAP_CONTENT;
			dialogWindow.setAttributes(lp);
			TextView tv_title = (TextView) contentView
					.findViewById(R.id.tv_title);
			tv_title.setText("提醒");
			TextView tv_hint = (TextView) contentView.findViewById(R.id.tv_hint);
			tv_hint.setText(hint);
			Button btn_sure = (Button) contentView.findViewById(R.id.btn_sure);
			btn_sure.setText("确定");
			btn_sure.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					hintAgainShowAlert.dismiss();
				}
			});
			hintAgainShowAlert.show();
		}
		
	}
	

	@Override
	public void onSuccess(String apiUrl, int statusCode, String responseString) {
		// Replies flagged by isResStrError get no handling in this method.
		if (!CommonCheckUtil.isResStrError(responseString)) {
			JSONObject parseObject = JSON.parseObject(responseString);
			if (apiUrl != null && parseObject != null) {
				Integer status = parseObject.getInteger("status");
				String detail = parseObject.getString("detail");
				// Dispatch is by substring, so order matters: the generic "productId" test must
				// stay after the four specific endpoints, and it excludes guess.do by the word
				// "guess"; anything unmatched goes to the initial product-list handler.
				if (apiUrl
						.contains(HostConstants.CUTDOWN_HOST + "hw-cut-app-web/cutProduct/showCutProductDistanceStartTime.do")) { // 商品开始倒计时
					onRefreshProductActivityStartTime(parseObject, status);
				} else if (apiUrl
						.contains(HostConstants.CUTDOWN_HOST + "hw-cut-app-web/cutProduct/showCutProductDistanceEndTime.do")) { // 商品结束倒计时
					onRefreshProductActivityEndTime(parseObject, status);
				} else if (apiUrl
						.contains(HostConstants.ACCOUNT_HOST + "hw-account-web/koalaCoin/checkBalance.do")) { // 考拉币是否够
					onRefreshCheckKaoLaBiIsEnough(parseObject, status, detail);
				} else if (apiUrl
						.contains(HostConstants.CUTDOWN_HOST + "hw-cut-app-web/cutLow/countFee.do")) { // 根据砍的金额,算出扣的考拉币
					onRefreshCountFee(parseObject, status, detail);
				} else if (apiUrl != null && apiUrl.contains("productId") && !apiUrl.contains("guess")) { // 商品砍价过程
																											// 刷新头部和砍价列表
					onRefreshCutPriceHistory(parseObject, status);
				} else if (apiUrl
						.contains(HostConstants.CUTDOWN_HOST + "hw-cut-app-web/cutLow/guess.do")) { // 提交砍价
					onCutPriceRefresh(parseObject, status, detail);
				} else { // 请求头部和列表的信息
					// 获取商品列表
					onFristGetProductData(parseObject, status);
				}
			}
		}
	}

	/**
	 * 获取商品开始活动倒计时
	 * 
	 * @param parseObject
	 * @param status
	 */
	private void onRefreshProductActivityStartTime(JSONObject parseObject,
			Integer status) {
		String data = parseObject.getString("data");
		dimissDialog();
		// Status values other than -95, 0 and 1 only close the loading dialog. setTime gets false
		// here and true in the end-time handler, telling the view which kind of countdown it runs.
		switch (status) {
		case -95:
		case 0:
			showReloadView("请求失败");
			break;
		case 1:
			mCheapProductHeadView.cpdv_detail_photo.setTime(data,
					this, false);
			showNormalView();
			break;
		}
	}

	/**
	 * 获取商品活动结束倒计时
	 * 
	 * @param parseObject
	 * @param status
	 */
	private void onRefreshProductActivityEndTime(JSONObject parseObject,
			Integer status) {
		String data = parseObject.getString("data");
		dimissDialog();
		switch (status) {
		case -95:
		case 0:
			showReloadView("请求失败");
			break;
		case 1:
			// A negative remaining time means the product's bidding already ended, so the whole
			// list is requested again with no product id instead of starting a countdown; data
			// must parse as a number.
			if (Double.parseDouble(data) < 0) { // 倒计时时间 小于0,重新获取商品列表
				lastProductId = null;
				ServiceCircleClient.getKanJiaBaoList(
						CheapProductHistoryActivity.this, btrh, "1",
						lastProductId, UserCache.getUser().getKey());
			} else {
				mCheapProductHeadView.cpdv_detail_photo.setTime(data,
						this, true);
			}
			showNormalView();
			break;
		}
	}
    /**
     * 查询钱考拉币是否够
     * @param parseObject
     * @param status
     * @param detail
     */
	private void onRefreshCheckKaoLaBiIsEnough(JSONObject parseObject,
			Integer status, String detail) { 
	    int data = parseObject.getIntValue("data");
        String amount = parseObject.getString("amount");
        int isSet = parseObject.getIntValue("isSetPass");
		// Third step of the submit chain. data 0: isSetPass 1 opens the pay confirm dialog, any
		// other value the set-password prompt. data 2 shows the server detail, data 1 or 3 opens
		// the recharge prompt.
		switch (status) {
		case -95:
		case 0:
			dimissDialog();
			showReloadView("请求失败");
			break;
		case 1:
			//查询支付方式
			if(data == 0){//钱包支付
				if(isSet == 1){
				  showDialogHintForRecharge();
	            }else{
	              showDialogSetPassword();
	            }
			}else if(data == 2){ //网络错误
				dimissDialog();
				CommonToastUtil.showLong(detail);
			}else if(data == 1 || data == 3){ //充值
				dimissDialog();
				showDialogHintForNotEnough(amount);
			}
			break;
		}
	}

	/**
	 * 根据砍的金额,算出扣多少个考拉币
	 * 
	 * @param parseObject
	 * @param status
	 * @param detail
	 */
	private void onRefreshCountFee(JSONObject parseObject, Integer status,
			String detail) {
		dimissDialog();
		switch (status) {
		case -95:
		case 0:
			// A failed fee count shows the server detail in a notice rather than the reload view.
			showHintFromRechargeMoneyAgain(detail);
			break;
		case 1:
			showNormalView();
			
			// Second step: the fee is rounded to a whole number by DecimalFormat("0"), which
			// rounds half-even, so "2.5" becomes 2 and "3.5" becomes 4; null or empty becomes "0".
			cutFee =  parseObject.getString("data");
			
			if(cutFee != null && cutFee.length() > 0){
			 DecimalFormat df=new DecimalFormat("0");
			 cutFee = df.format(Double.parseDouble(cutFee)); 
			}else{
			 cutFee = "0";
			}
            // Sends the formatted fee to the balance check, whose reply goes to
            // onRefreshCheckKaoLaBiIsEnough.
            ServiceCircleClient.getCheckKaolabiIsEnough(getApplicationContext(), btrh, UserCache.getUser().getUserid(), cutFee, UserCache.getUser().getKey());
			break;
		}
	}

	/**
	 * 商品砍价过程 刷新头部和砍价列表
	 * 
	 * @param parseObject
	 * @param status
	 */
	private void onRefreshCutPriceHistory(JSONObject parseObject, Integer status) {
		switch (status) {
		case -95:
		case 0:
			dimissDialog();
			showReloadView("请求失败");
			break;
		case 1:
			showNormalView();
			// data carries both the bid records and the product list; the records always replace
			// the current ones.
			String data = parseObject.getString("data");
			JSONObject mDetailData = JSON.parseObject(data);
			JSONArray cutLowGuessPriceAssembleDtoList = JSONObject
					.parseArray(mDetailData
							.getString("cutLowGuessPriceAssembleDtoList"));
			JSONArray productDtoList = JSONObject.parseArray(mDetailData
					.getString("productDtoList"));
			if (mCheapProductHistorys != null) {
				mCheapProductHistorys.clear();
			}

			// 头部列表取值
			if (cutLowGuessPriceAssembleDtoList != null
					&& cutLowGuessPriceAssembleDtoList.size() > 0) {
				for (int i = 0; i < cutLowGuessPriceAssembleDtoList.size(); i++) {
					JSONObject content = cutLowGuessPriceAssembleDtoList
							.getJSONObject(i);
					MyCheapProductHistoryObj mMyCheapProductHistoryObj = CommonFastjsonUtil
							.strToBean(content.toString(),
									MyCheapProductHistoryObj.class);
					mCheapProductHistorys.add(mMyCheapProductHistoryObj);
				}
			}
			// 顶部产品图片轮播
			if ((mCheapProductListObjs != null
					&& mCheapProductListObjs.size() == 0)
					|| needRefreshLastProductId != null) {
				if (mCheapProductListObjs != null
						&& mCheapProductListObjs.size() > 0) {
					mCheapProductListObjs.clear();
				}

				if (productDtoList != null && productDtoList.size() > 0) {
					position = 0;
					for (int i = 0; i < productDtoList.size(); i++) {
						JSONObject content = productDtoList.getJSONObject(i);
						CheapProductListObj mCheapProductListObj = CommonFastjsonUtil
								.strToBean(content.toString(),
										CheapProductListObj.class);
						// Only status 0 and 1 products are kept, so carousel indices refer to this
						// filtered list, not to productDtoList.
						if (mCheapProductListObj.getProductStatus() == 0
								|| mCheapProductListObj.getProductStatus() == 1) {
							mCheapProductListObjs.add(mCheapProductListObj);
						}
					}

					// Looks up the pending id in the filtered list; if it is absent position stays
					// 0, and if it appears twice the last match wins.
					if (needRefreshLastProductId != null) {
						for (int i = 0; i < mCheapProductListObjs.size(); i++) {
							CheapProductListObj mCheapProductListObj = mCheapProductListObjs
									.get(i);
							if (needRefreshLastProductId
									.equals(mCheapProductListObj.getId())) {
								position = i;
							}
						}
					}

					// With an empty filtered list, position 0 equals size 0 and is set to 0.
					if (position == mCheapProductListObjs.size()) { // 越界时显示第一个
						position = 0;
					}

					if (mCheapProductListObjs.size() > 0) {
						mCheapProductListObj = mCheapProductListObjs.get(position);
						mCheapProductHeadView.setLowestPrice(mCheapProductListObj);
					}
				}

				refreshProductList();

				if (needRefreshLastProductId != null) {
					needRefreshLastProductId = null;
					// The selection is posted so it runs after setPhoto's update already queued on
					// the carousel; position is then reset for the next rebuild.
					mCheapProductHeadView.gallery_product_photo
							.post(new Runnable() {
								@Override
								public void run() {
									mCheapProductHeadView.gallery_product_photo
											.setSelection(position);
									position = 0;
								}
							});
				}

				// Set by onStartRefresh: re-evaluates the now selected product, which requests its
				// end countdown if its status is now 1.
				if (isNeedRefreshProductStartStatus) {
					isNeedRefreshProductStartStatus = false;
					productActivityStatus();
				}
			}
			// Redraws the records and closes the loading dialog; onNoActivity then shows the empty
			// view if no eligible product remains.
			refreshCutPriceList(true);
			onNoActivity();
			break;
		}
	}

	/**
	 * 提交砍价
	 * 
	 * @param parseObject
	 * @param status
	 * @param detail
	 */
	private void onCutPriceRefresh(JSONObject parseObject, Integer status,
			String detail) {
		dimissDialog();
		// -95 shows the reload view, 0 shows the server detail as a toast, and 1 is a successful
		// bid.
		switch (status) {
		case -95:
			dimissDialog();
			showReloadView("请求失败");
			break;
		case 0:
			dimissDialog();
			CommonToastUtil.showLong(detail);
			break;
		case 1: // 砍价成功
			CommonToastUtil.showLong("砍价成功");
			showNormalView();
			String data = parseObject.getString("data");
			final MyCheapProductHistoryObj mMyCheapProductHistoryObj = CommonFastjsonUtil
					.strToBean(data, MyCheapProductHistoryObj.class);
			mCheapProductHistorys.add(mMyCheapProductHistoryObj);
			// The new record is added and the list sorted newest first by createTime parsed as a
			// long, so 20 sorts before 10; a non-numeric createTime throws.
			Collections.sort(mCheapProductHistorys,
					new Comparator<MyCheapProductHistoryObj>() {
						@Override
						public int compare(MyCheapProductHistoryObj lhs,
								MyCheapProductHistoryObj rhs) {
							long date1 = Long.parseLong(lhs.getCreateTime());
							long date2 = Long.parseLong(rhs.getCreateTime());
							return date1 > date2 ? -1 : (date1 < date2 ? 1 : 0);
						}
					});
			mCheapProductHeadView.et_price.setText("");
			refreshCutPriceList(true);
			// Requests the list again for the same product, and meanwhile opens the bid result
			// screen with the new record as an extra.
			ServiceCircleClient.getKanJiaBaoList(
					CheapProductHistoryActivity.this, btrh, "1", lastProductId,
					UserCache.getUser().getKey());

			Intent mIntent = new Intent(CheapProductHistoryActivity.this,
					BargainActivity.class);
			mIntent.putExtra("mMyCheapProductHistoryObj",
					mMyCheapProductHistoryObj);
			startActivity(mIntent);
			break;
		}
	}

	/**
	 * 第一次请求商品详情信息
	 * 
	 * @param parseObject
	 * @param status
	 */
	private void onFristGetProductData(JSONObject parseObject, Integer status) {
		dimissDialog();
		switch (status) {
		case -95:
		case 0:
			showReloadView("请求失败");
			break;
		case 1:
			showNormalView();
			String data = parseObject.getString("data");
			JSONObject mDetailData = JSON.parseObject(data);
			JSONArray cutLowGuessPriceAssembleDtoList = JSONObject
					.parseArray(mDetailData
							.getString("cutLowGuessPriceAssembleDtoList"));
			JSONArray productDtoList = JSONObject.parseArray(mDetailData
					.getString("productDtoList"));

			// Unlike the refresh handler, this always clears and rebuilds both lists and selects
			// the first eligible product.
			if (mCheapProductHistorys != null) {
				mCheapProductHistorys.clear();
			}

			if (mCheapProductListObjs != null) {
				mCheapProductListObjs.clear();
			}

			// 头部列表取值
			if (cutLowGuessPriceAssembleDtoList != null
					&& cutLowGuessPriceAssembleDtoList.size() > 0) {
				for (int i = 0; i < cutLowGuessPriceAssembleDtoList.size(); i++) {
					JSONObject content = cutLowGuessPriceAssembleDtoList
							.getJSONObject(i);
					MyCheapProductHistoryObj mMyCheapProductHistoryObj = CommonFastjsonUtil
							.strToBean(content.toString(),
									MyCheapProductHistoryObj.class);
					mCheapProductHistorys.add(mMyCheapProductHistoryObj);
				}
			}
			
			// 顶部产品图片轮播
			if (productDtoList != null && productDtoList.size() > 0) {
				for (int i = 0; i < productDtoList.size(); i++) {
					JSONObject content = productDtoList.getJSONObject(i);
					CheapProductListObj mCheapProductListObj = CommonFastjsonUtil
							.strToBean(content.toString(),
									CheapProductListObj.class);
					if (mCheapProductListObj.getProductStatus() == 0
							|| mCheapProductListObj.getProductStatus() == 1) {
						mCheapProductListObjs.add(mCheapProductListObj);
					}
				}
				
				// With no eligible product, mCheapProductListObj keeps its earlier value and
				// onNoActivity shows the empty view.
				if (mCheapProductListObjs.size() > 0) {
					mCheapProductListObj = mCheapProductListObjs.get(0);
					mCheapProductHeadView.setLowestPrice(mCheapProductListObj);
				}
			}
			
			refreshProductList();
			refreshCutPriceList(true);
			
			onNoActivity();
			break;
		}
	}

	/**
	 * 控制商品详情无活动时缺省图
	 */
	private void onNoActivity() {
		dimissDialog();
		// No eligible product: shows the empty view and drops the bid records.
		if (mCheapProductListObjs != null
				&& mCheapProductListObjs.size() == 0) {
			showEmptyViewNoData("暂无商品");
			hasGood = false;
			
			mCheapProductHistorys.clear();
		} else {
			hasGood = true;
		}

	}

	/**
	 * 刷新列表
	 */
	private void refreshCutPriceList(boolean isNeedDissmissDialog) {
		if(isNeedDissmissDialog){
			dimissDialog();
		}
		// The adapter holds this same list, so a notify is enough to redraw; the header's no-data
		// state follows whether the list is empty.
		mMyCheapProductHistoryAdapter.notifyDataSetChanged();

		boolean nodata = false;
		if (mCheapProductHistorys != null && mCheapProductHistorys.size() > 0) {
			nodata = false;
		} else {
			nodata = true;
		}
		mCheapProductHeadView.setNoData(nodata);
	}

	/**
	 * 刷新轮播产品列表
	 */
	private void refreshProductList() {
		dimissDialog();
		// Hands the current filtered product list to the carousel.
		mCheapProductHeadView.setPhoto(mCheapProductListObjs);
	}

	@Override
	public void onFailure(String apiUrl, int statusCode, String responseString) {
		// A transport failure on any endpoint closes the loading dialog and shows the reload view.
		dimissDialog();
		showReloadView("请求失败");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Tells the header countdown view that this screen is being destroyed.
		mCheapProductHeadView.cpdv_detail_photo.onDestory();
	}

	@Override
	public void reload() {
		super.reload();
		showLoadingView();
		// Clears the pending status flag so a retry only reloads the list for the last product id.
		isNeedRefreshProductStartStatus = false;
		ServiceCircleClient.getKanJiaBaoList(CheapProductHistoryActivity.this,
				btrh, "1", lastProductId, UserCache.getUser().getKey());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A pending product id, from the launching intent or onStartRefresh, triggers a list
		// request for that product on each resume until a reply clears it; on first start this
		// runs alongside the request from onCreate.
		if(needRefreshLastProductId != null){
			ServiceCircleClient.getKanJiaBaoList(CheapProductHistoryActivity.this,
					btrh, "1", needRefreshLastProductId, UserCache.getUser().getKey());
		}
		
		//获取用户的余额
		requestForQueryWallet();
	}
	
	/** 
	 * 获取账户余额
	 */
	private void requestForQueryWallet() {
		// Wallet balance request made outside the btrh path, so its reply never reaches onSuccess
		// above; it is skipped when no network is available.
		RequestParams params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());

		if (CommonCheckUtil.isNetworkAvailable(this, false)) {
			KaoLaHttpClient.post(
					this,
					HostConstants.ACCOUNT_HOST + "/hw-account-web/wallets/balance.do",
					params, new HttpHandler() {

						org.json.JSONObject jsonObject;

						@Override
						public void onStart() {
							super.onStart();
						}

						@Override
						public void onSuccess(String responseString) {
							super.onSuccess(responseString);
							try {
								jsonObject = new org.json.JSONObject(
										responseString);
								int status = jsonObject.getInt("status");
								switch (status) {
								case 1:
									String amount;
									try {
										amount = jsonObject.getJSONObject(
												"data").getString("amount");
										// Status 1 caches the amount with two decimals, rounding
										// half-even, so "3.456" becomes 3.46; an empty or
										// unreadable amount becomes "0".
										if (CommonCheckUtil.isEmpty(amount)) {
											amount = "0";
										} else {
											DecimalFormat df = new DecimalFormat("0.00");
											amount = df.format(Double.parseDouble(amount));
										}
									} catch (Exception e) {
										amount = "0";
									}
									UserCache.getUser().setMoneyTotal(amount);
									break;
								}
							} catch (Exception e) {
								// Any other parse error is only printed, and the cached balance
								// keeps its earlier value.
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
	
	
	/** 
	 * 显示设置密码指引框
	 */
	private void showDialogSetPassword() {
		// Prompt shown when the balance check reports no pay password; confirming opens password
		// setup with justSetPassword true, and the user must submit the bid again afterwards.
		if (notSetPasswordShowAlert == null || !notSetPasswordShowAlert.isShowing()) {
			View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_passwd_not_setting, null);

			notSetPasswordShowAlert = new Dialog(this, R.style.no_title);
			notSetPasswordShowAlert.setContentView(contentView);
			Window dialogWindow = notSetPasswordShowAlert.getWindow();
			dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			dialogWindow.setGravity(Gravity.CENTER);
			lp.width = LayoutParams.MATCH_PARENT;
			lp.height = LayoutParams.WRAP_CONTENT;
			dialogWindow.setAttributes(lp);

			Button btn_sure = (Button) contentView.findViewById(R.id.btn_sure);
			Button btn_cancel = (Button) contentView.findViewById(R.id.btn_cancel);

			btn_sure.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					notSetPasswordShowAlert.dismiss();

					//设置支付密码
					Intent mIntent = new Intent(CheapProductHistoryActivity.this, Activity_WithdrawCash_Password_Setting1.class);
					mIntent.putExtra("justSetPassword", true);
					startActivity(mIntent);
				}
			});

			btn_cancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					notSetPasswordShowAlert.dismiss();
				}
			});

			notSetPasswordShowAlert.show();
		}
	
	}

	
	/**
	 * Created while the activity is constructed on the main thread, so mRun runs on the main
	 * thread.
	 */
	Handler mHandler=new Handler();
	Runnable mRun=new Runnable() {
		
		@Override
		public void run() {
			onShowInstruct2(mCheapProductHeadView.et_price);
		}
	};
	
	/**
	 * Runs the bid guide after 500 ms, so the price field's position on screen is read after that
	 * delay.
	 */
	private void showInstruct(){
		mHandler.postDelayed(mRun, 500);
	}
	
	
	/** 根据配置显示一次出价引导图
	 * @param parent
	 */
	private void onShowInstruct2(View parent) {
		// The guide shows once, since the preference is switched off after display. It is placed
		// 20 dp above the field's top edge: a field top of 600 px at density 2 gives y = 560.
		if(AppPref.getShowGameInstruction2(this)){
			int[] location = new int[2];
			parent.getLocationOnScreen(location);
			int pyz=CommonDeviceUtil.dip2px(MyApplication.getInstance(), 20);
			int y=location[1]-pyz;
			FullDialogCommon mFullDialogCommon=new FullDialogCommon(this);
			mFullDialogCommon.setXy2(y,R.drawable.instruction_pic03);
			mFullDialogCommon.onShow();
			AppPref.saveShowGameInstruction2(false);
		}
		
	}

}
