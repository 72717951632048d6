/*
 * Header of the product detail list: it inflates its own layout, binds the product fields from one
 * DetailTopBean, and starts a countdown timer that updates the time text. The detail activity
 * creates a new header for each setData, stops the old header's timer when it replaces it, and
 * stops the timer again in onDestroy. Clicks on the alarm label go to the activity when the
 * context is that activity, and the agreement icon opens the protocol screen.
 */
package com.belvitra.hwcommunity.app.module.nominlimit.detail.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.AppPref;
import com.belvitra.hwcommunity.app.module.nominlimit.detail.bean.DetailTopBean;
import com.belvitra.hwcommunity.app.module.servicecircle.CargainAuctionProtocolActivity;
import com.belvitra.hwcommunity.common.imageloader.ILoader;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;
import com.belvitra.hwcommunity.common.utils.ImageUrlUtils;

/**
 * 砍价详情 上半部分
 */
public class ProductDetailHeadView extends LinearLayout {

	private Context mContext;

	ImageView topImageView;

	TextView titleTextView;

	TextView marketPriceTextView;

	TextView eachCostTextView;

	TextView descriptionTextView;

	TextView timeTextView;

	TextView setAlarmTextView;

	ImageView mXieYi;
	
	private ImageDisplayer imageDisplayer;

	/**
	 * The bean passed in at construction; the header never swaps it, so new data needs a new
	 * header.
	 */
	private DetailTopBean detailTopBean;

	/**
	 * Started in setData; resetTimerSchedule stops it, and the header has no way to restart it.
	 */
	ProductDetailTimerSchedule timerSchedule;

	TextView cutPriceRecordTitleTextView;
	
	public ProductDetailHeadView(Context context,
			DetailTopBean detailTopBean) {
		super(context);
		this.mContext = context;
		this.detailTopBean = detailTopBean;
		this.imageDisplayer = ImageDisplayer.newInstance();

		// Passing this as the root attaches the layout to this LinearLayout, so the returned view
		// is the header itself.
		View view = inflate(context, R.layout.nominlimit_product_detai_head,
				this);
		initView(view);

		setData();
	}

	/**
	 * 初始化 所有控件
	 */
	private void initView(View view) {
		topImageView = (ImageView) view.findViewById(R.id.topImageView);
		titleTextView = (TextView) view.findViewById(R.id.titleTextView);
		marketPriceTextView = (TextView) view.findViewById(R.id.marketPriceTextView);
		eachCostTextView = (TextView) view.findViewById(R.id.eachCostTextView);
		descriptionTextView = (TextView) view.findViewById(R.id.descriptionTextView);
		timeTextView = (TextView) view.findViewById(R.id.timeTextView);
		setAlarmTextView = (TextView) view.findViewById(R.id.setAlarmTextView);
		cutPriceRecordTitleTextView =  (TextView) view
				.findViewById(R.id.cutPriceRecordTitleTextView);
		mXieYi = (ImageView) view.findViewById(R.id.nominlimit_product_detail_head_xieYi);
	}

	/**
	 * 填充数据
	 */
	private void setData() {
		//准备好所有View , 开始 填充数据
		
		imageDisplayer.load(mContext, topImageView, ImageUrlUtils.getFileUrl(detailTopBean.getBigImg()),
				ILoader.LOADER_TYPE.GENERAL, ILoader.DRWABLE.BIG_LOADING_GNERAL);
		titleTextView.setText(detailTopBean.getProductName());
		marketPriceTextView.setText(detailTopBean.getMarketPrice());
		eachCostTextView.setText(detailTopBean.getPoundage());
		descriptionTextView.setText(detailTopBean.getProductDescribe());
		timeTextView.setText(DetailTopBean
				.getFreezeTimeShowTxtChinese(detailTopBean.getRemainMS()));

		// The time text is set once right away so it shows a value before the timer fires for the
		// first time.
		timerSchedule = new ProductDetailTimerSchedule(mContext, detailTopBean,
				timeTextView);
		timerSchedule.startTimer();

		/*-------------------------------------------------
		  开始 提醒逻辑
		-------------------------------------------------*/
		if (mContext instanceof NoMinLimitProductDetailActiivty) {
			setAlarmTextView
					.setOnClickListener((NoMinLimitProductDetailActiivty) mContext);
		}
		mXieYi.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getContext().startActivity(new Intent(getContext(), CargainAuctionProtocolActivity.class));
			}
		});
		setAlarmButtonTxt();

	}

	/**
	 * 停止倒计时任务
	 */
	public void resetTimerSchedule() {
		timerSchedule.resetTimer();
	}

	public void setAlarmButtonTxt() {
		// Turns the id into the string key used by AppPref for per-product alarm settings.
		String productId = ""+detailTopBean.getId();
		//已为该商品设置提醒时显示"修改设置"
		if (AppPref.hasProductAlarmMapping(mContext, productId)) {
			setAlarmTextView.setText("修改设置");
		} else {
			setAlarmTextView.setText("设置");
		}
	}

	public void setCutPriceRecordTitleText(
			String cutPriceRecordTitleText) {
		this.cutPriceRecordTitleTextView
				.setText(cutPriceRecordTitleText);
	}

}
