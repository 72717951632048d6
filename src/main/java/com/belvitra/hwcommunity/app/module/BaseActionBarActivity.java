/*
 * Base activity that sets up the support action bar, registers itself with AppManager, forwards
 * resume and pause to JPushInterface and MobclickAgent, and shows one of four sibling state views:
 * detail, loading, fail and empty. A subclass calls iniView after its layout is in place so the
 * four fields are found by id. The show methods then make one of those views visible and hide the
 * other three. Taps on the fail or empty view go through onClick to reload, which is empty here,
 * so a subclass supplies the reload work by overriding it.
 */
package com.belvitra.hwcommunity.app.module;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.AppManager;
import com.belvitra.hwcommunity.app.MyApplication;
import com.belvitra.hwcommunity.app.common.AppPref;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.app.module.guide_welcome.WelcomeHelper;
import com.umeng.analytics.MobclickAgent;

public class BaseActionBarActivity extends ActionBarActivity implements View.OnClickListener{
	/**
	 * Set in onCreate. getSupportActionBar returns null when the window has no action bar, which
	 * is why every helper checks it before use.
	 */
	public ActionBar ab;
	
	/**
	 * Filled by iniView. Any of the four stays null if the layout lacks that id, and the show
	 * methods absorb the resulting NullPointerException by printing it.
	 */
	View	detailView;
	View	loadingView;
	View	failView;
	View	emptyView;
	
	/**
	 * Both are found by the same child id, tv_fail. One is looked up inside failView and the other
	 * inside emptyView.
	 */
	TextView tv_fail;
	TextView tv_no_data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ab = getSupportActionBar();
		if (ab != null) {
			ab.setLogo(R.drawable.ab_icon);
		}
		// Runs after ab is fetched, so an override of initActionOption already sees the action
		// bar.
		initActionOption();
		AppManager.getInstance().addActivity(this);
	}
	
	public void invalidateMyOptionsMenu(){
		supportInvalidateOptionsMenu() ;
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		
		JPushInterface.onResume(this);
		
        MobclickAgent.onResume(this);
        
        // Records this activity as the app-wide foreground activity. onDestroy clears the record
        // only if no other activity has replaced it since.
        MyApplication.mGlobalActivity = BaseActionBarActivity.this;
		// One-shot check. While the stored flag is false, a resume calls forceUpdate on a
		// WelcomeHelper built for AppManager's current activity, then sets the flag to true so
		// later resumes skip the call.
		if(!AppPref.getUpdateValueInSharedPreferences()){
			new WelcomeHelper(AppManager.getInstance().currentActivity()).forceUpdate();
			AppPref.setUpdateValueInSharedPreferences(true);
		}
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
        MobclickAgent.onPause(this);
        // Dismisses any toast when this screen leaves the foreground, so it does not stay over the
        // next screen.
        CommonToastUtil.dismiss();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The identity check stops a later-destroyed activity from clearing a newer activity that
		// has already resumed and taken the global slot.
		if (MyApplication.mGlobalActivity == this) {
			MyApplication.mGlobalActivity = null;
		}
	}
	
	protected void initActionOption() {
		if (ab != null) {
			ab.setDisplayHomeAsUpEnabled(true); // 是否允许用户点击图标回到left.
		}
	}
	
	protected void setTitle(String title) {
		if (ab != null) {
			ab.setTitle(title);
		}
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// The home or up button finishes the activity. The call still falls through to super,
			// whose result is returned for every item.
			finish();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	
	
	/**
	 * 初始化视图
	 */
	public void iniView() {
		// findViewById searches the activity's current content, so this must run after
		// setContentView or all four fields come back null.
		detailView = findViewById(R.id.detailView);
		loadingView = findViewById(R.id.loadingView);
		failView = findViewById(R.id.failView);
		emptyView = findViewById(R.id.emptyView);
		if(emptyView!=null)
			tv_no_data = (TextView) emptyView.findViewById(R.id.tv_fail);
		if(failView!=null)
			tv_fail = (TextView) failView.findViewById(R.id.tv_fail);
		if(failView!=null)
			failView.setOnClickListener(this);
		if(emptyView!=null)
			emptyView.setOnClickListener(this);
	}
	
	/**
	 * 初始化视图
	 */
	public void iniView(View view) {
		// Same lookup as iniView(), but it searches under the given root, for views inflated
		// outside the activity's content.
		detailView = view.findViewById(R.id.detailView);
		loadingView = view.findViewById(R.id.loadingView);
		failView = view.findViewById(R.id.failView);
		emptyView = view.findViewById(R.id.emptyView);
		if(emptyView!=null)
			tv_no_data = (TextView) emptyView.findViewById(R.id.tv_fail);
		if(failView!=null)
			tv_fail = (TextView) failView.findViewById(R.id.tv_fail);
		if(failView!=null)
			failView.setOnClickListener(this);
		if(emptyView!=null)
			emptyView.setOnClickListener(this);
	}
	
	/**
	 * 显示空数据视图
	 */
	public void showEmptyView() {
		try {
			// The visibility check skips the switch when the empty view is already showing. If any
			// of the four views is null, the exception is printed and the switch may stop halfway.
			if (emptyView.getVisibility() != View.VISIBLE) {
				detailView.setVisibility(View.GONE);
				loadingView.setVisibility(View.GONE);
				failView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 显示空数据视图
	 */
	public void showEmptyViewNoData(String dataStr) {
		try {
			if (emptyView.getVisibility() != View.VISIBLE) {
				detailView.setVisibility(View.GONE);
				loadingView.setVisibility(View.GONE);
				failView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			}
			// The text is set on every call, even when the empty view was already visible.
			tv_no_data.setText(dataStr);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 显示errorMsg视图
	 */
	public void showReloadView(String failStr) {
		try {
			if (failView.getVisibility() != View.VISIBLE) {
				detailView.setVisibility(View.GONE);
				loadingView.setVisibility(View.GONE);
				failView.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
			}
			// Appends a fixed suffix to the caller's message, for example "网络错误" becomes
			// "网络错误，点击重新加载".
			tv_fail.setText(failStr+"，点击重新加载");
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 显示errorMsg视图
	 */
	public void showReloadView() {
		try {
			if (failView.getVisibility() != View.VISIBLE) {
				detailView.setVisibility(View.GONE);
				loadingView.setVisibility(View.GONE);
				failView.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
			}
			tv_fail.setText("请求失败，点击重新加载");
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示正常视图
	 */
	public void showNormalView() {
		try {
			if (detailView.getVisibility() != View.VISIBLE) {
				detailView.setVisibility(View.VISIBLE);
				loadingView.setVisibility(View.GONE);
				failView.setVisibility(View.GONE);
				emptyView.setVisibility(View.GONE);
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 显示加载视图
	 */
	public void showLoadingView() {
		try {
			if (loadingView.getVisibility() != View.VISIBLE) {
				detailView.setVisibility(View.GONE);
				loadingView.setVisibility(View.VISIBLE);
				failView.setVisibility(View.GONE);
				emptyView.setVisibility(View.GONE);
			}
			// The frame animation is started on every call, even when the loading view was already
			// visible. The iv_loading background must be an AnimationDrawable, or the cast throws
			// a ClassCastException that this catch does not handle.
			if(loadingView != null){
				ImageView iv_loading = (ImageView) loadingView.findViewById(R.id.iv_loading);
				AnimationDrawable d = (AnimationDrawable) iv_loading.getBackground();
				d.start();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Both state views lead to reload. A click from a view with any other id does nothing
		// here.
		switch (id) {
		case R.id.emptyView:
			reload();
			break;
		case R.id.failView:
			reload();
			break;
		}
	}
	
	/**
	 * 重新加载数据
	 */
	public void reload(){}
}
