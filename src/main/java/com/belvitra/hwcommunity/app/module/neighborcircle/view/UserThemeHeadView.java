/*
 * Header for one user's moments page. It inflates a square banner, a round avatar, a nickname, a
 * verified marker and an empty-feed hint, then fills them from the server. requestForHeadInfo
 * fetches the banner data for a given userId, binds it through setDate and passes the response to
 * the caller; null data, a preprocess failure and a network failure each report null instead.
 * setEmptyView works on its own and compares the userKey given at construction with the logged-in
 * user.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.callback.ResultCallBack;
import com.belvitra.hwcommunity.app.common.widget.image.CircleImageView;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.UserThemeHead;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.UserThemeHeadResp;
import com.belvitra.hwcommunity.app.module.neighborcircle.http.NeighborMomentClient;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;
import com.belvitra.hwcommunity.common.utils.CommonDeviceUtil;

import org.apache.http.Header;

public class UserThemeHeadView extends LinearLayout {

	private ImageView backgroungImage;
	private CircleImageView headImage;
	private TextView nameView;
	private Context context;
	private ImageView spreadIv;
	private TextView emptyHintView;
	/**
	 * Whose page this is; it is used only to word the empty hint and must not be null, since
	 * equals is called on it.
	 */
	private String userKey;
	
	public UserThemeHeadView(Context context,String userKey) {
		super(context);
		this.context = context;
		this.userKey = userKey;
		initView();
	}

	private void initView() {
		// Inflated into this view itself, so the findViewById calls below search the inflated
		// children.
		LayoutInflater.from(context).inflate(R.layout.neighborcircle_view_user_theme_head, this);
		backgroungImage = (ImageView) findViewById(R.id.neighborcircle_view_user_theme_head_bgimg);
		headImage = (CircleImageView) findViewById(R.id.neighborcircle_view_user_theme_head_img);
		nameView = (TextView) findViewById(R.id.neighborcircle_view_user_theme_head_name);
		spreadIv = (ImageView) findViewById(R.id.neighborcircle_view_user_theme_head_name_spread);
		emptyHintView = (TextView) findViewById(R.id.tv_empty_hint);
		
		
		//背景图是正方形的
		RelativeLayout.LayoutParams fLayoutParams = new RelativeLayout.LayoutParams(CommonDeviceUtil.getScreenWidth(),CommonDeviceUtil.getScreenWidth());
		// The banner is one screen width on both sides, so 1080 px gives a 1080x1080 banner, with
		// 30dp of margin below it.
		fLayoutParams.bottomMargin = CommonDeviceUtil.dip2px(30);
		this.backgroungImage.setLayoutParams(fLayoutParams);
		RelativeLayout.LayoutParams nameViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The name sits at the parent's bottom edge, to the left of the avatar frame; these rules
		// take effect only because the parent is a RelativeLayout.
		nameViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		nameViewLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.neighborcircle_view_user_theme_head_imgFl);
		this.nameView.setLayoutParams(nameViewLayoutParams);
	}
	
	/**
	 * Binds one response: both images load through ImageDisplayer with local fallback drawables,
	 * and the marker shows only for authed users.
	 */
	private void setDate(UserThemeHead data) {
		ImageDisplayer.load(this.backgroungImage, data.getIndexBannerUrl(), R.drawable.img_wode);
		ImageDisplayer.load(this.headImage, data.getHeadUrl(), R.drawable.unhide_head_icon);
		this.nameView.setText(data.getNickname());
		if(data.isAuthed()){
			this.spreadIv.setVisibility(View.VISIBLE);
		}else {
			this.spreadIv.setVisibility(View.GONE);
		}
	}

	public void setEmptyView(boolean isEmpty){
		this.emptyHintView.setVisibility(isEmpty?View.VISIBLE:View.GONE);
		//如果是我自己看，那么就显示 您还没有在小区里发过言，否则显示 他还没有在小区里发过言
		this.emptyHintView.setText(this.userKey.equals(UserCache.getUser().getUserid())?"您还没有在小区里发过言":"他还没有在小区里发过言");
	}
	
	/**
	 * userId selects the requested user and may differ from userKey; callBack must not be null,
	 * since every path calls it.
	 */
	public void requestForHeadInfo(final ResultCallBack<UserThemeHeadResp> callBack,String userId){
		NeighborMomentClient.getUserThemeBanner(context,userId, new JsonHttpResponseListener<UserThemeHeadResp>(UserThemeHeadResp.class){
			@Override
			protected void onPreProcessSuccess(UserThemeHeadResp jsonObject) {
				// Null data is reported as null without touching the views, the same as a failure.
				if(jsonObject.getData() == null){//服务器返回data=null的判断
					callBack.onResult(null);
					return;
				}
				// success
				setDate(jsonObject.getData());//set date
				callBack.onResult(jsonObject);
			}
			 @Override
			protected void onPreProcessFailure(UserThemeHeadResp jsonObject) {
				// Keeps the base failure handling, then reports null to the caller.
				super.onPreProcessFailure(jsonObject);
				callBack.onResult(null);
			}
			@Override
			public void onFailure(String url, int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				callBack.onResult(null);
			}
		});
		
	}
}
