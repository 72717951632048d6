/*
 * Adapter that lists games available for promotion, backed by the caller's list of
 * PromotGameListBean. Each row is one of two kinds. An "end" item hides the game content and shows
 * a summary of the total game count. Any other item shows a rounded icon, loaded from a key-based
 * download URL, and the game name. Tapping the content area opens PromotGameDetailActivity with a
 * small bean holding the game's id and name, flagged as not coming from history.
 */
package com.belvitra.hwcommunity.app.module.servicecircle.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.AppConstant;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.app.module.servicecircle.PromotGameDetailActivity;
import com.belvitra.hwcommunity.app.module.servicecircle.bean.PromotGameListBean;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.imageloader.ILoader;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;

import java.util.ArrayList;

public class PromotGameBatchAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Holds the caller's list by reference, not a copy. getCount and getView read it live, so
	 * changes the caller makes appear once the adapter is told to refresh.
	 */
	private ArrayList<PromotGameListBean> datas;
	private Activity mActivity;
	
	/**
	 * Needs an Activity rather than a plain Context, because the click handler starts the detail
	 * screen from it and the image loader receives it.
	 */
	public PromotGameBatchAdapter(Activity context, ArrayList<PromotGameListBean> datas) {
		this.mActivity = context;
		this.datas = datas;
		inflater = LayoutInflater.from(context);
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
		// The id is just the position, so ids shift whenever items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder = null;
		final PromotGameListBean mPromotGameListBean = datas.get(position);
		// Standard holder pattern: views are looked up once per inflated row and cached in the
		// tag, so recycled rows skip findViewById.
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			// No parent is passed, so the row is not attached here; the ListView attaches the
			// returned view itself.
			convertView = inflater.inflate(R.layout.item_promot_game_batch, null);
			mViewHolder.iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
			mViewHolder.tv_game_name = (TextView) convertView.findViewById(R.id.tv_game_name);
			mViewHolder.tv_end = (TextView) convertView.findViewById(R.id.tv_end);
			mViewHolder.ll_end = (LinearLayout) convertView.findViewById(R.id.ll_end);
			mViewHolder.ll_content = (LinearLayout) convertView.findViewById(R.id.ll_content);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Both panels have their visibility set in each branch because a recycled view may last
		// have shown the other kind of row.
		if (mPromotGameListBean.isEnd()) {
			mViewHolder.ll_content.setVisibility(View.GONE);
			mViewHolder.ll_end.setVisibility(View.VISIBLE);
			// %s takes whatever getTotalCount returns; a total of 12 gives "包含所有12款游戏".
			String endContent = String.format("包含所有%s款游戏", mPromotGameListBean.getTotalCount());
			mViewHolder.tv_end.setText(endContent);
		} else {
			mViewHolder.ll_content.setVisibility(View.VISIBLE);
			mViewHolder.ll_end.setVisibility(View.GONE);
			
			ImageDisplayer idp = ImageDisplayer.newInstance();
			// The URL stays empty when the bean has no icon key; otherwise it joins BASE_URL, the
			// download path, the icon key as mKey, and the current user's key from UserCache.
			String imgUrl = "";
			String moneyKey = mPromotGameListBean.getIconMongodbKey();
			if (!CommonCheckUtil.isEmpty(moneyKey)) {
				imgUrl = AppConstant.BASE_URL + "hw-sq-app-web/file/downloadByKey.do?"
						+ "mKey=" + moneyKey + "&key=" + UserCache.getUser().getKey();
			}
			// Draws the icon as a rounded list image with the small round loading placeholder and
			// the TEN corner setting.
			idp.load(mActivity, mViewHolder.iv_photo, imgUrl,
					ILoader.LOADER_TYPE.LIST_ROUND,
					ILoader.DRWABLE.SMALL_LOADING_ROUND,
					ILoader.ROUNDANGLE.TEN);
			
			mViewHolder.tv_game_name.setText(mPromotGameListBean.getGameName());
		}

		// Set on every bind, so a recycled view's previous listener is replaced and the closure
		// always refers to this position's bean.
		mViewHolder.ll_content.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The detail screen receives a fresh bean carrying only the id, the name and
				// fromHistory=false, not the list item itself. As an Intent extra it must be
				// Serializable or Parcelable.
				PromotGameListBean mPromotGameListBean2 = new PromotGameListBean();
				mPromotGameListBean2.setFromHistory(false);
				mPromotGameListBean2.setGameId(mPromotGameListBean.getGameId());
				mPromotGameListBean2.setGameName(mPromotGameListBean.getGameName());
				Intent mIntent = new Intent(mActivity, PromotGameDetailActivity.class);
				mIntent.putExtra("gameInfo", mPromotGameListBean2);
				mActivity.startActivity(mIntent);
			}
		});
		return convertView;
	}

	private class ViewHolder {
		public ImageView iv_photo;// 游戏图片
		public TextView tv_game_name;// 游戏名称
		public TextView tv_end;
		public LinearLayout ll_end;
		public LinearLayout ll_content;
	}
}
