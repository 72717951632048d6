/*
 * Shows a full-screen PopupWindow over a dark translucent RelativeLayout, with images placed
 * centred or at pixel offsets. The constructor builds the popup and its layout; callers then add
 * images with setXy and call onShow with any view in the target window. A tap on the backdrop, a
 * touch outside or the back key dismisses it.
 */
package com.belvitra.hwcommunity.app.common;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.belvitra.hwcommunity.R;

public class PopupFullCommon {	
	Context mContext;

	PopupWindow pop;

	private RelativeLayout fullView ;
	
	public PopupFullCommon(Context c ){
		this.mContext=c;
		createView();
	}
	/**
	 * Both values -1 centre the image; any other pair becomes left and top margins, so a single
	 * -1, as in (-1, 200), gives a left margin of -1 pixel and a top margin of 200.
	 */
	public void setXy(int ygw1,int ygh1,int img){
		if(ygw1==-1&&ygh1==-1){
			ImageView iv=new ImageView(mContext);
			iv.setScaleType(ScaleType.CENTER_INSIDE);
			iv.setImageResource(img);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
			fullView.addView(iv,layoutParams);
		}else{
			ImageView iv=new ImageView(mContext);
			iv.setScaleType(ScaleType.CENTER_INSIDE);
			iv.setImageResource(img);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(ygw1, ygh1, 0, 0);
			fullView.addView(iv,layoutParams);
		}
	}
	
	private void createView(){
		pop = new PopupWindow(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		fullView = new RelativeLayout(mContext);
		fullView.setBackgroundResource(R.color.black_60_color);

		fullView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				pop.dismiss();
			}
		});
		pop.setContentView(fullView);
		// A background drawable, together with outside touch and focus, lets touches outside and
		// the back key dismiss the popup.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);
	}
	
	public PopupWindow getMyDialog(){
		return pop;
	}
	
	/**
	 * The view only supplies the window the popup is shown in; the popup is always centred there,
	 * and nothing happens if the context or popup is null.
	 */
	public void onShow(View vv){
		if(mContext!=null)
		if(pop!=null)
		pop.showAtLocation(vv, Gravity.CENTER, 0, 0);
	}
	
	public void onDimess(){
		if( null!=pop ){
			pop.dismiss();
		}
	}
}
