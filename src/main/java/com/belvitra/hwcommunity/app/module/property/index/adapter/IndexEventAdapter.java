/*
 * Adapts a list of events for a list view with two row types. Items flagged isShowEmptyView become
 * a placeholder row, and all others become event rows. Event rows reuse a ViewHolder and open the
 * event's detail screen when tapped. The placeholder's image is kept in a public field so
 * showEmptyItemView and hideEmptyItemView can toggle it later. These calls do nothing until a
 * placeholder row has been built.
 */
package com.belvitra.hwcommunity.app.module.property.index.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.event.bean.Event;
import com.belvitra.hwcommunity.app.module.event.ui.EventDetailsActivity;
import com.belvitra.hwcommunity.common.adapter.BelvitraBaseAdapter;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;
import com.belvitra.hwcommunity.common.utils.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 服务自定义适配器
 * 
 */
public class IndexEventAdapter extends BelvitraBaseAdapter<Event> {
	public ImageView emptyActivityView;

	public IndexEventAdapter(List<Event> data, Context context) {
		super(data, context);
	}

	/**
	 * The list view requires type values in the range 0 to TYPE_COUNT - 1, so TYPE_COUNT = 2
	 * covers both 0 and 1.
	 */
	private static final int TYPE_HEAD = 1;
	private static final int TYPE_ITEM = 0;
	private static final int TYPE_COUNT = TYPE_HEAD + 1;

	@Override
	public int getItemViewType(int position) {
		if (getItem(position).isShowEmptyView()) {
			return TYPE_HEAD;
		} else {//其他情况都使用item
			return TYPE_ITEM;
		}
	}

	@Override
	public int getViewTypeCount() {
		return TYPE_COUNT;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		switch (getItemViewType(position)) {
		case TYPE_ITEM:
			ViewHolder holder;
			if (convertView == null) {
				convertView = getInflater().inflate(R.layout.service_item_event,
						null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// A recycled view with no holder in its tag is re-inflated, so the fields below never
			// refer to a missing holder.
			if (holder == null) {
				convertView = getInflater().inflate(R.layout.service_item_event,
						null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			}
			holder.titleView.setText(getItem(position).getActivityName());
			holder.freeView.setText(getItem(position).getActivityFeeString());
			holder.dateView.setText(Html.fromHtml(getItem(position).getActivityDate()));
			// Sets a default tag image first. loadBackgroundTag replaces it for statuses 0 to 4,
			// and any other status keeps this image.
			holder.imageTagView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.sign_list_bmjz));
			loadBackgroundTag(position, holder);

			setItemClickListener(position, convertView);
			view = convertView;
			break;
		case TYPE_HEAD:
			// The placeholder is inflated fresh every time and never recycled. Each call points
			// emptyActivityView at the newest copy.
			view = getInflater().inflate(R.layout.service_view_emptyview, null);
			initFootView(view);
			LogUtil.e("RENJIE", "getItemViewType--footView init");
			break;
		default:
			// Used only for a type value that neither case matches, so a View is still returned.
			view = new View(getContext());
			break;
		}
		return view;
	}

	private void setItemClickListener(final int position, View convertView) {
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(getContext(), "click_activity_list");
				// Casts the adapter's context to BaseActivity, so this adapter must be built with
				// a BaseActivity context.
				EventDetailsActivity.startEventDetailActivity(
						(BaseActivity) getContext(), getItem(position)
								.getActivityId().toString(),
						getItem(position).getActivityName());
			}
		});
	}

	private void loadBackgroundTag(int position, final ViewHolder holder) {
		// Starts loading the thumbnail, with pic_zwt shown in its place, before the status tag is
		// chosen.
		ImageDisplayer.load(holder.imageView, getItem(position).getActivitySmallPicture(), R.drawable.pic_zwt);
		switch (getItem(position).getActivityStatus()) {
		case 0:
			holder.imageTagView.setImageDrawable(getContext().getResources()
					.getDrawable(R.drawable.sign_list_bmz));
			break;
		case 1:
			holder.imageTagView.setImageDrawable(getContext().getResources()
					.getDrawable(R.drawable.sign_list_bmjz));
			break;
		case 2:
			holder.imageTagView.setImageDrawable(getContext().getResources()
					.getDrawable(R.drawable.sign_list_jxz));
			break;
		// Statuses 3 and 4 map to the same tag image.
		case 3:
			holder.imageTagView.setImageDrawable(getContext().getResources()
					.getDrawable(R.drawable.sign_list_hdhg));
			break;
		case 4:
			holder.imageTagView.setImageDrawable(getContext().getResources()
					.getDrawable(R.drawable.sign_list_hdhg));
			break;
		default:
			break;
		}
	}

	static class ViewHolder {
		private TextView titleView, dateView, freeView;
		private ImageView imageView, imageTagView;

		public ViewHolder(View convertView) {
			titleView = (TextView) convertView.findViewById(R.id.tv_title);
			dateView = (TextView) convertView.findViewById(R.id.tv_date);
			freeView = (TextView) convertView.findViewById(R.id.tv_free);
			imageView = (ImageView) convertView.findViewById(R.id.iv_image);
			imageTagView = (ImageView) convertView.findViewById(R.id.image_tag);
		}
	}
	
	private void initFootView(View footView){
		emptyActivityView = (ImageView) footView.findViewById(R.id.empty_activity);
	}
	
	public void showEmptyItemView(){
		if (emptyActivityView != null) {
			emptyActivityView.setVisibility(View.VISIBLE);
		}
	}
	
	public void hideEmptyItemView(){
		if (emptyActivityView != null) {
			emptyActivityView.setVisibility(View.GONE);
		}
	}
}
