/*
 * Lets the user find a channel by keyword or create one named after the typed text, starting from
 * a list of hot channels. onCreate builds the views and requests the hot list. Typed text is
 * debounced by 500 ms through handler, which either runs a search or falls back to the hot list
 * when the text is empty. Each request's URL is kept in a field, and onSuccess and onFailure route
 * a response by comparing apiUrl with those fields, so only the latest search, hot-list or create
 * request is acted on. A successful create returns the new Channel to the caller as extra
 * "channelBean" and closes the activity.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.alibaba.fastjson.JSONObject;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.utils.LogUtil;
import com.belvitra.hwcommunity.app.module.neighborcircle.adapter.ChannelSearchAdapter;
import com.belvitra.hwcommunity.app.module.neighborcircle.adapter.RecommedChannelAdapter;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.Channel;
import com.belvitra.hwcommunity.app.reqclient.ChannelClient;
import com.belvitra.hwcommunity.app.reqdatamode.ChannelObj;
import com.belvitra.hwcommunity.app.reqdatamode.GreateChannelObj;
import com.belvitra.hwcommunity.common.apibase.BaseTextResponserHandle;
import com.belvitra.hwcommunity.common.apibase.ITextResponseListener;
import com.belvitra.hwcommunity.common.widget.DialogManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 搜索或者创建话题
 */
public class SeachAndGreateChannelActivity extends Activity implements View.OnClickListener, TextWatcher, ITextResponseListener, View.OnFocusChangeListener {
    public static int ADD_TOPIC = 1;
    public static int FIND_CHANNEL = 2;
    private String intentAction;
	private EditText et_search_query;
	private ListView search_list;
	private ImageView iv_clear;
	private ChannelSearchAdapter adapter;
	private BaseTextResponserHandle btrh;
	private ViewSwitcher empty_view,hot_empty_view;
	private View in_empty_channel;
	/**
	 * Request URLs from ChannelClient, kept to tell the responses apart in onSuccess and
	 * onFailure; each stays empty until the first request of its kind.
	 */
	private String getKeywordsUrl = "";
	private ArrayList<Channel> searchList = new ArrayList<Channel>();
	private String greateChannelUrl = "";
	private Dialog dialog;
	private View ll_content;
	/**
	 * Static, so it outlives this instance and is shared by all of them; it is set only when the
	 * intent action is "add", and otherwise keeps whatever an earlier "add" launch stored.
	 */
	private static String topicId;
	private ListView listview_recommed;
	private RecommedChannelAdapter recommedChannelAdapter;
	private String getHotChannel = "";
	private ArrayList<Channel> recommedChannelList = new ArrayList<Channel>();
	private LayoutInflater mInflater;
	/**推荐的页面**/
	private View ll_recommed;
	private TextView text_status;

	/**
	 * 返回topicid 
	 * @return
	 */
	public static String getTopicId() {
		return topicId;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_andgreate_channel);
		initView();
	}
	
	private void initView() {
		btrh = new BaseTextResponserHandle(this);
		mInflater = LayoutInflater.from(this);
		ll_recommed = findViewById(R.id.ll_recommed);
		ll_recommed.setVisibility(View.GONE);
		listview_recommed = (ListView)findViewById(R.id.listview_recommed);
		
		View cancel = findViewById(R.id.cancel);
		cancel.setOnClickListener(this);
		et_search_query = (EditText) findViewById(R.id.et_search_query);
		et_search_query.setOnFocusChangeListener(this);
		et_search_query.addTextChangedListener(this);
		search_list = (ListView) findViewById(R.id.search_list);
		in_empty_channel = findViewById(R.id.in_empty_channel);
		ll_content = findViewById(R.id.ll_content);
		// intentAction is still null here; the adapter that is actually attached to
		// listview_recommed is built in initRecommedChannel, after intentAction has been read.
		recommedChannelAdapter = new RecommedChannelAdapter(recommedChannelList, this, intentAction);
		intentAction = getIntent().getAction();
        // The action picks the search adapter's mode: "add", "seach", or the activity name for any
        // other action, including none.
        if ("add".equals(getIntent().getAction())) {
            topicId = getIntent().getStringExtra("topicId");
			adapter = new ChannelSearchAdapter(searchList, this, "add");
		}else if ("seach".equals(getIntent().getAction())) {
			adapter = new ChannelSearchAdapter(searchList, this, "seach");
		}
        else {
        	adapter = new ChannelSearchAdapter(searchList, this, "SeachAndGreateChannelActivity");
        }
		search_list.setAdapter(adapter);
		empty_view = (ViewSwitcher) findViewById(R.id.empty_view);
		// Each ViewSwitcher shows a running loading animation as child 0 and a status text as
		// child 1; responses switch to child 1 for an error or empty message, and tapping the
		// switcher retries.
		ImageView iv_loading = (ImageView) empty_view.findViewById(R.id.iv_loading);
		AnimationDrawable animationDrawable = (AnimationDrawable) iv_loading.getBackground();
		animationDrawable.start();
		TextView text = (TextView) empty_view.findViewById(R.id.text_status);
		text.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.reload, 0, 0);
		// Registered as the list's empty view and then hidden; the search responses set its
		// visibility themselves.
		search_list.setEmptyView(empty_view);
		empty_view.setVisibility(View.GONE);
		empty_view.setOnClickListener(this);
		
		//热门话题空View
		hot_empty_view = (ViewSwitcher) findViewById(R.id.hot_empty_view);
		ImageView hot_iv_loading = (ImageView) hot_empty_view.findViewById(R.id.iv_loading);
		AnimationDrawable hot_animationDrawable = (AnimationDrawable) hot_iv_loading.getBackground();
		hot_animationDrawable.start();
		listview_recommed.setEmptyView(hot_empty_view);
		hot_empty_view.setOnClickListener(this);
		text_status = (TextView) hot_empty_view.findViewById(R.id.text_status);
		Button create_area_text = (Button) findViewById(R.id.create_area_text);
		create_area_text.setOnClickListener(this);
		iv_clear = (ImageView) findViewById(R.id.iv_clear);
		iv_clear.setOnClickListener(this);
		iv_clear.setVisibility(View.INVISIBLE);
		
		initRecommed();
	}

	/**
	 * Shows the loading child and requests the hot channels; also serves as the retry when
	 * hot_empty_view is tapped.
	 */
	private void initRecommed() {
		hot_empty_view.setVisibility(View.VISIBLE);
		hot_empty_view.setDisplayedChild(0);
		getHotChannel = ChannelClient.getChannelHot(this, btrh);
	}

	/**
	 * Builds a fresh adapter over recommedChannelList on each call. With an empty list only the
	 * ListView is hidden, and ll_recommed keeps its current visibility, so it stays GONE until the
	 * first non-empty hot result.
	 */
	private void initRecommedChannel() {
		recommedChannelAdapter = new RecommedChannelAdapter(recommedChannelList, this, intentAction);
		if (recommedChannelList.size() > 0) {
			ll_recommed.setVisibility(View.VISIBLE);
			listview_recommed.setVisibility(View.VISIBLE);
			listview_recommed.setAdapter(recommedChannelAdapter);
		}else {
			listview_recommed.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.empty_view:
			//重新联想加载
			httpForHint(keywords);
			break;
		case R.id.create_area_text:
		    //创建话题
		    dialog = DialogManager.showLoadingDialog(this, false);
		    greateChannelUrl = ChannelClient.greateChannel(this, btrh, keywords);
			MobclickAgent.onEvent(this, "click_chuangjianpingdaochuangjian");//搜索创建话题
			break;
		case R.id.cancel:
			//取消或者关闭
			finish();
			break;
		case R.id.iv_clear:
			// Clearing the field fires afterTextChanged, so the debounced empty text brings the
			// hot list back.
			keywords = "";
			et_search_query.setText("");
			MobclickAgent.onEvent(SeachAndGreateChannelActivity.this, "click_quxiaoshousuo");
			break;
		case R.id.hot_empty_view:
			initRecommed();
			break;
		default:
			break;
		}
	}
	/**关键字**/
	private String keywords = "";
	/**
	 * Runs on the main thread 500 ms after the last edit, with the trimmed text. An empty value
	 * hides the search list, its empty view and the not-found view, then shows the already loaded
	 * hot channels again without a new request.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			keywords = (String) msg.obj;
			LogUtil.d("test", "现在的关键字是" + keywords);
			if (!CommonCheckUtil.isEmpty(keywords)) {
				httpForHint(keywords);
			}else {
				search_list.setVisibility(View.GONE);
				empty_view.setVisibility(View.GONE);
				in_empty_channel.setVisibility(View.GONE);
				initRecommedChannel();
			}
		};
	};
	@Override
	public void afterTextChanged(Editable s) {
		if (s.toString().length()>0) {
			iv_clear.setVisibility(View.VISIBLE);
		}else {
			iv_clear.setVisibility(View.INVISIBLE);
		}
		// Dropping the pending message restarts the 500 ms wait on every edit: typing "abc"
		// quickly sends one search for "abc", not three.
		handler.removeCallbacksAndMessages(null);
		Message m = handler.obtainMessage();
		m.obj = CommonCheckUtil.trim(s.toString());
		handler.sendMessageDelayed(m, 500);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	
	/**
	 * Uses the keywords field rather than its parameter; both callers pass that same field value.
	 * The new URL replaces getKeywordsUrl, so a reply to an earlier search with a different URL is
	 * ignored.
	 */
	private void httpForHint(String keyWord) {
		hot_empty_view.setVisibility(View.GONE);
		getKeywordsUrl = ChannelClient.searchChannel(this, btrh, keywords, "100");
	}

	@Override
	public void onSuccess(String apiUrl, int statusCode, String responseString) {
		// Any response closes the loading dialog, even one for a search or the hot list; an error
		// response string stops here with no other change.
		if (dialog != null){
			dialog.dismiss();
		}
		if (CommonCheckUtil.isResStrError(responseString)) {
			return;
		}
        if (apiUrl.equals(greateChannelUrl)) {
        	LogUtil.d("test", "创建话题成功" + responseString);
        	GreateChannelObj greateChannelObj = JSONObject.parseObject(responseString, GreateChannelObj.class);
        	if (greateChannelObj !=null) {
        		if (greateChannelObj.isOk()) {
        			GreateChannelObj.GreateChannelBean greateChannelBean = greateChannelObj.getGreateChannelData();
        			if (greateChannelBean != null) {
        				// The new channel goes back to the caller through setResult; the toast and
        				// the reset of keywords still run after finish() because the method
        				// continues until it returns.
        				Channel channelBean = new Channel(greateChannelBean.getChannelId(), greateChannelBean.getChannelName(), greateChannelBean.getChannelIcon());
    					setResult(RESULT_OK, new Intent().putExtra("channelBean", channelBean));
    					finish();
    					CommonToastUtil.showError("创建话题成功");
    					keywords = "";
    					return;
        			}else {
        				CommonToastUtil.showError("创建话题失败");
        				return;
					}
				}else {
					CommonToastUtil.showError(greateChannelObj.getDetail());
					return;
				}
        	}else {
        		CommonToastUtil.showError(null);
				return;
			}
        }else if (apiUrl.equals(getHotChannel)) {
        	LogUtil.d("test", "获取热门话题" + responseString);
        	ChannelObj channelObj = JSONObject.parseObject(responseString, ChannelObj.class);
			if (channelObj != null) {
				if (channelObj.isOk()) {
					ArrayList<Channel> tempList = channelObj.getContentData();
					// A non-empty hot list replaces the previous one, and an empty one shows child
					// 1 with a no-hot-channels message. A failed status shows a reload message, so
					// tapping the switcher calls initRecommed again.
					if (tempList != null && tempList.size() > 0) {
						recommedChannelList.clear();
						recommedChannelList.addAll(tempList);
						initRecommedChannel();
					}else {
						hot_empty_view.setDisplayedChild(1);
						text_status.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.area_cry, 0, 0);
						text_status.setText("暂无热门话题");
					}
				}else {
					hot_empty_view.setDisplayedChild(1);
					text_status.setText("热门话题加载失败  重新加载");
					text_status.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.reload, 0, 0);
					CommonToastUtil.showError(channelObj.getDetail());
				}
			}else {
				hot_empty_view.setDisplayedChild(1);
				text_status.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.reload, 0, 0);
				text_status.setText("热门话题加载失败  重新加载");
				CommonToastUtil.showError();
			}
		}else if (apiUrl.equals(getKeywordsUrl)) {
			ChannelObj channelObj = JSONObject.parseObject(responseString, ChannelObj.class);
			if (channelObj != null) {
				if (channelObj.isOk()) {
					ArrayList<Channel> tempList = channelObj.getContentData();
					// When there are results, the hot section is hidden and the search list is
					// filled. With no results, in_empty_channel shows the keyword in its text. A
					// failed status shows the search empty view's reload child, which calls
					// httpForHint on tap.
					if (tempList != null && tempList.size() > 0) {
						ll_recommed.setVisibility(View.GONE);
						search_list.setVisibility(View.VISIBLE);
						in_empty_channel.setVisibility(View.GONE);
						searchList.clear();
						searchList.addAll(tempList);
						LogUtil.d("test", "搜索到了数据" + searchList.size());
						adapter.notifyDataSetChanged();
					}else{
						LogUtil.d("test", "没有搜索到数据");
						searchList.clear();
						ll_recommed.setVisibility(View.GONE);
						empty_view.setVisibility(View.GONE);
						in_empty_channel.setVisibility(View.VISIBLE);
						search_list.setVisibility(View.GONE);
						TextView tView = (TextView) in_empty_channel.findViewById(R.id.search_emptytxtview);
						tView.setText("未找到“" + keywords + "”话题");
					}
				}else {
					empty_view.setVisibility(View.VISIBLE);
					empty_view.setDisplayedChild(1);
					CommonToastUtil.showError(channelObj.getDetail());
				}
			}else {
				empty_view.setVisibility(View.VISIBLE);
				empty_view.setDisplayedChild(1);
				CommonToastUtil.showError(null);
			}
		}
	}


	/**
	 * Every failure shows a toast and dismisses the dialog. A failed create changes nothing else
	 * on screen, while search and hot-list failures switch to their reload state.
	 */
	@Override
	public void onFailure(String apiUrl, int statusCode, String responseString) {
		if (dialog != null) {
			dialog.dismiss();
		}
		CommonToastUtil.showError();
		if (apiUrl.equals(getKeywordsUrl)) {
			empty_view.setVisibility(View.VISIBLE);
			empty_view.setDisplayedChild(1);
		}
		if (apiUrl.equals(getHotChannel)) {
			hot_empty_view.setDisplayedChild(1);
			text_status.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.reload, 0, 0);
			text_status.setText("热门话题加载失败  重新加载");
		}
	}

	/**
	 * Only gaining focus in the search box is reported to analytics.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v == et_search_query && hasFocus) {
			MobclickAgent.onEvent(SeachAndGreateChannelActivity.this, "click_pingdaoshurukuang");
		}
	}
	
}
