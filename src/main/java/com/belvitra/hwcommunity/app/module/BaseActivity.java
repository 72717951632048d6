/*
 * Abstract base activity that wraps a subclass's content in a MultiStateView, so the screen can
 * switch between content, loading, error and empty states. Every setContentView overload leads to
 * the three-argument one, which inflates common_multistateview, wires the error view's tap to
 * showLoading then onReload, and adds the child inside the container. It shares the action bar
 * setup, AppManager registration and push and analytics lifecycle calls with the other base
 * activity. It adds helpers that read a BaseServerResp and pick the state to show. The show
 * methods use container and the two text views, so setContentView must have run first.
 */
package com.belvitra.hwcommunity.app.module;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.AppManager;
import com.belvitra.hwcommunity.app.MyApplication;
import com.belvitra.hwcommunity.common.http.bean.BaseServerResp;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.app.common.widget.MultiStateView;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends ActionBarActivity{
	public ActionBar ab;
	
	/**
	 * Assigned only in setContentView, so it is null until then and any show method called earlier
	 * throws.
	 */
	private MultiStateView container;
	
	TextView tv_fail;
	TextView tv_no_data;


	/**
	 * 点击重新加载时的实现
	 */
	protected abstract void onReload();
	
	
	@Override
	public void setContentView(int layoutResId) {
		// Inflating with a null parent creates the view with no layout params from a parent. The
		// three-argument overload then adds it with match-parent params.
		setContentView(View.inflate(this, layoutResId, null));
	}

	@Override
	public void setContentView(View child) {
		setContentView(child, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setContentView(View child, ViewGroup.LayoutParams params) {
		View view = View.inflate(this, R.layout.common_multistateview, null);
		container = (MultiStateView) view
				.findViewById(R.id.common_multiStateView_view);
		// Shows the loading state before calling onReload, so the spinner is up while the subclass
		// retries.
		container.getView(MultiStateView.ViewState.ERROR).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showLoading();
				onReload();
			}
		});
		tv_fail = (TextView) container.getView(MultiStateView.ViewState.ERROR).findViewById(R.id.tv_fail);
		// The same id, tv_fail, is looked up under both the error and the empty state views.
		tv_no_data = (TextView) container.getView(MultiStateView.ViewState.EMPTY).findViewById(R.id.tv_fail);
		if (child != null) {
			// -1 is MATCH_PARENT for both width and height. A null child leaves the container with
			// no content view.
			container.addView(child, new ViewGroup.LayoutParams(-1, -1));
		}
		// The given params apply to the wrapper view, not to the child.
		super.setContentView(view, params);
	}
	
	public MultiStateView getContainer(){
		return container;
	}
	
	protected void showContent(){
		container.setViewState(MultiStateView.ViewState.CONTENT);
	}
	
	
	protected void showError(){
		// Resets the default text on each call, so a custom message from showError(String) does
		// not carry over.
		tv_fail.setText("请求失败，点击重新加载");
		container.setViewState(MultiStateView.ViewState.ERROR);
	}
	
	protected void showError(String errorStr){
		tv_fail.setText(errorStr);
		container.setViewState(MultiStateView.ViewState.ERROR);
	}
	
	protected void showEmpty(){
		// Leaves tv_no_data untouched, so the last text set by showEmpty(String) stays on screen.
		container.setViewState(MultiStateView.ViewState.EMPTY);
	}
	
	protected void showEmpty(String emptyStr){
		tv_no_data.setText(emptyStr);
		container.setViewState(MultiStateView.ViewState.EMPTY);
	}
	
	protected void showLoading(){
		// Starts the animation before switching state. The iv_loading background must be an
		// AnimationDrawable, or the cast throws.
		ImageView iv_loading = (ImageView) container.getView(MultiStateView.ViewState.LOADING).findViewById(R.id.iv_loading);
		AnimationDrawable d = (AnimationDrawable) iv_loading.getBackground();
		d.start();
		container.setViewState(MultiStateView.ViewState.LOADING);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ab = getSupportActionBar();
		if (ab != null) {
			ab.setLogo(R.drawable.ab_icon);
		}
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
        
        MyApplication.mGlobalActivity = BaseActivity.this;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
        MobclickAgent.onPause(this);
        CommonToastUtil.dismiss();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Passes itself to AppManager.finishActivity, the counterpart of addActivity in onCreate.
		AppManager.getInstance().finishActivity(this);
		if (MyApplication.mGlobalActivity == this) {
			MyApplication.mGlobalActivity = null;
		}
	}
	
	protected void initActionOption() {
		if (ab != null) {
			ab.setDisplayHomeAsUpEnabled(true); // 是否允许用户点击图标回到left.
		}
	}
	
	protected void setTitle(String label) {
		if (ab != null) {
			ab.setTitle(label);
		}
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		switch (itemId) {
		case android.R.id.home:
			finish();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * 返回status是否成功
	 * @param result
	 * @return T:成功
	 * 			F:失败
	 */
	protected <T extends BaseServerResp> Boolean isSuccess(T result){
		// A null result gives false, and the result is boxed as a Boolean.
		if(result!=null && result.isSuccess()){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * 返回data是否存在
	 * @param result
	 * @return T:存在data
	 * 			F:不存在data
	 */
	protected <T extends BaseServerResp> Boolean isDataNotEmpty(T result){
		// Needs a success status as well as non-null data.
		if(result!=null && result.isSuccess() && result.getData()!=null){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 *  result不为空且data!=null，返回false
	 *  其他情况返回true
	 * @param result
	 * @return
	 */
	protected <T extends BaseServerResp> Boolean isEmpty(T result){
		// Ignores the success flag. A failed response that still carries non-null data returns
		// false.
		if(result!=null && result.getData()!=null){
			return false;
		}else{
			return true;
		}
	}
	
	/**
	 * status失败(success=false)：
	 * 		有detail,提示显示detail
	 * 		无detail,提示加载失败
	 * status成功(success=true),但是返回data为空(data==null)：
	 * 		有detail，提示显示detail，无detail，提示无数据
	 * 
	 * @param result
	 */
	protected <T extends BaseServerResp> void error(T result){
		// Traces: a null result shows the default error. A failed result with detail "x" shows
		// error "x". A successful result with null data and an empty detail calls showEmpty(). A
		// successful result with non-null data changes no state.
		if(result==null){
            showError();
        }else{
            if (!result.isSuccess()) {//请求失败
                if(!CommonCheckUtil.isEmpty(result.getDetail())){
                    showError(result.getDetail());
                }else{
                	showError();
                }
            } else if(result.getData()==null){
            	if(!CommonCheckUtil.isEmpty(result.getDetail())){
            		showEmpty(result.getDetail());
            	}else{
            		showEmpty();
            	}
			}
        }
	}
	
	protected <T extends BaseServerResp> boolean isDetailNotEmpty(T result){
		// Checks only for null, so an empty detail string counts as present here, unlike in error,
		// which uses CommonCheckUtil.isEmpty.
		if(result!=null && result.getDetail()!=null){
			return true;
		}else{
			return false;
		}
	}
	
	protected <T extends BaseServerResp> void showDetail(T result){
		// Toasts the server's detail text, or the generic error toast when the result or its
		// detail is null.
		if(result!=null && result.getDetail()!=null){
			CommonToastUtil.show(result.getDetail());
		}else{
			CommonToastUtil.showError();
		}
	}
}
