/*
 * Pages through one user's posts in a pull-to-refresh list. The user key comes in through the
 * fragment arguments, and each page request passes the shared listIndex with that key to
 * NeighborMomentClient.getUserTheme. Every outcome of the request (success, server-side failure or
 * transport failure) goes to displayDataWithFailureNotify with the same refresh flag. The empty
 * hint, chosen once in onCreate, is passed along each time.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.theme.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.AdapterView;
import android.view.View;

import com.belvitra.hwcommunity.app.module.neighborcircle.adapter.NeighborMomentUserThemeAdapter;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.UserTheme;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.UserThemeResp;
import com.belvitra.hwcommunity.app.module.neighborcircle.http.NeighborMomentClient;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.adapter.BelvitraBaseAdapter;
import com.belvitra.hwcommunity.common.basic.BaseRefreshListFrag;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * 个人主页的"话题"列表：某用户发过的动态，按时间线显示。行点击由适配器处理（进入动态详情）。
 */
public class UserThemeChatFragment extends BaseRefreshListFrag<UserTheme> {

	private String userKey;
	private String emptyHintString;

	/**
	 * Stores the key in the arguments Bundle, so it is still there when the system recreates the
	 * fragment. onCreate reads it back under the same "userKey" name.
	 */
	public static UserThemeChatFragment newInstance(String userKey) {
		UserThemeChatFragment frag = new UserThemeChatFragment();
		Bundle bundle = new Bundle();
		bundle.putString("userKey", userKey);
		frag.setArguments(bundle);
		return frag;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userKey = getArguments().getString("userKey");
		// The hint wording depends on whose profile this is: the current user's id gives the "you"
		// wording, any other key gives the "he" wording. userKey must be non-null, since equals is
		// called on it.
		emptyHintString = userKey.equals(UserCache.getUser().getUserid()) ? "您还没有在小区里发过言" : "他还没有在小区里发过言";
	}

	/**
	 * Left empty on purpose, because row clicks are handled inside NeighborMomentUserThemeAdapter.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	protected BelvitraBaseAdapter<UserTheme> initAdapter() {
		return new NeighborMomentUserThemeAdapter(new ArrayList<UserTheme>(), getBaseActivity());
	}

	@Override
	protected void getListData(final boolean flag) {
		// A refresh (flag true) restarts at page 0, and a load-more moves one page on. For
		// example, a refresh followed by two load-mores requests pages 0, 1 and 2.
		if (flag) {
			listIndex = 0;
		} else {
			listIndex++;
		}
		NeighborMomentClient.getUserTheme(getBaseActivity(), listIndex, userKey,
				new JsonHttpResponseListener<UserThemeResp>(UserThemeResp.class) {
					@Override
					public void onFailure(String url, int statusCode, Header[] headers, byte[] responseBody,
							Throwable error) {
						// A transport failure has no parsed body, so null is passed and the base
						// class shows its failure or empty state with the hint.
						displayDataWithFailureNotify(null, emptyHintString, flag);
					}

					@Override
					protected void onPreProcessSuccess(UserThemeResp jsonObject) {
						displayDataWithFailureNotify(jsonObject, emptyHintString, flag);
					}

					@Override
					protected void onPreProcessFailure(UserThemeResp jsonObject) {
						// The base handling runs first, then the server's failure response is
						// handed on so the list still leaves its loading state.
						super.onPreProcessFailure(jsonObject);
						displayDataWithFailureNotify(jsonObject, emptyHintString, flag);
					}
				});
	}
}
