/*
 * Shows one user's moments as a timeline. Each row has a year header only where the year changes,
 * a month-day label and a time label, the text, optional city and activity labels, and up to four
 * image thumbnails with a total count. Image URLs arrive as one semicolon-separated string, and
 * the number of pieces picks which thumbnails and divider lines appear. Every branch sets
 * visibility on each view it touches because row views are recycled. Tapping the activity label
 * opens the event details; tapping the row logs an analytics event and opens the moment detail by
 * topic ID.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.event.ui.EventDetailsActivity;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.NeighborMomentUmengEvent;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.UserTheme;
import com.belvitra.hwcommunity.app.module.neighborcircle.ui.NeighborMomentDetailAct;
import com.belvitra.hwcommunity.common.adapter.BelvitraBaseAdapter;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonTimeUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Timeline adapter for one user's moments. A year header appears only on the first row and on rows
 * whose year differs from the row above.
 */
public class NeighborMomentUserThemeAdapter extends BelvitraBaseAdapter<UserTheme> {


	/**
	 * Recorded years. Cleared with each new data set; header visibility is decided from the row
	 * above, not from this list.
	 */
	private List<String> alreadYears = new ArrayList<String>();
	public NeighborMomentUserThemeAdapter(List<UserTheme> data, Context context) {
		super(data, context);
		alreadYears.clear();
	}

	@Override
	public void refresh(List<UserTheme> data) {
		super.refresh(data);
		// A new data set starts with no recorded years.
		alreadYears.clear();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView==null) {
			convertView = getInflater().inflate(R.layout.neighborcircle_view_user_theme, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		//时间显示
		disPoseTime(position, holder);

		holder.contentTv.setText(getItem(position).getContent());//text
		// The city and activity labels are hidden when empty and shown otherwise, so a recycled
		// row never keeps a stale label.
		if(CommonCheckUtil.isEmpty(getItem(position).getShowCityTxt())){
			holder.villageName.setVisibility(View.GONE);
		}else {
			holder.villageName.setText(getItem(position).getShowCityTxt());
			holder.villageName.setVisibility(View.VISIBLE);
		}
		if(CommonCheckUtil.isEmpty(getItem(position).getActivityName())){
			holder.activityName.setVisibility(View.GONE);
		}else {
			holder.activityName.setText(getItem(position).getActivityName());
			holder.activityName.setVisibility(View.VISIBLE);
		}
		// The context is cast to BaseActivity, so this adapter must be built with such an activity
		// as its context. The listener captures position and reads the item again on click, using
		// the data as it is at that moment.
		holder.activityName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventDetailsActivity.startEventDetailActivity((BaseActivity)getContext(),getItem(position).getActivityId().toString(),getItem(position).getActivityName());
			}
		});
		//点击进入详情
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The analytics event is logged before the detail screen starts, and the topic ID
				// is passed as the "topicId" extra.
				MobclickAgent.onEvent(getContext(), new NeighborMomentUmengEvent().click_mymessage);
				getContext().startActivity(new Intent().setClass(getContext(),NeighborMomentDetailAct.class).putExtra("topicId", getData().get(position).getTopicId()));
			}
		});
		//图片
		if(CommonCheckUtil.isEmpty(getItem(position).getAttURL())){
			holder.imageLayout.setVisibility(View.GONE);
		}else{
			// String.split drops trailing empty pieces, so "a;b;" yields two URLs. A lone ";"
			// yields none, which reaches the else branch and hides the image block.
			String [] imageStrings = getItem(position).getAttURL().split(";");
			if(imageStrings.length > 0){
				holder.imageLayout.setVisibility(View.VISIBLE);

				switch (imageStrings.length) {//image
				// With one image only the first thumbnail shows. imageLayout2, the other
				// thumbnails, all lines and the count are hidden so no recycled state remains.
				case 1:
					holder.imageIv1.setVisibility(View.VISIBLE);
					holder.imageLayout2.setVisibility(View.GONE);
					holder.imageIv2.setVisibility(View.GONE);
					holder.imageIv3.setVisibility(View.GONE);
					holder.imageIv4.setVisibility(View.GONE);
					holder.line1.setVisibility(View.GONE);
					holder.line2.setVisibility(View.GONE);
					holder.line3.setVisibility(View.GONE);
					holder.imageCount.setVisibility(View.GONE);
					ImageDisplayer.load(holder.imageIv1, imageStrings[0], R.drawable.pic_zwt);
					break;
				case 2:
					holder.imageIv1.setVisibility(View.VISIBLE);
					holder.imageIv2.setVisibility(View.VISIBLE);
					holder.line1.setVisibility(View.VISIBLE);
					holder.imageLayout2.setVisibility(View.VISIBLE);
					holder.imageIv3.setVisibility(View.GONE);
					holder.imageIv4.setVisibility(View.GONE);//line2,3
					holder.line2.setVisibility(View.GONE);
					holder.line3.setVisibility(View.GONE);
					holder.imageCount.setVisibility(View.GONE);
					ImageDisplayer.load(holder.imageIv1, imageStrings[0], R.drawable.pic_zwt);
					ImageDisplayer.load(holder.imageIv2, imageStrings[1], R.drawable.pic_zwt);
					break;
				// Three images add thumbnail 3 and line2 to the two-image layout. Thumbnail 4,
				// line3 and the count stay hidden.
				case 3:
					holder.imageIv1.setVisibility(View.VISIBLE);
					holder.imageIv2.setVisibility(View.VISIBLE);
					holder.line1.setVisibility(View.VISIBLE);
					holder.imageLayout2.setVisibility(View.VISIBLE);
					holder.imageIv3.setVisibility(View.VISIBLE);
					holder.line2.setVisibility(View.VISIBLE);
					holder.imageIv4.setVisibility(View.GONE);//line3
					holder.line3.setVisibility(View.GONE);
					holder.imageCount.setVisibility(View.GONE);
					ImageDisplayer.load(holder.imageIv1, imageStrings[0], R.drawable.pic_zwt);
					ImageDisplayer.load(holder.imageIv2, imageStrings[1], R.drawable.pic_zwt);
					ImageDisplayer.load(holder.imageIv3, imageStrings[2], R.drawable.pic_zwt);		
					break;
				// Four to nine images all show the first four thumbnails, every line and the count
				// label. The label holds the full number, so seven URLs give "共7张" even though
				// only four are drawn.
				case 4:
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
					holder.imageLayout2.setVisibility(View.VISIBLE);
					holder.imageIv1.setVisibility(View.VISIBLE);
					holder.imageIv2.setVisibility(View.VISIBLE);
					holder.imageIv3.setVisibility(View.VISIBLE);
					holder.imageIv4.setVisibility(View.VISIBLE);//line1,2,3
					holder.line1.setVisibility(View.VISIBLE);					
					holder.line2.setVisibility(View.VISIBLE);					
					holder.line3.setVisibility(View.VISIBLE);
					holder.imageCount.setVisibility(View.VISIBLE);
					ImageDisplayer.load(holder.imageIv1, imageStrings[0], R.drawable.pic_zwt);
					ImageDisplayer.load(holder.imageIv2, imageStrings[1], R.drawable.pic_zwt);
					ImageDisplayer.load(holder.imageIv3, imageStrings[2], R.drawable.pic_zwt);
					ImageDisplayer.load(holder.imageIv4, imageStrings[3], R.drawable.pic_zwt);		
					holder.imageCount.setText("共"+imageStrings.length+"张");
					break;

				// More than nine URLs hide the whole image block.
				default:
					holder.imageLayout.setVisibility(View.GONE);
					break;
				}
			}else{
				holder.imageLayout.setVisibility(View.GONE);
			}

		}
		return convertView;
	}

	/**
	 * Description:
	 * 判断这几个日历类相不相等  
	 * 
	 * @param position
	 * @param holder
	 */
	private void disPoseTime(int position, ViewHolder holder) {
		// The year header depends on the row above, so it follows the list order as given.
		// Example: if rows 0 and 1 share a year and row 2 has an earlier one, rows 0 and 2 show
		// the header and row 1 hides it. Because position==0 short-circuits, getItem(-1) is never
		// called.
		String year = CommonTimeUtil.getStrTime_yyyy(getItem(position).getCreateTime());
		// The first row, and any row whose year differs from the row above, shows its year.
		if(position==0||!year.equals(CommonTimeUtil.getStrTime_yyyy(getItem(position-1).getCreateTime()))){
			holder.yearView.setText(year);
			holder.yearView.setVisibility(View.VISIBLE);
		}else{
			holder.yearView.setVisibility(View.GONE);
		}
		holder.monthView.setText(CommonTimeUtil.getStrTimeMonthDay(getItem(position).getCreateTime()));

		String minutes = CommonTimeUtil.getfriendlyFormat(getItem(position).getCreateTime());
		// Relative strings that mention minutes ("分钟") or "just now" ("刚刚") are shown as they are.
		// Older times use getLastModifiedFomatData instead.
		if(minutes.contains("分钟")||minutes.contains("刚刚")){
			holder.minutesView.setText(minutes);
		}else{
			holder.minutesView.setText(CommonTimeUtil.getLastModifiedFomatData(getItem(position).getCreateTime()));
		}
	}

	public class ViewHolder{
		/**
		 * These fields are package-private and are filled once, in the constructor, for each
		 * inflated row.
		 */
		TextView yearView,monthView,minutesView,contentTv,activityName,villageName,imageCount;//中间的布局
		RelativeLayout imageLayout;
		LinearLayout imageLayout2;
		View line1,line2,line3;
		ImageView imageIv1,imageIv2,imageIv3,imageIv4;
		public ViewHolder(View convertView) {
			yearView = (TextView) convertView.findViewById(R.id.tv_year);
			monthView = (TextView) convertView.findViewById(R.id.tv_month);
			minutesView = (TextView) convertView.findViewById(R.id.tv_minutes);

			contentTv = (TextView) convertView.findViewById(R.id.tv_content);
			imageIv1 = (ImageView) convertView.findViewById(R.id.iv_img_1);
			imageIv2 = (ImageView) convertView.findViewById(R.id.iv_img_2);//图1234
			imageIv3 = (ImageView) convertView.findViewById(R.id.iv_img_3);
			imageIv4 = (ImageView) convertView.findViewById(R.id.iv_img_4);
			imageLayout2 = (LinearLayout) convertView.findViewById(R.id.image_layout_2);
			imageLayout = (RelativeLayout) convertView.findViewById(R.id.image_Layout);
			line1 = convertView.findViewById(R.id.image_line_1);
			line2 = convertView.findViewById(R.id.image_line_2);	
			line3 = convertView.findViewById(R.id.image_line_3);
			activityName = (TextView) convertView.findViewById(R.id.activity_name);
			villageName = (TextView) convertView.findViewById(R.id.village_name);
			imageCount = (TextView) convertView.findViewById(R.id.image_count);
		}
	}
}
