/*
 * Detail-page header built from a reused NeighborMomentItemView with its like/comment bar hidden,
 * a row of liker avatars, a "more" arrow and a like action bar. requestForHeadInfo fetches the
 * detail and passes it to setDate. setDate fills the item view, draws the avatars through
 * initHeadImgs and installs a NeighborMomentLikeView. That view's callback edits the liker list in
 * place and redraws the avatars. The item field is set only by setDate and is read by the arrow
 * click, so setDate must run first.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.callback.ResultCallBack;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.NeighborMoment;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.NeighborMomentDataResp;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.NeighborMomentUmengEvent;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.PraiseImage;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.PraiseImageResp;
import com.belvitra.hwcommunity.app.module.neighborcircle.http.NeighborMomentClient;
import com.belvitra.hwcommunity.app.module.neighborcircle.theme.UserThemeActivity;
import com.belvitra.hwcommunity.app.module.neighborcircle.ui.PraiseListAct;
import com.belvitra.hwcommunity.app.user.UserHelper;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;
import com.belvitra.hwcommunity.common.imageloader.ILoader;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;
import com.belvitra.hwcommunity.common.utils.CommonDeviceUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.utils.ImageUrlUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.apache.http.Header;

/**
 * 邻里圈详情头部view
 * 
 */

public class NeighborMomentDetailActHeadView extends LinearLayout {
	/**
	 * Cast to BaseActivity in the arrow click, so this view must be created with a BaseActivity.
	 */
	private Context context;
    private ImageView praiseMoreIv;
    private LinearLayout likeLayout;			//点赞布局
	private LinearLayout praisesLayout;			//点赞列表布局
	private NeighborMoment item;						// 信息bean
	private View line;									//分割线
	NeighborMomentItemView headView;					//前面头部，与listview的item大体一样，因此使用它
	NeighborMomentUmengEvent umengEvent=new NeighborMomentUmengEvent();
	
	public View getLine() {
		return line;
	}

	public NeighborMomentDetailActHeadView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	private void initView() {
		LayoutInflater.from(context).inflate(R.layout.neighborcircle_view_detail_head, this);
		LinearLayout layoutCenterView = (LinearLayout) this.findViewById(R.id.layout_center);

		likeLayout = (LinearLayout) this.findViewById(R.id.like_layout);
		praisesLayout=(LinearLayout)this.findViewById(R.id.praises_layout);
		
		praiseMoreIv=(ImageView)this.findViewById(R.id.iv_praise_moreview);
        headView = new NeighborMomentItemView(context);
        
        line =  findViewById(R.id.neighborcircle_view_detail_head_line); 
		
		// Hidden because likeLayout below supplies the like actions for this page.
		headView.findViewById(R.id.like_comment_layout).setVisibility(View.GONE);
		headView.findViewById(R.id.background).setBackgroundColor(Color.WHITE);
		layoutCenterView.addView(headView);
		
		praiseMoreIv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//判断用户权限
				if (!UserHelper.checkAccessPermission((BaseActivity)context)){
					MobclickAgent.onEvent(context, umengEvent.click_zantongderen);
					Intent mIntent=new Intent();
					mIntent.setClass(context, PraiseListAct.class);
					// item comes from setDate; before that it is null here.
					mIntent.putExtra("topicId", item.getTopicId());
					context.startActivity(mIntent);

				}
			}
		});
	}
	
	/**
	 * 初始化头部view data
	 */
	public void setDate(final NeighborMoment item) {
		this.item = item;
		headView.setDate(item);
		
		//点赞列表头像
		initHeadImgs(item.getTopicPraise());
		
		// Cleared so that repeated setDate calls replace the action bar instead of stacking
		// another one.
		likeLayout.removeAllViews();
		// 操作栏
		likeLayout.addView(new NeighborMomentLikeView(getContext(), item, new ResultCallBack<Boolean>() {
			@Override
			public void onResult(Boolean data) {
				// True means the user just liked the moment, so they are put at index 0 of the
				// avatar list when topic praise and its content list are present.
				if (data) {
					//如果是刚刚点赞的，把自己的排在第一位
					PraiseImage topicPraiseContent = new PraiseImage();
					topicPraiseContent.setNickName(item.getCurrentUserNickName());
					topicPraiseContent.setHeadUrl(item.getCurrentUserHeadUrl());
					topicPraiseContent.setUserKey(item.getUserId());
					// Without a liker list, the user's own avatar is not added and nothing is
					// redrawn.
					if (item.getTopicPraise() != null && item.getTopicPraise().getContent() != null) {
						item.getTopicPraise().getContent().add(0, topicPraiseContent);
						//更新头像列表
						initHeadImgs(item.getTopicPraise());
					}
				} else {
					//取消点赞，从点赞列表中移除自己
					if (item.getTopicPraise() != null && item.getTopicPraise().getContent() != null) {
						// Matches by nickname and removes only the first match; the break also
						// stops iteration over the list that was just shrunk.
						for (int i = 0; i < item.getTopicPraise().getContent().size(); i++) {
							String nickName =  item.getTopicPraise().getContent().get(i).getNickName();
							if (nickName.equals(item.getCurrentUserNickName())) {
								item.getTopicPraise().getContent().remove(i);
								//更新头像列表
								initHeadImgs(item.getTopicPraise());
								break;
							}
						}
					}
					
				}
			}
		}, true));

	}
	
	/***
	 * requst for data
	 */
	public void requestForHeadInfo(final ResultCallBack<NeighborMomentDataResp> callBack ,String topicId){
		NeighborMomentClient.getNeighborMomentDetailDate(context, topicId,
				new JsonHttpResponseListener<NeighborMomentDataResp>(NeighborMomentDataResp.class) {
					@Override
					protected void onPreProcessSuccess(NeighborMomentDataResp jsonObject) {
						// On empty data the caller gets null and setDate is skipped, so the header
						// keeps whatever it showed before.
						if (jsonObject.getData() == null) {
							callBack.onResult(null);
							CommonToastUtil.show("请求失败");
							return;
						}
						// The header is filled before the caller sees the response.
						setDate(jsonObject.getData());
						callBack.onResult(jsonObject);
					}
					
					@Override
					public void onFailure(String url, int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						CommonToastUtil.show("请求失败");
						callBack.onResult(null);
					}
				});

	}
	
	/**
	 * 初始化点赞头像列表
	 * @param data 点赞数据
	 */
	public void initHeadImgs(PraiseImageResp data){
		// Cleared first, so every call rebuilds the row from the given data.
		praisesLayout.removeAllViews();
		// Sizes in dp, turned into pixels by multiplying by one_dp.
		int dp40=40;
		int dp8=8;
		int dp32=32;
		int dp120=120;
		// Returns after clearing but leaves the arrow's visibility as set by the previous call.
		if (data == null ||data.getContent()==null || data.getContent().size() == 0){
			return;
		}
		List<PraiseImage> list=data.getContent();
		// Shows the arrow only for more than five likers.
		if(list.size()>5){
			praiseMoreIv.setVisibility(View.VISIBLE);
		}else{
			praiseMoreIv.setVisibility(View.INVISIBLE);
		}
		int one_dp = context.getResources().getDimensionPixelOffset(R.dimen.one_dp);
		int width = CommonDeviceUtil.getScreenWidth();
		//可用于显示头像的宽度，屏幕宽度减去预留的120dp
		int layoutWidth=width-one_dp*dp120;
		for (int i = 0; i < list.size(); i++) {
			PraiseImage topicPraiseContent =list.get(i);
			String fileString = ImageUrlUtils.getFileUrl(topicPraiseContent.getHeadUrl());
			ImageView headImageView = new ImageView(context);
			headImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			LinearLayout.LayoutParams lpLayoutParams = new LinearLayout.LayoutParams(one_dp * dp32, one_dp * dp32);
			lpLayoutParams.setMargins(0, 0, one_dp * dp8, 0);

			ImageDisplayer.newInstance().load(context, headImageView, fileString,
					ILoader.LOADER_TYPE.LIST_ROUND, ILoader.DRWABLE.SMALL_LOADING_ROUND,
					ILoader.ROUNDANGLE.ALL_ROUND, R.drawable.unhide_head_icon);

			// Each avatar slot counts as 40dp (32dp image plus 8dp margin); with the numbers above
			// a slot is 120px, so only the first 6 avatars are added, and later ones are still
			// created and loaded but never shown.
			if ((i+1) * one_dp * dp40 <= layoutWidth) {	//如果第i个小于宽度就装进去
					praisesLayout.addView(headImageView, lpLayoutParams);
			}
			// Copied per iteration so each listener opens its own user's page.
			final String userKey=list.get(i).getUserKey();
			headImageView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					context.startActivity(new Intent(context,UserThemeActivity.class).putExtra("userKey", userKey));
				}
			});
			
		}
	}

}
