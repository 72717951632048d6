/*
 * Displays one parcel of an order: its name, a status text, up to three goods thumbnails and a
 * count text. Thumbnails are sized once in bindViews; setData fills text and images, hiding any
 * slot whose key is empty. The status row and the parcel row get a click handler and a visible
 * arrow only through the setters.
 */
package com.belvitra.hwcommunity.app.module.me.indent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.me.indent.IShoppingDistributionListener;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonDeviceUtil;
import com.belvitra.hwcommunity.common.utils.CommonResourceUtil;

public class IndentGrouponDetailParcelItem extends LinearLayout {
	private Context mContext;
	private RelativeLayout mStatusLin;
	private RelativeLayout mParcelLin;
	private TextView mNameTv;
	private TextView mStatusTv;
	private TextView mCountTv;
	private ImageView mImage1;
	private ImageView mImage2;
	private ImageView mImage3;
	private ImageView mStatusArrow;
	private ImageView mParcelArrow;

	public IndentGrouponDetailParcelItem(Context context) {
		this(context, null);
	}

	public IndentGrouponDetailParcelItem(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public IndentGrouponDetailParcelItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		bindViews();
	}

	private void bindViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.indent_item_shopping_detail_parcel, this);
		mNameTv = (TextView) findViewById(R.id.groupon_item_indent_groupon_parcel_nameTv);
		mStatusTv = (TextView) findViewById(R.id.groupon_item_indent_groupon_parcel_statusTv);
		mImage1 = (ImageView) findViewById(R.id.groupon_item_indent_groupon_parcel_image1);
		mImage2 = (ImageView) findViewById(R.id.groupon_item_indent_groupon_parcel_image2);
		mImage3 = (ImageView) findViewById(R.id.groupon_item_indent_groupon_parcel_image3);
		mCountTv = (TextView) findViewById(R.id.groupon_item_indent_groupon_parcel_countTv);
		mStatusLin = (RelativeLayout) findViewById(R.id.groupon_item_indent_groupon_parcel_statusTvLin);
		mParcelLin = (RelativeLayout) findViewById(R.id.groupon_item_indent_groupon_parcel_lin);
		mStatusArrow = (ImageView) findViewById(R.id.groupon_item_indent_groupon_parcel_arrow);
		mParcelArrow = (ImageView) findViewById(R.id.groupon_item_indent_groupon_parcel_arrow1);
		// Each thumbnail is a square a quarter of the screen width after removing two default
		// spacings; e.g. a 1080 px screen with 30 px spacing gives (1080 - 60) / 4 = 255 px.
		int screenWidth = CommonDeviceUtil.getScreenWidth()-CommonResourceUtil.getDimensionPixelOffset(R.dimen.default_spacing)*2;
		screenWidth = screenWidth/4;
		// One LayoutParams object is shared by all three images, so changing it for one changes it
		// for all.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(screenWidth, screenWidth);
		lp.rightMargin = CommonDeviceUtil.dip2px(12);
		mImage1.setLayoutParams(lp);
		mImage2.setLayoutParams(lp);
		mImage3.setLayoutParams(lp);
	}
	
	public void setData(String nameStr, String imageKey1, String imageKey2, String imageKey3, String countStr) {
		mNameTv.setText(nameStr);
		// An empty key hides that slot, so with only one image the other two collapse instead of
		// leaving blank squares.
		if (!CommonCheckUtil.isEmpty(imageKey1)) {
			ImageDisplayer.load(mImage1, imageKey1);
		}else {
			mImage1.setVisibility(View.GONE);
		}
		if (!CommonCheckUtil.isEmpty(imageKey2)) {
			ImageDisplayer.load(mImage2, imageKey2);
		}else {
			mImage2.setVisibility(View.GONE);
		}
		if (!CommonCheckUtil.isEmpty(imageKey3)) {
			ImageDisplayer.load(mImage3, imageKey3);
		}else {
			mImage3.setVisibility(View.GONE);
		}
		mCountTv.setText(countStr);
	}

	/**
	 * Returns whatever text setData last put in the name view.
	 */
	public String getName() {
		return mNameTv.getText().toString();
	}
	
	public void setStatusStr (String string, int color) {
		mStatusTv.setText(string);
		mStatusTv.setTextColor(color);
	}
	
	/**
	 * The arrow is shown whenever a handler is attached; nothing here hides it again.
	 */
	public void setStatusClickListener (OnClickListener l) {
		mStatusLin.setOnClickListener(l);
		mStatusArrow.setVisibility(View.VISIBLE);
	}
	
	public void setParcelLinClickListener (OnClickListener l) {
		mParcelLin.setOnClickListener(l);
		mParcelArrow.setVisibility(View.VISIBLE);
	}
	
	public void setStatusListener (String orderId, String packId) {
		// Replaces any listener set by setStatusClickListener, since both attach to mStatusLin;
		// the order and package ids are handed to an IShoppingDistributionListener.
		mStatusLin.setOnClickListener(new IShoppingDistributionListener(mContext, orderId, packId));
		mStatusArrow.setVisibility(View.VISIBLE);
	}
}
