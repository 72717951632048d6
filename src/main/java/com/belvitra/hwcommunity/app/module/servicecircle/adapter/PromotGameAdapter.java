/*
 * Lists games to promote, with each row showing an icon, the name, the promoter count and the
 * total commission. Each row has two click targets, and both pass the row's bean under the extra
 * "gameInfo". The button builds an intent for the channel-sharing screen and hands it to
 * UserHelper.checkAccessPermission. Tapping the row body starts the detail screen directly. Views
 * are recycled through a tagged holder.
 */
package com.belvitra.hwcommunity.app.module.servicecircle.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.AppConstant;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.app.module.servicecircle.PromotGameDetailActivity;
import com.belvitra.hwcommunity.app.module.servicecircle.PromotGameThroughChannelsActivity;
import com.belvitra.hwcommunity.app.module.servicecircle.bean.PromotGameListBean;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.app.user.UserHelper;
import com.belvitra.hwcommunity.common.imageloader.ILoader;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 推广游戏适配器
 * 
 *
 */
public class PromotGameAdapter extends BaseAdapter {
	/**
	 * Kept by reference from the constructor; getCount and getItem read it directly.
	 */
	private ArrayList<PromotGameListBean> datas;
	private LayoutInflater inflater;
	private Activity mActivity;
	private class ViewHolder {
		public ImageView iv_photo;
		public TextView tv_game_name;
		public TextView tv_promot_people_count;
		public TextView tv_promot_money;
		public Button btn_promot_game;
		public LinearLayout ll_main;
	}
	
	public PromotGameAdapter(Activity mActivity,ArrayList<PromotGameListBean> datas) {
		this.mActivity=mActivity;
		this.datas=datas;
		inflater=LayoutInflater.from(mActivity);
	}
	
	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//实例化数据对象
		final PromotGameListBean mPromotGameListBean=datas.get(position);
		ViewHolder mViewHolder;
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_promot_game, null);
			//初始化View
			mViewHolder.iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
			mViewHolder.tv_game_name = (TextView) convertView.findViewById(R.id.tv_game_name);
			mViewHolder.tv_promot_people_count = (TextView) convertView.findViewById(R.id.tv_promot_people_count);
			mViewHolder.tv_promot_money = (TextView) convertView.findViewById(R.id.tv_promot_money);
			mViewHolder.btn_promot_game = (Button) convertView.findViewById(R.id.btn_promot_game);
			mViewHolder.ll_main = (LinearLayout) convertView.findViewById(R.id.ll_main);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder)convertView.getTag();
		}
		
		//设置数据对象数据
		ImageDisplayer idp = ImageDisplayer.newInstance();
		String imgUrl = "";
		String moneyKey = mPromotGameListBean.getIconMongodbKey();
		// When an icon key exists, the URL is BASE_URL plus the download path, the key as mKey and
		// the user's key. Otherwise an empty URL is passed to the loader. Nothing here catches an
		// exception thrown while building it.
		if (!CommonCheckUtil.isEmpty(moneyKey)) {
			imgUrl = new StringBuilder().append(AppConstant.BASE_URL).append("hw-sq-app-web/file/downloadByKey.do?mKey=")
					.append(moneyKey).append("&key=").append(UserCache.getUser().getKey()).toString();
		}
		idp.load(mActivity, mViewHolder.iv_photo, imgUrl, ILoader.LOADER_TYPE.LIST_ROUND, ILoader.DRWABLE.SMALL_LOADING_ROUND, ILoader.ROUNDANGLE.TEN);
		mViewHolder.tv_game_name.setText(mPromotGameListBean.getGameName());
		String peopleCount = "共有<font color=\"#333333\">"+mPromotGameListBean.getShareCount()+"</font>人在推广";
		// Html.fromHtml renders the font tags, so only the inserted count is coloured and the
		// surrounding text keeps the view's own colour.
		mViewHolder.tv_promot_people_count.setText(Html.fromHtml(peopleCount));
		String moneyCount = "共获得<font color=\"#ff6c00\">"+mPromotGameListBean.getCommissionCount()+"</font>佣金";
		mViewHolder.tv_promot_money.setText(Html.fromHtml(moneyCount));
		
		mViewHolder.btn_promot_game.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(mActivity, "click_listspreadgame");
				Intent mIntent = new Intent(mActivity, PromotGameThroughChannelsActivity.class);
				mIntent.putExtra("gameInfo", mPromotGameListBean);
				// The intent is handed to checkAccessPermission rather than started here, so
				// whether the screen opens is left to that helper.
				UserHelper.checkAccessPermission(mActivity, mIntent);
			}
		});
		mViewHolder.ll_main.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(mActivity, "click_gamelist");
				Intent intent = new Intent();
				intent.setClass(mActivity, PromotGameDetailActivity.class);
				intent.putExtra("gameInfo", mPromotGameListBean);
				// The detail screen opens without going through the permission helper that the
				// button uses.
				mActivity.startActivity(intent);
			}
		});
		return convertView;
	}
}
