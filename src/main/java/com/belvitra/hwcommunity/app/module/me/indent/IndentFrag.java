/*
 * Shows one tab of the user's order list, filtered by the orderType passed to newInstance, and
 * sends taps to the matching detail, payment or review screen. Pages are fetched through the
 * hosting IndentManagerAct, with the page number kept in listIndex. Results are handed, together
 * with emptyStr, to the base class's displayDataWithFailureNotify. The static flag
 * IndentManagerAct.isNeedRefreshData is set in onCreate and consumed in onResume, so a newly
 * created fragment loads on its first show. Long-pressing a deletable service order asks for
 * confirmation and removes the row once the server call succeeds.
 */
package com.belvitra.hwcommunity.app.module.me.indent;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.callback.ContentViewCallback;
import com.belvitra.hwcommunity.app.common.callback.ResultCallBack;
import com.belvitra.hwcommunity.app.common.widget.MultiStateView;
import com.belvitra.hwcommunity.app.module.groupon.GrouponMakeOrderFrag;
import com.belvitra.hwcommunity.app.module.groupon.GrouponManagerAct;
import com.belvitra.hwcommunity.app.module.me.indent.adapter.IndentAdapter;
import com.belvitra.hwcommunity.app.module.me.indent.bean.BeanIndentContent;
import com.belvitra.hwcommunity.app.module.me.indent.bean.Indent;
import com.belvitra.hwcommunity.app.module.me.wallet.WalletRechargePayAct;
import com.belvitra.hwcommunity.app.module.property.service.order.ServiceOrderChargeDetailAct;
import com.belvitra.hwcommunity.app.module.property.service.order.ServiceOrderDetailAct;
import com.belvitra.hwcommunity.app.module.property.service.order.ServiceOrderEvaluationAct;
import com.belvitra.hwcommunity.app.module.shopping.ShoppingManager;
import com.belvitra.hwcommunity.app.module.shopping.ShoppingPerform;
import com.belvitra.hwcommunity.app.module.shopping.bean.BeanShoppingCartInfo;
import com.belvitra.hwcommunity.common.adapter.BelvitraBaseAdapter;
import com.belvitra.hwcommunity.common.basic.BaseRefreshListFrag;
import com.belvitra.hwcommunity.common.utils.CommonDeviceUtil;
import com.belvitra.hwcommunity.common.utils.CommonResourceUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.widget.IDialogListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 订单列表Frag，按orderType加载对应订单
 */

public class IndentFrag extends BaseRefreshListFrag<Indent>
        implements AdapterView.OnItemLongClickListener {

    /**
     * Order type read from the arguments in onCreate and passed unchanged to the activity's list
     * request.
     */
    private String orderType;
    /**
     * Message given to the base class for an empty result.
     */
    private String emptyStr;
    /**
     * Both values go into the arguments Bundle so they survive fragment re-creation; onCreate
     * reads them back under the same keys.
     */
    public static IndentFrag newInstance(String orderType, String emptyStr) {
        IndentFrag indentFrag = new IndentFrag();
        Bundle bundle = new Bundle();
        bundle.putString("orderType",orderType);
        bundle.putString("emptyStr",emptyStr);
        indentFrag.setArguments(bundle);
        return indentFrag;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting the shared flag makes the next onResume load data even when nothing else asked
        // for it.
        IndentManagerAct.isNeedRefreshData = true;
        orderType = getArguments().getString("orderType");
        emptyStr = getArguments().getString("emptyStr");
    }

    @Override
    public void onResume() {
        super.onResume();
        // An empty list is reloaded on every resume, so orders made on other screens appear when
        // the user returns.
        if(getContainer().getViewState() == MultiStateView.ViewState.EMPTY){
            mRefresh();
        }
        if(IndentManagerAct.isNeedRefreshData){
            IndentManagerAct.isNeedRefreshData = false;
            mRefresh();
        }
        // The flag is cleared whichever branch ran, and because it is static, the first fragment
        // to resume consumes it and other tabs do not see it.
        IndentManagerAct.isNeedRefreshData = false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Indent indent = (Indent) parent.getItemAtPosition(position);
        if (indent != null) {
            // Type 0 is a mall order and opens cart or group-buy detail depending on isCart; type
            // 1 is a property service order opened for a result; any other type does nothing.
            switch (indent.getOrderType()) {
                case 0:  // "商城订单"
                    if (indent.isCart()) {
                        //  购物车商城订单
                        startActivity(IndentShoppingDetailAct.getIntent(getActivity(), indent.getOrderId().toString()));

                    } else {   //  团购订单
                        startActivity(IndentGrouponDetailAct.getIntent(getActivity(), indent.getOrderId().toString()));
                    }


                    break;
                case 1:   //  物业服务订单跳转
                    startActivityForResult(ServiceOrderDetailAct.getIntent(getActivity(), indent.getOrderId().toString()), ServiceOrderDetailAct.ServiceOrderCode);
                    break;
            }

        }
    }

    @Override
    protected ContentViewCallback initContentView() {
        return null;
    }

    @Override
    protected BelvitraBaseAdapter<Indent> initAdapter() {
        IndentAdapter indentAdapter = new IndentAdapter(new ArrayList<Indent>(), getBaseActivity());
        // The adapter calls this from an item's action button; orderStatus picks the action: 2
        // opens the review screen, 3 opens payment by order type, and other statuses are ignored.
        indentAdapter.setCallBack(new ResultCallBack<Indent>() {
            @Override
            public void onResult(Indent indent) {
                String id = indent.getOrderIdStr();
                switch (indent.getOrderStatus()) {
                    case 2://评论
                        MobclickAgent.onEvent(getBaseActivity(),"click_serverorder_review");
                        startActivityForResult(ServiceOrderEvaluationAct.getIntent(getBaseActivity(), id,false), ServiceOrderEvaluationAct.evaluationCode);
                        break;

                    case 3://付款
                        int type = indent.getOrderType();
                        // Type 2 is paid on the wallet screen with the product name, amount and
                        // order id, under request code 1117.
                        if (type == 2) {
                            MobclickAgent.onEvent(getBaseActivity(), IndentUment.click_kanjiadingdanfukuan);
                            startActivityForResult(WalletRechargePayAct.getKaolaCoinPay(getBaseActivity()
                                    , indent.getProductName()
                                    , indent.getOrderAmount().toString()
                                    , id
                            ), 1117);
                        } else if (type == 1) {
                            startActivityForResult(ServiceOrderChargeDetailAct.getIntent(getBaseActivity(), id), ServiceOrderChargeDetailAct.chargeCode);

                        } else if (type == 0) { //商城订单
                            MobclickAgent.onEvent(getBaseActivity(),IndentUment.click_pay_orderlist_group);
                            if (indent.isCart()) {
                                // For cart orders the cart contents for this order id are fetched
                                // first; the make-order screen opens only when data comes back,
                                // otherwise a payment failure toast is shown.
                                ShoppingPerform.getGrpBuyShoppingCartInfoByOrderId(getBaseActivity(), id, new ResultCallBack<BeanShoppingCartInfo>() {
                                    @Override
                                    public void onResult(BeanShoppingCartInfo beanShoppingCartInfo) {
                                        if(beanShoppingCartInfo.getData() != null){
                                            startActivity(ShoppingManager.getIntentMakeOrder(getContext(),beanShoppingCartInfo.getData(),id));
                                        }else {
                                            CommonToastUtil.show("付款失败");
                                        }
                                    }
                                });
                            }else {
                                // Mall orders not from the cart go back into the group-buy
                                // make-order flow with the order id.
                                startActivityForResult(GrouponManagerAct.getGrouponManagerIntent(getBaseActivity(), GrouponManagerAct.GrouponManagerType.makeOrder, id), GrouponMakeOrderFrag.codeSubmit);
                            }
                        }
                        break;

                }
            }
        });
        return indentAdapter;
    }

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);
        // List styling: white selector, content-background divider 8dp high (converted to pixels),
        // no padding, and this fragment as the long-click listener.
        getmPullToRefreshEndlessListView().getRefreshableView().setSelector(CommonResourceUtil.getDrawable(R.drawable.selector_default_white));
        getmPullToRefreshEndlessListView().getRefreshableView().setDivider(CommonResourceUtil.getDrawable(R.color.common_bg_content));
        getmPullToRefreshEndlessListView().getRefreshableView().setDividerHeight(CommonDeviceUtil.dip2px(8));
        getmPullToRefreshEndlessListView().getRefreshableView().setPadding(0,0,0,0);
        getmPullToRefreshEndlessListView().getRefreshableView().setOnItemLongClickListener(this);
    }

    @Override
    protected void getListData(boolean isRef) {
        // A refresh restarts at page 0 and load-more moves one page on; for example, after a
        // refresh and two loads the request uses index 2.
        if (isRef) {//刷新
            listIndex = 0;
        } else {//加载
            listIndex++;
        }

                ((IndentManagerAct) getActivity()).getListData(listIndex, orderType, new ResultCallBack<BeanIndentContent>() {
                    @Override
                    public void onResult(BeanIndentContent beanIndentContent) {
                        // The host activity must be IndentManagerAct, since getActivity is cast to
                        // it. When the reply arrives, the pull spinner is stopped before the data,
                        // emptyStr and isRef are passed to the base class.
                        getmPullToRefreshEndlessListView().onRefreshComplete();
                        displayDataWithFailureNotify(beanIndentContent,emptyStr,isRef);
                    }
                });

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        boolean consumed = false;
        Indent indent = (Indent) parent.getItemAtPosition(position);
        // Only property service orders (type 1) with status 10 can be deleted; for any other row
        // false is returned, so the press is not consumed.
        if(indent!=null && indent.getOrderType()==1 && indent.getOrderStatus()==10){
            consumed = true;
            getBaseActivity().alert("提示", "是否删除此订单?", "取消", "确定", new IDialogListener() {
                @Override
                public void onPositiveClick() {

                }

                @Override
                public void onNegativeClick() {
                    // Deletion runs from the negative-button callback; the positive callback does
                    // nothing.
                    delOrder(position,indent.getOrderId().toString());
                }
            });
        }
        return consumed;
    }

    /**
     * The row is removed by the position captured at the long-press, so the list must keep the
     * same order between the press and the server reply.
     */
    private void delOrder(final int position, String orderId){
        IndentPerform.delOrder(getBaseActivity(), position, orderId, new ResultCallBack<Boolean>() {
            @Override
            public void onResult(Boolean isSuccess) {
                if(isSuccess){
                    // The local list changes only after the server confirms; on failure it is left
                    // as is and a toast is shown.
                    getmAdapter().getData().remove(position);
                    getmAdapter().notifyDataSetChanged();
                }else {
                    CommonToastUtil.show("删除失败");
                }
            }
        });
    }
}
