/*
 * Shows the paged list of long-term (type 1) visitor invitations with the same paging flow as the
 * ordinary list. getListData sets pageNumber and calls VisitorController.vistorHistoryQuery, and
 * success or failure handles the reply. success replaces the adapter on page 0 and appends on
 * later pages. It advances pageNumber only after a full page of 15 and tells the endless list
 * whether more pages remain. The controller is created in initAdapter, so it exists only once the
 * base class has asked for the adapter.
 */
package com.belvitra.hwcommunity.app.module.property.visitor.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;

import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.app.common.callback.ContentViewCallback;
import com.belvitra.hwcommunity.app.module.property.visitor.adapter.CommonVisitorAdapter;
import com.belvitra.hwcommunity.app.module.property.visitor.bean.VisitorInfoBean;
import com.belvitra.hwcommunity.app.module.property.visitor.controller.VisitorController;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.adapter.BelvitraBaseAdapter;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.basic.BaseRefreshListFrag;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 长期访客列表
 */
public class UnusualVisitorFragment extends BaseRefreshListFrag<VisitorInfoBean> implements VisitorController.OnVistorHistoryQuery,VisitorController.onVisitorDeleteVisitorCallBack {
    /**
     * Zero-based page index sent with each request; success() uses it to tell a first page from a
     * later one.
     */
    private int pageNumber = 0;
    private VisitorController controller;
    
    public UnusualVisitorFragment(){
    }

    public static UnusualVisitorFragment newInstance(){
        return new UnusualVisitorFragment();
    }


    private RequestParams getRequestParams(){
        RequestParams params=new RequestParams();
        params.put("key", UserCache.getUser().getKey());
        params.put("page",pageNumber+"");
        // Pages hold 15 items, and success() treats any page of fewer than 15 items as the last
        // one.
        params.put("size","15");
        params.put("villageId",UserCache.getUser().getVillageId());
        //0 普通邀请，1 长期邀请
        params.put("type", "1");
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
        // getListData uses this controller, so it relies on initAdapter having run first; the
        // hosting activity must be a BaseActivity for this cast to succeed.
        controller=new VisitorController((BaseActivity)getActivity());
        // The empty adapter gets this fragment as its third argument, which matches the delete
        // callback interface this class implements.
        return new CommonVisitorAdapter(new ArrayList<VisitorInfoBean>(),getActivity(),this);
    }

    @Override
    protected void getListData(boolean isRefresh) {
        // A refresh restarts at page 0, while a load-more keeps the page that the last full page
        // advanced to.
        if(isRefresh)
           pageNumber=0;
        controller.vistorHistoryQuery(getRequestParams(),this);
    }

    @Override
    public void success(List<VisitorInfoBean> data) {
        showContent();
        // Null and empty results share the else branch: on page 0 they show the empty view, and on
        // later pages they show a toast and stop loading more.
        if(data != null && data.size() > 0){
            //==0第一页
            if(pageNumber==0){
                getmAdapter().refresh(data);
            }else {
                getmAdapter().load(data);
            }
            // Example: a page of 15 items advances pageNumber, while a page of 12 marks everything
            // loaded.
            if(data.size()<15){
                getmPullToRefreshEndlessListView().getRefreshableView().allLoadingComplete();
            }else{
                pageNumber++;
                getmPullToRefreshEndlessListView().getRefreshableView().resetAllLoadingComplete();
            }
        }else{
           if(pageNumber==0){
               showEmpty("暂无数据");
           }else{
               CommonToastUtil.show("没有更多数据了");
               getmPullToRefreshEndlessListView().getRefreshableView().allLoadingComplete();
           }
        }
        // Both progress indicators are stopped on every success path, whichever branch ran above.
        getmPullToRefreshEndlessListView().getRefreshableView().loadingCompleted();
        getmPullToRefreshEndlessListView().onRefreshComplete();
    }

    @Override
    public void failure(String msg) {
        // pageNumber is left as it was, so the next load asks for the same page again.
        showError(msg);
    }

    /**
     * 删除访客成功后刷新列表
     */
    @Override
    public void onSuccess() {
        // The refresh goes through the base class's mRefresh instead of resetting pageNumber and
        // querying here.
        mRefresh();
    }
    @Override
    public void onFailure() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
