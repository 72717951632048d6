/*
 * Shows one game's promotion sharing screen. onCreate reads the game from the "gameInfo" intent
 * extra and builds the share texts, then requests that game's share data through
 * ServiceCircleClient; btrh routes the reply to onSuccess or onFailure. A status-1 reply supplies
 * the share URL and the QR image. The share buttons write the game into MyApplication fields and
 * pass a per-platform numeric id to ShareUtil. Copying needs the share URL, so it only works once
 * a successful reply has arrived, and reload repeats the same request.
 */
package com.belvitra.hwcommunity.app.module.servicecircle;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.MyApplication;
import com.belvitra.hwcommunity.app.common.AppConstant;
import com.belvitra.hwcommunity.common.constants.HostConstants;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonDeviceUtil;
import com.belvitra.hwcommunity.common.utils.CommonFastjsonUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.app.module.servicecircle.bean.PromotGameListBean;
import com.belvitra.hwcommunity.app.module.servicecircle.bean.SingleGameShareBean;
import com.belvitra.hwcommunity.app.reqclient.ServiceCircleClient;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.BaseTextResponserHandle;
import com.belvitra.hwcommunity.common.apibase.ITextResponseListener;
import com.belvitra.hwcommunity.common.imageloader.ILoader;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;
import com.belvitra.hwcommunity.common.share.ShareSuccessRequest;
import com.belvitra.hwcommunity.common.share.ShareUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class PromotGameThroughChannelsActivity extends BaseActionBarActivity implements
		View.OnClickListener, ITextResponseListener {

	/**
	 * Holds the most recently created screen; it is assigned in onCreate and never cleared here.
	 */
	public static PromotGameThroughChannelsActivity instance;
	private PromotGameListBean mPromotGameListBean = new PromotGameListBean();
	private LinearLayout ll_weixin_cicle, ll_weixin_friend, ll_sina, ll_qq_friend, ll_qq_zone, ll_copy, ll_promot;
	private ImageView iv_qr_code;
	private BaseTextResponserHandle btrh;
	private String imageUrl;
	private String shareTitle;
	private String weixinCircleTitle;
	private String shareContent;
	/**
	 * 分享地址
	 * */
	private String shareUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_promot_game_through_channels);
		instance = this;
		iniView();

		// The intent extra replaces the default bean, so a screen opened without "gameInfo"
		// finishes before any request is sent or any view is bound.
		mPromotGameListBean = (PromotGameListBean) getIntent().getSerializableExtra("gameInfo");
		if (mPromotGameListBean == null) {
			finish();
			return;
		}
		imageUrl = AppConstant.getFileURL(mPromotGameListBean.getIconMongodbKey());
		shareTitle = mPromotGameListBean.getGameName();
		shareContent = "这个游戏真好玩，一起来战吧";
		// Only the WeChat-circle share uses this combined title, e.g. game "Go" gives
		// "Go这个游戏真好玩，一起来战吧"; the other platforms get the name and content separately.
		weixinCircleTitle = shareTitle + shareContent;

		// Passing this activity as the listener makes the handler deliver replies to onSuccess and
		// onFailure below; reload reuses the same handler.
		btrh = new BaseTextResponserHandle(this);
		// 获取用户单一游戏分享信息

		setTitle(mPromotGameListBean.getGameName());
		// The user id and key come from UserCache, and the game id, app number and channel number
		// come from the intent bean; reload sends the identical request.
		ServiceCircleClient.getSingleGameShare(this, btrh, UserCache.getUser().getUserid(),
				mPromotGameListBean.getGameId(), mPromotGameListBean.getAppNumber(),
				mPromotGameListBean.getChannelNumber(), UserCache.getUser().getKey());

		ll_weixin_cicle = (LinearLayout) findViewById(R.id.ll_weixin_cicle);
		ll_weixin_friend = (LinearLayout) findViewById(R.id.ll_weixin_friend);
		ll_sina = (LinearLayout) findViewById(R.id.ll_sina);
		ll_qq_friend = (LinearLayout) findViewById(R.id.ll_qq_friend);
		ll_qq_zone = (LinearLayout) findViewById(R.id.ll_qq_zone);
		ll_copy = (LinearLayout) findViewById(R.id.ll_copy);
		ll_promot = (LinearLayout) findViewById(R.id.ll_promot);
		iv_qr_code = (ImageView) findViewById(R.id.iv_qr_code);

		// Makes the QR view a square half the stored activity width, e.g. 1080 gives 540 by 540.
		ViewGroup.LayoutParams layoutParams = iv_qr_code.getLayoutParams();
		layoutParams.width = CommonDeviceUtil.ACTIVITY_WIDTH / 2;
		layoutParams.height = CommonDeviceUtil.ACTIVITY_WIDTH / 2;
		iv_qr_code.setLayoutParams(layoutParams);

		ll_weixin_cicle.setOnClickListener(this);
		ll_weixin_friend.setOnClickListener(this);
		ll_sina.setOnClickListener(this);
		ll_qq_friend.setOnClickListener(this);
		ll_qq_zone.setOnClickListener(this);
		ll_copy.setOnClickListener(this);
		ll_promot.setOnClickListener(this);
		// The loading view stays up until onSuccess with status 1 shows the normal view, or until
		// another status, an error or unparsable body, or onFailure shows the reload view.
		showLoadingView();
	}

	/**
	 * 显示分享成功对话框并清除当前分享的游戏
	 */
	public void refreshPromotGame() {
		// Clears the gameId that onShareClick stored, so the app-wide field no longer points at
		// this game.
		ShareSuccessRequest.showShareSuccessDialog(this);
		MyApplication.getInstance().gameId = "";
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.ll_weixin_cicle:
			// Each platform gets its own id, 101 to 105, which is passed to ShareUtil as the
			// share's status argument.
			onShareClick(101, ShareUtil.SHARE_METHOD.weixin_circle);
			break;
		case R.id.ll_weixin_friend:
			onShareClick(102, ShareUtil.SHARE_METHOD.weixin);
			break;
		case R.id.ll_sina:
			onShareClick(103, ShareUtil.SHARE_METHOD.sina_weibo);
			break;
		case R.id.ll_qq_friend:
			onShareClick(104, ShareUtil.SHARE_METHOD.qq);
			break;
		case R.id.ll_qq_zone:
			onShareClick(105, ShareUtil.SHARE_METHOD.qzone);
			break;
		case R.id.ll_copy:
			onCopyClick();
			break;
		case R.id.ll_promot:
			onPromotClick();
			break;
		default:
			break;
		}
	}

	/**
	 * 分享
	 * 
	 * @param status
	 *            唯一的标识id
	 * @param type
	 *            分享到某一个平台
	 */
	private void onShareClick(int status, ShareUtil.SHARE_METHOD type) {
		// Stores the game app-wide before sharing; refreshPromotGame later resets gameId to an
		// empty string.
		MyApplication.getInstance().gameId = mPromotGameListBean.getGameId();
		MyApplication.getInstance().gameInfo = mPromotGameListBean;
		// shareUrl is still null here if the share-info reply has not yet succeeded.
		if (type == ShareUtil.SHARE_METHOD.weixin_circle) {
			ShareUtil.shareToEachPlatform(this, type, true, weixinCircleTitle, shareContent, imageUrl, shareUrl, status);
		} else {
			ShareUtil.shareToEachPlatform(this, type, true, shareTitle, shareContent, imageUrl, shareUrl, status);
		}
	}

	/**
	 * copy分享地址
	 */
	private void onCopyClick() {
		MobclickAgent.onEvent(this, "langpress_spreadlink");
		// Until a status-1 reply with content sets shareUrl, the click only records the analytics
		// event and shows no toast.
		if (!CommonCheckUtil.isEmpty(shareUrl)) {
			ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			clip.setText(shareUrl);
			CommonToastUtil.showShort("已成功添加到粘贴板");
		}
	}

	/**
	 * 批量推广
	 */
	private void onPromotClick() {
		MobclickAgent.onEvent(this, "click_personalgamelist");
		Intent intent = new Intent(this, PromotGameBatchActivity.class);
		startActivity(intent);
	}

	@Override
	public void onSuccess(String apiUrl, int statusCode, String responseString) {
		// Error strings and bodies that do not parse to a JSON object both end in the reload view,
		// so the loading view never stays up.
		if (CommonCheckUtil.isResStrError(responseString)) {
			showReloadView("请求失败");
			return;
		}
		JSONObject json = JSON.parseObject(responseString);
		if (json == null || apiUrl == null) {
			showReloadView("请求失败");
			return;
		}
		Integer status = json.getInteger("status");
		json.getString("detail");
		// Only replies from the quick-mark endpoint are handled; a reply from any other URL leaves
		// the current view as it is.
		if (apiUrl.contains(HostConstants.PROMOT_GAME_HOUST + "hw-game-app-web/quickmark/queryQuickMarkAndUrl.do")) {
			String data = json.getString("data");
			switch (status) {
			case 1:
				showNormalView();
				SingleGameShareBean mSingleGameShareBean = CommonFastjsonUtil.strToBean(data,
						SingleGameShareBean.class);

				ArrayList<SingleGameShareBean.SingleGameShareItemBena> content = mSingleGameShareBean.getContent();
				ImageDisplayer idp = ImageDisplayer.newInstance();
				if (content != null && !content.isEmpty()) {
					SingleGameShareBean.SingleGameShareItemBena mSingleGameShareItemBena = content.get(0);
					// Adds the sharer and the game to the base URL, e.g. base U, user 7 and game 3
					// give "U?popularizeUserId=7&gameId=3"; only the first content item is used.
					shareUrl = mSingleGameShareItemBena.getGameShareUrl() + "?popularizeUserId="
							+ UserCache.getUser().getUserid() + "&gameId=" + mPromotGameListBean.getGameId();
					String imgUrl = mSingleGameShareItemBena.getDimensionalCode();
					idp.load(this, iv_qr_code, imgUrl, ILoader.LOADER_TYPE.LIST_GENERAL,
							ILoader.DRWABLE.SMALL_LOADING_ROUND, ILoader.ROUNDANGLE.TEN);
				} else {
					// With no content the QR view is loaded with a null URL, and shareUrl stays
					// unset, so copying does nothing.
					idp.load(this, iv_qr_code, null, ILoader.LOADER_TYPE.LIST_GENERAL, ILoader.DRWABLE.SMALL_LOADING_ROUND,
							ILoader.ROUNDANGLE.TEN);
				}

				break;

			default:
				// Any status other than 1 counts as a failure, and the user can retry through
				// reload.
				showReloadView("请求失败");
				break;
			}
		}
	}

	@Override
	public void onFailure(String apiUrl, int statusCode, String responseString) {
		showReloadView("请求失败");

	}

	@Override
	public void reload() {
		// Shows the loading view again before repeating the request, so the next reply replaces it
		// with the normal or reload view.
		super.reload();
		showLoadingView();
		// 获取用户单一游戏分享信息
		ServiceCircleClient.getSingleGameShare(this, btrh, UserCache.getUser().getUserid(),
				mPromotGameListBean.getGameId(), mPromotGameListBean.getAppNumber(),
				mPromotGameListBean.getChannelNumber(), UserCache.getUser().getKey());
	}
}
