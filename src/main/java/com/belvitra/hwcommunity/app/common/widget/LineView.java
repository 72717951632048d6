/*
 * Draws a thin horizontal line. The view inflates common_view_line into itself, binds the inner
 * LinearLayout and gives it a white background at alpha 90 of 255. Callers may then hide the line,
 * or replace its layout params to set a height in dp or in pixels. Each of these calls keeps the
 * width at MATCH_PARENT.
 */
package com.belvitra.hwcommunity.app.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.common.utils.CommonDeviceUtil;

public class LineView extends LinearLayout{

	private Context mContext;
	
	private LinearLayout mLine;
	
	public LineView(Context context) {
		this(context, null);
	}
	
	public LineView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public LineView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
		bindViews();
	}
	
	private void bindViews(){
		LayoutInflater.from(mContext).inflate(R.layout.common_view_line, this);
		mLine = (LinearLayout)findViewById(R.id.common_view_line);
		LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mLine.setLayoutParams(lineLayoutParams);
		mLine.setBackgroundResource(android.R.color.white);
		mLine.setBackgroundColor(Color.WHITE);
		// Alpha 90 of 255 leaves the white at about 35% opacity, so the parent's background shows
		// through.
		mLine.getBackground().setAlpha(90);
	}
	
	public void setBgTransparent(){
		mLine.setAlpha(0f);
		mLine.getBackground().setAlpha(0);  
	}
	
	public void setViewHeight(int viewHeight){
		// The height goes through CommonDeviceUtil.dip2px first. The new params replace the old
		// ones, so the width is reset to MATCH_PARENT.
		LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, CommonDeviceUtil.dip2px(viewHeight));
		mLine.setLayoutParams(lineLayoutParams);
	}
	 
	public void setViewHeightPx(int viewHeight){
		LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, viewHeight);
		mLine.setLayoutParams(lineLayoutParams);
	}
	
}
