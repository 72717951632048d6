/*
 * Binds a click to an avatar view that optionally logs an analytics event and then opens
 * UserThemeActivity for the given user id.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.belvitra.hwcommunity.app.module.neighborcircle.theme.UserThemeActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 点击头像跳转个人主页的share util
 * 
 */
public class SetClickToUserThemeUtils {
	
	/**
	 * 为动态代表头像绑定点击跳转个人主页事件
	 * @param headView  绑定点击事件的view
	 * @param userId  要进入的主页的id
	 * @param activity 当前的Activity
	 * @param umengClickEvent   统计点击邻居圈中代表头像事件
	 */
	public static void setClickToUserTheme(View headView,final String userId,final Activity activity,final String umengClickEvent){
		headView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				//点击发起人首页进入这个链接统计
				if(!TextUtils.isEmpty(umengClickEvent)){
					MobclickAgent.onEvent(activity, umengClickEvent);
				}
				
				Intent intent=new Intent(activity,UserThemeActivity.class);
				// Same extra key that the detail header's liker avatars use.
				intent.putExtra("userKey", userId);
				activity.startActivity(intent);
			}
		});
	}

}
