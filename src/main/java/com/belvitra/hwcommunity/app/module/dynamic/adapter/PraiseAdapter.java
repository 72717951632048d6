/*
 * An adapter that fills list rows for praise (like) notifications from a list of PraiseContentObj.
 * Each row's blocks are shown or hidden by release type, and a red point marks unread items. The
 * head and topic images load only while isRefreshHead is true. delCard sends a request with the
 * row's topic id and stores the returned URL in praiseUrl. onSuccess checks responses against that
 * URL, then asks the PraiseActivity to refresh or shows the error detail as a toast.
 */
package com.belvitra.hwcommunity.app.module.dynamic.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.AppConstant;
import com.belvitra.hwcommunity.common.utils.CommonFastjsonUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.app.module.dynamic.PraiseActivity;
import com.belvitra.hwcommunity.app.module.dynamic.bean.PraiseObj;
import com.belvitra.hwcommunity.app.module.dynamic.bean.PraiseObj.PraiseContentObj;
import com.belvitra.hwcommunity.app.module.neighborcircle.http.NeighborhoodClient;
import com.belvitra.hwcommunity.app.reqdatamode.BaseObj;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.BaseTextResponserHandle;
import com.belvitra.hwcommunity.common.apibase.ITextResponseListener;
import com.belvitra.hwcommunity.common.imageloader.ILoader;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;

import java.util.ArrayList;

/***
 * 点赞信息的适配器
 */
public class PraiseAdapter extends BaseAdapter implements ITextResponseListener{

	/**
	 * The constructor replaces this empty list with the caller's list reference, so later changes
	 * the caller makes to that list show up in getCount and getView.
	 */
	private ArrayList<PraiseContentObj> praiseListData = new ArrayList<PraiseObj.PraiseContentObj>();
	
	private LayoutInflater mInflater;

	private PraiseActivity mContext;
	
	private ImageDisplayer imageDisplayer;
	
	/**
	 * Built with this adapter as its listener, so request results from delCard are handled by
	 * onSuccess and onFailure.
	 */
	private BaseTextResponserHandle btrHandle;
	
	/**
	 * Stays null until delCard runs, and apiUrl.equals(null) is false, so no response is handled
	 * before a request is made.
	 */
	private String praiseUrl;
	
	
	public PraiseAdapter(PraiseActivity context, ArrayList<PraiseContentObj> listInfo) {
		mContext = context;
		this.praiseListData = listInfo;
		mInflater = LayoutInflater.from(context);
		imageDisplayer = ImageDisplayer.newInstance();
		btrHandle = new BaseTextResponserHandle(this);
	}

	@Override
	public int getCount() {
		return praiseListData.size();
	}

	@Override
	public PraiseContentObj getItem(int position) {
		return praiseListData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the topic id, which delCard casts back to int to build its request.
		return praiseListData.get(position).getTopicId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PraiseContentObj listViewMsgBean = praiseListData.get(position);
		View v = convertView;
		ViewHolder holder;
		// Only a fresh row is inflated and given a ViewHolder. A recycled row reuses the holder in
		// its tag, so every visibility and text below must be set on every call.
		if (v == null) {
			v = mInflater.inflate(R.layout.item_dynamic_praise, null);
			holder = new ViewHolder(v);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		// Types 0 and 23 show text plus picture, types 2 and 25 show only the sound block, and any
		// other type shows text alone. For example, type 25 hides the text block and the picture.
		if (listViewMsgBean.getReleaseType() == 0 || listViewMsgBean.getReleaseType() == 23) {
			holder.ll_iamge_text.setVisibility(View.VISIBLE);
			holder.iv_pic.setVisibility(View.VISIBLE);
			holder.ll_sound.setVisibility(View.GONE);
		}else{
			if (listViewMsgBean.getReleaseType() == 2 || listViewMsgBean.getReleaseType() == 25) {
				holder.ll_iamge_text.setVisibility(View.GONE);
				holder.iv_pic.setVisibility(View.GONE);
				holder.ll_sound.setVisibility(View.VISIBLE);
			}else{
				holder.ll_iamge_text.setVisibility(View.VISIBLE);
				holder.iv_pic.setVisibility(View.GONE);
				holder.ll_sound.setVisibility(View.GONE);
			}
		}
		//判断是否已读
		if(listViewMsgBean.getSendPraiseUserId().equals(UserCache.getUser().getUserid())){
			// A praise sent by the current user never shows the red point, whatever its read flag.
			holder.red_point.setVisibility(View.GONE);
		}else if(listViewMsgBean.getIsRead() ==0 ){
			// A read flag of 0 counts as unread.
			holder.red_point.setVisibility(View.VISIBLE);
		}else{
			holder.red_point.setVisibility(View.GONE);
		}
		String userId =UserCache.getUser().getUserid();
		if(userId.equals(listViewMsgBean.getSendPraiseUserId())){
			holder.tv_reply_content.setText("你赞了这条主题");
		}else{
			holder.tv_reply_content.setText("赞了你的主题");
		}
		holder.tv_nickname.setText(listViewMsgBean.getSendPraiseNickName());
		holder.tv_time.setText(listViewMsgBean.getCreateTimeStr());
		holder.tv_content.setText(listViewMsgBean.getTopicContent());
		// These are filled even when the sound block is hidden. A sound time of 12 displays as
		// 12".
		holder.tv_who.setText(listViewMsgBean.getReceivePraiseNickName()+"发表了一段语音");
		holder.tv_duration.setText(listViewMsgBean.getSoundTime()+"\"");
		// When false, images are not reloaded, so a recycled row keeps the images it last showed.
		if (isRefreshHead) {
			imageDisplayer.load(mContext, holder.iv_head, AppConstant.getFileURL(listViewMsgBean.getSendPraiseHeadUrl()), ILoader.LOADER_TYPE.ROUND, ILoader.DRWABLE.SMALL_LOADING_ROUND,ILoader.ROUNDANGLE.ALL_ROUND, R.drawable.myhouse_headicon);
			imageDisplayer.load(mContext, holder.iv_pic, AppConstant.getFileURL(listViewMsgBean.getTopicAttUrl()), ILoader.LOADER_TYPE.LIST_ROUND, ILoader.DRWABLE.SMALL_LOADING_ROUND,ILoader.ROUNDANGLE.TEN, R.drawable.ic_round_loading);
		}
		return v;
	}
	
	
	/**
	 * Looks up each child view once per inflated row, so getView avoids repeated findViewById
	 * calls.
	 */
	class ViewHolder{
		
		LinearLayout ll_iamge_text;
		LinearLayout ll_sound;
		
		TextView tv_who;
		TextView tv_duration;
		
		ImageView iv_head;
		ImageView iv_pic;
		ImageView red_point;
		
		TextView tv_reply_content;
		TextView tv_nickname;
		TextView tv_time;
		TextView tv_content;
		
		ViewHolder(View v){
			ll_iamge_text = (LinearLayout) v.findViewById(R.id.ll_iamge_text);
			ll_sound = (LinearLayout) v.findViewById(R.id.ll_sound);
			tv_who = (TextView) v.findViewById(R.id.tv_who);
			tv_duration = (TextView) v.findViewById(R.id.tv_duration);
			iv_head = (ImageView) v.findViewById(R.id.iv_head);
			iv_pic = (ImageView) v.findViewById(R.id.iv_pic);
			red_point = (ImageView) v.findViewById(R.id.red_point);
			tv_reply_content = (TextView) v.findViewById(R.id.tv_reply_content);
			tv_nickname = (TextView) v.findViewById(R.id.tv_nickname);
			tv_time = (TextView) v.findViewById(R.id.tv_time);
			tv_content = (TextView) v.findViewById(R.id.tv_content);
		}
		
	}
	
	public void delCard(int position) {
		if (praiseListData != null && praiseListData.size() > position) {
			// For a topic id of 42, the request carries the string "42". The URL it returns
			// replaces praiseUrl, so only the latest request's response is acted on.
			int topicId = (int) getItemId(position);
			praiseUrl =NeighborhoodClient.updateCardTag(mContext, btrHandle, new StringBuilder().append(topicId).toString());
		}

	}
	/**
	 * 标识是刷新头像
	 */
	public boolean isRefreshHead=true;
	
	/**
	 * A response whose body does not parse to a BaseObj is dropped without a message.
	 */
	@Override
	public void onSuccess(String apiUrl, int statusCode, String responseString) {
		if(apiUrl.equals(praiseUrl)){
			BaseObj baseObj  = CommonFastjsonUtil.strToBean(responseString, BaseObj.class);
			if (baseObj != null) {
				if (baseObj.isOk()) {
					mContext.requestForAdapterRefresh();
				} else {
					CommonToastUtil.showShort(baseObj.getDetail());
				}
			}
		}
	}

	/**
	 * Failures are ignored, so the user gets no toast and the list is not refreshed.
	 */
	@Override
	public void onFailure(String apiUrl, int statusCode, String responseString) {
	}
	
	/**
	 * No request is sent here. A position within range only triggers the activity refresh.
	 */
	public void delDisscuss(int position) {
		if (praiseListData != null && praiseListData.size() > position) {
			mContext.requestForAdapterRefresh();
		}

	}
	

}
