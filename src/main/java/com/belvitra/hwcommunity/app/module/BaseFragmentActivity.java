/*
 * Base activity for the app's fragment screens. It registers itself with AppManager while it
 * exists and keeps MyApplication.mGlobalActivity pointing at the activity that is in front. It
 * also forwards resume and pause to the JPush and Umeng SDKs. Subclasses call iniView() after
 * their layout is set. After that, the show* methods switch among four sibling views: detail,
 * loading, fail and empty. Taps on the fail or empty view reach reload(), which is empty here and
 * meant to be overridden.
 */
package com.belvitra.hwcommunity.app.module;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.AppManager;
import com.belvitra.hwcommunity.app.MyApplication;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.umeng.analytics.MobclickAgent;

public class BaseFragmentActivity extends FragmentActivity implements View.OnClickListener {

    public ActionBar actionBar;
    public MyApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes the manifest's application class is MyApplication; any other class
        // throws ClassCastException before the activity is registered.
        application = (MyApplication) getApplication();
        // Paired with finishActivity in onDestroy, so AppManager holds this activity only between
        // creation and destruction.
        AppManager.getInstance().addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        MobclickAgent.onResume(this);
        // Each resume overwrites the global reference, so it names whichever BaseFragmentActivity
        // resumed most recently.
        MyApplication.mGlobalActivity = this;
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
        AppManager.getInstance().finishActivity(this);
        // Cleared only if it still points here, so destroying an older activity does not wipe the
        // reference that a newer resumed activity has set.
        if (MyApplication.mGlobalActivity == this) {
            MyApplication.mGlobalActivity = null;
        }
    }

    View detailView;
    View loadingView;
    View failView;
    View emptyView;

    TextView tv_no_data;
    TextView tv_fail;

    /**
     * Must run after setContentView. Any of the four views may be missing from the layout and
     * stays null, which the show* methods then meet as a caught NullPointerException.
     */
    public void iniView() {
        detailView = findViewById(R.id.detailView);
        loadingView = findViewById(R.id.loadingView);
        failView = findViewById(R.id.failView);
        emptyView = findViewById(R.id.emptyView);

        // Both the empty view and the fail view look up their label by the same id, tv_fail, each
        // inside its own parent.
        tv_no_data = emptyView != null ? (TextView) emptyView.findViewById(R.id.tv_fail) : null;
        tv_fail = failView != null ? (TextView) failView.findViewById(R.id.tv_fail) : null;

        // Registering this activity as the listener routes taps to onClick, which turns them into
        // reload() calls.
        if (failView != null) {
            failView.setOnClickListener(this);
        }

        if (emptyView != null) {
            emptyView.setOnClickListener(this);
        }
    }

    /**
     * The swap happens only when the empty view is not already visible, so repeated calls do
     * nothing. If a view is null, the catch prints the trace and the swap stops at that view.
     */
    public void showEmptyView() {
        try {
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

    public void showEmptyViewNoData(String txt) {
        try {
            if (emptyView.getVisibility() != View.VISIBLE) {
                detailView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                failView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
            // The text is set on every call, even when the empty view was already showing, so a
            // later message replaces an earlier one.
            tv_no_data.setText(txt);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public void showReloadView(String txt) {
        try {
            if (failView.getVisibility() != View.VISIBLE) {
                detailView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                failView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
            // The caller's text gets a fixed "tap to reload" suffix. For example, "网络错误" becomes
            // "网络错误，点击重新加载".
            tv_fail.setText(txt + "，点击重新加载");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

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

    public void showLoadingView() {
        try {
            if (loadingView.getVisibility() != View.VISIBLE) {
                detailView.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                failView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
            }
            // The animation is restarted on each call, whether or not the loading view was already
            // visible. The iv_loading background must be an AnimationDrawable; otherwise a
            // ClassCastException escapes, because only NullPointerException is caught.
            if (loadingView != null) {
                ImageView iv_loading = (ImageView) loadingView.findViewById(R.id.iv_loading);
                AnimationDrawable animationDrawable = (AnimationDrawable) iv_loading
                        .getBackground();
                animationDrawable.start();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Both the empty view and the fail view lead to the same reload() hook. Clicks from any
        // other view are ignored.
        switch (v.getId()) {
            case R.id.emptyView:
                reload();
                break;
            case R.id.failView:
                reload();
                break;

            default:
                break;
        }
    }

    /**
     * Hook for subclasses, which put their data re-request here. Here it does nothing.
     */
    public void reload() {
    }

}
