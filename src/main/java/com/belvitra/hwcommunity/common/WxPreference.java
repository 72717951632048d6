/*
 * Stores the fields of a WxLoginTokenObj in the Wx SharedPreferences from AppPref, under fixed
 * keys, and rebuilds an object from those keys. Reading never returns null. Missing strings come
 * back as "" and sex as 0, so a profile that was never saved looks like one saved with empty
 * values. The key names in saveWx and getWx must stay identical, or a saved value reads back as
 * its default.
 */
package com.belvitra.hwcommunity.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.belvitra.hwcommunity.app.common.AppPref;
import com.belvitra.hwcommunity.app.reqdatamode.WxLoginTokenObj;

public class WxPreference {

	public static boolean saveWx(Context mContext, WxLoginTokenObj wx) {
		SharedPreferences user_sharedPreference = AppPref.getWxSharedPreferences();
		SharedPreferences.Editor editor = user_sharedPreference.edit();
		// Calls wx.getOpenid() without a null check, so a null wx throws here.
		editor.putString("openid", wx.getOpenid());
		editor.putString("nickname", wx.getNickname());
		editor.putInt("sex", wx.getSex());
		editor.putString("province", wx.getProvince());
		editor.putString("city", wx.getCity());
		editor.putString("country", wx.getCountry());
		// The headimgurl field is stored under the key "headimageurl", which getWx reads back with
		// the same spelling.
		editor.putString("headimageurl", wx.getHeadimgurl());
		editor.putString("unionid", wx.getUnionid());
		// commit writes synchronously and returns whether the write succeeded. WxBiz.saveWx
		// discards that result.
		return editor.commit();
	}

	public static WxLoginTokenObj getWx(
			Context mContext) {
		SharedPreferences user_sharedPreference = AppPref.getWxSharedPreferences();
		String openid = user_sharedPreference.getString("openid", ""); 
		String nickname = user_sharedPreference.getString("nickname", ""); 
		int sex = user_sharedPreference.getInt("sex", 0); 
		String province = user_sharedPreference.getString("province", ""); 
		String city = user_sharedPreference.getString("city", ""); 
		String country = user_sharedPreference.getString("country", ""); 
		String headimgurl = user_sharedPreference.getString("headimageurl", ""); 
		String unionid = user_sharedPreference.getString("unionid", ""); 
		// Always builds a new object, even when nothing was ever saved.
		WxLoginTokenObj wx = new WxLoginTokenObj();
		wx.setOpenid(openid);
		wx.setNickname(nickname);
		wx.setSex(sex);
		wx.setProvince(province);
		wx.setCity(city);
		wx.setCountry(country);
		wx.setHeadimgurl(headimgurl);
		wx.setUnionid(unionid);
		
		return wx;
	}

}
