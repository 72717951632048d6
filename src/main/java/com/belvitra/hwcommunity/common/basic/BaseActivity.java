/*
 * Base class for activities that wraps every content view in a shared frame holding a toolbar and
 * a multi-state container, so subclasses can switch between content, loading, error and empty
 * screens without building that layout themselves. All three setContentView overloads end in the
 * three-argument form, which builds the frame, wires the reload clicks and sets up the toolbar;
 * the show methods use fields assigned there, so they need a prior setContentView. onCreate
 * creates the dialog helper that every dialog method delegates to and registers the activity with
 * AppManager, and onDestroy hands it back. Generic helpers classify server responses by success
 * flag, data and detail text, and error() maps a failed or empty response onto the matching
 * screen.
 */
package com.belvitra.hwcommunity.common.basic;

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
import com.belvitra.hwcommunity.app.common.widget.AsToolbar;
import com.belvitra.hwcommunity.app.common.widget.MultiStateView;
import com.belvitra.hwcommunity.common.dialog.DialogHelper;
import com.belvitra.hwcommunity.common.dialog.listener.OnOperItemClickL;
import com.belvitra.hwcommunity.common.dialog.widget.base.BaseDialog;
import com.belvitra.hwcommunity.common.http.bean.BaseServerResp;
import com.belvitra.hwcommunity.common.imageloader.UniversalImageLoader;
import com.belvitra.hwcommunity.common.systembartint.SystemBarTintManager;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.utils.LogUtil;
import com.belvitra.hwcommunity.common.utils.ViewUtil;
import com.belvitra.hwcommunity.common.widget.IDialogListener;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends AppCompatActivity {

    protected static final String TAG = BaseActivity.class.getSimpleName();

    /**
     * Multi-state frame that holds the subclass view; it stays null until setContentView runs, so
     * the show methods below need that call first.
     */
    private MultiStateView container;
    /**
     * 工具条
     */
    protected AsToolbar mToolbar;
    /**
     * 主布局
     */
    private LinearLayout mMultistateviewLin;

    /**
     * Back arrow image created in initNavigationIcon; subclasses can swap its image through this
     * field.
     */
    protected ImageView mArrow;

    /**
     * Created in onCreate; every dialog method below delegates to it, so calling one before
     * super.onCreate throws a NullPointerException.
     */
    private DialogHelper mDialogHelper;

    /**
     * 关闭对话框
     */
    public void dismissDialog() {
        // Also called from onDestroy, so a dialog still open is closed when the activity goes
        // away.
        mDialogHelper.dismissDialog();
    }

    /**
     * 关闭对话框
     */
    public void dismissDialog(BaseDialog<?> baseDialog) {
        mDialogHelper.dismissDialog(baseDialog);
    }


    public void progressdismissDialog() {
        mDialogHelper.progressdismissDialog();

    }

    public DialogHelper getDialogHelper() {
        return mDialogHelper;
    }

    /**
     * 警告提示框
     */
    public void alert(String title, String msg, String positive, String negative, IDialogListener callback) {
        mDialogHelper.alert(title, msg, positive, negative, callback,
                this);
    }

    /**
     * 下拉弹框
     *
     * @param title
     * @param items
     * @param callback
     */
    public void alert(String title, String[] items, OnOperItemClickL callback) {
        mDialogHelper.alert(title, items, callback, this);
    }

    /**
     * 加载中对话框
     */
    public void showLoadingDialog(String content, boolean cancleFlag) {
        // The activity itself is passed as the dialog's host; cancleFlag is forwarded unchanged.
        mDialogHelper.showLoadingDialog(content, cancleFlag, this);
    }

    public void showLoadingDialog(String content) {
        mDialogHelper.showLoadingDialog(content, false, this);
    }

    public void showLoadingDialog(boolean cancleFlag) {
        // Without a content argument, the same fixed default text is used here and in the
        // no-argument overload.
        mDialogHelper.showLoadingDialog("加载中", cancleFlag, this);
    }

    public void showLoadingDialog() {
        mDialogHelper.showLoadingDialog("加载中", false, this);
    }


    /**
     * 重新加载数据
     */
    public void onReload() {
    }

    /**
     * Message labels inside the error and empty views, looked up in setContentView so showError
     * and showEmpty can change their text.
     */
    private TextView tvFail;
    private TextView tvNoData;

    @Override
    public void setContentView(int layoutResID) {
        // Inflated without a parent; the frame adds it with MATCH_PARENT anyway, so its own root
        // layout params do not matter.
        setContentView(View.inflate(this, layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        // Both single-argument overloads funnel into the three-argument version below, so every
        // path builds the frame.
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {

        // The subclass view is not set directly: a common frame is inflated first, the subclass
        // view is nested in its multi-state container, and the frame becomes the real content.
        View layout = View.inflate(this, R.layout.common_multistateview, null);
        mMultistateviewLin = (LinearLayout) layout.findViewById(R.id.common_multistateviewLin);
        mMultistateviewLin.setLayoutTransition(ViewUtil.getLayoutTransition());
        mToolbar = (AsToolbar) layout.findViewById(R.id.common_multiStateView_toolbar);
        mToolbar.setBackgroundResource(R.drawable.common_toolbar_bg);
        container = (MultiStateView) layout.findViewById(R.id.common_multiStateView_view);
        // Tapping either the error or the empty screen switches to loading and calls onReload, so
        // subclasses only have to refetch data.
        container.getView(MultiStateView.ViewState.ERROR).setOnClickListener(onReloadListener);
        container.getView(MultiStateView.ViewState.EMPTY).setOnClickListener(onReloadListener);
        tvFail = (TextView) container.getView(MultiStateView.ViewState.ERROR).findViewById(R.id.common_errorview_fail);
        tvNoData = (TextView) container.getView(MultiStateView.ViewState.EMPTY).findViewById(R.id.common_emptyview_tv);

        // A null view leaves the container holding only its built-in state views.
        if (view != null) {
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        // Runs after mToolbar is assigned above, since initToolbar does nothing while it is null.
        initToolbar();

        setLayoutTransition(container);
        setLayoutTransition(mToolbar);

        // params apply to the whole frame, not to the subclass view, which always fills the
        // container.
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
            // Loading is shown before onReload, so a reload that finishes synchronously can switch
            // to content or error without being overwritten by the loading screen.
            showLoading();
            onReload();
        }
    };

    public void showContent() {
        container.setViewState(MultiStateView.ViewState.CONTENT);
    }

    public void showError() {
        tvFail.setText("请求失败，点击重新加载");
        container.setViewState(MultiStateView.ViewState.ERROR);
    }

    public void showError(String errorStr) {
        // When CommonCheckUtil.isEmpty reports the message empty, a timeout text is shown, unlike
        // the no-argument form, which shows the generic failure text.
        tvFail.setText(CommonCheckUtil.isEmpty(errorStr) ? "请求超时" : errorStr);
        container.setViewState(MultiStateView.ViewState.ERROR);
    }

    public void showEmpty() {
        // Keeps whatever text the empty label already had, for example from an earlier
        // showEmpty(String).
        container.setViewState(MultiStateView.ViewState.EMPTY);
    }

    public void showEmpty(String emptyStr) {
        tvNoData.setText(emptyStr);
        container.setViewState(MultiStateView.ViewState.EMPTY);
    }

    public void showLoading() {
        // The loading image's background must be an AnimationDrawable or the cast fails; the
        // animation is started before the state switch so it is running when the view appears.
        ImageView iv_loading = (ImageView) container.getView(MultiStateView.ViewState.LOADING).findViewById(R.id.common_loadingview_iv);
        AnimationDrawable animationDrawable = (AnimationDrawable) iv_loading.getBackground();
        animationDrawable.start();
        container.setViewState(MultiStateView.ViewState.LOADING);
    }

    protected void initToolbar() {

        if (mToolbar != null) {
            // The inner Toolbar becomes the action bar, but its built-in title and home arrow are
            // turned off; titles go through setTitle(String) and back is the custom view added in
            // initNavigationIcon.
            setSupportActionBar(mToolbar.getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setTitle("");
            mToolbar.setBottomLineVisible();
            initNavigationIcon(mToolbar);
        }
    }

    protected void initNavigationIcon(AsToolbar asToolbar) {
        // Inflated without a parent and added to the toolbar's left slot; hideToolBarLeftBackView
        // removes it again.
        View view = getLayoutInflater().inflate(R.layout.ab_img_item, null);
        mArrow = (ImageView) view.findViewById(R.id.ab_img_item_iv);
        mArrow.setImageResource(R.drawable.navibar_return);
        // Click handling is a separate hook so subclasses can change what the arrow does, as the
        // fragment host does to pop fragments first.
        initNavigationIconClick(view);
        asToolbar.getToolbarLeftLin().addView(view);
    }

    protected void initNavigationIconClick(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes after any pending shared-element exit transition rather than with a
                // plain finish.
                ActivityCompat.finishAfterTransition(BaseActivity.this);
            }
        });
    }

    /**
     * 隐藏工具条
     */
    protected void hideToolBar() {
        if (mToolbar != null) {
            mToolbar.setVisibility(View.GONE);
        }
    }

    /**
     * 显示工具条
     */
    protected void showToolBar() {
        if (mToolbar != null) {
            mToolbar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 移除工具条左边的返回按钮
     */
    protected void hideToolBarLeftBackView() {
        if (mToolbar != null) {
            // Removes everything in the left slot, the back arrow and any other view added there.
            mToolbar.getToolbarLeftLin().removeAllViews();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Records this activity as the running one; onResume repeats this for whichever activity
        // returns to the front, and onTrimMemory clears it once the UI is hidden.
        MyApplication.setRunningActivity(this);
        mDialogHelper = new DialogHelper();
        // Paired with AppManager.finishActivity in onDestroy for the same instance.
        AppManager.getInstance().addActivity(this);

    }

    // 状态栏颜色改变
    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void initWindow() {
        // Only on KitKat and later, the status and navigation bars become translucent and a white
        // tint is drawn behind the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintResource(android.R.color.white);
            tintManager.setStatusBarTintEnabled(true);
        }
    }


    public int getStatusBarColor() {
        // Returns the same theme colour as getColorPrimary.
        return getColorPrimary();
    }


    public int getColorPrimary() {
        TypedValue typedValue = new TypedValue();
        // Resolves colorPrimaryDark from the current theme, following references because
        // resolveRefs is true; typedValue.data then holds the packed colour value.
        getTheme().resolveAttribute(R.attr.colorPrimaryDark, typedValue, true);
        return typedValue.data;
    }



    public void invalidateMyOptionsMenu() {
        // Makes the support library rebuild the options menu, so the menu callbacks run again.
        supportInvalidateOptionsMenu();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.setRunningActivity(this);
        // Opens an analytics session for this activity; onPause closes it.
        MobclickAgent.onResume(this);


    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Hides any toast shown through CommonToastUtil once the activity leaves the foreground.
        CommonToastUtil.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissDialog();
        AppManager.getInstance().finishActivity(this);
    }

    public void setTitle(String title) {
        // Overloads Activity.setTitle(CharSequence) for String arguments and writes to the custom
        // toolbar; a call typed as CharSequence still goes to the framework method.
        if (mToolbar != null) {
            mToolbar.setTitle(title);
        }
    }

    /**
     * 请求成功
     *
     * @param data
     * @return
     */
    protected <T extends BaseServerResp<?>> Boolean isSuccess(T data) {
        // A null response counts as not successful.
        if ((data != null) && (data.isSuccess())) {
            return true;
        }
        return false;
    }


    /**
     * 请求是否错误
     *
     * @param ret
     * @param <T>
     * @return
     */
    protected <T extends BaseServerResp<?>> Boolean isError(T ret) {
        // The exact negation of isSuccess: a null response counts as an error.
        if ((ret != null) && (ret.isSuccess())) {
            return false;
        }
        return true;
    }

    /**
     * 请求成功，但为空
     *
     * @param ret
     * @param <T>
     * @return
     */
    protected <T extends BaseServerResp<?>> Boolean isEmpty(T ret) {
        // Looks only at data, not at the success flag: a failed response that carries data returns
        // false, and a null response returns true.
        if ((ret != null) && (ret.getData() != null)) {
            return false;
        }
        return true;
    }


    /**
     * 服务器返回提示信息
     *
     * @param data
     * @param <T>
     * @return
     */
    protected <T extends BaseServerResp<?>> boolean isDetailNotEmpty(T data) {
        if (data != null && data.getDetail() != null)
            return true;

        return false;
    }

    /**
     * 显示服务器返回提示信息
     *
     * @param data
     * @param <T>
     */
    protected <T extends BaseServerResp<?>> void showDetail(T data) {
        // Shows the server's detail text, or CommonToastUtil's default toast when detail is null;
        // an empty but non-null detail is still shown as is.
        if (data != null && data.getDetail() != null) {
            CommonToastUtil.show(data.getDetail());
            return;
        }

        CommonToastUtil.show();
    }

    /**
     * 用于服务器回应失败，服务器没有考虑到或未提供提示信息的情况下使用
     */
    protected <T extends BaseServerResp<?>> void error(T ret) {
        // Checks run in order: null gives the generic error; a failure shows detail if present,
        // else the generic error; success with null data shows the empty screen, with detail if
        // present. A successful response with data leaves the state unchanged.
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


    /**
     * 业务是否成功
     */
    protected <T extends BaseServerResp<?>> Boolean isDataNotEmpty(T ret) {
        // True only for a non-null, successful response carrying data.
        if ((ret != null) && (ret.isSuccess()) && (ret.getData() != null)) {
            // data不为null
            return true;
        }
        return false;
    }

    /**
     * data是否为null
     */
    protected <T extends BaseServerResp<?>> Boolean isDataEmpty(T ret) {
        // Unlike isEmpty, ret must not be null, and the success flag is ignored.
        if (ret.getData() != null) {
            // data不为null
            return false;
        }
        // data是null
        return true;
    }

    public BaseActivity getContext() {
        return this;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home item finishes the activity, but the result of super is still returned
            // rather than true.
            case android.R.id.home:
                ActivityCompat.finishAfterTransition(this);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onTrimMemory(int level) {
        // Only two levels act: TRIM_MEMORY_UI_HIDDEN clears the running-activity reference, and
        // TRIM_MEMORY_RUNNING_LOW clears the image loader's memory cache; every other level does
        // nothing.
        switch (level) {
            case TRIM_MEMORY_COMPLETE:
                break;
            case TRIM_MEMORY_MODERATE:
                break;
            case TRIM_MEMORY_BACKGROUND:
                break;
            case TRIM_MEMORY_UI_HIDDEN:
                LogUtil.i("Alan", "TRIM_MEMORY_UI_HIDDEN");
                MyApplication.setRunningActivity(null);
                break;
            case TRIM_MEMORY_RUNNING_MODERATE:
                break;
            case TRIM_MEMORY_RUNNING_LOW:
                LogUtil.i("Alan", "TRIM_MEMORY_RUNNING_LOW");
                UniversalImageLoader.getImageLoader().clearMemoryCache();
                break;
            case TRIM_MEMORY_RUNNING_CRITICAL:
                break;
        }
    }
}
