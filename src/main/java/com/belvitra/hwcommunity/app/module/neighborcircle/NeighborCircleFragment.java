/*
 * Shows two switchable panes. One is a pull-to-refresh content stream whose
 * NeighborCircleArrayAdapter is wrapped by a CommonEndlessAdapter and then a
 * SwingBottomInAnimationAdapter; the other is a channel pane with a header of up to three featured
 * channels above a ChannelAdapter list. Tapping ll_recemmed flips between the panes through
 * isChannel, and the first switch to the channel pane fetches channels through ChannelClient. The
 * reply comes back into onSuccess or onFailure via btrh and is matched against mainChannelUrl.
 * Stream rows post Messages to neighborCircleFragmentHandler, and handleMessage turns them into
 * screen launches whose results return through onActivityResult. onCreateView creates the handler,
 * btrh and every view, so it must run before any callback here.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.AppManager;
import com.belvitra.hwcommunity.app.MyApplication;
import com.belvitra.hwcommunity.app.common.AppConstant;
import com.belvitra.hwcommunity.app.common.AppPref;
import com.belvitra.hwcommunity.app.common.FullDialogCommon;
import com.belvitra.hwcommunity.app.common.util.ApplicationUtils;
import com.belvitra.hwcommunity.app.common.util.CommonCheckUtil;
import com.belvitra.hwcommunity.app.common.util.CommonDeviceUtil;
import com.belvitra.hwcommunity.app.common.util.CommonToastUtil;
import com.belvitra.hwcommunity.app.common.util.LogUtil;
import com.belvitra.hwcommunity.app.module.IFragmentAction;
import com.belvitra.hwcommunity.app.module.main.MainActivity;
import com.belvitra.hwcommunity.app.module.neighborcircle.adapter.ChannelAdapter;
import com.belvitra.hwcommunity.app.module.neighborcircle.adapter.NeighborCircleArrayAdapter;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.Channel;
import com.belvitra.hwcommunity.app.module.neighborcircle.ui.ChannelThemeActivity;
import com.belvitra.hwcommunity.app.module.neighborcircle.ui.ContentDetailsActivity;
import com.belvitra.hwcommunity.app.module.servicecircle.view.ShowPublishDialog;
import com.belvitra.hwcommunity.app.reqclient.ChannelClient;
import com.belvitra.hwcommunity.app.reqdatamode.ChannelObj;
import com.belvitra.hwcommunity.app.reqdatamode.NeighborStreamInfoObj;
import com.belvitra.hwcommunity.app.widget.CircularImage;
import com.belvitra.hwcommunity.app.widget.EndLessTools.CommonEndlessAdapter;
import com.belvitra.hwcommunity.common.apibase.BaseTextResponserHandle;
import com.belvitra.hwcommunity.common.apibase.ITextResponseListener;
import com.belvitra.hwcommunity.common.imageloader.ILoader;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;
import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 邻里圈的UI界面
 */
public class NeighborCircleFragment extends Fragment implements View.OnClickListener,
		ITextResponseListener, PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener, Handler.Callback,CommonEndlessAdapter.ILoadNextListener {
	/**
	 * Log tag used by the onActivityResult traces.
	 */
	private static final String TAG = "NeighborCircleFragment" ;
	/**
	 * The fragment argument representing the section number for a
	 * fragment.
	 */
	private static final String ARG_SECTION_NUMBER = "section_number";
	//发布内容的请求码
	public static final int REQUEST_PUBLISH_CONTENT = 1;

	/**
	 * Request code for ContentDetailsActivity; onActivityResult acts on it only together with
	 * RESULT_OK.
	 */
	public static final int REQ_DETAILS_CODE = 625;
	
	/**
	 * Message what for opening a channel from a stream card; arg1 is the adapter index of the card
	 * whose channel id and name are read.
	 */
	public static final int HANDLE_CODE_TOCHANNELTHEME = 783;

	/**
	 * Message what for opening a card's details; the message data carries "topicid" and arg1
	 * carries the list position.
	 */
	public static final int HANDLE_WHAT_CONTENTDETAILS = 795;
	
	/**
	 * Publish button; it is also the anchor whose screen position places the guide overlay in
	 * onShowInstruct2.
	 */
	private View sendInfoBtn;
	private ListView mainListView;
	private PullToRefreshListView indexMainList;
	//用来切换空页面和列表页面
	private ViewSwitcher emptySwitcher;
	//空数据的时候，下边加载数据的状态
	private View textStatus;
	/**
	 * Data adapter of the stream; the list shows it through two wrapping adapters, so list
	 * positions and adapter indexes can differ, which onActivityResult accounts for by subtracting
	 * one.
	 */
	private NeighborCircleArrayAdapter quListViewAdapter;
	/**
	 * Channel pane empty state: getChannel shows child 0 (the loading animation), and failure or
	 * an empty reply shows child 1 (the status text).
	 */
	private ViewSwitcher empty_view_channel;
	private TextView tv_empty_view_channel;
	public IFragmentAction iFragmentAction;
	/**
	 * Created in onCreateView with this fragment as listener and passed to ChannelClient, so
	 * channel replies land in onSuccess or onFailure.
	 */
	private BaseTextResponserHandle btrh ;
	private PullToRefreshListView channel_listview;
	private ChannelAdapter channelAdapter;
	/**
	 * Scratch copy of mainChannelList with its first three entries removed; it is rebuilt on each
	 * fill.
	 */
	private ArrayList<Channel> channelList = new ArrayList<Channel>();
	/**
	 * Backing list that channelAdapter was built with; it is changed in place and followed by
	 * notifyDataSetChanged, so the instance must not be replaced.
	 */
	private ArrayList<Channel> channelAdapterList = new ArrayList<Channel>();
	private ImageView tv_iv;
	/**
	 * True until the first switch to the channel pane, so that switch fetches automatically only
	 * once; later fetches come from pull-to-refresh or a tap on the empty view.
	 */
	private boolean isget = true;
	/**
	 * True means the next tap on ll_recemmed opens the channel pane; it is flipped after every
	 * tap.
	 */
	public boolean isChannel = true;
	//下边的推荐布局
	private View ll_recemmed;
	/**
	 * Container of the channel pane, animated in and out by onClick.
	 */
	private View in_channel;
	//推荐话题的布局
	private String mainChannelUrl = "";
	/**
	 * Channels from the last successful reply; the first three fill the header slots and any
	 * others feed the channel list.
	 */
	private ArrayList<Channel> mainChannelList = new ArrayList<Channel>() ;
	/**
	 * Icons of the three header slots, loaded as round images in initMainChannel.
	 */
	private CircularImage iv_one,iv_two,iv_three;
	private TextView tv_one,tv_two,tv_three;
	private View rl_one,rl_two,rl_three;
	/**
	 * Show the first character of each featured channel name.
	 */
	private TextView tv_center_one,tv_center_two, tv_center_three ;
	/**
	 * Receive a colour from channelAdapter only while they have no background.
	 */
	private TextView tv_lowest_one, tv_lowest_two,tv_lowest_three ;
	private ListView main_channel_listview ;
	/**
	 * Hint row in the header that zjsh hides.
	 */
	private View ll_tvmessage_resommed;
	/**
	 * handle用来传递消息的方法
	 */
	Handler neighborCircleFragmentHandler ;

	/**
	 * Builds the fragment with its section number stored in the arguments bundle, so the value
	 * survives re-creation by the framework.
	 */
	public static NeighborCircleFragment newInstance(int sectionNumber) {
		NeighborCircleFragment fragment = new NeighborCircleFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_SECTION_NUMBER, sectionNumber);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof IFragmentAction) {
			iFragmentAction = (IFragmentAction) activity;
		}
	}

	public NeighborCircleFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Root of the inflated layout, returned by onCreateView.
	 */
	View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		if (iFragmentAction != null) {
			iFragmentAction.isLogin();
		}

		// Static flag on the application object, reset every time this view is built.
		MyApplication.isHuaTi = false ;
		// Handler with this fragment as Callback, so messages posted by stream rows are handled by
		// handleMessage on the thread that built the view.
		neighborCircleFragmentHandler = new Handler(this);
		btrh = new BaseTextResponserHandle(this) ;
		rootView = inflater.inflate(R.layout.fragment_neighbor, container, false);
		sendInfoBtn = rootView.findViewById(R.id.send_info_btn);
		sendInfoBtn.setOnLongClickListener(new ApplicationUtils.HideTestLogListener(this
				.getActivity()));
		sendInfoBtn.setOnClickListener(this);
		in_channel = rootView.findViewById(R.id.in_channel);
		ll_recemmed = rootView.findViewById(R.id.ll_recemmed);
		ll_recemmed.setOnClickListener(this);
		tv_iv = (ImageView) rootView.findViewById(R.id.tv_iv);
		channelAdapter = new ChannelAdapter(channelAdapterList, getActivity());
		//包含探讨频道的列表
		channel_listview = (PullToRefreshListView) rootView
				.findViewById(R.id.channel_listview);
		// Channel pull-to-refresh stamps the current date and time as the last-updated label and
		// then re-requests channels; onSuccess or onFailure ends the refresh animation.
		channel_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getActivity().getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME|DateUtils.FORMAT_SHOW_DATE|DateUtils.FORMAT_ABBREV_ALL);
				// 更新时间
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				getChannel();
			}
		});
		main_channel_listview = channel_listview.getRefreshableView() ;
		empty_view_channel = (ViewSwitcher) rootView.findViewById(R.id.empty_view_channel);
		//监听点击加载
		empty_view_channel.setOnClickListener(this);
		main_channel_listview.setEmptyView(empty_view_channel);
		ImageView iv_loading_channel =(ImageView) empty_view_channel.findViewById(R.id.iv_loading);
		// The loading image's background is cast to AnimationDrawable, so the layout must give
		// iv_loading a frame-animation background or this cast throws.
		AnimationDrawable animationDrawable_channel = (AnimationDrawable) iv_loading_channel.getBackground();
		animationDrawable_channel.start();
		tv_empty_view_channel = (TextView) empty_view_channel.findViewById(R.id.text_status);
		channel_listview.setAdapter(channelAdapter);
		// 点击加载
		emptySwitcher = (ViewSwitcher) rootView.findViewById(R.id.empty_view);
		ImageView iv_loading =(ImageView) emptySwitcher.findViewById(R.id.iv_loading);
		AnimationDrawable animationDrawable = (AnimationDrawable) iv_loading.getBackground();
		animationDrawable.start();
		textStatus = (View) emptySwitcher.findViewById(R.id.text_status);
		textStatus.setOnClickListener(this);
		indexMainList = (PullToRefreshListView) rootView.findViewById(R.id.list_view);
		indexMainList.setEmptyView(emptySwitcher);
		indexMainList.setOnRefreshListener(this);
		//填充空的view
		View sdasd = new View(getActivity()) ;
		int oneDp = getResources().getDimensionPixelOffset(R.dimen.one_dp);
		sdasd.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 56 *oneDp));
		mainListView = indexMainList.getRefreshableView();
		mainListView.addFooterView(sdasd);
		indexMainList.setOnItemClickListener(this);
		// The row adapter gets the handler so that rows can post HANDLE_WHAT_CONTENTDETAILS,
		// HANDLE_CODE_TOCHANNELTHEME, 0 and 1 messages back to handleMessage.
		quListViewAdapter = new NeighborCircleArrayAdapter(getActivity(), neighborCircleFragmentHandler);
		quListViewAdapter.setPullRefreshListView(indexMainList);
		// The endless adapter calls back into endlessLoadNextPage on this fragment, and
		// setEndLessListener gives the row adapter a reference to that wrapper.
		CommonEndlessAdapter commonEndlessAdapter = new CommonEndlessAdapter(getActivity(), quListViewAdapter, this);
		quListViewAdapter.setEndLessListener(commonEndlessAdapter);
		SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(commonEndlessAdapter);
		// The list is attached to the animation adapter before its view animator is asked for; the
		// assert is only a debug check and does nothing when assertions are off.
		swingBottomInAnimationAdapter.setAbsListView(mainListView);
		assert swingBottomInAnimationAdapter.getViewAnimator() != null;
		// Rows start their swing-in animation after a 300 ms delay.
		swingBottomInAnimationAdapter.getViewAnimator().setInitialDelayMillis(300);
		indexMainList.setAdapter(swingBottomInAnimationAdapter);
		quListViewAdapter.setEmptyView(emptySwitcher);
		//推荐布局
		View topview = inflater.inflate(R.layout.fragment_channel_top_view, null);
		iv_one = (CircularImage) topview.findViewById(R.id.iv_one) ;
		iv_two = (CircularImage) topview.findViewById(R.id.iv_two) ;
		iv_three = (CircularImage) topview.findViewById(R.id.iv_three) ;
		rl_one = topview.findViewById(R.id.rl_one) ;
		rl_two = topview.findViewById(R.id.rl_two);
		rl_three = topview.findViewById(R.id.rl_three);
		tv_one = (TextView) topview.findViewById(R.id.tv_one) ;
		tv_two = (TextView) topview.findViewById(R.id.tv_two) ;
		tv_three = (TextView) topview.findViewById(R.id.tv_three) ;
		main_channel_listview.addHeaderView(topview);
		tv_center_one = (TextView) topview.findViewById(R.id.tv_center_one) ;
		tv_center_two = (TextView) topview.findViewById(R.id.tv_center_two) ;
		tv_center_three = (TextView) topview.findViewById(R.id.tv_center_three) ;
		tv_lowest_one = (TextView) topview.findViewById(R.id.tv_lowest_one) ;
		tv_lowest_two = (TextView) topview.findViewById(R.id.tv_lowest_two) ;
		tv_lowest_three = (TextView)topview.findViewById(R.id.tv_lowest_three) ;
		ll_tvmessage_resommed = topview.findViewById(R.id.ll_tvmessage_resommed);
		// Runs after the three slot views are found, because the listeners compare clicked views
		// with those fields.
		setTopLisener();
		return rootView;
	}

	/**
	 * 延时显示新手引导
	 */
	Handler mHandler = new Handler() ;

	/**
	 * Posts mRun after 500 ms so the button has been laid out before its position is read.
	 */
	private void showInstruct() {
		mHandler.postDelayed(mRun, 500) ;
	}
	
	Runnable mRun = new Runnable() {
		
		@Override
		public void run() {
			onShowInstruct2(sendInfoBtn) ;
		}
	} ;

	/**
	 * 初始化新手引导页2
	 * @param mBtnsendinfo
	 */
	private void onShowInstruct2(View mBtnsendinfo) {
		// The guide shows only while the stored preference allows it and is switched off right
		// after showing, so it appears at most once until that preference is reset.
		if(AppPref.getShowGameInstruction2(getActivity())){
			int[] location = new int[2];
			//get views location on screen
			mBtnsendinfo.getLocationOnScreen(location);
			int pyz = CommonDeviceUtil.dip2px(MyApplication.getInstance(), 20) ;
			// Places the overlay 20 dp above the button's top; with a top at 1700 px and a density
			// of 3, pyz is 60 and y is 1640.
			int y = location[1] -pyz;
			FullDialogCommon mFullDialogCommon = new FullDialogCommon(getActivity()) ;
			mFullDialogCommon.setXy2(y, R.drawable.instruction_pic03) ;
			mFullDialogCommon.onShow();
			AppPref.saveShowGameInstruction2(false);
		}
	}
	/**
	 * 设置推荐话题的监听器
	 */
	private void setTopLisener() {
		// Each slot logs the same analytics event and then opens the channel for that slot.
		rl_one.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(getActivity(), "click_pingdaoliebiao");
				setTopLisenerDeatail(rl_one) ;
			}
		});
		rl_two.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(getActivity(), "click_pingdaoliebiao");
				setTopLisenerDeatail(rl_two) ;
			}
		});
		rl_three.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(getActivity(), "click_pingdaoliebiao");
				setTopLisenerDeatail(rl_three) ;
			}
		});
	
	}

	/**
	 * Maps slot one, two and three to index 0, 1 and 2; when the list has fewer entries than the
	 * slot number, the index stays 0. onSuccess hides all three slots when the reply list is
	 * empty.
	 */
	private void setTopLisenerDeatail(View view) {
		int position = 0 ;
		if(view != null){
			if(view == rl_one){
				if(mainChannelList.size() == 1){
					position = 0 ;
				}else if(mainChannelList.size() > 1){
					position = 0 ;	
				}
			}else if(view == rl_two){
				if(mainChannelList.size() == 2){
					position = 1 ;
				}else if(mainChannelList.size() >2 ){
					position = 1 ;	
				}
			}else if(view == rl_three){
				if(mainChannelList.size() == 3){
					position = 2 ;
				}else if(mainChannelList.size() > 3 ){
					position = 2 ;	
				}
			}
			Channel channelBean = mainChannelList.get(position) ;
			// Same extra keys, "channelId" and "title", that handleMessage uses for
			// HANDLE_CODE_TOCHANNELTHEME.
			Intent intent = new Intent(getActivity(), ChannelThemeActivity.class);
			intent.putExtra("channelId", channelBean.getChannelId());
			intent.putExtra("title", channelBean.getChannelName());
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tap on the stream's status text reloads the stream.
		case R.id.text_status:
			if (quListViewAdapter != null) {
				quListViewAdapter.reloadPage();
			}
			break;
		case R.id.ll_recemmed:
			// Opens the channel pane, hides the stream and rotates the arrow; the host is cast to
			// MainActivity, so this fragment must live inside it.
			if (isChannel) {
				((MainActivity) getActivity()).showSearchChannelAction(true);
				MobclickAgent.onEvent(getActivity(), "click_pingdaotab");
				// Fetches channels only on the first opening of the pane.
				if (isget) {
					isget = false;
					getChannel();
				}
				Animation animationVisible = AnimationUtils.loadAnimation(
						getActivity(), R.anim.push_top_in);
				in_channel.startAnimation(animationVisible);
				in_channel.setVisibility(View.VISIBLE);
				Animation animation = AnimationUtils.loadAnimation(
						getActivity(), R.anim.arrow_rotation_one);
				tv_iv.startAnimation(animation);
				indexMainList.setVisibility(View.GONE);
			} else {
				Animation animation = AnimationUtils.loadAnimation(
						getActivity(), R.anim.arrow_rotation_two);
				tv_iv.startAnimation(animation);
				((MainActivity) getActivity()).showSearchChannelAction(false);
				MobclickAgent.onEvent(getActivity(), "click_dongtaitab");
				Animation animationGone = AnimationUtils.loadAnimation(
						getActivity(), R.anim.push_top_out);
				in_channel.startAnimation(animationGone);
				in_channel.setVisibility(View.GONE);
				indexMainList.setVisibility(View.VISIBLE);
			}
			// Flipped after either branch, so the next tap does the reverse.
			isChannel = !isChannel;
			break;
		case R.id.empty_view_channel:
			// 从服务器抓去数据
			getChannel();
			break;
			case R.id.send_info_btn:
				startPublish();
				break;
		default:
			break;
		}
	}
	
	private void getChannel() {
		// Shows the loading child first, then stores the request URL so that onSuccess can
		// recognise the reply.
		empty_view_channel.setDisplayedChild(0);
		mainChannelUrl = ChannelClient.getMainChannel(getActivity(), btrh);
	}

	@Override
	public void onSuccess(String apiUrl, int statusCode, String responseString) {
		if(CommonCheckUtil.isResStrError(responseString))
		{
			onFailure(apiUrl, statusCode, responseString);
			return;
		}
		if(!CommonCheckUtil.isResStrError(responseString))
		{
			channel_listview.onRefreshComplete();
			if(apiUrl.equals(mainChannelUrl))
			{
				ChannelObj channelObj = (ChannelObj) JSONObject
						.parseObject(responseString,ChannelObj.class);
				if (channelObj != null) {
					if (channelObj.isOk()) {
						ArrayList<Channel> tempList = channelObj
								.getContentData();
						if (mainChannelList != null) {
							// Cleared before filling, so entries from earlier refreshes don't pile
							// up.
							mainChannelList.clear();
						}
						if (tempList.size() > 0) {

							mainChannelList.addAll(tempList);
							int size = mainChannelList.size();
							LogUtil.d("liyong", "请求到数据多少条"+size);
							initMainChannel();
						} else {
							rl_one.setVisibility(View.GONE);
							rl_two.setVisibility(View.GONE);
							rl_three.setVisibility(View.GONE);
							empty_view_channel.setDisplayedChild(1);
							tv_empty_view_channel
									.setCompoundDrawablesWithIntrinsicBounds(
											0, R.drawable.area_cry, 0, 0);
							tv_empty_view_channel.setText("暂无数据");
							CommonToastUtil.showError("暂无数据");							
						}

					}
					else {
						empty_view_channel.setDisplayedChild(1);
						tv_empty_view_channel
								.setCompoundDrawablesWithIntrinsicBounds(
										0, R.drawable.reload, 0, 0);
						tv_empty_view_channel.setText("点击屏幕  重新加载");
						CommonToastUtil.showError(channelObj.getDetail());	
					}
				}
				else
				{
					empty_view_channel.setDisplayedChild(1);
					tv_empty_view_channel
							.setCompoundDrawablesWithIntrinsicBounds(
									0, R.drawable.reload, 0, 0);
					tv_empty_view_channel.setText("点击屏幕  重新加载");
					CommonToastUtil.showError();	
				}
			}
		}
	}

	/**
	 * ---------------------------------------------------------------------------------------
	 * -----------------初始化探讨主题--------------------
	 * ---------------------------------------------------------------------------------------
	 */
	private void initMainChannel()
	{
		// Fewer than three channels shows that many slots and then the placeholder entry via zjsh.
		// Exactly three fills all slots and also calls zjsh. More than three puts the rest in the
		// channel list, capped at 12: with 20 channels, slots take indexes 0 to 2, channelList
		// holds 17 and the adapter shows the first 12.
		if(mainChannelList.size()<3)
		{
			if(mainChannelList.size()==1)
			{
				rl_one.setVisibility(View.VISIBLE);
				rl_two.setVisibility(View.GONE);
				rl_three.setVisibility(View.GONE);
				// Sets the colour only when there is no background, so the colour picked on the
				// first fill stays through later refreshes.
				if(tv_lowest_one.getBackground()==null)
				{
					tv_lowest_one.setBackgroundResource(channelAdapter.getColor());
				}
				String name = mainChannelList.get(0).getChannelName();
				tv_one.setText(name);
				String opneName = name ;
				// Keeps just the first character: a name of "Sports" gives "S", and one-character
				// or empty names stay as they are.
				if(opneName.length()>1)
				{
					opneName = (String) name.subSequence(0, 1);
				}
				tv_center_one.setText(opneName);
				// 设置图片
				ImageDisplayer mDisplayer = ImageDisplayer.newInstance();
				mDisplayer.load(getActivity(), iv_one,
							AppConstant.getFileURL(mainChannelList.get(0)
								.getChannelIcon()), ILoader.LOADER_TYPE.ROUND,
								ILoader.DRWABLE.SMALL_LOADING_ROUND, ILoader.ROUNDANGLE.ALL_ROUND,R.color.channel_color);
			}
			if(mainChannelList.size()==2)
			{
				rl_one.setVisibility(View.VISIBLE);
				rl_two.setVisibility(View.VISIBLE);
				rl_three.setVisibility(View.GONE);
				if(tv_lowest_one.getBackground()==null)
				{
					tv_lowest_one.setBackgroundResource(channelAdapter.getColor());
				}
				if(tv_lowest_two.getBackground()==null)
				{
					tv_lowest_two.setBackgroundResource(channelAdapter.getColor());
				}
				String name = mainChannelList.get(0).getChannelName() ;
				tv_one.setText(name);
				String opneName = name ;
				if(opneName.length()>1)
				{
					opneName = (String) name.subSequence(0, 1);
				}
				tv_center_one.setText(opneName);
				String name1 = mainChannelList.get(1).getChannelName() ;
				tv_two.setText(name1);
				String opneName1 = name1;
				if(name1.length()>1)
				{
					opneName1 = (String) name1.subSequence(0, 1);
				}
				tv_center_two.setText(opneName1);
				// 设置图片
				ImageDisplayer mDisplayer = ImageDisplayer.newInstance();
				mDisplayer.load(getActivity(), iv_one,
							AppConstant.getFileURL(mainChannelList.get(0)
								.getChannelIcon()), ILoader.LOADER_TYPE.ROUND,
								ILoader.DRWABLE.SMALL_LOADING_ROUND, ILoader.ROUNDANGLE.ALL_ROUND,R.color.channel_color);
				mDisplayer.load(getActivity(), iv_two,
							AppConstant.getFileURL(mainChannelList.get(1)
								.getChannelIcon()), ILoader.LOADER_TYPE.ROUND,
								ILoader.DRWABLE.SMALL_LOADING_ROUND, ILoader.ROUNDANGLE.ALL_ROUND,R.color.channel_color);
				
			}
			// Reached for one or two channels, since onSuccess never calls initMainChannel with an
			// empty list.
			zjsh();
		}
		else
		{
			rl_one.setVisibility(View.VISIBLE);
			rl_two.setVisibility(View.VISIBLE);
			rl_three.setVisibility(View.VISIBLE);
			if(tv_lowest_one.getBackground()==null)
			{
				tv_lowest_one.setBackgroundResource(channelAdapter.getColor());
			}
			if(tv_lowest_two.getBackground()==null)
			{
				tv_lowest_two.setBackgroundResource(channelAdapter.getColor());
			}
			if(tv_lowest_three.getBackground()==null)
			{
				tv_lowest_three.setBackgroundResource(channelAdapter.getColor());
			}
			String name = mainChannelList.get(0).getChannelName() ;
			tv_one.setText(name);
			String opneName = name ;
			if( name.length()>1)
			{
				opneName = (String) name.subSequence(0, 1);
			}
			tv_center_one.setText(opneName);
			String name1 = mainChannelList.get(1).getChannelName() ;
			tv_two.setText(name1);
			String opneName1 = name1;
			if(name1.length()>1)
			{
				opneName1 = (String) name1.subSequence(0, 1);
			}
			tv_center_two.setText(opneName1);
			String name2 = mainChannelList.get(2).getChannelName() ;
			tv_three.setText(name2);
			String opneName2 = name2;
			if(name2.length()>1)
			{
				opneName2 = (String) name2.subSequence(0, 1);
			}
			tv_center_three.setText(opneName2);
			// 设置图片
			ImageDisplayer mDisplayer = ImageDisplayer.newInstance();
			mDisplayer.load(getActivity(), iv_one,
						AppConstant.getFileURL(mainChannelList.get(0)
							.getChannelIcon()), ILoader.LOADER_TYPE.ROUND,
							ILoader.DRWABLE.SMALL_LOADING_ROUND, ILoader.ROUNDANGLE.ALL_ROUND,R.color.channel_color);
			mDisplayer.load(getActivity(), iv_two,
					AppConstant.getFileURL(mainChannelList.get(1)
						.getChannelIcon()), ILoader.LOADER_TYPE.ROUND,
						ILoader.DRWABLE.SMALL_LOADING_ROUND, ILoader.ROUNDANGLE.ALL_ROUND,R.color.channel_color);
			mDisplayer.load(getActivity(), iv_three,
					AppConstant.getFileURL(mainChannelList.get(2)
						.getChannelIcon()), ILoader.LOADER_TYPE.ROUND,
						ILoader.DRWABLE.SMALL_LOADING_ROUND, ILoader.ROUNDANGLE.ALL_ROUND,R.color.channel_color);
			if(mainChannelList.size()==3)
			{
				zjsh();
			}
			else
			{
				// Copies all channels and removes the three shown in the header, which drops the
				// first three entries.
				if(channelList!=null)channelList.clear();
				channelList.addAll(mainChannelList);
				Channel channelBean1  = mainChannelList.get(0);
				channelList.remove(channelBean1);
				Channel channelBean2 = mainChannelList.get(1) ;
				channelList.remove(channelBean2);
				Channel channelBean3 = mainChannelList.get(2) ;
				channelList.remove(channelBean3);
				if(channelAdapterList.size()>0)channelAdapterList.clear();
				// Caps the list at 12: 16 channels leave 13 extras, of which 12 are shown, while
				// 10 channels leave 7, all shown.
				if(channelList.size() > 12 ) {
					for(int i = 0 ;i <12 ;i++)
					{
						channelAdapterList.add(channelList.get(i)) ;
					}
				}else
				channelAdapterList.addAll(channelList);
				// The list was changed in place, so the adapter must be told before it draws
				// again.
				channelAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onFailure(String apiUrl, int statusCode, String responseString) {
		CommonToastUtil.showError();
		channel_listview.onRefreshComplete();
		if (empty_view_channel != null) {
			empty_view_channel.setDisplayedChild(1);
			tv_empty_view_channel.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.reload, 0, 0);
			tv_empty_view_channel.setText("点击屏幕  重新加载");
		}
	}
	/**
	 *
	 * @param maActivity 传入的activity
	 * @param cardViewType 传入的topic类型，
	 */
	static void addOnEventToUmeng(Activity maActivity,int cardViewType){
		// Logs the analytics event for a card type: types 0, 3 and 6 log "click_card", type 1 logs
		// its own event, and other types log nothing.
		switch (cardViewType) {
		case 0://普通话题的点击事件
			MobclickAgent.onEvent(maActivity, "click_card");
			break;
		case 1:
			MobclickAgent.onEvent(maActivity, "click_neirongzhaopian");

			break;
		case 3://点赞最多的回复
			MobclickAgent.onEvent(maActivity, "click_card");
			break;
		case 6://最新回复
			MobclickAgent.onEvent(maActivity, "click_card");
			break;
		default:
			break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Object objItem = parent.getItemAtPosition(position);
		if(objItem!=null){
			int cardViewType = parent.getAdapter().getItemViewType(position);		
			if (cardViewType != -1) {
				NeighborStreamInfoObj.CardContent cc = (NeighborStreamInfoObj.CardContent) objItem;
				MobclickAgent.onEvent(getActivity(), "click_card");
				addOnEventToUmeng(getActivity(), cardViewType);
				switch (cardViewType) {
				case 0:
				case 1:
				case 2:
				case 3:
				case 6:
					View textBaseView = view.findViewById(R.id.text_base_view);
					if (textBaseView != null && textBaseView.getTag() != null) {
						int positionTag = (Integer) textBaseView.getTag();
					}
					goToContentDetailsActivity(cc.getTopicId(),position);

					break;
				case 7:
					
					String contextString = cc.getContent() ;
					if(contextString.contains("[url]")&&contextString.contains("[/url]")){
						String httpurl ;
						// 跳过[url]标签本身
						String tagged = contextString.substring(contextString.indexOf("[url]") + "[url]".length(),
								contextString.indexOf("[/url]")) ;
						if(tagged.contains("http://") || tagged.contains("https://"))
						{
							 httpurl = tagged.substring(tagged.indexOf("http")) ;
						}else{
							 httpurl = "http://" + tagged ;
						}
						Intent webviewIntent = new Intent(getActivity(),
						MyWebViewActivity.class);	
				// The web screen receives the address as the intent action, not as data.
				webviewIntent.setAction(httpurl);
				startActivity(webviewIntent);
					}else{
						// Card text without both tags shows a short error toast instead of opening
						// anything.
						CommonToastUtil.showShort("服务器错误") ;
					}
					break;

				default:
					break;
				}
			}
		}
	
	}
	/**
	 * Sends the card id and list position; ContentDetailsActivity returns the position in its
	 * result, and onActivityResult converts it back to an adapter index.
	 */
	public void goToContentDetailsActivity(String topicId, int postion) {
		Intent mIntent = new Intent();
		mIntent.setClass(getActivity(), ContentDetailsActivity.class);
		mIntent.putExtra("cardId", topicId);
		mIntent.putExtra("position", postion);
		LogUtil.d("lovv", "//"+postion);
		startActivityForResult(mIntent, REQ_DETAILS_CODE);
	}
	

	@Override
	public void onResume() {
		super.onResume();
		if (MyApplication.isNeighborNeedRefresh) {
			MyApplication.isNeighborNeedRefresh = false;
			if (quListViewAdapter != null)
				quListViewAdapter.reloadPage();
		}
		LogUtil.d("liyong", "调用onresume");
	}

	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		/**
		 * 处理详情页面返回回来的页数
		 */
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQ_DETAILS_CODE && resultCode == Activity.RESULT_OK) {
			if ("delcard".equals(data.getAction())) {
				int position = data.getIntExtra("position", 0);

				LogUtil.d(TAG, "执行删除"+position);
				quListViewAdapter.delCard(position - 1);
			} else if ("infoChange".equals(data.getAction())) {
				int position = data.getIntExtra("position", 0);
				LogUtil.d(TAG, "重新设置点赞数");
				LogUtil.d(TAG, "重新设置点赞");
				LogUtil.d(TAG, "重新设置回复数");
				quListViewAdapter.addChannelNameToCard(data, position-1);
				quListViewAdapter.setInfoChangeToCard(data, position-1);
			}
		}
		LogUtil.d(TAG, "fragment执行了选择话题的回调");
		//如果是从话题参加过来
		if(requestCode == 208 && resultCode == Activity.RESULT_OK  && data != null){
			quListViewAdapter.addChannelNameToCard(data, currentChannelposition);
		}
	}
	
	@Override
	public void onPause() {
		// Stops any audio that a stream row is playing when the fragment leaves the foreground.
		super.onPause();
		if (quListViewAdapter != null)
			quListViewAdapter.pauseCurrentAudio();
	}

	/**
	 * 这里是刷新的操作
	 */
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(getActivity()
				.getApplicationContext(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);

		// Update the LastUpdatedLabel
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

		quListViewAdapter.reloadPage();
		AppManager appManager = AppManager.getInstance();
		Activity activity = appManager.getActivityByClass(MainActivity.class);
		if(activity != null && activity instanceof MainActivity)
			((MainActivity)activity).httpForConfigInfo();
	}
	/**
	 * 使得页面去刷新
	 */
	public void reloadPage() {
		// Puts the list into its manual refreshing state with scrolling and jumps back to the
		// first row.
		indexMainList.setState(PullToRefreshBase.State.MANUAL_REFRESHING,true);
		if (quListViewAdapter != null)
			mainListView.setSelection(0);
	}
	/**
	 * 启动发布的动画效果
	 */
	private void startPublish(){
		// Rotates the button 45 degrees about its centre over 200 ms and shows the publish dialog
		// when the rotation ends. Because fillAfter is false, the button returns to its resting
		// angle after each rotation.
		RotateAnimation animation = new RotateAnimation(0, 45,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		animation.setDuration(200);// 设置动画持续时间
		animation.setFillAfter(false);
		sendInfoBtn.startAnimation(animation);
		final ShowPublishDialog mShowPublishDialog = new ShowPublishDialog(getActivity());
		animation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				mShowPublishDialog.onShow() ;
			}
		});
		mShowPublishDialog.setOnPublish(new ShowPublishDialog.onPublish() {

			@Override
			public void onExit() {
				// Plays the reverse 45-degree turn when the dialog closes.
				RotateAnimation mRotateAnimation = new RotateAnimation(0, -45,
						Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
						0.5f);
				mRotateAnimation.setDuration(200);// 设置动画持续时间
				mRotateAnimation.setFillAfter(false);
				sendInfoBtn.startAnimation(mRotateAnimation);
			}

			@Override
			public void onPublishTextAndPhoto() {
				Intent publishIntent = new Intent();
				publishIntent
						.setClass(getActivity(), PublishContentActivity.class);
				boolean isAudio = false ;
				publishIntent.putExtra("isAudio", isAudio);
				getActivity().startActivityForResult(publishIntent,
						REQUEST_PUBLISH_CONTENT);
				getActivity().overridePendingTransition(
						android.R.anim.fade_in, android.R.anim.fade_out);
			}
			@Override
			public void onPublichAudio() {
				Intent publishIntent = new Intent();
				publishIntent
						.setClass(getActivity(), PublishContentActivity.class);
				boolean isAudio = true ;
				publishIntent.putExtra("isAudio", isAudio);
				getActivity().startActivityForResult(publishIntent,
						REQUEST_PUBLISH_CONTENT);
				getActivity().overridePendingTransition(
						android.R.anim.fade_in, android.R.anim.fade_out);
			}
		});
	}
	
	/**
	 * Adapter index of the card that asked for a channel choice; it is -1 until a what 0 message
	 * arrives and is read when request 208 returns.
	 */
	int currentChannelposition = -1 ;
	
	public void jumpToChannelActivity() {
		Intent mIntent = new  Intent(this.getActivity(),SeachAndGreateChannelActivity.class);
		// Starts the channel search screen with request code 208, whose result onActivityResult
		// handles.
		startActivityForResult(mIntent, 208) ;
	}
	
	public int getCurrentChannelposition() {
		return currentChannelposition;
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		switch(msg.what){
		case HANDLE_WHAT_CONTENTDETAILS:
			Bundle infoBundle = msg.getData() ;
			String topicid = infoBundle.getString("topicid") ;
			int mPosition = msg.arg1 ;
			goToContentDetailsActivity(topicid, mPosition) ;
			break;
		case 0:
			currentChannelposition = msg.arg1 ;
			jumpToChannelActivity() ;
			break ;
			case 1:
				Intent mIntent = msg.getData().getParcelable("Intent");
				getActivity().startActivityForResult(mIntent, REQUEST_PUBLISH_CONTENT) ;
				break;
			case HANDLE_CODE_TOCHANNELTHEME:
				int position = msg.arg1;
				// Here arg1 is used directly as an adapter index; the channel extras are added to
				// the message's own bundle before it is sent on.
				NeighborStreamInfoObj.CardContent cardContent = quListViewAdapter.getItem(position);
				Bundle channelBundle = msg.getData() ;
				channelBundle.putString("channelId", cardContent.getChannelId()) ;
				channelBundle.putString("title", cardContent.channelName);
				Intent mChannelIntent = new Intent(getActivity(), ChannelThemeActivity.class) ;
				mChannelIntent.putExtras(channelBundle) ;
				getActivity().startActivity(mChannelIntent);
				break ;
			default:
				break;
		}
		return false;
	}
	/**
	 * 用一个自定义的占位频道替换频道列表，并隐藏推荐提示
	 */
	private void zjsh(){
		// Called when at most three channels exist; the placeholder entry has only its fixed id
		// set.
		Channel channelBeanDiy = new Channel();
		channelBeanDiy.setChannelId("zjsj");
		channelAdapterList.clear();
		channelAdapterList.add(channelBeanDiy);
		channelAdapter.notifyDataSetChanged();
		ll_tvmessage_resommed.setVisibility(View.GONE);
		channelAdapter.notifyDataSetChanged();
	}

	@Override
	public void endlessLoadNextPage() {
		quListViewAdapter.loadNextPage();
	}

}
