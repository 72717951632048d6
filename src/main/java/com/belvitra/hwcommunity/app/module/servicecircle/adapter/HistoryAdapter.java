/*
 * Shows a user's finished bargain-history entries as list rows: product thumbnail, title, end
 * date, a price-or-status line, and an optional "show-off" panel (avatar, photo, masked phone,
 * remark, time). getView reuses recycled rows through the ViewHolder stored in each row's tag, so
 * every field it can change is reset on each bind. Image keys from the bean become download URLs
 * built from HostConstants.BASE_URL plus the current user's key from UserCache. The list passed to
 * the constructor is read directly, with no copy.
 */
package com.belvitra.hwcommunity.app.module.servicecircle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.servicecircle.bean.ShowCutFinishHistoryList;
import com.belvitra.hwcommunity.app.module.servicecircle.view.PhotoPreviewActivity;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.constants.HostConstants;
import com.belvitra.hwcommunity.common.imageloader.ILoader;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonTimeUtil;

import java.util.List;

public class HistoryAdapter extends BaseAdapter {
	/**
	 * The caller's list, stored by reference; getCount and getItem read it directly, so caller
	 * changes appear after notifyDataSetChanged.
	 */
	private List<ShowCutFinishHistoryList> data;
	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * One ImageDisplayer instance is created in the constructor and used for every image in every
	 * row.
	 */
	private ImageDisplayer imageDisplayer;

	public HistoryAdapter(Context mContext,List<ShowCutFinishHistoryList> bean) {
		this.mContext = mContext;
		this.data = bean;
		inflater = LayoutInflater.from(mContext);
		imageDisplayer  = ImageDisplayer.newInstance();
	}

	@Override
	public int getCount() {
		return this.data.size();
	}

	@Override
	public Object getItem(int position) {
		return this.data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ShowCutFinishHistoryList bean = (ShowCutFinishHistoryList) getItem(position);
		ViewHolder viewHolder = null;
		// A row is inflated and its views looked up only once; later binds reuse the holder kept
		// in the view's tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_history, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		/**--------------------------小图  begin-------------------------------------------- **/
		String imgUrl2 = "";
		// The download URL takes the image key as mKey and the logged-in user's key as key; with
		// no key, imgUrl2 stays "".
		if(!CommonCheckUtil.isEmpty(bean.getSmallImg())){
			imgUrl2 = HostConstants.BASE_URL+"hw-sq-app-web/file/downloadByKey.do?mKey="+bean.getSmallImg()+"&key="+UserCache.getUser().getKey();
		}
		// load is called even when the URL is empty, so a recycled row never skips the loader; how
		// an empty URL is drawn is up to ImageDisplayer.
		imageDisplayer.load(mContext, viewHolder.img_ico, imgUrl2, ILoader.LOADER_TYPE.LIST_ROUND, ILoader.DRWABLE.SMALL_LOADING_ROUND, ILoader.ROUNDANGLE.TEN);
		viewHolder.tv_title.setText(bean.getProductName());
		/**--------------------------小图  end-------------------------------------------- **/
		/**--------------------------晒单内容 begin-------------------------------------------- **/
		//用户头像
		String imgUrl = "";
		if (!CommonCheckUtil.isEmpty(bean.getShowHeadImg())) {
			imgUrl = HostConstants.BASE_URL+"hw-sq-app-web/file/downloadByKey.do?mKey="+bean.getShowHeadImg()+"&key="+UserCache.getUser().getKey();
		}
		// Only the avatar passes the extra drawable argument R.drawable.zhanwei, unlike the
		// thumbnail and the show-off photo.
		imageDisplayer.load(mContext, viewHolder.img_head_portrait, imgUrl, ILoader.LOADER_TYPE.GENERAL, ILoader.DRWABLE.SMALL_LOADING_GENERAL, ILoader.ROUNDANGLE.ZERO,R.drawable.zhanwei);
		
		//晒单图片
		if(!CommonCheckUtil.isEmpty(bean.getMongodbKey())){
			String imgUr3 = HostConstants.BASE_URL+"hw-sq-app-web/file/downloadByKey.do?mKey="+bean.getMongodbKey()+"&key="+UserCache.getUser().getKey();
			// The panel is visible only when a show-off image key exists, and GONE otherwise;
			// setting it both ways keeps a recycled row from showing another item's panel.
			viewHolder.rl_sum_single.setVisibility(View.VISIBLE);
			new PhotoPreviewActivity();
			imageDisplayer.load(mContext, viewHolder.img_shaidangimg, imgUr3, ILoader.LOADER_TYPE.GENERAL, ILoader.DRWABLE.SMALL_LOADING_GENERAL, ILoader.ROUNDANGLE.ZERO);
			//手机号码
			String mobile = bean.getMobile();
			// A number of 11 or more characters keeps its first 3 and everything from index 7,
			// e.g. "13812345678" becomes "138****5678"; shorter values are shown unchanged.
			if(!CommonCheckUtil.isEmpty(mobile) && mobile.length() >= 11){
				String s1 = mobile.substring(0, 3);
				String s2 = mobile.substring(7, mobile.length());
				mobile = s1 + "****" + s2;
			}
			viewHolder.tv_phone.setText(mobile);
			//晒单内容
			viewHolder.tv_remark.setText(bean.getShowContent());
			//晒单时间
			viewHolder.tv_time.setText(CommonTimeUtil.getStrTime(bean.getStartTime()));
		}else{
			//没有晒单图片
			viewHolder.rl_sum_single.setVisibility(View.GONE);
		}
		/**--------------------------晒单内容  end-------------------------------------------- **/
		
		viewHolder.tv_date.setText(bean.getEndTimeStr());
		// Status "0" shows only "未开始" and status "2" only "方案流标"; any other non-empty status shows
		// the winning price, e.g. winPrice 12.5 gives "最低唯一价:" and "12.5元".
		if(!CommonCheckUtil.isEmpty(bean.getProductStatus())){
			if(bean.getProductStatus().equals("0")){//0未开始
				viewHolder.tv_price_title.setText("");
				viewHolder.tv_price.setText("未开始");
			}else if(bean.getProductStatus().equals("2")){//2流标
				viewHolder.tv_price_title.setText("");
				viewHolder.tv_price.setText("方案流标");
			}else{
				viewHolder.tv_price_title.setText("最低唯一价:");
				viewHolder.tv_price.setText(bean.getWinPrice() + "元");
			}
		}else{
			// An empty status clears both price texts so a recycled row keeps no earlier price.
			viewHolder.tv_price_title.setText("");
			viewHolder.tv_price.setText("");
		}
		
		return convertView;
	}

	/**
	 * Caches a row's child views so findViewById runs once per inflated row.
	 */
	class ViewHolder {
		ImageView img_ico;			//商品图片
		ImageView img_shaidangimg;	/**------晒单内容  begin------**/
		ImageView img_head_portrait;
		TextView tv_title;
		TextView tv_date;
		TextView tv_price_title;
		TextView tv_price;
		TextView tv_remark;
		TextView tv_phone;
		TextView tv_time;
		RelativeLayout rl_sum_single;	/**------晒单内容  end------**/
		
		ViewHolder(View convertView) {
			img_ico  =  (ImageView) convertView.findViewById(R.id.img_ico);
			img_shaidangimg  =  (ImageView) convertView.findViewById(R.id.img_shaidangimg);
			img_head_portrait  =  (ImageView) convertView.findViewById(R.id.img_head_portrait);
			tv_title  =  (TextView) convertView.findViewById(R.id.tv_title);
			tv_date  =  (TextView) convertView.findViewById(R.id.tv_date);
			tv_price  =  (TextView) convertView.findViewById(R.id.tv_price);
			tv_remark  =  (TextView) convertView.findViewById(R.id.tv_remark);
			tv_phone  =  (TextView) convertView.findViewById(R.id.tv_phone);
			tv_time  =  (TextView) convertView.findViewById(R.id.tv_time);
			rl_sum_single  =  (RelativeLayout) convertView.findViewById(R.id.rl_sum_single);
			tv_price_title  =  (TextView) convertView.findViewById(R.id.tv_price_title);
		}
	}
	
}
