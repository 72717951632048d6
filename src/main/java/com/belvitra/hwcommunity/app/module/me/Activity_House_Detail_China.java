/*
 * Shows the details of one new-housing project. It reads "houseId" from the launching intent and
 * posts it, with the user key and a channel, to getNewHousesDetail.do. On status 1 it parses
 * "data" into houseDetailBean and fills the image pager, the text fields, the floor-plan list and
 * the "you may like" list. Status 0, a JSON error or an HTTP failure switches to the reload view,
 * and reload() repeats the request. The dial, location, project-info, floor-plan and liked-house
 * clicks all read houseDetailBean, so they act on the data from a successful load.
 */
package com.belvitra.hwcommunity.app.module.me;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.common.constants.HostConstants;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonGsonUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.app.module.location.HouseLocationActivity;
import com.belvitra.hwcommunity.app.module.me.adapter.HouseDeatail_ImageFragmentAdapter;
import com.belvitra.hwcommunity.app.module.me.bean.HouseDetailBean;
import com.belvitra.hwcommunity.app.module.me.bean.HouseDetail_HUXING;
import com.belvitra.hwcommunity.app.module.me.bean.LikeHouseListBean;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.HttpHandler;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.imageloader.ILoader;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 项目主页
 * 
 */
public class Activity_House_Detail_China extends BaseActionBarActivity
		implements View.OnClickListener {
	ViewPager viewPager;
	HouseDeatail_ImageFragmentAdapter adapter1;
	CirclePageIndicator indicator;
	private ImageView dial;
	private TextView count_btn, textView1, textView2, textView3, textView4,
			textView5, textView6, textView7, textView8, textView9,address,huxingCount,yongjin;
	private LinearLayout huxing_all, explanableLL, youmaybelike;
	private RelativeLayout explanableClick,houseLocationRL,projectInfoRL;
	/**
	 * Set only in the status-1 branch of the response handler. initContent and every click handler
	 * read it.
	 */
	HouseDetailBean houseDetailBean ;
	private String houseGroup;
	
	/**
	 * Filled from the intent in onCreate. When it is empty, initView replaces it with the fixed id
	 * "52".
	 */
	String houseId = "";

	/* 初始化控件 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("房源详情");
		setContentView(R.layout.activity_china_house_detail);
		houseId=getIntent().getStringExtra("houseId");
		initView();
	}

	private void initView() {
		super.iniView();
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		dial = (ImageView) findViewById(R.id.dial);
		dial.setOnClickListener(this);
		count_btn = (TextView) findViewById(R.id.count_btn);
		textView1 = (TextView) findViewById(R.id.tabtxtview);
		textView2 = (TextView) findViewById(R.id.textView2);
		textView3 = (TextView) findViewById(R.id.textView3);
		textView4 = (TextView) findViewById(R.id.textView4);
		textView5 = (TextView) findViewById(R.id.textView5);
		textView6 = (TextView) findViewById(R.id.textView6);
		textView7 = (TextView) findViewById(R.id.textView7);
		textView8 = (TextView) findViewById(R.id.textView8);
		textView9 = (TextView) findViewById(R.id.textView9);
		address = (TextView) findViewById(R.id.address);
		huxingCount = (TextView) findViewById(R.id.huxingCount);
		huxing_all = (LinearLayout) findViewById(R.id.huxing_all);
		explanableLL=(LinearLayout)findViewById(R.id.explanableLL);//可折叠的
		explanableClick=(RelativeLayout)findViewById(R.id.explanableClick);//戴箭头那个折叠的
		youmaybelike=(LinearLayout)findViewById(R.id.youmaybelike);
		houseLocationRL=(RelativeLayout)findViewById(R.id.houseLocationRL);
		houseLocationRL.setOnClickListener(this);
		projectInfoRL=(RelativeLayout)findViewById(R.id.projectInfoRL);
		projectInfoRL.setOnClickListener(this);
		yongjin=(TextView)findViewById(R.id.yongjin);
		
		// The loading view stays up until the response handler switches to the normal view or the
		// reload view.
		showLoadingView();
		
		// When CommonCheckUtil.isEmpty reports no id, the fixed id "52" is requested instead.
		// reload() then reuses that value.
		if(CommonCheckUtil.isEmpty(houseId)){
			houseId="52";//default
		}
		httpForHouseDetail(houseId);
	}

	private void httpForHouseDetail(String house_id){
		RequestParams params = new RequestParams();
		
		// The current user's key goes with the request. It is read fresh on every call, including
		// reloads.
		String key=UserCache.getUser().getKey();
		
		// 请求参数
		params.add("houseId", house_id.equals("")?"52":house_id);
		params.put("channel", "1");
		params.put("key", key);
		
		
		KaoLaHttpClient.post(Activity_House_Detail_China.this, HostConstants.BASE_URL + "hoss-society/app5/activity/getNewHousesDetail.do",params, new HttpHandler() {

			@Override
			public void onStart() {
				super.onStart();
			}


			@Override
			public void onSuccess(String responseString) {
				super.onSuccess(responseString);
				try {
					JSONObject jsonObject = new JSONObject(responseString);
		
					//通过status判断服务器返回的数据是否可用
					int status = jsonObject.getInt("status");
					switch (status) {
					case 0: // 可在这里提示为空等
						showReloadView("网络打瞌睡了，稍后再试");//加载失败
						break;
						
					case 1:
							String dataStr = jsonObject.getString("data");
							// "data" is read as a string and mapped with Gson into the bean. The
							// group type is kept in houseGroup.
							houseDetailBean = CommonGsonUtil.getGson().fromJson(dataStr,HouseDetailBean.class);
							houseGroup=houseDetailBean.getGroupType();
							// initContent runs before showNormalView, so the views are filled by
							// the time they appear.
							initContent();
							showNormalView();//加载成功
						break;
					default:
						break;
					}
				} catch (JSONException e) {
					// This branch also covers a body that is not JSON and a missing "status" or
					// "data" key.
					showReloadView("网络打瞌睡了，稍后再试");//加载失败
					e.printStackTrace();
				}
				
			}


			@Override
			public void onFailure(String responseString) {
				super.onFailure(responseString);
				showReloadView("网络打瞌睡了，稍后再试");//加载失败
			}


			@Override
			public void onFinish() {
				super.onFinish();
			}
			
			
		});
	}

	private void initContent() {
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		
		// The adapter gets the whole bean. The indicator must be bound after setAdapter so it can
		// count the pages.
		adapter1 = new HouseDeatail_ImageFragmentAdapter(getSupportFragmentManager(),houseDetailBean);
		viewPager.setAdapter(adapter1);
		indicator = (CirclePageIndicator) findViewById(R.id.v_dot_list);
		indicator.setViewPager(viewPager);
		// The dot radius is 4dp converted to pixels. For example, density 2.0 gives 8px.
		float density = getResources().getDisplayMetrics().density;
		// These are ARGB values: a fully transparent background and opaque colours for the page,
		// fill and stroke.
		indicator.setBackgroundColor(0x00000000);
		indicator.setRadius(4 * density);
		indicator.setPageColor(0xffb8b8b8);
		indicator.setFillColor(0xffff6600);
		indicator.setStrokeColor(0xffb8b8b8);
		indicator.setStrokeWidth(0);
		
		count_btn.setText(houseDetailBean.getHousePiccount());
		textView1.setText(houseDetailBean.getHouseName());
		textView2.setText(houseDetailBean.getHouseRegion());
		textView3.setText(houseDetailBean.getHousePrice());
		textView4.setText(houseDetailBean.getHousePriceUnit());
		// activityDiscount
		if (!("").equals(houseDetailBean.getActivity().getActivityDiscount()) ) {
			textView5.setText(houseDetailBean.getActivity().getActivityDiscount());
		} else {
			textView5.setText("暂无优惠");
		}
		
		
		textView6.setText(houseDetailBean.getActivityNumDesc());
		textView7.setText(houseDetailBean.getActivity().getActivityTime());
		textView8.setText(houseDetailBean.getHouseProperty());
		textView9.setText(houseDetailBean.getHouseBj());
		address.setText(houseDetailBean.getHouseAddress());
		
		// When the list is null, the floor-plan count and rows are left as they were.
		List<HouseDetail_HUXING> list = houseDetailBean.getPicHx();
		if(list!=null){
			
			if(list.size()>0){
				huxingCount.setText("(共"+list.size()+"个户型)");
			}else{
				huxingCount.setText("(暂无数据)");
			}
			
			// More than three plans makes the list collapsible. For example, with 5 plans, indexes
			// 0–2 go to huxing_all and indexes 3–4 go behind the toggle. With 3 plans or fewer,
			// all of them are listed directly.
			if(list.size()>3){
				initHUXING(list,true);//显示可折叠的,即isExpanble=true
			}else{
				initHUXING(list,false);//显示不可折叠的,即isExpanble=false
			}
			
		}
		
		initYouMayBeLike(houseDetailBean.getLikeHouse());
		
		yongjin.setText(houseDetailBean.getHouseMoney());
	}

	/**
	 * 
	 * 初始化主力户型
	 * 
	 * @param list
	 * @param isExpanble
	 */
	private void initHUXING(List<HouseDetail_HUXING> list,boolean isExpanble) {
		// Both containers are cleared first, so running this again (such as after a reload) does
		// not duplicate rows.
		huxing_all.removeAllViews();
		explanableLL.removeAllViews();
		LayoutInflater inflater = getLayoutInflater();
		for (int i = 0; i < list.size(); i++) {
			HouseDetail_HUXING houseDetail_HUXING = list.get(i);
			
			View view = inflater.inflate(R.layout.item_zhuli_huxing, null);
			// The index is captured as final for the click listener. The photo viewer opens at
			// this index in floor-plan mode (isHuxing).
			final int position = i;
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// 查看户型图片
					Intent intent = new Intent(Activity_House_Detail_China.this,Activity_House_PhotoView.class);
					intent.putExtra("data",houseDetailBean);
					intent.putExtra("isHuxing", true);
					intent.putExtra("currentItem", position);
					startActivity(intent);
				}
			});
			//是否显示可伸缩的户型,isExpanble=true,显示可收缩的户型,isExpanble=false,显示所有的户型
			if(!isExpanble){//显示不可收缩的所有组型
				huxing_all.addView(view);
			}else{//显示可收缩的组型
				// The toggle row is shown only in collapsible mode.
				explanableClick.setVisibility(View.VISIBLE);
				// i>2 means index 3 onward: the first three rows always stay visible.
				if(i>2){
					explanableLL.addView(view);
				}else{
					huxing_all.addView(view);
				}
				
				// This is the toggle row's own label inside explanableClick, separate from the
				// per-item textView03 found further below.
				final TextView textView03 = (TextView) explanableClick.findViewById(R.id.textView03);
				explanableClick.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						final ImageView huxingchevron = (ImageView) findViewById(R.id.huxingchevron);
						
						// The toggle flips explanableLL's visibility and swaps the arrow image and
						// label text to match.
						if(explanableLL.getVisibility()==View.GONE){
							explanableLL.setVisibility(View.VISIBLE);
							huxingchevron.setImageResource(R.drawable.house_detail_arrow_up);
							textView03.setText("点击收起");
						}else{
							explanableLL.setVisibility(View.GONE);
							huxingchevron.setImageResource(R.drawable.house_detail_arrow_down);
							textView03.setText("展开全部户型");
						}
					}
				});
			}
			
			
			ImageView zhuliHuxingThumbnail = (ImageView) view
					.findViewById(R.id.zhuliHuxingThumbnail);
			TextView textView01 = (TextView) view.findViewById(R.id.textView01);
			TextView textView02 = (TextView) view.findViewById(R.id.textView02);
			TextView textView03 = (TextView) view.findViewById(R.id.textView03);

			ImageDisplayer displayer = ImageDisplayer.newInstance();
			displayer.load(this, zhuliHuxingThumbnail, 
					houseDetail_HUXING.getPic(),ILoader.LOADER_TYPE.ROUND,
					ILoader.DRWABLE.SMALL_LOADING_ROUND,ILoader.ROUNDANGLE.TEN);
			textView01.setText(houseDetail_HUXING.getRoom());
			textView02.setText(houseDetail_HUXING.getArea());
			// Each row shows the plan's rounded thumbnail, room layout, area and reference text.
			textView03.setText(houseDetail_HUXING.getReference());

		}
	}

	
	/**
	 * 
	 * 初始化猜你所喜
	 * 
	 * @param like_house
	 */
	private void  initYouMayBeLike(List<LikeHouseListBean> like_house) {
		// Clears the list first, then inflates one row per liked house.
		youmaybelike.removeAllViews();
		LayoutInflater inflater = getLayoutInflater();
		// The list is iterated directly with no null check, so getLikeHouse() must return a list.
		for (int i = 0; i < like_house.size(); i++) {
			final LikeHouseListBean houseListBean = like_house.get(i);
			
			View view = inflater.inflate(R.layout.item_house_list, null);
			
			TextView tv_house_name=(TextView)view.findViewById(R.id.tv_house_name);//楼盘名称
			TextView tv_house_area=(TextView)view.findViewById(R.id.tv_house_area);//所在区域
			TextView tv_house_youhui=(TextView)view.findViewById(R.id.tv_house_youhui);//优惠活动
			TextView tv_house_price=(TextView)view.findViewById(R.id.tv_house_price);//房源价格
			ImageView imageView1 = (ImageView) view.findViewById(R.id.tabicoview);
			
			tv_house_name.setText(houseListBean.getHouseName());
			tv_house_area.setText(houseListBean.getHouseArea());
			tv_house_youhui.setText(houseListBean.getHouseMoney());
			tv_house_price.setText(houseListBean.getHousePrice());
			ImageDisplayer displayer = ImageDisplayer.newInstance();
				displayer.load(this, imageView1, 
				houseListBean.getHousePic(),ILoader.LOADER_TYPE.ROUND,
				ILoader.DRWABLE.SMALL_LOADING_ROUND,ILoader.ROUNDANGLE.TEN);
			
			//猜你所喜条目的点击
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// A tapped liked house opens another instance of this same activity with that
					// house's id, on top of the current one.
					Intent intent=new Intent(Activity_House_Detail_China.this,Activity_House_Detail_China.class);
					
					intent.putExtra("houseId", houseListBean.getHouseId());
					
					startActivity(intent);
					
				}
			});
			
			youmaybelike.addView(view);
		}
	}
	
	

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.dial:
					// The DIAL action opens the dialer with the project manager's number filled
					// in, without placing the call.
					Intent intent1 = new Intent("android.intent.action.DIAL",
							Uri.parse("tel:" + houseDetailBean.getXmjlPhone()));
					startActivity(intent1);
			break;
		case R.id.houseLocationRL:
			// An X coordinate of "0" is treated as "no location". Otherwise Y is passed as
			// latitude and X as longitude.
			if(houseDetailBean.getHouseX().equals("0")){
				CommonToastUtil.showShort("该房源暂未提供位置信息");
			}else{
				Intent intent3=new Intent(this,HouseLocationActivity.class);
				intent3.putExtra("latitude", houseDetailBean.getHouseY());
				intent3.putExtra("longitude", houseDetailBean.getHouseX());
				startActivity(intent3);
			}
			break;
		case R.id.projectInfoRL:
			Intent intent2=new Intent(this,Activity_Project_Info_China.class);
			// The whole bean is passed as an extra for the project-info screen.
			intent2.putExtra("data", houseDetailBean);
			startActivity(intent2);
			break;
		default:
			break;
		}
	}
	
	

	@Override
	public void reload() {
		// Shows the loading view again and re-requests the same houseId, so the response handler
		// can fill the page or fall back to the reload view once more.
		super.reload();
			showLoadingView();
			httpForHouseDetail(houseId);
	}

}
