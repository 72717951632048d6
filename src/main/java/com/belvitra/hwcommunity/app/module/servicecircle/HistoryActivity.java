/*
 * Shows two paged lists on one screen, a general history list and the user's own participation
 * list, and switches between them with two tab-like text views that toggle which pull-to-refresh
 * container is visible. Each list has its own page counter, backing list, adapter and empty-state
 * ViewSwitcher. A pull-down resets its counter to zero and reloads, and reaching the end of a list
 * requests the next page. Both requests post the user key and a fixed source, then read the
 * response status: 0 shows the server's detail text in the empty view, and 1 adds the "content"
 * array found under "data". The history list loads in onCreate, while the join list loads on the
 * first tap of its tab, or in onResume when MyApplication.isHistoryJoinRefresh is set.
 */
package com.belvitra.hwcommunity.app.module.servicecircle;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melvefen.http.RequestParams;
import com.handmark.pulltorefresh.library.EndlessListview;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshEndlessListView;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.AppManager;
import com.belvitra.hwcommunity.app.MyApplication;
import com.belvitra.hwcommunity.app.module.servicecircle.adapter.HistoryAdapter;
import com.belvitra.hwcommunity.app.module.servicecircle.adapter.JoinAdapter;
import com.belvitra.hwcommunity.app.module.servicecircle.bean.HistoryBean;
import com.belvitra.hwcommunity.app.module.servicecircle.bean.ShowCutFinishHistoryList;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.HttpHandler;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.constants.OldUrlConstants;
import com.belvitra.hwcommunity.common.constants.ResponseConstants;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Holds this activity as the Context for adapters, date formatting and HTTP posts, including
	 * inside the anonymous listeners.
	 */
	private HistoryActivity instance;
	private Resources resources;
	private RelativeLayout rl_back,rl_history_pull,rl_join_pull;
	private TextView tv_history,tv_my_join,textStatus,textStatus2;
	private ImageView red_message;
	private ViewSwitcher empty_view,empty_view2;
	private PullToRefreshEndlessListView  historyPull,joinPull;
	private EndlessListview historyListView,joinListview;
	private HistoryAdapter historyAdapter;
	private JoinAdapter joinAdapter;
	private List<ShowCutFinishHistoryList> historyListData = new ArrayList<ShowCutFinishHistoryList>();
	private List<HistoryBean.HistoryContent > joinListData = new ArrayList<HistoryBean.HistoryContent	>();
	/**
	 * Zero-based page index sent with the next history request; reset to 0 by refresh or retry,
	 * and advanced only by setHistoryListData after a full page arrives.
	 */
	int pageNo = 0;
	/**
	 * Same role as pageNo, but for the join list; reset by refresh, retry and onResume, and
	 * advanced only by setJoinListData.
	 */
	int pageNo2 = 0;
	/**
	 * True until the join tab is first tapped, so the join list is fetched on that tap only; later
	 * taps just switch visibility.
	 */
	boolean isfrist = true;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_history);
        resources = getResources();

        initView();
        initListView();
        // Runs after initView and initListView because its callbacks write to empty_view,
        // textStatus, historyListView and historyPull.
        requestForHistoryList();
	}
	
	@Override
	protected void initToolbar() {
		hideToolBar();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, so a flag that is already set fetches the join
		// list before its tab is ever tapped. Clearing the flag afterwards makes each setting
		// trigger one reload only.
		if(MyApplication.isHistoryJoinRefresh){
			pageNo2 = 0;
			requestForMyJoin();
			MyApplication.isHistoryJoinRefresh = false;
		}
	}
	private void initView(){
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		red_message = (ImageView) findViewById(R.id.red_message);
		tv_history = (TextView) findViewById(R.id.tv_history);
		tv_my_join = (TextView) findViewById(R.id.tv_my_join);

		empty_view = (ViewSwitcher) findViewById(R.id.empty_view);
		empty_view2 = (ViewSwitcher) findViewById(R.id.empty_view2);
		rl_history_pull = (RelativeLayout) findViewById(R.id.rl_history_pull);
		rl_join_pull = (RelativeLayout) findViewById(R.id.rl_join_pull);
		textStatus = (TextView) empty_view.findViewById(R.id.common_emptyview_touchload_status);
		// Child 0 is shown while a request is pending; child 1 is shown with the status text when
		// a request fails, returns status 0 or returns an empty first page.
		empty_view.setDisplayedChild(0);
		// Tapping the empty view retries the history request (see the empty_view case in onClick).
		empty_view.setOnClickListener(this);
		ImageView iv_loading = (ImageView) empty_view.findViewById(R.id.common_emptyview_touchload_loading);
		// The cast requires the loading image's background to be an AnimationDrawable; any other
		// drawable throws ClassCastException during onCreate.
		AnimationDrawable animationDrawable = (AnimationDrawable) iv_loading
				.getBackground();
		animationDrawable.start();
		
		textStatus2 = (TextView) empty_view2.findViewById(R.id.common_emptyview_touchload_status);
		empty_view2.setDisplayedChild(0);
		empty_view2.setOnClickListener(this);
		ImageView iv_loading2 = (ImageView) empty_view2.findViewById(R.id.common_emptyview_touchload_loading);
		AnimationDrawable animationDrawable2 = (AnimationDrawable) iv_loading2
				.getBackground();
		animationDrawable2.start();
		
		rl_back.setOnClickListener(this);
		tv_history.setOnClickListener(this);
		tv_my_join.setOnClickListener(this);
	}

	
	private void initListView(){
		historyPull = (PullToRefreshEndlessListView) findViewById(R.id.history_pull);
		joinPull = (PullToRefreshEndlessListView) findViewById(R.id.join_pull);
		historyListView = historyPull.getRefreshableView();
		joinListview = joinPull.getRefreshableView();
		// The adapters receive the same list objects that the request handlers later clear and
		// extend, so those fields must not be reassigned or the adapters would show stale data.
		historyAdapter = new HistoryAdapter(instance,historyListData);
		historyListView.setAdapter(historyAdapter);
		joinAdapter = new JoinAdapter(instance,joinListData);
		joinListview.setAdapter(joinAdapter);
		initHistoryData();
		initJoinData();
	}
	private void initHistoryData(){
		// Fires when the user scrolls to the end of the list; it requests whatever page pageNo
		// already points to, since setHistoryListData advanced it after the last full page.
		historyListView.setLoadingListener(new EndlessListview.PullLoadingListViewListener() {
			@Override
			public void onLoading() {
				requestForHistoryList();
			}
		});
		historyPull.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<EndlessListview>() {
			@Override
			public void onRefresh(PullToRefreshBase<EndlessListview> refreshView) {
				// 下拉刷新操作
				String label = DateUtils.formatDateTime(instance,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				// 更新显示的label
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Going back to page 0 makes the success handler clear the old rows instead of
				// appending to them.
				pageNo=0;
				requestForHistoryList();
			}
		});
	}
	
	private void initJoinData(){
		joinListview.setLoadingListener(new EndlessListview.PullLoadingListViewListener() {
			@Override
			public void onLoading() {
				requestForMyJoin();
			}
		});
		joinPull.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<EndlessListview>() {
			@Override
			public void onRefresh(PullToRefreshBase<EndlessListview> refreshView) {
				// 下拉刷新操作
				String label = DateUtils.formatDateTime(instance,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
				// 更新显示的label
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				pageNo2 = 0;
				requestForMyJoin();
			}
		});

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			AppManager.getInstance().finishActivity(this);
			break;
		case R.id.tv_history:
			MobclickAgent.onEvent(this, "click_all history logs");
			chooseHistoryAndhideListView();
			break;
		case R.id.tv_my_join:
			MobclickAgent.onEvent(this, "click_my history logs");
			// Only the first tap loads the join list; the request runs before the tab switch, but
			// it is asynchronous, so the list fills in after it becomes visible.
			if(isfrist){
				requestForMyJoin();
				isfrist = false;
			}
			chooseMyjoinAndhideListView();
			break;
		// Retry from the history empty view: it forces the history container visible, shows the
		// loading child and reloads from page 0.
		case R.id.empty_view:
			rl_history_pull.setVisibility(View.VISIBLE);
			rl_join_pull.setVisibility(View.GONE);
			empty_view.setVisibility(View.VISIBLE);
			empty_view.setDisplayedChild(0);
			pageNo=0;
			requestForHistoryList();
			break;
		// Retry from the join empty view: it mirrors the history case but shows the join container
		// and resets pageNo2.
		case R.id.empty_view2:
			rl_history_pull.setVisibility(View.GONE);
			rl_join_pull.setVisibility(View.VISIBLE);
			empty_view2.setVisibility(View.VISIBLE);
			empty_view2.setDisplayedChild(0);
			pageNo2=0;
			requestForMyJoin();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Highlights the history tab and reverts the join tab to white text on its normal background,
	 * then swaps the visible containers.
	 */
	private void chooseHistoryAndhideListView(){
		tv_history.setTextColor(resources.getColor(R.color.selector_btn_green_radiu_color_normal));
		tv_my_join.setTextColor(resources.getColor(R.color.white));
		tv_history.setBackgroundResource(R.drawable.btn_left_corner_click);
		tv_my_join.setBackgroundResource(R.drawable.btn_right_corner_normal);
		rl_history_pull.setVisibility(View.VISIBLE);
		rl_join_pull.setVisibility(View.GONE);
	}
	
	/**
	 * Mirror of chooseHistoryAndhideListView, highlighting the join tab instead.
	 */
	private void chooseMyjoinAndhideListView(){
		tv_my_join.setTextColor(resources.getColor(R.color.selector_btn_green_radiu_color_normal));
		tv_history.setTextColor(resources.getColor(R.color.white));
		tv_history.setBackgroundResource(R.drawable.btn_left_corner_normal);
		tv_my_join.setBackgroundResource(R.drawable.btn_right_corner_click);
		rl_history_pull.setVisibility(View.GONE); 
		rl_join_pull.setVisibility(View.VISIBLE);
	}
	
	private void requestForHistoryList(){
		RequestParams requestParams = getRequestParams();
		requestParams.put("page", pageNo+"");
		requestParams.put("size", ResponseConstants.COMMON_LIST_PAGE_SIZE);
		KaoLaHttpClient.post(instance, OldUrlConstants.HISTORYLIST, requestParams, new HttpHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}
			@Override
			public void onSuccess(String responseString) {
				super.onSuccess(responseString);
				JSONObject parseObject = JSON.parseObject(responseString);
				Integer status = parseObject.getInteger("status");
				// The response must carry an integer status, because the switch unboxes it; any
				// status other than 0 or 1 changes nothing here.
				switch (status) {
				case 0:
	            	empty_view.setVisibility(View.VISIBLE);
	            	empty_view.setDisplayedChild(1);
	            	textStatus.setText(parseObject.getString("detail"));
					break;
				case 1:
					// Parse errors in "data" or "content" are caught and printed, which leaves the
					// list as it was.
					try {
						empty_view.setVisibility(View.GONE);
						JSONObject parseObject2 = JSON.parseObject(parseObject.getString("data"));
						List<ShowCutFinishHistoryList> hList = JSON.parseArray(parseObject2.getString("content"), ShowCutFinishHistoryList.class);
						// Clearing happens only for page 0, so a refresh replaces the rows while
						// later pages are appended.
						if(pageNo==0 && historyAdapter!=null){
							historyListData.clear();
						}
						if(hList.size()>0){
							setHistoryListData(hList);
						}else{
							// An empty first page shows the no-data text; an empty later page
							// stops further end-of-list loading and shows a toast instead.
							if(pageNo == 0){
								empty_view.setVisibility(View.VISIBLE);
								empty_view.setDisplayedChild(1);
								textStatus.setText("暂无数据");
							}else{
								historyListView.allLoadingComplete();
								CommonToastUtil.show("没有更多数据");
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				default:
					
					break;
				}
			}
			@Override
			public void onFinish() {
				super.onFinish();
				// Stops both the footer loading indicator and the pull-down header once this
				// request ends.
				historyListView.loadingCompleted();
				historyPull.onRefreshComplete();
			}
			@Override
			public void onFailure(String responseString) {
				super.onFailure(responseString);
				// Shows the retry text in the empty view; tapping it reruns the request through
				// onClick.
				empty_view.setVisibility(View.VISIBLE);
            	empty_view.setDisplayedChild(1);
            	textStatus.setText("网络不给力,点击重新加载");
			}
		});
	}
	
	/**
	 * Mirrors requestForHistoryList for the join list, except that status 0 and any unknown status
	 * both show the server's detail through setJoinRelaView.
	 */
	private void requestForMyJoin(){
		RequestParams requestParams = getRequestParams();
		requestParams.put("page", pageNo2+"");
		requestParams.put("size", ResponseConstants.COMMON_LIST_PAGE_SIZE);
		KaoLaHttpClient.post(instance, OldUrlConstants.MYJOINLIST, requestParams, new HttpHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}
			@Override
			public void onSuccess(String responseString) {
				super.onSuccess(responseString);
				JSONObject parseObject = JSON.parseObject(responseString);
				Integer status = parseObject.getInteger("status");
				switch (status) {
				case 0:
					setJoinRelaView(parseObject);
					break;
				case 1:
					try {
						empty_view2.setVisibility(View.GONE);
						JSONObject parseObject2 = JSON.parseObject(parseObject.getString("data"));
						List<HistoryBean.HistoryContent> hList = JSON.parseArray(parseObject2.getString("content"), HistoryBean.HistoryContent.class);
						// Page 0 replaces the join rows; later pages append to them.
						if(pageNo2==0 && joinAdapter!=null){
							joinListData.clear();
						}
						if(hList.size()>0){
							setJoinListData(hList);
						}else{
							if(pageNo2 == 0){
								empty_view2.setVisibility(View.VISIBLE);
								empty_view2.setDisplayedChild(1);
								textStatus2.setText("暂无数据");
							}else{
								joinListview.allLoadingComplete();
								CommonToastUtil.show("没有更多数据");
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;

				default:
					setJoinRelaView(parseObject);
					break;
				}
			}
			@Override
			public void onFinish() {
				super.onFinish();
				joinListview.loadingCompleted();
				joinPull.onRefreshComplete();
			}
			@Override
			public void onFailure(String responseString) {
				super.onFailure(responseString);
				empty_view2.setVisibility(View.VISIBLE);
				empty_view2.setDisplayedChild(1);
				textStatus2.setText("网络不给力，点击重新加载");
			}
		});
		
	}
	
	@Override
	public void onReload() {

	}
	
	/**
	 * Shows the response's "detail" string as the join list's status text, in place of the list.
	 */
	private void setJoinRelaView(JSONObject parseObject){
		empty_view2.setVisibility(View.VISIBLE);
		empty_view2.setDisplayedChild(1);
		textStatus2.setText(parseObject.getString("detail"));
	}
	
	/**
	 * Builds the parameters shared by both list requests; it requires a cached user, because
	 * getUser().getKey() is called without a check.
	 */
	private RequestParams getRequestParams(){
		RequestParams params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		params.put("source", "1");
		return params;
	}
	
	/**
	 * Appends a page and decides whether more pages exist. A page shorter than
	 * COMMON_LIST_PAGE_SIZE ends loading and leaves pageNo as it is. For example, if the size were
	 * 10, receiving 10 rows re-enables loading and moves pageNo from 0 to 1, while receiving 7
	 * rows stops further requests. A null list is ignored.
	 */
	private void setHistoryListData(List<ShowCutFinishHistoryList> dataList){
		if(dataList != null){
			historyListData.addAll(dataList);
			historyAdapter.notifyDataSetChanged();
			if(dataList.size()<ResponseConstants.COMMON_LIST_PAGE_SIZE){
				historyListView.allLoadingComplete();
			}else{
				historyListView.resetAllLoadingComplete();
				pageNo++;
			}
		}
	}
	
	/**
	 * Same paging rule as setHistoryListData, applied to pageNo2 and joinListview; here the
	 * adapter is notified after the loading state has been updated.
	 */
	private void setJoinListData(List<HistoryBean.HistoryContent> dataList){
		if(dataList != null){
			joinListData.addAll(dataList);
			if(dataList.size()<ResponseConstants.COMMON_LIST_PAGE_SIZE){
				joinListview.allLoadingComplete();;
			}else{
				joinListview.resetAllLoadingComplete();
				pageNo2++;
			}
			joinAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When a child activity returns RESULT_OK, this screen also returns RESULT_OK and closes,
		// passing the result up to its caller; other result codes are ignored.
		if(resultCode == RESULT_OK){
			setResult(RESULT_OK);
			finish();
		}
	}
	
}
