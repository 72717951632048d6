/*
 * Shows the paged list of ordinary (type 0) visitor invitations. getListData, onReload and
 * onSuccess set pageNumber and then call VisitorController.vistorHistoryQuery with this fragment
 * as the callback, and the controller answers through success or failure. success uses pageNumber
 * to decide whether the page replaces or extends the adapter. It advances pageNumber only after a
 * full page and tells the endless list whether more pages remain. pageNumber is the only state
 * shared by the request and the response, so it must still hold the page of the request in flight
 * when the reply arrives.
 */
package com.belvitra.hwcommunity.app.module.property.visitor.ui;

import android.view.View;
import android.widget.AdapterView;

import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.app.common.callback.ContentViewCallback;
import com.belvitra.hwcommunity.app.module.property.visitor.adapter.CommonVisitorAdapter;
import com.belvitra.hwcommunity.app.module.property.visitor.bean.VisitorInfoBean;
import com.belvitra.hwcommunity.app.module.property.visitor.controller.VisitorController;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.adapter.BelvitraBaseAdapter;
import com.belvitra.hwcommunity.common.basic.BaseRefreshListFrag;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CommonVisitorFragment extends BaseRefreshListFrag<VisitorInfoBean> implements VisitorController.OnVistorHistoryQuery,VisitorController.onVisitorDeleteVisitorCallBack {

    /**
     * Zero-based page index sent as the page parameter; in success() a value of 0 also marks the
     * first page.
     */
    private int pageNumber = 0;

    private VisitorController controller;
    public CommonVisitorFragment(){
    }

    public static CommonVisitorFragment newInstance(){
        return new CommonVisitorFragment();
    }



    /**
     * Parameters are built from the current pageNumber, so callers must set pageNumber before
     * calling this.
     */
    private void httpForVisitorHistoryData(){
        controller.vistorHistoryQuery(getRequestParams(),this);
    }

    private RequestParams getRequestParams(){
        RequestParams params=new RequestParams();
        // The cached user is read on every call, so each page request carries the current user key
        // and village id.
        params.put("key", UserCache.getUser().getKey());
        params.put("page",pageNumber+"");
        // Pages hold 15 items, and success() treats any page of fewer than 15 items as the last
        // one.
        params.put("size","15");
        params.put("villageId",UserCache.getUser().getVillageId());
        //0 普通邀请，1 长期邀请
        params.put("type", "0");
        return params;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    protected ContentViewCallback initContentView() {
        return null;
    }

    @Override
    protected BelvitraBaseAdapter<VisitorInfoBean> initAdapter() {
        // The adapter starts empty and receives this fragment as its third argument, which matches
        // the delete callback interface this class implements.
        return new CommonVisitorAdapter(new ArrayList<VisitorInfoBean>(),getBaseActivity(),this);
    }

    @Override
    protected void initData() {
        // The controller is assigned before super.initData() runs, so any list request started
        // from the base class finds it set.
        controller =new VisitorController((getBaseActivity()));
        super.initData();
    }

    @Override
    protected void getListData(boolean isRefresh) {
        // A pull-to-refresh starts again at page 0, while a load-more keeps the pageNumber that
        // the last full page advanced to.
        if(isRefresh)
           pageNumber=0;
        httpForVisitorHistoryData();
    }

    @Override
    public void success(List<VisitorInfoBean> data) {
        showContent();
        if(data != null && data.size() > 0){
            //==0第一页
            if(pageNumber==0){
                // Page 0 replaces the adapter's items, and later pages append to them.
                getmAdapter().refresh(data);
            }else {
                getmAdapter().load(data);
            }
            // Example: a page of 15 items advances pageNumber and keeps loading enabled, while a
            // page of 12 ends loading.
            if(data.size()<15){
                getmPullToRefreshEndlessListView().getRefreshableView().allLoadingComplete();
            }else{
                pageNumber++;
                getmPullToRefreshEndlessListView().getRefreshableView().resetAllLoadingComplete();
            }
        }else{
            // An empty or null first page shows the empty view, while an empty later page shows a
            // toast and stops further loading.
            if(pageNumber==0){
                showEmpty("暂无数据");
            }else{
                CommonToastUtil.show("没有更多数据了");
                getmPullToRefreshEndlessListView().getRefreshableView().allLoadingComplete();
            }
        }
        // Runs on every success path, so both the load-more footer and the pull-to-refresh header
        // leave their progress state.
        getmPullToRefreshEndlessListView().getRefreshableView().loadingCompleted();
        getmPullToRefreshEndlessListView().onRefreshComplete();
    }

    @Override
    public void failure(String msg) {
        // Failure leaves pageNumber unchanged, so a retry asks for the same page.
        showError(msg);
    }

    @Override
    public void onReload() {
        // A reload from the error view starts over from the first page.
        pageNumber=0;
        httpForVisitorHistoryData();
    }

    @Override
    public void onSuccess() {
        // Called after a visitor is deleted; the list is fetched again from page 0 so the reply
        // replaces the current items.
        pageNumber=0;
        httpForVisitorHistoryData();
    }

    @Override
    public void onFailure() {
    }
}
