/*
 * Shows and edits the signed-in user's profile: avatar, nickname, gender, hobby, phone and WeChat
 * binding, and address verification. It also handles logout. Each onResume reloads the user from
 * UserCache, fills the rows and fires the verification request. Taps open editor screens whose
 * results come back through onActivityResult, or start the photo/crop/upload flow. Every network
 * reply arrives in onSuccess or onFailure, which dispatch on the URL string saved when each
 * request was sent. Logout swaps the account for a guest user fetched from the server, setting the
 * guest's village first when it differs from the current one.
 */
package com.belvitra.hwcommunity.app.module.me;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.AppConstant;
import com.belvitra.hwcommunity.app.common.AppPref;
import com.belvitra.hwcommunity.app.common.ClearCache;
import com.belvitra.hwcommunity.app.common.StoreConstant;
import com.belvitra.hwcommunity.app.common.util.CommonCheckUtil;
import com.belvitra.hwcommunity.app.common.util.CommonFastjsonUtil;
import com.belvitra.hwcommunity.app.common.util.CommonToastUtil;
import com.belvitra.hwcommunity.app.common.util.IOUtil;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.app.module.location.LocationCommonAmap;
import com.belvitra.hwcommunity.app.module.login_register.bindMobile.UnBindWxActivity;
import com.belvitra.hwcommunity.app.module.login_register.bindMobile.WXUserBindMobileOneActivity;
import com.belvitra.hwcommunity.app.module.main.MainActivity;
import com.belvitra.hwcommunity.app.module.me.doorplate.ui.AddDoorplateActivity;
import com.belvitra.hwcommunity.app.module.me.doorplate.ui.AttestationDoorPlateCodeActivity;
import com.belvitra.hwcommunity.app.module.me.doorplate.ui.AttestationDoorPlateWaitActivity;
import com.belvitra.hwcommunity.app.module.me.doorplate.ui.AttestationPropertyCodeActivity;
import com.belvitra.hwcommunity.app.reqclient.LoctionrReqClient;
import com.belvitra.hwcommunity.app.reqclient.MeClient;
import com.belvitra.hwcommunity.app.reqclient.UserClient;
import com.belvitra.hwcommunity.app.reqdatamode.BaseObj;
import com.belvitra.hwcommunity.app.reqdatamode.User;
import com.belvitra.hwcommunity.app.reqdatamode.setAreaObj;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.app.widget.CircularImage;
import com.belvitra.hwcommunity.common.apibase.BaseTextResponserHandle;
import com.belvitra.hwcommunity.common.apibase.ITextResponseListener;
import com.belvitra.hwcommunity.common.imageloader.ILoader;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;
import com.belvitra.hwcommunity.common.push.PushHelper;
import com.belvitra.hwcommunity.common.share.WXCommom;
import com.belvitra.hwcommunity.common.widget.DialogManager;
import com.umeng.analytics.MobclickAgent;

import eu.inmite.android.lib.dialogs.IListDialogListener;
import eu.inmite.android.lib.dialogs.ISimpleDialogListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑资料
 * 
 */
@SuppressLint("SimpleDateFormat")
public class EditorHomePageActivity extends BaseActionBarActivity implements View.OnClickListener, ITextResponseListener {

	/**
	 * Row containers act as click targets handled in onClick; the matching TextViews show each
	 * value.
	 */
	private RelativeLayout rl_nick, rl_sex, rl_interest, rl_wx, rl_phone,rl_attestation;
	private TextView tv_head_below_nick, tv_nick, tv_sex, tv_interest, tv_wx, tv_phone,tv_attestation;
	private CircularImage iv_head;
	/**
	 * Arrow on the phone row, hidden once a mobile number is bound.
	 */
	private ImageView iv_right5;
	/**
	 * Set to this in onCreate and used as the Context for dialogs, analytics and requests; null
	 * before onCreate.
	 */
	private EditorHomePageActivity instance;
	private LinearLayout ll_head;
	private Button exit;

	/**
	 * Crop output width in pixels; outputY is derived from it and the aspect ratio.
	 */
	private static final int CROPX = 200;
	private static final int CROPY = 150;

	/**
	 * Request codes for the avatar flow, matched in onActivityResult; they must stay distinct from
	 * the editor codes 100, 200 and 300.
	 */
	private static final int BYCAMERA = 1;
	private static final int BYSDCARD = 2;
	private static final int BYCROP = 3;

	// 照相

	private Uri origUri;// 原图路径

	/**
	 * Set together by initSnapPhoto before any photo intent starts; onActivityResult and
	 * setHeadIcon read them after the other app returns.
	 */
	private String protraitPath;// 裁剪图路径
	private Uri cropUri;// 裁剪图url
	private File protraitFile;// 裁剪图文件对象
	
	/**
	 * 外存sdcard存放路径
	 */
	private static final String FILE_SAVEPATH = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ "/BELVITRA/ICON/";
	/**
	 * Single response handler shared by all requests; replies route back to onSuccess/onFailure of
	 * this activity.
	 */
	private BaseTextResponserHandle btrh;
	private User user;
	private Dialog mDialog;

	/**
	 * URLs returned when each request was sent; onSuccess compares the reply's apiUrl against them
	 * to tell requests apart.
	 */
	private String uploadHeadUrl;
	private Dialog logoutDialog;
	private String guestLogin;//获取用户信息
	private String attestationUrl;//请求认证信息
	private String setVillageUrl="";//设置小区

	/**
	 * Filled from the verification response and read when the verification row is tapped; empty
	 * until a response arrives.
	 */
	private String buildingNo="";
	private String applyAddress="";
	private String roomNo="";
	private String unitNo="";
	private String authStatus="";//请求认证时所需
	private String applyId="";
	private String villageName="";
	/**
	 * Guest account parsed during logout; kept between the guest-login reply and the set-village
	 * reply that completes it.
	 */
	private User guestUser=null;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Only wires views and listeners; data is loaded in onResume so edits made in other
		// screens show on return.
		super.onCreate(savedInstanceState);
		setTitle("编辑资料");
		setContentView(R.layout.activity_editor_homepage);
		instance = this;
		ll_head = (LinearLayout) findViewById(R.id.ll_head);
		iv_head = (CircularImage) findViewById(R.id.iv_head);
		rl_nick = (RelativeLayout) findViewById(R.id.rl_nick);
		rl_sex = (RelativeLayout) findViewById(R.id.rl_sex);
		rl_interest = (RelativeLayout) findViewById(R.id.rl_interest);
		rl_wx = (RelativeLayout) findViewById(R.id.rl_wx);
		rl_phone = (RelativeLayout) findViewById(R.id.rl_phone);
		iv_right5 = (ImageView) findViewById(R.id.iv_right5);

		tv_head_below_nick = (TextView) findViewById(R.id.tv_head_below_nick);
		tv_nick = (TextView) findViewById(R.id.tv_nick);
		tv_sex = (TextView) findViewById(R.id.tv_sex);
		tv_interest = (TextView) findViewById(R.id.tv_interest);
		tv_wx = (TextView) findViewById(R.id.tv_wx);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		exit= (Button) findViewById(R.id.exit);
		
		tv_attestation = (TextView) findViewById(R.id.tv_attestation);
		rl_attestation = (RelativeLayout) findViewById(R.id.rl_attestation);

		ll_head.setOnClickListener(this);
		rl_nick.setOnClickListener(this);
		rl_sex.setOnClickListener(this);
		rl_interest.setOnClickListener(this);
		rl_wx.setOnClickListener(this);
		rl_phone.setOnClickListener(this);
		exit.setOnClickListener(this);
		rl_attestation.setOnClickListener(this);

		btrh = new BaseTextResponserHandle(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-read on every resume, so unbinding WeChat or binding a phone elsewhere is reflected
		// here.
		user = UserCache.getUser();
		initView();
	}

	/**
	 * Fills each row from the cached user and then requests verification status, whose reply
	 * drives disPoseAuthStatus.
	 */
	private void initView() {
		initHeadIcon();
		String nickName = user.getNickname();
		// The literal text "null" is treated like a missing value; in that case the layout's
		// default text stays.
		if (nickName != null && !"".equals(nickName) && !"null".equals(nickName)) {
			tv_nick.setText(nickName);
			tv_head_below_nick.setText(nickName);
		}
		// Any gender value other than "1" or "2", including null, shows as undisclosed.
		String sex = user.getGender();// 1男，2女，其他保密
		if ("1".equals(sex)) {
			tv_sex.setText("男");
		} else if ("2".equals(sex)) {
			tv_sex.setText("女");
		} else {
			tv_sex.setText("保密");
		}
		String favorite = user.getFavorite();
		if (favorite != null && !"".equals(favorite) && !"null".equals(favorite)) {
			tv_interest.setText(favorite);
		}
		// A bound phone cannot be rebound from here: the row is disabled and its arrow hidden.
		if(user.getIsBindMobile()){
			tv_phone.setText(user.getTelephoneNum());
			iv_right5.setVisibility(View.INVISIBLE);
			rl_phone.setEnabled(false);
		}else{
			tv_phone.setText("未绑定");
		}
		if("1".equals(user.getIsBindWeixin())){
			tv_wx.setText("已绑定");
		}else{
			tv_wx.setText("未绑定");
		}
		//加载认证信息
		attestationUrl=MeClient.attestation(instance, btrh);
	}

	/**
	 * A fresh Intent is built up front; most cases fill it in or replace it before starting a
	 * screen.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.rl_phone:
			// 友盟
			MobclickAgent.onEvent(this, "click_connet_phonenumber");
			intent = new Intent(this, WXUserBindMobileOneActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_head:
			// 友盟
			MobclickAgent.onEvent(instance, "click_change_headportrait");
			showAlert();
			break;
		case R.id.rl_nick:
			// 友盟
			MobclickAgent.onEvent(instance, "click_change_nickname");
			intent.setClass(instance, EditorNickActivity.class);
			// Skips passing the old nickname when the row still shows the fixed placeholder name,
			// so the editor opens empty.
			if (!"无名的考拉".equals(tv_nick.getText().toString())) {
				intent.putExtra("old_nick", tv_nick.getText().toString());
			}
			// Request codes 300, 200 and 100 must be matched by the same result codes from the
			// editors; see onActivityResult.
			startActivityForResult(intent, 300);
			break;
		case R.id.rl_sex:
			intent.setClass(this, EditorSexActivity.class);
			intent.putExtra("old_sex", tv_sex.getText().toString());
			startActivityForResult(intent, 200);
			break;
		case R.id.rl_interest:
			// 友盟
			MobclickAgent.onEvent(this, "click_hobby");
			intent.setClass(this, EditorInterestActivity.class);
			if (!"添加爱好".equals(tv_interest.getText().toString())) {
				intent.putExtra("old_interest", tv_interest.getText().toString());
			}
			startActivityForResult(intent, 100);
			break;
		case R.id.rl_attestation:
			//判断当前用户是否为微信用户：是微信用户，跳转到手机号绑定界面
			if(UserCache.getUser().getLoginType() == StoreConstant.isWeixinLogin){
				startActivity(new Intent(this, WXUserBindMobileOneActivity.class));
				
			}else{
				//根据用户的 authStatus 状态跳转
				buildingNo = CommonCheckUtil.isEmpty(buildingNo) ? "" : buildingNo;
				roomNo = CommonCheckUtil.isEmpty(roomNo) ? "" : roomNo;
				unitNo = CommonCheckUtil.isEmpty(unitNo) ? "" : unitNo;
				applyId = CommonCheckUtil.isEmpty(applyId) ? "" : applyId;
				villageName = TextUtils.isEmpty(villageName) ? "" : villageName;
				// Example: authStatus "1" with a non-empty applyAddress opens the door-plate code
				// screen with building, unit, room, village and applyId; with an empty
				// applyAddress it opens the property-code screen with only applyId.
				if("0".equals(authStatus)){
					if(CommonCheckUtil.isEmpty(applyAddress)){
						 startActivity(new Intent().
								 setClass(this, AttestationPropertyCodeActivity.class).
								 putExtra("applyId", applyId));
					}else{
						startActivity(new Intent().
								setClass(this, AttestationDoorPlateWaitActivity.class));
					}
				}else if("1".equals(authStatus)){
					if(CommonCheckUtil.isEmpty(applyAddress)){
						startActivity(new Intent().
								setClass(this, AttestationPropertyCodeActivity.class).
								putExtra("applyId", applyId));
					}else{
						startActivity(new Intent().
								setClass(this, AttestationDoorPlateCodeActivity.class).
								putExtra("applyId", applyId).
								putExtra("buildingNo", buildingNo).
								putExtra("unitNo", unitNo).
								putExtra("roomNo", roomNo).
								putExtra("villageName", villageName));
							
					}
				}else if("2".equals(authStatus)){
					// 已认证，不跳转
				}else if("3".equals(authStatus)){
					// Status "3" can come from the server or be set locally in disPoseAuthStatus
					// when the user's coStatus is "0".
					startActivity(new Intent().setClass(this, AddDoorplateActivity.class));
				}
			}
			
			break;
		case R.id.rl_wx:
			// 友盟
			MobclickAgent.onEvent(this, "click_connet_wechat");
			// Bound users go to the unbind screen; otherwise a WeChat login request is sent.
			if("1".equals(user.getIsBindWeixin())){
				intent=new Intent(this,UnBindWxActivity.class);
				startActivity(intent);
			}else{
				WXCommom.wxLoginSendReq(this);
			}
			break;
		case R.id.exit:
			showLogoutDialog();
			break;

		}
	}


	/**
	 * Logout runs only from the negative-button callback; the positive and neutral callbacks do
	 * nothing.
	 */
	private void showLogoutDialog() {
		
		DialogManager.showSimpleDialog(instance,
				"退出登录", "确认退出嘛？", "取消","确认",
				new ISimpleDialogListener() {
				
					@Override
					public void onPositiveButtonClicked(int requestCode) {
						
					}

					@Override
					public void onNeutralButtonClicked(int requestCode) {
						
					}

					@Override
					public void onNegativeButtonClicked(int requestCode) {
						// The loading dialog stays up until the guest-login or set-village reply
						// dismisses it, or onFailure does.
						logoutDialog = DialogManager.showLoadingDialog(EditorHomePageActivity.this, "正在退出登录...", false);
						guestLogin=UserClient.getGuestLogin(EditorHomePageActivity.this, btrh);
					}
				}, false);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		/**
		 * 昵称设置返回
		 */
		if (requestCode == 300 && resultCode == 300) {
			// Nickname, gender and hobby rows are updated from the editor's result without
			// re-reading UserCache.
			tv_nick.setText(data.getStringExtra("nick"));
			tv_head_below_nick.setText(data.getStringExtra("nick"));
		}
		/**
		 * 性别设置返回
		 */
		if (requestCode == 200 && resultCode == 200) {
			tv_sex.setText(data.getStringExtra("sex"));
		}
		/**
		 * 爱好设置返回
		 */
		if (requestCode == 100 && resultCode == 100) {
			tv_interest.setText(data.getStringExtra("interest"));
		}

		/**
		 * 修改头像分三步走
		 */
		// 拍照返回数据高保真图
		if (requestCode == BYCAMERA && resultCode == RESULT_OK) {
			// Step two for camera photos: crop the full-size shot at origUri into cropUri, which
			// returns as BYCROP.
			startActionCrop(origUri, cropUri, 1, 1);
		}
		// 选取图片后返回数据裁剪后图
		if (requestCode == BYSDCARD || requestCode == BYCROP && resultCode == RESULT_OK) {
			// Upload starts only if the cropped file actually exists on disk; otherwise the result
			// is ignored silently.
			if(protraitFile != null && protraitFile.exists()){
				mDialog = DialogManager.showLoadingDialog(instance, "", "正在修改头像...",true);
				// The user's key and the cropped file are sent; the URL is saved so onSuccess can
				// match the reply.
				uploadHeadUrl = MeClient.setHead(instance, btrh, user.getKey(), protraitFile);
			}
		}
	}

	/**
	 * 选择头像来源：拍照或相册
	 */
	private void showAlert() {
		DialogManager.showOptionalListDialog(this,
				"请选择", new String[]{"拍照上传", "选择照片"},
				new IListDialogListener() {
				
					@Override
					public void onListItemSelected(String value, int number) {
						// Position 0 is the camera and position 1 the gallery, matching the order
						// of the option array above.
						switch (number) {
							case 0:
								initSnapPhoto(BYCAMERA);
								break;
							case 1:
								initSnapPhoto(BYSDCARD);
								break;
						}
					}
				});
	}


	/**
	 * @param type
	 *            1:照相 2:存储卡
	 */
	private void initSnapPhoto(int type) {
		// Needs mounted external storage because both the original and the cropped image are
		// written under FILE_SAVEPATH.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File savedir = new File(FILE_SAVEPATH);
			if (!savedir.exists()) {
				savedir.mkdirs();
			}

			// Both names share one second-precision timestamp, e.g. orig_<yyyyMMddHHmmss>.jpg and
			// crop_<yyyyMMddHHmmss>.jpg, pairing the original with its crop.
			String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
			// 照片命名
			String origFileName = "orig_" + timeStamp + ".jpg";
			String cropFileName = "crop_" + timeStamp + ".jpg";

			// 裁剪头像的绝对路径
			protraitPath = FILE_SAVEPATH + cropFileName;
			protraitFile = new File(protraitPath);
			// cropUri为裁剪后图的路径
			cropUri = Uri.fromFile(protraitFile);
			// The original is only used by the camera path; the gallery path writes straight to
			// cropUri.
			origUri = Uri.fromFile(new File(FILE_SAVEPATH, origFileName));

			if (type == BYCAMERA) {
				startActionCamera(origUri);
			} else if (type == BYSDCARD) {
				startActionPickCrop(cropUri, 1, 1);
			}
		} else {
			CommonToastUtil.showShort("无法保存上传的头像，请检查SD卡");
		}
	}

	/**
	 * 1步启动拍照
	 * 
	 * @param output
	 */
	private void startActionCamera(Uri output) {
		// The camera writes the full-size photo to the given URI, so onActivityResult gets no
		// image data, only RESULT_OK.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
		instance.startActivityForResult(intent, BYCAMERA);
	}

	/**
	 * 从相册选择并裁剪
	 * 
	 * @param output
	 * @param aspectX
	 * @param aspectY
	 */
	public void startActionPickCrop(Uri output, int aspectX, int aspectY) {
		// Picking and cropping happen in one step, and the chooser result comes back under
		// BYSDCARD.
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", aspectX);
		intent.putExtra("aspectY", aspectY);
		// The requested crop output is CROPX pixels wide, with the height taken from the aspect ratio.
		intent.putExtra("outputX", CROPX);
		// Example: CROPX 200 with aspect 1:1 gives 200 * 1 / 1 = 200, a 200x200 crop; integer
		// division would truncate non-even ratios.
		intent.putExtra("outputY", CROPX * aspectY / aspectX);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		instance.startActivityForResult(Intent.createChooser(intent, "选择图片"), BYSDCARD);
	}

	/**
	 * 照相后裁剪
	 */
	public void startActionCrop(Uri data, Uri output, int aspectX, int aspectY) {
		// Uses the crop action with the camera photo as input; the cropped JPEG goes to the output
		// URI.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(data, "image/*");
		intent.putExtra("output", output);
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", aspectX);
		intent.putExtra("aspectY", aspectY);
		intent.putExtra("outputX", CROPX);
		intent.putExtra("outputY", CROPX * aspectY / aspectX);
		instance.startActivityForResult(intent, BYCROP);
	}

	/**
	 * 加载用户头像
	 */
	private void initHeadIcon() {
		ImageDisplayer mDisplayer = ImageDisplayer.newInstance();
		// Loads the cached avatar URL through AppConstant.getFileURL as a round image, with a
		// default head icon as fallback.
		mDisplayer.load(instance, iv_head, 
				AppConstant.getFileURL(user.getAvatarUrl()), 
				ILoader.LOADER_TYPE.ROUND, 
				ILoader.DRWABLE.SMALL_LOADING_ROUND, 
				ILoader.ROUNDANGLE.ALL_ROUND, 
				R.drawable.myhouse_headicon);
	}

	/**
	 * 重新设置头像
	 */
	private void setHeadIcon() {
		// Rebuilds the file from protraitPath; it must run before clearCropPhoto deletes the
		// directory, or nothing is shown.
		protraitFile = new File(protraitPath);
		if (!"".equals(protraitPath) && protraitFile.exists()) {
			Bitmap bitmap = IOUtil.getBitmapByPath(protraitPath);
			iv_head.setImageBitmap(bitmap);
		}
	}

	@Override
	public void onSuccess(String apiUrl, int statusCode, String responseString) {
		// Any reply dismisses the avatar upload dialog first, whichever request it belongs to.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
		
		// Replies flagged by isResStrError are dropped without a toast; this branch leaves the
		// logout dialog open.
		if (!CommonCheckUtil.isResStrError(responseString)) {
			if (apiUrl.equals(uploadHeadUrl)) {
				BaseObj mObj = JSON.parseObject(responseString, BaseObj.class);
				if (mObj != null) {
					if (mObj.isOk()) {
						// The reply's data holds the new avatar path; it is written into the
						// cached user so later screens load it.
						String headUrl = mObj.data;
						if (headUrl != null) {
							User user = UserCache.getUser();
							user.setAvatarUrl(headUrl);
							UserCache.setUser(user);
						}
						setHeadIcon();
						// Order matters here: the local crop is shown first, then the save
						// directory is emptied.
						CommonToastUtil.showError("设置成功");
						clearCropPhoto();
						// MeFragment刷新数据
						MeFragment.isOnRefreshMeFramentUserName = true;
					} else {
						CommonToastUtil.showError(mObj.getDetail());
					}
				} else {
					CommonToastUtil.showError(null);
				}
			}else if(apiUrl.equals(attestationUrl)){
				try {
					BaseObj baseObj = CommonFastjsonUtil.jsonToObj(responseString, BaseObj.class);
					if(baseObj.isOk()){
						rl_attestation.setVisibility(View.VISIBLE);
						// getString throws on a missing key, so fields read before the missing one
						// keep their new values and the catch below works with them.
						JSONObject dataObject=new JSONObject(baseObj.data);
						authStatus = dataObject.getString("authStatus");
						buildingNo = dataObject.getString("buildingNo");
						roomNo = dataObject.getString("roomNo");
						unitNo = dataObject.getString("unitNo");
						applyId = dataObject.getString("applyId");
						villageName=dataObject.getString("villageName");
						applyAddress = dataObject.getString("applyAddress");
					
						disPoseAuthStatus();
					}else{
						// A non-ok reply hides the verification row entirely.
						rl_attestation.setVisibility(View.GONE);
					}
				} catch (JSONException e) {
					//解析失败，按当前状态处理
					disPoseAuthStatus();
					e.printStackTrace();
				}
			} else if (apiUrl.equals(guestLogin)) {//获取游客信息
				BaseObj mObj = JSON.parseObject(responseString, BaseObj.class);
				if (mObj != null&& mObj.isOk()) {
					// An ok reply with empty data still counts as a failed logout.
					if (CommonCheckUtil.isEmpty(mObj.data)) {
						if(logoutDialog != null) logoutDialog.dismiss();
						CommonToastUtil.show("退出登录失败");
					} else {
						String userVillageId=UserCache.getUser().getVillageId();
						String cityId = UserCache.getUser().getCityId();
						guestUser = CommonFastjsonUtil.strToBean(mObj.data, User.class);
						if(guestUser!=null){
							// If the guest's village is already the user's village, the local
							// logout completes at once; otherwise the guest is first moved to that
							// village.
							if(!CommonCheckUtil.isEmpty(guestUser.getVillageId())&&guestUser.getVillageId().equals(userVillageId)){
								logout();
								Intent intent = new Intent(EditorHomePageActivity.this, MainActivity.class);
								intent.setAction("logout");
								startActivity(intent);
								finish();
							}else{
								//设置小区，设置完成退出后到主页
								setVillageUrl=LoctionrReqClient.setVillage(this, btrh, guestUser.getTelephoneNum(), userVillageId, cityId, guestUser.getKey());
							}
						}else{
							if(logoutDialog != null) logoutDialog.dismiss();
							CommonToastUtil.show("退出登录失败");
						}
					
					}
				} else {
					if(logoutDialog != null) logoutDialog.dismiss();
					CommonToastUtil.show("退出登录失败");
				}
			}else if (apiUrl.equals(setVillageUrl)) {//设置小区
				// The set-village reply always ends the loading dialog, whether it succeeds or
				// fails.
				if(logoutDialog != null) logoutDialog.dismiss();
				setAreaObj baseObj = CommonFastjsonUtil.strToBean(responseString, setAreaObj.class);
				if (baseObj != null && baseObj.isOk()) {
					setAreaObj.AreaObjMode mode=baseObj.getAreaObjMode();
					if(mode!=null){
						String residentid=mode.getResidentId();
						String tenementId=mode.getTenementId();
						guestUser.setVillageId(mode.getVillageId());
						guestUser.setVillageName(mode.getVillageName());
						guestUser.setVillageAddress(mode.getVillageAddress());
						guestUser.setCityId(mode.getCityId());
						// The city name is looked up locally from the city id rather than taken
						// from the reply.
						guestUser.setCityName(LocationCommonAmap.getCityName(this, mode.getCityId()));
						guestUser.setCoStatus(mode.getCoStatus());
						guestUser.setIsAuth(mode.getIsAuth());
						if(!CommonCheckUtil.isEmpty(residentid)){
							guestUser.setResidentid(residentid);
						}
						if(!CommonCheckUtil.isEmpty(tenementId)){//门牌id
							guestUser.setTenementId(tenementId);
						}
						// Local state is cleared first, then the guest user is flagged as logged
						// in and stored as the current user.
						logout();
						guestUser.setLoginFlag(true);
						AppPref.setIsAgree(false);
						UserCache.setUser(guestUser);
						// MainActivity is started with the action "logout" and this screen is
						// closed.
						startActivity(new Intent(this, MainActivity.class).setAction("logout"));
						finish();
					}else{
						CommonToastUtil.show("退出登录失败");
					}
				} else {
					CommonToastUtil.show("退出登录失败");
				}
				
			}
		}
	}
	
	/**
	 * Sets the push alias to an empty string and the tags to a set holding one empty string. It
	 * flags the push helper to retry tag setting, then runs both ClearCache steps.
	 */
	private void logout(){
		//清空jpush tag
		Set<String>set =new HashSet<String>();
		set.add("");
		PushHelper.setAliasAndTags("", set);
		PushHelper.isReTrySetJpushTag=true;
		ClearCache.clearCacheWhenExit();
		ClearCache.logout(instance);
	}
	
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses both dialogs so neither stays attached to a destroyed window.
		if(mDialog != null && mDialog.isShowing()){
			mDialog.dismiss();
		}
		if(logoutDialog != null && logoutDialog.isShowing()){
			logoutDialog.dismiss();
		}
	}
	
	/**处理用户认证的界面显示
	 * 
	 */
	private void disPoseAuthStatus(){
		// Maps status to row text: "0" and "1" show as waiting, "2" as verified and "3" as not
		// verified. Any other non-empty value hides the row.
		if(!TextUtils.isEmpty(authStatus)){
			rl_attestation.setVisibility(View.VISIBLE);
			if("0".equals(authStatus)){
				tv_attestation.setText("等待认证");
			}else if("1".equals(authStatus)){
				tv_attestation.setText("等待认证");
			}else if("2".equals(authStatus)){
				tv_attestation.setText("已认证");
			}else if("3".equals(authStatus)){
				tv_attestation.setText("未认证");
			}else{
				rl_attestation.setVisibility(View.GONE);
			}
		}else{
			// With no status from the server, coStatus "0" forces status "3" so a tap opens the
			// add-doorplate screen. The row text is not changed in this branch.
			if("0".equals(UserCache.getUser().getCoStatus())){
				authStatus = "3";
				rl_attestation.setVisibility(View.VISIBLE);
			}else{
				rl_attestation.setVisibility(View.GONE);
			}
		}
		
	}

	@Override
	public void onFailure(String apiUrl, int statusCode, String responseString) {
		// Any failed request shows a generic error and closes both dialogs; verification row state
		// is left as it was.
		CommonToastUtil.showError();
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
		if(logoutDialog != null && logoutDialog.isShowing()){
			logoutDialog.dismiss();
		}
	}
	
	/**
	 * Empties the whole avatar save directory, removing every original and crop file left by
	 * earlier attempts.
	 */
	public static void clearCropPhoto(){
		deleteFilesByDirectory(new File(FILE_SAVEPATH));
	}
	
	public static void deleteFilesByDirectory(File directory) {
		if (directory != null && directory.exists() && directory.isDirectory()) {
			// Deletes only the directory's direct entries; a subdirectory is removed only if it is
			// already empty.
			for (File item : directory.listFiles()) {
				item.delete();
			}
		}
	}

}
