/*
 * Lists interaction messages in a pull-to-refresh list backed by a private MessageAdapter. The
 * isShowDelEmpty extra, read before the first page loads, picks the all-messages or unread-only
 * query and decides whether a "clear" action appears. The static isDynamicMessageAct flag is
 * shared with other screens: they set it, and onResume consumes it to reload from page 0. Clearing
 * calls the server and, only on success, empties the adapter locally without refetching.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.callback.ContentViewCallback;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.UnreadMessageResp;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.UnreadMessageResp.UnreadMessage;
import com.belvitra.hwcommunity.app.module.neighborcircle.http.NeighborMomentClient;
import com.belvitra.hwcommunity.app.module.neighborcircle.theme.UserThemeActivity;
import com.belvitra.hwcommunity.common.adapter.BelvitraBaseAdapter;
import com.belvitra.hwcommunity.common.basic.BaseRefreshListAct;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;
import com.belvitra.hwcommunity.common.http.bean.RespString;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;
import com.belvitra.hwcommunity.common.utils.CommonTimeUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.widget.IDialogListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 互动消息：别人对我的动态的评论、回复和点赞。从邻里圈头部进入只看未读消息；从个人主页进入
 * (isShowDelEmpty) 看全部消息，并可清空。
 */
public class DynamicMessageAct extends BaseRefreshListAct<UnreadMessage> {

	/**
	 * Set when a topic or reply changed elsewhere (report, delete); the list reloads on the next
	 * onResume.
	 */
	public static boolean isDynamicMessageAct = false;

	private static final String EMPTY_HINT = "暂无消息";

	private boolean isShowDelEmpty;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate, which requests the first page.
		isShowDelEmpty = getIntent().getBooleanExtra("isShowDelEmpty", false);
		// Drops any flag left over from an earlier visit, because super.onCreate loads page 0
		// anyway; a stale true would trigger a second load on the first onResume.
		isDynamicMessageAct = false;
		super.onCreate(savedInstanceState);
		setTitle("消息");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared before mRefresh, so one change elsewhere causes exactly one reload.
		if (isDynamicMessageAct) {
			isDynamicMessageAct = false;
			mRefresh();
		}
	}

	@Override
	protected ContentViewCallback initContentViewCallBack() {
		// Returning null leaves the content view to the base class default.
		return null;
	}

	@Override
	protected BelvitraBaseAdapter<UnreadMessage> initAdapter() {
		// Starts with an empty list; getListData fills it through load.
		return new MessageAdapter(new ArrayList<UnreadMessage>(), this);
	}

	@Override
	protected void getListData(final boolean flag) {
		// flag true resets to page 0 for a refresh, and false moves to the next page. For example,
		// the first load-more after a refresh asks for page "1".
		if (flag) {
			listIndex = 0;
		} else {
			listIndex++;
		}
		// "1" asks for every message (read and unread), "0" only for unread ones.
		NeighborMomentClient.getDynamicUnreadMessage(this, String.valueOf(listIndex), isShowDelEmpty ? "1" : "0",
				new JsonHttpResponseListener<UnreadMessageResp>(UnreadMessageResp.class) {

					@Override
					protected void onPreProcessSuccess(UnreadMessageResp jsonObject) {
						// All three outcomes call load with the same hint and flag, so paging
						// state and the empty view stay consistent. The transport failure below
						// passes null.
						load(jsonObject, EMPTY_HINT, flag);
					}

					@Override
					protected void onPreProcessFailure(UnreadMessageResp jsonObject) {
						super.onPreProcessFailure(jsonObject);
						load(jsonObject, EMPTY_HINT, flag);
					}

					@Override
					public void onFailure(String url, int statusCode, Header[] headers, byte[] responseBody,
							Throwable error) {
						load(null, EMPTY_HINT, flag);
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Reads the row through the AdapterView rather than the adapter list. Positions whose item
		// is null are ignored.
		UnreadMessage item = (UnreadMessage) parent.getItemAtPosition(position);
		if (item != null) {
			startActivity(NeighborMomentDetailAct.getIntent(this, item.getTopicId()));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Only the all-messages mode gets the clear action; unread-only mode keeps the default
		// menu.
		if (!isShowDelEmpty) {
			return super.onCreateOptionsMenu(menu);
		}
		// Item id 1 in group 0 with order 0. The click is wired on the custom action view below,
		// not through onOptionsItemSelected.
		MenuItem mItemtag = menu.add(0, 1, 0, "清空");
		MenuItemCompat.setActionView(mItemtag, R.layout.ab_txt_item);
		mItemtag.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		TextView clearBtn = (TextView) mItemtag.getActionView().findViewById(R.id.ab_txt_item_tv);
		clearBtn.setText("清空");
		clearBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing is wired to onNegativeClick, and onPositiveClick does nothing. Which
				// button fires which callback is decided by alert, so keep the labels and
				// callbacks in step if either changes.
				alert(null, "确定清空所有消息?", "取消", "清空", new IDialogListener() {

					@Override
					public void onPositiveClick() {
					}

					@Override
					public void onNegativeClick() {
						clearMessages();
					}
				});
			}
		});
		// Returning true makes the menu with the added item visible.
		return true;
	}

	private void clearMessages() {
		// The dialog opened here is closed in onFinish below.
		showLoadingDialog("正在清空");
		NeighborMomentClient.delDynamicUnreadMessage(this, new JsonHttpResponseListener<RespString>(RespString.class) {

			@Override
			protected void onPreProcessSuccess(RespString jsonObject) {
				// On success the list is emptied locally and the empty hint is shown, with no
				// reload request.
				getmAdapter().refresh(new ArrayList<UnreadMessage>());
				showEmpty(EMPTY_HINT);
			}

			@Override
			protected void onPreProcessFailure(RespString jsonObject) {
				super.onPreProcessFailure(jsonObject);
				// Shows the server's detail text when there is a response body, otherwise a fixed
				// failure message.
				CommonToastUtil.show(jsonObject == null ? "清空失败" : jsonObject.getDetail());
			}

			@Override
			public void onFailure(String url, int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				CommonToastUtil.show("清空失败");
			}

			@Override
			public void onFinish() {
				// Closes the loading dialog once the request has finished, whatever the result
				// was.
				super.onFinish();
				dismissDialog();
			}
		});
	}

	/**
	 * One message row: who, what (reply text or a like), when, and the topic it concerns.
	 */
	private static class MessageAdapter extends BelvitraBaseAdapter<UnreadMessage> {

		MessageAdapter(List<UnreadMessage> data, Context context) {
			super(data, context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				// Inflated without a parent. The new row gets a holder in its tag, so recycled
				// rows skip the findViewById lookups.
				convertView = getInflater().inflate(R.layout.neighborcircle_item_dynamic_message, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final UnreadMessage item = getItem(position);
			ImageDisplayer.load(holder.headView, item.getHeadUrl(), R.drawable.unhide_head_icon);
			holder.nameView.setText(item.getNickName());
			// A like has no text of its own, so a fixed phrase replaces the content.
			holder.contentView.setText(item.isPraise() ? "赞了你" : item.getContent());
			holder.timeView.setText(CommonTimeUtil.getfriendlyFormat(item.getCreateTime()));
			holder.topicView.setText(item.getTopicContent());
			// The listener is set again on every bind, so a recycled row opens the profile of the
			// item now shown, not the one it first showed.
			holder.headView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the sender's profile, keyed by that message's user key, using the row
					// view's context.
					v.getContext().startActivity(new Intent(v.getContext(), UserThemeActivity.class).putExtra("userKey", item.getUserKey()));
				}
			});
			return convertView;
		}

		/**
		 * Caches the five child views of one row, looked up once per inflated row.
		 */
		private static class ViewHolder {
			ImageView headView;
			TextView nameView, contentView, timeView, topicView;

			ViewHolder(View view) {
				headView = (ImageView) view.findViewById(R.id.iv_head);
				nameView = (TextView) view.findViewById(R.id.tv_name);
				contentView = (TextView) view.findViewById(R.id.tv_content);
				timeView = (TextView) view.findViewById(R.id.tv_time);
				topicView = (TextView) view.findViewById(R.id.tv_topic);
			}
		}
	}
}
