/*
 * Base fragment that wraps subclass content in a multi-state frame with content, loading, error
 * and empty screens. onCreateView inflates the frame, wires the error screen to reload, and builds
 * content from a layout id or getFragView, calling initView before adding it; onActivityCreated
 * then calls initData only on a fresh start. The response helpers feed error(), which picks the
 * error or empty screen from a server response. getBaseActivity and getBaseContext fall back to
 * other activity sources when the fragment has no activity.
 */
package com.belvitra.hwcommunity.common.basic;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.AppManager;
import com.belvitra.hwcommunity.app.MyApplication;
import com.belvitra.hwcommunity.app.common.widget.MultiStateView;
import com.belvitra.hwcommunity.app.common.widget.MultiStateView.ViewState;
import com.belvitra.hwcommunity.common.http.bean.BaseServerResp;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonDeviceUtil;
import com.belvitra.hwcommunity.common.utils.CommonToolsUtil;

public abstract class BaseFragment extends Fragment {

    public static final String TAG = "BaseFrag";

    /**
     * 加载view容器
     */
    private LinearLayout mContainer;
    protected MultiStateView mMultiStateView;
    private TextView failureTextView;
    private TextView nodataTextView;


    /**
     * 重新加载方法
     */
    public void onReload() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 加入容器
        mContainer = (LinearLayout) onCreateContainerView(inflater, container);
        // The frame root must be a LinearLayout containing this id; subclasses overriding
        // onCreateContainerView must keep both or the casts fail.
        mMultiStateView = (MultiStateView) mContainer
                .findViewById(R.id.common_fragment_multiStateView_view);
        // Only the error screen reloads on tap; the empty screen gets no listener in this class.
        mMultiStateView.getView(ViewState.ERROR).setOnClickListener(
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        showLoading();
                        onReload();
                    }

                });
        failureTextView = (TextView) mMultiStateView.getView(ViewState.ERROR)
                .findViewById(R.id.common_errorview_fail);
        nodataTextView = (TextView) mMultiStateView.getView(ViewState.EMPTY)
                .findViewById(R.id.common_emptyview_tv);

        View contentView = null;
        // A non-zero layout id wins; 0 means getFragView supplies the view, and null from both
        // leaves the fragment on the empty screen.
        if (getContentView() != 0) {
            contentView = inflater.inflate(getContentView(), container,
                    false);
        } else {
            contentView = getFragView();
        }
        // initView runs before the view is added, so subclasses can bind widgets while it is still
        // detached.
        if (contentView != null) {
            // 加入view内
            initView(contentView);
            mMultiStateView.addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            mMultiStateView.setViewState(ViewState.EMPTY);
        }
        return mContainer;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Skipped when state is restored, so after recreation a subclass gets initView but no
        // initData call.
        if (savedInstanceState == null) {
            initData();
        }
    }

    protected abstract int getContentView();

    protected View getFragView() {
        return null;
    }

    /**
     * 初始化布局控件
     *
     * @param view
     */
    protected abstract void initView(View view);

    /**
     * 获取相关数据
     */
    protected abstract void initData();

    public void addHeadView(View view) {
        // Index 0 places the header ahead of the multi-state view in the frame.
        mContainer.addView(view, 0);
    }

    public BaseActivity getBaseActivity() {
        // Tries, in order, the attached activity, the application's running activity, then
        // AppManager's current activity, returning null if none is set; each result is cast to
        // BaseActivity.
        return (getActivity() != null) ? (BaseActivity) getActivity() : MyApplication.getRunningActivity() != null ? MyApplication.getRunningActivity() : AppManager.getInstance().currentActivity() != null ? (BaseActivity) AppManager.getInstance().currentActivity() : null;
    }

    public Context getBaseContext() {
        // Same chain as getBaseActivity, but ends with the application context instead of null.
        return (getActivity() != null) ? (BaseActivity) getActivity() : MyApplication.getRunningActivity() != null ? MyApplication.getRunningActivity() : AppManager.getInstance().currentActivity() != null ? (BaseActivity) AppManager.getInstance().currentActivity() : CommonToolsUtil.getApplicationContext();
    }

    /**
     * 设置为加载baseview view
     *
     * @param inflater
     * @param container
     * @return
     */
    protected View onCreateContainerView(LayoutInflater inflater,
                                         ViewGroup container) {
        // attachToRoot is false because the framework attaches the view returned from onCreateView
        // itself.
        return inflater.inflate(R.layout.common_fragment_base, container, false);
    }

    public MultiStateView getContainer() {
        return mMultiStateView;
    }

    public void showContent() {
        mMultiStateView.setViewState(ViewState.CONTENT);
    }

    public void showError() {
        failureTextView.setText("请求失败，点击重新加载");
        mMultiStateView.setViewState(ViewState.ERROR);
    }

    public void showError(String errorStr) {
        // No fallback text here, unlike BaseActivity: the given message is shown as is.
        failureTextView.setText(errorStr);
        mMultiStateView.setViewState(ViewState.ERROR);
    }

    public void showEmpty() {
        mMultiStateView.setViewState(ViewState.EMPTY);
    }

    public void showEmpty(String emptyStr) {
        nodataTextView.setText(emptyStr);
        mMultiStateView.setViewState(ViewState.EMPTY);
    }

    public void setEmptyImageSource(Drawable drawable) {
        // Puts the drawable above the empty text with 30 dp of padding converted to pixels; before
        // onCreateView the label is null and nothing happens.
        if (nodataTextView != null)
            try {
                nodataTextView.setCompoundDrawablePadding(CommonDeviceUtil.dip2px(30.0F));
                nodataTextView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
    }


    public void showLoading() {
        ImageView iv_loading = (ImageView) mMultiStateView.getView(ViewState.LOADING).findViewById(R.id.common_loadingview_iv);
        AnimationDrawable animationDrawable = (AnimationDrawable) iv_loading.getBackground();
        animationDrawable.start();
        mMultiStateView.setViewState(ViewState.LOADING);
    }

    /**
     * 请求成功
     *
     * @param data
     * @param <T>
     * @return
     */
    protected <T extends BaseServerResp> Boolean isSuccess(T data) {
        if ((data != null) && (data.isSuccess())) {
            return true;
        }
        return false;
    }

    /**
     * 业务是否成功
     */
    protected <T extends BaseServerResp> Boolean isDataNotEmpty(T ret) {
        if ((ret != null) && (ret.isSuccess()) && (ret.getData() != null)) {
            // data不为null
            return true;
        }
        return false;
    }

    public void setTitle(String title) {
        // Resolves to BaseActivity.setTitle(String), so the host's toolbar title changes.
        getBaseActivity().setTitle(title);
    }

    /**
     * 用于服务器回应失败，服务器没有考虑到或未提供提示信息的情况下使用
     */
    protected <T extends BaseServerResp> void error(T ret) {
        // Same mapping as BaseActivity.error: null or failure shows the error screen, success with
        // null data the empty screen, each using detail when present.
        if (ret == null) {
            showError();
        } else if (!ret.isSuccess()) {
            if (!CommonCheckUtil.isEmpty(ret.getDetail())) {
                showError(ret.getDetail());
            } else {
                showError();
            }
        } else if (ret.getData() == null) {
            if (!CommonCheckUtil.isEmpty(ret.getDetail())) {
                showEmpty(ret.getDetail());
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
        // Fragment show and hide do not resume the fragment, so onResume is called here when it
        // becomes visible again.
        if (hidden == false) {
            onResume();
        }
    }
}
