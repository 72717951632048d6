/*
 * Shows complaints as a paged pull-to-refresh list with a bottom button for filing a new one.
 * getListData asks HttpComplaints for page listIndex and passes the result to refresh for a first
 * page or to load for later pages. refresh marks the list fully loaded when a page comes back
 * short. The button opens ComplaintsReleaseAct only after the user's attestation check passes, and
 * a successful return from that screen triggers mRefresh.
 */
package com.belvitra.hwcommunity.app.module.property.complaints;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.callback.BeanHttpHandleCallBack;
import com.belvitra.hwcommunity.app.common.callback.ContentViewCallback;
import com.belvitra.hwcommunity.app.common.callback.ResultCallBack;
import com.belvitra.hwcommunity.app.module.property.commen.PropertyUmeng;
import com.belvitra.hwcommunity.app.module.property.complaints.adapter.ComplainsAdapter;
import com.belvitra.hwcommunity.app.module.property.complaints.bean.BeanComplaints;
import com.belvitra.hwcommunity.app.module.property.complaints.bean.Complains;
import com.belvitra.hwcommunity.app.module.property.complaints.bean.ComplainsContent;
import com.belvitra.hwcommunity.app.module.property.complaints.http.HttpComplaints;
import com.belvitra.hwcommunity.app.user.UserHelper;
import com.belvitra.hwcommunity.common.adapter.BelvitraBaseAdapter;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.basic.BaseRefreshListAct;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class ComplaintsAct extends BaseRefreshListAct<Complains> implements View.OnClickListener {

    private Button btn;// 发起投诉按钮
    /**
     * 返回结果对象
     */
    private ComplainsContent complainsContent;

    /**
     * Request code passed to startActivityForResult and matched in onActivityResult to identify
     * the release screen's result.
     */
    private int sendRelease = 704;// 发起投诉标志
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("投诉");
    }

    @Override
    protected ContentViewCallback initContentViewCallBack() {
        return new ContentViewCallback() {
            
            @Override
            public void initView() {
                btn = (Button) findViewById(R.id.common_pulltorefresh_listview_bottomb_btn);
                btn.setText("发起投诉");
                btn.setOnClickListener(ComplaintsAct.this);
                // Shown in place of the list when the first page comes back with no complaints.
                emptyView = findViewById(R.id.common_pulltorefresh_listview_bottomb_emptyview);
            }
            
            @Override
            public int getContentView() {
                return R.layout.common_pulltorefresh_listview_bottom_button;
            }
            
            @Override
            public int getByIdRefreshListView() {
                return R.id.common_pulltorefresh_listview_bottomb_list;
            }
        };
    }
    
    @Override
    protected BelvitraBaseAdapter<Complains> initAdapter() {
        return new ComplainsAdapter(new ArrayList<Complains>(), this);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.common_pulltorefresh_listview_bottomb_btn:
            MobclickAgent.onEvent(this, PropertyUmeng.click_apply_complaint);
            // The release screen opens only when getUserAttestation reports true; on false nothing
            // happens here.
            UserHelper.getUserAttestation(ComplaintsAct.this, new ResultCallBack<Boolean>() {
                @Override
                public void onResult(Boolean isAttestation) {
                    if (isAttestation) {
                        startActivityForResult(new Intent(ComplaintsAct.this, ComplaintsReleaseAct.class),
                                sendRelease);
                    }
                }
            });
            break;

        default:
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the release screen reloads the list, so backing out without filing
        // leaves the list as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == sendRelease) {
            mRefresh();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * flag true restarts from page 0 for a refresh. flag false advances listIndex to load more,
     * and the callbacks below undo that step on failure.
     */
    @Override
    protected void getListData(final boolean flag) {
        if (flag) {
            listIndex = 0;
        } else {
            listIndex++;
        }
        HttpComplaints.complaintList(this, listIndex, new BeanHttpHandleCallBack<BeanComplaints>() {

            @Override
            public void onStart() {
            }

            @Override
            public Class<BeanComplaints> returnBean() {
                return BeanComplaints.class;
            }

            @Override
            public void onSuccess(String reqUrl, int statusCode, BeanComplaints beanComplaints) {
                // When isDataNotEmpty rejects the response, a refresh shows the error state. A
                // load-more instead rolls listIndex back so the same page is requested next time,
                // and it ends the footer's loading state. For example, at listIndex 2, loading
                // more moves it to 3, and an empty reply puts it back to 2.
                if (!isDataNotEmpty(beanComplaints)) {
                    if (flag) {
                        showError();
                    } else {
                        listIndex--;
                        getmPullToRefreshEndlessListView().getRefreshableView().loadingCompleted();
                    }
                    return;
                }
                complainsContent = beanComplaints.getData();
                if (flag) {
                    showContent();
                    // An empty first page hides the list and shows emptyView; a non-empty one
                    // restores the list in case an earlier refresh had hidden it.
                    if (complainsContent.getContent() == null || complainsContent.getContent().size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        getmPullToRefreshEndlessListView().setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        getmPullToRefreshEndlessListView().setVisibility(View.VISIBLE);
                        refresh(complainsContent.getContent());
                    }
                } else {
                    load(complainsContent.getContent());
                }
            }

            @Override
            public void onFailure(String reqUrl, int statusCode, String error) {
                // Same recovery as for an empty response: the error state on refresh, and a page
                // rollback on load-more.
                if (flag) {
                    showError();
                } else {
                    listIndex--;
                    getmPullToRefreshEndlessListView().getRefreshableView().loadingCompleted();
                }
            }

            @Override
            public void onFinish() {
                // Stops the pull-to-refresh indicator once the request ends.
                getmPullToRefreshEndlessListView().onRefreshComplete();
            }
        });
    }

    @Override
    protected void refresh(List<Complains> datas) {
        // A page shorter than LISTSIZE is treated as the last page, so the list also stops
        // offering load-more; a full page only ends the current loading state.
        if (datas.size() < KaoLaHttpClient.LISTSIZE) {
            getmPullToRefreshEndlessListView().getRefreshableView().loadingCompleted();
            getmPullToRefreshEndlessListView().getRefreshableView().allLoadingComplete();
        } else {
            getmPullToRefreshEndlessListView().getRefreshableView().loadingCompleted();
        }
        getmAdapter().refresh(datas);
        showContent();
    }


}
