/*
 * Picks the card class for a moment from its release type. Image, text and audio posts, the four
 * review types and ads each map to one card class, and each feed type shares its class with its
 * message variant. A null release type, or any value not listed, returns null, so callers must
 * handle a missing card.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.ui.momentcards;

import android.content.Context;
import android.widget.BaseAdapter;

import com.belvitra.hwcommunity.app.module.neighborcircle.bean.NeighborhoodMoment;

public class NeighborhoodCardsFactory {

	public static BaseCard getCardView(NeighborhoodMoment moment,
			Context context, BaseAdapter adapter) {
		BaseCard cardView = null;
		Integer releaseType = moment.getReleaseType();

		// Checked before the switch because switching on a null Integer unboxes it and throws
		// NullPointerException.
		if (releaseType != null) {
			switch (releaseType) {
			case NeighborhoodMoment.TYPE_IMG: // 图文
			case NeighborhoodMoment.TYPE_MSG_IMG:
				cardView = new NormalTextImageCard(moment, context, adapter);
				break;
			case NeighborhoodMoment.TYPE_TXT: // 纯文本
			case NeighborhoodMoment.TYPE_MSG_TXT: // 纯文本
				cardView = new NormalTextCard(moment, context, adapter);
				break;
			case NeighborhoodMoment.TYPE_AUDIO: // 语音
			case NeighborhoodMoment.TYPE_MSG_AUDIO:
				cardView = new NormalVoiceCard(moment, context, adapter);
				break;

			case NeighborhoodMoment.TYPE_TXT_REVIEW:
			case NeighborhoodMoment.TYPE_TXT_REVIEW_B:
			case NeighborhoodMoment.TYPE_TXT_REVIEW_C:
			case NeighborhoodMoment.TYPE_TXT_REVIEW_D:
				cardView = new NormalTextReviewCard(moment, context, adapter);
				break;

			case NeighborhoodMoment.TYPE_AD:
				cardView = new NormalADCard(moment, context, adapter);
				break;

			default:
				break;
			}
		}
		return cardView;
	}
}
