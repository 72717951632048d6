/*
 * Shows promotion totals plus two paged lists, promotion records and daily statistics, and
 * switches between the lists with two tab buttons. initView wires the views, sends the totals
 * request and sets the record list refreshing; the daily list is first requested when its tab is
 * first opened. Each PromotionClient call returns a URL that is kept in a field, and onSuccess and
 * onFailure match the incoming apiUrl against those fields to route the response. Paging uses
 * pageNo and pageNo2 together with footer rows whose tag (null, 1 loadable, 2 loading, -1
 * finished) stops the scroll listeners from starting duplicate or useless loads.
 */
package com.belvitra.hwcommunity.app.module.promotion;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonStringUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.utils.LogUtil;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.app.module.promotion.adapter.PromotionDailyAdapter;
import com.belvitra.hwcommunity.app.module.promotion.adapter.PromotionRecordAdapter;
import com.belvitra.hwcommunity.app.reqclient.PromotionClient;
import com.belvitra.hwcommunity.app.reqdatamode.PromotionDailyObj;
import com.belvitra.hwcommunity.app.reqdatamode.PromotionRecordObj;
import com.belvitra.hwcommunity.app.reqdatamode.TotalPromotionObj;
import com.belvitra.hwcommunity.common.apibase.BaseTextResponserHandle;
import com.belvitra.hwcommunity.common.apibase.ITextResponseListener;
import com.belvitra.hwcommunity.common.imageloader.UniversalImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;

/**
 * 
 * 推广记录
 * 
 */
public class RecordPromotionActivity extends BaseActionBarActivity implements ITextResponseListener,View.OnClickListener{
	/**
	 * Record list; its inner ListView carries a header view and a load-more footer, so its item
	 * count is always two more than the records.
	 */
	private PullToRefreshListView mPullRefreshListView;
	/**
	 * Daily statistics list; its inner ListView carries only a load-more footer.
	 */
	private PullToRefreshListView mPullRefreshListView2;
	private PromotionRecordAdapter promotionRecordAdapter;
	private PromotionDailyAdapter promotionDailyAdapter;
	
	/**
	 * Child 0 is the loading animation and child 1 is the status text; requests switch to 0 and
	 * responses switch to 1.
	 */
	private ViewSwitcher emptyView;
	private TextView textStatus;
	private ViewSwitcher emptyView2;
	private TextView textStatus2;
	
	private TextView tv_commission;
	private Button bt_daily,bt_record;
	private ListView daliyListView,recordListView;
	
	private LayoutInflater mInflater;
	private BaseTextResponserHandle btrh;
	
	/**
	 * Sent as the page parameter of the record request; reset to 0 by pull-down, and onSuccess
	 * clears the list when it is 0.
	 */
	int pageNo=0; //推广记录请求页面
	int pageNo2=0;//每日统计记录请求页面 
	/**
	 * Each URL field holds what the latest request returned and is the only key used to tell
	 * responses apart.
	 */
	private String getTotalUrl = null;
	private String getRecordListUrl = null; 
	private String getDailyListUrl = null;
	
	
	
	private ArrayList<PromotionRecordObj.RecordeMode> recordList;
	private ArrayList<PromotionDailyObj.DailyMode> dailyList;
	
	private TextView start_number,scan_number,regist_number;
	
	
	
	private RelativeLayout loadMoreView,loadMoreView2;
	private TextView textView1;
	private TextView textView2;
	private ProgressBar progressBar1;
	private ProgressBar progressBar2;
	/**
	 * Recomputed on every scroll as totalItemCount >= 10, a count that includes header and footer
	 * rows, so 8 records plus the 2 extra rows already count as over a page.
	 */
	private boolean over_1_page_flag;//数据超过1页标识
	
	/**
	 * Stays true until the daily tab is first clicked, so the daily list is fetched once on first
	 * view; later loads come from pull-down, scrolling or the empty view.
	 */
	private boolean isget = true;//标示每日统计是否尚未首次请求
	private boolean over_1_page_flag2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_promotion_records);
		
		initView();
	}
	/**
	 * The base class gets the click first; the two empty views act as retry buttons and the two
	 * tab buttons swap which list is visible.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.empty_view:
			httpForRecord();
			break;
		case R.id.empty_view2:
			httpForDaily();
			break;
		case R.id.bt_record:
			bt_record.setTextColor(getResources().getColor(R.color.storage_text_select_color));
			bt_daily.setTextColor(getResources().getColor(R.color.btn_green_light_color_normal));
			bt_record.setBackgroundResource(R.drawable.title_left_checked);
			bt_daily.setBackgroundResource(R.drawable.title_right_unchecked);
			mPullRefreshListView2.setVisibility(View.GONE);
			mPullRefreshListView.setVisibility(View.VISIBLE);
			break;
		case R.id.bt_daily:
			bt_record.setTextColor(getResources().getColor(R.color.btn_green_light_color_normal));
			bt_daily.setTextColor(getResources().getColor(R.color.storage_text_select_color));
			bt_daily.setBackgroundResource(R.drawable.title_right_checked);
			bt_record.setBackgroundResource(R.drawable.title_left_unchecked);
			mPullRefreshListView.setVisibility(View.GONE);
			mPullRefreshListView2.setVisibility(View.VISIBLE);
			// Only the first switch to the daily tab triggers a request; later switches just show
			// the data already loaded.
			if (isget) {
				isget = false;
				httpForDaily();
			}
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * 初始化View
	 */
	public void initView(){
		// Every PromotionClient call gets this handler, so all results come back to onSuccess or
		// onFailure on this activity.
		btrh = new  BaseTextResponserHandle(this);
		mInflater = LayoutInflater.from(this);
		
		scan_number = (TextView) findViewById(R.id.scan_number);
		start_number = (TextView) findViewById(R.id.start_number);
		regist_number = (TextView) findViewById(R.id.regist_number);
		
		// The totals request goes out at once; its returned URL is what onSuccess compares against
		// to fill the summary counters.
		getTotalUrl = PromotionClient.getToatal(this, btrh);
		bt_daily = (Button) findViewById(R.id.bt_daily);
		bt_daily.setOnClickListener(this);
		bt_record = (Button) findViewById(R.id.bt_record);
		bt_record.setOnClickListener(this);
		tv_commission = (TextView) findViewById(R.id.tv_commission);
		
		//初始化页码
		pageNo = 0;
		pageNo2 = 0;
		
		// Both empty views share the same layout ids, so each status text is looked up inside its
		// own switcher.
		emptyView = (ViewSwitcher) findViewById(R.id.empty_view);
		textStatus = (TextView) emptyView.findViewById(R.id.text_status);
		
		emptyView2 = (ViewSwitcher) findViewById(R.id.empty_view2);
		textStatus2 = (TextView) emptyView2.findViewById(R.id.text_status);
		emptyView2.setOnClickListener(this);
		emptyView.setOnClickListener(this);
		
		// The loading images are started here once and keep animating whenever child 0 of a
		// switcher is shown.
		ImageView iv_loading = (ImageView) emptyView.findViewById(R.id.iv_loading);
		AnimationDrawable animationDrawable = (AnimationDrawable) iv_loading.getBackground();
		animationDrawable.start();
		
		ImageView iv_loading2 = (ImageView) emptyView2.findViewById(R.id.iv_loading);
		AnimationDrawable animationDrawable2 = (AnimationDrawable) iv_loading2.getBackground();
		animationDrawable2.start();
		
		
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.record_listview);
		mPullRefreshListView.setVisibility(View.VISIBLE);
		mPullRefreshListView2 = (PullToRefreshListView) findViewById(R.id.daliy_listview);
		mPullRefreshListView2.setVisibility(View.GONE);
		// Pull-down resets pageNo to 0 so the response replaces the list instead of appending to
		// it.
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(
                		RecordPromotionActivity.this, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                pageNo = 0;
				httpForRecord();
            }
        }); 
		// Same as the record list but for the daily list and pageNo2.
		mPullRefreshListView2.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(
                		RecordPromotionActivity.this, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                pageNo2 = 0;
                httpForDaily();
            }
        });
		recordListView = mPullRefreshListView.getRefreshableView();
		recordListView.setEmptyView(emptyView);
		// The header is added before setAdapter in initData, the order older ListView versions
		// require for header and footer views.
		View topview = mInflater.inflate(R.layout.promotion_record_topview, null);
		recordListView.addHeaderView(topview);
		
		daliyListView = mPullRefreshListView2.getRefreshableView();
		daliyListView.setEmptyView(emptyView2);
		
		//设置推广记录数据加载更多页面
		initLoadingMore();
		//设置每日统计数据加载更多页面
		initLoadingMore2();
		
		// PauseOnScrollListener pauses image loading while scrolling and flinging and passes each
		// scroll event on to ListScorllListener.
		mPullRefreshListView.setOnScrollListener(//设置自动加载数据滑动监听
				new PauseOnScrollListener(
						UniversalImageLoader.getImageLoader(),
						true, true, new ListScorllListener()));
		
		mPullRefreshListView2.setOnScrollListener(//设置自动加载数据滑动监听
				new PauseOnScrollListener(
						UniversalImageLoader.getImageLoader(),
						true, true, new ListScorllListener2()));
		//初始化数据
		initData();
		initData2();
	}
	
	/**
	 * Builds the record adapter over recordList, which onSuccess later clears or appends to.
	 */
	private void initData(){
		recordList = new ArrayList<PromotionRecordObj.RecordeMode>();
		promotionRecordAdapter = new PromotionRecordAdapter(this,recordList);
		recordListView.setAdapter(promotionRecordAdapter);
		// Setting REFRESHING with scrolling is the only call in initView that can start the first
		// record request, since httpForRecord is not called directly at start.
		mPullRefreshListView.setState(PullToRefreshBase.State.REFRESHING, true);
	}
	
	/**
	 * Daily adapter is set up here but no request is sent until the daily tab is clicked.
	 */
	private void initData2(){
		dailyList = new ArrayList<PromotionDailyObj.DailyMode>();
		promotionDailyAdapter = new PromotionDailyAdapter(this,dailyList);
		daliyListView.setAdapter(promotionDailyAdapter);
	}
	
	/**
	 * Inflates the record footer and adds it before the adapter is set; the footer views are used
	 * unguarded later, so this must run before any scroll callback.
	 */
	private void initLoadingMore(){//第一个页面的加载更多那一行
		loadMoreView=(RelativeLayout) View.inflate(RecordPromotionActivity.this, R.layout.view_load_more, null);
		textView1=(TextView) loadMoreView.findViewById(R.id.tabtxtview);
		progressBar1=(ProgressBar) loadMoreView.findViewById(R.id.progressBar1);
		recordListView.addFooterView(loadMoreView);
	}
	
	private void initLoadingMore2(){//第二个页面的加载更多那一行
		loadMoreView2=(RelativeLayout) View.inflate(RecordPromotionActivity.this, R.layout.view_load_more, null);
		textView2=(TextView) loadMoreView2.findViewById(R.id.tabtxtview);
		progressBar2=(ProgressBar) loadMoreView2.findViewById(R.id.progressBar1);
		daliyListView.addFooterView(loadMoreView2);
	}
	
	 /**
     *获取推广记录数据 
     */
	public void httpForRecord(){
		// Shows the loading child and forces the record list visible, then asks for page pageNo
		// with a fixed page size of "10".
		if (emptyView != null) {
			emptyView.setDisplayedChild(0);
		}
		mPullRefreshListView.setVisibility(View.VISIBLE);
		mPullRefreshListView2.setVisibility(View.GONE);
		getRecordListUrl = PromotionClient.getRecordList(this, btrh, pageNo+"","10");
	};
	
	/**
	 * Same flow for the daily list, using pageNo2 and the daily URL field.
	 */
	public void httpForDaily(){
		if (emptyView2 != null) {
			emptyView2.setDisplayedChild(0);
		}
		mPullRefreshListView.setVisibility(View.GONE);
		mPullRefreshListView2.setVisibility(View.VISIBLE);
		getDailyListUrl = PromotionClient.getDailyList(this, btrh, pageNo2+"","10");
	}
	
	
	
	/**
	 * Tag 1 means a page can still be fetched; every setter here also hides the other list's
	 * footer.
	 */
	private void setLoadable(){//第一个页面的加载更多行可见，状态为可加载
		if (loadMoreView!=null) {
			loadMoreView.setVisibility(View.VISIBLE);
		}
		LogUtil.d("test", "1可加载");
		textView1.setText("");
		progressBar1.setVisibility(View.GONE);
		loadMoreView.setTag(1);
		
		if (loadMoreView2!=null) {
			loadMoreView2.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Tag 2 marks a fetch in progress; the scroll listener will not start another while it is set.
	 */
	private void setLoading(){//第一个页面的加载更多行可见且显示文字为 加载更多数据中...
		if (loadMoreView!=null) {
			loadMoreView.setVisibility(View.VISIBLE);
		}
		LogUtil.d("test", "1正在加载");
		textView1.setText("加载更多数据中...");
		progressBar1.setVisibility(View.VISIBLE);
		loadMoreView.setTag(2);
		if (loadMoreView2!=null) {
			loadMoreView2.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Tag -1 means no more pages; the footer is hidden and scrolling no longer triggers loads.
	 */
	private void setLoaded(){//第一个页面的加载更多行不可见
		if (loadMoreView!=null) {
			loadMoreView.setVisibility(View.GONE);
		}
		LogUtil.d("test", "1加载完毕");
		textView1.setText("");
		progressBar1.setVisibility(View.GONE);
		loadMoreView.setTag(-1);
		
		if (loadMoreView2!=null) {
			loadMoreView2.setVisibility(View.GONE);
		}
	}
	
	private void setLoadable2(){//第二个页面的加载更多行可见，状态为可加载
		if (loadMoreView2!=null) {
			loadMoreView2.setVisibility(View.VISIBLE);
		}
		LogUtil.d("test", "2可加载");
		textView2.setText("");
		progressBar2.setVisibility(View.GONE);
		loadMoreView2.setTag(1);
		
		if (loadMoreView!=null) {
			loadMoreView.setVisibility(View.GONE);
		}
	}
	
	private void setLoading2(){//第二个页面的加载更多行可见且显示文字为 加载更多数据中...
		if (loadMoreView2!=null) {
			loadMoreView2.setVisibility(View.VISIBLE);
		}
		LogUtil.d("test", "2正在加载");
		textView2.setText("加载更多数据中...");
		progressBar2.setVisibility(View.VISIBLE);
		loadMoreView2.setTag(2);
		
		if (loadMoreView!=null) {
			loadMoreView.setVisibility(View.GONE);
		}
	}
	
	private void setLoaded2(){//第二个页面的加载更多行不可见
		if (loadMoreView2!=null) {
			loadMoreView2.setVisibility(View.GONE);
		}
		LogUtil.d("test", "2加载完毕");
		textView2.setText("");
		progressBar2.setVisibility(View.GONE);
		loadMoreView2.setTag(-1);
		if (loadMoreView!=null) {
			loadMoreView.setVisibility(View.GONE);
		}
	}
	/**
	 * Drives automatic paging for the record list from scroll positions.
	 */
	class ListScorllListener implements AbsListView.OnScrollListener {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			over_1_page_flag = totalItemCount >= 10;
			// The first scroll callback finds no tag and picks the initial state; afterwards the
			// tag is never null, which makes the Integer casts below safe.
			if (loadMoreView.getTag() == null) {
				if (over_1_page_flag) {
					setLoadable();
				} else {
					setLoaded();
				}
			}
			// Fires when the last visible row reaches the end; e.g. 10 records plus header and
			// footer give 12 items, and first 3 with 9 visible gives 12 >= 12, so the next page is
			// requested.
			if (firstVisibleItem+visibleItemCount >= totalItemCount && over_1_page_flag && (Integer)loadMoreView.getTag() != 2 && (Integer)loadMoreView.getTag() != -1) {
				setLoading();
				LogUtil.d("test","1分页正在加载中");
				httpForRecord();
			}
		}
	}
	
	/**
	 * Same paging logic for the daily list, using its own footer, flag and page counter.
	 */
	class ListScorllListener2 implements AbsListView.OnScrollListener {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			over_1_page_flag2 = totalItemCount >= 10;
			if (loadMoreView2.getTag() == null) {
				if (over_1_page_flag2) {
					setLoadable2();
				} else {
					setLoaded2();
				}
			}
			// With no header, 10 daily rows plus the footer make 11 items, so the end is reached
			// when first plus visible reaches 11.
			if (firstVisibleItem + visibleItemCount >= totalItemCount
					&& over_1_page_flag2 && (Integer) loadMoreView2.getTag() != 2 && (Integer) loadMoreView2.getTag() != -1) {
				setLoading2();
				LogUtil.d("test", "2分页正在加载中");
				httpForDaily();
			}
		}
	}
	/**
	 * A failed response string resets whichever list it belongs to, then shows the retry text in
	 * both empty views whatever the request was.
	 */
	@Override
	public void onSuccess(String apiUrl, int statusCode, String responseString) {
		LogUtil.d("test", "得到的统计记录onSuccess");
		if (CommonCheckUtil.isResStrError(responseString)) {
			CommonToastUtil.showError(null);
			if (apiUrl.equals(getRecordListUrl)) {
				mPullRefreshListView.onRefreshComplete();
				// A footer left in the loading state goes back to loadable so a later scroll can
				// retry the same page.
				if (Integer.valueOf(2).equals(loadMoreView.getTag())) {
					setLoadable();
				}
			} else if (apiUrl.equals(getDailyListUrl)) {
				mPullRefreshListView2.onRefreshComplete();
				if (Integer.valueOf(2).equals(loadMoreView2.getTag())) {
					setLoadable2();
				}
			}
			if (emptyView!=null) {
				emptyView.setDisplayedChild(1);
				textStatus.setText("点击屏幕  重新加载");
			}
			if (emptyView2!=null) {
				emptyView2.setDisplayedChild(1);
				textStatus2.setText("点击屏幕  重新加载");
			}
		}else if (apiUrl.equals(getTotalUrl)) {
				// Totals fill the three counters and the commission, the last passed through
				// getTwoPoint before display.
				TotalPromotionObj totalPromotionObj = JSONObject.parseObject(responseString, TotalPromotionObj.class);
				if (totalPromotionObj != null) {
					if (totalPromotionObj.isOk()) {
						TotalPromotionObj.TotalMode totalMode = totalPromotionObj.getTotalModeData();
						if(totalMode != null){
							LogUtil.d("test", "得到的统计记录"+totalMode.toString());
							String scanNum = totalMode.getScan();
							scan_number.setText(scanNum);
							String startNum = totalMode.getActive();
							start_number.setText(startNum);
							String registNum = totalMode.getRegister();
							regist_number.setText(registNum);
							String comissionNum = totalMode.getCommission();
							tv_commission.setText(CommonStringUtil.getTwoPoint(comissionNum));
						}else {
							CommonToastUtil.showError(null);
						}
					}else {
						CommonToastUtil.showError(totalPromotionObj.getDetail());
					}
				}else {
					CommonToastUtil.showError(null);
				}
		}else if (apiUrl.equals(getRecordListUrl)) {
			// The refresh indicator is stopped before parsing so it ends even when parsing yields
			// no usable data.
			if (mPullRefreshListView != null) {
				mPullRefreshListView.onRefreshComplete();
			}
			PromotionRecordObj promotionRecordObj = JSONObject.parseObject(responseString, PromotionRecordObj.class);
			if (promotionRecordObj != null) {
				if (promotionRecordObj.isOk()) {
					LogUtil.d("test", "得到推广记录");
					ArrayList<PromotionRecordObj.RecordeMode> tempRecordeList = promotionRecordObj.getRecordeModeList();
					// Page 0 means a first load or pull-down, so old rows are dropped before the
					// new page is added.
					if (pageNo==0) {
						recordList.clear();
					}
					if (tempRecordeList.size() > 0) {
						recordList.addAll(tempRecordeList);
						promotionRecordAdapter.notifyDataSetChanged();
						// The check uses the whole list size; e.g. page 0 with 10 rows sets
						// loadable and pageNo 1, page 1 with 3 rows gives 13, still loadable with
						// pageNo 2, and only an empty page 2 ends paging.
						if (recordList.size() < 10) {
							LogUtil.d("test", "请求加载完毕");
							setLoaded();
						} else {
							LogUtil.d("test", "请求可加载");
							setLoadable();
							pageNo++;
						}
					} else {
						// An empty first page keeps the footer loadable, while an empty later page
						// marks paging finished; either way the empty view shows the no-data text.
						if (pageNo==0) {
							setLoadable();
						} else {
							setLoaded();
						}
						LogUtil.d("test", "请求可加载"+tempRecordeList.size());
						if (emptyView != null) {
							emptyView.setDisplayedChild(1);
							textStatus.setText("暂无数据");
						}
					}
				}else{
					// A parsed response that is not ok shows the retry text and the server's
					// detail message.
					emptyView.setDisplayedChild(1);
					textStatus.setText("点击屏幕  重新加载");
					CommonToastUtil.showError(promotionRecordObj.getDetail());
				}
			} else {
				emptyView.setDisplayedChild(1);
				textStatus.setText("点击屏幕  重新加载");
				CommonToastUtil.showError(null);
			}
		} else if(apiUrl.equals(getDailyListUrl)){
			if (mPullRefreshListView2 != null) {
				mPullRefreshListView2.onRefreshComplete();
			}
			PromotionDailyObj promotionDailyObj = JSONObject.parseObject(responseString,PromotionDailyObj.class);
			if (promotionDailyObj != null) {
				if (promotionDailyObj.isOk()) {
					// For the daily call a missing list is handled like an error and shows the
					// retry text.
					if (promotionDailyObj.getTotalModeData() != null) {
						LogUtil.d("test", "得到每日统计");
						ArrayList<PromotionDailyObj.DailyMode> tempdailyList = promotionDailyObj.getTotalModeData();
						// pageNo2 follows the same clear, append and advance rules as pageNo, with
						// the same cumulative size check against 10.
						if (pageNo2 == 0) {
							dailyList.clear();
						}
						if (tempdailyList.size() > 0) {
							dailyList.addAll(tempdailyList);
							promotionDailyAdapter.notifyDataSetChanged();
							if (dailyList.size() < 10) {
								setLoaded2();
							} else {
								setLoadable2();
								pageNo2++;
							}
						} else {
							// Same split as for records: an empty first page stays loadable, an
							// empty later page ends paging.
							if (pageNo2 == 0) {
								setLoadable2();
							} else {
								setLoaded2();
							}
							if(emptyView2 != null){
								emptyView2.setDisplayedChild(1);
								textStatus2.setText("暂无数据");
							}
						}
					} else {
						emptyView2.setDisplayedChild(1);
						textStatus2.setText("点击屏幕  重新加载");
						CommonToastUtil.showError(promotionDailyObj.getDetail());
					}
				}else {
					emptyView2.setDisplayedChild(1);
					textStatus2.setText("点击屏幕  重新加载");
					CommonToastUtil.showError(promotionDailyObj.getDetail());
				}
			} else {
				emptyView2.setDisplayedChild(1);
				textStatus2.setText("点击屏幕  重新加载");
				CommonToastUtil.showError(null);
			}

					}
		}
	

	/**
	 * A network failure stops the matching list's refresh indicator, shows retry text in that
	 * list's empty view only, and returns a loading footer to loadable.
	 */
	@Override
	public void onFailure(String apiUrl, int statusCode, String responseString) {
		LogUtil.d("test", "得到的统计记录onFailure");
		CommonToastUtil.showError();
		if (apiUrl.equals(getRecordListUrl)) {
			if (mPullRefreshListView != null) {
				mPullRefreshListView.onRefreshComplete();
			}
			if (emptyView != null) {
				emptyView.setDisplayedChild(1);
				textStatus.setText("点击屏幕 重新加载");
			}
			// Comparing Integer.valueOf(2) with the tag also handles a tag that is still null.
			if (Integer.valueOf(2).equals(loadMoreView.getTag())) {
				setLoadable();
			}
		}else if (apiUrl.equals(getDailyListUrl)) {
			if (mPullRefreshListView2 != null) {
				mPullRefreshListView2.onRefreshComplete();
			}
			if (emptyView2 != null) {
				emptyView2.setDisplayedChild(1);
				textStatus2.setText("点击屏幕 重新加载");
			}
			if (Integer.valueOf(2).equals(loadMoreView2.getTag())) {
				setLoadable2();
			}
		} else {
			LogUtil.d("test", "得到的统计记录失败");
		}
	}
	
	
}
