/*
 * Shows the service-circle home screen, whose header (banner ads, an app grid and property info)
 * is built by WeiStoreTopView from one index response. On view creation it either posts the cached
 * response from AppPref to viewHandler, marked with arg1 -99, or shows a loading view and requests
 * through ServiceIndexHelper. The helper answers on viewHandler with what 1 (response string in
 * obj) or what 0 (failure). A parsed response is written back to the cache. A cached one then
 * starts a live request and registers pull-to-refresh. onResume refreshes when
 * MyApplication.isServiceNeedRefresh is set.
 */
package com.belvitra.hwcommunity.app.module.servicecircle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.melvefen.http.RequestParams;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.MyApplication;
import com.belvitra.hwcommunity.app.common.AppConstant;
import com.belvitra.hwcommunity.app.common.AppPref;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonFastjsonUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.app.module.BaseFragment;
import com.belvitra.hwcommunity.app.module.IFragmentAction;
import com.belvitra.hwcommunity.app.module.neighborcircle.PublishContentActivity;
import com.belvitra.hwcommunity.app.module.servicecircle.weistore.WeiStoreTopView;
import com.belvitra.hwcommunity.app.reqdatamode.ActionAdListObj;
import com.belvitra.hwcommunity.app.reqdatamode.ApplicationShowDtoListObj;
import com.belvitra.hwcommunity.app.reqdatamode.BaseResponseObj;
import com.belvitra.hwcommunity.app.reqdatamode.ServiceGatherObj;
import com.belvitra.hwcommunity.app.reqdatamode.ServiceIndexListObj;
import com.belvitra.hwcommunity.app.reqdatamode.ServiceIndexListPropertyObj;
import com.belvitra.hwcommunity.app.reqdatamode.ServiceIndexListShopObj;
import com.belvitra.hwcommunity.app.user.UserCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务圈
 */
public class ServiceCircleFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The fragment argument representing the section number for a fragment.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";
    /**
     * Static pointer to the fragment whose view was created most recently; onCreateView assigns
     * it.
     */
    public static ServiceCircleFragment instance;
    /**
     * Static, so it is shared by every instance and read through getListPropertyObj; it changes
     * only when a parsed response carries an index object, otherwise the previous value stays.
     */
    private static ServiceIndexListPropertyObj listPropertyObj;
    private LinearLayout headView;
    /**
     * pulltorefreshscrollview控件
     */
    private PullToRefreshScrollView scrollView;
    /**
     * 商铺list
     */
    private List<ServiceIndexListShopObj> listShopObjs = new ArrayList<ServiceIndexListShopObj>();
    /**
     * 请求参数
     */
    private RequestParams params = new RequestParams();
    boolean isShowAllPublicInfo = false;
    /**
     * 应用列表
     */
    private List<ApplicationShowDtoListObj> appListObjs = new ArrayList<ApplicationShowDtoListObj>();
    /**
     * Banner ads from the last parsed response; together with listShopObjs and appListObjs it
     * decides in viewHandler whether a failure replaces the screen with the reload view.
     */
    private List<ActionAdListObj> imageListObjs = new ArrayList<ActionAdListObj>();
    /**
     * Stays null when the host activity does not implement IFragmentAction.
     */
    public IFragmentAction iFragmentAction;
    private Activity mActivity;
    /**
     * Created on the first successful parse and reused afterwards, so its state survives
     * refreshes.
     */
    WeiStoreTopView topView;
    private ServiceIndexHelper mHelper;

    List<ApplicationShowDtoListObj> applistObjs = new ArrayList<ApplicationShowDtoListObj>();
    View rootView;

    /**
     * 返回一个Fragment实例
     */
    public static ServiceCircleFragment newInstance(int sectionNumber) {
        // The section number travels in the arguments bundle rather than a field, so the framework
        // keeps it when it recreates the fragment.
        ServiceCircleFragment fragment = new ServiceCircleFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    public ServiceCircleFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof IFragmentAction) {
            iFragmentAction = (IFragmentAction) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mHelper needs the activity as context, so it is built here rather than at construction.
        mActivity = getActivity();
        instance = this;
        mHelper = new ServiceIndexHelper(mActivity);
        rootView = inflater.inflate(R.layout.fragment_service, container, false);
        initView(rootView);
        return rootView;
    }

    public WeiStoreTopView getTopView() {
        return topView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cache is cleared right after the request starts; the answer comes back as a queued
        // handler message, so a successful response writes the cache again, while a failure leaves
        // it empty and the next initView starts from the loading view.
        if (MyApplication.isServiceNeedRefresh) {
            refresh();
            AppPref.saveServiceIndexList(getActivity(), "");
            MyApplication.isServiceNeedRefresh = false;
        }
    }

    /**
     * 初始化控件
     */
    private void initView(View rootView) {
        super.iniView(rootView);
        scrollView = (PullToRefreshScrollView) rootView.findViewById(R.id.detailView);
        headView = (LinearLayout) rootView.findViewById(R.id.headview);

        // 有缓存时先展示缓存数据
        String responString = AppPref.getSaveServiceIndexList(getActivity());
        // With no cache, the screen waits for the network; otherwise the cached JSON goes through
        // the same what 1 path as a live response, and arg1 -99 tells the handler it came from the
        // cache. In that branch initData runs only later, from the handler, so pull-to-refresh is
        // not registered until the cached message is handled.
        if (CommonCheckUtil.isEmpty(responString)) {
            showLoadingView();
            initData();
        } else {
            Message message = viewHandler.obtainMessage();
            message.obj = responString;
            message.what = 1;
            message.arg1 = -99;
            message.sendToTarget();
        }
    }

    /**
     * 设置下拉刷新并请求数据
     */
    private void initData() {
        // Each pull stamps the current time as the last-updated label and sends the same request
        // as the initial load.
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                String label = DateUtils.formatDateTime(mActivity, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Params are rebuilt on every pull so the current user's village and key are sent.
                params = initRequestParam();
                mHelper.httpForShopList(AppConstant.SERVICE_INDEX, params, viewHandler);
            }
        });
        params = initRequestParam();
        mHelper.httpForShopList(AppConstant.SERVICE_INDEX, params, viewHandler);
    }

    /**
     * Always asks for page "0" with size "10" for the current user's villageId and key;
     * UserCache.getUser() must not be null here.
     */
    private RequestParams initRequestParam() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("page", "0");
        requestParams.put("size", "10");
        requestParams.put("villageId", UserCache.getUser().getVillageId());
        requestParams.put("key", UserCache.getUser().getKey());

        return requestParams;
    }


    /**
     * Every message, success or failure, first stops the pull-to-refresh animation so the spinner
     * never stays visible.
     */
    Handler viewHandler = new Handler() {
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            scrollView.onRefreshComplete();
            switch (msg.what) {
                case 0:
                    //联网失败时的处理
                    if ((listShopObjs == null || listShopObjs.size() == 0)
                            && (imageListObjs == null || imageListObjs.size() == 0)
                            && (appListObjs == null || appListObjs.size() == 0)) {
                        showReloadView("网络打瞌睡了，稍后再试");
                    }
                    break;
                case 1:
                    try {
                        String responseStr = (String) msg.obj;
                        // Parsed in two steps: first the envelope, then its data field, which is
                        // itself a JSON string parsed into ServiceGatherObj.
                        BaseResponseObj<ServiceGatherObj> baseResponseObj = (BaseResponseObj<ServiceGatherObj>) CommonFastjsonUtil.jsonToObj(responseStr, BaseResponseObj.class);
                        if (baseResponseObj != null) {
                            String dataStr = baseResponseObj.getData();
                            if (baseResponseObj.isOk()) {
                                ServiceGatherObj listObj = CommonFastjsonUtil.jsonToObj(dataStr, ServiceGatherObj.class);
                                if (listObj != null) {
                                    if (getActivity() != null) {
                                        // The whole raw response is cached only after its data
                                        // parsed, and only while the fragment is attached, because
                                        // getActivity() is null otherwise.
                                        AppPref.saveServiceIndexList(getActivity(), responseStr);
                                    }
                                    if (listShopObjs != null) {
                                        // The shop list is emptied first; if the response has no
                                        // index object it stays empty instead of keeping old
                                        // shops.
                                        listShopObjs.clear();
                                    }
                                    imageListObjs = listObj.getActivityList();
                                    boolean isLoadViewPager;
                                    if (imageListObjs == null || imageListObjs.size() <= 0) {
                                        isLoadViewPager = false;
                                    } else {
                                        isLoadViewPager = true;
                                    }
                                    appListObjs = listObj.getApplicationShowDtoList();
                                    boolean isShowGirdView;
                                    // The grid is shown only for more than four apps: four apps
                                    // give false, five give true.
                                    if (appListObjs == null || appListObjs.size() <= 4) {
                                        isShowGirdView = false;
                                    } else {
                                        isShowGirdView = true;
                                    }
                                    ServiceIndexListObj indexObj = listObj.getServiceGatherIndexVO();
                                    if (indexObj != null) {
                                        listPropertyObj = indexObj.getProperty();
                                        listShopObjs = indexObj.getShop();
                                    }
                                    if (topView == null) {
                                        topView = new WeiStoreTopView(mActivity, ServiceCircleFragment.this);
                                    }
                                    topView.setDataToView(isLoadViewPager,
                                            isShowGirdView, imageListObjs,
                                            appListObjs, listPropertyObj);
                                    // The header is emptied before topView is added, so the reused
                                    // view is never added twice.
                                    headView.removeAllViews();
                                    headView.addView(topView);
                                    // 由缓存数据触发时，再去请求最新数据
                                    if (msg.arg1 == -99) {
                                        initData();
                                    }
                                    showNormalView();
                                } else {
                                    showEmptyView();
                                }

                            } else {
                                // Server reported failure: only a toast, and the current view
                                // state is kept.
                                CommonToastUtil.showShort(baseResponseObj.getDetail());
                            }
                        } else {
                            CommonToastUtil.showShort("暂无数据");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // A cached string that fails to parse falls back to a normal load; a live
                        // response that fails to parse offers the reload view.
                        if (msg.arg1 == -99) {
                            showLoadingView();
                            initData();
                        } else {
                            showReloadView("网络打瞌睡了，稍后再试");
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Only button1 is handled here: it opens PublishContentActivity.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.button1:
                Intent mIntent = new Intent(mActivity,
                        PublishContentActivity.class);
                mActivity.startActivity(mIntent);
                break;
        }
    }

    @Override
    public void reload() {
        // Sends the same request as initData without registering the pull-to-refresh listener
        // again.
        showLoadingView();
        params = initRequestParam();
        mHelper.httpForShopList(AppConstant.SERVICE_INDEX, params, viewHandler);
    }

    /**
     * 再次刷新数据
     */
    public void refresh() {
        // Goes through initData, so the pull-to-refresh listener is set again as well.
        showLoadingView();
        initData();
    }

    /**
     * 设置GridView的高度
     */
    public void setGridViewHeight(int count, int i, GridView gridView) {
        int h = (int) getResources().getDimension(
                R.dimen.item_gird_view_count);//每行gridview的高度
        if (count > i) {
            if (count % i > 0) {
                h = (count / i + 1) * h;
            } else {
                h = (count / i) * h;
            }
        }
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) gridView
                .getLayoutParams(); // 取控件gridView当前的布局参数
        linearParams.height = h;// 控件的高强制设成h
        gridView.setLayoutParams(linearParams);
    }

    /**
     * Returns the property object from the last response of any instance; it is null until a
     * parsed response has carried an index object.
     */
    public static ServiceIndexListPropertyObj getListPropertyObj() {
        return listPropertyObj;
    }
}
