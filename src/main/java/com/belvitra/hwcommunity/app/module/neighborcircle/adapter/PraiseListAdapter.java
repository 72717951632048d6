/*
 * Lists the users who praised a moment as round avatar cells. An item whose isLast() is true is
 * drawn as a "more" cell with the more_icon2 drawable instead of a head image. Tapping that cell
 * asks the hosting PraiseListAct to load more through getListData(6), and does nothing when the
 * adapter is hosted by any other context. Tapping any other cell opens that user's theme page by
 * user key.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.PraiseListItem;
import com.belvitra.hwcommunity.app.module.neighborcircle.theme.UserThemeActivity;
import com.belvitra.hwcommunity.app.module.neighborcircle.ui.PraiseListAct;
import com.belvitra.hwcommunity.common.adapter.BelvitraBaseAdapter;
import com.belvitra.hwcommunity.common.imageloader.ILoader;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;
import com.belvitra.hwcommunity.common.utils.ImageUrlUtils;

import java.util.List;

public class PraiseListAdapter extends BelvitraBaseAdapter<PraiseListItem>{
	public static int TYPE_COUNT =2;
	public static final int VIEW_TYPE_NONE = 0;// 正常布局 无头像
	public static final int VIEW_TYPE_TXT_IMG = 1;//正常布局 有头像
	
	public PraiseListAdapter(List<PraiseListItem> data, Context context) {
		super(data, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder;
		if(convertView==null){
			convertView = getInflater().inflate(R.layout.praise_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		final PraiseListItem item = getItem(position);
		//头像
		if(item.isLast()){//”更多“头像
			 // The "more" cell uses more_icon2, while normal cells fall back to myhouse_headicon.
			 // Both paths run on every bind, so a recycled cell never keeps the wrong image.
			 ImageDisplayer.newInstance()
		       .load(getContext(),holder.img_head,"",ILoader.LOADER_TYPE.ROUND
		       ,ILoader.DRWABLE.SMALL_LOADING_ROUND,ILoader.ROUNDANGLE.ALL_ROUND,R.drawable.more_icon2);
		}else{
			ImageDisplayer.newInstance()
			.load(getContext(),holder.img_head,
					ImageUrlUtils.getFileUrl(item.getHeadUrl()),ILoader.LOADER_TYPE.ROUND
					,ILoader.DRWABLE.SMALL_LOADING_ROUND,ILoader.ROUNDANGLE.ALL_ROUND,R.drawable.myhouse_headicon);
		}
		
		// A new listener is set on every bind and captures this row's final item, so a recycled
		// view acts for the row it now shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(item.isLast()){
					// The instanceof check makes the "more" tap do nothing unless the context is a
					// PraiseListAct, which avoids a failed cast elsewhere.
					if(getContext() instanceof PraiseListAct){
						((PraiseListAct)getContext()).getListData(6);
					}
				}else{
					getContext().startActivity(new Intent(getContext(),UserThemeActivity.class).putExtra("userKey", item.getUserKey()));
				}
				
			}
		});
		return convertView;
	}
	
	
	public class ViewHolder {
	    private ImageView img_head;
		ViewHolder(View v){
			img_head = (ImageView) v.findViewById(R.id.img_head);
		}
	}

}
