/*
 * Offers a three-way filter menu (all, local, nearby) as a focusable popup anchored at the
 * top-right. Picking an entry records an analytics event, closes the menu and asks the host
 * activity to reload with a type code. setTextColor marks the current type in a highlight colour
 * and the other two in the common text colour. The constructor needs an Activity to read the
 * display width. refreshActivity further requires that Activity to be a ChannelThemeActivity,
 * because it casts the context to that class.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.neighborcircle.ui.ChannelThemeActivity;
import com.umeng.analytics.MobclickAgent;

public class SelectPopWindow extends PopupWindow implements OnClickListener {
	private final View converView;
	private final Context context;
	private LinearLayout ll_dialog;
	private TextView tv_all;
	private TextView tv_nearby;
	private TextView tv_local;
	int  eightDp;
	
	public SelectPopWindow(Activity context) {
		this.context = context;
		eightDp = context.getResources().getDimensionPixelOffset(R.dimen.eight_dp);
		// 设置PopupWindow的View
		converView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_select, null);
		
		
		ll_dialog = (LinearLayout)converView.findViewById(R.id.ll_dialog);

		tv_all =  (TextView)converView.findViewById(R.id.tv_all);
		tv_nearby = (TextView)converView.findViewById(R.id.tv_nearby);
		tv_local = (TextView)converView.findViewById(R.id.tv_local);
		
		tv_all.setOnClickListener(this);
		tv_nearby.setOnClickListener(this);
		tv_local.setOnClickListener(this);
		
		// The popup takes a third of the default display's width in pixels; for example, a 1080 px
		// wide display gives 360 px.
		int popWidth = context.getWindowManager().getDefaultDisplay().getWidth();
		// 设置PopupWindow的View
		this.setContentView(converView);
		// 设置PopupWindow弹出窗体的宽
		this.setWidth(popWidth /3);
		// 设置PopupWindow弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// the window can get focus,
		this.setFocusable(true);
		// // 设置点击窗体以外消失
		this.setOutsideTouchable(true);
		// 设置PopupWindow弹出窗口的背景
		// 实例化一个ColorDrawable颜色为透明  
		ColorDrawable dw = new ColorDrawable(0x00000000);  
		// A non-null background lets the outside-touch setting work, and the zero-alpha colour
		// keeps that background invisible.
		this.setBackgroundDrawable(dw);

	}

	@Override
	public void onClick(View v) {
		// Every click closes the menu first, before the chosen entry is handled.
		if (this.isShowing()) {
			this.dismiss();
		}
		switch (v.getId()) {
		// Type codes do not follow view order: all is 0, local is 1 and nearby is 2. These match
		// the values setTextColor checks.
		case R.id.tv_all:
			MobclickAgent.onEvent(context, "click_quanbu");
			refreshActivity(0);
			break;
		case R.id.tv_nearby:
			MobclickAgent.onEvent(context, "click_zhoubian");
			refreshActivity(2);
			break;
		case R.id.tv_local:
			MobclickAgent.onEvent(context, "click_tongcheng");
			refreshActivity(1);
			break;
		default:
			break;
		}
	}
	/**
	 * Runs the host's onRefresh on its UI thread. If the caller is already on that thread,
	 * runOnUiThread runs it at once.
	 */
	public void refreshActivity(final int type){
		((ChannelThemeActivity)context).runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				((ChannelThemeActivity)context).onRefresh(type);
			}
		});
	}
	public void setTextColor(int type){
		// -1 is treated like 0, so all is highlighted. Any value other than -1, 0, 1 or 2 leaves
		// all three colours unchanged.
		if(type == 0||type == -1){
			tv_all.setTextColor(context.getResources().getColor(R.color.bar_bg_deep));
			tv_nearby.setTextColor(context.getResources().getColor(R.color.text_common));
			tv_local.setTextColor(context.getResources().getColor(R.color.text_common));
		}
		if(type == 1){
			tv_local.setTextColor(context.getResources().getColor(R.color.bar_bg_deep));
			tv_nearby.setTextColor(context.getResources().getColor(R.color.text_common));
			tv_all.setTextColor(context.getResources().getColor(R.color.text_common));
		}
		if(type == 2){
			tv_nearby.setTextColor(context.getResources().getColor(R.color.bar_bg_deep));
			tv_all.setTextColor(context.getResources().getColor(R.color.text_common));
			tv_local.setTextColor(context.getResources().getColor(R.color.text_common));
		}
	}

	/**
	 * Acts as a toggle: it shows the popup when hidden and dismisses it when visible.
	 */
	public void showPopupWindow(View parent) {
		if (!this.isShowing()) {
			// 显示PopupWindow的动画风格
			this.setAnimationStyle(android.R.style.Animation_Dialog);
			this.update();
			// Places the popup at the top-right of the parent's window with no x offset and a y
			// offset of nine times the eight_dp dimension. For example, if that dimension resolves
			// to 16 px, y is 144 px.
			showAtLocation(parent, Gravity.TOP | Gravity.RIGHT, 0, eightDp*9);
		} else {
			this.dismiss();
		}
	}
}
