/*
 * Shows two panels in one fragment: a neighbourhood feed in a pull-to-refresh list with endless
 * paging, and a channel panel that a header tap slides over it. Channel data comes from
 * ChannelClient through brh. onSuccess matches the returned URL against mainChannelUrl, puts up to
 * three channels into header slots and puts the rest, or a single placeholder row, into the
 * channel grid. Taps on feed rows, and Handler messages posted by the feed adapter, open the
 * detail, channel theme, publish and channel search screens. Detail results come back to
 * onActivityResult, which edits or deletes the card at position minus one. All view fields are set
 * in onCreateView, so the click, response and message callbacks depend on it having run first.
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
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.alibaba.fastjson.JSONObject;
import com.melvefen.http.AsyncHttpResponseHandler;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.AppManager;
import com.belvitra.hwcommunity.app.MyApplication;
import com.belvitra.hwcommunity.app.common.AppConstant;
import com.belvitra.hwcommunity.app.common.util.ApplicationUtils;
import com.belvitra.hwcommunity.app.common.util.CommonCheckUtil;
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

import org.apache.http.Header;

/**
 * 邻里圈
 *
 */
public class NeighbhoodCircleFragment extends Fragment implements
		View.OnClickListener, ITextResponseListener,
		PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener,
		Handler.Callback,CommonEndlessAdapter.ILoadNextListener {
	/**
	 * The fragment argument representing the section number for a fragment.
	 */
	private static final String ARG_SECTION_NUMBER = "section_number";

	/**
	 * Empty view of the feed list; its text_status child is the only one wired to onClick, where
	 * it reloads the feed.
	 */
	private ViewSwitcher emptySwitcher;

	/**
	 * Empty view of the channel list. getChannel shows child 0, which holds the loading animation,
	 * before each request. Error and no-data outcomes switch to child 1, whose text and top icon
	 * live in tv_empty_view_channel.
	 */
	private ViewSwitcher empty_view_channel;

	private View textStatus;

	private TextView tv_empty_view_channel;

	/**
	 * Built with this fragment as its ITextResponseListener, so channel responses come back
	 * through onSuccess and onFailure below.
	 */
	private BaseTextResponserHandle brh;

	private PullToRefreshListView indexMainList;

	private View sendInfoBtn;

	private ListView main_channel_listview;

	private ChannelAdapter channelAdapter;

	/**
	 * Working copy of mainChannelList with the first three channels removed; it is filled only in
	 * initMainChannel when there are more than three channels.
	 */
	private ArrayList<Channel> channelList = new ArrayList<Channel>();

	// 频道 界面的数据集合
	private ArrayList<Channel> channelAdapterList = new ArrayList<Channel>();

	private PullToRefreshListView channel_listview;

	/**
	 * Starts true and is cleared the first time the channel panel opens, so only that first
	 * opening fetches channels on its own; later fetches come from pull-to-refresh or a tap on the
	 * channel empty view.
	 */
	private boolean isget = true;

	/**
	 * True while the feed is showing, meaning the next tap on ll_recemmed opens the channel panel;
	 * onClick flips it after every such tap.
	 */
	public boolean isChannel = true;

	private View in_channel;

	private ImageView tv_iv;

	private View ll_recemmed;

	private CircularImage iv_one, iv_two, iv_three;

	private View rl_one, rl_two, rl_three;

	private TextView tv_one, tv_two, tv_three;

	private TextView tv_center_one, tv_center_two, tv_center_three;

	private TextView tv_lowest_one, tv_lowest_two, tv_lowest_three;

	/**
	 * URL returned by ChannelClient.getMainChannel for the latest request; onSuccess compares
	 * apiUrl with it to recognise channel responses.
	 */
	private String mainChannelUrl = "";

	/**
	 * Latest channel list from the server; it is cleared and refilled on each successful response,
	 * and entries 0 to 2 feed the three header slots.
	 */
	private ArrayList<Channel> mainChannelList = new ArrayList<Channel>();

	private View ll_tvmessage_resommed;

	private ListView mainListView;// 邻里圈主体list

	private NeighborCircleArrayAdapter quListViewAdapter;// 邻里圈主体数据适配器

	/**
	 * Request code for ContentDetailsActivity; onActivityResult reads its "delcard" and
	 * "infoChange" results.
	 */
	public static final int REQ_DETAILS_CODE = 625;

	/**
	 * Message what values handled in handleMessage; the Handler that receives them is handed to
	 * NeighborCircleArrayAdapter in onCreateView.
	 */
	public static final int HANDLE_WHAT_CONTENTDETAILS = 795;

	public static final int HANDLE_CODE_TOCHANNELTHEME = 783;

	public static final int REQUEST_PUBLISH_CONTENT = 1;

	private static final String TAG = "NeighborCircleFragment";

	/**
	 * Created in onCreateView with this fragment as its Callback, so messages posted to it run
	 * handleMessage.
	 */
	Handler neighborCircleFragmentHandler;

	public NeighbhoodCircleFragment() {
	}

	/**
	 * Set only when the host activity implements IFragmentAction; otherwise it stays null and
	 * onCreateView skips the isLogin call.
	 */
	public IFragmentAction iFragmentAction;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof IFragmentAction) {
			iFragmentAction = (IFragmentAction) activity;
		}
	}

	/**
	 * Returns a new instance of this fragment for the given section number.
	 */
	public static NeighbhoodCircleFragment newInstance(int sectionNumber) {
		NeighbhoodCircleFragment fragment = new NeighbhoodCircleFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_SECTION_NUMBER, sectionNumber);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (iFragmentAction != null) {
			iFragmentAction.isLogin();
		}
		// Resets the application-wide isHuaTi flag each time this view is built.
		MyApplication.isHuaTi = false;
		// The Handler and response handler are created again with each view, so callbacks reach
		// the views inflated in this call.
		neighborCircleFragmentHandler = new Handler(this);
		brh = new BaseTextResponserHandle(this);
		rootView = inflater.inflate(R.layout.fragment_neighborhood_main,
				container, false);

		sendInfoBtn = rootView.findViewById(R.id.send_info_btn);
		// A long press attaches ApplicationUtils.HideTestLogListener; a normal tap goes through
		// onClick to startPublish.
		sendInfoBtn
				.setOnLongClickListener(new ApplicationUtils.HideTestLogListener(
						getActivity()));
		sendInfoBtn.setOnClickListener(this);

		// channel start
		in_channel = rootView.findViewById(R.id.in_channel);
		ll_recemmed = rootView.findViewById(R.id.ll_recemmed);
		ll_recemmed.setOnClickListener(this);
		tv_iv = (ImageView) rootView.findViewById(R.id.tv_iv);
		channelAdapter = new ChannelAdapter(channelAdapterList, getActivity());

		channel_listview = (PullToRefreshListView) rootView
				.findViewById(R.id.channel_listview);
		// Pull-down on the channel list stamps the current abbreviated date and time as the
		// last-updated label, then fetches channels again; onSuccess or onFailure ends the
		// refreshing state.
		channel_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getActivity()
						.getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				getChannel();
			}
		});
		main_channel_listview = channel_listview.getRefreshableView();

		empty_view_channel = (ViewSwitcher) rootView.findViewById(R.id.empty_view_channel);
		empty_view_channel.setOnClickListener(this);
		main_channel_listview.setEmptyView(empty_view_channel);

		// The loading image's background must be an AnimationDrawable for this cast to work;
		// starting it here keeps the spinner running whenever child 0 is shown.
		ImageView iv_loading_channel = (ImageView) empty_view_channel.findViewById(R.id.iv_loading);
		AnimationDrawable animationDrawable_channel = (AnimationDrawable) iv_loading_channel.getBackground();
		animationDrawable_channel.start();
		tv_empty_view_channel = (TextView) empty_view_channel.findViewById(R.id.text_status);
		channel_listview.setAdapter(channelAdapter);
		// channel end
		emptySwitcher = (ViewSwitcher) rootView.findViewById(R.id.empty_view);
		ImageView iv_loading = (ImageView) emptySwitcher
				.findViewById(R.id.iv_loading);
		AnimationDrawable animationDrawable = (AnimationDrawable) iv_loading
				.getBackground();
		animationDrawable.start();
		textStatus = emptySwitcher.findViewById(R.id.text_status);
		textStatus.setOnClickListener(this);

		indexMainList = (PullToRefreshListView) rootView.findViewById(R.id.list_view);
		indexMainList.setEmptyView(emptySwitcher);
		indexMainList.setOnRefreshListener(this);
		// Blank spacer row 56 times one_dp pixels tall, added as a footer after the feed rows; for
		// example, a one_dp of 3 px gives 168 px.
		View sdasd = new View(getActivity());
		int oneDp = getResources().getDimensionPixelOffset(R.dimen.one_dp);
        sdasd.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 56*oneDp));
		
        mainListView = indexMainList.getRefreshableView();
		mainListView.addFooterView(sdasd);
		
		
		indexMainList.setOnItemClickListener(this);
		// Adapters are stacked in three layers. NeighborCircleArrayAdapter holds the cards.
		// CommonEndlessAdapter wraps it and calls endlessLoadNextPage on this fragment when more
		// rows are needed. SwingBottomInAnimationAdapter wraps both and animates rows in after a
		// 300 ms initial delay. The inner adapter also holds the endless wrapper and the refresh
		// list so it can control them.
		quListViewAdapter = new NeighborCircleArrayAdapter(getActivity(),neighborCircleFragmentHandler);
		quListViewAdapter.setPullRefreshListView(indexMainList);
		CommonEndlessAdapter commonEndlessAdapter = new CommonEndlessAdapter(getActivity(),quListViewAdapter, this);
	    quListViewAdapter.setEndLessListener(commonEndlessAdapter);
		SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(commonEndlessAdapter);
		// setAbsListView is called before getViewAnimator, which the next lines need to return
		// non-null.
		swingBottomInAnimationAdapter.setAbsListView(mainListView);
		assert swingBottomInAnimationAdapter.getViewAnimator() != null;
		swingBottomInAnimationAdapter.getViewAnimator()
				.setInitialDelayMillis(300);
		indexMainList.setAdapter(swingBottomInAnimationAdapter);
		quListViewAdapter.setEmptyView(emptySwitcher);

		// 频道头 start
		View topview = inflater.inflate(
				R.layout.fragment_channel_top_view, null);
		iv_one = (CircularImage) topview.findViewById(R.id.iv_one);
		iv_two = (CircularImage) topview.findViewById(R.id.iv_two);
		iv_three = (CircularImage) topview.findViewById(R.id.iv_three);
		rl_one = topview.findViewById(R.id.rl_one);
		rl_two = topview.findViewById(R.id.rl_two);
		rl_three = topview.findViewById(R.id.rl_three);
		tv_one = (TextView) topview.findViewById(R.id.tv_one);
		tv_two = (TextView) topview.findViewById(R.id.tv_two);
		tv_three = (TextView) topview.findViewById(R.id.tv_three);
		main_channel_listview.addHeaderView(topview);

		tv_center_one = (TextView) topview.findViewById(R.id.tv_center_one);
		tv_center_two = (TextView) topview.findViewById(R.id.tv_center_two);
		tv_center_three = (TextView) topview.findViewById(R.id.tv_center_three);
		tv_lowest_one = (TextView) topview.findViewById(R.id.tv_lowest_one);
		tv_lowest_two = (TextView) topview.findViewById(R.id.tv_lowest_two);
		tv_lowest_three = (TextView) topview.findViewById(R.id.tv_lowest_three);
		ll_tvmessage_resommed = topview.findViewById(R.id.ll_tvmessage_resommed);
		setTopLisener();
		// 频道头 end
		return rootView;

	}

	/**
	 * All three slots log the same analytics event and then open the channel that belongs to their
	 * slot.
	 */
	private void setTopLisener() {
		rl_one.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(getActivity(), "click_pingdaoliebiao");
				setTopLisenerDeatail(rl_one);
			}
		});
		rl_two.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(getActivity(), "click_pingdaoliebiao");
				setTopLisenerDeatail(rl_two);
			}
		});
		rl_three.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(getActivity(), "click_pingdaoliebiao");
				setTopLisenerDeatail(rl_three);
			}
		});
	}


	/**
	 * Maps a slot to index 0, 1 or 2 only when mainChannelList is long enough; otherwise the index
	 * stays 0. For example, with two channels rl_two gives index 1. With an empty list nothing
	 * opens. The chosen channel's id and name go to ChannelThemeActivity as "channelId" and
	 * "title".
	 */
	private void setTopLisenerDeatail(View view) {
		int position = 0;
		if (view != null) {
			if (view == rl_one) {
				if (mainChannelList.size() == 1 || mainChannelList.size() > 1) {
					position = 0;
				}
			} else if (view == rl_two) {
				if (mainChannelList.size() == 2 || mainChannelList.size() > 2) {
					position = 1;
				}
			} else if (view == rl_three) {
				if (mainChannelList.size() == 3 || mainChannelList.size() > 3) {
					position = 2;
				}
			}
			if (mainChannelList.isEmpty()) {
				return;
			}
			Channel channelBean = mainChannelList.get(position);
			Intent intent = new Intent(getActivity(), ChannelThemeActivity.class);// 频道详情
			intent.putExtra("channelId", channelBean.getChannelId());
			intent.putExtra("title", channelBean.getChannelName());
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// text_status here is the feed empty view's child; the channel empty view is handled under
		// its own id further down.
		case R.id.text_status:
			if(quListViewAdapter !=null){
				quListViewAdapter.reloadPage();
			}
			break;
		case R.id.ll_recemmed:
			// Opening the panel casts the host to MainActivity to show the search action, fetches
			// channels the first time, slides in_channel in, rotates the arrow and hides the feed.
			// The else branch reverses each of these steps.
			if (isChannel) {
				((MainActivity) getActivity()).showSearchChannelAction(true);
				MobclickAgent.onEvent(getActivity(), "click_pingdaotab");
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
			isChannel = !isChannel;

			break;
		case R.id.empty_view_channel:
			getChannel();
			break;
		case R.id.send_info_btn:
			startPublish();
			break;
		default:
			break;
		}
	}

	/**
	 * Shows the loading child first, then sends the request; the URL it returns is kept so the
	 * reply can be recognised in onSuccess.
	 */
	private void getChannel() {
		empty_view_channel.setDisplayedChild(0);
		mainChannelUrl = ChannelClient.getMainChannel(getActivity(), brh);
	}

	@Override
	public void onSuccess(String apiUrl, int statusCode, String responseString) {
		
		// A response flagged as an error ends the refresh, resets the channel empty view for a
		// channel request, and returns here.
		if(CommonCheckUtil.isResStrError(responseString)){
			channel_listview.onRefreshComplete();
			if (apiUrl.equals(mainChannelUrl)) {
				empty_view_channel.setDisplayedChild(1);
				tv_empty_view_channel.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.reload, 0, 0);
				tv_empty_view_channel.setText("点击屏幕  重新加载");
			}
			return ;
		}
		// Parses the body with fastjson into ChannelObj. A null result shows reload with a generic
		// toast. A result that is not ok shows reload and toasts the server's detail text. An ok
		// result with no channels shows the area_cry icon and "暂无数据". Anything else replaces
		// mainChannelList and lays out the header.
		channel_listview.onRefreshComplete();
		if (apiUrl.equals(mainChannelUrl)) {
			ChannelObj channelObj = JSONObject.parseObject(responseString,
					ChannelObj.class);
			if (channelObj != null) {
				if (channelObj.isOk()) {
					ArrayList<Channel> tempList = channelObj.getContentData();
					if (mainChannelList != null) {
						mainChannelList.clear();
					}
					if (tempList.size() > 0) {
						mainChannelList.addAll(tempList);
						int size = mainChannelList.size();
						LogUtil.d("liyong", "请求到数据多少条" + size);
						initMainChannel();
					} else {
						empty_view_channel.setDisplayedChild(1);
						tv_empty_view_channel.setCompoundDrawablesWithIntrinsicBounds(0,
								R.drawable.area_cry, 0, 0);
						tv_empty_view_channel.setText("暂无数据");
						CommonToastUtil.showError("暂无数据");
					}
				} else {
					empty_view_channel.setDisplayedChild(1);
					tv_empty_view_channel
							.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.reload, 0,
									0);
					tv_empty_view_channel.setText("点击屏幕  重新加载");
					CommonToastUtil.showError(channelObj.getDetail());
				}
			} else {
				empty_view_channel.setDisplayedChild(1);
				tv_empty_view_channel.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.reload, 0, 0);
				tv_empty_view_channel.setText("点击屏幕  重新加载");
				CommonToastUtil.showError();
			}
		}
	}

	/**
	 * Fills min(size, 3) header slots and hides the rest. Each lower strip gets a channelAdapter
	 * colour only if it has no background yet, so the colour is set once. The centre text is the
	 * first character of the name. With three or fewer channels the grid becomes the zjsh
	 * placeholder; with more, the channels after the first three fill the grid, up to twelve.
	 */
	private void initMainChannel() {
		if (mainChannelList.size() < 3) {
			if (mainChannelList.size() == 1) {
				rl_one.setVisibility(View.VISIBLE);
				rl_two.setVisibility(View.GONE);
				rl_three.setVisibility(View.GONE);
				if (tv_lowest_one.getBackground() == null) {
					tv_lowest_one.setBackgroundResource(channelAdapter.getColor());
				}
				String name = mainChannelList.get(0).getChannelName();
				tv_one.setText(name);
				String opneName = name;
				// Keeps one character for the centre label; a name of length 0 or 1 is used as it
				// is.
				if (opneName.length() > 1) {
					opneName = (String) name.subSequence(0, 1);
				}
				tv_center_one.setText(opneName);
				
				ImageDisplayer mDisplayer = ImageDisplayer.newInstance();
				mDisplayer.load(getActivity(), iv_one, AppConstant.getFileURL(mainChannelList.get(0).getChannelIcon()),
						ILoader.LOADER_TYPE.ROUND, ILoader.DRWABLE.SMALL_LOADING_ROUND,
						ILoader.ROUNDANGLE.ALL_ROUND, R.color.channel_color);
			}
			if (mainChannelList.size() == 2) {
				rl_one.setVisibility(View.VISIBLE);
				rl_two.setVisibility(View.VISIBLE);
				rl_three.setVisibility(View.GONE);
				if (tv_lowest_one.getBackground() == null) {
					tv_lowest_one.setBackgroundResource(channelAdapter.getColor());
				}
				if (tv_lowest_two.getBackground() == null) {
					tv_lowest_two.setBackgroundResource(channelAdapter.getColor());
				}
				String name = mainChannelList.get(0).getChannelName();
				tv_one.setText(name);
				String opneName = name;
				if (opneName.length() > 1) {
					opneName = (String) name.subSequence(0, 1);
				}
				tv_center_one.setText(opneName);
				String name1 = mainChannelList.get(1).getChannelName();
				tv_two.setText(name1);
				String opneName1 = name1;
				if (opneName1.length() > 1) {
					opneName1 = (String) name1.subSequence(0, 1);
				}
				tv_center_two.setText(opneName1);
				
				ImageDisplayer mDisplayer = ImageDisplayer.newInstance();
				mDisplayer.load(getActivity(), iv_one, AppConstant.getFileURL(mainChannelList.get(0).getChannelIcon()),
						ILoader.LOADER_TYPE.ROUND, ILoader.DRWABLE.SMALL_LOADING_ROUND,
						ILoader.ROUNDANGLE.ALL_ROUND, R.color.channel_color);
				mDisplayer.load(getActivity(), iv_two, AppConstant.getFileURL(mainChannelList.get(1).getChannelIcon()),
						ILoader.LOADER_TYPE.ROUND, ILoader.DRWABLE.SMALL_LOADING_ROUND,
						ILoader.ROUNDANGLE.ALL_ROUND, R.color.channel_color);
			}
			// Reached for one or two channels; size 0 never gets here because onSuccess calls this
			// method only for a non-empty list.
			zjsh();
		} else {
			rl_one.setVisibility(View.VISIBLE);
			rl_two.setVisibility(View.VISIBLE);
			rl_three.setVisibility(View.VISIBLE);
			if (tv_lowest_one.getBackground() == null) {
				tv_lowest_one.setBackgroundResource(channelAdapter.getColor());
			}
			if (tv_lowest_two.getBackground() == null) {
				tv_lowest_two.setBackgroundResource(channelAdapter.getColor());
			}
			if (tv_lowest_three.getBackground() == null) {
				tv_lowest_three.setBackgroundResource(channelAdapter.getColor());
			}
			String name = mainChannelList.get(0).getChannelName();
			tv_one.setText(name);
			String opneName = name;
			if (opneName.length() > 1) {
				opneName = (String) name.subSequence(0, 1);
			}
			tv_center_one.setText(opneName);
			String name1 = mainChannelList.get(1).getChannelName();
			tv_two.setText(name1);
			String opneName1 = name1;
			if (opneName1.length() > 1) {
				opneName1 = (String) name1.subSequence(0, 1);
			}
			tv_center_two.setText(opneName1);
			String name2 = mainChannelList.get(2).getChannelName();
			tv_three.setText(name2);
			String opneName2 = name2;
			if (opneName2.length() > 1) {
				opneName2 = (String) name2.subSequence(0, 1);
			}
			tv_center_three.setText(opneName2);
			
			ImageDisplayer mDisplayer = ImageDisplayer.newInstance();
			mDisplayer.load(getActivity(), iv_one, AppConstant.getFileURL(mainChannelList.get(0).getChannelIcon()),
					ILoader.LOADER_TYPE.ROUND, ILoader.DRWABLE.SMALL_LOADING_ROUND,
					ILoader.ROUNDANGLE.ALL_ROUND, R.color.channel_color);
			mDisplayer.load(getActivity(), iv_two, AppConstant.getFileURL(mainChannelList.get(1).getChannelIcon()),
					ILoader.LOADER_TYPE.ROUND, ILoader.DRWABLE.SMALL_LOADING_ROUND,
					ILoader.ROUNDANGLE.ALL_ROUND, R.color.channel_color);
			mDisplayer.load(getActivity(), iv_three, AppConstant.getFileURL(mainChannelList.get(2).getChannelIcon()),
					ILoader.LOADER_TYPE.ROUND, ILoader.DRWABLE.SMALL_LOADING_ROUND,
					ILoader.ROUNDANGLE.ALL_ROUND, R.color.channel_color);
			
			if (mainChannelList.size() == 3) {
				zjsh();
			} else {
				if (channelList != null) {
					channelList.clear();
				}
				// Copies all channels and then removes the three shown in the header.
				// remove(Object) drops the first equal element, and the same objects were just
				// copied in, so it takes out exactly the header entries.
				channelList.addAll(mainChannelList);
				Channel channelBean1 = mainChannelList.get(0);
				channelList.remove(channelBean1);
				Channel channelBean2 = mainChannelList.get(1);
				channelList.remove(channelBean2);
				Channel channelBean3 = mainChannelList.get(2);
				channelList.remove(channelBean3);
				if (channelAdapterList.size() > 0) {
					channelAdapterList.clear();
				}
				// Caps the grid at twelve. For example, 20 channels leave 17 after the header, and
				// the grid shows channels 3 to 14.
				if (channelList.size() > 12) {
					for (int i = 0; i < 12; i++) {
						channelAdapterList.add(channelList.get(i));
					}
				} else {
					channelAdapterList.addAll(channelList);
				}
				ll_tvmessage_resommed.setVisibility(View.VISIBLE);
				channelAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Handles every transport failure passed to brh without checking apiUrl: it toasts, ends the
	 * channel refresh and shows the reload prompt.
	 */
	@Override
	public void onFailure(String apiUrl, int statusCode, String responseString) {
		CommonToastUtil.showError();
		channel_listview.onRefreshComplete(); if (empty_view_channel != null) {
			empty_view_channel.setDisplayedChild(1);
			tv_empty_view_channel.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.reload, 0, 0);
			tv_empty_view_channel.setText("点击屏幕  重新加载");
		}
	}

	/**
	 * Holds a refresh mode flag, either 1 or 2; both callbacks have empty bodies, so responses
	 * sent here are dropped.
	 */
	private class HttpResponse extends AsyncHttpResponseHandler {

		public static final int MODE_UPDATE = 1;

		public static final int MODE_LOAD = 1 << 1;

		private int refreshMode;

		public HttpResponse(int refreshMode) {
			this.refreshMode = refreshMode;
		}

		@Override
		public void onSuccess(String reqUrl, int statusCode, Header[] headers,
				byte[] responseBody) {
		}

		@Override
		public void onFailure(String reqUrl, int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
		}
	}
	/**
	 * Maps a card view type to an analytics event: 1 logs click_neirongzhaopian, 0, 3 and 6 log
	 * click_card, and other types log nothing. onItemClick has already logged click_card, so types
	 * 0, 3 and 6 record it twice per tap.
	 */
	static void addOnEventToUmeng(Activity maActivity,int cardViewType){
		 switch (cardViewType) {
		 	case 0:
		 		MobclickAgent.onEvent(maActivity, "click_card");
		 		break;
			case 1:
				MobclickAgent.onEvent(maActivity, "click_neirongzhaopian"); 
				break;
			case 3:
				MobclickAgent.onEvent(maActivity, "click_card"); 
				break;
			case 6:
				MobclickAgent.onEvent(maActivity, "click_card"); 
				break;
		}
	 }

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long cardId) {
		// Rows added with addFooterView or addHeaderView, such as the spacer footer, report a null
		// item or IGNORE_ITEM_VIEW_TYPE, so both checks stop taps on them.
		Object objItem = arg0.getItemAtPosition(position);
		if (objItem == null) {
			return;
		}
		int cardViewType = ((Adapter)arg0.getAdapter()).getItemViewType(position);
		if (cardViewType == Adapter.IGNORE_ITEM_VIEW_TYPE ) {
			return;
		}
		// Every remaining row must hold a CardContent for this cast to succeed.
		NeighborStreamInfoObj.CardContent cc = (NeighborStreamInfoObj.CardContent) objItem;
		MobclickAgent.onEvent(getActivity(),"click_card");
		addOnEventToUmeng(getActivity(),cardViewType);
		switch (cardViewType) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 6:
			// Types 0, 1, 2, 3 and 6 open the detail screen with the card's topic id and the list
			// position, which onActivityResult later shifts down by one.
			View textBaseView = arg1.findViewById(R.id.text_base_view);
			int readCount = 0;
			if(textBaseView!=null && textBaseView.getTag()!=null){
				readCount =  (Integer) textBaseView.getTag();
			}
			goToContentDetailsActivity(cc.getTopicId(), position);
			break;
		default:
			break;
		case 7:
			// 内容中以 [url]...[/url] 包裹的网页地址
			String contextString = cc.getContent();
			if (contextString.contains("[url]")&&contextString.contains("[/url]")) {
				String httpurl = "";
				String tagged = contextString.substring(
						contextString.indexOf("[url]") + "[url]".length(),contextString.indexOf("[/url]"));
				if (tagged.contains("http://")) {
					httpurl = tagged.substring(tagged.indexOf("http:"));
				}else if (tagged.contains("https://")) {
					httpurl = tagged.substring(tagged.indexOf("https:"));
				}else {
					httpurl = "http://"+tagged;
				}
				Intent webviewIntent = new Intent(getActivity(), MyWebViewActivity.class);
				webviewIntent.setAction(httpurl);
				startActivity(webviewIntent);
			}else {
				CommonToastUtil.showShort("服务器错误");
			}
			break;
		}

	}

	/**
	 * 跳转到文章详情
	 */
	public void goToContentDetailsActivity(String topicId, int postion) {
		// Started from the fragment with REQ_DETAILS_CODE, so the result comes back to this
		// fragment's onActivityResult.
		Intent mIntent = new Intent();
		mIntent.setClass(getActivity(), ContentDetailsActivity.class);// 内容详情
		mIntent.putExtra("cardId", topicId);
		mIntent.putExtra("position", postion);
		LogUtil.d("lovv", "//" + postion);
		startActivityForResult(mIntent, REQ_DETAILS_CODE);
	}

	@Override
	public void onResume() {
		super.onResume();
		
			// The application-wide flag is cleared before reloading, so each time it is set the
			// feed reloads once, on the next resume.
			if (MyApplication.isNeighborNeedRefresh) {
				MyApplication.isNeighborNeedRefresh = false;
				if(quListViewAdapter !=null){
					quListViewAdapter.reloadPage();
				}
			}
		LogUtil.d("liyong", "调用onresume");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Detail positions are list positions, so the card index is position minus one; for
		// example, position 5 deletes or updates card 4.
		if (requestCode == REQ_DETAILS_CODE && resultCode == Activity.RESULT_OK) {
			if ("delcard".equals(data.getAction())) {
				int position = data.getIntExtra("position", 0);
				LogUtil.d(TAG, "执行删除" + position);
				quListViewAdapter.delCard(position-1);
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
		switch (requestCode) {
		case 1:
			break;
			
		// Result of jumpToChannelActivity. The chosen channel name is written to the card whose
		// index handleMessage stored in currentChannelposition.
		case 208:
			if (resultCode == Activity.RESULT_OK && data != null) {
				quListViewAdapter.addChannelNameToCard(data, currentChannelposition);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		// Stops any audio card that is playing when the fragment leaves the foreground.
		if (quListViewAdapter != null)
			quListViewAdapter.pauseCurrentAudio();
	}

	/**
	 * Pull-down on the feed reloads the first page and, if AppManager still holds a MainActivity,
	 * asks it to fetch its config again.
	 */
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(getActivity().getApplicationContext(),
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		quListViewAdapter.reloadPage();
		if( AppManager.getInstance().getActivityByClass(MainActivity.class)!=null){
			((MainActivity) AppManager.getInstance().getActivityByClass(MainActivity.class)).httpForConfigInfo();
		}
	}
	
	
	public void reloadPage(){
		// Puts the feed into the library's manual refreshing state with scrolling, then jumps the
		// list to the top.
		indexMainList.setState(PullToRefreshBase.State.MANUAL_REFRESHING, true);
		if(quListViewAdapter !=null){
			mainListView.setSelection(0);
		}
	}

	private void startPublish() {
		// Turns the button 45 degrees about its centre in 200 ms without keeping the end pose. The
		// publish dialog appears only when the rotation ends.
		RotateAnimation animation = new RotateAnimation(0, +45,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		animation.setDuration(200);// 设置动画持续时间
		animation.setFillAfter(false);
		sendInfoBtn.startAnimation(animation);
		final ShowPublishDialog mShowPublishDialog = new ShowPublishDialog(
				getActivity());
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mShowPublishDialog.onShow();
			}
		});

		// Both publish choices open PublishContentActivity, differing only in the "isAudio" extra.
		// They are started from the host activity, so REQUEST_PUBLISH_CONTENT results go to the
		// activity rather than to this fragment. Exit plays the reverse 45-degree turn.
		mShowPublishDialog.setOnPublish(new ShowPublishDialog.onPublish() {

			@Override
			public void onPublishTextAndPhoto() {// 文字图片
				Intent publishIntent = new Intent();
				publishIntent.setClass(getActivity(),
						PublishContentActivity.class);
				publishIntent.putExtra("isAudio", false);

				getActivity().startActivityForResult(publishIntent,
						REQUEST_PUBLISH_CONTENT);
				getActivity().overridePendingTransition(
						android.R.anim.fade_in, android.R.anim.fade_out);
			}

			@Override
			public void onPublichAudio() {//声音
				Intent publishIntent = new Intent();
				publishIntent.setClass(getActivity(),
						PublishContentActivity.class);
				publishIntent.putExtra("isAudio", true);

				getActivity().startActivityForResult(publishIntent,
						REQUEST_PUBLISH_CONTENT);
				getActivity().overridePendingTransition(
						android.R.anim.fade_in, android.R.anim.fade_out);
			}

			@Override
			public void onExit() {//退出
				RotateAnimation mRotateAnimation = new RotateAnimation(0, -45,
						Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				mRotateAnimation.setDuration(200);// 设置动画持续时间
				mRotateAnimation.setFillAfter(false);
				sendInfoBtn.startAnimation(mRotateAnimation);
			}
		});

	}

	/***
	 * 跳转到频道搜索/创建页面
	 */
	public void jumpToChannelActivity() {
		// Request code 208 matches the branch in onActivityResult that writes the chosen channel
		// name onto a card.
		Intent mIntent = new Intent(getActivity(),
				SeachAndGreateChannelActivity.class);
		startActivityForResult(mIntent, 208);
	}

	/**
	 * Card index saved by message 0 before the channel search opens; it is -1 until such a message
	 * arrives.
	 */
	int currentChannelposition = -1;

	public int getCurrentChannelposition() {
		return currentChannelposition;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Message 1 starts the Intent parcelled under "Intent" from the host activity with request
		// code 1. Message 0 saves arg1 as the card index and opens the channel search. The details
		// message opens the card with topic id "topicid" at arg1. The channel-theme message reads
		// the card at arg1 and adds its channel id and name to the message bundle before starting
		// ChannelThemeActivity.
		switch (msg.what) {
		case 1:// 发布
			Intent mIntent = (Intent) msg.getData().getParcelable("Intent");
			getActivity().startActivityForResult(mIntent, 1);
			break;

		case 0:
			currentChannelposition = msg.arg1;
			jumpToChannelActivity();
			break;
		case HANDLE_WHAT_CONTENTDETAILS:// 内容详情
			String topicid = msg.getData().getString("topicid");
			int mPosition = msg.arg1;
			goToContentDetailsActivity(topicid, mPosition);
			break;
		case HANDLE_CODE_TOCHANNELTHEME:// 频道主页
			int position = msg.arg1;
			NeighborStreamInfoObj.CardContent cardContent = quListViewAdapter.getItem(position);
			Bundle channelBundle = msg.getData();
			channelBundle.putString("channelId", cardContent.getChannelId());
			channelBundle.putString("title", cardContent.channelName);
			Intent mChannelIntent = new Intent(getActivity(),
					ChannelThemeActivity.class);
			mChannelIntent.putExtras(channelBundle);
			getActivity().startActivity(mChannelIntent);
			break;
		default:
			break;
		}
		// Returning false lets the Handler's own handleMessage run after this callback.
		return false;
	}

	/**
	 * Replaces the channel grid with a single Channel whose id is "zjsj" and hides
	 * ll_tvmessage_resommed; initMainChannel uses this when there are no extra channels beyond the
	 * header.
	 */
	private void zjsh() {
		Channel channelBeanDiy = new Channel();
		channelBeanDiy.setChannelId("zjsj");
		channelAdapterList.clear();
		channelAdapterList.add(channelBeanDiy);
		channelAdapter.notifyDataSetChanged();
		ll_tvmessage_resommed.setVisibility(View.GONE);
		channelAdapter.notifyDataSetChanged();
	}

	/**
	 * Called by the CommonEndlessAdapter this fragment registered in onCreateView, and passes the
	 * request to the card adapter's next-page load.
	 */
	@Override
	public void endlessLoadNextPage() {
		quListViewAdapter.loadNextPage();
		
	}
	
	
}
