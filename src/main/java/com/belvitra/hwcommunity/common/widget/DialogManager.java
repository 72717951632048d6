/*
 * Static helpers that build Android dialogs for the app: progress and loading indicators,
 * fragment-based confirm and list dialogs, bottom sheets, centered custom-layout dialogs and share
 * panels. Most methods create a Dialog with a project style and tune its Window (gravity, width,
 * soft-input mode, animations). They attach click listeners that dismiss the dialog and forward to
 * a caller callback or to ShareUtil. Some return a dialog that is already shown, while
 * getDialogCenter, getCommonDialogCenter and getDialogBottom return an unshown one the caller must
 * show. disPose is the shared rule for optional texts, and several methods cast the Context to
 * Activity or FragmentActivity, or its application to MyApplication, so callers must pass a
 * matching context.
 */
package com.belvitra.hwcommunity.common.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.MyApplication;
import com.belvitra.hwcommunity.common.utils.AnimatorUtil;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonDeviceUtil;
import com.belvitra.hwcommunity.common.utils.CommonResourceUtil;
import com.belvitra.hwcommunity.common.utils.LogUtil;
import com.belvitra.hwcommunity.app.common.widget.textview.GradientTextView;
import com.belvitra.hwcommunity.app.module.me.util.IDialogCheckboxClickCallback;
import com.belvitra.hwcommunity.app.module.me.view.CustomCheckBoxDialog;
import com.belvitra.hwcommunity.common.share.ShareUtil;
import com.nineoldandroids.animation.AnimatorSet;
import com.umeng.analytics.MobclickAgent;

import eu.inmite.android.lib.dialogs.IListDialogListener;
import eu.inmite.android.lib.dialogs.ISimpleDialogListener;
import eu.inmite.android.lib.dialogs.ListDialogFragment;
import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

/**
 * 弹出框管理类
 */
public class DialogManager{
   
	
	/**
	 * 显示水平的进度条对话框
	 * @param mContext		上下文对象
	 * @param msg			进度条显示信息
	 */
	public static ProgressDialog showProgressDialog(Context mContext,String msg)
	{
		/* 建立进度对话框对象 */
        ProgressDialog mypDialog=new ProgressDialog(mContext);
        /* 设置对话框风格 */
        mypDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        /* 设置对话框信息 */
        mypDialog.setMessage(msg);
        // Determinate mode, so the bar draws the value set through setProgress on the returned
        // dialog against the max of 100; the dialog is not cancelable, so the caller must dismiss
        // it.
        mypDialog.setIndeterminate(false);
        /* 设定是否能取消 */
        mypDialog.setCancelable(false);
        /* 设定提示框上方的信息 */
        mypDialog.setTitle("提示");
        /* 设定进度最大值 */
        mypDialog.setMax(100);
        /* 显示此进度提示框 */
        mypDialog.show();
        
        // Returned already shown.
        return mypDialog;
	}
	
	/**
	 * Shows a title and message dialog with two buttons through SimpleDialogFragment; the listener
	 * gets request code 42 in each button callback, and cancelable decides whether back or an
	 * outside touch closes it.
	 */
	public static void showSimpleDialog(FragmentActivity fragmentActivity ,
			String titleString, 
			String msgString,
			String positiveString,
			String negativeString,
			ISimpleDialogListener iSimpleDialogListener,
			boolean cancelable
			){
		
		// A null activity makes the call a silent no-op.
		if(null == fragmentActivity){
			
			return;
		}
	  
		// Sets CustomLightTheme on the activity itself before the builder is created, so the whole
		// activity's theme changes, not only the dialog's.
		fragmentActivity.setTheme(R.style.CustomLightTheme);
		
		// show() commits a fragment transaction; if the activity has already saved its state this
		// throws IllegalStateException, which is only printed, so the dialog simply does not
		// appear.
		try {
			SimpleDialogFragment.SimpleDialogBuilder sdb = SimpleDialogFragment.createBuilder(fragmentActivity,fragmentActivity.getSupportFragmentManager()).setTitle(titleString).setMessage(msgString)
					.setPositiveButtonText(positiveString).setNegativeButtonText(negativeString).setRequestCode(42);
			// The tag "custom-tag" names the fragment in the FragmentManager and is the same for
			// every dialog shown through this method.
			sdb.setCancelable(cancelable).setSimpleDialogListener(iSimpleDialogListener).setTag("custom-tag").show();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 带选项的Dialog
	 * @param fragmentActivity
	 * @param title
	 * @param optionMsg
	 * @param iListDialogListener
	 */
	public static void showOptionalListDialog(FragmentActivity fragmentActivity ,
			String title, 
			String[]  optionMsg,
			IListDialogListener iListDialogListener
			){
		
		// Same null guard and theme step as showSimpleDialog; item clicks reach the
		// IListDialogListener.
		if(null == fragmentActivity){
			
			return;
		}
	  
		fragmentActivity.setTheme(R.style.CustomLightTheme);
		
		try {
			// An IllegalStateException from show() is printed and swallowed, as in
			// showSimpleDialog.
			ListDialogFragment.createBuilder(fragmentActivity,fragmentActivity.getSupportFragmentManager()).setTitle(title)
			.setItems(optionMsg).setListDialogListener(iListDialogListener).show();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}
 
	
	
	/**
	 * 显示Layout布局的对话框
	 * @param context
	 * @param view
	 */
	public static Dialog showAlert(Context context,View view)
	{
		// Bottom-anchored dialog that is shown immediately and closes on an outside touch; both
		// share panels are built on it.
		final Dialog dlg = new Dialog(context, R.style.alertTheme);
		// A minimum width far beyond any screen makes the content view take the full width the
		// window allows.
		final int cFullFillWidth = 10000;
		view.setMinimumWidth(cFullFillWidth);
		final Window w = dlg.getWindow();
		final WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		final int cMakeBottom = -1000;
		lp.y = cMakeBottom;
		lp.gravity = Gravity.BOTTOM;
		// Applies the edited x, y and gravity to the window before the content is set and the
		// dialog is shown.
		dlg.onWindowAttributesChanged(lp);
		dlg.setContentView(view);

		dlg.setCanceledOnTouchOutside(true);
		dlg.show();
		return dlg;
	}
	
	/**
	 * 显示Layout布局的对话框
	 * @param context
	 * @param view
	 */
	public static Dialog showCenterAlert(Context context,View view)
	{
	
		// Centered, full-width, wrap-height dialog around the given view, shown immediately, with
		// the soft keyboard kept hidden when it opens.
		Dialog alertDialog = new Dialog(context, R.style.no_title);
		alertDialog.setContentView(view);
		Window dialogWindow = alertDialog.getWindow();
		dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(lp);
		alertDialog.show();
		
		return alertDialog;
	}
	

	public static Dialog showCustomCheckboxDialog(Context context,String title, String msg, String positiveBtnTxt,
			String negativeBtnTxt, IDialogCheckboxClickCallback clickCallback) {
		
		// A final copy is needed for the anonymous listeners below; the callback must be non-null
		// because both listeners call it without a check.
		final IDialogCheckboxClickCallback tempCallback = clickCallback;

		
		final CustomCheckBoxDialog.Builder builder = new CustomCheckBoxDialog.Builder(context);
		
		builder.setMessage(msg);
		builder.setTitle(title);
		
		builder.setPositiveButton(positiveBtnTxt, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				// builder.get() and getCheckState() are read at click time, so the callback
				// receives the checkbox state the user left.
				tempCallback.onPositiveClick(builder.get(),builder.getCheckState());
			}
		});
		builder.setNegativeButton(negativeBtnTxt, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				tempCallback.onNegativeClick(builder.get(),builder.getCheckState());
			}
		});
		
		
		Dialog dialog = builder.create();
		dialog.show(); 
		return dialog;
	}
	
	/**
	 * 显示分享弹出框
	 * @param context
	 */
	@SuppressLint("InflateParams")
	public static Dialog showActivityShareAlert(Context context, 
			String title, String content, String pic, String shareUrl, String activityId, int shareStatus, String houseId , boolean isIndex )
	{
		View layout = LayoutInflater.from(context).inflate(R.layout.dialog_activity_share, null);
		
		// showAlert shows the panel before the buttons are wired, so the dialog is visible even if
		// a lookup below fails.
		Dialog dialog = showAlert(context,layout) ;
		
		// Any exception while wiring is logged and the method returns null instead of the dialog
		// already shown above; callers must handle null.
		try{
				
			LinearLayout cancelShare = (LinearLayout)layout.findViewById(R.id.cancelShare);
			final Dialog dialog1 = dialog;
			cancelShare.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog1.dismiss();
				}
			});
			LinearLayout qzoneLL = (LinearLayout)layout.findViewById(R.id.qzoneLL);
			qzoneLL.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog1.dismiss();
					
					//记录活动与房源，并给链接追加来源参数
					MyApplication appContext = ((MyApplication)context.getApplicationContext());
					// Stores the activity and house ids on the application object before sharing,
					// so the context's application must be a MyApplication.
					appContext.activityId = activityId;
					appContext.houseId = houseId;
					
					// The suffix is added only when shareStatus is not 1542 and shareUrl is
					// non-empty: for a url "s" and status 0 the result is "s&way=5", for status
					// 1542 it stays "s"; the WeChat branch below does the same with "&way=1".
					String shareUrlTotal = shareUrl ;
					
					//状态码 1542 时不追加来源参数
					if(1542!=shareStatus&&(!CommonCheckUtil.isEmpty(shareUrl))){
						
						shareUrlTotal += "&way=5" ;
					}
					
					// Final copy so the confirm listener can use the suffixed link.
					final String shareUrlFinal = shareUrlTotal ;
					
					String shareContent = title + " " + content + " " + shareUrlTotal ;
					
					// Collapses each ",," to ",", so "a,,b" becomes "a,b"; this changes only the
					// preview text, and ShareUtil still receives the untouched title and content.
					shareContent = shareContent.replace(",,", ",") ;
					
					// Qzone asks for confirmation first; the cast means context must be a
					// FragmentActivity, and the confirm dialog is not cancelable, so the user must
					// pick a button.
					showSimpleDialog((FragmentActivity)context,"分享到QQ空间", shareContent, "分享", "取消", new ISimpleDialogListener(){

						// Only the positive button shares; the negative and neutral handlers do
						// nothing.
						@Override
						public void onPositiveButtonClicked(int requestCode) {
							//点击事件   分享到 QQ空间
							ShareUtil.shareToEachPlatform(context, ShareUtil.SHARE_METHOD.qzone,true, title, content, pic, shareUrlFinal,shareStatus) ;
							
						}

						@Override
						public void onNegativeButtonClicked(int requestCode) {
							//无取消操作
							
						}

						@Override
						public void onNeutralButtonClicked(int requestCode) {

						}
						
					},false);
					
					
				}
			});
			LinearLayout weixinLL = (LinearLayout)layout.findViewById(R.id.weixinLL);
			weixinLL.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Unlike the Qzone branch, WeChat Moments shares at once with no confirmation,
					// after logging a Umeng event.
					dialog1.dismiss();
					
					MobclickAgent.onEvent(context, "click_sharekickbacks_wechatcircle");
					//记录活动与房源，并给链接追加来源参数
					MyApplication appContext = ((MyApplication)context.getApplicationContext());
					appContext.activityId = activityId;
					appContext.houseId = houseId;
					
					// WeChat receives title and content joined by a space as its title, while
					// content is also passed on its own.
					final String title1 = title + " " + content ;
					
					String shareUrlTotal = shareUrl ;					
			    	//状态码 1542 时不追加来源参数
					if(1542!=shareStatus&&(!CommonCheckUtil.isEmpty(shareUrl))){
						shareUrlTotal += "&way=1" ;
					}
					
					
					//点击事件   分享到 微信朋友圈
					ShareUtil.shareToEachPlatform(context, ShareUtil.SHARE_METHOD.weixin_circle,true,title1,content,pic,shareUrlTotal,shareStatus) ;
					  
				}
			});
			
		} catch (Exception e) {
			LogUtil.e("showActivityShareAlert ", e.getMessage());
			dialog = null;
			return dialog;
		}
		return dialog;
	}

 
	
	/**
	 * 显示分享弹出框
	 * @param context
	 * @return 
	 */
	@SuppressLint("InflateParams")
	public static Dialog showActivityShareAlertDialog(Context context, final String title,
			final String content, final String pic, final String shareUrl,final int shareStatus)
	{
		// Share panel of five channels plus cancel, built on showAlert; every channel button
		// dismisses first and passes shareUrl unchanged, with no link suffix and no ids stored on
		// the application as in showActivityShareAlert.
		View layout = LayoutInflater.from(context).inflate(R.layout.dialog_share_all_channel, null);
		
		final Dialog dialog = showAlert(context,layout) ;
		
		
		LinearLayout cancelShare = (LinearLayout)layout.findViewById(R.id.cancelShare);
		LinearLayout ll_weixin_cicle = (LinearLayout)layout.findViewById(R.id.ll_weixin_cicle);
		LinearLayout ll_weixin_friend = (LinearLayout)layout.findViewById(R.id.ll_weixin_friend);
		LinearLayout ll_sina = (LinearLayout)layout.findViewById(R.id.ll_sina);
		LinearLayout ll_qq_friend = (LinearLayout)layout.findViewById(R.id.ll_qq_friend);
		LinearLayout ll_qq_zone = (LinearLayout)layout.findViewById(R.id.ll_qq_zone);
		
		
		ll_weixin_cicle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Both WeChat targets get title and content joined by a space as the title; Weibo
				// and the two QQ targets get the plain title.
				String title1 = title + " " + content ;
				//点击事件   分享到 微信朋友圈
				ShareUtil.shareToEachPlatform(context, ShareUtil.SHARE_METHOD.weixin_circle,true,title1,content,pic,shareUrl,shareStatus) ;
			}
		});
		ll_weixin_friend.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				String title1 = title + " " + content ;
				//点击事件   分享到 微信好友
				ShareUtil.shareToEachPlatform(context, ShareUtil.SHARE_METHOD.weixin,true,title1,content,pic,shareUrl,shareStatus) ;
			}
		});
		ll_sina.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				//点击事件   分享到 新浪
				ShareUtil.shareToEachPlatform(context, ShareUtil.SHARE_METHOD.sina_weibo,true,title,content,pic,shareUrl,shareStatus) ;
			}
		});
		ll_qq_friend.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				//点击事件   分享到 QQ好友
				ShareUtil.shareToEachPlatform(context, ShareUtil.SHARE_METHOD.qq,true,title,content,pic,shareUrl,shareStatus) ;
			}
		});
		ll_qq_zone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				//点击事件   分享到 QQ空间
				ShareUtil.shareToEachPlatform(context, ShareUtil.SHARE_METHOD.qzone,true,title,content,pic,shareUrl,shareStatus) ;
			}
		});
		// Cancel only dismisses.
		cancelShare.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		return dialog;
	}

	/**
	 * 指引页展示的错误
	 * @param context
	 */
	public static void showGuideActionDialog(Context context ,
			int drawable,String title, String content,String positive ,String negative,
			final IDialogCheckboxClickCallback callback){
		// The cast requires an Activity context; any other Context throws ClassCastException here.
		LayoutInflater inflater = ((Activity) context).getLayoutInflater();
		View layout = inflater.inflate(R.layout.dialog_guide_error_pwd, null);
		final Dialog alertDialog = new Dialog(context, R.style.no_title);
		alertDialog.setContentView(layout);
		Window dialogWindow = alertDialog.getWindow();
		dialogWindow.setWindowAnimations(R.style.dialogWindowAnim);
		dialogWindow
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(lp);
		
		// 对话框上面的View
		TextView tv_title = (TextView) layout
				.findViewById(R.id.tv_title);
		TextView tv_content = (TextView) layout
				.findViewById(R.id.tv_content);
		TextView tv_positive = (TextView) layout
				.findViewById(R.id.tv_go);
		TextView tv_negative = (TextView) layout
				.findViewById(R.id.tv_cancle);
		ImageView img = (ImageView) layout.findViewById(R.id.img);
		
		//初始化 显示文字信息
		disPose(tv_title,title);
		// Each text goes through disPose, so an empty title, content or button label hides that
		// view instead of showing blank text.
		disPose(tv_content,content);
		disPose(tv_positive,positive);
		disPose(tv_negative,negative);
		
		// A drawable id of 0 hides the image; any other value must be a valid drawable resource
		// id.
		if(drawable == 0){
			img.setVisibility(View.GONE);
		}
		else{
			img.setVisibility(View.VISIBLE);
			img.setImageDrawable(context.getResources().getDrawable(drawable));	
		}
		
		/*
		 * 取消按钮
		 */
		tv_negative.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dismissal happens before the callback, so the boolean passed is isShowing() read
				// after dismiss(); the callback may be null.
				alertDialog.dismiss();
				if (callback != null) {
					callback.onNegativeClick(alertDialog,
							alertDialog.isShowing());
				}
			}
		});
		/*
		 * 确定按钮
		 */
		tv_positive.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same order as the cancel button: dismiss, then the optional callback.
				alertDialog.dismiss();
				if (callback != null) {
					callback.onPositiveClick(alertDialog,alertDialog.isShowing());
				}
			}
		});

		// Shown here and not returned, so the caller reaches the dialog only through the callback
		// arguments.
		alertDialog.show();
	}
	
	/**
	 * 显示居中对话框
	 * @param context
	 * @param layout 对话框内容布局
	 */
	public static Dialog getDialogCenter(Context context, View layout) {
		// Builds but does not show a centered, full-width dialog; the caller must call show().
		final Dialog alertDialog = new Dialog(context, R.style.no_title);
		alertDialog.setContentView(layout);
		Window dialogWindow = alertDialog.getWindow();
		dialogWindow
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		// Padding is in raw pixels, so the side gap is 40 px on every screen density.
		dialogWindow.getDecorView().setPadding(40, 0, 40, 0);
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(lp);
		return alertDialog;
	}
	
	/**
	 * 显示公共居中对话框
	 * @param context  
	 * @param title  标题
	 * @param content 内容
	 * @param positive 确认按钮文字
	 * @param cancle 取消按钮文字
	 * @param iDialogClickCallback 按钮点击回调
	 */
	public static Dialog getCommonDialogCenter(Context context,String title,String content,String positive ,String cancle,  final IDialogClickCallback iDialogClickCallback) {
		
		// Requires an Activity context; the dialog is returned unshown and cannot be cancelled
		// with back or an outside touch, so only the two buttons close it.
		LayoutInflater inflater = ((Activity) context).getLayoutInflater();
		View layout = inflater.inflate(R.layout.common_dialog_title_content_btn, null);
		final Dialog alertDialog = new Dialog(context, R.style.no_title);
		alertDialog.setContentView(layout);
		Window dialogWindow = alertDialog.getWindow();
		dialogWindow
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(lp);
		
		// 对话框上面的View
		TextView tv_title = (TextView) layout.findViewById(R.id.common_dialog_title);
		TextView tv_content = (TextView) layout .findViewById(R.id.common_dialog_content);
		TextView tv_positive = (TextView) layout .findViewById(R.id.common_dialog_go);
		TextView tv_negative = (TextView) layout .findViewById(R.id.common_dialog_cancle);
		
		//初始化 显示文字信息
		disPose(tv_title,title);
		disPose(tv_content,content);
		disPose(tv_positive,positive);
		disPose(tv_negative,cancle);
		// The slide-in animation is created now but started by the show listener, so it runs each
		// time the dialog is shown.
		final AnimatorSet animatorSet = AnimatorUtil.getSlideTop(layout);
		alertDialog.setCancelable(false);
		alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface arg0) {
				animatorSet.start();
			}
		});
		/*
		 * 取消按钮
		 */
		tv_negative.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The callback runs before dismiss(), the reverse of showGuideActionDialog, so it
				// still sees the dialog as showing.
				if (iDialogClickCallback != null) {
					iDialogClickCallback.onNegativeClick(alertDialog);
				}
				if(alertDialog!=null){
					alertDialog.dismiss();
				}
			}
		});
		/*
		 * 确定按钮
		 */
		tv_positive.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (iDialogClickCallback != null) {
					iDialogClickCallback.onPositiveClick(alertDialog);
				}
				if(alertDialog!=null){
					alertDialog.dismiss();
				}
			}
		});

		return alertDialog;
	}
	/**
	 * Shared rule for optional texts: a string that CommonCheckUtil.isEmpty accepts hides the view
	 * with GONE so it takes no space; otherwise the view is set visible again, which restores
	 * views hidden by an earlier call.
	 */
	public static void disPose(TextView tv,String content){
		if(CommonCheckUtil.isEmpty(content)){
			tv.setVisibility(View.GONE);
		}
		else{
			tv.setVisibility(View.VISIBLE);
			tv.setText(content);
		}
	}
	
	/**
	 * 加载Dialog  自定义内容
	 * @param context
	 * @param content
	 * @param cancleFlag
	 * @return
	 */
	public static Dialog showLoadingDialog(Context context,String content,boolean  cancleFlag){
		// Overloads that take content but no title pass a null title, those taking neither pass
		// the title "加载中" with null content, and cancleFlag is false unless given.
		return getLoadIngDialog(context, null, content, cancleFlag) ;
	}
	
	/**
	 * 加载Dialog  自定义标题内容
	 * @param context
	 * @param title
	 * @param content
	 * @param cancleFlag
	 * @return
	 */
	public static Dialog showLoadingDialog(Context context,String title ,String content,boolean  cancleFlag){
		return getLoadIngDialog(context, title, content, cancleFlag) ;
	}
	
	/**
	 * 加载Dialog  自定义标题内容
	 * @param context
	 * @param title
	 * @param content
	 */
	public static Dialog showLoadingDialog(Context context,String title ,String content){
		return getLoadIngDialog(context, title, content, false) ;
	}
	
	/**
	 * 加载Dialog
	 * @param context
	 * @param content
	 */
	public static Dialog showLoadingDialog(Context context,String content){
		return getLoadIngDialog(context, null, content, false) ;
	}
	
	/**
	 * 加载Dialog
	 * @param context
	 * @param cancleFlag
	 */
	public static Dialog showLoadingDialog(Context context,boolean  cancleFlag){
		return getLoadIngDialog(context, "加载中", null, cancleFlag) ;
	}
	
	/**
	 * 加载Dialog
	 * @param context
	 */
	public static Dialog showLoadingDialog(Context context){
		return getLoadIngDialog(context, "加载中", null, false) ;
	}
	
	
	/**
	 * 初始化 加载Dialog
	 * @param context
	 * @param title
	 * @param content
	 * @param cancleFlag 是否可取消
	 * @return
	 */
	private static Dialog getLoadIngDialog(Context context,String title ,String content,boolean  cancleFlag) {
		// Requires an Activity context; the cast sits outside the try, so a wrong context throws
		// instead of returning null.
		LayoutInflater inflater = ((Activity) context).getLayoutInflater();
		View layout = inflater.inflate(R.layout.common_dialog_progress, null);
		Dialog alertDialog = new Dialog(context, R.style.no_title);
		try {
			alertDialog.setContentView(layout);
			Window dialogWindow = alertDialog.getWindow();
			dialogWindow
					.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			dialogWindow.setGravity(Gravity.CENTER);
			// Unlike the other centered dialogs this one wraps its width, giving a compact box.
			lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			dialogWindow.setAttributes(lp);
			
			// Title and content share this one text view. A non-empty content replaces the title,
			// and an empty content hides the view unless a title is given.
			GradientTextView textView = (GradientTextView) layout.findViewById(R.id.common_dialog_progress_tv);
			
			if(!CommonCheckUtil.isEmpty(title)){
				textView.setText(title);
			} else {
				textView.setText(CommonResourceUtil.getString(R.string.app_name));
			}
			
			// Example: showLoadingDialog(context) passes title "加载中" and null content, so the text
			// stays "加载中"; showLoadingDialog(context, "x") ends showing "x".
			if(!CommonCheckUtil.isEmpty(content)){
				textView.setText(content);
			} else if(CommonCheckUtil.isEmpty(title)) {
				textView.setVisibility(View.GONE);
			}

			final AnimatorSet animatorSet = AnimatorUtil.getSlideBottom(layout);
			// cancleFlag controls whether back cancels the dialog; the slide animation starts from
			// the show listener.
			alertDialog.setCancelable(cancleFlag);
			alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
				@Override
				public void onShow(DialogInterface arg0) {
					animatorSet.start();
				}
			});
			alertDialog.show();
		} catch (Exception e) {
			// Any failure during setup or show() is logged and null is returned, so callers of
			// every showLoadingDialog overload must handle null.
			LogUtil.e("getLoadIngDialog ", e.getMessage());
			alertDialog = null;
			return alertDialog;
		}
		return alertDialog;
	}
	
	
	/**
	 * 底部弹出,带 view 布局
	 */
	public static Dialog getDialogBottom(Context context, View layout){
		// Returns an unshown, cancelable bottom dialog at full width.
		return getBottom(context,layout) ;
	}
	
	/**
	 * 底部弹出,无 view 布局
	 */
	public static Dialog getDialogBottom(Context context){
		// No content view is set, so the caller must call setContentView before showing it.
		return getBottom(context, null) ;
	}
	
	/**
	 * 底部弹出
	 * @param context
	 * @param layout
	 * @return
	 */
	@SuppressWarnings("deprecation")
	private static Dialog getBottom(Context context, View layout){
		
		// A null context yields null instead of a dialog.
		if(context==null){
			return null ;
		}
		
        Dialog dialog = new Dialog(context, R.style.no_title);
        if(layout!=null){
        	dialog.setContentView(layout);
        }
        Window mWindow = dialog.getWindow();
        mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        mWindow.setGravity(Gravity.BOTTOM);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindow.setWindowAnimations(R.style.dialogWindowAnim_bottom);
        mWindow.setAttributes(lp);
        // Back can cancel it; callers own show() and dismiss().
        dialog.setCancelable(true);
        
        return dialog ;
	}
	
	 
	
	/**
	 * 点击打电话
	 */
	public static void showSendCall(final Context mContext ,final String phone){
		// Requires an Activity context; the message is "确认拨打电话" followed by the number, only the
		// positive button calls CommonDeviceUtil.sendCall, and getCommonDialogCenter dismisses the
		// dialog after either button.
		getCommonDialogCenter(mContext, "提示", "确认拨打电话" + phone, "确定", "取消",  new IDialogClickCallback() {

			@Override
			public void onPositiveClick(Dialog dialog) {
				CommonDeviceUtil.sendCall(mContext, phone);				
			}

			@Override
			public void onNegativeClick(Dialog dialog) {
				
			}
		}).show();
	}

	
}
