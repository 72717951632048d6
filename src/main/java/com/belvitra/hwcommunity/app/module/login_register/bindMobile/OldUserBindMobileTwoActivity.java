/*
 * Confirms a completed binding by showing the WeChat profile and the cached community account side
 * by side, then sends the user to the main screen. Names and the community avatar come from
 * UserCache.getUser(), so a user must already be cached when this screen starts; the WeChat image
 * comes from WxBiz. Tapping bt_affirm shows a success popup that closes itself after one second
 * and opens MainActivity.
 */
package com.belvitra.hwcommunity.app.module.login_register.bindMobile;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.AppPref;
import com.belvitra.hwcommunity.app.module.main.MainActivity;
import com.belvitra.hwcommunity.app.user.User;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.WxBiz;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.imageloader.ILoader;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;
import com.belvitra.hwcommunity.common.utils.ImageUrlUtils;

public class OldUserBindMobileTwoActivity extends BaseActivity implements View.OnClickListener{
	private ImageView wx_icon,kaola_icon;
	private TextView wx_name,kaola_name;
	private Button bt_affirm;
	private PopupWindow mUndoPopup;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_olduser_bind_two);
		setTitle("绑定考拉账号");
		initView();
	}

	private void initView() {
		wx_icon = (ImageView) findViewById(R.id.wx_icon);
		kaola_icon = (ImageView) findViewById(R.id.kaola_icon);
		wx_name = (TextView) findViewById(R.id.wx_name);
		setWXText();
		kaola_name = (TextView) findViewById(R.id.kaola_name);
		setKaolaText();
		bt_affirm = (Button) findViewById(R.id.bt_affirm);
		bt_affirm.setOnClickListener(this);
		
		setWXImage();
		setKaoLaImage();
	}
	/**
	 * 设置微信昵称的显示
	 */
	private void setWXText() {
		// Prefers the cached user's WeChat nickname and falls back to the WxBiz nickname; when
		// both are empty strings the layout's own text stays. A null name is not equal to "" and
		// so counts as present.
		String wxName = UserCache.getUser().getWeixinNickname();
		String wxNickname = WxBiz.getWx(this).getNickname();
		if (!"".equals(wxName)) {
			wx_name.setText(wxName);
		}else{
			if (!"".equals(wxNickname)) {
				wx_name.setText(wxNickname);
			}
		}
	}
	/**
	 * 设置考拉昵称的显示
	 */
	private void setKaolaText() {
		String kaolaName = UserCache.getUser().getNickname();
		if (!"".equals(kaolaName)) {
			kaola_name.setText(kaolaName);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_affirm:showPopupWin();
			break;

		default:
			break;
		}
	}
	
	private void setWXImage() {
		ImageDisplayer mDisplayer = ImageDisplayer.newInstance();
		mDisplayer.load(this, wx_icon, WxBiz.getWx(this).getHeadimgurl(),ILoader.LOADER_TYPE.ROUND, ILoader.DRWABLE.SMALL_LOADING_ROUND, ILoader.ROUNDANGLE.TEN,R.drawable.associate_weixin);
	}
	
	
	private void setKaoLaImage() {
		ImageDisplayer mDisplayer = ImageDisplayer.newInstance();
		// The stored avatar value goes through ImageUrlUtils.getFileUrl before loading, unlike the
		// WeChat image URL.
		mDisplayer.load(this, kaola_icon, ImageUrlUtils.getFileUrl(UserCache.getUser().getAvatarUrl()),ILoader.LOADER_TYPE.ROUND, ILoader.DRWABLE.SMALL_LOADING_ROUND, ILoader.ROUNDANGLE.TEN,R.drawable.associate_kaola);
	}
	
	@Override
	public void onReload() {
	}
	/**
	 * 绑定成功弹窗提醒
	 */
	private void showPopupWin() {
		// Ignores taps while a popup is already showing, so repeated taps never stack popups or
		// schedule extra navigation.
		if (mUndoPopup != null && mUndoPopup.isShowing()) {
			return;
		}
		View layout = getLayoutInflater().inflate(R.layout.dialog_bind_success, null);
		mUndoPopup = new PopupWindow(layout);
		// Fixed 400 by 300 pixel popup, centred on the window and raised 100 pixels.
		mUndoPopup.setHeight(300);
		mUndoPopup.setWidth(400);
		mUndoPopup.showAtLocation(bt_affirm, Gravity.CENTER, 0, -100);
		if (mUndoPopup.isShowing()) {
			layout.postDelayed(new Runnable() {
				@Override
				public void run() {
					// Rechecks when the second has passed, so nothing navigates if the popup was
					// dismissed in the meantime.
					if (mUndoPopup != null && mUndoPopup.isShowing()) {
						mUndoPopup.dismiss();
						User u= UserCache.getUser();
						UserCache.setUser(u);
						AppPref.setIsAgree(false);
						startActivity(new Intent(OldUserBindMobileTwoActivity.this, MainActivity.class));
					}
				}
			}, 1000);
		}
	}

	
}
