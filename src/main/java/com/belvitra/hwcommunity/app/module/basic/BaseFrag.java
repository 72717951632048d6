/*
 * Gives fragments the same state container as BaseActivity. onCreateView inflates a container
 * layout, finds its MultiStateView, gets content from a layout id or from getFragView, passes it
 * to initView and adds it to the state view. initData follows in onActivityCreated, after the
 * views exist. Tapping the error view shows loading and calls onReload, and error(...) maps a
 * server response to the error or empty state.
 */
package com.belvitra.hwcommunity.app.module.basic;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.AppManager;
import com.belvitra.hwcommunity.app.MyApplication;
import com.belvitra.hwcommunity.app.common.bean.BaseServerResp;
import com.belvitra.hwcommunity.app.common.util.CommonCheckUtil;
import com.belvitra.hwcommunity.app.common.util.CommonToolsUtil;
import com.belvitra.hwcommunity.app.common.widget.MultiStateView;

public abstract class BaseFrag extends Fragment {

    public static final String TAG = "BaseFrag";
    /**
     * Null until onCreateView has run; every show* method depends on it.
     */
    protected MultiStateView mMultiStateView;
    /**
     * The root view returned by onCreateView; head views are inserted into it above the state
     * view.
     */
    private LinearLayout mContainer;
    private TextView failureTextView;
    private TextView nodataTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // An override of onCreateContainerView must return a LinearLayout that contains a
        // MultiStateView with id common_fragment_multiStateView_view, or the cast and lookup fail.
        mContainer = (LinearLayout) onCreateContainerView(inflater, container);
        mMultiStateView = ((MultiStateView) mContainer.findViewById(R.id.common_fragment_multiStateView_view));

        // Only the error view gets a reload listener here; unlike BaseActivity, tapping the empty
        // view does nothing.
        mMultiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                onReload();
            }
        });

        failureTextView = (TextView) mMultiStateView.getView(MultiStateView.ViewState.ERROR).findViewById(R.id.common_errorview_fail);
        nodataTextView = (TextView) mMultiStateView.getView(MultiStateView.ViewState.EMPTY).findViewById(R.id.common_emptyview_tv);

        View contentView;
        // A layout id of 0 means getFragView provides the content; if that is null too, initView
        // is skipped and the empty state is shown.
        if (getContentView() != 0) {
            // Inflated against the parent for its layout params but not attached to it; it is
            // added to the state view below.
            contentView = inflater.inflate(getContentView(), container, false);
        } else {
            contentView = getFragView();
        }

        if (contentView != null) {
            initView(contentView);
            mMultiStateView.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            mMultiStateView.setViewState(MultiStateView.ViewState.EMPTY);
        }
        return mContainer;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData runs also after a state restore, so the freshly inflated views get their data.
        initData();
    }

    protected View getFragView() {
        return null;
    }

    protected abstract int getContentView();

    protected abstract void initView(View view);

    protected abstract void initData();

    public void addHeadView(View view) {
        // Index 0 puts the view above the state view; this needs onCreateView to have run first.
        mContainer.addView(view, 0);
    }

    public BaseActivity getBaseActivity() {
        // Tries the host activity, then the running activity in MyApplication, then AppManager's
        // current one, and returns null when all are missing.
        if (getActivity() != null) {
            return (BaseActivity) getActivity();
        } else if (MyApplication.getRunningActivity() != null) {
            return MyApplication.getRunningActivity();
        } else if (AppManager.getInstance().currentActivity() != null) {
            return (BaseActivity) AppManager.getInstance().currentActivity();
        }
        return null;
    }

    public Context getBaseContext() {
        if (getActivity() != null) {
            return (BaseActivity) getActivity();
        } else if (MyApplication.getRunningActivity() != null) {
            return MyApplication.getRunningActivity();
        } else if (AppManager.getInstance().currentActivity() != null) {
            return (BaseActivity) AppManager.getInstance().currentActivity();
        } else {
            // Same chain as getBaseActivity, but it ends at the application context instead of
            // null.
            return CommonToolsUtil.getApplicationContext();
        }

    }


    protected View onCreateContainerView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.common_fragment_base, container, false);
        return view;
    }


    public abstract void onReload();


    public MultiStateView getContainer() {
        return mMultiStateView;
    }

    public void showContent() {
        mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);
    }

    public void showError() {
        failureTextView.setText("请求失败，点击重新加载");
        mMultiStateView.setViewState(MultiStateView.ViewState.ERROR);
    }

    public void showError(String errorStr) {
        // Writes the text as given, with no fallback for an empty string.
        failureTextView.setText(errorStr);
        mMultiStateView.setViewState(MultiStateView.ViewState.ERROR);
    }

    public void showEmpty() {
        mMultiStateView.setViewState(MultiStateView.ViewState.EMPTY);
    }

    public void showEmpty(String emptyStr) {
        nodataTextView.setText(emptyStr);
        mMultiStateView.setViewState(MultiStateView.ViewState.EMPTY);

    }

    public void showLoading() {
        ImageView iv_loading = (ImageView) mMultiStateView.getView(MultiStateView.ViewState.LOADING).findViewById(R.id.common_loadingview_iv);
        AnimationDrawable animationDrawable = (AnimationDrawable) iv_loading.getBackground();
        animationDrawable.start();
        mMultiStateView.setViewState(MultiStateView.ViewState.LOADING);
    }

    protected <T extends BaseServerResp> Boolean isSuccess(T data) {
        if (data != null && data.isSuccess()) {
            return true;
        } else {
            return false;
        }
    }


    protected <T extends BaseServerResp> Boolean isDataNotEmpty(T data) {
        if (data != null && data.isSuccess() && data.getData() != null) {
            return true;
        } else {
            return false;
        }
    }

    public void setTitle(String title) {
        // Puts the title on the host activity's toolbar.
        getBaseActivity().setTitle(title);
    }

    /**
     * Same mapping as BaseActivity.error: a null response gives error, a failed one gives error
     * with its detail, and a successful one with no data gives empty. A successful response with
     * data leaves the state unchanged.
     */
    protected <T extends BaseServerResp> void error(T data) {
        if (data == null) {//网络错误
            showError();
        } else if (!data.isSuccess()) {//服务器错误
            if (!CommonCheckUtil.isEmpty(data.getDetail())) {
                showError(data.getDetail());
            } else {
                showError();
            }
        } else if (data.getData() == null) {//业务错误
            if (!CommonCheckUtil.isEmpty(data.getDetail())) {
                showEmpty(data.getDetail());
            } else {
                showEmpty();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment with a transaction does not call onResume, so it is called
        // here to let subclasses refresh whenever the fragment is shown again.
        if (!hidden) {
            onResume();
        }
    }


}
