/*
 * Shows the user's personal share page: a list of their promoted games ending in a total-count
 * row, plus buttons that share or copy a personal link. onCreate and reload request the data
 * through btrh. The queryAllQuickMarkAndUrl.do response in onSuccess fills the list and builds the
 * share URL, title, content and image, which the share and copy handlers read later. The static
 * instance field exposes the live activity, and refreshPromotGameBatch shows the share-success
 * dialog.
 */
package com.belvitra.hwcommunity.app.module.servicecircle;

import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.UIHepler;
import com.belvitra.hwcommunity.app.common.AppConstant;
import com.belvitra.hwcommunity.common.constants.HostConstants;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonFastjsonUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.app.module.servicecircle.adapter.PromotGameBatchAdapter;
import com.belvitra.hwcommunity.app.module.servicecircle.bean.PromotGameBatchBean;
import com.belvitra.hwcommunity.app.module.servicecircle.bean.PromotGameListBean;
import com.belvitra.hwcommunity.app.module.servicecircle.bean.PromotGamePersonShareBean;
import com.belvitra.hwcommunity.app.reqclient.ServiceCircleClient;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.BaseTextResponserHandle;
import com.belvitra.hwcommunity.common.apibase.ITextResponseListener;
import com.belvitra.hwcommunity.common.share.ShareSuccessRequest;
import com.belvitra.hwcommunity.common.share.ShareUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class PromotGameBatchActivity extends BaseActionBarActivity implements
		View.OnClickListener, ITextResponseListener {

	/**
	 * Points at the most recently created activity; onDestroy clears it only while it still points
	 * at that activity, so destroying an older instance does not clear a newer one.
	 */
	public static PromotGameBatchActivity instance;

	private LinearLayout ll_weixin_cicle, ll_weixin_friend, ll_sina,
			ll_qq_friend, ll_qq_zone, ll_copy;

	private BaseTextResponserHandle btrh;

	private ListView lv_person_share;
	private PromotGameBatchAdapter mPromotGameBatchAdapter;
	private PromotGameBatchBean mPromotGameBatchBean;
	/**
	 * These stay null until the first successful response; the share handlers pass them on
	 * unchanged, and the copy handler checks shareUrl first.
	 */
	private String shareUrl, shareTitle, imageUrl, shareContent,
			weixinCircleTitle;

	private ArrayList<PromotGameListBean> mPromotGameListBeans = new ArrayList<PromotGameListBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("推广游戏");
		setContentView(R.layout.activity_promot_game_batch);
		instance = this;
		btrh = new BaseTextResponserHandle(this);
		
		iniView();
		lv_person_share = (ListView) this.findViewById(R.id.lv_person_share);
		ll_weixin_cicle = (LinearLayout) this
				.findViewById(R.id.ll_weixin_cicle);
		ll_weixin_friend = (LinearLayout) this
				.findViewById(R.id.ll_weixin_friend);
		ll_sina = (LinearLayout) this.findViewById(R.id.ll_sina);
		ll_qq_friend = (LinearLayout) this.findViewById(R.id.ll_qq_friend);
		ll_qq_zone = (LinearLayout) this.findViewById(R.id.ll_qq_zone);
		ll_copy = (LinearLayout) this.findViewById(R.id.ll_copy);

		ll_weixin_cicle.setOnClickListener(this);
		ll_weixin_friend.setOnClickListener(this);
		ll_sina.setOnClickListener(this);
		ll_qq_friend.setOnClickListener(this);
		ll_qq_zone.setOnClickListener(this);
		ll_copy.setOnClickListener(this);

		showLoadingView();
		ServiceCircleClient.getPersonGameShare(this, btrh, UserCache.getUser()
				.getUserid());

	}

	public void refreshPromotGameBatch() {
		ShareSuccessRequest.showShareSuccessDialog(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (instance == this) {
			instance = null;
		}
	}

	@Override
	public void onSuccess(String url, int statusCode, String content) {
		Integer status = 0;
		if (CommonCheckUtil.isResStrError(content)) {
			return;
		}
		JSONObject res = JSON.parseObject(content);
		if (res == null) {
			return;
		}
		if (url != null) {
			status = res.getInteger("status");
			if (url.contains(HostConstants.PROMOT_GAME_HOUST + "hw-game-app-web/quickmark/queryAllQuickMarkAndUrl.do")) {
				
				// The normal view is shown for any status from this URL; a status other than 1
				// then switches to the reload view.
				showNormalView();
				
				String data = res.getString("data");
				
				switch (status) {
				case 1:
					mPromotGameBatchBean = CommonFastjsonUtil
							.strToBean(data, PromotGameBatchBean.class);

					PromotGamePersonShareBean mPromotGamePersonShareBean = mPromotGameBatchBean
							.getHomePage();
					ArrayList<PromotGameListBean> content2 = mPromotGamePersonShareBean
							.getContent();
					// The list is rebuilt from scratch on every response, so a reload does not
					// duplicate rows.
					mPromotGameListBeans.clear();
					if (content2.size() > 0) {
						mPromotGameListBeans.addAll(content2);
					} else {

						showEmptyViewNoData("暂无游戏");
					}

					// 将分享总数量存放到列表中最后一个
					PromotGameListBean mPromotGameListBean = new PromotGameListBean();
					// The marker row is appended even when content is empty, so in this branch the
					// adapter gets at least one item, which carries totalElements.
					mPromotGameListBean.setEnd(true);
					mPromotGameListBean.setTotalCount(mPromotGamePersonShareBean
							.getTotalElements());
					mPromotGameListBeans.add(mPromotGameListBean);

					// A new adapter is created for each response rather than reused.
					mPromotGameBatchAdapter = new PromotGameBatchAdapter(this,
							mPromotGameListBeans);
					lv_person_share.setAdapter(mPromotGameBatchAdapter);
					mPromotGameBatchAdapter.notifyDataSetChanged();

					// Runs after setAdapter, so the height is worked out from the new rows.
					UIHepler.setListViewHeightInScrollview(lv_person_share);
					// 保存分享的信息
					imageUrl = AppConstant.getFileURL(UserCache.getUser()
							.getAvatarUrl());
					// The user's id is appended as popularizeUserId, so a base link X and user 42
					// give X?popularizeUserId=42.
					shareUrl = mPromotGameBatchBean.getGameShareUrl()
							+ "?popularizeUserId="
							+ UserCache.getUser().getUserid();
					shareTitle = UserCache.getUser().getNickname() + "分享推广页";
					shareContent = "这些游戏都很好玩，选一个体验一下吧";

					weixinCircleTitle = shareTitle + shareContent;

					break;
				default:
					showReloadView("请求失败");
					break;
				}

			}

		}
	}

	@Override
	public void onFailure(String url, int errorNo, String strMsg) {

		// Any failure of the request shows the reload view.
		showReloadView("请求失败");

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ll_weixin_cicle:
			// Each platform passes its own fixed code, which is forwarded unchanged as the last
			// argument of shareToEachPlatform.
			onShareClick(106, ShareUtil.SHARE_METHOD.weixin_circle);
			break;

		case R.id.ll_weixin_friend:
			onShareClick(107, ShareUtil.SHARE_METHOD.weixin);
			break;

		case R.id.ll_sina:

			onShareClick(108, ShareUtil.SHARE_METHOD.sina_weibo);

			break;

		case R.id.ll_qq_friend:
			onShareClick(109, ShareUtil.SHARE_METHOD.qq);
			break;

		case R.id.ll_qq_zone:
			onShareClick(110, ShareUtil.SHARE_METHOD.qzone);
			break;

		case R.id.ll_copy:
			onCopyClick();
			break;

		}
	}

	private void onShareClick(int status, ShareUtil.SHARE_METHOD type) {
		// Sharing to the Weixin circle uses the combined title, while the other platforms get
		// shareTitle, with shareContent passed separately.
		if (type == ShareUtil.SHARE_METHOD.weixin_circle)
			ShareUtil.shareToEachPlatform(this, type, true, weixinCircleTitle,
					shareContent, imageUrl, shareUrl, status);
		else
			ShareUtil.shareToEachPlatform(this, type, true, shareTitle,
					shareContent, imageUrl, shareUrl, status);
	}

	private void onCopyClick() {
		MobclickAgent.onEvent(this, "langpress_personalgamelink");
		// Nothing is copied and no toast is shown until a successful response has set shareUrl.
		if (!CommonCheckUtil.isEmpty(shareUrl)) {
			ClipboardManager mClipboardManager = (ClipboardManager) this
					.getSystemService(CLIPBOARD_SERVICE);
			mClipboardManager.setText(shareUrl);
			CommonToastUtil.showShort("已成功添加到粘贴板");

		}
	}

	// 刷新数据
	@Override
	public void reload() {

		super.reload();
		// Repeats the request from onCreate; onSuccess then clears and refills the list.
		showLoadingView();
		ServiceCircleClient.getPersonGameShare(this, btrh, UserCache.getUser()
				.getUserid());

	}
}
