/*
 * Runs a three-step request chain for the invite-friends screen, then lets the user share or copy
 * the resulting invite link. Setup sends a save-user request. A successful reply to it starts the
 * invite-code request, and a parsed code reply starts the reward-amount request, whose reply
 * finally shows the normal view. All three replies arrive in onSuccess or onFailure, which route
 * them by comparing the reply URL with codeUrl, moneyUrl and the save-user path, so each client
 * call's returned URL must be stored before its reply can be recognised. shareUrl, filled from the
 * code reply, feeds both the share dialog and the copy option, and isSuccessFul lets reload resume
 * from the code step.
 */
package com.belvitra.hwcommunity.app.module.promotion;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.common.constants.HostConstants;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonFastjsonUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.utils.LogUtil;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.app.reqclient.PromotionClient;
import com.belvitra.hwcommunity.app.reqclient.ServiceCircleClient;
import com.belvitra.hwcommunity.app.reqdatamode.BaseObj;
import com.belvitra.hwcommunity.app.reqdatamode.CodeUrlObj;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.BaseTextResponserHandle;
import com.belvitra.hwcommunity.common.apibase.ITextResponseListener;
import com.belvitra.hwcommunity.common.imageloader.ILoader;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;
import com.belvitra.hwcommunity.common.share.ShareUtil;
import com.belvitra.hwcommunity.common.widget.DialogManager;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 好友邀请
 */
public class PrizePromotionActivity extends BaseActionBarActivity implements ITextResponseListener, View.OnClickListener {
    /**
     * URL returned when the invite-code request is sent; the callbacks compare against it to
     * recognise that reply. It is null until the save-user step succeeds, and equals(null) is
     * false, so no reply matches it before then.
     */
    private String codeUrl = null;
    /**
     * URL of the reward-amount request, set only after a code reply parses, and matched the same
     * way as codeUrl.
     */
    private String moneyUrl = null;
    private BaseTextResponserHandle btrh;
    private ImageView imageView;
    /**
     * Share dialog most recently opened from the more button; the option and cancel clicks dismiss
     * this one.
     */
    private Dialog dialog;
    /**
     * Download address from the first code entry; stays null until the code reply parses, so a
     * share before then passes null as the link.
     */
    private String shareUrl;
	private Dialog mDialog;
	private RelativeLayout relativeLayout;
	private TextView text3;
	/**
	 * Set once the save-user reply reports success, so reload can skip straight to the code
	 * request.
	 */
	private boolean isSuccessFul=false;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        ActionBar ab = getSupportActionBar();
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setTitle("邀请好友");
		
		setContentView(R.layout.activity_prize_promotion);
		initView();
    }
    
    
   
    /**
     * Must run after setContentView, since it looks up views from that layout; it ends by showing
     * the loading view and firing the first request of the chain.
     */
    public void initView() {
    	super.iniView();
    	btrh = new BaseTextResponserHandle(this);
    	
    	TextView bt_promotion_records = (TextView) findViewById(R.id.bt_promotion_records);
    	bt_promotion_records.setOnClickListener(this);
    	
    	TextView bt_promotion_more = (TextView) findViewById(R.id.bt_promotion_more);
    	bt_promotion_more.setOnClickListener(this);
    	
    	imageView = (ImageView) findViewById(R.id.qr_code_img);
    	
    	relativeLayout=(RelativeLayout) findViewById(R.id.relativeLayout);
    	text3 = (TextView) findViewById(R.id.text3);

    	
    	showLoadingView();
    	httpForSaveUserInfo();
    	
    }
    

	@Override
   	public void onSuccess(String apiUrl, int statusCode, String responseString) {
		// A response string judged erroneous stops here, whichever of the three requests it
		// belongs to.
		if (CommonCheckUtil.isResStrError(responseString)) {
			CommonToastUtil.showError(null);
			showReloadView("网络打瞌睡了，稍后再试");
			return;
		}
		
		// Routing order: exact match on the code URL, then a substring match on the save-user
		// path, then exact match on the reward URL; a reply matching none of them is ignored.
		if (apiUrl.equals(codeUrl)) {
			String contentStr;
			try {
				BaseObj strToBean = CommonFastjsonUtil.strToBean(responseString, BaseObj.class);
				
				if (strToBean.isOk()) {
					ArrayList<CodeUrlObj> attentionedList = null;
					
					// The data field is itself a JSON string whose content field holds the array
					// of code entries.
					JSONObject jsonObj = JSON.parseObject(strToBean.data);
					contentStr = jsonObj.getString("content");
					
					// Only the first entry is used. An empty list throws on get(0), and the catch
					// below shows the reload view.
					attentionedList = (ArrayList<CodeUrlObj>) JSON.parseArray(contentStr, CodeUrlObj.class);
					CodeUrlObj codeUrlObj = attentionedList.get(0);
					shareUrl = codeUrlObj.getDownloadAddress();
					
					String imgUrl = codeUrlObj.getDimensionalCode();
					LogUtil.e("PROMO", imgUrl);
					ImageDisplayer.newInstance().load(PrizePromotionActivity.this, imageView, imgUrl, ILoader.LOADER_TYPE.LIST_GENERAL, ILoader.DRWABLE.SMALL_LOADING_ROUND, ILoader.ROUNDANGLE.TEN);
				
					//启动获取奖励接口
					moneyUrl=PromotionClient.getMoneyUrl(this, btrh);
			} else {
				showReloadView(strToBean.getDetail());
			}
			} catch (Exception e1) {
				e1.printStackTrace();
				showReloadView("网络打瞌睡了，稍后再试");
				return;
			}
		} else if(apiUrl.contains(HostConstants.PROMOT_GAME_HOUST + "hw-game-app-web/user/saveUserInfo.do")){
				
				try {
					JSONObject backData = JSON.parseObject(responseString);
					if (backData != null) {
						// A missing status unboxes to null in the switch and throws a
						// NullPointerException, which the catch turns into the reload view. Only
						// status 1 with data equal to the string true counts as success.
						Integer status = backData.getInteger("status");
						String statusStr = backData.getString("data");
		 				switch (status) {
						case 1:
							if (statusStr != null && statusStr.equals("true")) {
								// The next step starts only here, so a failed save never triggers
								// the code request.
								isSuccessFul=true;
								codeUrl = PromotionClient.geturl(this, btrh);
							} else {
								showReloadView("请求失败");
							}
							break;

						default:
							showReloadView("请求失败");
							return;
						}
					} 
				} catch (Exception e) {
					e.printStackTrace();
					showReloadView("请求失败");
				}
			}else if(apiUrl.equals(moneyUrl)){
				//跟据状态值 判断获取数据是否成功
				try {
					JSONObject backData = JSON.parseObject(responseString);
					if (backData != null) {
						Integer status = backData.getInteger("status");
						String statusStr = backData.getString("data");
		 				switch (status) {
						case 1:
							if(!CommonCheckUtil.isEmpty(statusStr)){
								// Rounds the amount to two decimals before display: data 3.456
								// becomes 3.46 and the panel shows ￥3.46, while data 0 becomes
								// 0.00, which is not above zero, so the panel is hidden although
								// its text is still set. Non-numeric data throws and shows the
								// reload view.
								DecimalFormat df=new DecimalFormat("0.00"); 
								statusStr= df.format(Double.parseDouble(statusStr));
								if(Double.parseDouble(statusStr)>0){
									relativeLayout.setVisibility(View.VISIBLE);
								}else{
									relativeLayout.setVisibility(View.GONE);
								}
								text3.setText("￥"+statusStr);			
							}else{
								relativeLayout.setVisibility(View.GONE);
							}
							// Reached only for status 1; in this class it is the one place the
							// chain leaves the loading view for normal content.
							showNormalView();
							break;
						default:
							showReloadView("网络打瞌睡了，稍后再试");
							return;
						}
					} 
				} catch (Exception e) {
					e.printStackTrace();
					showReloadView("网络打瞌睡了，稍后再试");
				}
			}
   	}
   	

    
	
   	@Override
   	public void onFailure(String apiUrl, int statusCode, String responseString) {
   		// Failures of the code, save-user and reward-amount requests switch to the reload view.
   		if (apiUrl.equals(codeUrl)) {
   			showReloadView("网络打瞌睡了，稍后再试");
		}else if(apiUrl.contains(HostConstants.PROMOT_GAME_HOUST + "hw-game-app-web/user/saveUserInfo.do")){
			showReloadView("网络打瞌睡了，稍后再试");
		}else if(apiUrl.equals(moneyUrl)){
			showReloadView("网络打瞌睡了，稍后再试");
		}
   	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Handles both the screen's buttons and the option rows of the share dialog, since each
		// row is given this activity as its listener.
		switch (v.getId()) {
		case R.id.bt_promotion_records:
			Intent intent = new Intent();
			intent.setClass(PrizePromotionActivity.this, RecordPromotionActivity.class);
			startActivity(intent);
			break;
		case R.id.bt_promotion_more:
			InputStream launcherStream = getResources().openRawResource(R.drawable.ic_launcher);
			String.valueOf(launcherStream);
			try {
				launcherStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// A new dialog is inflated and shown on every press, replacing the reference held in
			// dialog.
			View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_activity_share_promotion, null);
			dialog = DialogManager.showAlert(this, contentView);
			LinearLayout cancelShare = (LinearLayout)contentView.findViewById(R.id.cancelShare);
			cancelShare.setOnClickListener(this);
			
			LinearLayout weixinLL = (LinearLayout)contentView.findViewById(R.id.ll_weixin_cicle);
			weixinLL.setOnClickListener(this);

			LinearLayout ll_weixin_friend = (LinearLayout)contentView.findViewById(R.id.ll_weixin_friend);
			ll_weixin_friend.setOnClickListener(this);
			
			LinearLayout ll_sina = (LinearLayout)contentView.findViewById(R.id.ll_sina);
			ll_sina.setOnClickListener(this);
			
			LinearLayout ll_qq_friend = (LinearLayout)contentView.findViewById(R.id.ll_qq_friend);
			ll_qq_friend.setOnClickListener(this);

			LinearLayout qzoneLL = (LinearLayout)contentView.findViewById(R.id.ll_qq_zone);
			qzoneLL.setOnClickListener(this);
			
			LinearLayout ll_copy = (LinearLayout)contentView.findViewById(R.id.ll_copy);
			ll_copy.setOnClickListener(this);

			break;
		case  R.id.ll_weixin_cicle:
			onShareClick(ShareUtil.SHARE_METHOD.weixin_circle);
			break;
		case R.id.ll_weixin_friend:
			onShareClick(ShareUtil.SHARE_METHOD.weixin);
			break;
		case R.id.ll_sina:
			onShareClick(ShareUtil.SHARE_METHOD.sina_weibo);
			break;
		case R.id.ll_qq_friend:
			onShareClick(ShareUtil.SHARE_METHOD.qq);
			break;
		case R.id.ll_qq_zone:
			onShareClick(ShareUtil.SHARE_METHOD.qzone);
			break;
		case R.id.ll_copy: 
			if(dialog != null) {
				dialog.dismiss();
			}
			onCopyClick();
			break;
		case R.id.cancelShare:
			if(dialog != null) {
				dialog.dismiss();
			}
			break;
		default:
			break;
		}
	}
	
	
	private void onCopyClick() {
		MobclickAgent.onEvent(this,"langpress_spreadlink");
		// Before the code reply fills shareUrl, nothing is copied and no toast appears; the
		// analytics event is sent either way.
		if (!CommonCheckUtil.isEmpty(shareUrl)) {
			ClipboardManager cmb = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
			cmb.setText(shareUrl);
			CommonToastUtil.showShort("已成功添加到粘贴板");
		}
	}
    

	private void onShareClick(ShareUtil.SHARE_METHOD type) {
		if (dialog != null) {
			dialog.dismiss();
		}
		
		// The nickname comes from the cached user and is inserted into the invitation text.
		String	userName=UserCache.getUser().getNickname();
		//获取到分享链接
		LogUtil.d("promo", "帮趣分享链接"+shareUrl);
		// The weixin_circle method puts the invitation naming the user as the title and the slogan
		// as the description; every other method swaps the two.
		if (type==ShareUtil.SHARE_METHOD.weixin_circle) {
			ShareUtil.shareToEachPlatform(this, type, false,"你的朋友"+userName+"邀请你一起玩考拉社区", "和我一起做一只懒懒的考拉", "", shareUrl,1002);
		}else{
			ShareUtil.shareToEachPlatform(this, type, false,"和我一起做一只懒懒的考拉","你的朋友"+userName+"邀请你一起玩考拉社区", "",shareUrl,1002);
		}
	}
    
	/**
	 * Sends the cached user's id, nickname, phone number and key; onSuccess recognises the reply
	 * by the save-user path.
	 */
	private void httpForSaveUserInfo(){
	    	ServiceCircleClient.getStartGameMode(this, btrh, UserCache.getUser().getUserid(), UserCache.getUser().getNickname(), UserCache.getUser().getTelephoneNum(), UserCache.getUser().getKey());
	}
	
	
	 @Override
	    public void reload() {
	        super.reload();
	        showLoadingView();
	        // Resumes from the failed step: after a successful save, only the code request is
	        // resent; otherwise the whole chain restarts from the save.
	        if (isSuccessFul) {
	        	codeUrl = PromotionClient.geturl(this, btrh);
			}else{
				httpForSaveUserInfo();
			}
	    }
}
