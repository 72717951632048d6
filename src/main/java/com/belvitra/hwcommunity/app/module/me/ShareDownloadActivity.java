/*
 * Invite screen that asks the server for a share link, draws it as a QR code and offers three
 * share buttons that send the same link. link starts with a built-in default and is replaced only
 * when the server returns non-empty data. The QR code is drawn after a usable response arrives,
 * and reload repeats the request.
 */
package com.belvitra.hwcommunity.app.module.me;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.LogUtil;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.app.reqclient.MeClient;
import com.belvitra.hwcommunity.app.reqdatamode.BaseObj;
import com.belvitra.hwcommunity.common.QRcode;
import com.belvitra.hwcommunity.common.apibase.BaseTextResponserHandle;
import com.belvitra.hwcommunity.common.apibase.ITextResponseListener;
import com.belvitra.hwcommunity.common.share.ShareUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 
 * 邀请朋友
 */
public class ShareDownloadActivity extends BaseActionBarActivity implements View.OnClickListener, ITextResponseListener {

	private ImageView iv_qr_code;
	private LinearLayout ll_weixin_friend;
	private LinearLayout ll_weixin_circle;
	private LinearLayout ll_sina;

	private String qrurl;
	/**
	 * Default used for the QR code and for shares until a response replaces it. Sharing before the
	 * response arrives sends this default.
	 */
	private String link = "http://www.community-app.example";

	private BaseTextResponserHandle btrh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("邀请朋友");
		setContentView(R.layout.activity_share_friend);
		btrh = new BaseTextResponserHandle(this);
		initView();

		requestForLink();
	}

	private void requestForLink() {
		showLoadingView();
		//申请二维码地址
		qrurl = MeClient.getQRcodeUrl(this, btrh);
	}

	private void initView() {
		super.iniView();
		iv_qr_code = (ImageView) findViewById(R.id.iv_qr_code);
		ll_weixin_friend = (LinearLayout) findViewById(R.id.ll_weixin_friend);
		ll_weixin_circle = (LinearLayout) findViewById(R.id.ll_weixin_circle);
		ll_sina = (LinearLayout) findViewById(R.id.ll_sina);
		setListener();
	}

	private void setListener() {
		ll_weixin_friend.setOnClickListener(this);
		ll_weixin_circle.setOnClickListener(this);
		ll_sina.setOnClickListener(this);
	}

	private void setQRcodeView() {
		try {
			// Encodes the current link into a QR bitmap. Any exception is only logged, and the
			// image keeps its previous content.
			iv_qr_code.setImageBitmap(QRcode.cretaeQRcode(this, new String(link.getBytes(), "utf-8")));
		} catch (Exception e) {
			e.printStackTrace();
		}
	};

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		
		case R.id.ll_weixin_friend://微信好友
			// Each button logs an analytics event and then shares the link with request code 1001.
			// The three targets differ only in share method and title, and the title is empty for
			// one of them.
			MobclickAgent.onEvent(this, "click_share_wechatfriend");
			ShareUtil.shareToEachPlatform(this, ShareUtil.SHARE_METHOD.weixin, true, "分享考拉社区给朋友","考拉社区，生活可以懒一点", "", link, 1001);
			break;
		case R.id.ll_sina://新浪微博
			MobclickAgent.onEvent(this, "click_share_sinaweibo");
			ShareUtil.shareToEachPlatform(this, ShareUtil.SHARE_METHOD.sina_weibo, true, "","考拉社区，生活可以懒一点", "", link, 1001);
			break;
		case R.id.ll_weixin_circle: //微信朋友圈
			MobclickAgent.onEvent(this, "click_share_wechatcircle");
			ShareUtil.shareToEachPlatform(this, ShareUtil.SHARE_METHOD.weixin_circle, true, "考拉社区，生活可以懒一点","考拉社区，生活可以懒一点", "", link, 1001);
			break;
		default:
			break;
		}
	}

	@Override
	public void onSuccess(String apiUrl, int statusCode, String responseString) {
		LogUtil.d2c(responseString);
		// Both a working network and a non-error response are needed. Otherwise the reload view is
		// shown and no QR code is drawn.
		if (CommonCheckUtil.isNetworkAvailable(this, false) && !CommonCheckUtil.isResStrError(responseString)) {
			if (apiUrl.equals(qrurl)) {
				
				BaseObj mObj = JSON.parseObject(responseString, BaseObj.class);
				if (mObj != null) {
					if (mObj.isOk()) {
						showNormalView();
						String re_link = mObj.data;
						// Null or empty data keeps the previous link, so the default stays in use.
						if (re_link == null || "".equals(re_link)) {

						} else {
							link = re_link;
						}
					} else {
						showReloadView(mObj.getDetail());
					}
				}else{
					showReloadView("网络异常");
				}
			}
			// 设置二维码
			setQRcodeView();

		} else {
			showReloadView("网络异常");
		}

	}

	@Override
	public void onFailure(String apiUrl, int statusCode, String responseString) {
		showReloadView("网络异常");
	}

	@Override
	public void reload() {
		super.reload();
		requestForLink();
	}
}
