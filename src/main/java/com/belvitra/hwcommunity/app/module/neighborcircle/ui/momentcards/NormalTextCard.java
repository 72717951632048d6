/*
 * Renders the body of a plain-text moment card by reusing the shared image-and-text layout with
 * its image hidden. getCardContentView inflates that layout only when no view is passed in to
 * reuse. It keeps the looked-up child views in a holder stored as the view's tag, then writes the
 * moment's content into the text view on every call.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.ui.momentcards;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.NeighborhoodMoment;

/**
 * 订阅动态 纯文本卡片处理
 */
public class NormalTextCard extends NormalBaseCard{
	public NormalTextCard(NeighborhoodMoment moment,Context context,BaseAdapter adapter) {
		super(moment,context,adapter);
	}

	@Override
	public View getCardContentView(View convertView, ViewGroup parentView) {
		NormalTextCardViewsHolder viewsHolder;
		if(convertView==null){
			convertView=getLayoutInflater().inflate(R.layout.neighborhood_view_imagetext_card_content, null);
			viewsHolder=new NormalTextCardViewsHolder(convertView);
			convertView.setTag(viewsHolder);
		}
		else{
			// A reused view must have been built by this method, because its tag is cast straight
			// to this holder type.
			viewsHolder=(NormalTextCardViewsHolder)convertView.getTag();
		}
		// The text is set on every call, so a reused row never keeps a previous moment's content.
		viewsHolder.textContent.setText(getMoment().getContent());
		return convertView;
	}

	private class NormalTextCardViewsHolder {
		TextView textContent;
		ImageView image_content;
		public NormalTextCardViewsHolder(View view) {
			this.textContent=(TextView)view.findViewById(R.id.text_content);
			// The image is set GONE only when the holder is built; a reused view keeps that
			// visibility because it keeps its holder.
			this.image_content=(ImageView)view.findViewById(R.id.image_content);
			//不显示图片
			this.image_content.setVisibility(View.GONE);
		}
	}
}
