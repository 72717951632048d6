/*
 * Shows the detail screen for one purchase order. It reads an order id from the launching intent,
 * fetches the order from the server and fills the address, amount, time, parcel and pickup
 * sections from the response. initData rebuilds the screen each time: it stores the response in
 * mDetail, resets the parcel counters and clears the dynamic containers before initParcels,
 * initSelfPackage and initStatus add views; the label and color helpers and the click listeners
 * then read mDetail. For status 0 the toolbar gets a cancel action, a pay button appears and a
 * server-supplied remaining time drives a CountDownTimer. Express parcels look up tracking state
 * asynchronously and may report a status change back to the server.
 */
package com.belvitra.hwcommunity.app.module.me.indent;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.callback.ResultCallBack;
import com.belvitra.hwcommunity.app.common.widget.LineView;
import com.belvitra.hwcommunity.app.module.me.indent.bean.BeanIndentGrouponDetail;
import com.belvitra.hwcommunity.app.module.me.indent.bean.IGrouponActivityPackage;
import com.belvitra.hwcommunity.app.module.me.indent.bean.IGrouponDetailInfo;
import com.belvitra.hwcommunity.app.module.me.indent.bean.IGrouponExpressPackage;
import com.belvitra.hwcommunity.app.module.me.indent.bean.IGrouponSelfPackage;
import com.belvitra.hwcommunity.app.module.me.indent.bean.IGrouponVillageSendPackage;
import com.belvitra.hwcommunity.app.module.me.indent.bean.IndentGrouponDetail;
import com.belvitra.hwcommunity.app.module.me.indent.http.HttpIndent;
import com.belvitra.hwcommunity.app.module.me.indent.mail.MailStateInfo;
import com.belvitra.hwcommunity.app.module.me.indent.mail.QueryMailInfoListener;
import com.belvitra.hwcommunity.app.module.me.indent.mail.QueryMailInfoManager;
import com.belvitra.hwcommunity.app.module.me.indent.widget.IndentGrouponDetailGroup;
import com.belvitra.hwcommunity.app.module.me.indent.widget.IndentGrouponDetailParcelItem;
import com.belvitra.hwcommunity.app.module.shopping.ShoppingManager;
import com.belvitra.hwcommunity.app.module.shopping.ShoppingPerform;
import com.belvitra.hwcommunity.app.module.shopping.bean.BeanShoppingCartInfo;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;
import com.belvitra.hwcommunity.common.http.bean.RespString;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonDeviceUtil;
import com.belvitra.hwcommunity.common.utils.CommonResourceUtil;
import com.belvitra.hwcommunity.common.utils.CommonTimeUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.utils.LogUtil;
import com.belvitra.hwcommunity.common.utils.NumberUtil;
import com.belvitra.hwcommunity.common.widget.IDialogListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class IndentShoppingDetailAct extends BaseActivity implements OnClickListener{
	/**
	 * Starts empty and is replaced only by a non-empty intent extra; every server call in this
	 * screen sends it.
	 */
	private String orderId = "";
	private LinearLayout mParcelLin;
	private TextView mAddress_name;
	private TextView mAddress_Phone;
	private TextView mAddress_address;
	private LinearLayout mParcels;
	private LinearLayout mWaits;
	private RelativeLayout mParcelsRl;
	private TextView mParcelNumber;
	private LinearLayout mGoodsInfos;
	
	private TextView mPrice;
	private TextView mPostage;
	private RelativeLayout mRealPayRl;
	private TextView mRealPay;
	private TextView mRemark;
	
	private LinearLayout mOrderDetailLin;
	private TextView mOrderNumber;
	private TextView mDate;
	private TextView mPayDate;
	private TextView mRefundDate;
	private LinearLayout mOrderNumberLin;
	private RelativeLayout mDateLin;
	private RelativeLayout mPayDateLin;
	private RelativeLayout mRefundDateLin;
	private Button mBtnPay;
	private RelativeLayout mStatusRl;
	private TextView mStatusTv;
	private TextView mCloseText;
	private TextView mCountdownDate;
	private TextView timeTv;
	/**
	 * At most one countdown runs: it is cancelled before a new one starts, when the status is
	 * re-applied, and in onDestroy.
	 */
	private CountDownTimer timer;
	private ImageView seiviceTel;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Views are bound before the intent is read, because the detail response is written
		// straight into these views.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.indent_act_shopping_detail);
		setTitle("订单详情");
		showLoading();
		bindViews();
		getIntentData(getIntent());
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Reloads for the new id. If the new intent has no id, the error state is shown and the
		// previous orderId stays stored.
		getIntentData(intent);
	}
	
	/**
	 * 判断orderId是否存在
	 * @param intent
	 */
	private void getIntentData(Intent intent) {
		String id = intent.getStringExtra("orderId");
		// A null or empty id sends no request and shows the error state instead.
		if (!CommonCheckUtil.isEmpty(id)) {
			orderId = id;
			showLoading();
			getGrouponDetail();
		} else {
			showError();
		}
	}
	
	/**
	 * The extra key must match the one read in getIntentData, or the screen opens in the error
	 * state.
	 */
	public static Intent getIntent(Context context, String orderId) {
		Intent intent = new Intent(context, IndentShoppingDetailAct.class);
		intent.putExtra("orderId", orderId);
		return intent;
	}
	
	/**
	 * 获取控件
	 */
	private void bindViews() {
		mParcelLin = (LinearLayout) findViewById(R.id.indent_act_groupon_detail_parcelLin);
		mAddress_name = (TextView) findViewById(R.id.indent_act_groupon_detail_address_name);
		mAddress_Phone = (TextView) findViewById(R.id.indent_act_groupon_detail_address_Phone);
		mAddress_address = (TextView) findViewById(R.id.indent_act_groupon_detail_address_address);
		mParcels = (LinearLayout) findViewById(R.id.indent_act_groupon_detail_parcels);
		mWaits = (LinearLayout) findViewById(R.id.indent_act_groupon_detail_waits);
		mParcelsRl = (RelativeLayout) findViewById(R.id.indent_act_groupon_detail_parcelsRl);
		mParcelNumber = (TextView) findViewById(R.id.indent_act_groupon_detail_parcelNumber);
		mGoodsInfos = (LinearLayout) findViewById(R.id.indent_act_groupon_detail_goodsInfos);
		
		mPrice = (TextView) findViewById(R.id.indent_act_groupon_detail_price);
		mPostage = (TextView) findViewById(R.id.indent_act_groupon_detail_postage);
		mRealPayRl = (RelativeLayout) findViewById(R.id.indent_act_groupon_detail_realPayRl);
		mRealPay = (TextView) findViewById(R.id.indent_act_groupon_detail_realPay);
		mRemark = (TextView) findViewById(R.id.indent_act_groupon_detail_remark);
		
		mOrderDetailLin = (LinearLayout) findViewById(R.id.indent_act_groupon_detail_orderDetailLin);
		mOrderNumber = (TextView) findViewById(R.id.indent_act_groupon_detail_orderNumber);
		mDate = (TextView) findViewById(R.id.indent_act_groupon_detail_date);
		mPayDate = (TextView) findViewById(R.id.indent_act_groupon_detail_payDate);
		mRefundDate = (TextView) findViewById(R.id.indent_act_groupon_detail_refundDate);
		
		mOrderNumberLin = (LinearLayout) findViewById(R.id.indent_act_groupon_detail_orderNumberLin);
		mDateLin = (RelativeLayout) findViewById(R.id.indent_act_groupon_detail_dateRl);
		mPayDateLin = (RelativeLayout) findViewById(R.id.indent_act_groupon_detail_payDateLin);
		mRefundDateLin = (RelativeLayout) findViewById(R.id.indent_act_groupon_detail_refundDateLin);
		
		mBtnPay = (Button) findViewById(R.id.indent_act_groupon_detail_btnPay);
		mStatusRl = (RelativeLayout) findViewById(R.id.indent_act_groupon_detail_statusRl);
		mStatusTv = (TextView) findViewById(R.id.indent_act_groupon_detail_status);
		mCloseText = (TextView) findViewById(R.id.indent_act_groupon_detail_closeText);
		mCountdownDate = (TextView) findViewById(R.id.indent_act_groupon_detail_countdownDate);
	}
	
	/**
	 * Set only by initData. The status helpers and listeners below dereference it, so they assume
	 * a detail has already loaded.
	 */
	private IndentGrouponDetail mDetail;
	/**
	 * Running totals for the parcel header. mParcelCount also numbers the express parcels in the
	 * order they are added.
	 */
	private int mParcelCount = 0;
	private int mParcelItemCount = 0;
	/**
	 * 数据处理
	 * @param data IndentGrouponDetail
	 */
	private void initData(IndentGrouponDetail data) {
		mDetail = data;
		// Resets the counters and clears the containers because a reload calls initData again;
		// otherwise the counts and views would pile up.
		mParcelCount = 0;
		mParcelItemCount = 0;
		mParcels.removeAllViews();
		mWaits.removeAllViews();
		mGoodsInfos.removeAllViews();
		//订单金额
		mPrice.setText("￥"+data.getOrderAmountStr());
		//配送费
		if (data.getPostage() > 0) {
			mPostage.setText("￥"+data.getPostage().toString());
		} else {
			mPostage.setText("免邮");
		}
		//实付金额
		if (data.getPayMoney() == null) {
			mRealPayRl.setVisibility(View.GONE);
		} else {
			mRealPay.setText("￥"+NumberUtil.conversion(data.getPayMoney().doubleValue()));
		}
		//备注
		mRemark.setText(data.getRemarkStr());
		//订单编号
		if (!CommonCheckUtil.isEmpty(data.getOrderCodeStr())) {
			mOrderNumber.setText(data.getOrderCodeStr());
		} else {
			mOrderNumberLin.setVisibility(View.GONE);
		}
		//订单时间
		if (!CommonCheckUtil.isEmpty(data.getCreateTimeStr())) {
			mDate.setText(data.getCreateTimeStr());
		} else {
			mDateLin.setVisibility(View.GONE);
		}
		//付款时间
		if (!CommonCheckUtil.isEmpty(data.getPayTimeStr())) {
			mPayDate.setText(data.getPayTimeStr());
		} else {
			mPayDateLin.setVisibility(View.GONE);
		}
		//发货时间
		if (!CommonCheckUtil.isEmpty(data.getSendGoodsTimeStr())) {
			mRefundDate.setText(data.getSendGoodsTimeStr());
		} else {
			mRefundDateLin.setVisibility(View.GONE);
		}
		//订单状态
		initOrderStatusStr();
		//包裹列表
		initParcels();
		//自提
		initSelfPackage();
		//订单状态
		initStatus();
	}
	
	/**
	 * 订单状态
	 */
	private void initStatus() {
		// The pay button is hidden first, so only status 0 shows it. A running timer is cancelled
		// so a reload cannot leave two countdowns updating the same view.
		mBtnPay.setVisibility(View.GONE);
		if (timer != null) {
			timer.cancel();
		}
		switch (mDetail.getOrderStatus()) {
		case 0:
			// Unpaid orders get the cancel-order text action and a countdown fetched from the
			// server.
			onCreateMenu(true);
			httpForTimeRemaining();
			mBtnPay.setVisibility(View.VISIBLE);
			mBtnPay.setOnClickListener(this);
			break;
		case 1:
			// Every status other than 0 ends up with the customer-service phone button in the
			// toolbar.
			onCreateMenu(false);
		case 2:
			onCreateMenu(false);
		case 3:
			onCreateMenu(false);
			break;
		case 4:
			onCreateMenu(false);
			break;
		default:
			onCreateMenu(false);
			break;
		}
	}
	/**
	 * 获取剩余时间
	 */
	private void httpForTimeRemaining() {
		IndentPerform.getBuyOrderCountDownTime(getContext(), orderId, new ResultCallBack<String>() {
			@Override
			public void onResult(String data) {
				// A null result starts no countdown, and the date view keeps whatever it showed
				// before.
				if (data != null) {
					setTopTime(data);
				}
			}
		});
	}
	
	/**
	 * 设置倒计时
	 * @param data
	 */
	private void setTopTime(String data) {
		long millis = 0;
		// Text that does not parse leaves millis at 0, so the order is treated as expired and the
		// close dialog appears.
		try {
			millis = Long.parseLong(data);
		} catch (Exception e) {
			LogUtil.e(TAG, e.getMessage());
		}
		if (millis <= 0) {
			orderColos();
			return;
		}
		// Adds 5000 ms before the timer starts. For example, a reply of "60000" gives a 65000 ms
		// timer ticking once per second.
		millis += 5000;
		if (mCountdownDate != null) {
			mCountdownDate.setCompoundDrawablesWithIntrinsicBounds(CommonResourceUtil.getDrawable(R.drawable.icon_order_time), null, null, null);
			// Replaces any countdown already running from an earlier response.
			if (timer != null) {
				timer.cancel();
			}
			timer = new CountDownTimer(millis, 1000) {
				public void onTick(long millisUntilFinished) {
					mCountdownDate.setText(CommonTimeUtil
							.formatLongToHHMM(millisUntilFinished));
				}

				public void onFinish() {
					// The catch covers the dialog being shown after the activity window has gone,
					// which Android reports as BadTokenException.
					try {
						orderColos();
					} catch (WindowManager.BadTokenException e) {
						LogUtil.e(TAG, e.getMessage());
					}
				}
			};
			timer.start();
		}
	}
	
	/**
	 * 订单关闭
	 */
	private void orderColos() {
		// In the negative-click callback, the static flag asks IndentManagerAct to refresh its
		// data before this screen closes.
		alert("提示", "订单超时，已被关闭", "", "确定", new IDialogListener() {
			@Override
			public void onPositiveClick() {}
			@Override
			public void onNegativeClick() {
				IndentManagerAct.isNeedRefreshData = true;
				finish();
			}
		});
	}
	
	/**
	 * 商品列表、自提
	 */
	private void initSelfPackage() {
		IGrouponSelfPackage selfPackage = mDetail.getSelfPackageDto();
		IGrouponActivityPackage activityPackage = mDetail.getActivityPackageDto();
		// A package is drawn only when its detail list is non-empty. Each one gets an 8-high
		// separator and a group headed by its pickup address.
		if (selfPackage != null && selfPackage.getSelfPackageDetailDtoList() != null && selfPackage.getSelfPackageDetailDtoList().size() > 0) {
			LineView detailLineView = new LineView(getContext());
			detailLineView.setBackgroundResource(R.color.common_bg_content);
			detailLineView.setViewHeight(8);
			mGoodsInfos.addView(detailLineView);
			IndentGrouponDetailGroup detailGroup = new IndentGrouponDetailGroup(getContext());
			detailGroup.setData("自提地址:"+selfPackage.getAddress(), selfPackage.getSelfPackageDetailDtoList());
			// The label and color come from the package status, except that an order in status 0
			// forces both to the unpaid values.
			detailGroup.setStatus(getSelfPackage(selfPackage.getStatus()), Color.parseColor(getSelfPackageColor(selfPackage.getStatus())));
			mGoodsInfos.addView(detailGroup);
		}
		if (activityPackage != null && activityPackage.getActivityPackageDetailDtoList() != null && activityPackage.getActivityPackageDetailDtoList().size() > 0) {
			LineView detailLineView = new LineView(getContext());
			detailLineView.setBackgroundResource(R.color.common_bg_content);
			detailLineView.setViewHeight(8);
			mGoodsInfos.addView(detailLineView);
			IndentGrouponDetailGroup detailGroup = new IndentGrouponDetailGroup(getContext());
			detailGroup.setData("自提地址:"+activityPackage.getAddress(), activityPackage.getActivityPackageDetailDtoList());
			detailGroup.setStatus(getSelfPackage(activityPackage.getStatus()), Color.parseColor(getSelfPackageColor(activityPackage.getStatus())));
			mGoodsInfos.addView(detailGroup);
		}
	}
	
	/**
	 * 小区包裹、待配送、配送地址
	 */
	private void initParcels() {
		List<IGrouponExpressPackage> expressPackages = mDetail.getExpressPackageList();
		IGrouponVillageSendPackage villageSendPackages = mDetail.getVillageSendPackageDto();
		List<IGrouponDetailInfo> waitSends = mDetail.getWaitSendDtoList();
		// The section is shown if any of express parcels, a village package with goods, or waiting
		// items exist; otherwise the whole parcel block is hidden.
		if ((expressPackages != null && expressPackages.size() > 0) || (villageSendPackages != null && villageSendPackages.getGoodsCount() > 0) || (waitSends != null && waitSends.size() > 0)) {
			// Both parcel views start hidden and are made visible again only by the branches that
			// add views to them.
			mParcelsRl.setVisibility(View.GONE);
			mParcels.setVisibility(View.GONE);
			//快递包裹
			if (expressPackages != null && expressPackages.size() > 0) {
				mParcelsRl.setVisibility(View.VISIBLE);
				addExpressView(expressPackages);
			}
			//小区配送
			if (villageSendPackages != null && villageSendPackages.getGoodsCount() > 0) {
				mParcelsRl.setVisibility(View.VISIBLE);
				addVillageSend(villageSendPackages);
			}
			//待配送
			if (waitSends != null && waitSends.size() > 0) {
				// Waiting items go to the separate mWaits container and do not count toward the
				// parcel totals.
				addWaitSend(waitSends);
			} else {
				mWaits.setVisibility(View.GONE);
			}
			//配送地址
			mAddress_name.setText(mDetail.getNameStr());
			mAddress_Phone.setText(mDetail.getMobile());
			mAddress_address.setText(mDetail.getAddress());
			//设置个数
			if (mParcelItemCount != 0) {
				mParcelNumber.setText( new StringBuilder(String.valueOf(mParcelCount)).append("个").append("(共").append(mParcelItemCount).append("件商品)").toString());
			} else {
				mParcelNumber.setText("");
			}
		} else {
			mParcelLin.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 快递包裹
	 */
	private void addExpressView(List<IGrouponExpressPackage> expressPackages) {
		// Adds one item per express package. The running mParcelCount gives the labels "包裹1",
		// "包裹2" and so on.
		for (int i = 0; i < expressPackages.size(); i++) {
			final IndentGrouponDetailParcelItem indentGrouponDetailParcelIte = new IndentGrouponDetailParcelItem(getContext());
			final IGrouponExpressPackage expressPackage = expressPackages.get(i);
			mParcelCount++;
			ArrayList<String> imgs = getImages(expressPackage.getOrderImg());
			String count = "";
			// A null goods count leaves the count text empty and adds nothing to mParcelItemCount.
			if (expressPackage.getGoodsCount() != null) {
				count = "共"+expressPackage.getGoodsCount().toString()+"件";
				mParcelItemCount += expressPackage.getGoodsCount();
			}
			// getImages pads its list to at least three entries, so indices 0 to 2 exist even for
			// a missing image string.
			indentGrouponDetailParcelIte.setData("包裹"+mParcelCount, imgs.get(0), imgs.get(1), imgs.get(2), count);
			// Starts an asynchronous tracking lookup; the item's status text is filled in later by
			// the callback.
			setExpressNumber(expressPackage.getDeliveryNum(), indentGrouponDetailParcelIte);
			indentGrouponDetailParcelIte.setParcelLinClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the parcel screen with this package's delivery number, id, count text
					// and label, the order id, a fixed type "4" and a true flag.
					startActivity(IndentShoppingParcelAct.getIntent(getContext(), expressPackage.getDeliveryNum(), expressPackage.getPackageIdStr(), 
							expressPackage.getGoodsCount() == null ? "" : expressPackage.getGoodsCount().toString(), indentGrouponDetailParcelIte.getName(), orderId, "4", true));
				}
			});
			mParcels.addView(indentGrouponDetailParcelIte);
		}
		mParcels.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 小区包裹信息
	 */
	private void addVillageSend(final IGrouponVillageSendPackage sendPackages) {
		final IndentGrouponDetailParcelItem indentGrouponDetailParcelIte = new IndentGrouponDetailParcelItem(getContext());
		// The village package is always a single item. Its goods count is non-null here because
		// the caller already checked that it is greater than zero.
		mParcelCount++;
		ArrayList<String> imgs = getImages(sendPackages.getOrderImgStr());
		String count = "共"+sendPackages.getGoodsCount().toString()+"件";
		mParcelItemCount += sendPackages.getGoodsCount();
		indentGrouponDetailParcelIte.setData("小区配送包裹", imgs.get(0), imgs.get(1), imgs.get(2), count);
		// When the order status is 0 the status shows the unpaid label, whatever the package
		// status is.
		indentGrouponDetailParcelIte.setStatusStr(getDeliveryStr(sendPackages.getStatus()), Color.parseColor(getSelfPackageColor(sendPackages.getStatus())));
		indentGrouponDetailParcelIte.setParcelLinClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(IndentShoppingParcelAct.getIntent(getContext(), "", sendPackages.getPackageIdStr(), 
						sendPackages.getGoodsCount().toString(), indentGrouponDetailParcelIte.getName(), orderId, "1", false));
			}
		});
		// The status listener is attached only when a package id is present.
		if (!CommonCheckUtil.isEmpty(sendPackages.getPackageIdStr())) {
			indentGrouponDetailParcelIte.setStatusListener(mDetail.getId(), sendPackages.getPackageIdStr());
		}
		mParcels.addView(indentGrouponDetailParcelIte);
		mParcels.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 待配送商品
	 */
	private void addWaitSend(List<IGrouponDetailInfo> grouponDetailInfos) {
		// The waiting-items group has no address header, and its status is taken from the
		// order-level status, not from a package status.
		IndentGrouponDetailGroup detailGroup = new IndentGrouponDetailGroup(getContext());
		detailGroup.setData(null, grouponDetailInfos);
		detailGroup.setStatus(getStatusStr(mDetail.getOrderStatus()), Color.parseColor(getStatusColor(mDetail.getOrderStatus())));
		mWaits.addView(detailGroup);
	}
	
	/**
	 * 根据快递单号查询快递状态
	 */
	private void setExpressNumber(String expressNumber, final IndentGrouponDetailParcelItem detailParcelItem) {
		// Failures are ignored, so the parcel item keeps no status text.
		QueryMailInfoManager.getMailStateInfo(getContext(), expressNumber, new QueryMailInfoListener() {
			@Override
			public void onQueryStateInfoSucces(final MailStateInfo mailStateInfo) {
				// The first tracking entry's text becomes the parcel status, colored by the order
				// status. Tapping the status opens the full tracking screen.
				if (mailStateInfo != null && mailStateInfo.getData() != null && mailStateInfo.getData().size() != 0 ) {
					detailParcelItem.setStatusStr(mailStateInfo.getData().get(0).getContext(), Color.parseColor(getStatusColor(mDetail.getOrderStatus())));
					detailParcelItem.setStatusClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							startActivity(IndentDistributionDetailAct.getIntent(getContext(), mailStateInfo));
						}
					});
					// When that text contains the fixed keyword, a status update is sent. This
					// repeats on every load, once for each matching parcel.
					if (mailStateInfo.getData().get(0).getContext().contains("签收")) {
						changeBuyUserOrderStatus();
					}
				}
			}
			
			@Override
			public void onQueryFailure(String errorMsg) {}
		});
	}
	
	/**
	 * 图片转换，不足三个补空
	 * @param images
	 * @return
	 */
	private ArrayList<String> getImages(String images) {
		ArrayList<String> arrayList = new ArrayList<String>();
		// A null or empty string gives three empty entries.
		if (CommonCheckUtil.isEmpty(images)) {
			arrayList.add("");
			arrayList.add("");
			arrayList.add("");
			return arrayList;
		}
		// Example: "a,b" becomes ["a","b",""], and "," splits to an empty array, which is padded
		// to three empties. Lists longer than three are kept whole, but callers read only the
		// first three.
		String[] img = images.split(",");
		for (int i = 0; i < img.length; i++) {
			arrayList.add(img[i]);
		}
		// The condition holds only for sizes below three; each branch pads the list up to exactly
		// three.
		if (arrayList.size() <= 3 && arrayList.size() != 3) {
			if (arrayList.size() == 2) {
				arrayList.add("");
			} else if (arrayList.size() == 1) {
				arrayList.add("");
				arrayList.add("");
			} else if (arrayList.size() == 0) {
				arrayList.add("");
				arrayList.add("");
				arrayList.add("");
			}
		}
		return arrayList;
	}
	
	/**
	 * 获取订单内容
	 */ 
	private void getGrouponDetail() {
		// A response with data fills the screen and then shows content. Null data or a network
		// failure shows the error state, and a pre-process failure shows the empty state with the
		// server's detail text.
		HttpIndent.getBuyOrderDetail(this, orderId, new JsonHttpResponseListener<BeanIndentGrouponDetail>(BeanIndentGrouponDetail.class) {
			protected void onPreProcessSuccess(BeanIndentGrouponDetail jsonObject) {
				if (jsonObject.getData() != null) {
					initData(jsonObject.getData());
					showContent();
				} else {
					showError();
				}
			}
			public void onFailure(String responseString, int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				showError();
			}
			protected void onPreProcessFailure(BeanIndentGrouponDetail jsonObject) {
				super.onPreProcessFailure(jsonObject);
				showEmpty(jsonObject.getDetail());
			}
		});
	}
	
	/**
	 * 修改订单状态为已送达
	 */
	private void changeBuyUserOrderStatus() {
		// Sends the fixed status code "8" for this order. Both outcomes are ignored, so the screen
		// does not change.
		HttpIndent.changeBuyUserOrderStatus(getContext(), orderId, "8", new JsonHttpResponseListener<RespString>(RespString.class) {
			protected void onPreProcessSuccess(RespString jsonObject) {}
			public void onFailure(String responseString, int statusCode, Header[] headers, byte[] responseBody, Throwable error) {}
		});
	}
	
	/**
	 * 设置取消订单和客服电话
	 */
	private void onCreateMenu(boolean isTime) {
		// Each call clears the toolbar's right area first, so repeated calls leave exactly one
		// action view.
		if (!isTime) {
			View topBtn = LayoutInflater.from(getContext()).inflate(R.layout.ab_img_item, null);
			LinearLayout serviceTelLin = (LinearLayout) topBtn.findViewById(R.id.ab_img_item_Lin);
			// The phone button is 48 by 48 dp with 8 dp padding on every side.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(CommonDeviceUtil.dip2px(48), CommonDeviceUtil.dip2px(48));
			serviceTelLin.setLayoutParams(layoutParams);
			int padingValue = CommonDeviceUtil.dip2px(8);
			serviceTelLin.setPadding(padingValue, padingValue, padingValue, padingValue);
			
			seiviceTel = (ImageView) serviceTelLin.findViewById(R.id.ab_img_item_iv);
			seiviceTel.setImageResource(R.drawable.ic_telphone);
			seiviceTel.setBackgroundResource(android.R.color.transparent);
			
			serviceTelLin.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping does nothing when the detail has no service phone number.
					if (!CommonCheckUtil.isEmpty(mDetail.getServiceTel())) {
						getDialogHelper().showSendCall(mDetail.getServiceTel());
					}
				}
			});
			mToolbar.getToolbarRightLin().removeAllViews();
			mToolbar.getToolbarRightLin().addView(topBtn, 0);
		} else {
			// The unpaid variant is a text button 48 dp high that opens the cancel confirmation.
			View topBtn = LayoutInflater.from(getContext()).inflate(R.layout.ab_txt_item, null);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, CommonDeviceUtil.dip2px(48));
			topBtn.setLayoutParams(layoutParams);
			int padingValue = CommonDeviceUtil.dip2px(8);
			timeTv = (TextView) topBtn.findViewById(R.id.ab_txt_item_tv);
			timeTv.setPadding(padingValue, padingValue, padingValue, padingValue);
			timeTv.setText("取消订单");
			timeTv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					cancelBuyOrder();
				}
			});
			mToolbar.getToolbarRightLin().removeAllViews();
			mToolbar.getToolbarRightLin().addView(topBtn, 0);
		}
	}
	
	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.indent_act_groupon_detail_btnPay:
				// Fetches the cart info for this order. Non-null data opens the order-making
				// screen; otherwise a payment-failed toast is shown.
				ShoppingPerform.getGrpBuyShoppingCartInfoByOrderId(getContext(), orderId, new ResultCallBack<BeanShoppingCartInfo>() {
					@Override
					public void onResult(BeanShoppingCartInfo data) {
						if (data.getData() != null) {
							startActivity(ShoppingManager.getIntentMakeOrder(getContext(), data.getData(), orderId));
						} else {
							CommonToastUtil.show("付款失败");
						}
					}
				});
			break;
		default:
			break;
		}
	}
	
	/**
	 * 订单状态（颜色）
	 * @param status
	 * @return
	 */
	private String getStatusColor(int status) {
		// Returns a hex color string for Color.parseColor. Every branch, including the default,
		// sets a parseable value, and unknown codes get gray.
		String str = "";
		switch (status) {
		case 0:
			str = "#F5A623";
			break;
		case 1:
			str = "#20c2ff";
			break;
		case 2:
			str = "#999999";
			break;
		case 3:
			str = "#3ECEBA";
			break;
		case 4:
			str = "#999999";
			break;
		case 5:
			str = "#5EBE21";
			break;
		case 6:
			str = "#F5A623";
			break;
		case 7:
			str = "#5EBE21";
			break;
		case 8:
			str = "#5EBE21";
			break;
		default:
			str = "#999999";
			break;
		}
		return str;
	}
	
	/**
	 * 待配送包裹状态
	 * @param status
	 * @return
	 */
	private String getStatusStr(int status) {
		// Maps order status codes 0 through 8 to label text; any other code gets a fallback label.
		// Codes 5 and 8 share the same label.
		String str = "";
		switch (status) {
		case 0:
			str = "待付款";
			break;
		case 1:
			str = "待发货";
			break;
		case 2:
			str = "已退款";
			break;
		case 3:
			str = "已发货";
			break;
		case 4:
			str = "已关闭";
			break;
		case 5:
			str = "已送达";
			break;
		case 6:
			str = "待自提";
			break;
		case 7:
			str = "已自提";
			break;
		case 8:
			str = "已送达";
			break;
		default:
			str = "未取得状态";
			break;
		}
		return str;
	}
	
	/**
	 * 订单状态（文字）
	 */
	private void initOrderStatusStr() {
		// Only codes 0 to 4 change the header, so other codes leave the status text as the layout
		// set it. The close reason appears only for code 4 when it is non-empty.
		switch (mDetail.getOrderStatus()) {
		case 0:
			mStatusTv.setText("待付款");
			mStatusTv.setTextColor(Color.parseColor("#F5A623"));
			break;
		case 1:
			mStatusTv.setText("待发货");
			mStatusTv.setTextColor(Color.parseColor("#20c2ff"));
			break;
		case 2:
			mStatusTv.setText("已退款");
			mStatusTv.setTextColor(Color.parseColor("#999999"));
			break;
		case 3:
			mStatusTv.setText("已发货");
			mStatusTv.setTextColor(Color.parseColor("#3ECEBA"));
			break;
		case 4:
			mStatusTv.setText("已关闭");
			mStatusTv.setTextColor(Color.parseColor("#999999"));
			if (!CommonCheckUtil.isEmpty(mDetail.getCloseReason())) {
				mCloseText.setText(mDetail.getCloseReason());
				mCloseText.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * 获取配送状态
	 * @return
	 */
	private String getDeliveryStr(int status) {
		String str = "";
		// An order in status 0 overrides the package status. Unknown package codes return an empty
		// string, so the label is blank.
		if (mDetail.getOrderStatus() == 0) {
			str = "待付款";
		} else {
			switch (status) {
			case 0:
				str = "待接单";
				break;
			case 1:
				str = "待派送";
				break;
			case 2:
				str = "已送达";
				break;
			case 3:
				str = "已关闭";
				break;
			default:
				break;
			}
		}
		return str;
	}

	/**
	 * 获取自提状态
	 * @return
	 */
	private String getSelfPackage(int status) {
		String str = "";
		// Same pattern as getDeliveryStr: unpaid orders always read as unpaid, and unknown codes
		// give an empty label.
		if (mDetail.getOrderStatus() == 0) {
			str = "待付款";
		} else {
			switch (status) {
			case 0:
				str = "待自提";
				break;
			case 1:
				str = "待派送";
				break;
			case 2:
				str = "已自提";
				break;
			case 3:
				str = "已关闭";
				break;
			default:
				break;
			}
		}
		return str;
	}
	
	/**
	 * 获取自提状态(颜色)
	 * @return
	 */
	private String getSelfPackageColor(int status) {
		String str = "";
		// Never returns an empty string, so Color.parseColor always gets a value. It is also used
		// for the village package color.
		if (mDetail.getOrderStatus() == 0) {
			str = "#F5A623";
		} else {
			switch (status) {
			case 0:
				str = "#20c2ff";
				break;
			case 1:
				str = "#20c2ff";
				break;
			case 2:
				str = "#5EBE21";
				break;
			case 3:
				str = "#999999";
				break;
			default:
				str = "#999999";
				break;
			}
		}
		return str;
	}
	
	@Override
	public void onReload() {
		// Refetches using the currently stored orderId.
		getGrouponDetail();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onDestroy() {
		// Cancelled before the activity is destroyed so that onFinish cannot try to show the close
		// dialog afterwards.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}
	
	/**
	 * 取消订单
	 */
	private void cancelBuyOrder() {
		// The cancel request is sent from the negative-click callback, and the screen closes only
		// when the server reports true.
		alert("", "是否取消订单", "取消", "确定", new IDialogListener() {
			@Override
			public void onPositiveClick() {}
			@Override
			public void onNegativeClick() {
				IndentPerform.cancelBuyOrder(getContext(), orderId, new ResultCallBack<Boolean>() {
					@Override
					public void onResult(Boolean data) {
						if (data) {
							finish();
						}
					}
				});
			}
		});
	}
}
