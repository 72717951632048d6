/*
 * Shows a share sheet pinned to the bottom of the screen, whose platform entries callers add one
 * at a time, then turns a tap on an entry into a share request through ShareHelper. The
 * constructor builds the ShareView, so the add methods work right after construction. Share
 * content sits in fields that are read only when an item is tapped, so setters called after
 * setShareListener still take effect. Some taps also write the static
 * ProductShareController.channel before sharing.
 */
package com.belvitra.hwcommunity.common.share;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.android.support.gridlayout.GridLayout;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.MyApplication;
import com.belvitra.hwcommunity.app.common.callback.ResultCallBack;
import com.belvitra.hwcommunity.app.module.nominlimit.detail.controller.ProductShareController;
import com.belvitra.hwcommunity.common.share.widget.ShareItemView;
import com.belvitra.hwcommunity.common.share.widget.ShareView;

public class ShareDialog extends Dialog{
	private ShareView mShareView;
	private Context mContext;
	
	private String title;
	/**
	 * Stays true unless setShareContent or setHasImage changes it.
	 */
	private boolean hasImage=true;
	private String content;
	private String imageURL;
	private String shareUrl;
	
	public static enum SHARE_METHOD{
		weixin,
		weixin_circle,
		sina_weibo,
		tecent_weibo,
		sms,
		qq,
		qzone,
		more
	}
	public ShareDialog(Context context) {
		super(context, R.style.shareDialog);
		this.mContext = context;
		// Runs in the constructor so mShareView exists before any add or listener call uses it.
		onCreateView();
	}
	public void addWx(){
		mShareView.addShareWx();
	}
	public void addWxCircle() {
		mShareView.addShareWxCircle();
	}
	public void addQQ(){
		mShareView.addShareQQ();
	}
	public void addQQZone() {
		mShareView.addShareQQZone();
	}
	public void addSina(){
		mShareView.addShareSina();
	}
	public void addCopy(){
		mShareView.addShareCopy();
	}
	
	public void setShareContent(String title,boolean hasImage,String content,String imageURL,String shareUrl){
		this.title=title;
		this.hasImage=hasImage;
		this.content = content;
		this.imageURL=imageURL;
		this.shareUrl = shareUrl;
	}

	/**
	 * callBack, if not null, gets the chosen method before any sharing starts, while
	 * successListener goes to ShareHelper or is called directly for the more entry.
	 */
	public void setShareListener(final ResultCallBack<SHARE_METHOD> successListener, final ResultCallBack<SHARE_METHOD> callBack) {
		mShareView.setShareItemClick(new GridLayout.GridLayoutItemListener() {
			@Override
			public boolean onItemLongClick(View item, int index) {
				return false;
			}
			
			@Override
			public void onItemClick(View item, int index) {
				// The dialog closes on every tap; a tapped item whose tag is null does nothing
				// further.
				ShareDialog.this.dismiss();
				ShareItemView.ShareItemEntity entity = (ShareItemView.ShareItemEntity)item.getTag();
				if(entity!=null){
					if(callBack!=null){
						callBack.onResult(entity.getMethod());
					}
					// A fresh helper per tap picks up whatever title, content, image and URL the
					// fields hold at that moment.
					ShareHelper mHelper = new ShareHelper(mContext,successListener);
					switch(entity.getMethod()){
						case weixin:
							MyApplication.getRunningActivity().showLoadingDialog();
							// Both WeChat entries set channel to "1" and both QQ entries set it to
							// "5"; the Weibo entry leaves whatever value was set last.
							ProductShareController.channel = "1";
							mHelper.shareToEachPlatform(SHARE_METHOD.weixin,hasImage,title,content, imageURL,shareUrl);	
							break;
						case weixin_circle:
							MyApplication.getRunningActivity().showLoadingDialog();
							ProductShareController.channel = "1";
							mHelper.shareToEachPlatform(SHARE_METHOD.weixin_circle,hasImage,title,content, imageURL,shareUrl);
							break;
						case sina_weibo:
							MyApplication.getRunningActivity().showLoadingDialog();
							mHelper.shareToEachPlatform(SHARE_METHOD.sina_weibo,hasImage,title,content, imageURL,shareUrl);
							break;
						case qq:
							MyApplication.getRunningActivity().showLoadingDialog();
							ProductShareController.channel = "5";
							mHelper.shareToEachPlatform(SHARE_METHOD.qq,hasImage,title,content, imageURL,shareUrl);
							break;
						case qzone:
							MyApplication.getRunningActivity().showLoadingDialog();
							ProductShareController.channel = "5";
							mHelper.shareToEachPlatform(SHARE_METHOD.qzone,hasImage,title,content, imageURL,shareUrl);
							break;
						// Skips the loading dialog and ShareHelper and reports the choice straight
						// to successListener.
						case more:
							//更多
							successListener.onResult(SHARE_METHOD.more);
							break;
						// Reached by sms and tecent_weibo, which get only the dismiss and the
						// callBack notice.
						default:
							break;
					}
				}
			}
		});
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isHasImage() {
		return hasImage;
	}

	public void setHasImage(boolean hasImage) {
		this.hasImage = hasImage;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImageURL() {
		return imageURL;
	}

	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	/**
	 * Calling this again replaces mShareView, so items and click listeners set on the old view no
	 * longer show.
	 */
	public void onCreateView(){
		//得到当前窗口
		Window dialogWindow = getWindow();  
		mShareView = new ShareView(mContext);
		mShareView.setBackgroundResource(android.R.color.white);
		setContentView(mShareView);
		mShareView.setCancleBtnOnClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShareDialog.this.dismiss();
			}
		});
		// Keeps the soft keyboard hidden while the sheet is open.
		dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		  android.view.WindowManager.LayoutParams p = dialogWindow.getAttributes();  
		  // 设置对话框位置
          dialogWindow.setGravity(Gravity.BOTTOM); 
		  // Full width and wrapped height, together with bottom gravity, make the dialog a strip
		  // along the screen's bottom edge.
		  p.width = ViewGroup.LayoutParams.MATCH_PARENT;  
          p.height = ViewGroup.LayoutParams.WRAP_CONTENT;  
          p.alpha = 1.0f;      //设置本身透明度  
          // 设置窗口动画  
          dialogWindow.setWindowAnimations(R.style.dialogWindowAnim_bottom);  
          // The edited attributes apply only once they are set back on the window.
          dialogWindow.setAttributes(p);
          // Lets the back key close the dialog.
          setCancelable(true);
	}
}
