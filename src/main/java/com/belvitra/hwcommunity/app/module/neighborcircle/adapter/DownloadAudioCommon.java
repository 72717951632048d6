/*
 * Caches audio files by URL. A request is served from local storage when a file named after the
 * URL's hash exists; otherwise it is downloaded through NeighborhoodClient and saved under that
 * name. One shared instance, built on the application context, receives every download reply
 * through a single byte response handle. It reports each result to the listener passed to the most
 * recent downloadAudio call.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.belvitra.hwcommunity.app.MyApplication;
import com.belvitra.hwcommunity.app.common.util.IOUtil;
import com.belvitra.hwcommunity.common.utils.LogUtil;
import com.belvitra.hwcommunity.app.module.neighborcircle.http.NeighborhoodClient;
import com.belvitra.hwcommunity.common.apibase.BaseByteResponserHandle;
import com.belvitra.hwcommunity.common.apibase.IBaseResponseListener;

import java.io.File;

import org.apache.http.Header;

/**
 * 音频下载共通类
 */
public class DownloadAudioCommon implements IBaseResponseListener{
	private Context mContext;
	private BaseByteResponserHandle bbrh;
	private static DownloadAudioCommon audioCommon =null;
	private static final String TAG = "DownloadAudioCommon";

	public static DownloadAudioCommon getInstance() {
		if (audioCommon == null) {
			audioCommon = new DownloadAudioCommon(MyApplication.getInstance());
		}
		return audioCommon;
	}

	private DownloadAudioCommon(Context mContext) {
		this.mContext = mContext;
		bbrh=new BaseByteResponserHandle(this);
	}


	/**
	 * 通过网络url 获取音频文件名(HashCode)
	 */
	public static String getFileNameFromUrl(String fullUrl) {
		// Everything from "&appUrlVersion" onward is cut before hashing, so two URLs that differ
		// only in that suffix share one file name; null or empty input is returned unchanged.
		if(!TextUtils.isEmpty(fullUrl) &&fullUrl.contains("&appUrlVersion")){
			fullUrl=fullUrl.substring( 0, fullUrl.indexOf("&appUrlVersion") );
			fullUrl=String.valueOf(fullUrl.hashCode());
		}else if(!TextUtils.isEmpty(fullUrl))
			fullUrl=String.valueOf(fullUrl.hashCode());
		return fullUrl;
	}
	/**
	 * 去掉&appUrlVersion参数获取源url地址
	 */
	public static String getOldUrl(String fullUrl) {
		 // Unlike getFileNameFromUrl, this turns an empty input into null.
		 if(!TextUtils.isEmpty(fullUrl) &&fullUrl.contains("&appUrlVersion")){
			 fullUrl=fullUrl.substring(0,fullUrl.indexOf("&appUrlVersion"));
		}else if(TextUtils.isEmpty(fullUrl))
		     fullUrl=null;
		return fullUrl;
	}

	/**
	 * 先从SD卡中查找，如果不存在,则从网络下载
	 */
	public void downloadAudio(String url,IDownloadListener iDownloadListener){
		// The listener lives in one field of the shared instance, so a later call replaces it even
		// if an earlier download has not finished.
		this.iDownloadListener=iDownloadListener;
		String audioName=getFileNameFromUrl(url);
		File audiofile=IOUtil.isExists(audioName);
		if(audiofile.exists()) {
			iDownloadListener.toEnd(true, url);
		}else {
			//下载语音文件
			NeighborhoodClient.getAudioFileFromServ(mContext, bbrh, url);
		}
	}

    IDownloadListener iDownloadListener;
	@Override
	public void onSuccess(String reqUrl, int statusCode, Header[] headers,
			byte[] responseBody) {
		// Uses the same naming as downloadAudio, so later calls for the same URL find the saved
		// file.
		String audioName=getFileNameFromUrl(reqUrl);
		try {
			IOUtil.saveToSDCard(audioName, responseBody);
			boolean isOver=false;
			// Success is judged by whether the file exists after saving, not by the save call
			// itself.
			if( IOUtil.isExists(audioName).exists() ){
				isOver=true;
				iDownloadListener.toEnd(isOver, reqUrl);
				LogUtil.d(TAG, "语音缓冲成功"+IOUtil.getCustomAudioFilePath(audioName));
			}else{
				isOver=false;
				if(iDownloadListener!=null)
					iDownloadListener.toEnd(isOver, reqUrl);
				LogUtil.d(TAG, "语音缓冲失败");
			}
		} catch (Exception e) {
			LogUtil.d(TAG, "语音缓存失败1");
			if(iDownloadListener!=null)
				iDownloadListener.toEnd(false, reqUrl);
		}
	}

	@Override
	public void onFailure(String reqUrl, int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		if(iDownloadListener!=null)
		    iDownloadListener.toEnd(false, reqUrl);
		LogUtil.d(TAG, "语音缓存失败2");
	}


	/**
	 * 下载语音文件回调接口
	 *
	 */
	public interface IDownloadListener{
		public void toEnd(Boolean isOver,String url);
	}
}
