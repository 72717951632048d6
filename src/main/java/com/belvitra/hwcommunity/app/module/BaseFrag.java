/*
 * Abstract fragment whose root is a MultiStateView holding the subclass's content, letting the
 * screen switch among content, loading, error and empty states. onCreateView inflates the
 * container and wires the error view's tap to showLoading then onReload. It then gets content from
 * the layout id returned by getContentView, or from getFragView when that id is 0, and passes the
 * content to initView before adding it. initData runs later, in onActivityCreated.
 */
package com.belvitra.hwcommunity.app.module;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.common.http.bean.BaseServerResp;
import com.belvitra.hwcommunity.app.common.widget.MultiStateView;

public abstract class BaseFrag extends Fragment {
	public static final String TAG = "BaseFrag";
	/**
	 * Assigned in onCreateView. Every show method needs it to be non-null.
	 */
	protected MultiStateView mMultiStateView;
	
	private TextView tv_fail;
	private TextView tv_no_data;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = onCreateContainerView(inflater, container);
		// An override of onCreateContainerView must return a layout that still contains
		// common_multiStateView_view, or this lookup gives null and the next statement throws.
		mMultiStateView = (MultiStateView) view.findViewById(R.id.common_multiStateView_view);
		
		//设置重新加载view的点击事件
		mMultiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showLoading();
				onReload();
			}
		});
		
		tv_fail = (TextView) mMultiStateView.getView(MultiStateView.ViewState.ERROR).findViewById(R.id.tv_fail);
		tv_no_data = (TextView) mMultiStateView.getView(MultiStateView.ViewState.EMPTY).findViewById(R.id.tv_fail);
		//设置内容层
		View inflate;
		if (getContentView() != 0) {
			// attachToRoot is false because the inflated view is added to the MultiStateView below
			// rather than to the fragment container.
			inflate = inflater.inflate(getContentView(), container, false);
		}else{
			inflate = getFragView();
		}
		if (inflate != null) {
			initView(inflate);
			mMultiStateView.addView(inflate, new ViewGroup.LayoutParams(-1, -1));
		} else {
			// When there is no content from either source, the empty state is shown and initView
			// is never called.
			mMultiStateView.setViewState(MultiStateView.ViewState.EMPTY);
		}
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Called after onCreateView, so initData can rely on the views built there.
		initData();
	}

	/**
	 * 返回自定义view
	 * @return
	 */
	protected View getFragView(){
		return null;
	}
	
	/**
	 * 填充view
	 * @param inflater
	 * @param container
	 * @return
	 */
	protected View onCreateContainerView(LayoutInflater inflater,
			ViewGroup container) {
		return inflater
				.inflate(R.layout.common_multistateview, container,
						false);
	}

	/**
	 * 返回mMultiStateView
	 * @return
	 */
	public MultiStateView getContainer() {
		return mMultiStateView;
	}
	
	
	/**
	 * 开始展示数据，容错性高处理(显示content)
	 */
	protected void showContent(){
		mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);
	}
	
	
	/**
	 * 显示请求失败重新加载界面
	 */
	protected void showError(){
		tv_fail.setText("请求失败，点击重新加载");
		mMultiStateView.setViewState(MultiStateView.ViewState.ERROR);
	}
	
	/**
	 * 显示请求失败，重新加载界面
	 * @param errorStr：显示提示内容
	 */
	protected void showError(String errorStr){
		tv_fail.setText(errorStr);
		mMultiStateView.setViewState(MultiStateView.ViewState.ERROR);
	}
	
	/**
	 * 显示为空界面
	 */
	protected void showEmpty(){
		// Keeps whatever text showEmpty(String) last set.
		mMultiStateView.setViewState(MultiStateView.ViewState.EMPTY);
	}
	
	/**
	 * 显示为空界面
	 * @param emptyStr：显示提示内容
	 */
	protected void showEmpty(String emptyStr){
		tv_no_data.setText(emptyStr);
		mMultiStateView.setViewState(MultiStateView.ViewState.EMPTY);
	}
	
	/**
	 * 显示加载界面
	 */
	protected void showLoading(){
		// Starts the animation, then switches state. The iv_loading background must be an
		// AnimationDrawable, or the cast throws.
		ImageView iv_loading = (ImageView) mMultiStateView.getView(MultiStateView.ViewState.LOADING).findViewById(R.id.iv_loading);
		AnimationDrawable d = (AnimationDrawable) iv_loading.getBackground();
		d.start();
		mMultiStateView.setViewState(MultiStateView.ViewState.LOADING);
	}
	
	/**
	 * 返回status是否成功
	 * @param result
	 * @return T:成功
	 * 			F:失败
	 */
	protected <T extends BaseServerResp> Boolean isSuccess(T result){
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
		// True only for a non-null result that reports success and carries non-null data.
		if(result!=null && result.isSuccess() && result.getData()!=null){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * 获取内容的布局id
	 */
	protected abstract int getContentView();
	
	/**
	 * 初始化控件
	 */
	protected abstract void initView(View contentView);
	
	/**
	 * 初始化数据
	 */
	protected abstract void initData();

	/**
	 * 请求错误时，点击重新加载时的实现
	 */
	protected abstract void onReload();
}
