/*
 * Shows the user's shipping addresses in a paged pull-to-refresh list and handles add, edit,
 * delete and set-default. A tap sends setDefault. Depending on the host ShippingManagerAct, the
 * result then goes to checkType (cart) or resultData (isResult). A long press opens a dialog to
 * delete the address locally and on the server, or to open the edit screen. The host activity is
 * cast to ShippingManagerAct throughout, so it must be one. Static flags on that activity carry
 * state between screens: isAddressListRefresh is cleared in onCreate and checked in onResume, and
 * deletion can raise isAddressRefresh and isAddressNot.
 */
package com.belvitra.hwcommunity.app.module.address;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.callback.ContentViewCallback;
import com.belvitra.hwcommunity.app.common.callback.ResultCallBack;
import com.belvitra.hwcommunity.app.module.address.adapter.ShippingAddressAdapter;
import com.belvitra.hwcommunity.app.module.address.bean.BeanShippingAddressContent;
import com.belvitra.hwcommunity.app.module.address.bean.ShippingAddress;
import com.belvitra.hwcommunity.app.module.address.http.HttpAddress;
import com.belvitra.hwcommunity.common.adapter.BelvitraBaseAdapter;
import com.belvitra.hwcommunity.common.animation.BounceEnter.BounceEnter;
import com.belvitra.hwcommunity.common.animation.ZoomExit.ZoomOutExit;
import com.belvitra.hwcommunity.common.basic.BaseRefreshListFrag;
import com.belvitra.hwcommunity.common.dialog.listener.OnBtnClickL;
import com.belvitra.hwcommunity.common.dialog.widget.MaterialDialog;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;
import com.belvitra.hwcommunity.common.http.bean.RespString;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.apache.http.Header;

public class AddressListFrag extends BaseRefreshListFrag<ShippingAddress> {

    /**
     * If the argument is missing, onCreate falls back to true for isResult.
     */
    public static AddressListFrag newInstance(boolean isResult) {
        AddressListFrag frag = new AddressListFrag();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isResult", isResult);
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isResult = getArguments().getBoolean("isResult", true);
        // Clearing the flag at creation stops a value left over from an earlier edit from forcing
        // a reload on the first resume.
        ShippingManagerAct.isAddressListRefresh = false;
        setHasOptionsMenu(true);
    }

    private boolean isResult;

    @Override
    public void onResume() {
        super.onResume();
        setTitle("收货地址");
        // AddressEditFrag sets this flag after a successful save, so returning from the edit
        // screen reloads the list from the first page.
        if (ShippingManagerAct.isAddressListRefresh)
            mRefresh();
    }

    @Override
    protected ContentViewCallback initContentView() {
        return null;
    }

    @Override
    protected BelvitraBaseAdapter<ShippingAddress> initAdapter() {
        // The adapter starts empty and is filled through displayData. It receives clickBack for
        // taps and clickLongBack for long presses.
        return new ShippingAddressAdapter(new ArrayList<ShippingAddress>(), getBaseActivity(), clickBack, clickLongBack);

    }

    @Override
    protected void getListData(final boolean isFresh) {
        // listIndex is the page number. A refresh restarts at 0, and each load-more increments it
        // before the request. For example, refresh asks for page 0, then two load-mores ask for
        // pages 1 and 2. The index advances even if that request later fails.
        if (isFresh) {
            listIndex = 0;
        } else {
            listIndex++;
        }
        HttpAddress.showReceiveAddressByUser(getBaseActivity(), listIndex,
                new JsonHttpResponseListener<BeanShippingAddressContent>(BeanShippingAddressContent.class) {
                    @Override
                    protected void onPreProcessSuccess(BeanShippingAddressContent reponse) {
                        displayData(reponse, isFresh);
                    }

                    @Override
                    public void onFailure(String s, int i, Header[] headers, byte[] bytes, Throwable throwable) {
                        // A network failure passes null to displayData. A processed failure passes
                        // the parsed body instead. Both keep the same isFresh.
                        displayData(null, isFresh);
                    }

                    @Override
                    protected void onPreProcessFailure(BeanShippingAddressContent jsonObject) {
                        super.onPreProcessFailure(jsonObject);
                        displayData(jsonObject, isFresh);
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        initListViewListener();
    }

    private String addressId;

    /**
     * Asks the server to make this address the default. The success callback records the outcome
     * and, outside result mode, reloads the list. onFinish then passes the address on to the host.
     */
    private void setDefault(final ShippingAddress address) {
        HttpAddress.setDefaultReceiveAddress(getBaseActivity(), address.getAddressId().toString(), new JsonHttpResponseListener<RespString>(RespString.class) {
            @Override
            public void onFailure(String s, int i, Header[] headers, byte[] bytes, Throwable throwable) {
                CommonToastUtil.show("设置失败");
            }

            // One flag per request, false by default. After a network failure it stays false, so
            // onFinish does nothing more.
            private boolean isDefaultSet;

            @Override
            protected void onPreProcessSuccess(RespString reponse) {
                isDefaultSet = isSuccess(reponse);
                if (!isResult) {
                    mRefresh();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (!isDefaultSet) {
                    return;
                }
                // Cart mode takes precedence over isResult. A cart host with isResult true gets
                // only checkType. If neither applies, only the refresh in the success callback
                // happens.
                if (((ShippingManagerAct) getBaseActivity()).isCart()) {
                    ((ShippingManagerAct) getBaseActivity()).checkType(address);
                } else if (isResult) {
                    ((ShippingManagerAct) getBaseActivity()).resultData(address);
                }
            }
        });
    }


    private ResultCallBack<ShippingAddress>  clickBack = new ResultCallBack<ShippingAddress>() {
        @Override
        public void onResult(ShippingAddress data) {
            // A null item from the adapter is ignored, so no request is sent.
            if (data != null) {
                setDefault(data);
            }
        }
    };

    private ResultCallBack<ShippingAddress>  clickLongBack = new ResultCallBack<ShippingAddress>() {
        @Override
        public void onResult(final ShippingAddress data) {
            // Any open dialog is closed before the action dialog is shown.
            getBaseActivity().dismissDialog();


            if (data != null) {
                final MaterialDialog dialog = new MaterialDialog(getBaseActivity());
                dialog.isTitleShow(false)
                        .btnNum(3)
                        .content("请您选择对该地址的操作")
                        .btnText("删除", "编辑", "取消")
                        .showAnim(new BounceEnter())
                        .dismissAnim(new ZoomOutExit())
                        .show();

                // The three listeners map in order to the labels given in btnText: delete, edit,
                // cancel.
                dialog.setOnBtnClickL(new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        MobclickAgent.onEvent(getBaseActivity(), ShippingUmeng.click_delete_address);
                        deleteAddress(data);
                        dialog.dismiss();
                    }
                }, new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        MobclickAgent.onEvent(getBaseActivity(), ShippingUmeng.click_edit_address);
                        ((ShippingManagerAct) getBaseActivity()).showAddEditNational(AddressListFrag.this, data);
                        dialog.dismiss();
                    }
                }, new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                });
            }
        }
    };


    private void deleteAddress(final ShippingAddress address) {
        // The loading dialog is dismissed on every callback path. The list changes only after a
        // successful response.
        getBaseActivity().showLoadingDialog("正在删除");
        HttpAddress.delReceiveAddressByUser(getBaseActivity(), address.getAddressId().toString(), address.getType(), new JsonHttpResponseListener<RespString>(RespString.class) {
            @Override
            public void onFailure(String s, int i, Header[] headers, byte[] bytes, Throwable throwable) {
                getBaseActivity().dismissDialog();
            }

            @Override
            protected void onPreProcessSuccess(RespString reponse) {
                getBaseActivity().dismissDialog();
                if (isSuccess(reponse)) {
                    CommonToastUtil.show("删除成功");

                    // isAddressRefresh is raised only when a non-empty addressId equals the
                    // deleted item's id, compared as strings.
                    if (!CommonCheckUtil.isEmpty(addressId) && addressId.equals(address.getAddressId().toString()))
                    ShippingManagerAct.isAddressRefresh = true;


                    // The deleted item is removed from the adapter's own list, with no server
                    // reload. This relies on the same object still being in that list.
                    getmAdapter().getData().remove(address);

                    // Deleting the last item raises isAddressNot for the host.
                    if (getmAdapter().getData().size() == 0) {
                        ShippingManagerAct.isAddressNot = true;
                    }

                    getmAdapter().notifyDataSetChanged();

                } else {
                    CommonToastUtil.show("删除失败");
                }
            }

            @Override
            protected void onPreProcessFailure(RespString jsonObject) {
                super.onPreProcessFailure(jsonObject);
                getBaseActivity().dismissDialog();
            }
        });
    }

    private void initListViewListener() {
        // The divider is set to 1 pixel here, and initView calls this after the base class has
        // created the list view.
        getmPullToRefreshEndlessListView().getRefreshableView().setDividerHeight(1);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The old item is removed before adding so that repeated calls to onPrepareOptionsMenu
        // leave one Add item, not duplicates.
        menu.removeItem(Menu.FIRST + 0);
        MenuItem mItemtag = menu.add(Menu.NONE, Menu.FIRST + 0, Menu.NONE, "添加");
        MenuItemCompat.setActionView(mItemtag, R.layout.ab_txt_item);
        mItemtag.setShowAsAction(MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        TextView publishbtn = (TextView) mItemtag.getActionView().findViewById(R.id.ab_txt_item_tv);
        publishbtn.setText("添加");
        publishbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is logged as an analytics event. The host then opens the add screen
                // with this fragment and the current isResult.
                MobclickAgent.onEvent(getBaseActivity(), ShippingUmeng.click_add_address);
                ((ShippingManagerAct) getBaseActivity()).showAddNational(AddressListFrag.this, isResult);
            }
        });
    }
}
