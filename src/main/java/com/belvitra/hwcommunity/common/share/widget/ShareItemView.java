/*
 * Builds one tile of a share grid: the constructors inflate a layout with a clickable background,
 * an icon and a label. The setters fill the icon from a URL, a drawable resource or a
 * ShareItemEntity, and fill the label from a string. Sizing comes from outside the tile:
 * setViewWidth makes the tile square and passes half its side to setImageWidth, which places the
 * icon and the label.
 */
package com.belvitra.hwcommunity.common.share.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;
import com.belvitra.hwcommunity.common.share.ShareDialog;
import com.belvitra.hwcommunity.common.utils.CommonDeviceUtil;

public class ShareItemView extends LinearLayout {

	private RelativeLayout item_rl ;
	private ImageView item_iv;
	private TextView item_tv;

	private Context context;
	public ShareItemView( Context context) {
		this(context, null);
	}
	public ShareItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	/**
	 * All three constructors end here, so every instance has its children bound before any setter
	 * runs; each setter relies on item_iv and item_tv being non-null.
	 */
	public ShareItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		bindViews(context);
	}

	private void bindViews(Context context) {
		// Inflating with this as the root attaches the layout's views under this LinearLayout,
		// which is why findViewById on this finds them on the next lines.
		LayoutInflater.from(context).inflate(R.layout.share_item_view, this);
		item_rl = (RelativeLayout) findViewById(R.id.share_item_view_rl);
		item_iv = (ImageView) findViewById(R.id.share_item_view_iv);
		item_tv = (TextView) findViewById(R.id.share_item_view_tv);
		item_rl.setBackgroundResource(R.drawable.selector_default_click);
	}
	
	public void setData(String imgStr, String name) {
		ImageDisplayer.load(item_iv, imgStr);
		item_tv.setText(name);
		item_iv.setBackgroundResource(android.R.color.transparent);
	}
	public ImageView getItem_plate__iv() {
		return item_iv;
	}
	public void setData(int imgRes, String name) {
		item_iv.setImageResource(imgRes);
		item_tv.setText(name);
		item_iv.setBackgroundResource(android.R.color.transparent);
	}
	public void setImageRes(int imgRes){
		item_iv.setImageResource(imgRes);
		item_iv.setBackgroundResource(android.R.color.transparent);
	}
	public void setText(String text){
		item_tv.setText(text);
	}
	public void setImageUrl(String imgUrl){
		ImageDisplayer.load(item_iv, imgUrl);
		item_iv.setBackgroundResource(android.R.color.transparent);
	}
	
	/**
	 * Makes the icon a width-by-width square centred in its parent with a 12dp bottom margin. It
	 * places the label BELOW the icon's id, centred horizontally with a 12dp top margin.
	 */
	public void setImageWidth(int width) {

		RelativeLayout.LayoutParams layoutParams ;
		layoutParams = new RelativeLayout.LayoutParams(width, width);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		layoutParams.bottomMargin = CommonDeviceUtil.dip2px(12);
		item_iv.setLayoutParams(layoutParams); // 使设置好的布局参数应用到图片控件

		RelativeLayout.LayoutParams layoutParamstWO = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParamstWO.addRule(RelativeLayout.BELOW,R.id.share_item_view_iv);
		layoutParamstWO.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParamstWO.topMargin = CommonDeviceUtil.dip2px(12);
		item_tv.setLayoutParams(layoutParamstWO);
	}
	
	/**
	 * Writes the same value into the caller's width and height, so the tile is square, and applies
	 * those params to this view. For example, width 360 px gives a 360x360 tile with a 180x180
	 * icon; integer halving also turns 361 into 180.
	 */
	public void setViewWidth(android.view.ViewGroup.LayoutParams layoutParams, int width) {
		// 高度等于宽度，图片占一半宽度
		layoutParams.width = width;
		layoutParams.height = width;

		this.setLayoutParams(layoutParams);
		this.setImageWidth(width / 2);
	}
	
	
	/**
	 * Only the drawable and the name are shown; the entity's method is not used here, and an
	 * entity whose drawable was never set passes -1.
	 */
	public void setData(ShareItemEntity itemEntity){
		item_iv.setImageResource(itemEntity.getImgRes());
		item_iv.setBackgroundResource(android.R.color.transparent);
		item_tv.setText(itemEntity.getName());
	}
	
	public static class ShareItemEntity{
		private String name; 
		/**
		 * Stays -1 until a constructor or setImgRes sets it.
		 */
		private int imgRes = -1;
		private ShareDialog.SHARE_METHOD method;
		public ShareItemEntity(){}
		public ShareItemEntity(String name, int imgRes) {
			this.name = name;
			this.imgRes = imgRes;
		}
		public ShareItemEntity(String name, int imgRes, ShareDialog.SHARE_METHOD method) {
			this.name = name;
			this.imgRes = imgRes;
			this.method = method;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public int getImgRes() {
			return imgRes;
		}
		public void setImgRes(int imgRes) {
			this.imgRes = imgRes;
		}
		public ShareDialog.SHARE_METHOD getMethod() {
			return method;
		}
		public void setMethod(ShareDialog.SHARE_METHOD method) {
			this.method = method;
		}
	}

	
}
