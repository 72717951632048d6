/*
 * Builds each row of a neighbourhood moment list through NeighborhoodCardsFactory, which returns a
 * BaseCard for the moment; the adapter passes itself and its canBeOperated flag to the card.
 * getItemViewType groups release types into six view types, so ListView only hands a recycled
 * convertView to a row of the same group.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.belvitra.hwcommunity.common.adapter.BelvitraBaseAdapter;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.NeighborhoodMoment;
import com.belvitra.hwcommunity.app.module.neighborcircle.ui.momentcards.BaseCard;
import com.belvitra.hwcommunity.app.module.neighborcircle.ui.momentcards.NeighborhoodCardsFactory;

import java.util.List;

public class NeighborhoodMomentAdapter extends BelvitraBaseAdapter<NeighborhoodMoment> {

	/** Releasetype每种类型的item的视图布局ID值，保证不重复即可 */
	public final static int VIEW_TYPE_NONE = 0;
	public final static int VIEW_TYPE_TEXT = VIEW_TYPE_NONE + 1;
	public final static int VIEW_TYPE_TEXT_IMAGE = VIEW_TYPE_NONE + 2;
	public final static int VIEW_TYPE_TEXT_VOICE = VIEW_TYPE_NONE + 3;
	public final static int VIEW_TYPE_TEXT_REVIEW = VIEW_TYPE_NONE + 4;
	public final static int VIEW_TYPE_AD = VIEW_TYPE_NONE + 5;
	/**
	 * ListView requires getItemViewType to return values from 0 to getViewTypeCount() - 1; the
	 * constants above run from 0 to 5, matching this count of 6.
	 */
	public static final int VIEW_TYPE_COUNT = 6;
	private boolean canBeOperated = true;

	public NeighborhoodMomentAdapter(List<NeighborhoodMoment> data, Context context,boolean canHasOperation) {
		super(data, context);
		canBeOperated = canHasOperation;
	}

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NeighborhoodMoment moment = getItem(position);
        BaseCard card = NeighborhoodCardsFactory.getCardView(moment,
                getContext(), this);
        View result;
        // When the factory has no card for a moment, an empty View is returned so the list never
        // receives null.
        if (card == null) {
            result = new View(getContext());
        } else {
            card.setCanBeOperated(canBeOperated);
            result = card.getView(convertView);
        }
        return result;
    }
	
	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE_COUNT;
	}
	
	@Override
	public int getItemViewType(int position) {
		NeighborhoodMoment moment = getItem(position);
		Integer releaseType = moment.getReleaseType();
		// A null or unlisted release type falls back to VIEW_TYPE_NONE.
		int viewType = VIEW_TYPE_NONE;
		if (releaseType != null) {
			switch (releaseType) {
			case NeighborhoodMoment.TYPE_TXT:
			case NeighborhoodMoment.TYPE_MSG_TXT:
				viewType = VIEW_TYPE_TEXT;
				break;
			case NeighborhoodMoment.TYPE_AUDIO:
			case NeighborhoodMoment.TYPE_MSG_AUDIO:
				viewType = VIEW_TYPE_TEXT_VOICE;
				break;
				
			case NeighborhoodMoment.TYPE_TXT_REVIEW:
            case NeighborhoodMoment.TYPE_TXT_REVIEW_B:
            case NeighborhoodMoment.TYPE_TXT_REVIEW_C:
			case NeighborhoodMoment.TYPE_TXT_REVIEW_D:
				viewType = VIEW_TYPE_TEXT_REVIEW;
				break;

			case NeighborhoodMoment.TYPE_IMG:
			case NeighborhoodMoment.TYPE_MSG_IMG:
				viewType = VIEW_TYPE_TEXT_IMAGE;
				break;
				
			// Control then falls into default, which only breaks, so viewType stays VIEW_TYPE_AD.
			case NeighborhoodMoment.TYPE_AD:
	            viewType = VIEW_TYPE_AD;

			default:
				break;
			}
		}
		return viewType;
	}
}
