/*
 * Shows one goods row: a square image with a name and a content line, filled by setData.
 */
package com.belvitra.hwcommunity.app.module.me.indent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;
import com.belvitra.hwcommunity.common.utils.CommonDeviceUtil;
import com.belvitra.hwcommunity.common.utils.CommonResourceUtil;

public class IndentItemInternalView extends RelativeLayout {
	
	private Context mContext;
	private TextView mName;
	private TextView mContent;
	private ImageView mImage;
	

	public IndentItemInternalView(Context context) {
		this(context, null);
	}

	public IndentItemInternalView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public IndentItemInternalView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		bindViews();
	}

	private void bindViews() {
		LayoutInflater.from(mContext).inflate(R.layout.indent_item_internal_view, this);
		mImage = (ImageView) findViewById(R.id.indent_item_internal_image);
		mName = (TextView) findViewById(R.id.indent_item_internal_name);
		mContent = (TextView) findViewById(R.id.indent_item_internal_content);
		
		// The image gets the same quarter-width square as parcel thumbnails: screen width minus
		// two default spacings, divided by four.
		int screenWidth = CommonDeviceUtil.getScreenWidth()-CommonResourceUtil.getDimensionPixelOffset(R.dimen.default_spacing)*2;
		screenWidth = screenWidth/4;
		// LayoutParams here resolves to RelativeLayout.LayoutParams, inherited through this
		// class's superclass.
		LayoutParams lp = new LayoutParams(screenWidth, screenWidth);
		mImage.setLayoutParams(lp);
		
	}
	
	public void setData(String image, String name, String content) {
		// The image key is passed to ImageDisplayer without an empty check, and name and content
		// are set as given.
		ImageDisplayer.load(mImage, image);
		mName.setText(name);
		mContent.setText(content);
	}
}
