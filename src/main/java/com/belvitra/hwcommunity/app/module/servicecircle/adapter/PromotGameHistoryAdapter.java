/*
 * Adapter for the user's promotion history, one PromotGameHistoryListBean per row. An "end" item
 * shows a count summary in place of the content. Any other row shows the game icon, the name, and
 * two commission totals rendered as HTML with colored amounts. Tapping the main area of a game row
 * logs an analytics event and opens PromotGameDetailActivity with a bean flagged as coming from
 * history.
 */
package com.belvitra.hwcommunity.app.module.servicecircle.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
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
import com.belvitra.hwcommunity.app.module.servicecircle.bean.PromotGameHistoryListBean;
import com.belvitra.hwcommunity.app.module.servicecircle.bean.PromotGameListBean;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.imageloader.ILoader;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class PromotGameHistoryAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * The caller's list, kept by reference and read directly by getCount and getView.
	 */
	private ArrayList<PromotGameHistoryListBean> datas;
	private Activity mActivity;
	
	public PromotGameHistoryAdapter(Activity context, ArrayList<PromotGameHistoryListBean> datas) {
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
		// Ids are positions, so they are not stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder = null;
		final PromotGameHistoryListBean mPromotGameListBean = datas.get(position);
		// Builds a holder only when inflating a new row; recycled rows reuse the holder stored in
		// the view's tag.
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_promot_game_history, null);
			mViewHolder.iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
			mViewHolder.tv_game_name = (TextView) convertView.findViewById(R.id.tv_game_name);
			mViewHolder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
			mViewHolder.tv_kaolabi_money = (TextView) convertView.findViewById(R.id.tv_kaolabi_money);
			mViewHolder.tv_end = (TextView) convertView.findViewById(R.id.tv_end);
			mViewHolder.ll_main = (LinearLayout) convertView.findViewById(R.id.ll_main);
			mViewHolder.ll_end = (LinearLayout) convertView.findViewById(R.id.ll_end);
			mViewHolder.ll_content = (LinearLayout) convertView.findViewById(R.id.ll_content);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Visibility of both panels is reset on every bind, because the recycled view may
		// previously have been the other kind of row.
		if (mPromotGameListBean.isEnd()) {
			mViewHolder.ll_content.setVisibility(View.GONE);
			mViewHolder.ll_end.setVisibility(View.VISIBLE);
			// For a total count of 5 the text reads "共5个推广历史".
			String endContent = String.format("共%s个推广历史", mPromotGameListBean.getTotalCount());
			mViewHolder.tv_end.setText(endContent);
		} else {
			mViewHolder.ll_content.setVisibility(View.VISIBLE);
			mViewHolder.ll_end.setVisibility(View.GONE);
			
			ImageDisplayer idp = ImageDisplayer.newInstance();
			String imgUrl = "";
			// An empty icon key leaves imgUrl empty; otherwise the download URL carries the icon
			// key and the current user's session key.
			String moneyKey = mPromotGameListBean.getIconMongodbKey();
			if (!CommonCheckUtil.isEmpty(moneyKey)) {
				imgUrl = AppConstant.BASE_URL + "hw-sq-app-web/file/downloadByKey.do?"
						+ "mKey=" + moneyKey + "&key=" + UserCache.getUser().getKey();
			}
			idp.load(mActivity, mViewHolder.iv_photo, imgUrl,
					ILoader.LOADER_TYPE.LIST_ROUND,
					ILoader.DRWABLE.SMALL_LOADING_ROUND,
					ILoader.ROUNDANGLE.TEN);
			
			mViewHolder.tv_game_name.setText(mPromotGameListBean.getGameName());
			// The amount is concatenated into HTML and parsed by Html.fromHtml, so only the number
			// is colored. A value of 12.5 becomes <font color="#ff6c00">12.5</font> after the
			// label.
			String money = "总佣金（人民币）：<font color=\"#ff6c00\">" + mPromotGameListBean.getCommissionRMB() + "</font>";
			mViewHolder.tv_money.setText(Html.fromHtml(money));
			// Same construction for the coin commission, drawn in green instead of orange.
			String klbMoney = "总佣金（考拉币）：<font color=\"#8acf1c\">" + mPromotGameListBean.getCommissionKLB() + "</font>";
			mViewHolder.tv_kaolabi_money.setText(Html.fromHtml(klbMoney));
			
			// The listener goes on ll_main, not ll_content, and is attached only inside the
			// non-end branch.
			mViewHolder.ll_main.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Records the tap as an analytics event before navigating.
					MobclickAgent.onEvent(mActivity, "click_spreadsinglegame");
					PromotGameListBean mPromotGameListBean2 = new PromotGameListBean();
					// fromHistory=true is what tells the detail screen this entry came from the
					// history list rather than the batch list.
					mPromotGameListBean2.setFromHistory(true);
					mPromotGameListBean2.setGameId(mPromotGameListBean.getGameId());
					mPromotGameListBean2.setGameName(mPromotGameListBean.getGameName());
					Intent mIntent = new Intent(mActivity, PromotGameDetailActivity.class);
					// Passed under the same "gameInfo" extra key that the batch adapter uses, so
					// the detail screen reads one key for both sources.
					mIntent.putExtra("gameInfo", mPromotGameListBean2);
					mActivity.startActivity(mIntent);
				}
			});
		}

		return convertView;
	}

	private class ViewHolder {
		public ImageView iv_photo;// 游戏图片
		public TextView tv_game_name;// 游戏名称
		public TextView tv_money;// 总提成金额
		public TextView tv_kaolabi_money;// 总佣金（考拉币）
		public TextView tv_end;
		public LinearLayout ll_main;
		public LinearLayout ll_end;
		public LinearLayout ll_content;
	}
}
