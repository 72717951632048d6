/*
 * A vertical LinearLayout inflated from R.layout.common_payview that offers two mutually exclusive
 * CheckBoxes, common_wx and common_zfb, as a payment-method choice. The checked-change listeners
 * keep exactly one box checked, store the chosen code in currentCode and report it through the
 * optional ResultCallBack. Tapping either row forces its box on, and the view starts with
 * common_zfb checked, giving BCCODE.
 */
package com.belvitra.hwcommunity.common.pay;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.support.gridlayout.GridLayout;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.callback.ResultCallBack;

public class PayView extends LinearLayout{


	private CheckBox common_wx;
	private CheckBox common_zfb;
	private RelativeLayout common_wxRl;
	private RelativeLayout common_zfbRl;
	/**
	 * init fixes these to WXCODE and BCCODE, so currentCode is always one of the two.
	 */
	private int wxCode;
	private int zfbCode;
	private int currentCode;
	private ResultCallBack<Integer> callBack;
	private float paddingValue;

	public static final int WXCODE=2;
	public static final int BCCODE=3;
	private Context mContext;
	private Button cancle;
	private GridLayout mGridLayout;
	private View line;

	public PayView(Context context) {
		this(context,null);


	}
	public PayView(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}

	public PayView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		paddingValue = (int) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, paddingValue, dm );
		mContext=context;
		init();

	}

	public void setResultCode(ResultCallBack<Integer> callBack) {
		this.callBack = callBack;
	}

	private void init() {
		wxCode=WXCODE;
		zfbCode=BCCODE;
		LayoutInflater.from(mContext).inflate(R.layout.common_payview, this);
		common_wx = (CheckBox) findViewById(R.id.common_pay_wx);
		common_zfb = (CheckBox) findViewById(R.id.common_pay_zfb);
		common_wxRl= (RelativeLayout) findViewById(R.id.common_pay_wxRl);
		common_zfbRl= (RelativeLayout) findViewById(R.id.common_pay_zfbRl);
		line=findViewById(R.id.line);
		setOrientation(VERTICAL);


		common_wx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checking wx unchecks zfb. The zfb listener then sees zfb off and wx on and does
				// nothing, so callBack fires once per switch.
				if(isChecked){
					common_zfb.setChecked(false);
					currentCode=wxCode;
					if(callBack!=null)callBack.onResult(wxCode);
				}else {
					// Stops both boxes from being unchecked: unchecking the only checked box
					// checks it again.
					if(!common_zfb.isChecked()){
						common_wx.setChecked(true);
					}
				}
			}
		});

		common_zfb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					common_wx.setChecked(false);
					currentCode=zfbCode;
					if(callBack!=null)callBack.onResult(zfbCode);
				}else {
					if(!common_wx.isChecked()){
						common_zfb.setChecked(true);
					}
				}
			}
		});
		// Row taps set both boxes directly; the checked-change listeners update the code and fire
		// the callback.
		common_wxRl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				common_wx.setChecked(true);
				common_zfb.setChecked(false);
			}
		});
		common_zfbRl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				common_zfb.setChecked(true);
				common_wx.setChecked(false);
			}
		});
		// Set after the listeners are attached, so the zfb listener runs; callBack is still null
		// here, so nothing is reported.
		common_zfb.setChecked(true);
		currentCode=zfbCode;
	}
	public int getCurrentCode(){
		return currentCode;
	}

	/**
	 * Hides the wx row and the divider without changing the selection, so currentCode stays BCCODE
	 * unless wx was picked before.
	 */
	public void setOnlyBaiChuan(){
		common_wxRl.setVisibility(GONE);
		line.setVisibility(GONE);

	}


}
