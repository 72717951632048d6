/*
 * Renders the body of an image-and-text moment card: the moment's content as text plus one image.
 * The image comes from the file URL built from the moment's stored key. getCardContentView
 * inflates the layout only when no view is given for reuse and caches the child views in a holder
 * kept as the view's tag. On every call it rebinds both the text and the image.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.ui.momentcards;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.AppConstant;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.NeighborhoodMoment;
import com.belvitra.hwcommunity.common.imageloader.ILoader;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;

/**
 * 订阅图文类型处理
 */
public class NormalTextImageCard extends NormalBaseCard {
	/**
	 * Each card instance creates its own displayer when the field is initialised and uses it for
	 * every image load.
	 */
	ImageDisplayer displayer=ImageDisplayer.newInstance();
	public NormalTextImageCard(NeighborhoodMoment moment,Context context,BaseAdapter adapter) {
		super(moment,context,adapter);
	}

	@Override
	public View getCardContentView(View convertView, ViewGroup parentView) {
		NomalTextImageCardViewsHolder viewsHolder;
		if(convertView==null){
			convertView=getLayoutInflater().inflate(R.layout.neighborhood_view_imagetext_card_content, null);
			viewsHolder=new NomalTextImageCardViewsHolder(convertView);
			convertView.setTag(viewsHolder);
		}
		else{
			// A reused view must come from this method, since its tag is cast directly to this
			// holder type.
			viewsHolder=(NomalTextImageCardViewsHolder)convertView.getTag();
		}
		viewsHolder.textContent.setText(getMoment().getContent());
		// The image is requested on every bind, including for reused views, so the image view is
		// pointed at this moment's URL rather than the previous one. The call passes the round
		// list loader type, the big general loading drawable, a zero corner angle and null as the
		// last argument.
		displayer.load(getContext(), viewsHolder.imageContent, AppConstant.getFileURL(getMoment().getMongodbKey()),ILoader.LOADER_TYPE.LIST_ROUND, ILoader.DRWABLE.BIG_LOADING_GNERAL, ILoader.ROUNDANGLE.ZERO,null);
		return convertView;
	}

	private class NomalTextImageCardViewsHolder {
		TextView textContent;
		ImageView imageContent;
		public NomalTextImageCardViewsHolder(View view) {
			this.textContent=(TextView)view.findViewById(R.id.text_content);
			// Unlike the plain-text card, this holder leaves the image view's visibility as the
			// layout defines it.
			this.imageContent=(ImageView)view.findViewById(R.id.image_content);
		}
	}
}
