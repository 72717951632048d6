/*
 * Shows one neighbor-circle topic with its replies and lets the user reply, report or delete.
 * onCreate takes the topic id from the intent and loads the topic into a list header view. The
 * inherited pull-to-refresh list pages replies through getListData and ListHttpCallBack. Tapping a
 * reply puts a "回复name " prefix in the input box; sending strips that prefix, posts the text, then
 * reloads every reply and scrolls to the end. Report and delete requests set static refresh flags
 * on other screens and update the counters in MomentChangeRecord.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.PopupMenu;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.callback.ContentViewCallback;
import com.belvitra.hwcommunity.app.common.callback.ResultCallBack;
import com.belvitra.hwcommunity.app.module.neighborcircle.adapter.NeighborMomentReplyAdapter;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.NeighborMoment;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.NeighborMomentDataResp;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.NeighborMomentReply;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.NeighborMomentReplyDataResp;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.NeighborMomentReplyResp;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.NeighborMomentUmengEvent;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.PublishResult;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.PublishResultReps;
import com.belvitra.hwcommunity.app.module.neighborcircle.http.NeighborMomentClient;
import com.belvitra.hwcommunity.app.module.neighborcircle.theme.UserThemeActivity;
import com.belvitra.hwcommunity.app.module.neighborcircle.utils.MomentChangeRecord;
import com.belvitra.hwcommunity.app.module.neighborcircle.view.NeighborMomentDetailActHeadView;
import com.belvitra.hwcommunity.app.module.neighborcircle.widget.PublishTextWatcher;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.app.user.UserHelper;
import com.belvitra.hwcommunity.common.adapter.BelvitraBaseAdapter;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.basic.BaseRefreshListAct;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;
import com.belvitra.hwcommunity.common.http.bean.BaseServerResp;
import com.belvitra.hwcommunity.common.utils.CommonDeviceUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.widget.IDialogListener;
import com.belvitra.hwcommunity.common.widget.PopupWindowManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.apache.http.Header;

@SuppressWarnings("deprecation")
public class NeighborMomentDetailAct extends BaseRefreshListAct<NeighborMomentReply>
		implements View.OnClickListener, AdapterView.OnItemLongClickListener {

	/**
	 * Holds the user id of the loaded topic and is sent as the reply-to user on each comment. It
	 * is static, so every instance of this screen shares one value.
	 */
	public static String replyUserId = "";

	/**
	 * Taken from the "topicId" extra in onCreate and used for the header request, reply paging and
	 * publishing.
	 */
	private String topicId = "";
	private EditText publishEt;
	private Button submitBtn;
	private View abMoreBtn;
	private PublishTextWatcher textWatcher;
	private NeighborMomentDetailActHeadView headView;
	private NeighborMoment neighborMoment;
	/**
	 * Only assigned in onItemClick, so it keeps the id of the last tapped reply and is sent with
	 * every later comment.
	 */
	private String replyId;
	private PopupMenu mPopupMenu;
	/**
	 * The single entry of the overflow popup menu. Its title is switched between report and delete
	 * each time the menu opens.
	 */
	private MenuItem item;
	NeighborMomentUmengEvent umengEvent = new NeighborMomentUmengEvent();

	/**
	 * The "回复name " prefix written by setEditTextStr. It stays null until a reply is tapped, and
	 * while null, onClick does no prefix handling and every send drops the at-user id.
	 */
	String currentAtName = null;

	public static Intent getIntent(Context context, String topicId) {
		Intent intent = new Intent(context, NeighborMomentDetailAct.class);
		intent.putExtra("topicId", topicId);
		return intent;
	}

	@Override
	protected ContentViewCallback initContentViewCallBack() {
		return new ContentViewCallback() {

			@Override
			public void initView() {
				publishEt = (EditText) findViewById(R.id.edt_publish_review);
				submitBtn = (Button) findViewById(R.id.btn_submit);
				submitBtn.setOnClickListener(NeighborMomentDetailAct.this);
				textWatcher = new PublishTextWatcher(currentAtName, publishEt);
				publishEt.addTextChangedListener(textWatcher);
				// Returns false so the EditText still handles the touch itself (focus, cursor).
				// The listener only logs an analytics event when the field already has focus.
				publishEt.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (v.hasFocus()) {
							MobclickAgent.onEvent(NeighborMomentDetailAct.this,
									umengEvent.get_focus_comment);
						}
						return false;
					}
				});
			}

			@Override
			public int getContentView() {
				return R.layout.neighborcircle_act_detail_;
			}

			@Override
			public int getByIdRefreshListView() {
				return R.id.listview;
			}
		};
	}

	@Override
	protected BelvitraBaseAdapter<NeighborMomentReply> initAdapter() {
		return new NeighborMomentReplyAdapter(
				new ArrayList<NeighborMomentReply>(), this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate so topicId is already set for anything the base class starts
		// during its own setup.
		topicId = getIntent().getStringExtra("topicId");
		super.onCreate(savedInstanceState);
		setTitle("详情");
		headView = new NeighborMomentDetailActHeadView(this);
		// Adapter item 0 is at list position 2, so both click handlers subtract 2 and ignore
		// positions 0 and 1.
		getmPullToRefreshEndlessListView().getRefreshableView().addHeaderView(
				headView);
		getmPullToRefreshEndlessListView().getRefreshableView()
				.setOnItemLongClickListener(this);
		getmPullToRefreshEndlessListView().setBackgroundColor(
				getResources().getColor(R.color.common_bg_content));
		requestForDetailHeadInfo();
	}

	private void requestForDetailHeadInfo() {
		// A null response or null data shows the error state. Otherwise the topic is stored,
		// replyUserId is set from it, and the input bar is hidden for property-created topics.
		// abMoreBtn is only updated here if the options menu already exists; onCreateOptionsMenu
		// applies the same rule when the menu is created after the data.
		headView.requestForHeadInfo(new ResultCallBack<NeighborMomentDataResp>() {

			@Override
			public void onResult(NeighborMomentDataResp data) {
				if (null == data) {
					showError();
				} else if (null == data.getData()) {
					showError();
				} else {
					neighborMoment = data.getData();
					replyUserId = neighborMoment.getUserId();
					if (neighborMoment.isPropertyCreater()) {
						disPosePropertyCreateData();
					}
					showContent();
					if (null != abMoreBtn) {
						// The more button is hidden for property-created topics; for other topics
						// it is shown only when isCanShowReportOrDel is true.
						abMoreBtn
								.setVisibility(neighborMoment
										.isPropertyCreater() ? View.GONE
										: (neighborMoment.isCanShowReportOrDel()) ? View.VISIBLE
												: View.GONE);
					}
				}
			}
		}, topicId);
	}

	/**
	 * With flag true the list restarts at page 0 and replaces its rows; with flag false it
	 * requests the next page and appends. ListHttpCallBack undoes the increment when an append
	 * fails. Pages are requested 10 rows at a time.
	 */
	@Override
	protected void getListData(boolean flag) {
		if (flag) {
			listIndex = 0;
		} else {
			listIndex++;
		}
		NeighborMomentClient.getReplyList(this, topicId, listIndex, "10",
				new ListHttpCallBack(NeighborMomentReplyResp.class, flag, false));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.edt_publish_review: {
			if (currentAtName != null) {
				int startPosition = 0;
				int endPosition = 0;
				SpannableStringBuilder re = null;
				// Runs when the cursor is inside the prefix. For "回复Tom " (length 6) with the
				// cursor at 3, 3 ≤ 5, so the prefix is recolored over 0..5 and selected. It is
				// selected as 0..6 when the box holds only the prefix, and as 0..5 otherwise.
				if (publishEt.getSelectionStart() <= currentAtName.length() - 1) {
					startPosition = 0;
					endPosition = currentAtName.length() - 1;
					re = PublishTextWatcher.reGreenColor(publishEt.getText()
							.toString(), startPosition, endPosition);
					publishEt.setText(re);
					Spannable content = publishEt.getText();
					if (content.length() == currentAtName.length()) {
						Selection.setSelection(content, startPosition,
								endPosition + 1);
					} else {
						Selection.setSelection(content, startPosition,
								endPosition);
					}
					// Flag on the text watcher, set after the prefix has been recolored and
					// selected here.
					textWatcher.haveClearColor = true;
				} else {
					// Setting the text back as a plain String drops any spans. The old cursor
					// position is then restored.
					int sele = publishEt.getSelectionStart();
					String content = publishEt.getText().toString();
					publishEt.setText(content);
					Spannable spanText = publishEt.getText();
					Selection.setSelection(spanText, sele);
				}
			}
		}
			break;
		case R.id.btn_submit:
			MobclickAgent.onEvent(this, umengEvent.click_send_comment);
			String contextStr = publishEt.getText().toString();
			// Concatenating with "" turns a missing tag into the text "null"; it is replaced by
			// null below when the text does not start with the prefix.
			String atUserId = publishEt.getTag() + "";
			// The send path runs only when checkAccessPermission returns false.
			if (!UserHelper.checkAccessPermission(this)) {
				if (TextUtils.isEmpty(publishEt.getText().toString().trim())) {
					CommonToastUtil.showLong("写点内容再发吧~");
					return;
				}
				// The prefix is matched trimmed, so it still counts if the user deleted its
				// trailing space. Text that is only the prefix plus whitespace is refused, the
				// same as empty text.
				if (currentAtName != null
						&& contextStr.startsWith(currentAtName.trim())) {
					if (contextStr.trim().length() == currentAtName.trim()
							.length()) {
						CommonToastUtil.showLong("写点内容再发吧~");
						return;
					}
					// 去掉"回复xxx "前缀，只发送正文
					int first = contextStr.startsWith(currentAtName) ? currentAtName
							.length() : currentAtName.trim().length();
					int last = contextStr.length();
					contextStr = contextStr.substring(first, last);
				} else {
					atUserId = null;
				}
				// Repeated blank lines and runs of spaces are collapsed before sending.
				contextStr = FormatSpacingChar(contextStr);
				if (null != neighborMoment) {
					replyUserId = neighborMoment.getUserId();
				}
				showLoadingDialog("正在发送");
				NeighborMomentClient
						.setPublishComment(
								this,
								contextStr,
								atUserId,
								replyUserId,
								topicId,
								replyId,
								new JsonHttpResponseListener<PublishResultReps>(
										PublishResultReps.class) {

									@Override
									protected void onPreProcessSuccess(
											PublishResultReps jsonObject) {
										// A null data object shows the server's detail text, and
										// status "1" shows the returned info. In both cases the
										// input and the list are left unchanged.
										try {
											PublishResult publishResult = jsonObject
													.getData();
											if (publishResult == null) {
												CommonToastUtil
														.showLong(jsonObject
																.getDetail());
												return;
											}
											if ("1".equals(publishResult
													.getStatus())) {
												CommonToastUtil
														.showLong(publishResult
																.getReturnInfo());
												return;
											}

											try {
												// parseInt throws on a null or non-numeric count;
												// the catch lets the send still finish. On success
												// the topic's count and the shared comment counter
												// each go up by one.
												Integer countInteger = Integer
														.parseInt(neighborMoment
																.getReplyCount());
												neighborMoment
														.setReplyCount(""
																+ (countInteger + 1));
												if (null != countInteger) {
													MomentChangeRecord
															.setCommentCount(MomentChangeRecord
																	.getCommentCount() + 1);
												}
											} catch (Exception e) {
												e.printStackTrace();
											}
											CommonToastUtil.show("发送成功");
											publishEt.setText("");
											// Reloads from page 0 with Integer.MAX_VALUE as the
											// page size ("2147483647"), asking for every reply in
											// one page. The true,true flags replace the list and
											// scroll to its last row.
											NeighborMomentClient
													.getReplyList(
															NeighborMomentDetailAct.this,
															topicId,
															0,
															Integer.MAX_VALUE
																	+ "",
															new ListHttpCallBack(
																	NeighborMomentReplyResp.class,
																	true, true));
										} catch (Exception e) {
											e.printStackTrace();
										}
									}

									@Override
									public void onFailure(String url,
											int statusCode, Header[] headers,
											byte[] responseBody, Throwable error) {
										CommonToastUtil.show("发送失败");
									}

									@Override
									public void onFinish() {
										super.onFinish();
										// Runs after success or failure, so the "正在发送" loading
										// dialog is always closed.
										dismissDialog();
									};

								});
			}
			break;
		default:
			break;
		}
	}

	/**
	 * String.replace makes one pass without overlaps, so the loops repeat until nothing changes.
	 * Example: "a    b" (4 spaces) becomes "a  b" and then "a b". Only '\n' pairs and plain spaces
	 * are collapsed; tabs and "\r\n" are left as they are.
	 */
	private String FormatSpacingChar(String contextStr) {
		try {
			while (contextStr.indexOf("\n\n") >= 0) {
				contextStr = contextStr.replace("\n\n", "\n");
			}

			while (contextStr.indexOf("  ") >= 0) {
				contextStr = contextStr.replace("  ", " ");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return contextStr;
	}

	/**
	 * Hides the bottom input row, so no replies can be written on property-created topics. The
	 * result is unused in this file.
	 */
	private boolean disPosePropertyCreateData() {
		findViewById(R.id.rl_bottom).setVisibility(View.GONE);
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Ignores the two leading list positions and any tap made while the shared popup window is
		// showing.
		if (position - 2 < 0) {
			return;
		}
		if (PopupWindowManager.mPopupWindow != null
				&& PopupWindowManager.mPopupWindow.isShowing()) {
			return;
		}
		NeighborMomentReply item = getmAdapter().getItem(position - 2);
		String nickName_str = item.getNickName();
		// Set for both branches, so tapping your own reply also makes it the target of the next
		// send.
		replyId = item.getReplyId();
		// Another user's reply fills in the "回复nick " prefix with that user's id, and an empty
		// nickname falls back to "物业". Your own reply only focuses the input box.
		if (!UserCache.getUser().getUserid().equals(item.getUserId())) {
			if (TextUtils.isEmpty(nickName_str) || nickName_str.length() < 1) {
				nickName_str = "物业";
			}
			setEditTextStr(nickName_str, item.getUserId());
		} else {
			publishEt.setFocusable(true);
			publishEt.setFocusableInTouchMode(true);
			publishEt.requestFocus();
		}
		CommonDeviceUtil.showIme(NeighborMomentDetailAct.this);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		MobclickAgent.onEvent(this, umengEvent.longpress_comment);
		if (position - 2 < 0) {
			return false;
		}
		final NeighborMomentReply item = getmAdapter().getItem(position - 2);

		// Here a true getIsShowReport selects delete, while for the topic in
		// showReportyOrDelDialog a true isShowReport selects report.
		if (!item.getIsShowReport()) {
			MobclickAgent.onEvent(this, umengEvent.click_expose_confirm);
		}
		CommonDeviceUtil.hideIme(this);
		alert(null,
				"是否举报该" + ((item.getIsShowReport()) ? "删除" : "举报") + "?",
				"取消",
				(item.getIsShowReport()) ? "删除" : "举报", new IDialogListener() {

					@Override
					public void onPositiveClick() {
					}

					// The action runs from onNegativeClick, while onPositiveClick does nothing.
					// Type "1" marks a reply; isTheme false keeps the screen open and removes the
					// row.
					@Override
					public void onNegativeClick() {
						if (item.getIsShowReport()) {
							MobclickAgent.onEvent(NeighborMomentDetailAct.this,
									umengEvent.click_zuohuapinglun);
						} else {
							MobclickAgent.onEvent(NeighborMomentDetailAct.this,
									umengEvent.click_expose_comment);
						}
						requestForDelOrReport(item.getReplyId(), "1",
								!item.getIsShowReport(), false);
					}
				});

		CommonDeviceUtil.hideIme(this);
		return true;
	}

	@Override
	public void onReload() {
		super.onReload();
		CommonDeviceUtil.hideIme(this);
		// A reload fetches the header again, because an error in it hides the content.
		requestForDetailHeadInfo();
	}

	@Override
	public void showError() {
		super.showError();
		// Hides the more button while the error state is shown.
		if (null != abMoreBtn) {
			abMoreBtn.setVisibility(View.GONE);
		}
	}

	/**
	 * isReprot picks a report, sent with type ("1" reply, "0" topic), or a delete with isTheme
	 * passed on. Each success sets the static flags read by DynamicMessageAct and
	 * UserThemeActivity, and a delete of the topic itself also records the deletion and closes the
	 * screen.
	 */
	private void requestForDelOrReport(final String replyId, String type,
			boolean isReprot, final boolean isTheme) {
		if (isReprot) {
			NeighborMomentClient.setReportCard(this, type, replyId,
					new JsonHttpResponseListener<BaseServerResp>(
							BaseServerResp.class) {

						@Override
						protected void onPreProcessSuccess(
								BaseServerResp jsonObject) {
							CommonToastUtil.show("举报成功");
							DynamicMessageAct.isDynamicMessageAct = true;
							UserThemeActivity.isNeedUserThemeActRefresh = true;
						}

						protected void onPreProcessFailure(
								BaseServerResp jsonObject) {
							super.onPreProcessFailure(jsonObject);
							CommonToastUtil.show(jsonObject.getDetail());
						};

						@Override
						public void onFailure(String url, int statusCode,
								Header[] headers, byte[] responseBody, Throwable error) {
							CommonToastUtil.show("举报失败");
						}
					});
		} else {
			NeighborMomentClient.reqDelMySelfReply(this, replyId,
					new JsonHttpResponseListener<BaseServerResp>(
							BaseServerResp.class) {

						@Override
						protected void onPreProcessSuccess(
								BaseServerResp jsonObject) {
							CommonToastUtil.show("删除成功");
							if (!isTheme) {
								// Removes rows from the adapter whose reply id matches, then
								// refreshes the list and lowers the shared comment counter by one.
								for (int i = 0; i < getmAdapter()
										.getData().size(); i++) {
									if (getmAdapter()
											.getData()
											.get(i)
											.getReplyId()
											.equals(replyId)) {
										getmAdapter()
												.getData()
												.remove(i);
									}
								}
								getmAdapter().notifyDataSetChanged();
								MomentChangeRecord
										.setCommentCount(MomentChangeRecord
												.getCommentCount() - 1);
							} else {
								MomentChangeRecord.setDelete(true);
								finish();
							}
							UserThemeActivity.isNeedUserThemeActRefresh = true;
							DynamicMessageAct.isDynamicMessageAct = true;
						}

						protected void onPreProcessFailure(
								BaseServerResp jsonObject) {
							super.onPreProcessFailure(jsonObject);
							CommonToastUtil.show(jsonObject.getDetail());
						};

						@Override
						public void onFailure(String url, int statusCode,
								Header[] headers, byte[] responseBody, Throwable error) {
							CommonToastUtil.show("删除失败");
						}
					} , isTheme);
		}
	}

	private void showReportyOrDelDialog() {
		// A true isShowReport gives the report title and message, otherwise delete. Confirming
		// calls the shared request with the topic id, type "0" and isTheme true.
		alert(neighborMoment.isShowReport() ? "举报" : "删除",
				neighborMoment.isShowReport() ? "确认举报?" : "确定删除主题？", "取消",
				"确定", new IDialogListener() {

					@Override
					public void onPositiveClick() {
					}

					@Override
					public void onNegativeClick() {
						MobclickAgent.onEvent(NeighborMomentDetailAct.this,
								"click_expose");
						requestForDelOrReport(neighborMoment.getTopicId(), "0",
								neighborMoment.isShowReport(), true);
					}
				});
	}

	/**
	 * flag chooses between replacing the list and appending a page. isNeedScrollToBottom is only
	 * set after a send, when the full list was fetched.
	 */
	private class ListHttpCallBack
			extends
			JsonHttpResponseListener<com.belvitra.hwcommunity.app.module.neighborcircle.bean.NeighborMomentReplyResp> {

		private boolean flag;
		private boolean isNeedScrollToBottom;

		public ListHttpCallBack(
				Class<com.belvitra.hwcommunity.app.module.neighborcircle.bean.NeighborMomentReplyResp> resultType,
				boolean flag, boolean isNeedScrollToBottom) {
			super(resultType);
			this.flag = flag;
			this.isNeedScrollToBottom = isNeedScrollToBottom;
		}

		@Override
		protected void onPreProcessSuccess(NeighborMomentReplyResp jsonObject) {
			// A response without data or content changes nothing, but onFinish still stops the
			// loading indicators.
			if (isDataNotEmpty(jsonObject)
					&& jsonObject.getData().getContent() != null) {
				if (flag) {
					refresh(jsonObject);
				} else {
					load(jsonObject.getData().getContent());
				}
				if (isNeedScrollToBottom) {
					// After a send the list jumps to its last row, and since every reply was
					// fetched, no more pages are loaded.
					try {
						getmPullToRefreshEndlessListView()
								.getRefreshableView()
								.setSelection(
										getmPullToRefreshEndlessListView()
												.getRefreshableView()
												.getCount() - 1);
						getmPullToRefreshEndlessListView()
								.getRefreshableView().allLoadingComplete();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

		@Override
		public void onFailure(String url, int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			// Rolls back the page index taken by getListData, so the next scroll requests the same
			// page again. Refreshes are left as they are.
			if (!flag && listIndex > 0) {
				listIndex--;
			}
		}

		@Override
		public void onFinish() {
			super.onFinish();
			// Runs on success or failure so the pull and endless-loading indicators never stay on.
			getmPullToRefreshEndlessListView().onRefreshComplete();
			getmPullToRefreshEndlessListView().getRefreshableView()
					.loadingCompleted();
		}
	}

	private void refresh(
			NeighborMomentReplyResp jsonObject) {
		// A page shorter than KaoLaHttpClient.LISTSIZE ends paging; a full page re-enables it for
		// the next scroll.
		if (jsonObject.getData().getContent().size() < KaoLaHttpClient.LISTSIZE) {
			getmPullToRefreshEndlessListView().getRefreshableView()
					.allLoadingComplete();
		} else {
			getmPullToRefreshEndlessListView().getRefreshableView()
					.resetAllLoadingComplete();
		}
		getmAdapter().refresh(jsonObject.getData().getContent());
	}

	@SuppressWarnings("deprecation")
	public void setEditTextStr(String name, String atUserId) {
		if (publishEt != null) {
			currentAtName = "回复" + name + " ";
			publishEt.setText(currentAtName);
			publishEt.setTag(atUserId);
			CharSequence text = publishEt.getText();
			if (text instanceof Spannable) {
				Spannable spanText = (Spannable) text;
				Selection.setSelection(spanText, text.length());
			}
			publishEt.setFocusable(true); // 获取焦点
			publishEt.setFocusableInTouchMode(true);
			publishEt.requestFocus();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds an always-visible action item whose custom layout becomes abMoreBtn. If the topic
		// is already loaded, it gets the same visibility rule as in requestForDetailHeadInfo.
		MenuItem mItemtag = menu.add(0, 1, 0, "添加");
		MenuItemCompat.setActionView(mItemtag, R.layout.ab_img_item);
		mItemtag.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		LinearLayout publishbtn = (LinearLayout) mItemtag.getActionView()
				.findViewById(R.id.ab_img_item_Lin);
		abMoreBtn = publishbtn;
		if (null != neighborMoment) {
			abMoreBtn.setVisibility(neighborMoment.isPropertyCreater() ? View.GONE
					: (neighborMoment.isCanShowReportOrDel()) ? View.VISIBLE
							: View.GONE);
		}
		ImageView view = (ImageView) publishbtn
				.findViewById(R.id.ab_img_item_iv);
		view.setImageResource(R.drawable.abc_ic_menu_moreoverflow_mtrl_alpha);
		// Pads the icon by 12 dp on each side, using a one-dp dimension resource times 12.
		view.setPadding(
				(int) (getResources().getDimension(R.dimen.one_dp) * 12),
				0,
				(int) (getResources().getDimension(R.dimen.one_dp) * 12),
				0);
		mPopupMenu = new PopupMenu(this, publishbtn);
		mPopupMenu.inflate(R.menu.menu_common_group);
		item = mPopupMenu.getMenu().findItem(R.id.menu_common_group_item);
		// The title is picked only when the menu opens, from the current topic, and nothing
		// happens before the topic loads.
		publishbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (null != neighborMoment) {
					MobclickAgent.onEvent(NeighborMomentDetailAct.this,
							umengEvent.click_dotdotdot);
					if (neighborMoment.isShowReport()) {
						MobclickAgent.onEvent(NeighborMomentDetailAct.this,
								umengEvent.click_expose);
						item.setTitle("举报");
					} else {
						item.setTitle("删除");
					}
					mPopupMenu.show();
				}
			}
		});
		mPopupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem arg0) {
				// The menu item leads to the confirm dialog only once the topic has loaded.
				if (neighborMoment == null) {
					return false;
				} else {
					showReportyOrDelDialog();
					return true;
				}
			}
		});
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses any popup still held in PopupWindowManager's static field when this screen is
		// destroyed.
		if (PopupWindowManager.mPopupWindow != null) {
			PopupWindowManager.mPopupWindow.dismiss();
		}
	}
}
