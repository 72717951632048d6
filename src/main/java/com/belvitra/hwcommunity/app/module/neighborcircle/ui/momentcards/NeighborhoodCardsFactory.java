package com.belvitra.hwcommunity.app.module.neighborcircle.ui.momentcards;

import android.content.Context;
import android.widget.BaseAdapter;

import com.belvitra.hwcommunity.app.module.neighborcircle.bean.NeighborhoodMoment;

public class NeighborhoodCardsFactory {

	/**
	 * Maps releaseType to a card class, with several codes sharing one class. Returns null for a
	 * null or unlisted type, so callers must handle null.
	 */
	public static BaseCard getCardView(NeighborhoodMoment moment,
			Context context, BaseAdapter adapter) {
		BaseCard cardView = null;
		Integer releaseType = moment.getReleaseType();

		if (releaseType != null) {
			switch (releaseType) {
			case 0: // 图文
			case 23:
				cardView = new NormalTextImageCard(moment, context, adapter);
				break;
			case 1: // 纯文本
			case 24: // 纯文本
				cardView = new NormalTextCard(moment, context, adapter);
				break;
			case 2: // 语音
			case 25:
				cardView = new NormalVoiceCard(moment, context, adapter);
				break;

			case 4:
			case 7:
			case 8:
			case 26:
				cardView = new NormalTextReviewCard(moment, context, adapter);
				break;

			case 22:
				cardView = new NormalADCard(moment, context, adapter);
				break;

			default:
				break;
			}
		}
		return cardView;
	}
}
