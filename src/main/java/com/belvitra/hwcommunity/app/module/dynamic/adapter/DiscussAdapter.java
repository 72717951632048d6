/*
 * Binds reply entries to rows for DiscussActivity and drives two kinds of removal. The entry list
 * is the caller's list, held by reference, and each row's id is the entry's topic id. getView
 * reuses rows through ViewHolder, chooses visible blocks from the release type, and fills the
 * replier's name, time and avatar. It shows the red dot only for unread replies written by someone
 * other than the current user. delCard sends NeighborhoodClient.updateCardTag and reloads the
 * activity after an ok response. delDisscuss sends nothing and asks the activity to reload at
 * once.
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
import com.belvitra.hwcommunity.app.module.dynamic.DiscussActivity;
import com.belvitra.hwcommunity.app.module.dynamic.bean.DiscussObj;
import com.belvitra.hwcommunity.app.module.neighborcircle.http.NeighborhoodClient;
import com.belvitra.hwcommunity.app.reqdatamode.BaseObj;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.BaseTextResponserHandle;
import com.belvitra.hwcommunity.common.apibase.ITextResponseListener;
import com.belvitra.hwcommunity.common.imageloader.ILoader;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;

import java.util.ArrayList;

public class DiscussAdapter extends BaseAdapter implements ITextResponseListener{

    private DiscussActivity mContext;
    private LayoutInflater  mInflater;
    private ArrayList<DiscussObj.DiscussContentObj> discussListData = new ArrayList<>();
    private ImageDisplayer imageDisplayer;
    private BaseTextResponserHandle btrHandle;
    /**
     * URL of the latest delCard request; onSuccess handles only a response with this URL, so an
     * answer to an earlier request is dropped.
     */
    private String discussUrl;
    /**
     * Public switch; while it is false, getView leaves both images untouched, so recycled rows
     * keep their earlier pictures.
     */
    public boolean isRefreshHead = true;

    public DiscussAdapter(DiscussActivity context, ArrayList<DiscussObj.DiscussContentObj> list) {
    	mContext = context;
    	discussListData = list;
        mInflater = LayoutInflater.from(context);
        imageDisplayer = ImageDisplayer.newInstance();
        btrHandle = new BaseTextResponserHandle(this);
    }

    @Override
    public int getCount() {
        return discussListData.size();
    }

    @Override
    public DiscussObj.DiscussContentObj getItem(int position) {
        return discussListData.get(position);
    }

    /**
     * The topic id is the row id handed to list click callbacks and the value delCard sends.
     */
    @Override
    public long getItemId(int position) {
        return discussListData.get(position).getTopicId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	DiscussObj.DiscussContentObj obj = discussListData.get(position);
    	ViewHolder holder;
    	View v = convertView;
        // A new row is inflated and tagged with its ViewHolder once; a recycled row reuses the
        // tag.
        if (v == null){
        	v = mInflater.inflate(R.layout.item_dynamic_discuss, null);
            holder =  new ViewHolder(v); 
            v.setTag(holder);
        }else{
            holder = (ViewHolder)v.getTag();
        }
        // Every branch sets all three blocks, so recycled rows never keep the previous layout.
        // Types 0 and 23 show text and the picture, 2 and 25 show only the sound block, and
        // anything else shows text without the picture.
        if(obj.getReleaseType() == 0||obj.getReleaseType() == 23){
        	holder.ll_iamge_text.setVisibility(View.VISIBLE);
        	holder.iv_pic.setVisibility(View.VISIBLE);
        	holder.ll_sound.setVisibility(View.GONE);
        }else if(obj.getReleaseType() == 2||obj.getReleaseType() == 25){
        	holder.ll_iamge_text.setVisibility(View.GONE);
        	holder.iv_pic.setVisibility(View.GONE);
        	holder.ll_sound.setVisibility(View.VISIBLE);
        }else{
        	holder.ll_iamge_text.setVisibility(View.VISIBLE);
        	holder.iv_pic.setVisibility(View.GONE);
        	holder.ll_sound.setVisibility(View.GONE);
        }
        
        // The reply author is compared with the cached current user first, so the user's own
        // replies never show the red dot, even when isRead is 0. Other replies show it only when
        // isRead is 0.
        if(obj.getReplyUserId().equals(UserCache.getUser().getUserid())){
        	holder.red_point.setVisibility(View.GONE);
        }else if(obj.getIsRead() == 0){
        	holder.red_point.setVisibility(View.VISIBLE);
        }else{
        	holder.red_point.setVisibility(View.GONE);
        }

        // Name, time and avatar come from the replier, while the content and the sound caption
        // below come from the topic and its author.
        holder.tv_nickname.setText(obj.getReplyUserNickName());
        holder.tv_time.setText(obj.getReplyCreateTimeStr());
        holder.tv_content.setText(obj.getTopicContent());
        holder.tv_reply_content.setText(obj.getReplyContent());
        holder.tv_who.setText(obj.getTopicUserNickName()+"发表了一段语音");
        // Filled even when the sound block is hidden; a soundTime of 12 displays as 12".
        holder.tv_duration.setText(obj.getSoundTime()+"\"");
        if(isRefreshHead){
	        imageDisplayer.load(mContext,holder.iv_head, AppConstant.getFileURL(obj.getReplyUserHeadUrl()), 
	        		ILoader.LOADER_TYPE.ROUND, ILoader.DRWABLE.SMALL_LOADING_ROUND, ILoader.ROUNDANGLE.ALL_ROUND, R.drawable.myhouse_headicon);
	        imageDisplayer.load(mContext,holder.iv_pic, AppConstant.getFileURL(obj.getTopicAttUrl()), 
	        		ILoader.LOADER_TYPE.LIST_ROUND, ILoader.DRWABLE.SMALL_LOADING_ROUND, ILoader.ROUNDANGLE.TEN, R.drawable.ic_round_loading);
        }
        return v;
    }

	/**
     * 删卡(友邻发表话题)
     */
	public void delCard(int position) {
		// Skipped unless position is below the list size. The long topic id is narrowed to int
		// before being sent as text. The row stays in the list until the activity reloads after an
		// ok response.
		if(discussListData!=null&&discussListData.size()>position){
			int topicId = (int)getItemId(position);
			discussUrl = NeighborhoodClient.updateCardTag(mContext,btrHandle,topicId+"");
		}
	}
	
	/**
	 * Sends no request of its own: after the same bounds check as delCard, it only asks the
	 * activity to reload the list.
	 */
	public void delDisscuss(int position) {
		if(discussListData!=null&&discussListData.size()>position){
			mContext.requestForAdapterRefresh();
		}
	}

	/**
	 * Other URLs, and bodies that do not parse into a BaseObj, are ignored; a response that is not
	 * ok shows the server's detail as a toast.
	 */
	@Override
	public void onSuccess(String apiUrl, int statusCode, String responseString) {
		if(apiUrl.equals(discussUrl)){
			BaseObj obj = CommonFastjsonUtil.strToBean(responseString, BaseObj.class);
			if(obj!=null){
				if(obj.isOk()){
					mContext.requestForAdapterRefresh();
				}else{
					CommonToastUtil.showShort(obj.getDetail());
				}
			}
		}
	}

	/**
	 * Failures of the update request are not reported and do not trigger a reload.
	 */
	@Override
	public void onFailure(String apiUrl, int statusCode, String responseString) {}
	
	/**
	 * Holds the row's child views so getView looks each one up only once per inflated row.
	 */
	class ViewHolder {
		
		LinearLayout ll_iamge_text;		//普通卡片布局
		LinearLayout ll_sound;			//语音卡片布局
		
		TextView tv_who;
		TextView tv_duration;
		
		ImageView iv_head;
		ImageView iv_pic;
		
		ImageView red_point;		//红点
		
		TextView tv_reply_content;
		TextView tv_nickname;
		TextView tv_time;
		TextView tv_content;
		
		ViewHolder(View v) {
			ll_iamge_text = (LinearLayout)v.findViewById(R.id.ll_iamge_text);
			ll_sound = (LinearLayout)v.findViewById(R.id.ll_sound);
			
			tv_who = (TextView) v.findViewById(R.id.tv_who);
			tv_duration = (TextView) v.findViewById(R.id.tv_duration);
			
			iv_head = (ImageView)v.findViewById(R.id.iv_head);
			iv_pic = (ImageView)v.findViewById(R.id.iv_pic);
			
			red_point = (ImageView)v.findViewById(R.id.red_point);
			
			tv_reply_content = (TextView)v.findViewById(R.id.tv_reply_content);
			tv_nickname = (TextView)v.findViewById(R.id.tv_nickname);
			tv_time = (TextView)v.findViewById(R.id.tv_time);
			tv_content = (TextView)v.findViewById(R.id.tv_content);
	    }
    }
}
