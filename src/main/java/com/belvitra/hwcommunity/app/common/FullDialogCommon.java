/*
 * Builds a full-screen Dialog whose content is a semi-transparent RelativeLayout, then lets
 * callers drop centred or offset images onto it before showing it. The constructor creates the
 * dialog and its layout at once, so the image methods and onShow work straight after construction.
 * Each image method appends a new ImageView, so repeated calls stack several images on the same
 * backdrop. Tapping the backdrop, touching outside the dialog, the back key and onDimess all end
 * in the same dismiss listener, which forwards to the optional Dissmiss callback.
 */
package com.belvitra.hwcommunity.app.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.common.utils.CommonDeviceUtil;

public class FullDialogCommon {	
	Context mContext;
	
	/**
	 * Optional; stays null until setDissmissLister is called, and the dismiss listener checks for
	 * that.
	 */
	private Dissmiss mDissmiss;

	/**
	 * Created in the constructor, so it is non-null right after construction.
	 */
	public Dialog myDialog;

	private RelativeLayout dialogView ;
	
	public FullDialogCommon(Context c ){
		this.mContext=c;
		createView(c);
	}
	/**
	 * Centres the image horizontally and puts its top at half of CommonDeviceUtil.ACTIVITY_HIGHT
	 * plus 16 pixels; with a value of 1920 the top margin is 976.
	 */
	public void setXy(int ygh1,int img){
		ImageView iv=new ImageView(mContext);
		iv.setScaleType(ScaleType.CENTER_INSIDE);
		iv.setImageResource(img);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0, CommonDeviceUtil.ACTIVITY_HIGHT/2+16, 0, 0);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
		dialogView.addView(iv,layoutParams);
	}
	/**
	 * The left margin is the list_item_height_small dimension in pixels and the top margin is
	 * ygh1, with no alignment rule, so the image is offset from the top-left corner.
	 */
	public void setXy2(int ygh1,int img){
		ImageView iv=new ImageView(mContext);
		iv.setScaleType(ScaleType.CENTER_INSIDE);
		iv.setImageResource(img);
		int ygw1=mContext.getResources().getDimensionPixelOffset(R.dimen.list_item_height_small);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(ygw1, ygh1, 0, 0);
		dialogView.addView(iv,layoutParams);
	}
	/**
	 * The first four values are the image's left, top, right and bottom margins; gravit5 sets the
	 * container's gravity, which applies to the whole layout and not only to this image.
	 */
	public void setLocation(int gravit1, int gravit2, int gravit3, int gravit4,int gravit5, int img){
		ImageView iv=new ImageView(mContext);
		iv.setScaleType(ScaleType.CENTER_INSIDE);
		iv.setImageResource(img);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(gravit1, gravit2, gravit3, gravit4);
		dialogView.setGravity(gravit5);
		dialogView.addView(iv,layoutParams);
	}
	/**
	 * Centres the image both ways inside the full-screen layout.
	 */
	public void setXy(int img){
		ImageView iv=new ImageView(mContext);
		iv.setScaleType(ScaleType.CENTER_INSIDE);
		iv.setImageResource(img);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
		dialogView.addView(iv,layoutParams);
	}
	private void createView(Context mContext){
		myDialog = new Dialog(mContext, R.style.fullDialog);
		dialogView = new RelativeLayout(mContext);
		dialogView.setBackgroundColor(mContext.getResources().getColor(R.color.black_20_color));

		dialogView.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		myDialog.setContentView(dialogView, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		myDialog.setCancelable(true);
		myDialog.setCanceledOnTouchOutside(true);
		// A click on the backdrop closes the dialog, so the overlay goes away on a tap anywhere
		// over it.
		dialogView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				myDialog.dismiss();
			}
		});
		// Runs for every way the dialog closes, including onDimess, so the callback fires exactly
		// once per dismissal.
		myDialog.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				if( null!=mDissmiss)
					mDissmiss.onDissmiss();
			}
		});
	}
	
	public Dialog getMyDialog(){
		return myDialog;
	}
	
	public void onShow(){
		myDialog.show();
	}
	
	public void onDimess(){
		if( null!=myDialog ){
			myDialog.dismiss();
		}
	}
	
	/**
	 * Passing null removes the callback; only the last listener set is kept.
	 */
	public void setDissmissLister(Dissmiss dismiss){
		mDissmiss=dismiss;
	}
	
	public  interface Dissmiss{
		public void onDissmiss();
	}
}
