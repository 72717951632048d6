/*
 * Shows one visitor pass: it reads a VisitorInfoBean from the "visitorInfo" extra and fills in the
 * QR code, the visitor name, the date line and a day-count badge. It also tags the submit button
 * so that a click either shares the code or re-invites the visitor. onClick dispatches on the view
 * id. The action-bar text opens the verify records, the submit button acts on its tag, and the
 * delay dialog's confirm button sends a delay request through VisitorController. dataCount is
 * shared state: the range-bar listener writes it and getRequestParams sends it as "date". A
 * successful delay replaces visitorInfo and redraws the page through disPoseData.
 */
package com.belvitra.hwcommunity.app.module.property.visitor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.callback.ResultCallBack;
import com.belvitra.hwcommunity.app.common.widget.rangebar.RangeBar;
import com.belvitra.hwcommunity.app.module.property.visitor.InvitationVistorActivity;
import com.belvitra.hwcommunity.app.module.property.visitor.VistorUmengEvent;
import com.belvitra.hwcommunity.app.module.property.visitor.bean.VisitorInfoBean;
import com.belvitra.hwcommunity.app.module.property.visitor.controller.VisitorController;
import com.belvitra.hwcommunity.app.module.property.visitor.widget.VisitorHistoryDetailDialog;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.QRcode;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.share.ShareDialog;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;

/**
 * 访客通行证详情页面（二维码）
 * 
 */
public class VisitorHistoryDetailActivity extends BaseActivity implements
		View.OnClickListener, RangeBar.OnRangeBarChangeListener,
		VisitorController.onVisitorRequestCallBack {

	private TextView tv_hint;

	private ImageView img_qrcode;

	private Button btn_submit;

	private Intent intent;

	private VisitorInfoBean visitorInfo;

	private VisitorController controller;

	private VisitorHistoryDetailDialog baseDialog;

	private VistorUmengEvent umengEvent = new VistorUmengEvent();
	
	private TextView tv_name, tv_date;

	private ImageView img_count;

	/**
	 * Sent as the delay "date" value; it stays "0" if the range bar is never moved before
	 * confirming.
	 */
	private String dataCount = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.property_act_vistor_record);

		intent = getIntent();
		// The controller is used only at confirm time; this activity receives its result
		// callbacks.
		controller = new VisitorController(VisitorHistoryDetailActivity.this);

		// The extra may be absent; disPoseData then leaves every view at its layout default.
		visitorInfo = (VisitorInfoBean) intent
				.getSerializableExtra("visitorInfo");

		img_qrcode = (ImageView) findViewById(R.id.img_qrcode);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		tv_hint = (TextView) findViewById(R.id.tv_hint);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_date = (TextView) findViewById(R.id.tv_date);
		img_count = (ImageView) findViewById(R.id.img_count);

		btn_submit.setOnClickListener(this);

		// Also rerun from onSuccess with the bean the server returns, so it must rebuild the views
		// from visitorInfo alone.
		disPoseData();//接收到的数据全部放到disPoseData()里面去处理
	}

	private void disPoseData() {
		if (visitorInfo != null) {
			setQRcodeView();
			tv_name.setText(visitorInfo.getVisitorName());
			// This date text stays only for time-limited passes; the -1 branch below overwrites
			// it.
			tv_date.setText("拟于" + visitorInfo.getVisitorDate() + "访问"
					+ UserCache.getUser().getVillageName() + "小区");
			
			// The count is compared as text, so Integer -1 becomes "-1" and marks a long-term
			// pass, which never shows the expired state.
			if("-1".equals(visitorInfo.getDateCount().intValue()+"")){
				tv_date.setText(UserCache.getUser().getVillageName()+"小区"+"通行证");
				img_count.setImageDrawable(getResources().getDrawable(
						R.drawable.day_05));
				btn_submit.setText("分享二维码");
				// onClick reads this tag, not the button text, to choose the action.
				btn_submit.setTag("share");//长期二维码
				
				
			}else{
				
				// isPast "0" means still valid; any other value, null included, takes the expired
				// branch and offers re-invitation.
				if ("0".equals(visitorInfo.getIsPast())) {
					tv_hint.setText("");
					btn_submit.setText("分享二维码");
					btn_submit.setTag("share");
					
				} else {
					tv_hint.setText("访客通行证已过期,是否再次邀请");
					btn_submit.setText("再次邀请");
					btn_submit.setTag("invitation");
					
				}
				
				
				if("0".equals(visitorInfo.getIsPast())){
					//未过期
					switch (visitorInfo.getDateCount()) {
					case 1:
						img_count.setImageDrawable(getResources().getDrawable(
								R.drawable.day_01));
						break;
					case 2:
						img_count.setImageDrawable(getResources().getDrawable(
								R.drawable.day_02));
						break;
					case 3:
						img_count.setImageDrawable(getResources().getDrawable(
								R.drawable.day_03));
						break;
					case 7:
						img_count.setImageDrawable(getResources().getDrawable(
								R.drawable.day_04));
						break;
					default:
						break;
					}
					
					
					
				}else{
					//已过期
					switch (visitorInfo.getDateCount()) {
					case 1:
						img_count.setImageDrawable(getResources().getDrawable(
								R.drawable.day_01_2));
						break;
					case 2:
						img_count.setImageDrawable(getResources().getDrawable(
								R.drawable.day_02_2));
						break;
					case 3:
						img_count.setImageDrawable(getResources().getDrawable(
								R.drawable.day_03_2));
						break;
					case 7:
						img_count.setImageDrawable(getResources().getDrawable(
								R.drawable.day_04_2));
						break;
					default:
						break;
					}
					
					
					
				}
			}

			
			

		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		// This id belongs to the custom action view built in onCreateOptionsMenu.
		case R.id.ab_txt_item_tv:

			if ("-1".equals(visitorInfo.getDateCount().intValue() + "")) {
				// 长期通行证

				MobclickAgent.onEvent(VisitorHistoryDetailActivity.this,
						umengEvent.click_common_visit_history);

			} else {
				MobclickAgent.onEvent(VisitorHistoryDetailActivity.this,
						umengEvent.click_common_visit_history);
			}

			// The pass id is passed as a string extra named "visitorId".
			startActivity(new Intent().setClass(
					VisitorHistoryDetailActivity.this,
					VerifyRecordActivity.class).putExtra("visitorId",
					visitorInfo.getTvId() + ""));
			break;

		case R.id.btn_submit:

			if ("delay".equals(btn_submit.getTag())) {
				// 延期
				showDelayDialog();

			} else if ("share".equals(btn_submit.getTag())) {
				// 分享二维码
				showShareDialog();

			} else if ("invitation".equals(btn_submit.getTag())) {
				// 再次邀请

				MobclickAgent.onEvent(VisitorHistoryDetailActivity.this,
						umengEvent.click_delay_visit_card);

				// indexOf turns the day count into the option position the invitation screen
				// expects: 1→0, 2→1, 3→2, 7→3, -1→4. A count outside that list gives -1.
				startActivity(InvitationVistorActivity.getIntent(
						VisitorHistoryDetailActivity.this,
						visitorInfo.getVisitorName(),
						visitorInfo.getVisitorMobile(),
						Arrays.asList(1, 2, 3, 7, -1).indexOf(visitorInfo.getDateCount()),
						visitorInfo.getVisitorCount(),
						visitorInfo.getRelationship()));

			}

			break;
		// btn_confirm lives in the delay dialog, which was given this activity as its click
		// listener in showDelayDialog.
		case R.id.btn_confirm:
			// 延期，确定

			dismissDialog(baseDialog);
			// The request reads dataCount, so the day count chosen on the range bar just before
			// confirming is the one sent.
			controller.delayDateCount(getRequestParams(), this);
			break;

		default:
			break;
		}

	}

	private void showShareDialog() {

		if ("-1".equals(visitorInfo.getDateCount().intValue() + "")) {
			// 长期二维码分享
			MobclickAgent.onEvent(VisitorHistoryDetailActivity.this,
					umengEvent.share_long_visitor_qrcode);
		} else {
			// 邀请函分享
			MobclickAgent.onEvent(VisitorHistoryDetailActivity.this,
					umengEvent.share_common_visitor_qrcode);
		}

		if (visitorInfo != null) {

			// The last comma-separated part of the QR string becomes the share code; for "a,b,c"
			// codeId is "c". split drops trailing empty strings, so a string made only of commas
			// gives an empty array and no dialog is shown.
			String code[] = visitorInfo.getZxing().split(",");
			String codeId = "";
			if (code.length > 0) {
				codeId = code[code.length - 1];
			} else {
				return;
			}

			ShareDialog shareDialog = new ShareDialog((BaseActivity) this);
			shareDialog.addWx();
			shareDialog.addQQ();
			String shareTitle = "邀请您" + visitorInfo.getVisitorDate() +
							"来" + visitorInfo.getVillageName() + "小区串门！";
					String shareContent = "有效期内至门卫处扫码即可入内！";
					String shareImageUrl = "";
					// The shared link carries the pass id, the village id of the cached user and
					// the code taken above.
					String shareLinkUrl = "http://share.example/php/appShare?"
							+ "visitorId=" + visitorInfo.getTvId() + "&villageId="
							+ UserCache.getUser().getVillageId() + "&code=" + codeId;
					shareDialog.setShareContent(shareTitle, true,
							shareContent, shareImageUrl, shareLinkUrl);
			
			
			// Both result callbacks are empty, so sharing has no follow-up on this page.
			shareDialog.setShareListener(new ResultCallBack<ShareDialog.SHARE_METHOD>() {

				@Override
				public void onResult(ShareDialog.SHARE_METHOD mShareMethod) {
				}

			}, new ResultCallBack<ShareDialog.SHARE_METHOD>() {

				@Override
				public void onResult(ShareDialog.SHARE_METHOD mShareMethod) {
				}

			});
			shareDialog.show();
		} else {

			CommonToastUtil.show("服务器异常");

		}

	}

	/**
	 * 访客延期接口的 请求参数
	 * 
	 * @return
	 */
	private RequestParams getRequestParams() {
		// This is the body of the delay request: the pass id, the chosen day count and the cached
		// user's key.
		RequestParams params = new RequestParams();
		params.put("visitorId", visitorInfo.getTvId() + "");
		params.put("date", dataCount);
		params.put("key", UserCache.getUser().getKey());

		return params;
	}

	

	private void showDelayDialog() {
		// The activity serves as both listeners: confirm clicks come back to onClick and slider
		// moves come back to onIndexChangeListener.
		baseDialog = new VisitorHistoryDetailDialog(this,
				this, this);
		baseDialog.show();
	}

	/**
	 * 设置显示 二维码
	 */
	private void setQRcodeView() {
		try {
			String str = visitorInfo.getZxing();
			// Exceptions are caught and printed, so a QR build failure leaves the image empty but
			// the rest of the page still fills in.
			img_qrcode.setImageBitmap(QRcode.cretaeQRcode(this, new String(str.getBytes(),"UTF-8")));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onIndexChangeListener( RangeBar rangeBar, int leftThumbIndex,
			int rightThumbIndex) {
		// Only the right thumb counts. Indexes 0 to 4 map to 1, 2, 3, 7 and -1 days, the same
		// order as the list used for re-invitation.
		switch (rightThumbIndex) {
		case 0:
			dataCount = "1";
			break;
		case 1:
			dataCount = "2";
			break;
		case 2:
			dataCount = "3";
			break;
		case 3:
			dataCount = "7";
			break;
		case 4:
			dataCount = "-1";
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The item shows a custom TextView, so its clicks reach onClick through ab_txt_item_tv
		// rather than through options-item selection.
		MenuItem mItemtag = menu.add(Menu.NONE, Menu.FIRST, 0, "验证记录");
		MenuItemCompat.setActionView(mItemtag, R.layout.ab_txt_item);
		mItemtag.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		// 设置标签TextView
		TextView headTxt = (TextView) mItemtag.getActionView().findViewById(
				R.id.ab_txt_item_tv);
		headTxt.setText("验证记录");
		headTxt.setOnClickListener(this);

		return true;
	}

	@Override
	public void onSuccess(VisitorInfoBean visitorInfo) {

		// A null bean counts as a failed delay, and the page keeps its old data.
		if (visitorInfo != null) {

			CommonToastUtil.show("延长成功");

			 this.visitorInfo = visitorInfo;
			// 刷新界面
			disPoseData();

		} else {
			CommonToastUtil.show("延长失败");
		}
	}

	@Override
	public void onFailure() {
	}

	@Override
	public void onReload() {

	}

}
