/*
 * Holds constants for the "me" module: request codes that tell activity results apart, a 200 by
 * 150 crop size, three load-state values, the device SDK level, and an icon save folder under the
 * image cache path.
 */
package com.belvitra.hwcommunity.app.module.me.util;

import android.os.Build;

import com.belvitra.hwcommunity.common.configuration.MyConfiguration;

public class Constants {
	public static final boolean IS_DEBUG              = true;
	
	public static final int MAIN_REQUEST_CODE_LOGIN_03 = 4;
	public static final int MAIN_REQUEST_CODE_LOGIN_04 = 5;
	public static final int REQUEST_CODE_PICK_HOUSE_01 = 6;
	public static final int REQUEST_CODE_TUIJIAN_LOGIN = 7;
	
	public static final int REQUEST_CODE_GETIMAGE_BYSDCARD = 1;  
	public static final int REQUEST_CODE_GETIMAGE_BYCROP = 2;  
	public static final int REQUEST_CODE_GETIMAGE_BYCAMERA = 3;  
	  
	public static final int CROPX                     = 200;
	public static final int CROPY                     = 150;
	
	 public static final int LOADABLE = 1;
	 public static final int LOADING = 2;
	 public static final int LOADED = -1;
	 
	 /**
	  * Not final because the static block below fills it from Build.VERSION.SDK_INT when the class
	  * first loads.
	  */
	 public static  int SDK_INT = 0;
	 
	static{
		SDK_INT =  Build.VERSION.SDK_INT;
	}
	public static final String FILE_SAVEPATH = MyConfiguration.getImageCachePath()+"ICON/";
	
}
