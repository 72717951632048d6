/*
 * Decides whether the current user may go on with an action, using the cached user in UserCache
 * and, for authentication, a server query. getUserAttestation answers true at once when the cached
 * user is already authenticated. Otherwise it shows a loading dialog, calls HttpUser.attestation
 * and maps the returned status either to a prompt dialog or to success, which it stores back into
 * UserCache. checkIsAuth adds an 800 ms click guard on top and starts an Intent on success. The
 * checkAccessPermission overloads send guests to the login screen and Weixin users without a bound
 * mobile to a bind dialog.
 */
package com.belvitra.hwcommunity.app.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.callback.ResultCallBack;
import com.belvitra.hwcommunity.app.common.callback.ResultCallListener;
import com.belvitra.hwcommunity.app.module.login_register.login.LoginManagerAct;
import com.belvitra.hwcommunity.app.user.bean.AuthStatus;
import com.belvitra.hwcommunity.app.user.bean.BeanAuthStatus;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.constants.LoginTypeConstants;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;

import org.apache.http.Header;

public class UserHelper {
	
	/**
	 * Set when the class loads, so a checkIsAuth call within intervalClick of that moment is
	 * ignored. It changes only when a click is accepted, so ignored clicks do not extend the wait.
	 */
	private static long lastClick = System.currentTimeMillis();// 防止多次点击

	/**
	 * In milliseconds, compared against the difference of System.currentTimeMillis() values.
	 */
	private static long intervalClick = 800;// 防止多次点击间隔时间
	
	
	
	/**
	 * 获取用户认证状态
	 * @param activity
	 * @param callBack
	 * 主要逻辑 
	 * 1、查询本地用户认证状态               如果认证
	 * 2、查询网络用户认证状态              如果认证
	 * 3、弹出认证框     
	 */
	public static void getUserAttestation(final BaseActivity activity,final ResultCallBack<Boolean> callBack) {
		// A success stored by the branch below makes later calls return here without any network
		// request.
		if (UserCache.getUser().getIsAuth()) {  //本地数据已认证
			callBack.onResult(true);
			return;
		}

		// Clears any dialog the activity already shows before opening the loading one.
		activity.dismissDialog();
		activity.showLoadingDialog("查询认证状态");
		HttpUser.attestation(activity, new JsonHttpResponseListener<BeanAuthStatus>(BeanAuthStatus.class) {

			@Override
			protected void onPreProcessSuccess(BeanAuthStatus jsonObject) {
				// A response with no data payload dismisses the loading dialog and reports false.
				if (jsonObject.getData() != null) {
					AuthStatus attestationInfo = jsonObject.getData();
					// The checks run in the order "0", "1", "3" or empty, then "2". A status
					// matching none, for example "4", reaches the dialog below with this empty
					// title.
					String dialogTitle = "";
					if (attestationInfo.isAuthStatusAudit()) {  //认证待审核
						dialogTitle = "您的认证申请正在审核，请耐心等待";
					} else if (attestationInfo.isAuthStatusFor()) {//认证邮寄中
						dialogTitle = "认证资料与好礼正在寄送中，请耐心等待";
					} else if (attestationInfo.isAuthStatusNo()) {//未认证
						dialogTitle = "您还未认证为本小区业主，是否认证？";
					} else if (attestationInfo.isAuthStatus()) {//认证成功，存到本地
						// Only status "2" is written to the cache. Through the check at the top of
						// the method, it lets later calls skip the request.
						User user = UserCache.getUser();
						user.setIsAuth("true");
						UserCache.setUser(user);
						callBack.onResult(true);
						return;
					}
					// For statuses "0", "1", "3" or empty, callBack is never invoked, so
					// checkIsAuth starts nothing and the dialog is left to handle the user.
					UserDialog.showAuthDoorPlateDialog(activity, dialogTitle, attestationInfo);
				} else {
					activity.dismissDialog();
					callBack.onResult(false);
				}
			}

			@Override
			protected void onPreProcessFailure(BeanAuthStatus resultObject) {
				// Covers a reply that the listener parsed but treated as failed. The caller gets
				// false.
				callBack.onResult(false);
				activity.dismissDialog();
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			public void onFailure(String url, int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// A transport failure only closes the loading dialog. callBack is not invoked, so
				// callers get no answer at all.
				activity.dismissDialog();
			}
		});
	}
	
	/**
	 * Runs the authentication check and starts intent only when it answers true, ignoring taps
	 * that come too quickly.
	 */
	public static void checkIsAuth(final BaseActivity context,final Intent intent){
		// 防止多次点击
		if(System.currentTimeMillis() <= lastClick || System.currentTimeMillis() - lastClick > intervalClick) {
			lastClick = System.currentTimeMillis();
			//认证成功后的回调方法
			UserHelper.getUserAttestation(context, new ResultCallBack<Boolean>() {

				@Override
				public void onResult(Boolean data) {
					// Null-safe only because every call of onResult above passes a literal true or
					// false.
					if(data)context.startActivity(intent);
				}  	
			});
		}
	}

	//开始验证用户访问权限
	public static void checkAccessPermission(final Context context,final Intent intent){
		//有访问权限后的回调方法
		UserHelper.checkAccessPermission((Activity)context, new ResultCallListener() {

			// The overload taking a listener calls onResult with no arguments, and only on its
			// allowed paths.
			@Override
			public <T> void onResult(T... arg) {
				// Reached only when access is granted; context must be an Activity or the cast
				// throws ClassCastException.
				context.startActivity(intent);
			}  	
		});
	}
	
	//开始验证用户访问权限
		public static boolean checkAccessPermission(final Activity activity){
			// Returns true when access is blocked, so a caller goes on only on false. A Weixin
			// user with a bound mobile, or any login type other than guest and Weixin, gets false.
			boolean notPrivilege=false;
			
			// Each branch reads UserCache.getUser() again instead of holding one user reference.
			if(UserCache.getUser().getLoginType()==LoginTypeConstants.isGuestLogin){  //游客状态
				activity.startActivity(LoginManagerAct.getLoginManagerAct(activity, LoginManagerAct.LoginManagerType.index, null));
				activity.overridePendingTransition(R.anim.push_up_in, R.anim.activity_close_enter_to_right);
				notPrivilege=true;
			}else if(UserCache.getUser().getLoginType()==LoginTypeConstants.isWeixinLogin){//微信登录状态
				if(!UserCache.getUser().getIsBindMobile()){
					// Casts to BaseActivity, so an Activity of any other type throws
					// ClassCastException here.
					UserDialog.showBindMobileDialog((BaseActivity) activity);
					notPrivilege=true;
				}
			}
			return notPrivilege;
		}
	
	
	//开始验证用户访问权限
		public static void checkAccessPermission(final Activity activity,final ResultCallListener callListener){
			
			// Uses the same checks as the boolean version, but reports only success. When the user
			// is blocked, callListener is never called, and the login screen or bind dialog takes
			// over.
			if(UserCache.getUser().getLoginType()==LoginTypeConstants.isGuestLogin){  //游客状态
				activity.startActivity(LoginManagerAct.getLoginManagerAct(activity, LoginManagerAct.LoginManagerType.index, null));
				activity.overridePendingTransition(R.anim.push_up_in, R.anim.activity_close_enter_to_right);
			}else if(UserCache.getUser().getLoginType()==LoginTypeConstants.isWeixinLogin){//微信登录状态
				if(!UserCache.getUser().getIsBindMobile()){
					UserDialog.showBindMobileDialog((BaseActivity) activity);
				}else{
					callListener.onResult();
				}
			}else{
				callListener.onResult();
			}
		}
	
	
	
	/**
	 * 是否优惠合作小区<br>
	 * true:合作<br>
	 * false:不合作
	 * @return
	 */
	public static boolean checkIsCooperationVillage(){
		// Reads only the cached user's flag, with no server request.
		return UserCache.getUser().isCoStatus();
	}

}
