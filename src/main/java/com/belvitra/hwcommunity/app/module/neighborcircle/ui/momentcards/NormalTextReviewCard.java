/*
 * Renders the body of a review moment card from its own review layout. The moment's title goes
 * into the base text view and its content into the review text view. The inflated view is reused
 * when one is passed in, and its holder is kept as the view's tag.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.ui.momentcards;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.NeighborhoodMoment;

/**
 *订阅评论
 */
public class NormalTextReviewCard extends NormalBaseCard {
	public NormalTextReviewCard(NeighborhoodMoment moment,Context context,BaseAdapter adapter) {
		super(moment,context,adapter);
	}

	@Override
	public View getCardContentView(View convertView, ViewGroup parentView) {
		NormalTextReviewsHolder viewsHolder;
		if(convertView==null){
			convertView=getLayoutInflater().inflate(R.layout.neighborhood_view_review_card_content, null);
			viewsHolder=new NormalTextReviewsHolder(convertView);
			convertView.setTag(viewsHolder);
		}
		else{
			// The cast requires any reused view to have been built by this method with this holder
			// as its tag.
			viewsHolder=(NormalTextReviewsHolder)convertView.getTag();
		}
		// Both texts are rewritten on every bind, so a reused row shows only this moment's title
		// and content.
		viewsHolder.textViewMsginfo.setText(getMoment().getTitle());
    	viewsHolder.textReview.setText(getMoment().getContent());
		return convertView;
	}
	
	public class NormalTextReviewsHolder{
    	public TextView textViewMsginfo;
    	public TextView textReview;
    	public NormalTextReviewsHolder(View basicView){
    		// Views are looked up once per inflated view; if either id is missing from the layout,
    		// findViewById gives null and the setText calls in getCardContentView would throw.
    		this.textViewMsginfo=(TextView)basicView.findViewById(R.id.text_base_view);
    		this.textReview=(TextView)basicView.findViewById(R.id.text_view_review);
    		
    	}
    }
}
