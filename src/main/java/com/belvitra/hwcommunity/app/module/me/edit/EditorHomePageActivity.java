/*
 * Profile-editing screen. Each time it resumes, it fills its rows from the cached user and then
 * requests the authentication status; when that request ends, disPoseAuthStatus sets the auth row
 * and the password label. Row taps open edit screens for a result (request codes 100, 200 and 300)
 * or open other screens directly, and onActivityResult writes the returned values back into the
 * labels. Changing the avatar goes from the album picker to a crop, then saves a JPEG and uploads
 * it. Logout swaps the cached user for a guest user. The mAuthStatus field is shared by the status
 * request, the row update and the click routing.
 */
package com.belvitra.hwcommunity.app.module.me.edit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.ClearCache;
import com.belvitra.hwcommunity.app.common.widget.image.CircleImageView;
import com.belvitra.hwcommunity.app.module.address.ShippingManagerAct;
import com.belvitra.hwcommunity.app.module.login_register.bindMobile.UnBindWxActivity;
import com.belvitra.hwcommunity.app.module.login_register.bindMobile.WXUserBindMobileOneActivity;
import com.belvitra.hwcommunity.app.module.login_register.foget.UpdatePwdActivity;
import com.belvitra.hwcommunity.app.module.login_register.http.UserClient;
import com.belvitra.hwcommunity.app.module.me.MeUmeng;
import com.belvitra.hwcommunity.app.module.me.doorplate.ui.AddDoorplateActivity;
import com.belvitra.hwcommunity.app.module.me.doorplate.ui.AttestationDoorPlateCodeActivity;
import com.belvitra.hwcommunity.app.module.me.doorplate.ui.AttestationDoorPlateWaitActivity;
import com.belvitra.hwcommunity.app.module.me.doorplate.ui.AttestationPropertyCodeActivity;
import com.belvitra.hwcommunity.app.module.me.edit.http.HttpEditor;
import com.belvitra.hwcommunity.app.module.photo.PhotoHelper;
import com.belvitra.hwcommunity.app.module.photo.PhotoUtil;
import com.belvitra.hwcommunity.app.module.photo.bean.PhotoItem;
import com.belvitra.hwcommunity.app.reqclient.LocationReqClient;
import com.belvitra.hwcommunity.app.user.BeanUser;
import com.belvitra.hwcommunity.app.user.HttpUser;
import com.belvitra.hwcommunity.app.user.User;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.app.user.UserHelper;
import com.belvitra.hwcommunity.app.user.bean.AuthStatus;
import com.belvitra.hwcommunity.app.user.bean.BeanAuthStatus;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.configuration.MyConfiguration;
import com.belvitra.hwcommunity.common.constants.LoginTypeConstants;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;
import com.belvitra.hwcommunity.common.http.bean.RespString;
import com.belvitra.hwcommunity.common.imageloader.ILoader;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;
import com.belvitra.hwcommunity.common.utils.CommonBitmapUtil;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonResourceUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.utils.ImageUtil;
import com.belvitra.hwcommunity.common.widget.IDialogListener;
import com.belvitra.hwcommunity.wxapi.WXCommom;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

import org.apache.http.Header;

/**
 * @ClassName: EditorHomePageActivity.java
 * @Desc: 编辑资料
 */
public class EditorHomePageActivity extends BaseActivity implements
		View.OnClickListener  {

	/**图片文件名*/
	private String fileName;
	
	private CircleImageView mMe_editor_info_img;
	private TextView mMe_editor_info_name;
	private TextView mMe_editor_info_sex;
	private TextView mMe_editor_info_aihao;
	/**
	 * mMe_editor_info_wxTv shows whether WeChat is bound, as read from the cached user on each
	 * resume.
	 */
	private TextView mMe_editor_info_renzheng,mMe_editor_info_wxTv;
	private TextView mMe_editor_info_phone;
	private Button mMe_editor_info_exit;
	/**
	 * arrow7 is hidden once a phone is bound, and arrow4 is hidden once the user is authenticated,
	 * so those rows no longer look tappable.
	 */
	private ImageView mMe_editor_info_arrow7, me_editor_info_arrow4;
	private LinearLayout mMe_editor_info_imgLin, mMe_editor_info_renzhengLin,mMe_editor_info_phoneLin,
			mMe_editor_info_addressLin, mMe_editor_info_aihaoLin, 
			mMe_editor_info_sexLin, mMe_editor_info_nameLin, me_editor_info_loginLin,me_editor_info_wxLin;
	private TextView mMe_editor_info_password;
	
	/**
	 * Holds the guest user returned by the logout request; its phone number and key feed the
	 * follow-up village request.
	 */
	private User guestUser = null;

	/**
	 * Starts as an empty AuthStatus so disPoseAuthStatus and onClick can read it before any
	 * response arrives; a successful response replaces the object, and a failure clears its status
	 * to "".
	 */
	private AuthStatus mAuthStatus = new AuthStatus();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.me_editor_info);
		setTitle("编辑资料");
		// bindViews must run before initListener, because initListener attaches click listeners to
		// the fields that bindViews fills.
		bindViews();
		initListener();
		
	}

	private void bindViews() {
		mMe_editor_info_img = (CircleImageView) findViewById(R.id.me_editor_info_img);
		mMe_editor_info_name = (TextView) findViewById(R.id.me_editor_info_name);
		mMe_editor_info_sex = (TextView) findViewById(R.id.me_editor_info_sex);
		mMe_editor_info_aihao = (TextView) findViewById(R.id.me_editor_info_aihao);
		mMe_editor_info_renzheng = (TextView) findViewById(R.id.me_editor_info_renzheng);
		mMe_editor_info_phone = (TextView) findViewById(R.id.me_editor_info_phone);
		
		mMe_editor_info_exit = (Button) findViewById(R.id.me_editor_info_exit);
		mMe_editor_info_arrow7 = (ImageView) findViewById(R.id.me_editor_info_arrow7);
		me_editor_info_arrow4 = (ImageView) findViewById(R.id.me_editor_info_arrow4);
		mMe_editor_info_wxTv=(TextView) findViewById(R.id.me_editor_info_wxTv);
		mMe_editor_info_imgLin = (LinearLayout) findViewById(R.id.me_editor_info_imgLin);
		mMe_editor_info_renzhengLin = (LinearLayout) findViewById(R.id.me_editor_info_renzhengLin);
		mMe_editor_info_phoneLin =(LinearLayout) findViewById(R.id.me_editor_info_phoneLin);
		mMe_editor_info_addressLin = (LinearLayout) findViewById(R.id.me_editor_info_addressLin);
		mMe_editor_info_aihaoLin = (LinearLayout) findViewById(R.id.me_editor_info_aihaoLin);
		mMe_editor_info_sexLin = (LinearLayout) findViewById(R.id.me_editor_info_sexLin);
		mMe_editor_info_nameLin = (LinearLayout) findViewById(R.id.me_editor_info_nameLin);
		mMe_editor_info_password = (TextView) findViewById(R.id.me_editor_info_password);
		me_editor_info_loginLin = (LinearLayout) findViewById(R.id.me_editor_info_loginLin);
		me_editor_info_wxLin = (LinearLayout) findViewById(R.id.me_editor_info_wxLin);
	}

	private void initListener() {
		mMe_editor_info_nameLin.setOnClickListener(this);
		mMe_editor_info_sexLin.setOnClickListener(this);
		mMe_editor_info_aihaoLin.setOnClickListener(this);
		mMe_editor_info_renzhengLin.setOnClickListener(this);
		mMe_editor_info_exit.setOnClickListener(this);
		mMe_editor_info_addressLin.setOnClickListener(this);
		mMe_editor_info_phoneLin.setOnClickListener(this);
		mMe_editor_info_imgLin.setOnClickListener(this);
		me_editor_info_loginLin.setOnClickListener(this);
		me_editor_info_wxLin.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume refreshes the rows after returning from the bind-phone,
		// WeChat, address or auth screens, and it sends a new status request each time.
		initData();
	}

	private void initData() {
		ImageDisplayer.load(mMe_editor_info_img, UserCache.getUser().getAvatarUrl(), R.drawable.unhide_head_icon);
		String nickName = UserCache.getUser().getNickname();
		// The nickname is shown only when it is not null, not empty and not the literal text
		// "null"; otherwise the label keeps whatever text it already had.
		if(nickName!=null&&!"".equals(nickName)&&!"null".equals(nickName)){
			mMe_editor_info_name.setText(nickName);
		}
		String sex = UserCache.getUser().getGender();
		// Gender codes map "1" to 男 and "2" to 女; any other value, including null, shows 保密.
		if("1".equals(sex)){
			mMe_editor_info_sex.setText("男");
		}else if("2".equals(sex)){
			mMe_editor_info_sex.setText("女");
		}else{
			mMe_editor_info_sex.setText("保密");
		}
		String favorite = UserCache.getUser().getFavorite();
		if(favorite!=null&&!"".equals(favorite)&&!"null".equals(favorite)){
			mMe_editor_info_aihao.setText(favorite);
		}
		// With a bound phone, the number is shown and the row is disabled, so its click case in
		// onClick is not reached.
		if (UserCache.getUser().getIsBindMobile()){
			mMe_editor_info_phone.setText(UserCache.getUser().getTelephoneNum());
			mMe_editor_info_arrow7.setVisibility(View.INVISIBLE);
			mMe_editor_info_phoneLin.setEnabled(false);
		}else{
			mMe_editor_info_phone.setText("未绑定");
		}
		// WeChat binding is stored as the string "1"; any other value, null included, reads as
		// unbound.
		if("1".equals(UserCache.getUser().getIsBindWeixin())){
			mMe_editor_info_wxTv.setText("已绑定");
		}else{
			mMe_editor_info_wxTv.setText("未绑定");
		}
		
		isAttestation();
	}
	
	/**
	 * 认证信息
	 */
	private void isAttestation() {
		HttpUser.attestation(this, new JsonHttpResponseListener<BeanAuthStatus>(BeanAuthStatus.class) {
					@Override
					public void onFailure(String url, int statusCode, Header[] headers, byte[] responseBody,
							Throwable error) {
						// On a transport failure the status is cleared, so disPoseAuthStatus falls
						// back to the cached user's fields.
						mAuthStatus.setAuthStatus("");
					}

					@Override
					protected void onPreProcessSuccess(BeanAuthStatus jsonObject) {
						// The response data replaces mAuthStatus only when it is non-empty;
						// otherwise the previous object is kept.
						if (!EditorHomePageActivity.this.isDataEmpty(jsonObject)) {
							mAuthStatus = jsonObject.getData();
						}
					}

					@Override
					protected void onPreProcessFailure(BeanAuthStatus jsonObject) {
						super.onPreProcessFailure(jsonObject);
						mAuthStatus.setAuthStatus("");
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// The row update runs from onFinish, after the success or failure handler
						// has already set mAuthStatus.
						disPoseAuthStatus();
					}
				});
	}

	private void disPoseAuthStatus() {
		// A status from the server picks the label: "0" and "1" both show 等待认证, "2" shows 已认证 in
		// green with the arrow hidden, and "3" shows 未认证. Any other non-empty value hides the row.
		if (!TextUtils.isEmpty(mAuthStatus.getAuthStatus())) {
			mMe_editor_info_renzhengLin.setVisibility(View.VISIBLE);
			if ("0".equals(mAuthStatus.getAuthStatus())) {
				mMe_editor_info_renzheng.setText("等待认证");
			} else if ("1".equals(mAuthStatus.getAuthStatus())) {
				mMe_editor_info_renzheng.setText("等待认证");
			} else if ("2".equals(mAuthStatus.getAuthStatus())) {
				mMe_editor_info_renzheng.setText("已认证");
				mMe_editor_info_renzheng.setTextColor(CommonResourceUtil.getColor(R.color.green_wallet));
				me_editor_info_arrow4.setVisibility(View.INVISIBLE);
			} else if ("3".equals(mAuthStatus.getAuthStatus())) {
				mMe_editor_info_renzheng.setText("未认证");
			} else {
				mMe_editor_info_renzhengLin.setVisibility(View.GONE);
			}
		} else {
			// With no server status, the row is shown only when the cached coStatus is "0". isAuth
			// is then written back into mAuthStatus as "2" or "3", so onClick routes the tap the
			// same way as for a server status. For example, coStatus "0" with isAuth false gives
			// "3" and 未认证, and a tap then opens AddDoorplateActivity.
			if ("0".equals(UserCache.getUser().getCoStatus())) {
				if(UserCache.getUser().getIsAuth()){
					mAuthStatus.setAuthStatus("2");
					mMe_editor_info_renzheng.setText("已认证");
				}else{
					mAuthStatus.setAuthStatus("3");
					mMe_editor_info_renzheng.setText("未认证");
				}
				
				mMe_editor_info_renzhengLin.setVisibility(View.VISIBLE);
			} else {
				mMe_editor_info_renzhengLin.setVisibility(View.GONE);
			}
		}
		
		// The quick-to-buy flag labels the password as 未设置; the same flag chooses the nopwd or pwd
		// type when the password row is tapped.
		if(mAuthStatus.isQuickToBuy()){
			mMe_editor_info_password.setText("未设置");
		}else{
			mMe_editor_info_password.setText("");
		}
	}

	@Override
	public void onClick(View v) {
		// One Intent is shared by the cases that set a class on it; the other cases build their
		// own.
		Intent intent = new Intent();

		switch (v.getId()) {
		case R.id.me_editor_info_exit:
			showLogoutDialog();
			break;
		case R.id.me_editor_info_imgLin:
			MobclickAgent.onEvent(EditorHomePageActivity.this, "click_change_headportrait");//修改头像
			showAlert();
			break;
		case R.id.me_editor_info_nameLin:
			MobclickAgent.onEvent(EditorHomePageActivity.this, "click_change_nickname");//修改昵称
			intent.setClass(EditorHomePageActivity.this, EditorNickActivity.class);
			// The default nickname text is not passed as old_nick, so the editor starts empty for
			// users who still have it.
			if(!"无名的考拉".equals(mMe_editor_info_name.getText().toString())){
				intent.putExtra("old_nick", mMe_editor_info_name.getText().toString());
			}
			// Request code 300 is answered only when the editor also returns result code 300; see
			// onActivityResult.
			startActivityForResult(intent, 300);
			break;
		case R.id.me_editor_info_renzhengLin:
			MobclickAgent.onEvent(this, MeUmeng.click_confirmID);
			// Users who logged in with WeChat are sent to phone binding whatever their auth status
			// is.
			if (UserCache.getUser().getLoginType() == LoginTypeConstants.isWeixinLogin) {
				startActivity(new Intent(EditorHomePageActivity.this, WXUserBindMobileOneActivity.class));
				break;
			}
			if (mAuthStatus != null) {
				// For status "0" or "1" with no apply address, the property-code screen opens with
				// applyId. With an address, "0" opens the wait screen and "1" opens the door-plate
				// code screen with the apply, building, unit, room and village values. Status "2"
				// does nothing, and "3" starts adding a door plate.
				if ("0".equals(mAuthStatus.getAuthStatus())) {
					// 等待认证
					if (CommonCheckUtil.isEmpty(mAuthStatus.getApplyAddress())) {
						startActivity(new Intent().setClass(this, AttestationPropertyCodeActivity.class).putExtra("applyId", mAuthStatus.getApplyId()));
					} else {
						startActivity(new Intent().setClass(this, AttestationDoorPlateWaitActivity.class));
					}

				} else if ("1".equals(mAuthStatus.getAuthStatus())) {
					// 等待认证 带验证码
					if (CommonCheckUtil.isEmpty(mAuthStatus.getApplyAddress())) {
						startActivity(new Intent().setClass(this, AttestationPropertyCodeActivity.class).putExtra("applyId", mAuthStatus.getApplyId()));
					} else {
						startActivity(new Intent().setClass(this, AttestationDoorPlateCodeActivity.class)
								.putExtra("applyId", mAuthStatus.getApplyId())
								.putExtra("buildingNo", mAuthStatus.getBuildingNo())
								.putExtra("unitNo", mAuthStatus.getUnitNo())
								.putExtra("roomNo", mAuthStatus.getRoomNo())
								.putExtra("villageName", mAuthStatus.getVillageName()));
					}
				} else if ("2".equals(mAuthStatus.getAuthStatus())) {
					// 已认证
				} else if ("3".equals(mAuthStatus.getAuthStatus())) {
					// 未认证
					startActivity(new Intent(EditorHomePageActivity.this, AddDoorplateActivity.class));
				}
			}
			break;
		case R.id.me_editor_info_sexLin:
			MobclickAgent.onEvent(this, MeUmeng.click_modifysex);
			intent.setClass(EditorHomePageActivity.this, EditorSexActivity.class);
			intent.putExtra("old_sex", mMe_editor_info_sex.getText()
					.toString());
			// Request code 200 pairs with result code 200; the current label text is sent as
			// old_sex.
			startActivityForResult(intent, 200);
			break;
		case R.id.me_editor_info_aihaoLin:
			MobclickAgent.onEvent(EditorHomePageActivity.this, "click_hobby");//修改爱好
			intent.setClass(EditorHomePageActivity.this,
					EditorInterestActivity.class);
			// The 添加爱好 placeholder is not sent as old_interest, so the editor starts empty.
			if(!"添加爱好".equals(mMe_editor_info_aihao.getText().toString())){
				intent.putExtra("old_interest", mMe_editor_info_aihao.getText()
						.toString());
			}
			startActivityForResult(intent, 100);
			break;
		case R.id.me_editor_info_addressLin:
			MobclickAgent.onEvent(this, MeUmeng.click_changemyaddress);
			intent.setClass(this, ShippingManagerAct.class);
			// isResult false opens the address manager for browsing rather than for returning a
			// pick.
			intent.putExtra("isResult", false);
			startActivity(intent);
			break;
		case R.id.me_editor_info_loginLin:
			MobclickAgent.onEvent(this, "click_modify_password ");//修改密码
			// The password screen opens only when checkAccessPermission returns false; the
			// quick-to-buy flag then picks the nopwd or pwd mode.
			if (!UserHelper.checkAccessPermission(this)) {
				if (mAuthStatus.isQuickToBuy()) {
					startActivity(UpdatePwdActivity.getUpdatePwdIntent(getContext(), UpdatePwdActivity.UpdatePwdType.nopwd));
				} else {
					startActivity(UpdatePwdActivity.getUpdatePwdIntent(getContext(), UpdatePwdActivity.UpdatePwdType.pwd));
				}
			}
			break;
		case R.id.me_editor_info_phoneLin:
			MobclickAgent.onEvent(this, "click_connet_phonenumber");//绑定手机
			startActivity(new Intent(EditorHomePageActivity.this, WXUserBindMobileOneActivity.class));
			break;
		
		case R.id.me_editor_info_wxLin:		
			MobclickAgent.onEvent(this, "click_connet_wechat");//绑定微信
			// A bound WeChat account goes to the unbind screen; otherwise a WeChat login request
			// is sent to start binding.
			if("1".equals(UserCache.getUser().getIsBindWeixin())){//判断是否已经绑定微信
				 startActivity(new Intent(EditorHomePageActivity.this, UnBindWxActivity.class));
			}else{
				WXCommom.wxLoginSendReq(EditorHomePageActivity.this);
			 }
			break;
		default:
			break;
		}
	}

	/**
	 * 显示退出登录对话
	 * 
	 */
	private void showLogoutDialog() {
		// Logout runs from onNegativeClick, while onPositiveClick does nothing.
		alert("退出登录", "确认退出嘛？", "取消", "确认", new IDialogListener() {
			@Override
			public void onPositiveClick() {
			}
			
			@Override
			public void onNegativeClick() {
				showLoadingDialog("正在退出登录...", false);
				UserClient.getGuestLogin(EditorHomePageActivity.this,new JsonHttpResponseListener<BeanUser>(BeanUser.class) {

					@Override
					public void onFailure(String url, int statusCode,
							Header[] headers, byte[] responseBody,
							Throwable error) {
						dismissDialog();
						CommonToastUtil.show("退出登录失败");
					}
					
					@Override
					public void onFinish() {
						super.onFinish();
						
					}

					@Override
					protected void onPreProcessSuccess(BeanUser jsonObject) {
						// The current village and city are read before any cache change, because
						// logout later replaces the cached user that holds them.
						String villageId=UserCache.getUser().getVillageId();
						String cityId=UserCache.getUser().getCityId();
						guestUser = jsonObject.getData();
						// A null guest ends the flow with a failure toast.
						if (guestUser == null) {
							dismissDialog();
							CommonToastUtil.show("退出登录失败");
						}
						if (guestUser != null) {
							// If the guest's village matches the current one, the guest becomes
							// the cached user right away. Otherwise the server is first asked to
							// set the old village and city for the guest's phone and key, and the
							// user it returns is cached. For example, with current village "A" and
							// guest village "B", setVillage is called with "A".
							if (!CommonCheckUtil.isEmpty(guestUser.getVillageId()) &&
									guestUser.getVillageId().equals(villageId)) {
								logout(guestUser);
								dismissDialog();
								finish();
							}else {
								LocationReqClient.setVillage(EditorHomePageActivity.this, new JsonHttpResponseListener<BeanUser>(BeanUser.class) {

											@Override
											public void onFailure(String url, int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
												dismissDialog();
												CommonToastUtil.show("退出登录失败");
											}
											
											@Override
											protected void onPreProcessSuccess(BeanUser jsonObject) {
												User user =jsonObject.getData();
												if (user==null) {
													// A null user from the village request shows the
													// failure toast and leaves the current user cached.
													CommonToastUtil.show("退出登录失败");
												}else {
													logout(user);
													finish();
												}
											}
									
									@Override
									protected void onPreProcessFailure(BeanUser jsonObject) {
										CommonToastUtil.show("退出登录失败");
									}

									@Override
									public void onFinish() {
										// The loading dialog is closed here for every outcome of
										// the village request.
										dismissDialog();
									}
								}, guestUser.getTelephoneNum(), villageId, cityId, guestUser.getKey());			
							}
						}

					}

					@Override
					protected void onPreProcessFailure(BeanUser jsonObject) {
						super.onPreProcessFailure(jsonObject);
						dismissDialog();
						CommonToastUtil.show("退出登录失败");
					}
				});
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// Only the first picked image is cropped, so the list must hold at least one item.
			if (requestCode == PhotoUtil.PhotoCode.PHOTOALBUM.getCode()) {
				// 相册
				@SuppressWarnings("unchecked")
				ArrayList<PhotoItem> list = (ArrayList<PhotoItem>) data.getSerializableExtra("imgs");
				ImageUtil.startPhotoZoom(this,Uri.fromFile(new File(list.get(0).getImgPath())));
			}
		}
		// A changed nickname also sets RESULT_OK on this screen, so whatever opened it can see the
		// change.
		if (requestCode == 300 && resultCode == 300) {
			mMe_editor_info_name.setText(data.getStringExtra("nick"));
			setResult(RESULT_OK);
		}
		if (requestCode == 200 && resultCode == 200) {
			mMe_editor_info_sex.setText(data.getStringExtra("sex"));
		}
		if (requestCode == 100 && resultCode == 100) {
			mMe_editor_info_aihao.setText(data.getStringExtra("interest"));
		}
		
		// The crop returns a bitmap under "data". It is saved under a random UUID name in the
		// image cache path, which gives each upload a fresh file. fileName is kept for
		// setHeadIcon.
		if (requestCode == ImageUtil.REQUEST_CODE_CROP && resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				Bitmap bmp = (Bitmap) bundle.getParcelable("data");
				fileName = MyConfiguration.getImageCachePath() + UUID.randomUUID().toString() + ".jpg";
				CommonBitmapUtil.saveImage(bmp, fileName);
				uploadPic(fileName);
			}
		}
	}
	private void showAlert(){
		PhotoHelper.sendPhoto(this, 1);
	}
	
	private void setHeadIcon() {
		// The new avatar is shown from the local file just saved, not from the URL the server
		// returned.
		PhotoHelper.loadLocalImg(this, mMe_editor_info_img, fileName, ILoader.LOADER_TYPE.GENERAL,ILoader.DRWABLE.SMALL_LOADING_GENERAL);
	}
	
	private void uploadPic(String url) {
		showLoadingDialog("正在修改头像...", true);
		HttpEditor.setHead(this, url,new JsonHttpResponseListener<RespString>(RespString.class) {
					@Override
					protected void onPreProcessSuccess(RespString jsonObject) {
						// The server's data is the new avatar URL; storing it in the cached user
						// lets initData load it on the next resume.
						User user = UserCache.getUser();
						user.setAvatarUrl(jsonObject.getData());
						UserCache.setUser(user);
						setHeadIcon();
						CommonToastUtil.show("设置成功");
					}
					
					@Override
					public void onFailure(String url, int statusCode, Header[] headers, byte[] responseBody,Throwable error) {
						CommonToastUtil.show("设置失败");
					}
					
					@Override
					protected void onPreProcessFailure(RespString jsonObject) {
						super.onPreProcessFailure(jsonObject);
						CommonToastUtil.show("设置失败");
					}
					
					@Override
					public void onFinish() {
						super.onFinish();
						// The loading dialog is dismissed here after both success and failure.
						dismissDialog();
					}
				});
	}
	
	private void logout(User user){
		// The new user is stored after ClearCache.logout, so it is the last write to UserCache in
		// this method.
		ClearCache.logout(EditorHomePageActivity.this,0);
		UserCache.setUser(user);
	}

	@Override
	public void onReload() {
		
	}
}
