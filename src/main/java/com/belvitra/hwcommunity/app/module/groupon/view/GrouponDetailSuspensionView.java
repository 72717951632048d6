/*
 * A LinearLayout that inflates its child views from a layout resource when it is constructed, and
 * exposes them through getters so callers can fill in prices and wire up the button. All three
 * constructors chain to the three-argument one. That constructor stores the context before calling
 * bindViews, because inflation reads mContext. setImageClick attaches a listener to the price
 * image only; the button is wired through getBtn.
 */
package com.belvitra.hwcommunity.app.module.groupon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;

public class GrouponDetailSuspensionView extends LinearLayout{
	
	
	private TextView mCurrentCharge;
	
	private TextView mOriginalCharge;
	
	private TextView mCurrentPrice;
	
	private ImageView mCurrentPriceImg;
	
	private Button mBtn;
	
	private Context mContext;
	public GrouponDetailSuspensionView(Context context) {
		this(context,null);
	}

	public GrouponDetailSuspensionView(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}

	public GrouponDetailSuspensionView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		mContext=context;
		bindViews();
	}
	
	/**
	 * Inflates with this view as the attached root, so findViewById searches the inflated
	 * children. An id missing from the layout leaves its field null, and that getter then returns
	 * null.
	 */
	private void bindViews(){
		LayoutInflater.from(mContext).inflate(R.layout.groupon_suspension_detail, this);
		mCurrentCharge=(TextView) findViewById(R.id.groupon_suspension_detail_currentCharge);
		mOriginalCharge=(TextView) findViewById(R.id.groupon_suspension_detail_originalCharge);
		mCurrentPrice=(TextView) findViewById(R.id.groupon_suspension_detail_currentPrice);
		mCurrentPriceImg=(ImageView) findViewById(R.id.groupon_suspension_detail_currentPriceImg);
		mBtn=(Button) findViewById(R.id.groupon_suspension_detail_btn);
	}

	public TextView getCurrentCharge() {
		return mCurrentCharge;
	}

	public TextView getOriginalCharge() {
		return mOriginalCharge;
	}

	public TextView getCurrentPrice() {
		return mCurrentPrice;
	}

	public ImageView getCurrentPriceImg() {
		return mCurrentPriceImg;
	}

	public Button getBtn() {
		return mBtn;
	}
	
	public void setImageClick(OnClickListener clickListener){
		mCurrentPriceImg.setOnClickListener(clickListener);
	}
	

	
}
