/*
 * Shows a welfare screen with four tappable entries above a banner carousel whose items come from
 * the server. onCreateView inflates the layout, finds views and sets listeners, then requests the
 * banner, and pull-to-refresh and reload() send the same request. The response handler writes the
 * parsed ActivityBean list into the shared field list: on success it also caches the raw JSON in
 * AppPref, and on failure it reads that cache back. onFinish then builds the pager from list and
 * stops the refresh spinner. The banner container stays hidden until a non-empty list has produced
 * a pager.
 */
package com.belvitra.hwcommunity.app.module.me;

import android.app.Activity;
import com.belvitra.hwcommunity.app.module.me.wallet.SpecialActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.melvefen.http.RequestParams;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.AppConstant;
import com.belvitra.hwcommunity.app.common.AppPref;
import com.belvitra.hwcommunity.common.utils.CommonGsonUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.app.module.BaseFragment;
import com.belvitra.hwcommunity.app.module.IFragmentAction;
import com.belvitra.hwcommunity.app.module.me.adapter.ViewPagerAdapter;
import com.belvitra.hwcommunity.app.module.me.bean.ActivityBean;
import com.belvitra.hwcommunity.app.module.nominlimit.list.NoMinLimitListActivity;
import com.belvitra.hwcommunity.app.module.servicecircle.CargainAuctionProtocolActivity;
import com.belvitra.hwcommunity.app.module.servicecircle.PromotGameActivity;
import com.belvitra.hwcommunity.app.module.servicecircle.view.CustomViewPager;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.app.user.UserHelper;
import com.belvitra.hwcommunity.common.apibase.HttpHandler;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.CirclePageIndicator;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WelfareFragment  extends BaseFragment implements View.OnClickListener {
	
	/**
	 * 启动此界面的context
	 */
	public static Activity instance;
	public static final int REQUEST_PUBLISH_CONTENT = 1;
	private LinearLayout linearlayout;
	private RelativeLayout layout1,layout2,layout3,layout4;
	private View view;
	private CustomViewPager vp_news_list;
	private List<ActivityBean> list;
	private CirclePageIndicator circlepage_dot_list;
	/**
	 * Banner height as a fraction of screen width; for example, a 1080 px wide screen gives
	 * 0.515625 * 1080 = 556.875, truncated to 556 px.
	 */
	private float IMAGE_SCALE = 0.515625F;
	private FrameLayout house_detail_image;
	private PullToRefreshScrollView pulltorefreshscrollview;
	private ViewPagerAdapter viewPagerAdapter;
	/**
	 * Computed once in initView and applied to the pager's layout params each time iniViewPager
	 * builds the banner.
	 */
	private int cropWidth,cropHeight;
	// 接口
	public IFragmentAction iFragmentAction;
	
	private static final String ARG_SECTION_NUMBER = "section_number";
		
	/**
	 * The section number is stored in the arguments bundle and is not read anywhere in this class.
	 */
	public static WelfareFragment newInstance(int sectionNumber) {
		WelfareFragment fragment = new WelfareFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_SECTION_NUMBER, sectionNumber);
		fragment.setArguments(args);
		return fragment;
	}
    @Override
    public void reload() {
        HttpForBanner();
    }

    @Override
	public void onAttach(Activity activity) {
        super.onAttach(activity);
        // 实例化成功就直接可以使用了
        if (activity instanceof IFragmentAction) {

            iFragmentAction = (IFragmentAction) activity;
        }
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		instance = getActivity();
		view = inflater.inflate(R.layout.fragment_welfare, container, false);
		initView();
		setListener();
		// Must run after initView, because onFinish uses pulltorefreshscrollview, and iniViewPager
		// uses view and linearlayout.
		HttpForBanner();
		return view;
	}
	
	private int window_width, window_height;// 屏幕宽、高
	private void initView(){
		linearlayout = (LinearLayout) view.findViewById(R.id.linearlayout);
		// Hidden until initContent has attached an adapter, so an empty or failed load never shows
		// a blank banner area.
		linearlayout.setVisibility(View.GONE);
		layout1 = (RelativeLayout) view.findViewById(R.id.layout_1);
		layout2 = (RelativeLayout) view.findViewById(R.id.layout_2);
		layout3 = (RelativeLayout) view.findViewById(R.id.layout_3);
		layout4 = (RelativeLayout) view.findViewById(R.id.layout_4);
		pulltorefreshscrollview = (PullToRefreshScrollView) view.findViewById(R.id.pulltorefreshscrollview);
		pulltorefreshscrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				HttpForBanner();
			}
		});
		
		WindowManager manager = getActivity().getWindowManager();
		window_width = manager.getDefaultDisplay().getWidth();
		window_height = manager.getDefaultDisplay().getHeight();
		cropWidth = window_width;
		// The banner keeps the full screen width and its height follows IMAGE_SCALE, for example
		// 720 px wide gives (int) 371.25 = 371 px.
		cropHeight = (int) (IMAGE_SCALE * window_width);
	}
	
	private void setListener() {
		layout1.setOnClickListener(this);
		layout2.setOnClickListener(this);
		layout3.setOnClickListener(this);
		layout4.setOnClickListener(this);
	}
	
	private void iniViewPager(){
		// With no items, nothing is rebuilt, so any earlier pager and its visibility stay as they
		// were.
		if(list == null || list.size() == 0){
			return;
		}
		house_detail_image = (FrameLayout) view.findViewById(R.id.house_detail_image);
		circlepage_dot_list = (CirclePageIndicator) view.findViewById(R.id.circlepage_dot_list);
		vp_news_list = (CustomViewPager) view.findViewById(R.id.vp_news_list);
		// This cast requires the pager's parent in fragment_welfare to be a FrameLayout.
		FrameLayout.LayoutParams vpl = (FrameLayout.LayoutParams) vp_news_list
				.getLayoutParams();
		vpl.width = cropWidth;
		vpl.height = cropHeight;
		vp_news_list.setLayoutParams(vpl);
		initContent();
	}

	private void initContent() {
		// A new adapter is built from the current list on each load; setViews runs before
		// setAdapter so the pages exist when the pager first asks for them.
		viewPagerAdapter = new ViewPagerAdapter(getActivity(), list);
		viewPagerAdapter.setViews();
		vp_news_list.setAdapter(viewPagerAdapter);
		circlepage_dot_list.setViewPager(vp_news_list);
		// Indicator sizes are given in dp and converted to pixels, for example a density of 3
		// turns the 4 dp radius into 12 px.
		float density = getResources().getDisplayMetrics().density;
		circlepage_dot_list.setBackgroundColor(Color.TRANSPARENT);
		circlepage_dot_list.setRadius(4 * density);
		circlepage_dot_list.setPageColor(0x99d6d6d6);
		circlepage_dot_list.setFillColor(0xffffffff);
		circlepage_dot_list.setStrokeColor(0xffffffff);
		circlepage_dot_list.setStrokeWidth(0);
		linearlayout.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.layout_1://我的口袋
			MobclickAgent.onEvent(getActivity(), "click_mypocket");
			startActivity(new Intent().setClass(getActivity(), SpecialActivity.class));
			break;
		case R.id.layout_2:
            // Unlike the other entries, this intent is passed to UserHelper.checkAccessPermission
            // instead of being started here.
            UserHelper.checkAccessPermission(getActivity(),
                    new Intent().setClass(getActivity(), RedEnvelopesActivity.class));
			break;
		case R.id.layout_3://推广游戏
			MobclickAgent.onEvent(getActivity(), "click_listgamespread");
			Intent mIntent = new Intent(getActivity(), PromotGameActivity.class);
			startActivity(mIntent);
			break;
		case R.id.layout_4://砍价拍卖
			// The stored agreement flag picks the screen: with it set the list opens directly,
			// otherwise the protocol screen is shown first.
			if(AppPref.getIsAgree()){
				getActivity().startActivity(new Intent().setClass(getActivity(), NoMinLimitListActivity.class));
			}else{
				getActivity().startActivity(new Intent().setClass(getActivity(), CargainAuctionProtocolActivity.class));
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * UserCache.getUser() must return a user here, because its key and villageId are sent with
	 * every banner request.
	 */
	private RequestParams getRequestParams(){
		RequestParams params = new RequestParams();
		params.put("key",UserCache.getUser().getKey());
		params.put("villageId",UserCache.getUser().getVillageId());
		params.put("publishModule", "1");
		params.put("appVersion","1.7.0");
		return params;
		
	}

	private void HttpForBanner() {
		KaoLaHttpClient.post(getActivity(), AppConstant.WELFARE_BANNER,
				getRequestParams(),new HttpHandler(){
			// Gson needs this token to parse the JSON array in content into an
			// ArrayList<ActivityBean>.
			Type type = new TypeToken<ArrayList<ActivityBean>>(){}.getType();
			
					@Override
					public void onSuccess(String responseString) {
						super.onSuccess(responseString);
						
						try {
							JSONObject jsonObject = new JSONObject(responseString);
							// Status 0 clears list, so onFinish leaves the banner untouched; any
							// status other than 0 or 1 keeps the previous list.
							int status = jsonObject.getInt("status");
							switch (status) {
							case 0:
								list = null;
								break;
							case 1:
								JSONObject data = jsonObject.getJSONObject("data");
								String content = data.getString("content");
								if(content != null){
									list = new ArrayList<ActivityBean>();
									list = CommonGsonUtil.strToList(content, type);
								
									// The raw JSON is cached only when parsing produced a list and
									// the fragment is still attached, so onFailure can later
									// rebuild the banner from it.
									if(list != null && getActivity()!=null){
										AppPref.saveWelFareBanner(getActivity(), content);
									}
								}
								break;

							default:
								break;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(String responseString) {
						super.onFailure(responseString);
						if(getActivity() != null){
							CommonToastUtil.showShort("网络打瞌睡了，稍后再试");
						}
						// 请求失败时使用缓存的横幅数据
						if(getActivity() != null){
							// Reads back the content last saved on success, so an offline refresh
							// can still show the previous banner.
							String  contentStr = AppPref.getWelFareBanner(getActivity());
							list = new ArrayList<ActivityBean>();
							list = CommonGsonUtil.strToList(contentStr, type);
						}
					}
					@Override
					public void onFinish() {
						super.onFinish();
						// onFinish runs after both success and failure, so the pager is rebuilt
						// from whichever list was set, while attached, and the refresh spinner
						// always stops.
						if(getActivity() != null){
							iniViewPager();
						}
						pulltorefreshscrollview.onRefreshComplete();
					}
				});
	}
}
