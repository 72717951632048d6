/*
 * Abstract fragment with four sibling state views: detail, loading, fail and empty. A subclass
 * finds them by calling iniView on its root view, then uses the show methods to make one of them
 * visible. On resume and pause it reports page start and end to MobclickAgent under the class's
 * simple name, and on pause it also dismisses any toast. Only the fail view is wired to onClick,
 * which leads to the abstract reload.
 */
package com.belvitra.hwcommunity.app.module;

import android.graphics.drawable.AnimationDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends Fragment implements View.OnClickListener{
	View	detailView;
	View	loadingView;
	View	failView;
	View	emptyView;
	
	TextView tv_fail;
	TextView tv_no_data;
	
	@Override
	public void onResume() {
		super.onResume();
		// The subclass's simple class name is the page key. onPause ends the same key, so each
		// start has a matching end.
		MobclickAgent.onPageStart(this.getClass().getSimpleName());
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
		CommonToastUtil.dismiss();
	}
	
	/**
	 * 初始化view
	 */
	public void iniView(View rootView) {
		detailView = rootView.findViewById(R.id.detailView);
		loadingView = rootView.findViewById(R.id.loadingView);
		failView = rootView.findViewById(R.id.failView);
		emptyView = rootView.findViewById(R.id.emptyView);
		if(emptyView!=null)
			tv_no_data = (TextView) emptyView.findViewById(R.id.tv_fail);
		if(failView!=null)
			tv_fail = (TextView) failView.findViewById(R.id.tv_fail);
		
		// Only the fail view is registered for clicks here, so tapping the empty view never
		// triggers reload.
		if(failView!=null)
			failView.setOnClickListener(this);
		if(loadingView!=null){
			// The loading animation starts once, here, whether or not the loading view is visible.
			// showLoadingView does not start it again.
			ImageView iv_loading = (ImageView) loadingView.findViewById(R.id.iv_loading);
			AnimationDrawable d = (AnimationDrawable) iv_loading.getBackground();
			d.start();
		}
	}
	
	/**
	 * 显示空数据视图
	 */
	public void showEmptyView() {
		try {
			// Skips the switch when the empty view already shows. A null view makes the exception
			// print and may leave the views partly switched.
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
			// Appends a fixed suffix, for example "超时" becomes "超时，点击重新加载".
			tv_fail.setText(failStr+"，点击重新加载");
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
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 全部隐藏View
	 */
	public void showGoneView() {
		try {
			// Unlike the other show methods there is no visibility check, and all four views end
			// up hidden.
			detailView.setVisibility(View.GONE);
			loadingView.setVisibility(View.GONE);
			failView.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// Only the fail view leads to reload. A click from a view with any other id does nothing.
		case R.id.failView:
			reload();
			break;
		}
	}
	
	/**
	 * 重新加载数据
	 */
	public abstract void reload();
}
