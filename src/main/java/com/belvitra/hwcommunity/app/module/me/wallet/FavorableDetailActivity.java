/*
 * Shows the details of one coupon whose id comes from the "couponId" intent extra, and lets the
 * user share it, which in most cases also claims it. onCreate sizes the header image, may claim
 * the coupon or show the share-success dialog depending on the "shareStatus" extra, and then
 * requests the detail. Both HTTP requests report back through btrh to onSuccess and onFailure.
 * onSuccess tells them apart by comparing apiUrl with the strings stored when each request was
 * sent. setData fills the views and stores status, imageUrl and shareUrl, which onClick and
 * sendShare read later. After a share, the callback chosen from status either claims the coupon or
 * shows the success dialog; a successful claim fetches the detail again.
 */
package com.belvitra.hwcommunity.app.module.me.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.net.URLEncoder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.MyApplication;
import com.belvitra.hwcommunity.app.common.callback.ResultCallBack;
import com.belvitra.hwcommunity.app.module.me.bean.FavorableBean;
import com.belvitra.hwcommunity.app.module.me.view.TimeTextView_red;
import com.belvitra.hwcommunity.app.module.me.wallet.http.HttpWallet;
import com.belvitra.hwcommunity.app.module.servicecircle.WebActivity;
import com.belvitra.hwcommunity.app.reqdatamode.BaseObj;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.app.user.UserHelper;
import com.belvitra.hwcommunity.common.apibase.BaseTextResponserHandle;
import com.belvitra.hwcommunity.common.apibase.ITextResponseListener;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.constants.HostConstants;
import com.belvitra.hwcommunity.common.constants.OldUrlConstants;
import com.belvitra.hwcommunity.common.imageloader.ILoader;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;
import com.belvitra.hwcommunity.common.share.ShareDialog;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonTimeUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.widget.IDialogListener;
import com.umeng.analytics.MobclickAgent;

public class FavorableDetailActivity extends BaseActivity implements View.OnClickListener, ITextResponseListener {

	private ImageView imageView_guide;
	private TextView tv_sum, tv_count;
	private TextView tv_title, tv_name, tv_validTimeStart, tv_validTimeEnd, tv_ruledesc;
	private RelativeLayout rl_start_time, rl_yhqhao, rl_count, rl_content;
	private TimeTextView_red tv_start_time;
	private TextView tv_yhqhao, tv_fqsj;
	private Button btn_submit;
	/**
	 * Routes the responses of every HttpWallet request made here to this activity's onSuccess and
	 * onFailure.
	 */
	private BaseTextResponserHandle btrh;
	/**
	 * Hold the values the HttpWallet calls return. onSuccess compares apiUrl with them to decide
	 * which response it has, so each must be reassigned whenever its request is sent again.
	 */
	private String getCouponDetail = "", receiveCouponUrl = "";
	private String couponId;
	private int window_width;// 获取屏幕宽度
	private int window_height;// 获取屏幕高度
	/**
	 * Ratio of header image height to width. On a 1080 px wide screen cropHeight is (int)(13/30 ×
	 * 1080) = 468.
	 */
	private float IMAGE_SCALE = 13f / 30f;
	private int cropWidth;
	private int cropHeight;
	private String status = "";
	String linkUrl = "";
	String imageUrl = "";
	String shareUrl = "";
	/**
	 * Created only in onCreateOptionsMenu, so it can still be null when setData runs; visibiliBtn
	 * checks for that.
	 */
	private LinearLayout mAbLin;
	private FavorableBean bean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		btrh = new BaseTextResponserHandle(this);
		setContentView(R.layout.activity_favorable_detail2);
		showLoading();
		// Must run before initView, which reads cropWidth and cropHeight to size the header image.
		setScreenWidthAndHeight(this);

		couponId = getIntent().getStringExtra("couponId");
		initView();
		setTitle("优惠券详情");
		// Only "1011" (claim request) and "1012" (share-success dialog) act; any other value does
		// nothing.
		if (!CommonCheckUtil.isEmpty(getIntent().getStringExtra("shareStatus"))) {
			if (getIntent().getStringExtra("shareStatus").equals("1011")) {// 还没领取
				receiveConpon();
			} else if (getIntent().getStringExtra("shareStatus").equals("1012")) {// 已经领取
				showDialog_share();
			}
		}
		String id = getIntent().getStringExtra("id");
		if (!CommonCheckUtil.isEmpty(id)) {
			// For id "99" the "name" extra is shown in the rl_yhqhao row, and the remaining-count
			// row and submit button are hidden. onCreateOptionsMenu and onClick test the same id.
			if (id.equals("99")) {
				tv_yhqhao.setText(getIntent().getStringExtra("name"));
				rl_yhqhao.setVisibility(View.VISIBLE);
				rl_count.setVisibility(View.GONE);
				btn_submit.setVisibility(View.GONE);
			}
		}
		// May run while the claim request from above is still pending; onSuccess separates the two
		// by URL.
		getData();
	}

	private void setScreenWidthAndHeight(Activity mActivity) {
		WindowManager mWindowManager = mActivity.getWindowManager();
		Display mDisplay = mWindowManager.getDefaultDisplay();
		window_width = mDisplay.getWidth();
		window_height = mDisplay.getHeight();
		cropWidth = window_width;
		cropHeight = (int) (IMAGE_SCALE * window_width);
	}

	private void initView() {
		imageView_guide = (ImageView) findViewById(R.id.imageView_guide);

		RelativeLayout.LayoutParams ivparams = (RelativeLayout.LayoutParams) imageView_guide.getLayoutParams();
		ivparams.width = cropWidth;
		// The image is made taller than cropHeight by the corner-radius dimension, converted to
		// pixels.
		ivparams.height = (int) (cropHeight + getResources().getDimension(R.dimen.indicator_corner_radius));

		imageView_guide.setLayoutParams(ivparams);

		tv_sum = (TextView) findViewById(R.id.tv_sum);
		tv_count = (TextView) findViewById(R.id.tv_count);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_validTimeStart = (TextView) findViewById(R.id.tv_validTimeStart);
		tv_validTimeEnd = (TextView) findViewById(R.id.tv_validTimeEnd);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		rl_start_time = (RelativeLayout) findViewById(R.id.rl_start_time);
		tv_start_time = (TimeTextView_red) findViewById(R.id.tv_start_time);
		btn_submit.setOnClickListener(this);
		tv_ruledesc = (TextView) findViewById(R.id.tv_ruledesc);
		rl_yhqhao = (RelativeLayout) findViewById(R.id.rl_yhqhao);
		rl_count = (RelativeLayout) findViewById(R.id.rl_count);
		tv_yhqhao = (TextView) findViewById(R.id.tv_yhqhao);
		tv_fqsj = (TextView) findViewById(R.id.tv_fqsj);
		rl_content = (RelativeLayout) findViewById(R.id.rl_content);

	}

	private void getData() {
		getCouponDetail = HttpWallet.getCouponDetail(OldUrlConstants.COUPONDETAIL, this, btrh, couponId);
	}

	private void receiveConpon() {
		receiveCouponUrl = HttpWallet.receiveCoupon(OldUrlConstants.RECEIVECOUPON, this, btrh, couponId);
	}

	private void setData(FavorableBean data) {
		bean = data;
		String picUrl = "";
		if (!CommonCheckUtil.isEmpty(data.getDetailPic())) {
			// Combines the coupon's detail picture key with the current user's key. Without a
			// picture key the loader gets an empty URL.
			picUrl = HostConstants.BASE_URL + "hw-sq-app-web/file/downloadByKey.do?" + "mKey=" + data.getDetailPic() + "&key=" + UserCache.getUser().getKey();
		}
		ImageDisplayer.newInstance().load(this, imageView_guide, picUrl, ILoader.LOADER_TYPE.GENERAL, ILoader.DRWABLE.BIG_LOADING_GNERAL, ILoader.ROUNDANGLE.TEN);

		tv_sum.setText(data.getCount());
		tv_count.setText(data.getRemainCount());
		tv_validTimeStart.setText(CommonTimeUtil.getStrTime(data.getValidTimeStart()));
		tv_validTimeEnd.setText(CommonTimeUtil.getStrTime(data.getValidTimeEnd()));
		tv_title.setText(data.getName());
		tv_ruledesc.setText(data.getRuleDesc());
		// status, linkUrl and shareUrl outlive this call: onClick and sendShare read them.
		status = data.getStatus();
		linkUrl = data.getLinkUrl();
		shareUrl = data.getShareUrl();
		String shopName = data.getShopName() == null ? "" : data.getShopName();
		try {
			// Appends mKey, name and shopName as UTF-8-encoded query parameters. String.valueOf
			// turns a null picture key or name into the text "null". shareUrl is assigned only
			// after all three encodings succeed, so on an exception it keeps the bare URL from the
			// data.
			shareUrl = shareUrl + "?mKey=" + URLEncoder.encode(String.valueOf(data.getDetailPic()), "UTF-8") + "&name=" + URLEncoder.encode(String.valueOf(data.getName()), "UTF-8") + "&shopName=" + URLEncoder.encode(shopName, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		imageUrl = picUrl;
		if (shopName.equals("")) {
			tv_fqsj.setVisibility(View.GONE);
		}
		// Without a link the shop name is grey and not clickable. With one it is underlined and a
		// tap opens WebActivity through onClick.
		if (CommonCheckUtil.isEmpty(linkUrl)) {
			tv_name.setText(Html.fromHtml(shopName));
			tv_name.setTextColor(getResources().getColor(R.color.textgrey));
			tv_name.setOnClickListener(null);
		} else {
			tv_name.setText(Html.fromHtml("<u>" + shopName + "</u>"));
			tv_name.setOnClickListener(this);
		}
		// Status "1" shows the countdown, disables the button and hides the share item. "2" and
		// "3" use the green button and show the share item; only the label differs. "4" disables
		// the button and hides the share item. Any other value leaves these views as they are.
		if (!CommonCheckUtil.isEmpty(status)) {
			if (status.equals("1")) {
				rl_start_time.setVisibility(View.VISIBLE);
				btn_submit.setText("分享领券");
				btn_submit.setEnabled(false);
				visibiliBtn(View.GONE);
				// An unparsable or non-positive remainMs leaves millisUntilFinished at or below 0,
				// which hides the countdown row.
				if (!CommonCheckUtil.isEmpty(data.getRemainMs())) {
					long millisUntilFinished = 0;
					try {
						millisUntilFinished = Long.parseLong(data.getRemainMs());
					} catch (Exception e) {

					}

					if (millisUntilFinished > 0) {
						// 根据毫秒数算天数
						long fDays = millisUntilFinished / (1000 * 60 * 60 * 24);
						// 根据毫秒数算小时数
						long fHour = (millisUntilFinished - fDays * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
						// 根据毫秒数算分钟数
						long fMinute = (millisUntilFinished - fDays * (1000 * 60 * 60 * 24) - fHour * (1000 * 60 * 60)) / (1000 * 60);
						// 根据毫秒数算秒数
						long fSecond = (millisUntilFinished - fDays * (1000 * 60 * 60 * 24) - fHour * (1000 * 60 * 60) - fMinute * (1000 * 60)) / (1000);
						// Whole days are folded into the hour count, so the countdown can show
						// more than 24 hours. For 90,061,000 ms, days 1 + hours 1 + minutes 1 +
						// seconds 1 give times {25, 1, 1}.
						if (fDays >= 1) {
							fHour = fHour + (24 * fDays);
						}
						long[] times = new long[] { fHour, fMinute, fSecond };
						tv_start_time.setTimes(times, btn_submit, rl_start_time);
						// setData runs again after each successful claim, so run() is skipped
						// while the view reports it is already running.
						if (!tv_start_time.isRun()) {
							tv_start_time.run();
						}
						rl_start_time.setVisibility(View.VISIBLE);
					} else {
						rl_start_time.setVisibility(View.GONE);
					}
				} else {
					rl_start_time.setVisibility(View.GONE);
				}
			} else if (status.equals("2")) {
				rl_start_time.setVisibility(View.GONE);
				btn_submit.setBackgroundResource(R.drawable.selector_btn_green_radiu);
				btn_submit.setText("分享领券");
				visibiliBtn(View.VISIBLE);
			} else if (status.equals("3")) {
				rl_start_time.setVisibility(View.GONE);
				btn_submit.setBackgroundResource(R.drawable.selector_btn_green_radiu);
				btn_submit.setText("分享");
				visibiliBtn(View.VISIBLE);
			} else if (status.equals("4")) {
				rl_start_time.setVisibility(View.GONE);
				btn_submit.setEnabled(false);
				visibiliBtn(View.GONE);
			}
		}
		showContent();
	}

	private void visibiliBtn(int visibiliStatus) {
		if (mAbLin != null) {
			mAbLin.setVisibility(visibiliStatus);
		}
	}

	private void showDialog() {
		// Only onNegativeClick acts: it opens WalletIndexAct.
		alert("分享成功!", "优惠券可在我的钱包里查看", "确定", "前往查看", new IDialogListener() {

			@Override
			public void onPositiveClick() {
			}

			@Override
			public void onNegativeClick() {
				Intent intent = new Intent(FavorableDetailActivity.this, WalletIndexAct.class);
				startActivity(intent);
			}
		});
	}
	/**
	 * The dialog is centred, as wide as the screen and as tall as its content. It closes on back
	 * or on a tap outside; no buttons are wired here.
	 */
	private void showDialog_share() {
		// 使用Dialog、设置style
		final Dialog dialog = new Dialog(this, R.style.no_title);
		dialog.setContentView(R.layout.dialog_share_success);


		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(lp);

		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem mItemtag = menu.add(Menu.NONE, 1, Menu.NONE, "分享");
		// Taps on the share item reach onClick through mAbLin's click listener, not through
		// onOptionsItemSelected.
		MenuItemCompat.setActionView(mItemtag, R.layout.ab_img_item);
		mItemtag.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		mAbLin = (LinearLayout) mItemtag.getActionView().findViewById(R.id.ab_img_item_Lin);
		ImageView img = (ImageView) mItemtag.getActionView().findViewById(R.id.ab_img_item_iv);
		img.setBackgroundResource(R.drawable.navibar_share);
		mAbLin.setOnClickListener(this);
		String id = getIntent().getStringExtra("id");
		if (!CommonCheckUtil.isEmpty(id)) {
			if (id.equals("99")) {
				mAbLin.setVisibility(View.GONE);
			}
		}
		return true;

	}

	@Override
	public void onClick(View v) {
		String strTitle = tv_title.getText().toString();
		// Reads the displayed text, so the underline markup from Html.fromHtml is gone and the
		// plain shop name goes into the share text.
		String strShopName = tv_name.getText().toString();
		MyApplication mContext = (MyApplication) getApplicationContext();
		switch (v.getId()) {
		case R.id.tv_name:
			// Id "99" logs one analytics event, other non-empty ids log none, and no id logs the
			// other event.
			if (!CommonCheckUtil.isEmpty(getIntent().getStringExtra("id"))) {// 商家名称
				if (getIntent().getStringExtra("id").equals("99")) {
					MobclickAgent.onEvent(mContext, "click_shangjiamingchenger");
				}
			} else {
				MobclickAgent.onEvent(mContext, "click_shangjiamingcheng");
			}
			Intent intent = new Intent(FavorableDetailActivity.this, WebActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// tv_name gets this listener only in setData after bean is assigned, so bean is set
			// whenever this case runs.
			intent.putExtra("name", bean.getShopName());
			intent.putExtra("url", bean.getLinkUrl());
			startActivity(intent);

			break;

		case R.id.ab_img_item_Lin:// 分享
			MobclickAgent.onEvent(mContext, "click_youshangjiaofenxiang");
			sendShare(strTitle, strShopName);
			break;

		case R.id.btn_submit:// 领券
			// Sharing goes ahead only when checkAccessPermission returns false. The analytics
			// event then depends on whether status is "2".
			if (UserHelper.checkAccessPermission(this) == false) {
				if (status.equals("2")) {
					MobclickAgent.onEvent(mContext, "click_fenxiangdequan");
				} else {
					MobclickAgent.onEvent(mContext, "click_fenxiangbudequan");
				}
				sendShare(strTitle, strShopName);
			}
			
			break;
		}
	}

	/**
	 * After a share, claims the coupon. A successful claim refetches the detail and shows
	 * showDialog.
	 */
	public class HasAwardCallBack implements ResultCallBack<ShareDialog.SHARE_METHOD> {

		@Override
		public void onResult(ShareDialog.SHARE_METHOD data) {
			receiveConpon();
		}
	}

	/**
	 * Used when status is "3": a completed share shows the success dialog without claiming
	 * anything.
	 */
	public class NoAwardCallBack implements ResultCallBack<ShareDialog.SHARE_METHOD> {

		@Override
		public void onResult(ShareDialog.SHARE_METHOD data) {
			showDialog_share();
		}
	}

	private void sendShare(String title, String shopmName) {
		ShareDialog dialog = new ShareDialog(FavorableDetailActivity.this);
		dialog.addWxCircle();
		dialog.addQQZone();
		// Falls back to a generic description when no shop name is shown.
		dialog.setShareContent(title, true, CommonCheckUtil.isEmpty(shopmName) ? "快来考拉社区领优惠券咯！优惠多多，福利多多！" : shopmName + "在考拉社区发优惠券咯，优惠多多，福利多多！", imageUrl, shareUrl);
		ResultCallBack callBack = null;
		if (status.equals("3")) {// 无奖
			callBack = new NoAwardCallBack();
		} else {// 有奖
			callBack = new HasAwardCallBack();
		}
		// The second listener only logs an analytics event for a WeChat Moments or QQ Zone share.
		dialog.setShareListener(callBack, new ResultCallBack<ShareDialog.SHARE_METHOD>() {
			@Override
			public void onResult(ShareDialog.SHARE_METHOD data) {
				if (ShareDialog.SHARE_METHOD.weixin_circle == data) {// 事件
					MobclickAgent.onEvent(FavorableDetailActivity.this, "click_youhuiquanfenxiangpengyouquan");
				} else if (ShareDialog.SHARE_METHOD.qzone == data) {
					MobclickAgent.onEvent(FavorableDetailActivity.this, "click_youhuiquanfenxiangqqkongjian");
				}
			}
		});
		dialog.show();
	}

	@Override
	public void onReload() {
	}

	@Override
	public void onSuccess(String apiUrl, int statusCode, String responseString) {
		showContent();
		// A response that passes isResStrError is checked against both stored URLs independently.
		if (!CommonCheckUtil.isResStrError(responseString)) {
			if (apiUrl.equals(getCouponDetail)) {
				try {
					JSONObject objImage = JSON.parseObject(responseString);
					Integer status = objImage.getInteger("status");
					// A missing status unboxes to a NullPointerException, which the catch turns
					// into the reload error page. Status 0 shows the detail text as an error and as a
					// toast, and status values other than 0 and 1 do nothing.
					switch (status) {
					case 0:
						showError(objImage.getString("detail"));
						CommonToastUtil.showLong(objImage.getString("detail"));
						break;
					case 1:
						// The content area becomes visible only on status 1.
						rl_content.setVisibility(View.VISIBLE);
						FavorableBean data = JSON.parseObject(objImage.getString("data"), FavorableBean.class);
						setData(data);
						break;
					}
				} catch (Exception e) {
					onFailure(apiUrl, statusCode, responseString);
				}
			}
			// A successful claim refetches the detail and shows the share-success alert. A failure
			// toasts the server's detail, and an unparsable body shows the default toast.
			if (apiUrl.equals(receiveCouponUrl)) {
				BaseObj response = JSON.parseObject(responseString, BaseObj.class);
				if (response != null) {
					if (response.isOk()) {
						getData();
						showDialog();
					} else {
						CommonToastUtil.show(response.getDetail());
					}
				} else {
					CommonToastUtil.show();
				}
			}

		}
	}

	@Override
	public void onFailure(String apiUrl, int statusCode, String responseString) {
		// Every failure, including a parse error forwarded from onSuccess, shows the same reload
		// error page.
		showError("网络不给力,点击重新加载");
	}
}
