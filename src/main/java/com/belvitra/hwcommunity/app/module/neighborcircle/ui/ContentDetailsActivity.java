/*
 * Shows one neighbor-circle post in full. A ContentDetailsTopViewNm header sits above a paged
 * comment list, built from CommentListSwipeAdapter wrapped in CommonEndlessAdapter, and a bottom
 * box posts new comments that may start with an "@name " reply prefix. Requests go out through
 * ContentDetailsClient. Each reply comes back to onSuccess or onFailure, which tell requests apart
 * by comparing apiUrl with the URL kept when the request was sent. The adapter reports count and
 * praise changes through callBackHandler, and the shared infoIsChange flag decides whether
 * finish() returns an "infoChange" result with fresh counts to the opening screen.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.MenuItemCompat;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.melvefen.http.AsyncHttpResponseHandler;
import com.daimajia.swipe.util.Attributes;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.AppConstant;
import com.belvitra.hwcommunity.common.utils.ApplicationUtils;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonDeviceUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.utils.LogUtil;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.app.module.neighborcircle.adapter.CommentListSwipeAdapter;
import com.belvitra.hwcommunity.app.module.neighborcircle.adapter.NeighborCircleHelper;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.Channel;
import com.belvitra.hwcommunity.app.module.neighborcircle.http.NeighborhoodClient;
import com.belvitra.hwcommunity.app.module.neighborcircle.view.ContentDetailsTopViewNm;
import com.belvitra.hwcommunity.app.reqclient.ContentDetailsClient;
import com.belvitra.hwcommunity.app.reqdatamode.BaseObj;
import com.belvitra.hwcommunity.app.reqdatamode.ContentCommentObj;
import com.belvitra.hwcommunity.app.reqdatamode.ContentDetailsTitleObj;
import com.belvitra.hwcommunity.app.reqdatamode.PublishRespObj;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.app.user.UserHelper;
import com.belvitra.hwcommunity.app.widget.EndLessTools.CommonEndlessAdapter;
import com.belvitra.hwcommunity.common.apibase.BaseTextResponserHandle;
import com.belvitra.hwcommunity.common.apibase.ITextResponseListener;
import com.belvitra.hwcommunity.common.widget.DialogManager;
import com.umeng.analytics.MobclickAgent;

import eu.inmite.android.lib.dialogs.ISimpleDialogListener;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Serves as its own HTTP text listener (through btrh), focus listener, endless-list pager and
 * Handler callback, so all four event paths end in methods of this activity.
 */
public class ContentDetailsActivity extends BaseActionBarActivity implements ITextResponseListener, View.OnFocusChangeListener, CommonEndlessAdapter.ILoadNextListener , Handler.Callback {
	private ListView commentListView;
	private CommentListSwipeAdapter contentAdapter;
	private BaseTextResponserHandle btrh;
	private EditText edtPublishEdt;
	private Button btnSubmit;
	private Dialog progressDialog;
	/**
	 * cardId comes from the "cardId" extra. isAnonymous comes from "isAnonymous" and becomes "0"
	 * when that extra is missing or empty.
	 */
	private String cardId,isAnonymous;
	/**
	 * Holds the URL returned when the comment request was sent. onSuccess compares against it to
	 * route the reply to doPublishResponse.
	 */
	private String publishCommentUrl;
	//是否由我的动态图标进入的
	private boolean isFromChannel = false;
	//是否可以评论,如果不可以则隐藏评论
	private boolean canBeComment = true;
	private ContentDetailsTopViewNm ccTopView;
	private View commentContainerView;
	/**
	 * True makes the popup button say report and run the report dialog. False makes it say delete
	 * and run the delete dialog.
	 */
	private boolean isReprot = false; //判断是举报或删除的报
	
	/**
	 * Message codes handled in handleMessage and sent by CommentListSwipeAdapter through
	 * callBackHandler.
	 */
	public static final int HANDLE_WHAT_SET_REPLYCOUNT = 417; //设置评论数量
	public static final int HANDLE_WHAT_PRAISE_REFRESH = 418; //赞更新后通知列表刷新
	
	
	/**
	 * URL returned by setReportCard, compared in onSuccess to recognize the report reply.
	 */
	private String reportCard;
	/**
	 * Set by setIsShowReport and cleared by setShowMenu. The "more" menu item is added only while
	 * this is true and canBeComment is true.
	 */
	boolean isReqOk = false;
	private Handler callBackHandler;  // 回调函数的handler
	String currentAtName = null;

	
	/**
	 * Recursion guard: calling setText inside afterTextChanged fires the watcher again. Flipping
	 * this before setText makes the nested call only flip it back instead of restyling again.
	 */
	boolean isSetTextColor = true;
	/**
	 * True once the prefix has been restyled, so that deleting the prefix later replaces the
	 * styled text with a plain copy.
	 */
	boolean haveClearColor = false;
	TextWatcher edtTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			//现在只写了@的时候
			if(!TextUtils.isEmpty(currentAtName)){
				String text=s.toString();
			    String atName=currentAtName.trim();
			    LogUtil.d("shejian", "["+text+"] ["+atName+"]");
			    // Equality with the trimmed name means the user deleted everything after the name,
			    // including the space. For "@Tom " the text is then exactly "@Tom".
			    if(text.equals(atName)){
			    	haveClearColor=true;
			    	if(isSetTextColor){
			    		isSetTextColor=false;
				    	// The range 0 to length-1 covers the name without its trailing space: for
				    	// "@Tom " that is characters 0 to 4, "@Tom". The same range is then
				    	// selected so the next keystroke replaces the whole name.
				    	SpannableStringBuilder reColorText=CommentListSwipeAdapter.reGreenColor(edtPublishEdt.getText().toString(), 0,currentAtName.length()-1);
						edtPublishEdt.setText(reColorText);
						Selection.setSelection(edtPublishEdt.getEditableText(), 0, currentAtName.length()-1);
			    	}else{
			    		isSetTextColor=true;
			    	}
			    }else{
			    	//重新染色，所有
			    	if(isSetTextColor){
			    		LogUtil.d("shejian", "光标的位置："+edtPublishEdt.getSelectionStart()+"-"+currentAtName.length());
			    		// Restyles only while the text still starts with the name and the cursor
			    		// sits right after it, at index 4 for "@Tom ".
			    		if(s.toString().startsWith(currentAtName.trim()) && edtPublishEdt.getSelectionStart()==(currentAtName.length()-1)){
			    			isSetTextColor=false;
			    			SpannableStringBuilder reColorText=CommentListSwipeAdapter.reGreenColor(edtPublishEdt.getText().toString(), 0,currentAtName.length()-1);
							edtPublishEdt.setText(reColorText);
							Selection.setSelection(edtPublishEdt.getEditableText(), 0, currentAtName.length()-1);
							haveClearColor=true;
						}
			    		LogUtil.d("shejian", "已经不进来了");
			    	}else{
			    		isSetTextColor=true;
			    	}
			    	
			    }
			    LogUtil.d("shejian", "判断是否要清理掉颜色："+(!s.toString().contains(currentAtName.trim())));
			    LogUtil.d("shejian", "判断是否已经清理掉颜色："+haveClearColor);
			    // Once the name no longer appears anywhere in the text, the reply target is
			    // dropped. Any text typed afterwards is sent as a plain comment.
			    if(!s.toString().contains(currentAtName.trim())){
			    	currentAtName=null;
			    	if(haveClearColor){
				    	
			    		// Replaces the styled text with a plain string and puts the cursor at the
			    		// end. The nested watcher call returns at once because currentAtName is
			    		// already null.
			    		edtPublishEdt.setText(s.toString());
			    		Selection.setSelection(edtPublishEdt.getEditableText(), edtPublishEdt.getText().toString().length());
			
			    		LogUtil.d("shejian", "选择文本:"+edtPublishEdt.getText().toString() +"/");
			    		LogUtil.d("shejian", "选择到:"+edtPublishEdt.getText().toString().length());
				    	haveClearColor=false;
				    	
			    	}
			    }
			    
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_content_details);
		btrh = new BaseTextResponserHandle(this);
		callBackHandler = new Handler(this);  // 回调函数的handler
		// These extras are read before initView, because initView uses canBeComment to show or
		// hide the comment bar.
		isFromChannel = getIntent().getBooleanExtra("isFromChannel",false);
		canBeComment = getIntent().getBooleanExtra("canBeComment",true);
		iniView();
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// NOTICE_REFRESH_FLAG is a static shared with NeighborMomentActivity. Clearing it after
		// the reload means one change triggers only one refresh, and RESULT_OK tells the caller to
		// refresh too.
		if (NeighborMomentActivity.NOTICE_REFRESH_FLAG) {// 在别的页面发生了更改，邻里圈要刷新
			showLoadingView();
			reloadAllData();
			setResult(Activity.RESULT_OK);
			NeighborMomentActivity.NOTICE_REFRESH_FLAG = false;
		}
	}
	
	public boolean getIsFromChannel(){
		return isFromChannel;
	}
	
	public String getContentDetailUserId(){
		if(ccTopView!=null && ccTopView.getContentDetailsInfo()!=null){
			return ccTopView.getContentDetailsInfo().getUserId();
		}
		return null;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// supportInvalidateOptionsMenu rebuilds the menu, so this check runs again whenever
		// isReqOk changes.
		if (isReqOk&&canBeComment) {
			MenuItem mItemtag = menu.add(Menu.NONE, 1, Menu.NONE, "更多");
			MenuItemCompat.setActionView(mItemtag, R.layout.ab_more_item);
			mItemtag.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			View morebtn = mItemtag.getActionView().findViewById(R.id.morebtn);
			// The click goes to onClick under R.id.morebtn, which opens the report/delete popup.
			morebtn.setOnClickListener(this);
		}

		return super.onCreateOptionsMenu(menu);
	}
	/**
	 * 如果不是自己发的贴子，则显示举报，否是显示删除
	 * @param isReprot
	 */
	public void setIsShowReport(boolean isReprot) {
		this.isReprot = isReprot;
		isReqOk = true;
		// Forces onCreateOptionsMenu to run again so the "more" item appears.
		supportInvalidateOptionsMenu();
	}
	
	public void setShowMenu(boolean isShowMenu){
		isReqOk = false;
		supportInvalidateOptionsMenu();
	}

	private PopupWindow mUndoPopup;
	private void showMenuPopup(View v) {
		int eightDp = getResources().getDimensionPixelOffset(R.dimen.eight_dp);
		View popview = View.inflate(this, R.layout.menu_store, null);
		Button rlbutton = (Button) popview.findViewById(R.id.rlbutton);
		if (isReprot) {
			rlbutton.setText("举报");
		} else {
			rlbutton.setText("删除");
		}
		rlbutton.setOnClickListener(this);
		// The popup width is 23 units of eight_dp. If eightDp were 16 px, the width would be 368
		// px and the vertical offset -(8+16) = -24 px, which pulls the popup up over its anchor by
		// one and a half units.
		mUndoPopup = new PopupWindow(popview, 23 * eightDp, ViewGroup.LayoutParams.WRAP_CONTENT);
		mUndoPopup.setFocusable(true);
		mUndoPopup.setOutsideTouchable(true);
		// PopupWindow needs a background drawable for outside touches and the back key to dismiss
		// it.
		mUndoPopup.setBackgroundDrawable(new BitmapDrawable());
		mUndoPopup.showAsDropDown(v, 0, -(eightDp / 2 + eightDp));
	}
	
	@Override
	public void reload() {
		showLoadingView();
		reloadAllData();
		super.reload();
	}

	public void filterReLoad(String filtKeyWord) {
		contentAdapter.filterReloadPage(filtKeyWord);

	}
	// 选中相关的item会添加@xx名字到edittext中
	public void setEditTextStr(String name, String atUserId) {
		MobclickAgent.onEvent(this, "click_pinglunliebiaodianduidian");
		if (edtPublishEdt != null) {
			// The text is replaced by just the prefix, which also fires the TextWatcher. The
			// cursor is then moved to the end so typing continues after the name.
			currentAtName = "@" + name + " ";
			String s = currentAtName;
			edtPublishEdt.setText(s);

			// The tag stores the target user id. On submit it is read back and sent only if the
			// text still starts with the prefix.
			edtPublishEdt.setTag(atUserId);
			// 控制光标位置
			CharSequence text = edtPublishEdt.getText();
			if (text instanceof Spannable) {
				Spannable spanText = (Spannable) text;
				Selection.setSelection(spanText, text.length());
			}

			edtPublishEdt.setFocusable(true);
			edtPublishEdt.setFocusableInTouchMode(true);
			edtPublishEdt.requestFocus();
		}

	}

	private void initView() {
		commentContainerView = findViewById(R.id.rl_bottom);
		// Users who cannot comment get no input bar at all.
		if(!canBeComment){
			commentContainerView.setVisibility(View.GONE);
		}else{
			commentContainerView.setVisibility(View.VISIBLE);
		}
		findViewById(R.id.tv_fail).setOnLongClickListener(new ApplicationUtils.HideTestLogListener(this));
		commentListView = (ListView)findViewById(R.id.listview);
		commentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				LogUtil.d("shejian", "ClickPosition:"+ position);
				// Position 0 is the header view added by addHeaderView, so adapter items start at
				// position 1 and are read with position-1. Rows whose view type is -1 are ignored.
				if((position!=0 && contentAdapter.getCount()!=0) && contentAdapter.getItemViewType(position) != -1 ){
					ContentCommentObj.CommentLists comment =  contentAdapter.getItem(position-1);
					String nickName_str = comment.getNickName();
					// Tapping someone else's comment fills in a reply prefix. Tapping one's own
					// comment only focuses the box.
					if(!UserCache.getUser().getUserid().equals(comment.getUserId())){
						if(TextUtils.isEmpty(nickName_str)  || nickName_str.length()<1){
							// An empty nickname is addressed as "物业" so the prefix is never just
							// "@ ".
							nickName_str="物业";
						}
						setEditTextStr(nickName_str,comment.getUserId());
					}else{
						//自己就不显示，不过要聚焦在文本输入框中
						edtPublishEdt.setFocusable(true);
						edtPublishEdt.setFocusableInTouchMode(true);
						edtPublishEdt.requestFocus();
					}
					// The keyboard opens in both cases so the user can type at once.
					CommonDeviceUtil.showIme(ContentDetailsActivity.this);
				}
			}
		});
		commentListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				LogUtil.d("shejian", "LongPosition:"+ position);
				// Same header offset and view-type check as the tap handler. Returning true
				// consumes the long press, so no tap follows the copy.
				if((position!=0 && contentAdapter.getCount()!=0) && contentAdapter.getItemViewType(position) != -1 ){
					ContentCommentObj.CommentLists comment =  contentAdapter.getItem(position-1);
					MobclickAgent.onEvent(ContentDetailsActivity.this, "longpress_comment");
					MobclickAgent.onEvent(ContentDetailsActivity.this, "click_copy");
					ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); 
					// The comment body is copied with leading and trailing whitespace trimmed.
					cmb.setText(comment.getContent().trim());
					CommonToastUtil.showLong("复制成功");
					return true;
				}
				return false;
			}
			
		});
		edtPublishEdt = (EditText)findViewById(R.id.edt_publish_review);
		
		edtPublishEdt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 现在只写了@的时候
				if (currentAtName != null) {
					// The cursor is on or inside the name when its index is at most length-1, for
					// example 0 to 4 for "@Tom ".
					if (edtPublishEdt.getSelectionStart() <= (currentAtName .length() - 1)){
						SpannableStringBuilder reColorText = CommentListSwipeAdapter.reGreenColor(edtPublishEdt .getText().toString(), 0, currentAtName.length() - 1);
						edtPublishEdt.setText(reColorText);
						Spannable content = edtPublishEdt.getText();
						// When the text is only the prefix with its space, the whole text is
						// selected, 0 to 5 for "@Tom ". Otherwise only the name without the space
						// is selected.
						if(content.length()==currentAtName.length()){  //字符全选中
							Selection.setSelection(content, 0, currentAtName.length()); 	
						}else{
							Selection.setSelection(content, 0, currentAtName.length() - 1); // 选择到指定位置
						}
						haveClearColor = true;
					}else{
						// A tap after the name drops the styling by setting a plain copy of the
						// text, then restores the cursor index that setText would otherwise reset.
						int sele = edtPublishEdt.getSelectionStart();
						String content=edtPublishEdt.getText().toString();  // 先清理了颜色的东西
						edtPublishEdt.setText(content);
						Spannable spanText = edtPublishEdt.getText();
						Selection.setSelection(spanText, sele);
					}
				}

			}
		});
		edtPublishEdt.setOnFocusChangeListener(this);
		edtPublishEdt.addTextChangedListener(edtTextWatcher);
		btnSubmit = (Button)findViewById(R.id.btn_submit);
		
		btnSubmit.setOnClickListener(this);
		
		ab.setTitle("动态详情");
		cardId = getIntent().getStringExtra("cardId");
		isAnonymous = getIntent().getStringExtra("isAnonymous");
		if(TextUtils.isEmpty(isAnonymous)){
			isAnonymous="0";
		}
		// The header loads the post itself. It gets canBeComment so it can match the
		// comment-disabled state.
		ccTopView = new ContentDetailsTopViewNm(this, cardId,isAnonymous,canBeComment);
		commentListView.addHeaderView(ccTopView);
		contentAdapter = new CommentListSwipeAdapter(this, cardId,callBackHandler);
		contentAdapter.setMode(Attributes.Mode.Single);
		// The endless wrapper calls endlessLoadNextPage when the list end is reached. The inner
		// adapter is given the wrapper so it can report when paging is done.
		CommonEndlessAdapter commentListEndlessAdapter = new CommonEndlessAdapter(this, contentAdapter, this);
		commentListView.setAdapter(commentListEndlessAdapter);
		contentAdapter.setEndLessListener(commentListEndlessAdapter);
		boolean isReply = getIntent().getBooleanExtra("isReply", false);
		//点击回复进详情的时候，直接打开键盘
		if(isReply){
			edtPublishEdt.requestFocus();
		}
	}

	public void setListEmptyProxyShow(boolean isShow){
		ccTopView.setListEmptyProxyShow(isShow);	
	}
	
	public EditText getEdtPublishEdt(){
		return edtPublishEdt;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.morebtn:
			showMenuPopup(v);
			break;
		case R.id.btn_submit:
			MobclickAgent.onEvent(this, "click_send_comment");
			// The comment is posted only when checkAccessPermission returns false. A true result
			// returns at once.
			if(!UserHelper.checkAccessPermission(this)){
				if(canBeComment){
					// Whitespace-only text is rejected before any request is made.
					if(TextUtils.isEmpty(edtPublishEdt.getText().toString().trim())){
						CommonToastUtil.showLong("写点内容再发吧~");
						return;
					}
					String contextStr = edtPublishEdt.getText().toString();
					String atUserId = edtPublishEdt.getTag()+"";
					ContentDetailsTitleObj.ContentDetailsTitle contentDetails = ccTopView.getContentDetailsInfo();
					// The @ target is kept only while the text still starts with the trimmed
					// prefix. If the user edited the name away, atUserId is set to null and the
					// comment goes out unaddressed.
					if(currentAtName != null && contextStr.startsWith(currentAtName.trim())){
						if(contextStr.trim().length()==currentAtName.trim().length()){
							//只有@名字没有内容时不发送
							CommonToastUtil.showLong("写点内容再发吧~");
							return;
						}
						// The prefix is cut before sending. "@Tom hi" starts with the full "@Tom "
						// and becomes "hi". "@Tomhi" only matches the trimmed "@Tom" and also
						// becomes "hi".
						contextStr = contextStr.substring(contextStr.startsWith(currentAtName) ? currentAtName.length() : currentAtName.trim().length(),contextStr.length());
					}else{
						atUserId=null;
					}
					CommonDeviceUtil.hideIme(this);
					// The loading dialog is dismissed in onSuccess or onFailure, whichever one the
					// reply reaches.
					progressDialog = DialogManager.showLoadingDialog(ContentDetailsActivity.this, false);
					// The post author and channel come from the details the header loaded, so the
					// header request must have finished before a comment can be sent.
					publishCommentUrl = ContentDetailsClient.setPublishComment(this, btrh, cardId, contextStr,atUserId, contentDetails.getUserId(),contentDetails.getChannelId());
				}else{
					Toast.makeText(this, "由于您当前不处于该小区不能发表评论~", Toast.LENGTH_SHORT).show();
				}

			}else{
				return;
			}
			break;
		case R.id.rlbutton:
			if (mUndoPopup!=null) {
				mUndoPopup.dismiss();
			}
			
			// The popup is dismissed first so it does not stay above the confirm dialog.
			if (isReprot) {
				DialogManager.showSimpleDialog(this, "举报", "您确定要举报该卡片吗?", "确定", "取消",
						new ISimpleDialogListener() {

							@Override
							public void onPositiveButtonClicked(int requestCode) {
								MobclickAgent.onEvent(ContentDetailsActivity.this, "click_expose");
								reportCard = ContentDetailsClient.setReportCard(AppConstant.REPORT,ContentDetailsActivity.this, btrh,
										UserCache.getUser().getKey(), "0",cardId);
							}

							@Override
							public void onNegativeButtonClicked(int requestCode) {
							}

							@Override
							public void onNeutralButtonClicked(int requestCode) {
							}
						}, false);
			} else {
				DialogManager.showSimpleDialog(this, "删除", "确定删除主题？", "确定", "取消",
						new ISimpleDialogListener() {

							@Override
							public void onPositiveButtonClicked(int requestCode) {
								NeighborhoodClient.updateCardTag(ContentDetailsActivity.this,new AsyncHttpResponseHandler() {
											@Override
											public void onSuccess(
													String reqUrl,
													int statusCode,
													Header[] headers,
													byte[] responseBody) {
												try {
													// The delete call uses its own response handler, not
													// btrh, so its reply never reaches onSuccess. A
													// "status" of "1" is treated as success.
													String status = new JSONObject(new String(responseBody)).getString("status");
													if ("1".equals(status)) {
														CommonToastUtil.showShort("删除成功");
														// The "delcard" result carries the list position the
														// caller passed in, or 0 when none was given, so the
														// caller can remove that row.
														int postion = getIntent().getIntExtra("position", 0);
														Intent myIntent = new Intent();  
														myIntent.setAction("delcard");  
														myIntent.putExtra("position", postion);
														// infoIsChange is cleared so finish() below keeps
														// this result instead of an "infoChange" intent.
														infoIsChange = false;
														setResult(Activity.RESULT_OK,myIntent);  
														finish();
													}else{
														CommonToastUtil.showShort("删除失败");
													}
												} catch (Exception e) {
													e.printStackTrace();
												}
											}
											
											@Override
											public void onFailure(String reqUrl,
													int statusCode,
													Header[] headers,
													byte[] responseBody,
													Throwable error) {
												CommonToastUtil.showError();
											}
										}, cardId);
							}

							@Override
							public void onNegativeButtonClicked(int requestCode) {
							}

							@Override
							public void onNeutralButtonClicked(int requestCode) {
							}
						}, false);
			}

			break;
		default:
			break;
		}
		super.onClick(v);
	}

	@Override
	public void onSuccess(String apiUrl, int statusCode, String responseString) {
		if(progressDialog!=null){
			progressDialog.dismiss();
		}
		// The loading dialog is closed for every reply, and only replies that pass isResStrError
		// are routed. Other replies are ignored silently.
		if(!CommonCheckUtil.isResStrError(responseString)){
			if(apiUrl.equals(publishCommentUrl)){
				doPublishResponse(responseString);
			}else if(apiUrl.equals(reportCard)) {
				BaseObj baseObj = JSON.parseObject(responseString,	BaseObj.class);
				// A non-ok report reply is shown as already reported, whatever its detail says.
				if (baseObj.isOk()) {
					CommonToastUtil.showLong(baseObj.data);
				} else {
					CommonToastUtil.showLong("不能重复举报哦~");
				}
			}
		}
	}
	
	/**
	 * 表示是否改变了需要更新
	 */
	boolean infoIsChange = false;

	/**
	 * 评论成功做信息处理
	 * @param responseString
	 */
	private void doPublishResponse(String responseString) {
		PublishRespObj baseObj = JSON.parseObject(responseString,	PublishRespObj.class);
		if (baseObj.isOk()) {
			PublishRespObj.PublishResp publishResp = baseObj.getData();
			if(publishResp!=null){
				// A "status" of "1" here means the server refused the comment and returnInfo gives
				// the reason. Any other status is handled as a successful post.
				if("1".equals(publishResp.getStatus())){
					CommonToastUtil.showLong(publishResp.getReturnInfo());
				}else{
					// 评论成功了
					// 显示第一条
					commentListView.setItemChecked(1, true);
					commentListView.setSelection(1);
					
					//----评论成功后评论+1
					ccTopView.setMsgCount();
					//重新加载
					reloadAllData();
					
					// Clearing the box also fires the TextWatcher, and because the prefix is gone
					// it resets currentAtName to null.
					edtPublishEdt.setText("");
					infoIsChange=true;
				}
			}else{
				CommonToastUtil.showLong(baseObj.getDetail());	
			}
		}else{
			CommonToastUtil.showLong(baseObj.getDetail());	
		}
	}

	/**
	 * The comment pages and the header details are reloaded together so their counts stay in step.
	 */
	public void reloadAllData() {
		contentAdapter.reloadPage();
		ccTopView.reload();
	}

	@Override
	public void onFailure(String apiUrl, int statusCode, String responseString) {
		if(progressDialog!=null){
			progressDialog.dismiss();
		}
		CommonToastUtil.showError();
	}
	@Override
	protected void onPause() {
		//切出当前语音停止播放
		ccTopView.pauseCurrentAudio();
		super.onPause();
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(hasFocus){
			switch (v.getId()) {
			case R.id.edt_publish_review:
				MobclickAgent.onEvent(this, "get_focus_comment");
				break;
			default:
				break;
			}
		}
	}
	@Override
	public void endlessLoadNextPage() {
		// Called by CommonEndlessAdapter when the list end is reached, so the adapter fetches the
		// next comment page.
		contentAdapter.loadNextPage();
	}
	
	//设置新的话题
	Channel currentChannelName;
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//修改话题
		if(requestCode==NeighborCircleHelper.ADDCHANNEL_REQCODE&&resultCode==RESULT_OK && data!=null){
			// A topic change is only recorded here. It is reported to the caller by finish()
			// through "channelBean".
			currentChannelName = (Channel)data.getSerializableExtra("channelBean");	
			infoIsChange=true;
		}
	};
	
	public void setInfoIsChange(boolean infoIsChange){
		this.infoIsChange = infoIsChange;
	}
	
	public void finish(){
		// The flag is cleared before building the result so that a second call cannot send it
		// again. When the flag is false, any result already set, such as "delcard", is kept.
		if(infoIsChange)
		{
		   infoIsChange = false;
		   Intent myIntent = new Intent().setAction("infoChange");  
		   int postion = getIntent().getIntExtra("position", 0);
		   myIntent.putExtra("position", postion);
			// Reads the counts from the header's loaded details, so this path relies on those
			// details being present.
			myIntent.putExtra("PraiseCount", ccTopView.getContentDetailsInfo()
					.getPraiseCount());
			myIntent.putExtra("IsPraise", ccTopView.getContentDetailsInfo()
					.getIsPraise());
			myIntent.putExtra("ReplyCountStr", ccTopView.getContentDetailsInfo().getReplyCountStr());
		   //如果话题修改了
		   if(currentChannelName!=null){
			   myIntent.putExtra("channelBean", currentChannelName);
		   }
		   setResult(Activity.RESULT_OK,myIntent);
		}
		super.finish();
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		// The adapter sends the new count in the message bundle under "replyCount", and the header
		// shows it.
		case HANDLE_WHAT_SET_REPLYCOUNT: {
			String replyCount = msg.getData().getString("replyCount");
			ccTopView.setReplyCount(replyCount);
		}
			break;
		case HANDLE_WHAT_PRAISE_REFRESH: {
			// 列表页面有赞后刷新状态情况
			infoIsChange = true;
			ccTopView.reload();
		}
			break;
		}
		// Returning false lets the Handler run its own handleMessage as well. That does nothing
		// here because the Handler was created with only this callback.
		return false;
	}
	public Handler getmHandler() {
		return callBackHandler;
	}

}
