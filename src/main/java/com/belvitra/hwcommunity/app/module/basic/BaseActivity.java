/*
 * Wraps whatever a subclass passes to setContentView inside a shared layout made of a toolbar and
 * a MultiStateView, which switches between content, loading, error and empty views. The
 * setContentView override builds that wrapper, puts the subclass view into the state container,
 * sets up the toolbar with a back arrow, and only then hands the wrapper to the framework. Tapping
 * the error or empty view shows the loading state and calls the subclass's onReload. Dialogs go
 * through a DialogHelper made in onCreate, and lifecycle callbacks register the activity with
 * AppManager and MyApplication and report resume and pause to MobclickAgent. Helper checks sort a
 * BaseServerResp into success, error or empty and choose the matching state.
 */
package com.belvitra.hwcommunity.app.module.basic;

import android.annotation.TargetApi;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.AppManager;
import com.belvitra.hwcommunity.app.MyApplication;
import com.belvitra.hwcommunity.app.common.bean.BaseServerResp;
import com.belvitra.hwcommunity.app.common.util.CommonCheckUtil;
import com.belvitra.hwcommunity.app.common.util.CommonToastUtil;
import com.belvitra.hwcommunity.app.common.util.LogUtil;
import com.belvitra.hwcommunity.app.common.util.ViewUtil;
import com.belvitra.hwcommunity.app.common.widget.AsToolbar;
import com.belvitra.hwcommunity.app.common.widget.MultiStateView;
import com.belvitra.hwcommunity.common.dialog.DialogHelper;
import com.belvitra.hwcommunity.common.dialog.listener.OnOperItemClickL;
import com.belvitra.hwcommunity.common.dialog.widget.base.BaseDialog;
import com.belvitra.hwcommunity.common.imageloader.UniversalImageLoader;
import com.belvitra.hwcommunity.common.systembartint.SystemBarTintManager;
import com.belvitra.hwcommunity.common.widget.IDialogListener;
import com.umeng.analytics.MobclickAgent;

/**
 * Activity基础类
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected static final String TAG = BaseActivity.class.getSimpleName();
    /**
     * Created in onCreate; every dialog method dereferences it, so none of them may be called
     * before super.onCreate has run.
     */
    private DialogHelper mDialogHelper;
    private LinearLayout mMultistateviewLin;
    /**
     * Stays null until setContentView has run, which is why the toolbar methods below check it for
     * null first.
     */
    public AsToolbar mToolLin;
    /**
     * Assigned only in the three-argument setContentView; every show* method needs it to be set.
     */
    private MultiStateView container;
    private TextView tv_fail, tv_no_data;
    protected ImageView mArrow;

    /**
     * Also called from onDestroy, so dialogs still open when the activity is destroyed get closed.
     */
    public void dismissDialog() {
        mDialogHelper.dismissDialog();
    }
    public void dismissDialog(BaseDialog dialog){
        mDialogHelper.dismissDialog(dialog);
    }
    public void progressdismissDialog(){
        mDialogHelper.progressdismissDialog();
     }
    public DialogHelper getDialogHelper() {
        return mDialogHelper;
    }

    public void alert(String title, String msg, String mPositive,
                      String mNegative, IDialogListener l) {
        mDialogHelper.alert(title, msg, mPositive, mNegative, l, this);
    }

    public void alert(String title, String[] items, OnOperItemClickL l) {
        mDialogHelper.alert(title, items, l, this);
    }

    /**
     * @param content     提示信息
     * @param isCancleAll 是否点击空白区域和后退消失
     */
    public void showLoadingDialog(String content, boolean isCancleAll) {
        mDialogHelper.showLoadingDialog(content, isCancleAll, this);
    }

    public void showLoadingDialog(String content) {
        mDialogHelper.showLoadingDialog(content, false, this);
    }

    /**
     * When no text is given, "加载中" is used; the overloads without a flag pass false, so the dialog
     * cannot be cancelled.
     */
    public void showLoadingDialog(boolean isCancleAll) {
        mDialogHelper.showLoadingDialog("加载中", isCancleAll, this);
    }

    public void showLoadingDialog() {
        mDialogHelper.showLoadingDialog("加载中", false, this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated without a parent, so the layout is not attached here; the view overload then
        // passes it on, and all three overloads end in the three-argument one.
        setContentView(View.inflate(this, layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        // These full-size params go to the wrapper, not to the subclass view.
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // Every call builds a fresh wrapper and replaces the cached toolbar, container and text
        // fields, so only the last call's views are reachable.
        View layout = View.inflate(this, R.layout.common_multistateview, null);
        mMultistateviewLin = (LinearLayout) layout.findViewById(R.id.common_multistateviewLin);
        mMultistateviewLin.setLayoutTransition(ViewUtil.getLayoutTransition());
        mToolLin = (AsToolbar) layout.findViewById(R.id.common_multiStateView_toolbar);
        mToolLin.setBackgroundResource(R.drawable.common_toolbar_bg);
        container = (MultiStateView) layout.findViewById(R.id.common_multiStateView_view);

        // Error and empty views share one listener: either tap triggers a reload.
        container.getView(MultiStateView.ViewState.ERROR).setOnClickListener(onReloadListener);
        container.getView(MultiStateView.ViewState.EMPTY).setOnClickListener(onReloadListener);
        tv_fail = (TextView) container.getView(MultiStateView.ViewState.ERROR).findViewById(R.id.common_errorview_fail);
        tv_no_data = (TextView) container.getView(MultiStateView.ViewState.EMPTY).findViewById(R.id.common_emptyview_tv);
        // A null view is accepted and leaves an empty state container under the toolbar; a
        // non-null view always fills the container, whatever params were passed in.
        if (view != null)
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Runs on each new wrapper, so each call puts a new back arrow into the new toolbar.
        initToolbar();
        setLayoutTransition(container);
        super.setContentView(layout, params);
    }

    public MultiStateView getContainer() {
        return container;
    }

    private void setLayoutTransition(ViewGroup view) {
        view.setLayoutTransition(ViewUtil.getLayoutTransition());
    }

    private View.OnClickListener onReloadListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Loading is shown first so the spinner is visible while the subclass reloads.
            showLoading();
            onReload();
        }
    };

    // 子类重载该方法以响应重新加载事件
    public abstract void onReload();

    public void showContent() {
        container.setViewState(MultiStateView.ViewState.CONTENT);
    }

    public void showError() {
        // tv_fail keeps its text between calls, so the default message is written back in case
        // showError(String) changed it.
        tv_fail.setText("请求失败，点击重新加载");
        container.setViewState(MultiStateView.ViewState.ERROR);
    }

    public void showError(String errorStr) {
        // A null or empty message falls back to "请求超时"; for example showError("") shows that text
        // and showError("x") shows "x".
        tv_fail.setText(CommonCheckUtil.isEmpty(errorStr) ? "请求超时" : errorStr);
        container.setViewState(MultiStateView.ViewState.ERROR);
    }


    /**
     * The text is left unchanged, so whatever the last showEmpty(String) wrote is shown again.
     */
    public void showEmpty() {
        container.setViewState(MultiStateView.ViewState.EMPTY);
    }

    public void showEmpty(String emptyStr) {
        tv_no_data.setText(emptyStr);
        container.setViewState(MultiStateView.ViewState.EMPTY);
    }

    public void showLoading() {
        // The loading image's background must be an AnimationDrawable; the animation is started
        // before the state switches to loading.
        ImageView iv_loading = (ImageView) container.getView(MultiStateView.ViewState.LOADING).findViewById(R.id.common_loadingview_iv);
        AnimationDrawable animationDrawable = (AnimationDrawable) iv_loading.getBackground();
        animationDrawable.start();
        container.setViewState(MultiStateView.ViewState.LOADING);

    }


    protected void initToolbar() {
        if (mToolLin != null) {
            setSupportActionBar(mToolLin.getToolbar());

            // Both the built-in up arrow and the title are turned off; a custom arrow is added
            // below, and titles go through AsToolbar.setTitle.
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setTitle("");
            mToolLin.visibilityLine();

            initNavigationIcon(mToolLin);
        }
    }

    /**
     * The arrow's click behaviour comes from initNavigationIconClick, which subclasses can
     * override; BaseFragManagerAct does.
     */
    protected void initNavigationIcon(AsToolbar toolbar) {
        View view = getLayoutInflater().inflate(R.layout.ab_img_item, null);
        mArrow = (ImageView) view.findViewById(R.id.ab_img_item_iv);
        mArrow.setImageResource(R.drawable.navibar_return);
        initNavigationIconClick(view);
        toolbar.getToolbarLeftLin().addView(view);
    }

    protected void initNavigationIconClick(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays an exit transition where the platform supports it and otherwise simply
                // finishes.
                ActivityCompat.finishAfterTransition(BaseActivity.this);
            }
        });
    }

    protected void hideToolBar() {
        if (mToolLin != null) {
            mToolLin.setVisibility(View.GONE);
        }
    }

    protected void hideToolBarLeftBackView() {
        if (mToolLin != null) {
            // Removes every view in the left area, including the back arrow added by
            // initNavigationIcon.
            mToolLin.getToolbarLeftLin().removeAllViews();
        }
    }

    public BaseActivity getContext() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Marks this as the running activity and creates the dialog helper after super.onCreate,
        // so subclasses that call super first can show dialogs right away.
        MyApplication.setRunningActivity(this);
        mDialogHelper = new DialogHelper();
        AppManager.getInstance().addActivity(this);

    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void initWindow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow()
                    .addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintResource(android.R.color.white);
            tintManager.setStatusBarTintEnabled(true);
        }
    }

    public int getStatusBarColor() {
        // Returns the resolved colorPrimaryDark value (see getColorPrimary).
        return getColorPrimary();
    }

    public int getColorPrimary() {
        TypedValue typedValue = new TypedValue();
        // Resolves the colorPrimaryDark theme attribute, following references, so typedValue.data
        // holds the color value.
        getTheme().resolveAttribute(R.attr.colorPrimaryDark, typedValue, true);
        return typedValue.data;
    }

    public void invalidateMyOptionsMenu() {
        supportInvalidateOptionsMenu();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set again on resume so MyApplication points at the activity in the foreground after
        // returning from another one.
        MyApplication.setRunningActivity(this);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // A toast still on screen is dismissed when the activity leaves the foreground.
        CommonToastUtil.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Open dialogs are closed before the activity is removed from AppManager.
        dismissDialog();
        AppManager.getInstance().finishActivity(this);
    }


    public void setTitle(String title) {
        // Does nothing before setContentView has created the toolbar.
        if (mToolLin != null)
            mToolLin.setTitle(title);
    }


    /**
     * isSuccess and isError always return opposite values; a null response counts as an error.
     */
    protected <T extends BaseServerResp> Boolean isSuccess(T data) {
        if (data != null && data.isSuccess()) {
            return true;
        } else {
            return false;
        }
    }

    protected <T extends BaseServerResp> Boolean isError(T data) {
        if (data != null && data.isSuccess()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Looks only at the payload and not the success flag, so a failed response with data counts as
     * not empty.
     */
    protected <T extends BaseServerResp> Boolean isEmpty(T data) {
        if (data != null && data.getData() != null) {
            return false;
        } else {
            return true;
        }
    }


    protected <T extends BaseServerResp> boolean isDetailNotEmpty(T data) {
        // True for any non-null detail, including an empty string.
        return data != null && data.getDetail() != null;

    }

    // 有提示信息时显示该信息，否则显示默认Toast
    protected <T extends BaseServerResp> void showDetail(T data) {
        // Only a null detail falls back to the default toast; an empty string is still passed to
        // show.
        if (data != null && data.getDetail() != null) {
            CommonToastUtil.show(data.getDetail());
        } else {
            CommonToastUtil.show();
        }

    }

    /**
     * Maps a response to a state: null gives ERROR with the default text, isSuccess false with
     * detail "x" gives ERROR showing "x", and success with null data gives EMPTY. A successful
     * response with data changes nothing, so the caller must call showContent.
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
        } else if (data.getData() == null) {
            if (!CommonCheckUtil.isEmpty(data.getDetail())) {
                showEmpty(data.getDetail());
            } else {
                showEmpty();
            }
        }
    }


    protected <T extends BaseServerResp> Boolean isDataNotEmpty(T data) {
        // True only when the response is non-null, successful and carries data.
        if (data != null && data.isSuccess() && data.getData() != null) {
            return true;
        } else {
            return false;
        }
    }

    protected <T extends BaseServerResp> Boolean isDataEmpty(T data) {
        // Expects a non-null response and looks only at the payload.
        if (data.getData() == null) {
            return true;
        } else {
            return false;
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home item finishes the activity, and the event still goes to super, whose
                // result is returned.
                ActivityCompat.finishAfterTransition(this);
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onTrimMemory(int level) {
        // Only two levels are handled: low memory clears the image loader's memory cache, and
        // hidden UI drops the running-activity reference. Every other level is ignored.
        switch (level) {
            case TRIM_MEMORY_RUNNING_LOW:
                LogUtil.i("Alan", "TRIM_MEMORY_RUNNING_LOW");
                UniversalImageLoader.getImageLoader().clearMemoryCache();
                break;
            case TRIM_MEMORY_UI_HIDDEN://当前不是运行应用，用户点击了home键或者back键退出了应用
                LogUtil.i("Alan", "TRIM_MEMORY_UI_HIDDEN");
                MyApplication.setRunningActivity(null);
                break;
        }
    }



}
