/*
 * Shows a paged list of users tied to one event, chosen by a type code passed in the launching
 * intent. Pulling down reloads the first page, and reaching the end of the list fetches the next
 * one. onCreate reads the extras, sets the title and builds a footer text from the sign-in counts,
 * then onReload calls refresh, which resets page to 0. load moves page forward before requesting
 * and steps it back on any failure. Both share the adapter, the page counter and the footer view,
 * and a page shorter than KaoLaHttpClient.LISTSIZE is what ends paging.
 */
package com.belvitra.hwcommunity.app.module.event.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.EndlessListview;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshEndlessListView;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.event.adapter.EventRelevantUserListAdapter;
import com.belvitra.hwcommunity.app.module.event.bean.RelevantUser;
import com.belvitra.hwcommunity.app.module.event.bean.RelevantUserResp;
import com.belvitra.hwcommunity.app.module.event.http.EventHttpClient;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;
import com.belvitra.hwcommunity.common.http.ToastJsonRespProcessor;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.utils.ListUtils;

import java.util.ArrayList;

import org.apache.http.Header;

public class EventRelevantUserActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<EndlessListview>,EndlessListview.PullLoadingListViewListener{

    /**
     * Type codes sent as the "type" extra and passed on to the list request; they also pick the
     * title, and only TYPE_PARTICIPATOR adds the count footer when the list ends.
     */
    public static final int TYPE_SPONSOR = 0;//发起者
    public static final int TYPE_PARTICIPATOR = 1;//参与者
    public static final int TYPE_MEMBER = 2;//现场邻居们 签到了
    
    /**
     * Launch variant that also passes the sign-in count and the limit as strings, which onCreate
     * turns into the footer text.
     */
    public static void startEventRelevantUserActivity(Activity activity,String eventId,int type,String signin_number,String signin_limit){
        Intent intent = new Intent(activity,EventRelevantUserActivity.class);
        intent.putExtra("event_id", eventId);
        intent.putExtra("type", type);
        intent.putExtra("signin_number", signin_number);
        intent.putExtra("signin_limit", signin_limit);
        activity.startActivity(intent);
    }
    
    /**
     * Launch variant without counts; signin_limit is then absent, so onCreate takes the no-limit
     * footer branch.
     */
    public static void startEventRelevantUserActivity(Activity activity,String eventId,int type){
        Intent intent = new Intent(activity,EventRelevantUserActivity.class);
        intent.putExtra("event_id", eventId);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }
    
    private PullToRefreshEndlessListView listView;
    private EventRelevantUserListAdapter adapter;
    private String eventId;
    private int type;
    private String signinNumber;//已签到人数
    private String signinLimit;//控制人数
    /**
     * Zero-based index of the last page requested; refresh sets it to 0 and load moves it forward
     * one step per call.
     */
    private int page=0;
    /**
     * Footer inflated once and attached only after the last page of participants arrives; refresh
     * removes it first so a reload never stacks a second copy.
     */
    private TextView footerView;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.event_act_relevant_user);
        Intent intent = getIntent();
        eventId = intent.getStringExtra("event_id");
        signinNumber = intent.getStringExtra("signin_number");
        signinLimit = intent.getStringExtra("signin_limit");
        // A missing "type" extra defaults to 0, which is TYPE_SPONSOR.
        type = intent.getIntExtra("type", 0);
        
        if(type==TYPE_SPONSOR){
            setTitle("主办方");
        }else if(type==TYPE_PARTICIPATOR){
            setTitle("参与者");
        }else if(type==TYPE_MEMBER){
            setTitle("现场邻居们");
        }
        
        listView = (PullToRefreshEndlessListView) findViewById(R.id.listview);
        adapter = new EventRelevantUserListAdapter(new ArrayList<RelevantUser>(), this);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        listView.getRefreshableView().setLoadingListener(this);
        
        footerView = (TextView) LayoutInflater.from(this).inflate(R.layout.event_view_relevant_user_footer,null);
        // A limit that is empty or the literal text "null" counts as no limit, so only the
        // signed-in number is shown; otherwise both the quota and the count appear.
        if(TextUtils.isEmpty(signinLimit)||signinLimit.equals("null")){
            footerView.setText("已有"+signinNumber+"个邻居参与");
        }else{
            footerView.setText("共"+signinLimit+"个名额,已有"+signinNumber+"个邻居参与");
        }
        
        // onReload shows the loading state and fetches page 0, so the list starts filling as soon
        // as the screen opens.
        onReload();
    }
    
    @Override
    public void onReload() {
        showLoading();
        refresh();
    }
    
    /**
     * Reloads from page 0: detaches the footer and hides load-more before the request, then either
     * replaces the adapter rows or shows an error state. For example, if a page holds fewer rows
     * than LISTSIZE, loading stops there; if it holds LISTSIZE rows, load-more is turned back on.
     */
    public void refresh(){
        page = 0;
        listView.getRefreshableView().removeFooterView(footerView);
        listView.getRefreshableView().allLoadingComplete();// 隐藏加载更多
        EventHttpClient.getEventRelaventUserList(eventId, type, 0,
                new JsonHttpResponseListener<RelevantUserResp>(RelevantUserResp.class) {

                    @Override
                    protected void onPreProcessSuccess(RelevantUserResp jsonObject) {
                        // A null data block and an empty content list both lead to the same "no
                        // participants" error view, rather than to an empty list.
                        if(jsonObject.getData()==null){
                            showError("暂无参与人员");
                            return;
                        }
                        if (ListUtils.isEmpty(jsonObject.getData().getContent())) {
                            showError("暂无参与人员");
                        }else{
                            adapter.refresh(jsonObject.getData().getContent());
                            showContent();
                            // A page shorter than LISTSIZE means the server has nothing more, so
                            // load-more stops and, for participants, the count footer closes the
                            // list.
                            if(jsonObject.getData().getContent().size()<KaoLaHttpClient.LISTSIZE){
                                listView.getRefreshableView().loadingCompleted();
                                if(type==TYPE_PARTICIPATOR){//参与者 显示参与人数
                                    listView.getRefreshableView().addFooterView(footerView);
                                }
                            }else{
                                listView.getRefreshableView().resetAllLoadingComplete();//加载更多
                            }
                        }
                    }
                    
                    @Override
                    protected void onPreProcessFailure(RelevantUserResp jsonObject) {
                        super.onPreProcessFailure(jsonObject);
                        if (jsonObject == null) {
                            showError("暂无参与人员");
                            return;
                        }
                        if(TextUtils.isEmpty(jsonObject.getDetail())){
                            showError("暂无参与人员");
                            return;
                        }
                        showError(jsonObject.getDetail());
                    }
                    
                    @Override
                    public void onFailure(String url, int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        showError("请求失败");
                    }
                    
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        listView.onRefreshComplete();
                        listView.getRefreshableView().loadingCompleted();
                    }
                });
    }
    
    /**
     * Fetches the next page. page is incremented before the request so the call asks for the new
     * index, and both failure callbacks decrement it so the next attempt asks for the same page
     * again. Example: after refresh page is 0, so load requests 1; if that fails, page goes back
     * to 0.
     */
    public void load(){
        page++;
        EventHttpClient.getEventRelaventUserList(eventId, type, page,
                new JsonHttpResponseListener<RelevantUserResp>(RelevantUserResp.class,new ToastJsonRespProcessor()) {

                    @Override
                    protected void onPreProcessSuccess(RelevantUserResp jsonObject) {
                        // A missing data block is treated as the end of the list: loading stops
                        // and participants get the footer.
                        if(jsonObject.getData()==null){
                            listView.getRefreshableView().allLoadingComplete();
                            if(type==TYPE_PARTICIPATOR){//参与者 显示参与人数
                                listView.getRefreshableView().addFooterView(footerView);
                            }
                            return;
                        }
                        // Appends the new rows after those already in the adapter instead of
                        // replacing them.
                        adapter.load(jsonObject.getData().getContent());
                        
                        if(jsonObject.getData().getContent().size()<KaoLaHttpClient.LISTSIZE){
                            listView.getRefreshableView().allLoadingComplete();
                            if(type==TYPE_PARTICIPATOR){//参与者 显示参与人数
                                listView.getRefreshableView().addFooterView(footerView);
                            }
                        }else{
                            listView.getRefreshableView().resetAllLoadingComplete();//加载更多
                        }
                    }
                    
                    @Override
                    protected void onPreProcessFailure(RelevantUserResp jsonObject) {
                        super.onPreProcessFailure(jsonObject);
                        page--;
                        if (jsonObject == null) {
                            CommonToastUtil.show("请求失败");
                            return;
                        }
                        if(TextUtils.isEmpty(jsonObject.getDetail())){
                            CommonToastUtil.show("请求失败");
                            return;
                        }
                        CommonToastUtil.show(jsonObject.getDetail());
                    }
                    
                    @Override
                    public void onFailure(String url, int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        page--;
                        CommonToastUtil.show("请求失败");
                    }
                    
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        listView.getRefreshableView().loadingCompleted();
                    }
                });
    }
    @Override
    public void onRefresh(PullToRefreshBase<EndlessListview> refreshView) {
        refresh();
    }

    @Override
    public void onLoading() {
        load();
    }
}
