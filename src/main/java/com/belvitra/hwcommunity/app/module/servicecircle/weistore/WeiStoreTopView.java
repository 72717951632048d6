/*
 * Builds the header of the service-circle screen: an auto-scrolling picture banner, four large
 * icon tiles, a grid for the remaining apps, an activity-count label and an hours/minutes/seconds
 * countdown. The owning fragment calls setDataToView, which fills the banner adapter, sorts the
 * app list, loads the first four icons into the tiles and hands the rest to the grid adapter. The
 * same call starts two POST requests whose responses fill the count label and start a
 * CountDownTimer. The timer's deadline is stored so it can be cancelled on detach and resumed on
 * reattach, and the fragment's activity is used for screen size, navigation and starting
 * activities.
 */
package com.belvitra.hwcommunity.app.module.servicecircle.weistore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.UIHepler;
import com.belvitra.hwcommunity.app.common.AppConstant;
import com.belvitra.hwcommunity.common.constants.HostConstants;
import com.belvitra.hwcommunity.common.http.bean.BeanKaolaTag;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonDeviceUtil;
import com.belvitra.hwcommunity.app.module.neighborcircle.PublishContentActivity;
import com.belvitra.hwcommunity.app.module.neighborcircle.common.imageloader.ImageLoaderNormalDisplayer;
import com.belvitra.hwcommunity.app.module.neighborcircle.common.imageloader.ImageLoaderOptionFactory;
import com.belvitra.hwcommunity.app.module.neighborcircle.common.weight.ImageFilterOnTouchListener;
import com.belvitra.hwcommunity.app.module.property.commen.ItemClickHelper;
import com.belvitra.hwcommunity.app.module.servicecircle.PhoneNumActivity;
import com.belvitra.hwcommunity.app.module.servicecircle.ServiceCircleFragment;
import com.belvitra.hwcommunity.app.module.servicecircle.adapter.PicLiteViewPagerAdapter;
import com.belvitra.hwcommunity.app.module.servicecircle.adapter.ServiceGirdViewAdapter;
import com.belvitra.hwcommunity.app.module.servicecircle.view.CustomViewPager;
import com.belvitra.hwcommunity.app.reqdatamode.ActionAdListObj;
import com.belvitra.hwcommunity.app.reqdatamode.ApplicationShowDtoListObj;
import com.belvitra.hwcommunity.app.reqdatamode.ServiceIndexListPropertyObj;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.HttpHandler;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.imageloader.UniversalImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * 微社区页面头部
 */
public class WeiStoreTopView extends FrameLayout implements View.OnClickListener{

    //微社区页面顶部轮换广告页面

	private FrameLayout house_detail_image;
	private CirclePageIndicator circlepage_dot_list;
	private CustomViewPager vp_news_list;
    /**
     * Banner entries as last passed to loadPicViewPageData; the adapter receives the same list.
     */
    List<ActionAdListObj> actionAdListObjs;

	/*********************满2送2**************************/
	private RelativeLayout linearlayout_textview_show;
	private TextView tv_count;
    //剩余时间广告背景
	private LinearLayout ll_timer;
	private TextView tv_time_hour;
	private TextView tv_time_minutes;
	private TextView tv_time_second;
	/**
	 * At most one live timer: every path that starts a new one first cancels this one.
	 */
	CountDownTimer countDownTimer;
	/**
	 * Deadline on the SystemClock.elapsedRealtime clock, set by countDownTimer(long);
	 * onAttachedToWindow uses it to resume with the right remaining time.
	 */
	private long timerEndTime;
	boolean isIdle = false;
	/*********************满2送2**************************/

    private LinearLayout rl_gridview;
    private ImageView iv_img_1,iv_img_2,iv_img_3,iv_img_4;
	private LinearLayout layout_line1,layout_line2;
	private LinearLayout linearlayout3,linearlayout4;
	private LinearLayout linearlayout2;
	private FrameLayout linearlayout1;

    private GridView gridview;
    private ServiceGirdViewAdapter applicationAdapter;
    //应用首页轮播广告
    private PicLiteViewPagerAdapter viewPagerAdapter;

    private ServiceIndexListPropertyObj mListPropertyObj;
    
    private int window_width;	// 屏幕宽度
    private int window_height;	// 屏幕高度

	/**
	 * Height-to-width ratio for the tile block; on a 1080 px wide screen cropHeightCommon is
	 * (int)(0.55140185 * 1080) = 595.
	 */
	private float IMAGE_SCALE2 = 0.55140185f;

	private int cropWidth;
	private int cropHeightCommon;

	/**
	 * Height-to-width ratio for the banner; at 1080 px wide cropHeight is (int)(0.515625 * 1080) =
	 * 556.
	 */
	private float IMAGE_SCALE = 0.515625f;

	private int cropHeight;
    /**
     * Holds the sorted app list after iniImageViewData; the tiles show indexes 0 to 3 and
     * setIntent maps tile taps onto the same indexes.
     */
    List<ApplicationShowDtoListObj> mAppListObjs = new ArrayList<ApplicationShowDtoListObj>();
	private ServiceCircleFragment serviceCircleFragment;


	/**
	 * The fragment must already have an activity, because screen size is read through
	 * getActivity() before the layout is inflated.
	 */
	public WeiStoreTopView(Context context,ServiceCircleFragment serviceCircleFragment) {
		super(context);

		this.serviceCircleFragment = serviceCircleFragment;
		window_width = CommonDeviceUtil.getScreenWidth(getActivity());
		window_height= CommonDeviceUtil.getScreenHight(getActivity());

		cropWidth = window_width;
		// Both heights scale with screen width so banner and tile block keep fixed proportions on
		// any device.
		cropHeightCommon =  (int)(IMAGE_SCALE2 * window_width);
		cropHeight = (int)(IMAGE_SCALE * window_width);
		initView();
		
	}


	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.new_service_header, this);

		house_detail_image = (FrameLayout) findViewById(R.id.house_detail_image);
		circlepage_dot_list = (CirclePageIndicator) findViewById(R.id.circlepage_dot_list); 
		vp_news_list = (CustomViewPager) findViewById(R.id.vp_news_list);
	}

	/**
	 * 给服务圈界面数据赋值
	 */
	public void setDataToView(boolean isLoadViewPager,Boolean isShowGridView,List<ActionAdListObj> activityListObjs,List<ApplicationShowDtoListObj> appListObjs, ServiceIndexListPropertyObj mListPropertyObj) {
		this.mListPropertyObj = mListPropertyObj;
		
		// Assumes the banner view's parent is a FrameLayout in new_service_header; any other
		// parent type makes this cast throw.
		FrameLayout.LayoutParams params=(FrameLayout.LayoutParams)vp_news_list  .getLayoutParams();
		params.width =cropWidth;
		params.height =cropHeight;
		vp_news_list.setLayoutParams(params);

		if (!isLoadViewPager) {
			house_detail_image.setVisibility(View.GONE);
		}else {
			house_detail_image.setVisibility(View.VISIBLE);
			// Order matters: initPicViewPage hides the banner container, and loadPicViewPageData
			// shows it again once data is loaded.
			initPicViewPage();
			loadPicViewPageData(activityListObjs);
		}

		// Sorting happens inside iniImageViewData and sorts appListObjs in place, so the grid loop
		// below reads the sorted order.
		iniImageView();
		iniImageViewData(appListObjs);

		gridview = (GridView) findViewById(R.id.gl_services);
		if (isShowGridView) {
			gridview.setVisibility(View.VISIBLE);
			layout_line1.setVisibility(View.VISIBLE);

			// Indexes 0 to 3 are already shown as tiles, so only items from index 4 on go to the
			// grid; with 6 apps the grid gets the two at indexes 4 and 5, and with four or fewer
			// it gets an empty list.
			List<ApplicationShowDtoListObj> newAppListObjs = new ArrayList<>();
			for (int i = 0; i < appListObjs.size(); i++) {
				if (i >= 4) {
					newAppListObjs.add(appListObjs.get(i));
				}
			}

			applicationAdapter = new ServiceGirdViewAdapter(getContext());
			// The adapter must exist before setGridViewData, which writes into it; it is attached
			// to the GridView afterwards.
			setGridViewData(newAppListObjs);

			gridview.setAdapter(applicationAdapter);

		} else {
			layout_line1.setVisibility(View.GONE);
			gridview.setVisibility(View.GONE);
		}
	}
	
	/*
	 * 应用数据显示
	 */
	public void setGridViewData (List<ApplicationShowDtoListObj> applistObjs) {
		applicationAdapter.setDatalist(applistObjs);
		applicationAdapter.setListPropertyObj(mListPropertyObj);
		// The item count passed for sizing is mAppListObjs.size() - 4, the same number of apps
		// that setDataToView put in the grid.
		UIHepler.setGridViewHeight(getActivity(),(int) getResources().getDimension(R.dimen.item_gird_view_count),mAppListObjs.size() - 4,4, gridview);
		applicationAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 应用列表排序
	 */
	private static List<ApplicationShowDtoListObj> getSortList(List<ApplicationShowDtoListObj> applistObjs) {
		// Collections.sort reorders the caller's list itself using the elements' natural ordering,
		// and the same list object is returned.
		Collections.sort(applistObjs);
		return applistObjs;
	}

	/**
	 ***************************************** 轮播广告****************************
	 */
	private void initPicViewPage() {
		viewPagerAdapter = new PicLiteViewPagerAdapter(getContext());

		vp_news_list.setAdapter(viewPagerAdapter);
		circlepage_dot_list.setViewPager(vp_news_list);
				
		// Density converts the 4 dp dot radius to pixels, e.g. 12 px at density 3.
		final float density = getResources().getDisplayMetrics().density;
		circlepage_dot_list.setBackgroundColor(0x00000000);
		circlepage_dot_list.setRadius(4 * density);
		circlepage_dot_list.setPageColor(0x99d6d6d6);
		circlepage_dot_list.setFillColor(0xffffffff);
		circlepage_dot_list.setStrokeColor(0xffffffff);
		circlepage_dot_list.setStrokeWidth(0);
		house_detail_image.setVisibility(View.GONE);

		
	}

	private void loadPicViewPageData(List<ActionAdListObj> actionAdListObjs) {
        this.actionAdListObjs = actionAdListObjs;

		// Shown here because initPicViewPage left the container GONE.
		house_detail_image.setVisibility(View.VISIBLE);
		viewPagerAdapter.setListPropertyObj(mListPropertyObj);
		viewPagerAdapter.loadData(actionAdListObjs);
		viewPagerAdapter.setViews();
		viewPagerAdapter.notifyDataSetChanged();
		// Carousel starts only after the adapter has its views and has been notified, so it never
		// scrolls an empty pager.
		vp_news_list.startCarousel();

	}

	/**
	 *****************************************************九宫格**************************************************
	 */

	private void iniImageView() {
        rl_gridview = (LinearLayout) findViewById(R.id.rl_gridview);
		iv_img_1 = (ImageView) findViewById(R.id.iv_img_1);
		iv_img_2 = (ImageView) findViewById(R.id.iv_img_2);
		iv_img_3 = (ImageView) findViewById(R.id.iv_img_3);
		iv_img_4 = (ImageView) findViewById(R.id.iv_img_4);
		layout_line1 = (LinearLayout) findViewById(R.id.layout_line1);
		layout_line2 = (LinearLayout) findViewById(R.id.layout_line2);
		
		linearlayout_textview_show =(RelativeLayout)findViewById(R.id.linearlayout_textview_show);
		// The offer label stays hidden until isShowCutCount, run when tile 0 loads, decides to
		// show it.
		linearlayout_textview_show .setVisibility(View.GONE);
		tv_count =(TextView)findViewById(R.id.tv_count);
		tv_time_hour =(TextView)findViewById(R.id.tv_time_hour);
		tv_time_minutes =(TextView)findViewById(R.id.tv_time_minutes);
		tv_time_second =(TextView)findViewById(R.id.tv_time_second);
		
		ll_timer  = (LinearLayout) findViewById(R.id.ll_timer);

		iv_img_1.setOnClickListener(this);
		iv_img_2.setOnClickListener(this);
		iv_img_3.setOnClickListener(this);
		iv_img_4.setOnClickListener(this);
		// Each tile gets its own listener instance alongside the shared click handler in onClick.
		iv_img_1.setOnTouchListener(new ImageFilterOnTouchListener());
		iv_img_2.setOnTouchListener(new ImageFilterOnTouchListener());
		iv_img_3.setOnTouchListener(new ImageFilterOnTouchListener());
		iv_img_4.setOnTouchListener(new ImageFilterOnTouchListener());
	}

	private void iniImageViewData(List<ApplicationShowDtoListObj> appListObjs) {
		// The count and countdown requests are sent on every call, whatever the list size.
		mAppListObjs = getSortList(appListObjs);

		//获取满2送2广告信息
		HttpForGetCount();
		HttpForGetTime();
		
		setLayoutParmas();
		// Fills only as many tiles as there are apps; an empty list loads nothing, so
		// isShowCutCount never runs and the offer label stays hidden.
		if (mAppListObjs.size() == 1) {
			loadImage(0,iv_img_1);
		}else if (mAppListObjs.size() == 2) {
			loadImage(0,iv_img_1);
			loadImage(1,iv_img_2);
		}else if (mAppListObjs.size() == 3) {
			loadImage(0,iv_img_1);
			loadImage(1,iv_img_2);
			loadImage(2,iv_img_3);
		}else if (mAppListObjs.size() >= 4) {
			loadImage(0,iv_img_1);
			loadImage(1,iv_img_2);
			loadImage(2,iv_img_3);
			loadImage(3,iv_img_4);
		}
	}

	@Override
	public void onClick(View v) {
		// Tile cases pass the tile's list index to setIntent.
		switch (v.getId()) {
		case R.id.button1:
			Intent mIntent = new Intent(getActivity(), PublishContentActivity.class);
			getActivity().startActivity(mIntent);
			break;

		case R.id.iv_img_1:
			setIntent(0);
			break;
		case R.id.iv_img_2:
			setIntent(1);
			break;
		case R.id.iv_img_3:
			setIntent(2);
			break;
		case R.id.iv_img_4:
			setIntent(3);
			break;
		case R.id.add_peripheralstore_view:
			MobclickAgent.onEvent(getContext(), "click_tianjiahaoma");
			Intent intent = new Intent(getContext(), PhoneNumActivity.class);
			// Started through the fragment rather than the context so the fragment owns the
			// launch.
			serviceCircleFragment.startActivity(intent);
			break;

		default:
			break;
		}
	}
	
	//满2送2获取场数
	private void HttpForGetCount() {
		RequestParams params = new RequestParams();
		// Both requests identify the user by the cached user's key.
		params.put("key", UserCache.getUser().getKey());
        	
	       String url = HostConstants.CUTDOWN_HOST + "hw-cut-app-web/cutProduct/prodctCount.do";  
	       KaoLaHttpClient.post(getContext(), url, params, new HttpHandler() {
	           @Override
	           public void onSuccess(String responseString) {
	               super.onSuccess(responseString);
	               try {
					JSONObject jsonObject = new JSONObject(responseString);
					// Only status 1 is handled; other statuses leave the label unchanged, and any
					// parse error is caught and printed.
					int status = jsonObject.getInt("status");
					
					switch (status) {
						case 1:
							JSONObject dataJsonObject = jsonObject.getJSONObject("data");
							if (dataJsonObject !=null) {
								final int count = dataJsonObject.getInt("count");
								// The label is updated on this view's handler after 100 ms; a
								// negative count is displayed as 0.
								postDelayed(new Runnable() {
									
									@Override
									public void run() {
										if (count>=0) {
											tv_count.setText(count+"场活动进行中");
										}else {
											tv_count.setText("0场活动进行中");
										}
									}
								}, 100);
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
			public void onFinish() {
	        	    super.onFinish();
			}
	       });

	}
	
	
	//主页满2送2计时
	private void HttpForGetTime() {
		RequestParams params = new RequestParams();
		// source is sent as the string "1" together with the key.
		params.put("key", UserCache.getUser().getKey());
		params.put("source", "1");
        	
	       String url = HostConstants.CUTDOWN_HOST + "hw-cut-app-web/cutProduct/djs.do";  
	       KaoLaHttpClient.post(getContext(), url, params, new HttpHandler() {
	           @Override
	           public void onSuccess(String responseString) {
	               super.onSuccess(responseString);
	               try {
					JSONObject jsonObject = new JSONObject(responseString);
					int status = jsonObject.getInt("status");
					
					switch (status) {
						case 1:
							// data is a duration in milliseconds, passed straight to
							// countDownTimer(long) as the time left.
							Long data = jsonObject.getLong("data");
							if (!CommonCheckUtil.isEmpty(data+"")) {
								// A positive duration shows the timer panel and restarts the
								// countdown; zero or negative hides the panel.
								if (data > 0) {
									ll_timer.setVisibility(View.VISIBLE);
									// Cancelling first stops a second timer from writing to the
									// same TextViews.
									if (countDownTimer!=null) {
										countDownTimer.cancel();
									}
									countDownTimer(data);
								}else {
									ll_timer.setVisibility(View.GONE);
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
			public void onFinish() {
	        	    super.onFinish();
			}
	       });

	}
	
	private void countDownTimer(long data) {
		 // Storing the absolute end lets a restart keep the original deadline: now + (end - now) =
		 // end.
		 timerEndTime = SystemClock.elapsedRealtime() + data;
		 // Ticks every 1000 ms; each tick redraws the three text fields from the milliseconds
		 // left.
		 countDownTimer = new CountDownTimer(data, 1000) {

			 @Override
			 public void onTick(long millisUntilFinished) {
				 // Splits the remaining milliseconds: 3,725,000 ms gives hours 1, remainder
				 // 125,000, minutes 2, remainder 5,000, seconds 5.
				 long hours = millisUntilFinished / (60*60*1000);
				 long tempM = millisUntilFinished - hours*(60*60*1000);
				 long minutes = tempM /(60 *1000);
				 long tempS = tempM -minutes *60*1000;
				 long seconds = tempS/1000;
				 // Pads single digits to two characters, so 1 shows as "01", while 12 or 100 hours
				 // are shown unpadded.
				 tv_time_hour.setText((hours<=9&&hours>=0)?("0"+hours):hours+"");
				 tv_time_minutes.setText((minutes<=9&&minutes>=0)?("0"+minutes):minutes+"");
				 tv_time_second.setText((seconds<=9&&seconds>=0)?("0"+seconds):seconds+"");
			 }

			 /**
				 * 计时完毕时触发
			 */
			 @Override
			 public void onFinish() {
				 // Only the seconds field is reset to "00" before the panel is hidden.
				 tv_time_second.setText("00");
				 countDownTimer.cancel();
				 ll_timer.setVisibility(View.GONE);

			 }
		 }.start();

	}
    
	private void setLayoutParmas() {
	       //设置灰色块尺寸
	      LinearLayout.LayoutParams  rParams  = (LinearLayout.LayoutParams) rl_gridview.getLayoutParams() ;
	      rParams.width = cropWidth;
	      rParams.height = cropHeightCommon;
	      rl_gridview.setLayoutParams(rParams);
	}
	/*
	 * 加载显示服务圈图标
	 */
	private void loadImage(int i,ImageView iv_img) {
		// The offer label depends only on the first sorted app, so it is checked once, when tile 0
		// loads.
		if (i == 0) {
			isShowCutCount();
		}

		// Apps with an empty icon key are skipped, leaving the tile's current image as it was.
		if (!CommonCheckUtil.isEmpty(mAppListObjs.get(i).getIconMongodbKey())) {
			// Icon URL is built from the base host, the app's storage key and the current user's
			// key as query parameters.
			String imgUrl1 = AppConstant.BASE_URL + "hw-sq-app-web/file/downloadByKey.do?mKey=" + mAppListObjs.get(i).getIconMongodbKey()+"&key="+UserCache.getUser().getKey();
			UniversalImageLoader.getImageLoader().displayImage(imgUrl1, iv_img, ImageLoaderOptionFactory.getNonDefaultImageOptions(), new ImageLoaderNormalDisplayer());
		}
	}

    //是否显示半价文字
	private void isShowCutCount() {
        ApplicationShowDtoListObj applicationShowDtoListObj = mAppListObjs.get(0);
        if (applicationShowDtoListObj!=null) {
            // Visibility depends on whether the first app's icon URL contains the NO_MINLIMIT_ONE
            // tag.
            if (applicationShowDtoListObj.getIconUrl().contains(BeanKaolaTag.NO_MINLIMIT_ONE)) {
                linearlayout_textview_show.setVisibility(View.VISIBLE);
            }else {
                linearlayout_textview_show.setVisibility(View.GONE);
            }
        }
	}

	/**
	 * 刷新满二送二场数
	 */
	public void refreshCount() {
		// Re-fetches only while the label is visible; before initialisation the field is null and
		// nothing is sent.
		if (linearlayout_textview_show!=null && linearlayout_textview_show.getVisibility() == View.VISIBLE) {
			HttpForGetCount();
		}
		
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Remaining time is computed before any restart; if the deadline has passed it is clamped
		// to 0, and a zero-length CountDownTimer finishes at once, hiding the panel.
		long remaining = timerEndTime - SystemClock.elapsedRealtime();
		// Resumes only if a timer was started earlier; a view that never received a positive
		// duration stays idle.
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer(Math.max(remaining, 0));
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Cancelling on detach stops ticks from updating views that are off screen; timerEndTime
		// is kept for the next attach.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDetachedFromWindow();
	}

    private Activity getActivity() {
        // Result depends on the fragment's current state, so every caller reads it at call time.
        return serviceCircleFragment.getActivity();
    }

	private void setIntent(int i) {
		// Taps on tiles beyond the list size, or apps with an empty type, do nothing.
		if (mAppListObjs != null && mAppListObjs.size() > i) {
			if (!CommonCheckUtil.isEmpty(mAppListObjs.get(i).getType())) {
				ItemClickHelper.onServiceItemClickHelper(getActivity(), mAppListObjs.get(i).getType(), mAppListObjs.get(i).getIconUrl(), mAppListObjs.get(i).getName(),mAppListObjs.get(i).getId(), mListPropertyObj);
			}
		}
	}

    public void setListPropertyObj(ServiceIndexListPropertyObj listPropertyObj) {
        // Only the field changes here; the adapters get it again on the next setDataToView, while
        // setIntent reads it on each tap.
        this.mListPropertyObj = listPropertyObj;
    }
}
