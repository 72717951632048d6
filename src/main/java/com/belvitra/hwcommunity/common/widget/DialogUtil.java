/*
 * Creates and configures Android dialogs on the activity returned by
 * MyApplication.getRunningActivity(). It covers a horizontal progress dialog, full-width centered
 * dialogs that wrap a caller's view, a guide dialog built from a fixed layout, and a
 * bottom-anchored dialog. The show* methods display the dialog themselves, while getDialogCenter
 * and getBottom return it unshown for the caller to show. disPose hides any TextView whose text is
 * empty, and the guide dialog uses it so missing texts simply disappear.
 */
package com.belvitra.hwcommunity.common.widget;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.MyApplication;
import com.belvitra.hwcommunity.app.module.me.util.IDialogCheckboxClickCallback;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;

public class DialogUtil {
	/**
	 * Built as a determinate horizontal bar with max 100, so a caller that sets progress to 50
	 * sees half the bar. It is already showing when returned, and the caller updates and dismisses
	 * it.
	 */
	public ProgressDialog showProgressDialog(String message,
			boolean isCancelable) {
		ProgressDialog mypDialog = new ProgressDialog(
				MyApplication.getRunningActivity());
		// 实例化
		// 设置进度条风格，风格为水平进度条
		mypDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// 设置ProgressDialog 提示信息
		mypDialog.setMessage(message);
		// 设置ProgressDialog 的进度条是否不明确
		mypDialog.setIndeterminate(false);
		// 设置ProgressDialog 是否可以按退回按键取消
		mypDialog.setCancelable(isCancelable);
		// Touches outside never cancel it; the back key does, but only when isCancelable is true.
		mypDialog.setCanceledOnTouchOutside(false);
		mypDialog.setTitle("提示");
		mypDialog.setMax(100);
		
		// 让ProgressDialog显示
		mypDialog.show();

		return mypDialog;
	}

	
	/**
	 * 弹出居中对话框
	 * 
	 * @param dialogView
	 */
	public Dialog showCenterAlert(View dialogView) {
		// Shown immediately and returned so the caller can dismiss it later. The width spans the
		// screen and the height follows the content.
		final Dialog alertDialog = new Dialog(MyApplication.getRunningActivity(),
				R.style.no_title);
		alertDialog.setContentView(dialogView);
		final Window dialogWindow = alertDialog.getWindow();
		// Keeps the soft keyboard hidden when the dialog opens, even if the content holds an input
		// field.
		dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		final WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		// Edits to lp take effect only once they are written back here.
		dialogWindow.setAttributes(lp);
		alertDialog.show();
		return alertDialog;
	}
	
	
	/**平台相关的对话框
	 * @param imgId
	 * @param title
	 * @param content
	 * @param positive
	 * @param negative
	 * @param callback
	 */
	public void showGuideActionDialog(int imgId,String title,String content,String positive,String negative, final IDialogCheckboxClickCallback callback){
		// Nothing is returned, so callers learn of the outcome only through callback, which may be
		// null.
		LayoutInflater inflater = MyApplication.getRunningActivity().getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.dialog_guide_error_pwd, null);
		final Dialog alertDialog= new Dialog(MyApplication.getRunningActivity(),
				R.style.no_title);
		alertDialog.setContentView(dialogView);
		final Window dialogWindow = alertDialog.getWindow();
		//默认隐藏软键盘
		dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		final WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		//对话框放置在中间
		dialogWindow.setGravity(Gravity.CENTER);
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(lp);
		TextView tv_title = (TextView) dialogView.findViewById(R.id.tv_title);
		TextView tv_content = (TextView) dialogView.findViewById(R.id.tv_content);
		TextView tv_positive = (TextView) dialogView.findViewById(R.id.tv_go);
		TextView tv_negative = (TextView) dialogView.findViewById(R.id.tv_cancle);
		ImageView img = (ImageView) dialogView.findViewById(R.id.img);
		
		
			// Each text is hidden when CommonCheckUtil.isEmpty judges it empty. An empty negative
			// text, for example, removes the cancel button.
			this.disPose(tv_title, title);
		
			this.disPose(tv_content, content);
		
			this.disPose(tv_positive, positive);
		
			this.disPose(tv_negative, negative);
		
		
		// imgId 0 means no image, since 0 is never a valid resource id. Any other value must name
		// a drawable.
		if(imgId==0){
			img.setVisibility(View.GONE);
		}
		else {
			img.setVisibility(View.VISIBLE);
			img.setImageDrawable(MyApplication.getRunningActivity().getResources().getDrawable(imgId));
		}
		
		tv_negative.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the callback runs, so the isShowing value passed
				// reflects the dialog after dismissal.
				alertDialog.dismiss();
				if(null!=callback){
					callback.onNegativeClick(alertDialog, alertDialog.isShowing());
				}
			}
		});
		tv_positive.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				if(null!=callback){
					callback.onPositiveClick(alertDialog, alertDialog.isShowing());
				}
			}
		});
		alertDialog.show();
	}
	
	/**获取居中显示的对话框
	 * @param dialogView
	 * @return
	 */
	public Dialog getDialogCenter(View dialogView) {
		// Same setup as showCenterAlert, but the dialog is not shown; the caller must call show().
		final Dialog alertDialog = new Dialog(MyApplication.getRunningActivity(),
				R.style.no_title);
		alertDialog.setContentView(dialogView);
		final Window dialogWindow = alertDialog.getWindow();
		dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		final WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		// Insets the content by 40 px on each side, so on a 1080 px wide screen the content gets
		// 1000 px.
		dialogWindow.getDecorView().setPadding(40, 0, 40, 0);
		dialogWindow.setAttributes(lp);
		return alertDialog;
	}
	
	
	/**
	 * Hides tv for empty text and otherwise makes it visible with the text. Resetting visibility
	 * matters when a view is reused.
	 */
	public void disPose(TextView tv,String text){
		 if (CommonCheckUtil.isEmpty(text)) {
			tv.setVisibility(View.GONE);
		}
		else {
			tv.setVisibility(View.VISIBLE);
			tv.setText(text);
		}
	}
	
	/**获取底部显示的对话框
	 * @param dialogView
	 * @param theme
	 * @return
	 */
	public Dialog getBottom(View dialogView,int theme) {
		final Dialog alertDialog;
		// Returns null when no activity is running, so callers must check before showing.
		if(null==MyApplication.getRunningActivity()){
			return null;
		}
		// A theme of 0 falls back to the default no_title style.
		if(theme!=0){
			alertDialog= new Dialog(MyApplication.getRunningActivity(),
					theme);
		}else {
			alertDialog= new Dialog(MyApplication.getRunningActivity(),
					R.style.no_title);
		}
		// A null view skips setting the content, leaving the caller to set it before showing.
		if(dialogView!=null){
			alertDialog.setContentView(dialogView);
		}
		final Window dialogWindow = alertDialog.getWindow();
		dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		final WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.BOTTOM);
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(lp);
		// The back key can cancel the returned dialog.
		alertDialog.setCancelable(true);
		return alertDialog;
	}

}
