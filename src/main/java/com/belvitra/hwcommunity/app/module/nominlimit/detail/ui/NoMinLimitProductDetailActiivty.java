/*
 * Shows one product of the bargain-cutting feature: a header with product data and a countdown,
 * the user's own cut-price records below it in a list, and a bottom bar for entering and
 * submitting a cut price. Three controller requests (top data, price list, remaining times) each
 * have a finish flag and an ok flag, and setData shows content only when all three ok flags are
 * set. After an error, a successful cut or a successful share, only the parts whose ok flag was
 * reset are requested again. Sharing is coordinated through static flags on
 * ProductShareController, which onResume reads and then clears.
 */
package com.belvitra.hwcommunity.app.module.nominlimit.detail.ui;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.AppManager;
import com.belvitra.hwcommunity.app.common.callback.ResultCallListener;
import com.belvitra.hwcommunity.app.module.nominlimit.detail.adpter.NoMinLimitProductDetailAdapter;
import com.belvitra.hwcommunity.app.module.nominlimit.detail.bean.DetailListItemBean;
import com.belvitra.hwcommunity.app.module.nominlimit.detail.bean.DetailTopBean;
import com.belvitra.hwcommunity.app.module.nominlimit.detail.controller.NoMinLimitProductDetailController;
import com.belvitra.hwcommunity.app.module.nominlimit.detail.controller.ProductShareController;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.app.user.UserHelper;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonDeviceUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.utils.ImageUrlUtils;
import com.belvitra.hwcommunity.common.widget.IDialogListener;

import java.util.List;

/**
 * 疯狂砍价 商品详情
 */
public class NoMinLimitProductDetailActiivty extends BaseActivity implements
		View.OnClickListener {

	private ImageView backImageView;
	private ImageView shareImageView;
	private ListView detailListView;
	private ProductDetailHeadView headView1;
	private NoMinLimitProductDetailController controller;
	private String productId;
	private EditText priceEditText;
	private View submitLL;
	private TextView countTextView;
	private DetailTopBean detailTopBean;
	private int remainTimes;
	private ProductShareController shareController;
	private int hasShareCount;
	private View bottomRl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nominlimit_product_detai);
		// 初始化控制器
		this.productId = getIntent().getStringExtra("productId");
		controller = new NoMinLimitProductDetailController(this);
		shareController = new ProductShareController(this);
		// Cleared before the first onResume so a flag left set by an earlier screen does not
		// trigger an extra reload.
		ProductShareController.RELOAD_PRODUCT_DETAIL_REMAIN_TIME = false;
		initView();
		initHttp();
	}

	@Override
	protected void initToolbar() {
		hideToolBar();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// These static flags are shared by every instance, so each one is cleared right after it
		// is handled, which keeps a later resume from repeating the work.
		if(ProductShareController.SHARE_SUCCESS_CALL_BACK_ACTIVITY){
			shareController.HttpForShareCallBack(productId);
			ProductShareController.SHARE_SUCCESS_CALL_BACK_ACTIVITY = false;
		}
		
		if(ProductShareController.RELOAD_PRODUCT_DETAIL_REMAIN_TIME){
			reloadAfterShareSuccess();
			ProductShareController.RELOAD_PRODUCT_DETAIL_REMAIN_TIME  = false;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The header exists only after setData has run, so an activity that closes before its data
		// arrives has no timer to stop.
		if (headView1 != null) {
			headView1.resetTimerSchedule();
		}
	}

	private void initView() {
		backImageView =  (ImageView) this
				.findViewById(R.id.backImageView);
		backImageView.setOnClickListener(this);

		this.shareImageView = (ImageView) findViewById(R.id.shareImageView);
		this.shareImageView.setOnClickListener(this);
		
		detailListView = (ListView) this.findViewById(R.id.detailListView);
		priceEditText = (EditText) this.findViewById(R.id.priceEditText);
		
		// 限制金额最多两位小数，且只能有一个小数点
		priceEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Trims the last typed character when the text breaks the rule. Example: "1.234"
				// has the dot at 1 and length 5, and 5 - 1 >= 4, so it becomes "1.23"; a lone "."
				// becomes empty; "1.2." ends in a dot while "1.2" already holds one, so the second
				// dot is removed. Calling delete here fires the watcher again on the shorter text.
				String temp = s == null ? null : s.toString();
				if (s != null && s.length() != 0) {
					int posDot = temp.indexOf(".");
					int lenDot = temp.length();// 长度
					if ((temp.contains(".") && lenDot - posDot >= 4) || (temp.contains(".") && lenDot == 1)) {
						s.delete(lenDot - 1, lenDot);
					} else if (temp.endsWith(".") && temp.substring(0, lenDot - 1).contains(".")) {
						s.delete(lenDot - 1, lenDot);
					}
				}
			}
		});
		
		countTextView = (TextView) this.findViewById(R.id.countTextView);

		submitLL = this.findViewById(R.id.submitLL);
		bottomRl = this.findViewById(R.id.bottomRl);
		bottomRl.setVisibility(View.GONE);
	}

	/**
	 * 此方法只会调用一次
	 */
	private void initHttp() {
		// Full load used only at creation: every finish and ok flag is reset and all three
		// requests are sent, so setData will not accept a result until all of them report ok
		// again.
		dismissSetDialog();
		
		showLoading();
		
		detailTopBean = null;
		
		controller.resetRequest01Finish();
		controller.resetRequest02Finish();
		controller.resetRequest03Finish();
		controller.resetTopOk();
		controller.resetListOk();
		controller.resetQueryRemainTimesOk();
		
		// Top http
		RequestParams topParams = new RequestParams();
		topParams.put("productId", productId);
		topParams.put("source", "1");
		topParams.put("key", UserCache.getUser().getKey());
		topParams.put("userId", UserCache.getUser().getUserid());
		topParams.put("mobileNumber", UserCache.getUser().getTelephoneNum());

		controller.httpForTop(topParams);

		// List http
		RequestParams listParams = new RequestParams();
		listParams.put("productId", productId);
		listParams.put("key", UserCache.getUser().getKey());
		listParams.put("source", "1");
		
		controller.httpForMyPriceList(listParams);
		
		// time http
		RequestParams remainTimesParams = new RequestParams();
		remainTimesParams.put("productId", productId);
		remainTimesParams.put("key", UserCache.getUser().getKey());
		remainTimesParams.put("source", "1");
		controller.httpForRemainTimes(remainTimesParams);
	}

	/**
	 * 关闭 设置提醒对话框
	 */
	public void dismissSetDialog() {
		DialogFragment dialogFragment = (DialogFragment) getSupportFragmentManager().findFragmentByTag(
				"set_alarm_dialog");
		if (dialogFragment != null) {
			dialogFragment.dismiss();
		}
	}

	private void reloadEach() {
		showLoading();

		// Requests again only the parts whose ok flag is still false, so a partial failure does
		// not re-download data that already arrived.
		if (!controller.isTopOk()) {// top刷新逻辑
			detailTopBean = null;
			controller.resetRequest01Finish();
			// Top http
			RequestParams topParams = new RequestParams();
			topParams.put("productId", productId);
			topParams.put("source", "1");
			topParams.put("key", UserCache.getUser().getKey());
			topParams.put("userId", UserCache.getUser().getUserid());
			topParams.put("mobileNumber", UserCache.getUser().getTelephoneNum());
			controller.httpForTop(topParams);
		}

		if (!controller.isListOk()) {// list 刷新逻辑
			controller.resetRequest02Finish();
			// List http
			RequestParams listParams = new RequestParams();
			listParams.put("productId", productId);
			listParams.put("key", UserCache.getUser().getKey());
			listParams.put("source", "1");
			controller.httpForMyPriceList(listParams);
		}

		if (!controller.isQueryRemainTimesOk()) {// 剩余次数 刷新逻辑
			controller.resetRequest03Finish();
			// time http
			RequestParams remainTimeParams = new RequestParams();
			remainTimeParams.put("productId", productId);
			remainTimeParams.put("key", UserCache.getUser().getKey());
			remainTimeParams.put("source", "1");
			controller.httpForRemainTimes(remainTimeParams);
		}

	}

	/**
	 * After a cut, the input is cleared and the bottom bar hidden until setData shows it again;
	 * the list and remaining-times flags are reset so reloadEach fetches those two while the top
	 * data is kept.
	 */
	public void reloadAfterCutSuccess() {
		priceEditText.setText("");
		CommonDeviceUtil.hideInputSoftKey(this, priceEditText);
		bottomRl.setVisibility(View.GONE);
		controller.resetRequest02Finish();
		controller.resetRequest03Finish();
		controller.resetListOk();
		controller.resetQueryRemainTimesOk();
		reloadEach();
	}
	
	public void reloadAfterShareSuccess(){
		// After a share, the top data (which carries the share bonus count) and the remaining
		// times are fetched again, and the price list is kept.
		controller.resetRequest01Finish();
		controller.resetRequest03Finish();
		controller.resetTopOk();
		controller.resetQueryRemainTimesOk();
		reloadEach();
	}

	/*
	 * 设置数据
	 */
	public void setData(DetailTopBean detailTopBean,
			List<DetailListItemBean> dataList, int remainTimes, int hasShareCount) {
		
		// If any of the three parts failed, the whole page shows the error state, and its reload
		// goes through onReload to reloadEach.
		if(!controller.isListOk() || !controller.isTopOk() || !controller.isQueryRemainTimesOk()){
			setDataReload("网络打瞌睡了，稍后再试");
			return ;
		}
		
		showContent();
		// When a header already exists, its timer is stopped and the new bean takes the countdown
		// value the old bean had reached, so the visible countdown carries on from where it was
		// instead of jumping back to the freshly fetched remaining time.
		detailTopBean.setRealRemainMs(detailTopBean.getRemainMS());
		if (detailListView.getHeaderViewsCount() > 0 && headView1 != null) {
			detailListView.removeHeaderView(headView1);
			headView1.resetTimerSchedule();
			if (this.detailTopBean != null) {
				detailTopBean.setRealRemainMs(this.detailTopBean
						.getRealRemainMs());// 用上次请求的数据重置
			}
		}
		headView1 = new ProductDetailHeadView(this, detailTopBean);
		NoMinLimitProductDetailAdapter detailAdapter = new NoMinLimitProductDetailAdapter(
				dataList, this);
		detailListView.addHeaderView(headView1);
		detailListView.setAdapter(detailAdapter);
		
		if(null != dataList && !dataList.isEmpty()){
			headView1.setCutPriceRecordTitleText("我的砍价记录");
		}else{
			headView1.setCutPriceRecordTitleText("暂无砍价记录");
		}
		
		this.detailTopBean = detailTopBean;
		this.remainTimes = remainTimes;
		
		bottomRl.setVisibility(View.VISIBLE);
		setCutPriceButton(remainTimes);
		
		priceEditText.setHint(detailTopBean.getCutPriceHint());
		
		
		int shareCanBonusTimes = detailTopBean.getShareCount();
		this.hasShareCount = hasShareCount;
		
		//第一次进来检查现在的剩余次数
		if(remainTimes == 0 && hasShareCount <=0 && shareCanBonusTimes>0){
			alert("提示", "亲，砍价次数用完了，第一次分享可增加"+shareCanBonusTimes+"次砍价机会！！", "取消", "确定", new IDialogListener() {
				
				@Override
				public void onPositiveClick() {
					
				}
				
				@Override
				public void onNegativeClick() {
					showShareDialog();
				}
			});
		}
		
	}

	private void share() {
		// Does nothing until setData has stored the top data. A negative remaining count opens the
		// share dialog directly. Otherwise the user sees either the first-share bonus prompt (no
		// share yet and a bonus above zero) or the prompt saying this share earns nothing.
		if(detailTopBean != null){
			if(remainTimes < 0){
				showShareDialog();
				return ;
			}
			
			//检查是否分享过
			if(hasShareCount <=0 && detailTopBean.getShareCount().intValue()>0){
				if(hasShareCount <=0 && detailTopBean.getShareCount().intValue()>0){
					alert("提示", "第一次分享可增加" + detailTopBean.getShareCount() + "次砍价机会！！", "确定", "取消", new IDialogListener() {
						
						@Override
						public void onPositiveClick() {
							showShareDialog();
						}
						
						@Override
						public void onNegativeClick() {
							
						}
					});
				}else{
					showShareDialog();
				}
			}else{
				alert("提示", "一个人砍价不过瘾，快告诉其他父老乡亲（本次分享没有奖励）", "取消", "确定", new IDialogListener() {
					
					@Override
					public void onPositiveClick() {
						
					}
					
					@Override
					public void onNegativeClick() {
						showShareDialog();
					}
				});
			}
		}
	}
	
	private String getShareTitleOrContent(){
		// Builds the share text from the market price and product name of the last loaded top
		// data.
		return "原价"+detailTopBean.getMarketPrice()+"元的"+detailTopBean.getProductName()+"，1分钱砍砍砍！快来和我一起无底线！";
	}

	private void showShareDialog() {
		shareController.showShareDialog("考拉社区", getShareTitleOrContent(), 
				ImageUrlUtils.getFileUrl(detailTopBean.getSmallImg()), detailTopBean.getShareUrl());
	}

	/**
	 * 设置砍价按钮
	 */
	private void setCutPriceButton(int remainTimes) {
		// Maps the count to the button state: above zero it is enabled and shows the count (3
		// gives "(3次)"); zero disables it; a negative count keeps it enabled with no count shown.
		submitLL.setBackgroundResource(R.drawable.selector_btn_green_radiu);
		submitLL.setOnClickListener(this);
		if (remainTimes > 0) {
			submitLL.setEnabled(true);
			countTextView.setText("(" + remainTimes + "次)");
		} else if (remainTimes == 0) {
			countTextView.setText("");
			submitLL.setEnabled(false);
		} else {
			countTextView.setText("");
			submitLL.setEnabled(true);
		}
	}

	/**
	 * 设置提醒 按钮 文字
	 */
	public void setAlarmButtonTxt() {
		// Needs the header, so it may only be called after setData has created it.
		headView1.setAlarmButtonTxt();
	}

	public void setDataReload(String failStr) {
		showError(failStr);
	}

	/**
	 * 告知TopView 刷新
	 */
	public void notifyTopViewDataChanged() {
		// Posted to the UI thread so it can be called from any thread; formatData runs before the
		// alarm label is refreshed from the stored alarm settings.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				controller.formatData();
				setAlarmButtonTxt();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// This id belongs to the header view, which registers this activity as the click listener
		// of that view.
		case R.id.setAlarmTextView:
			controller.showAlarmSetDialog(this.productId);
			break;
		case R.id.backImageView:
			AppManager appManager = AppManager.getInstance();
			appManager.finishActivity(this);
			break;
		case R.id.shareImageView:
			share();
		break;
		case R.id.submitLL:
			// The input is read and checked only inside the access-check callback. Example: with a
			// lowest price of 5, entering "3" shows the hint toast and sends no request.
			UserHelper.checkAccessPermission(this, new ResultCallListener() {
				
				@Override
				public <T> void onResult(T... arg) {
					String inputText = priceEditText.getText().toString();
					if (CommonCheckUtil.isEmpty(inputText)) {
						CommonToastUtil.show("请输入砍价金额");
						return;
					}
					
					if (detailTopBean.getLowestPrice().floatValue() > Float.valueOf(priceEditText.getText().toString())) {
						CommonToastUtil.show(detailTopBean.getCutPriceHint());
						return;
					}
					
					// 查询费用Params
					RequestParams countFeeParams = new RequestParams();
					countFeeParams.put("productId", NoMinLimitProductDetailActiivty.this.productId);
					countFeeParams.put("cutPrice", priceEditText.getText().toString());
					countFeeParams.put("source", "1");
					countFeeParams.put("key", UserCache.getUser().getKey());

					// 砍价提交Params
					RequestParams cutParams = makeCutParams();
					controller.httpForCutPrice(countFeeParams, cutParams);
					
				}
			});
			
			break;
		}
	}

	//砍价提交参数
	private RequestParams makeCutParams() {
		RequestParams cutParams = new RequestParams();
		
		cutParams.put("productId", productId);
		cutParams.put("source", "1");
		cutParams.put("key", UserCache.getUser().getKey());
		cutParams.put("mobileNumber", UserCache.getUser().getTelephoneNum());
		cutParams.put("userId", UserCache.getUser().getUserid());
		cutParams.put("amt", priceEditText.getText().toString());
		
		// Concatenates the Android ID, IMEI and MAC address into one deviceInfo string, with no
		// separators.
		cutParams.put("deviceInfo", new StringBuilder(String.valueOf(CommonDeviceUtil
				.getAndroidId())).append(CommonDeviceUtil.getIMEI()).append(
						CommonDeviceUtil.getMacAddress(this)).toString());
		return cutParams;
	}

	@Override
	public void onReload() {
		reloadEach();
	}

}
