/*
 * Deletes a feed item by sending its card id through NeighborhoodClient.updateCardTag and reports
 * the outcome to an IDelFeedItemListener. DelFeedItemHandler turns the HTTP callback into
 * onDelOver(true) on success or onDelOver(false) on failure.
 */
package com.belvitra.hwcommunity.app.module.dynamic;

import android.content.Context;

import com.melvefen.http.TextHttpResponseHandler;
import com.belvitra.hwcommunity.app.module.neighborcircle.http.NeighborhoodClient;

import org.apache.http.Header;

public class DynamicHelpe {
	
	public static interface IDelFeedItemListener{
		void onDelOver(boolean isDeleted);
	}
	
	public static final void delFeedInfoItem(Context mContext, String cardId,IDelFeedItemListener iDelFeedItemListener){
		NeighborhoodClient.updateCardTag(mContext, new DelFeedItemHandler(iDelFeedItemListener), cardId);
	}
	
	public static class DelFeedItemHandler extends TextHttpResponseHandler{
		IDelFeedItemListener idDelFeedItemListener;
		DelFeedItemHandler(IDelFeedItemListener idDelFeedItemListener){
			super();
			this.idDelFeedItemListener = idDelFeedItemListener;
		}

		/**
		 * Any successful HTTP reply counts as deleted; the response body is not read.
		 */
		@Override
		public void onSuccess(String reqUrl, int statusCode, Header[] headers,
				String responseString) {
			idDelFeedItemListener.onDelOver(true);
			}
		
		@Override
		public void onFailure(String reqUrl, int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
			idDelFeedItemListener.onDelOver(false);
		}
	}

	
}
