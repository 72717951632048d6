/*
 * Shows the list of verification times for one visitor, whose id comes from the visitorId intent
 * extra. onCreate connects the pull-to-refresh list to a VerifyRecordAdapter over the data list
 * and starts the first VisitorController.verifyRecord request. Pull-to-refresh and reload repeat
 * the same request. The controller answers through onSuccess or onFailure. onSuccess always marks
 * loading as finished, because the request has no paging and the whole history arrives in one
 * reply.
 */
package com.belvitra.hwcommunity.app.module.property.visitor.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvefen.http.RequestParams;
import com.handmark.pulltorefresh.library.EndlessListview;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshEndlessListView;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.property.visitor.bean.VerifyRecordBean;
import com.belvitra.hwcommunity.app.module.property.visitor.controller.VisitorController;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.adapter.BelvitraBaseAdapter;
import com.belvitra.hwcommunity.common.basic.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 验证记录
 */
public class VerifyRecordActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<EndlessListview>, View.OnClickListener,
        VisitorController.onVisitorVerifyRecordCallBack {
    /** 竖滚列表展示 */
    private PullToRefreshEndlessListView listView;
    /** 竖列表adatper */
    private VerifyRecordAdapter adapter;
    /** 竖滚列表展示的数据 */
    private List<String> data = new ArrayList<String>();
    /** 访客接口 */
    private VisitorController controller;
    /** 参数存储 */
    private Intent intent;
    /** 访客ID */
    private String visitorId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_listview);
        setTitle("验证记录");
        intent = getIntent();
        // getStringExtra returns null when the extra is missing, which replaces the empty default,
        // and the id is then sent as it is.
        visitorId = intent.getStringExtra("visitorId");
        controller = new VisitorController(this);
        listView = (PullToRefreshEndlessListView) findViewById(R.id.listview);
        listView.setOnRefreshListener(this);
        // The adapter wraps the data list; results are handed to adapter.refresh in onSuccess.
        adapter = new VerifyRecordAdapter(data, this);
        listView.setAdapter(adapter);
        // The loading view stays until onSuccess or onFailure replaces it with the content, empty
        // or error view.
        showLoading();
        controller.verifyRecord(getRequestParams(),this);

    }


    /**
     * 请求参数拼装
     * 
     * @return
     */
    private RequestParams getRequestParams() {
        // Only the visitor id and the user key are sent, with no page or size, so one call returns
        // the whole record list.
        RequestParams params = new RequestParams();
        params.put("visitorId", visitorId);
        params.put("key", UserCache.getUser().getKey());
        return params;
    }

    /**
     * 刷新,重新加载验证记录列表
     * 
     * @param refreshView
     */
    @Override
    public void onRefresh(PullToRefreshBase<EndlessListview> refreshView) {
        // Uses the current time, with abbreviated date and time, as the label showing when the
        // list was last updated.
        String label = DateUtils.formatDateTime(this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

        // Update the LastUpdatedLabel
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // Same request as the first load, and its reply is handled by onSuccess in the same way.
        controller.verifyRecord(getRequestParams(),this);
    }

    /**
     * 列表适配器
     */
    public class VerifyRecordAdapter extends BelvitraBaseAdapter<String> {
        public VerifyRecordAdapter(List<String> data, Context context) {
            super(data, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolders vHolders;
            if (convertView == null) {
                // The row is inflated without a parent, and the holder is stored in the tag so
                // recycled rows skip the view lookups.
                convertView = getInflater().inflate(R.layout.property_item_verify_record, null);
                vHolders = new ViewHolders(convertView);
                convertView.setTag(vHolders);
            } else {
                vHolders = (ViewHolders) convertView.getTag();
            }
            String item = getItem(position);
            vHolders.tv_date.setText(item);
            // Rows are numbered in reverse. Example: with 5 records, position 0 shows visit 5 and
            // position 4 shows visit 1.
            vHolders.tv_count.setText("第" + Math.abs(getCount() - position) + "次访问");
            return convertView;
        }

        public class ViewHolders {
            private TextView tv_date;
            private TextView tv_count;

            public ViewHolders(View v) {
                tv_date = (TextView) v.findViewById(R.id.tv_date);
                tv_count = (TextView) v.findViewById(R.id.tv_count);
            }
        }
    }

    @Override
    public void onSuccess(VerifyRecordBean verifyRecordBean) {
        // Both list indicators are stopped before the view is chosen, and allLoadingComplete turns
        // off load-more because every record comes in this one reply.
        listView.onRefreshComplete();
        listView.getRefreshableView().loadingCompleted();
        listView.getRefreshableView().allLoadingComplete();
        // A null or empty list shows the empty view and leaves the adapter's earlier rows in
        // place.
        if (verifyRecordBean.getList() != null&&verifyRecordBean.getList().size()>0) {
            adapter.refresh(verifyRecordBean.getList());
            showContent();
        } else {
            showEmpty("暂无数据");
        }

    }

    @Override
    public void onFailure() {
        // The error view replaces the list, and retrying from it goes through onReload below.
        showError();
    }

    @Override
    public void onReload() {
        // Reload repeats the request without showing the loading view that onCreate showed.
        controller.verifyRecord(getRequestParams(),this);
    }

    @Override
    public void onClick(View v) {
    }
}
