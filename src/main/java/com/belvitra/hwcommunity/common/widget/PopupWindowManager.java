/*
 * Shows a single-button popup over a list row (parent), highlighting the row while open and
 * restoring its background on dismiss. State is static and shared, and each call replaces it.
 * mPopupWindow lets the touch listener and OnBtnClick dismiss the current popup, and offsetY holds
 * its vertical offset. The popup is first shown with an estimated offset, then repositioned once
 * layout reveals the content's real height.
 */
package com.belvitra.hwcommunity.common.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.belvitra.hwcommunity.R;

/**
 * 列表项编辑组件管理类
 * 
 */
public class PopupWindowManager {

	
	/**
	 * Holds only the latest popup; the dismiss calls inside the listeners act on whatever is
	 * stored here.
	 */
	public static PopupWindow mPopupWindow;
	
	public static  int offsetY = 0;
	 public static View contentViewPopup=null;	
	/**
	 * 显示操作项
	 * @param parent
	 * @param mContext
	 * @param btnTxt
	 * @param onClickListener
	 */
	public static void showPopwindow(final View parent, final Context mContext,String btnTxt, OnClickListener onClickListener) {

		// Highlights the row while the popup is open; the dismiss listener resets it to the
		// default selector.
		parent.setBackgroundResource(R.color.list_select_x);
		contentViewPopup = LayoutInflater.from(mContext).inflate(
				R.layout.item_delete_popup_window_no, null);
		
		// A touch on the content view dismisses the popup. Returning false leaves the event
		// unconsumed.
		contentViewPopup.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				mPopupWindow.dismiss();
				return false;
			}
		});
		Button deleteBtn = (Button) contentViewPopup
				.findViewById(R.id.deleteBtn);
		deleteBtn.setText(btnTxt);
		
		// Wraps the caller's listener so the popup closes before the action runs.
		deleteBtn.setOnClickListener(new OnBtnClick(onClickListener));
		PopupWindow p = new PopupWindow(mContext);
		p.setContentView(contentViewPopup);
		p.setWidth(LinearLayout.LayoutParams.FILL_PARENT);
		p.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		p.setBackgroundDrawable(new ColorDrawable(
				android.graphics.Color.TRANSPARENT));
		// Together with the background drawable, focus lets a touch outside dismiss the popup.
		p.setFocusable(true);
		mPopupWindow = p;
		
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				parent.setBackgroundResource(R.drawable.selector_default_white);;
			}
		});
		// The height here is the WRAP_CONTENT value -2, not a real size. With a 120 px row the
		// estimate is -(120 + -2) = -118.
		int yPos = - ((parent.getHeight() + p.getHeight()));
		offsetY = yPos;
		
		ViewTreeObserver vto = contentViewPopup
				.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

					public void onGlobalLayout() {
						int height = contentViewPopup
								.getHeight();
						
						// With a measured content height of 80 and a 120 px row, offsetY becomes
						// -200, placing the popup directly above the row. The listener removes
						// itself so it runs once. mContext must be an Activity for the cast used
						// when resizing to the screen width.
						offsetY = -(parent.getHeight() + height);
						// 使用完成后移除，避免重复添加监听
						contentViewPopup.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
						// 按实际高度和屏幕宽度更新位置与尺寸
						mPopupWindow.update(parent, 0, offsetY,((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth(), height);
					}
				});
		
		

		// Shown at the estimated offset; the layout listener then corrects its position and size.
		mPopupWindow.showAsDropDown(parent, 0,offsetY);
	}

	/**
	 * 点击事件
	 */
	static class OnBtnClick implements OnClickListener
	{
		
		private OnClickListener onClickListener;
		
		public OnBtnClick(OnClickListener onClickListener)
		{
			this.onClickListener=onClickListener;
		}

		@Override
		public void onClick(View v) {
			// Dismisses first, then forwards the click. The wrapped listener must be non-null.
			mPopupWindow.dismiss();
			onClickListener.onClick(v);
		}

	}

	
}
