/*
 * Shows a full-screen, three-page introduction pager with a dot indicator, and puts the login
 * button on the last page only. Tapping that button requests a guest login while a loading dialog
 * is shown. A returned user is cached in UserCache, then routed to area selection when it has no
 * village id, or to the main screen otherwise. The dialog is dismissed on every outcome of the
 * request and again when the activity is destroyed.
 */
package com.belvitra.hwcommunity.app.module.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.location.LocationAreaActivity;
import com.belvitra.hwcommunity.app.module.login_register.http.UserClient;
import com.belvitra.hwcommunity.app.module.main.bean.BeanGuide;
import com.belvitra.hwcommunity.app.user.BeanUser;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonResourceUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

import org.apache.http.Header;

@SuppressLint("CutPasteId")
public class GuideActivity extends BaseActivity implements View.OnClickListener{
    private ArrayList<BeanGuide> arrayList;
	private TextView loginView;
	CirclePageIndicator indicator;
	private ViewPager viewPager;
	private View layoutLoginView;
	boolean isshow=false;

	private void initData() {
		arrayList = new ArrayList<BeanGuide>();
		arrayList.add(new BeanGuide(R.drawable.default_img_1,R.drawable.default_txt_1));
		arrayList.add(new BeanGuide(R.drawable.default_img_2,R.drawable.default_txt_2));
		arrayList.add(new BeanGuide(R.drawable.default_img_3,R.drawable.default_txt_3));
	}
    
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
		   WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_new_guide);
		// Must run before initViewPager, because the adapter is built from arrayList and would
		// otherwise receive null.
		initData();
		viewPager=(ViewPager) findViewById(R.id.viewPager);
		layoutLoginView=findViewById(R.id.layout_login);
		loginView= (TextView) findViewById(R.id.tv_login);
	
		initViewPager();
		setListener();
		
	}
	
	@Override
	public void initToolbar(){
		hideToolBar();
	}
	
	/**
	 * 初始化进入页
	 */
	private void initViewPager(){
		/**
		 * 进入页
		 */
		viewPager.setAdapter(new GuidePagerAdapter(arrayList, this));
		indicator=(CirclePageIndicator) findViewById(R.id.v_dot_list);
		indicator.setViewPager(viewPager);
		// Density turns the 4dp dot radius into pixels; with a density of 2.0 the radius becomes
		// 8px.
		float density= getResources().getDisplayMetrics().density;
		indicator.setBackgroundColor(Color.TRANSPARENT);
		indicator.setRadius(4 * density);
		indicator.setPageColor(CommonResourceUtil.getColor(R.color.common_bg_content));
		indicator.setFillColor(CommonResourceUtil.getColor(R.color.common_green_main));
		indicator.setStrokeWidth(0);
		// The listener goes on the indicator rather than the pager because setViewPager makes the
		// indicator the pager's own listener, and it forwards page changes to this one.
		indicator.setOnPageChangeListener(new GuidePageChangeListener());
	}
	
    private void setListener(){
    	loginView.setOnClickListener(this);
    }
    /**
     * 引导页改变监听
     */
    class GuidePageChangeListener implements ViewPager.OnPageChangeListener{
		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			
			// The positions match the three pages added in initData. Pages 0 and 1 show the dots
			// and hide login, page 2 swaps them, and any higher position leaves both views as they
			// were.
			if(position==0){
				loginView.setVisibility(View.GONE);				
				indicator.setVisibility(View.VISIBLE);
			}else if(position==1){
				loginView.setVisibility(View.GONE);				
				indicator.setVisibility(View.VISIBLE);
			}else if(position==2){
				loginView.setVisibility(View.VISIBLE);				
				indicator.setVisibility(View.GONE);
			}
		}
		
	}


	


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_login:
			showLoadingDialog(null,false);
			UserClient.getGuestLogin(this, new JsonHttpResponseListener<BeanUser>(BeanUser.class) {

				@Override
				public void onFailure(String url, int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					CommonToastUtil.show();
					dismissDialog();
				}

				@Override
				protected void onPreProcessSuccess(BeanUser jsonObject) {
					// When the response carries no user, nothing is cached and no screen is
					// opened, so the guide simply stays visible once the dialog closes.
					if(jsonObject.getData()!=null){
						UserCache.setUser(jsonObject.getData());
						// Runs after setUser because the check reads the village id back from
						// UserCache.
						checkIsSetNickNameAndVillage();
					}
					dismissDialog();
				}

				@Override
				protected void onPreProcessFailure(BeanUser jsonObject) {
					super.onPreProcessFailure(jsonObject);
					// Shows the detail text from the server's failure response to the user.
					CommonToastUtil.show(jsonObject.getDetail());
					dismissDialog();
				}
				
			});
			break;
		default:
			break;
		}
		
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes a loading dialog that is still open if the activity is destroyed before the login
		// request returns.
		dismissDialog();
	}

	@Override
	public void onReload() {
	}
	
	
	
	private void checkIsSetNickNameAndVillage() {
		// An empty village id sends the user to area selection with the action "guide" and keeps
		// this screen on the back stack. Otherwise MainActivity opens and this screen finishes, so
		// Back cannot return to it.
		if (CommonCheckUtil.isEmpty(UserCache.getUser().getVillageId())) {
			Intent intent=new Intent(this,LocationAreaActivity.class);
			intent.setAction("guide");
			startActivity(intent);//跳转至地址选择页
		}else{
		   startActivity(new Intent(this, MainActivity.class));
		   finish();
		}
	}
}
