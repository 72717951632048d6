/*
 * Lists the group-buy goods of one special offer, chosen by the specialId extra, inside the
 * pull-to-refresh list from BaseRefreshListAct, and adds a cart button with a count badge to the
 * toolbar. getListData fetches goods by specialId and hands the response to load. A failed refresh
 * can be retried automatically through the isTimeRefresh counter, which the adapter's refresh
 * callback sets and a successful fetch clears. Tapping an item opens GrouponDetailAct for a
 * result, and the badge is updated on every onResume.
 */
package com.belvitra.hwcommunity.app.module.groupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.callback.ContentViewCallback;
import com.belvitra.hwcommunity.app.common.callback.ResultCallBack;
import com.belvitra.hwcommunity.app.common.widget.BadgeView;
import com.belvitra.hwcommunity.app.module.groupon.adapter.GrouponIndexAdapter;
import com.belvitra.hwcommunity.app.module.groupon.bean.BeanGrouponIndex;
import com.belvitra.hwcommunity.app.module.groupon.bean.GrouponIndex;
import com.belvitra.hwcommunity.app.module.groupon.http.HttpGroupon;
import com.belvitra.hwcommunity.app.module.shopping.ShoppingListener;
import com.belvitra.hwcommunity.app.module.shopping.ShoppingManager;
import com.belvitra.hwcommunity.app.module.shopping.ShoppingPerform;
import com.belvitra.hwcommunity.common.adapter.BelvitraBaseAdapter;
import com.belvitra.hwcommunity.common.basic.BaseRefreshListAct;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;
import com.belvitra.hwcommunity.common.utils.CommonDeviceUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * 描述: 特价团购商品列表
 */
public class GrouponSpecialAct extends BaseRefreshListAct<GrouponIndex> {

    private String specialId;

    /**
     * Remaining automatic retries for a failed refresh; at 0 a failure is reported at once.
     */
    private int isTimeRefresh = 0;
    // 右上角购物车
    private ImageView topImageView;
    private BadgeView mCartNumber;
    private RelativeLayout mTopImageViewRl;

    /**
     * The keys "title" and "specialId" are read back in initData.
     */
    public static Intent getGrouponSpecialIntent(Context context, String title, String specialId) {
        Intent intent = new Intent(context, GrouponSpecialAct.class);
        intent.putExtra("title", title);
        intent.putExtra("specialId", specialId);
        return intent;
    }

    @Override
    protected ContentViewCallback initContentViewCallBack() {
        return null;
    }

    @Override
    protected void initData() {
        super.initData();
        // Drops the list's padding and its header and footer divider lines.
        getmPullToRefreshEndlessListView().getRefreshableView().setPadding(0, 0, 0, 0);
        getmPullToRefreshEndlessListView().getRefreshableView().setHeaderDividersEnabled(false);
        getmPullToRefreshEndlessListView().getRefreshableView().setFooterDividersEnabled(false);
        // getListData passes this id to the request, so it must be read before any fetch is
        // expected to return this offer's goods.
        specialId = getIntent().getStringExtra("specialId");
        String title = getIntent().getStringExtra("title");
        setTitle(title);
        ShoppingPerform.getShoppingNumber(getContext());

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds the toolbar cart button as a 48dp square. It is inflated without a parent, so its
        // layout params are set explicitly; the tap target is the inner RelativeLayout.
        View topBtn = LayoutInflater.from(getContext()).inflate(R.layout.ab_groupon_item, null);
        topBtn.setLayoutParams(new LinearLayout.LayoutParams(CommonDeviceUtil.dip2px(48), CommonDeviceUtil.dip2px(48)));
        topImageView = (ImageView) topBtn.findViewById(R.id.ab_groupon_item_iv);
        topImageView.setBackgroundResource(android.R.color.transparent);
        mTopImageViewRl = (RelativeLayout) topBtn.findViewById(R.id.ab_groupon_item_rl);
        mTopImageViewRl.setOnClickListener(new ShoppingListener(getContext()));
        // Index 0 places the cart button before any views already in the toolbar's right
        // container.
        mToolbar.getToolbarRightLin().addView(topBtn, 0);
        // The returned badge is kept so onResume can update the count later.
        mCartNumber = ShoppingManager.setShoppingNumber(getContext(), mTopImageViewRl);
    }

    @Override
    protected BelvitraBaseAdapter<GrouponIndex> initAdapter() {
        GrouponIndexAdapter indexAdapter = new GrouponIndexAdapter(new ArrayList<GrouponIndex>(), this,
                new ResultCallBack<String>() {
                    @Override
                    public void onResult(String data) {//重新刷新,失败时最多重试3次
                        // Allows up to three automatic retries before rerunning the refresh. With
                        // the counter at 3, failures leave it at 2, 1 and 0, each calling mRefresh
                        // again; only the fourth failure in a row shows the content or the error
                        // view.
                        isTimeRefresh = 3;

                        mRefresh();
                    }
                });
        indexAdapter.setClickBack(new ResultCallBack<GrouponIndex>() {
            @Override
            public void onResult(GrouponIndex data) {
                MobclickAgent.onEvent(getContext(), GrouponUmeng.click_special_goods);
                // goodsId is turned into a string with toString, so it must be non-null; the
                // request code is GrouponManagerAct.CodeDetial.
                startActivityForResult(GrouponDetailAct.getIntent(getContext(), data.getGoodsId().toString()),
                        GrouponManagerAct.CodeDetial);
            }
        });
        return indexAdapter;
    }


    @Override
    protected void getListData(final boolean flag) {
        HttpGroupon.getGrpBuyGoodsListBySpecialId(this, specialId, new JsonHttpResponseListener<BeanGrouponIndex>(BeanGrouponIndex.class) {
            @Override
            protected void onPreProcessSuccess(BeanGrouponIndex jsonObject) {
                load(jsonObject, flag);
                // A successful response clears the retry budget, so a later failure is not retried
                // unless the adapter callback sets it again.
                isTimeRefresh = 0;
            }

            @Override
            protected void onPreProcessFailure(BeanGrouponIndex resultObject) {
                // A failure carried in the parsed response is loaded the same way as a success and
                // leaves the retry counter unchanged.
                load(resultObject, flag);


            }

            @Override
            public void onFinish() {
                super.onFinish();
                getmPullToRefreshEndlessListView().onRefreshComplete();
                // Ends the pull-to-refresh animation and calls both of the list's completion
                // methods once the request finishes.
                getmPullToRefreshEndlessListView().getRefreshableView().loadingCompleted();
                getmPullToRefreshEndlessListView().getRefreshableView().allLoadingComplete();
            }

            @Override
            public void onFailure(String url, int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Retries and the content-or-error choice apply only when flag is true; otherwise
                // only the toast below appears.
                if (flag) {
                    if (isTimeRefresh > 0) {
                        isTimeRefresh -= 1;
                        mRefresh();
                    } else {
                        // If the adapter already holds items, the old list stays visible; an empty
                        // adapter switches to the error view.
                        if (getmAdapter() != null && getmAdapter().getData() != null && getmAdapter().getData().size() > 0)
                            showContent();
                        else
                            showError();
                        getmPullToRefreshEndlessListView().getRefreshableView().loadingCompleted();
                        getmPullToRefreshEndlessListView().getRefreshableView().allLoadingComplete();
                    }
                }
                // The toast appears on every failure, including each automatic retry.
                CommonToastUtil.show("网络打瞌睡了，稍后再试");

            }
        });
    }

    /**
     * Left empty because item taps are handled by the adapter's click callback set in initAdapter.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }


    @Override
    protected void onResume() {
        // Reading the count again here keeps the badge current after returning from the detail
        // screen or the cart.
        super.onResume();
        // 更新购物车显示数量
        ShoppingManager.setTopNumber(mCartNumber);
    }
}
