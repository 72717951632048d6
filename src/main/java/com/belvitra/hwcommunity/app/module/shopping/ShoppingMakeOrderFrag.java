/*
 * Runs the order-confirmation screen: it takes an order summary (SCMakeInfo) and either builds a
 * new group-buy order from a cart id collection or re-pays an existing order when an order id is
 * given. refreshView renders the address row, the shipping, pickup and activity-pickup sections
 * and the totals from the summary, and reruns whenever a changed summary is fetched. The submit
 * button checks the cart, lets the user drop out-of-stock goods, submits, and hands the server
 * reply to pay(). pay() stores order id, images, count and amount, which paySuccess later passes
 * to ShoppingPayAct. The two public static fields are shared with other screens and decide whether
 * onResume refetches the summary.
 */
package com.belvitra.hwcommunity.app.module.shopping;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.callback.ResultCallBack;
import com.belvitra.hwcommunity.app.module.address.ShippingManagerAct;
import com.belvitra.hwcommunity.app.module.address.bean.ShippingAddress;
import com.belvitra.hwcommunity.app.module.main.MainActivity;
import com.belvitra.hwcommunity.app.module.me.indent.IndentManagerAct;
import com.belvitra.hwcommunity.app.module.shopping.bean.BeanShoppingCartInfo;
import com.belvitra.hwcommunity.app.module.shopping.bean.CheckShoppingCart;
import com.belvitra.hwcommunity.app.module.shopping.bean.CreateShoppingOrder;
import com.belvitra.hwcommunity.app.module.shopping.bean.IdCollection;
import com.belvitra.hwcommunity.app.module.shopping.bean.SCMakeInfo;
import com.belvitra.hwcommunity.app.module.shopping.bean.SCMakeInfoActiveFetch;
import com.belvitra.hwcommunity.app.module.shopping.bean.SCMakeInfoChangeDeliver;
import com.belvitra.hwcommunity.app.module.shopping.bean.SCMakeInfoDelivery;
import com.belvitra.hwcommunity.app.module.shopping.bean.SCMakeInfoExpress;
import com.belvitra.hwcommunity.app.module.shopping.bean.SCMakeInfoFetch;
import com.belvitra.hwcommunity.app.module.shopping.bean.SCMakeInfoTotalCost;
import com.belvitra.hwcommunity.app.module.shopping.bean.ShoppingCartInfo;
import com.belvitra.hwcommunity.app.module.shopping.view.ShoppingItemMakeOrder;
import com.belvitra.hwcommunity.app.module.shopping.view.ShoppingItemMakeOrderInfo;
import com.belvitra.hwcommunity.common.basic.BaseFragment;
import com.belvitra.hwcommunity.common.pay.PayUtil;
import com.belvitra.hwcommunity.common.pay.PayView;
import com.belvitra.hwcommunity.common.pay.PayWxEntity;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonGsonUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.utils.LogUtil;
import com.belvitra.hwcommunity.common.utils.NumberUtil;
import com.belvitra.hwcommunity.common.utils.ViewUtil;
import com.belvitra.hwcommunity.common.widget.IDialogListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registered with PayUtil as the result callback, so paySuccess and payError are how a payment
 * started in pay() reports back.
 */
public class ShoppingMakeOrderFrag extends BaseFragment implements PayUtil.PayResultCallBack {

    /**
     * Address sent with a new order; set only by initAddress with a non-null value and read by
     * submitOrder and the address picker.
     */
    private ShippingAddress mShippingAddress;

    private PayView mPayView;

    /**
     * Current order summary, replaced on every refreshView; its id collection is what the check,
     * submit, change-way and address calls send.
     */
    private SCMakeInfo mCartInfo;

    /**
     * Passed through to getCartInfo and ShoppingChangeWayAct; onResume refetches only when it is
     * true, and this class itself only ever assigns false to it.
     */
    public static boolean isCheckAddress = false;

    /**
     * Static, so every instance shares it; onActivityResult stores the id collection returned by
     * the address picker here, and onResume clears it after a successful refetch.
     */
    public static String idCollection = "";

    private LinearLayout mLin;

    private EditText mNote;

    private TextView mNoteTv;

    private Button mBtn;

    /**
     * An empty or null orderId means a new order is built from cartInfo; a non-empty one makes
     * submit call confirmPay for that existing order instead.
     */
    public static ShoppingMakeOrderFrag newInstance(SCMakeInfo cartInfo, String orderId) {
        ShoppingMakeOrderFrag frag = new ShoppingMakeOrderFrag();
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        bundle.putSerializable("cartInfo", cartInfo);
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The summary travels as a Serializable argument, so SCMakeInfo and everything it holds
        // must stay serializable.
        mCartInfo = (SCMakeInfo) getArguments().getSerializable("cartInfo");
        orderId = getArguments().getString("orderId");
        // Resets the shared flag so a value left by an earlier screen does not trigger a refetch
        // in the first onResume.
        isCheckAddress = false;
    }

    @Override
    public void onReload() {

    }

    /** view **/

    //滑动
    private ScrollView mOrderSl;

    //整体容器
    private LinearLayout mContentLins;

    //地址
    private RelativeLayout mAddressRl;
    private TextView mAddressNoTv;
    private LinearLayout mAddressAreLin;
    private TextView mName;
    private TextView mPhone;
    private TextView mAddress;

    //自提
    private LinearLayout mDeliveryLin;
    private TextView mDelivery;
    private LinearLayout mDeliveryContentLin;

    //活动自提
    private LinearLayout mActivityLin;
    private TextView mActivity;
    private LinearLayout mActivityContentLin;

    private TextView mShowChangeWayTv;

    //商品总额
    private TextView mPrice;
    private TextView mPostage;

    /**
     * Non-empty only when the screen was opened for an existing order; submitClickListener
     * branches on it.
     */
    private String orderId;
    /**
     * This and the three fields below are written by pay() from the server reply and read only in
     * paySuccess.
     */
    private String mGrpBuyOrderId;
    private String mOrderAmount;
    private String images;
    private String orderCount;

    /**
     * Created in initData and forwarded the fragment's onResume so it can pick up a payment result
     * when the screen comes back to the foreground.
     */
    private PayUtil mPayUtil;

    @Override
    protected void initView(View view) {
        mOrderSl = (ScrollView) view.findViewById(R.id.shopping_frag_make_order_sl);
        mLin = (LinearLayout) view.findViewById(R.id.shopping_frag_make_order_lin);
        mAddressRl = (RelativeLayout) view.findViewById(R.id.shopping_frag_make_order_addressRl);
        mAddressAreLin = (LinearLayout) view.findViewById(R.id.shopping_frag_make_order_addressAreLin);
        mAddressNoTv = (TextView) view.findViewById(R.id.shopping_frag_make_order_addressNoTv);
        mName = (TextView) view.findViewById(R.id.shopping_frag_make_order_name);
        mPhone = (TextView) view.findViewById(R.id.shopping_frag_make_order_Phone);
        mAddress = (TextView) view.findViewById(R.id.shopping_frag_make_order_address);
        mContentLins = (LinearLayout) view.findViewById(R.id.shopping_frag_make_order_contentLins);
        mDeliveryLin = (LinearLayout) view.findViewById(R.id.shopping_frag_make_order_deliveryLin);
        mDelivery = (TextView) view.findViewById(R.id.shopping_frag_make_order_deliveryTv);
        mDeliveryContentLin = (LinearLayout) view.findViewById(R.id.shopping_item_make_order_deliveryContentLin);
        mActivityLin = (LinearLayout) view.findViewById(R.id.shopping_frag_make_order_activityLin);
        mActivity = (TextView) view.findViewById(R.id.shopping_frag_make_order_activityTv);
        mActivityContentLin = (LinearLayout) view.findViewById(R.id.shopping_item_make_order_activityContentLin);
        mShowChangeWayTv = (TextView) view.findViewById(R.id.shopping_frag_make_order_showChangeWayTv);
        mPrice = (TextView) view.findViewById(R.id.shopping_frag_make_order_price);
        mPostage = (TextView) view.findViewById(R.id.shopping_frag_make_order_postage);
        mPayView = (PayView) view.findViewById(R.id.shopping_frag_make_order_payView);
        mNote = (EditText) view.findViewById(R.id.shopping_frag_make_order_note);
        mNoteTv = (TextView) view.findViewById(R.id.shopping_frag_make_order_noteTv);
        mBtn = (Button) view.findViewById(R.id.shopping_frag_make_order_btn);

        //设置Layout渐变
        mContentLins.setLayoutTransition(ViewUtil.getLayoutTransition());
        // Animates children being added or removed, which refreshView does each time it rebuilds
        // the sections.
        mDeliveryLin.setLayoutTransition(ViewUtil.getLayoutTransition());
        mContentLins.setLayoutTransition(ViewUtil.getLayoutTransition());
        mDeliveryContentLin.setLayoutTransition(ViewUtil.getLayoutTransition());

        // Keeps the soft keyboard hidden on entry even though the note EditText is part of the
        // layout.
        mBtn.setOnClickListener(submitClickListener);
        mAddressRl.setOnClickListener(addressListener);
        mNoteTv.setOnClickListener(checkNoteListener);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Title text means "Confirm order".
        setTitle("确认订单");
        if (mPayUtil != null)
            mPayUtil.onResume();
        // Refetches the summary only when the shared flag is set and another screen left an id
        // collection; clearing idCollection afterwards stops the same refetch on the next resume.
        if (isCheckAddress && !CommonCheckUtil.isEmpty(idCollection)) {
            ShoppingPerform.getCartInfo(getBaseActivity(), idCollection, isCheckAddress, new ResultCallBack<BeanShoppingCartInfo>() {
                @Override
                public void onResult(BeanShoppingCartInfo data) {
                    idCollection = "";
                    refreshView(data.getData());
                }
            });
        }
    }

    @Override
    protected void initData() {
        // Clears shared state before the first render, so an id collection left by another
        // instance cannot cause an extra refetch.
        idCollection = "";
        isCheckAddress = false;
        refreshView(mCartInfo);
        // PayUtil is created after the first render; pay() needs it, and it can only be reached
        // from a later button press.
        mPayUtil = new PayUtil(getBaseActivity(), this);
    }

    //检查订单
    private JSONArray ids;
    /**
     * Together with ids above, filled only when the user goes ahead from the stock dialog: ids
     * holds {"id": ...} objects for goods still in stock, noIds holds the plain ids of sold-out
     * goods.
     */
    private ArrayList<String> noIds;

    /**
     * Shows one dialog listing every problem item, then, if the user goes ahead, drops sold-out
     * items from the cart id collection and submits the rest.
     */
    private void checkOrder(final List<ShoppingCartInfo> data) {
        // The loading dialog from the submit click is closed first so the alert is not hidden
        // behind it.
        getBaseActivity().dismissDialog();
        String content = "";
        for (int i = 0; i < data.size(); i++) {
            ShoppingCartInfo cartInfo = data.get(i);
            // Zero stock reads "sold out"; any other value reads "only N left", for example 2
            // gives "目前只剩2个".
            if (cartInfo.getSurplusStock() == 0) {
                content += "\n" + "[" + cartInfo.getGoodsName() + "]" + "已经卖完了";
            } else {
                content += "\n" + "[" + cartInfo.getGoodsName() + "]" + "目前只剩" + cartInfo.getSurplusStock() + "个";
            }
        }
        // Each good adds a line starting with a newline, so the message always begins with a line
        // break.
        getBaseActivity().alert("", content, "取消", "确认下单", new IDialogListener() {
            // This branch abandons the order and goes back through the hosting ShoppingManager
            // activity.
            @Override
            public void onPositiveClick() {
                ((ShoppingManager) getBaseActivity()).onBack();
            }

            @Override
            public void onNegativeClick() {
                // Example: goods A with stock 0 and B with stock 2 give ids = [{"id":"B"}] and
                // noIds = ["A"].
                ids = new JSONArray();
                noIds = new ArrayList<String>();
                try {
                    for (int i = 0; i < data.size(); i++) {
                        JSONObject object = new JSONObject();
                        ShoppingCartInfo cartInfo = data.get(i);
                        object.put("id", cartInfo.getIdStr());
                        if (cartInfo.getSurplusStock() > 0) {
                            ids.put(object);
                        } else {
                            noIds.add(cartInfo.getIdStr());
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e("BaseFrag", e.getMessage());
                }
                // The loading dialog is shown again because both branches below make network
                // calls.
                getBaseActivity().showLoadingDialog();
                // When no good is still in stock there is nothing to re-add, so the server redo
                // call is skipped and the remaining collection is submitted at once.
                if (ids.length() == 0) {
                    try {
                        Type type = new TypeToken<ArrayList<IdCollection>>() {
                        }.getType();
                        // Parses the summary's JSON id collection into IdCollection objects so
                        // sold-out ids can be removed by matching getId against noIds.
                        List<IdCollection> collections = CommonGsonUtil.strToList(mCartInfo.getIdCollectionMap().getIdCollection(), type);
                        for (int i = 0; i < noIds.size(); i++) {
                            String id = noIds.get(i);
                            for (int j = 0; j < collections.size(); j++) {
                                if (id.equals(collections.get(j).getId())) {
                                    collections.remove(j);
                                }
                            }
                        }
                        // Rebuilds the same [{"id": ...}] JSON shape that submitOrder sends, now
                        // without the sold-out ids.
                        JSONArray redoIds = new JSONArray();
                        for (int i = 0; i < collections.size(); i++) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("id", collections.get(i).getId());
                            redoIds.put(jsonObject);
                        }
                        // Any exception while parsing or filtering is only logged, so the order is
                        // not submitted in that case.
                        submitOrder(redoIds.toString());
                    } catch (Exception e) {
                        LogUtil.e("BaseFrag", e.getMessage());
                    }
                } else {
                    // With in-stock goods present, the server is first asked to redo the cart with
                    // those ids; the filtered submit runs only if it answers true.
                    ShoppingPerform.redoGrpBuyShoppingCart(getContext(), ids.toString(), new ResultCallBack<Boolean>() {
                        @Override
                        public void onResult(Boolean data) {
                            // Same filtering as the branch above, run only after the server
                            // accepted the redo.
                            if (data) {
                                try {
                                    Type type = new TypeToken<ArrayList<IdCollection>>() {
                                    }.getType();
                                    List<IdCollection> collections = CommonGsonUtil.strToList(mCartInfo.getIdCollectionMap().getIdCollection(), type);
                                    for (int i = 0; i < noIds.size(); i++) {
                                        String id = noIds.get(i);
                                        for (int j = 0; j < collections.size(); j++) {
                                            if (id.equals(collections.get(j).getId())) {
                                                collections.remove(j);
                                            }
                                        }
                                    }
                                    JSONArray redoIds = new JSONArray();
                                    for (int i = 0; i < collections.size(); i++) {
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("id", collections.get(i).getId());
                                        redoIds.put(jsonObject);
                                    }
                                    submitOrder(redoIds.toString());
                                } catch (Exception e) {
                                    LogUtil.e("BaseFrag", e.getMessage());
                                }

                            } else {
                                // Toast means "order failed"; the loading dialog is closed since
                                // nothing else runs after it.
                                CommonToastUtil.show("下单失败");
                                getBaseActivity().dismissDialog();
                            }
                        }
                    });
                }

            }
        });
    }

    /**
     * Sends the given id collection with the selected pay code, the note and the chosen address,
     * then starts payment with the server reply.
     */
    private void submitOrder(String idCollectionStr) {
        String note = mNote.getText().toString();
        // Without a chosen address all three fields are sent as empty strings; the submit click
        // has already blocked this case while the address row is shown.
        String name = "", mobile = "", address = "";
        if (mShippingAddress != null) {
            name = mShippingAddress.getNameStr();
            mobile = mShippingAddress.getMobileStr();
            address = mShippingAddress.getAddressStr();
        }
        // The pay code from PayView is turned into a string by concatenation.
        ShoppingPerform.submitGrpBuyOrder(getBaseActivity(), idCollectionStr, mPayView.getCurrentCode() + "", note, name, mobile, address, new ResultCallBack<String>() {
            @Override
            public void onResult(String data) {
                getBaseActivity().dismissDialog();
                pay(data);
                // Refreshes the shopping count after submit, since the ordered items have left the
                // cart.
                ShoppingPerform.getShoppingNumber(getBaseActivity());
            }
        });
    }

    /**
     * Existing-order path: sends the stored order id, the chosen pay code and the note, and hands
     * the reply to pay() like a new order.
     */
    private void confirmPay() {
        ShoppingPerform.confirmPay(getContext(), orderId, mPayView.getCurrentCode() + "", mNote.getText().toString(), new ResultCallBack<String>() {
            @Override
            public void onResult(String data) {
                pay(data);
            }
        });
    }

    /**
     * Routes the server reply by the pay code chosen in PayView and keeps the order details that
     * paySuccess needs.
     */
    private void pay(String data) {
        getBaseActivity().dismissDialog();
        // A null reply only closes the loading dialog; nothing else changes.
        if (data != null) {
            // Marks the shopping index screen for a reload once any reply has arrived.
            ShoppingIndexFrag.isRefreshShopping = true;
            try {
                // Code 2 parses the reply as PayWxEntity and passes it to sendWxPay; its amount
                // comes from the summary's total, not from the reply.
                if (2 == mPayView.getCurrentCode()) {
                    PayWxEntity wxEntity = CommonGsonUtil.toBean(data, PayWxEntity.class);
                    mGrpBuyOrderId = wxEntity.getGrpBuyOrderIdStr();
                    images = wxEntity.getGroupImage();
                    orderCount = wxEntity.getGoodsCount().toString();
                    // toString here throws if the summary has no total order amount, and the catch
                    // below then only logs it, so sendWxPay is not reached.
                    mOrderAmount = mCartInfo.getTotalCostMap().getTotalOrderAmount().toString();
                    mPayUtil.sendWxPay(wxEntity);
                } else if (3 == mPayView.getCurrentCode()) {
                    CreateShoppingOrder createOrder = CommonGsonUtil.toBean(data, CreateShoppingOrder.class);
                    mGrpBuyOrderId = createOrder.getGrpBuyOrderIdStr();
                    images = createOrder.getGroupImage();
                    orderCount = createOrder.getGoodsCount().toString();
                    // actualPay is divided by 100 before display, for example 1250 becomes 12.5
                    // and is then passed through NumberUtil.conversion.
                    Double money = createOrder.getActualPay().doubleValue() / 100.0;
                    mOrderAmount = NumberUtil.conversion(money) + "";
                    mPayUtil.sendLogin(createOrder.getToken(), createOrder.getOrderId(), createOrder.getActualPay());
                } else {
                    mPayUtil.pay(data);
                }
            } catch (Exception e) {
                LogUtil.e("BaseFrag", e.getMessage());
            }
        }
    }

    /**
     * Rebuilds the whole page from a summary; runs on first display and after every refetch, so it
     * must clear what the last run added.
     */
    private void refreshView(SCMakeInfo scMakeInfo) {
        // The new summary replaces the stored one before anything is drawn, so later clicks and
        // requests use it.
        mCartInfo = scMakeInfo;
        try {
            if (mCartInfo == null) {
                ((ShoppingManager) getBaseActivity()).onBack();
            }
            // Clears the three containers because the section builders below only add views.
            mDeliveryContentLin.removeAllViews();
            mActivityContentLin.removeAllViews();
            mContentLins.removeAllViews();
            // Address row: a non-empty local delivery set wins and shows its address; otherwise a
            // non-empty express set shows its address; with neither the row is hidden and submit
            // skips the address check.
            if (mCartInfo.getDeliveryMap() != null && mCartInfo.getDeliveryMap().getDeliverySet() != null && mCartInfo.getDeliveryMap().getDeliverySet().size() > 0) {
                mAddressRl.setVisibility(View.VISIBLE);
                if (mCartInfo.getDeliveryMap().getAddress() != null) {
                    initAddress(mCartInfo.getDeliveryMap().getAddress());
                } else {
                    initAddress(null);
                }
            } else if (mCartInfo.getExpressMap() != null && mCartInfo.getExpressMap().getExpressSet() != null && mCartInfo.getExpressMap().getExpressSet().size() > 0) {
                // A null address still shows the row, with the "no address" text instead of the
                // details.
                mAddressRl.setVisibility(View.VISIBLE);
                if (mCartInfo.getExpressMap().getAddress() != null) {
                    initAddress(mCartInfo.getExpressMap().getAddress());
                } else {
                    initAddress(null);
                }
            } else {
                mAddressRl.setVisibility(View.GONE);
            }
            // Each builder checks for its own null or empty data, so they can be called in a fixed
            // order whatever the summary holds.
            initDeliverySet(mCartInfo.getDeliveryMap());
            initExpressSet(mCartInfo.getExpressMap());
            initActivityFetch(mCartInfo.getActiveFetchMap());
            initFetch(mCartInfo.getFetchMap());
            initTotalPrice(mCartInfo.getTotalCostMap());
            SCMakeInfoChangeDeliver makeInfoChangeDeliver = mCartInfo.getChangeDeliverTypeMap();
            // A non-empty change-delivery list adds a right arrow and makes the row open
            // ShoppingChangeWayAct for a result; an empty one hides the row.
            if (makeInfoChangeDeliver != null && makeInfoChangeDeliver.getChangeDeliverList() != null && makeInfoChangeDeliver.getChangeDeliverList().size() > 0) {
                mShowChangeWayTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_right), null);
                mShowChangeWayTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The id collection is read when clicked, not when bound, so it comes from
                        // the summary current at that moment.
                        startActivityForResult(ShoppingChangeWayAct.getIntent(getBaseActivity(), mCartInfo.getIdCollectionMap().getIdCollection(), isCheckAddress), changeWayCode);
                    }
                });
            } else {
                mShowChangeWayTv.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            LogUtil.e("BaseFrag", e.getMessage());
        }
    }

    private int changeWayCode = 1223;

    /**
     * Dispatches on the two request codes; anything other than RESULT_OK is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // After the delivery way is changed, the summary is fetched again with the current id
            // collection and the page is rebuilt.
            if (requestCode == changeWayCode) {
                ShoppingPerform.getCartInfo(getBaseActivity(), mCartInfo.getIdCollectionMap().getIdCollection(), isCheckAddress, new ResultCallBack<BeanShoppingCartInfo>() {
                    @Override
                    public void onResult(BeanShoppingCartInfo data) {
                        refreshView(data.getData());
                    }
                });
            }
            // Address picker result: any returned id collection goes into the shared static field,
            // and a returned address replaces the shown one right away.
            if (requestCode == sincetheliftCheckCode && data != null) {
                String idCollection = data.getStringExtra("idCollection");
                // Writes the static field, so onResume can see it; the local variable shadows it,
                // which is why this. is used.
                this.idCollection = idCollection;
                ShippingAddress shippingAddress = ShippingManagerAct.getResultIntent(data);
                if (shippingAddress != null)
                    initAddress(shippingAddress);
            }
        }
    }

    /**
     * A postage above zero shows as "(含运费￥5)" for a postage of 5; zero or null shows "免运费", free
     * shipping.
     */
    private void initTotalPrice(SCMakeInfoTotalCost infoTotalCost) {
        if (infoTotalCost != null) {
            mPrice.setText(infoTotalCost.getTotalCostStr());
            if (infoTotalCost.getTotalPostage() != null && infoTotalCost.getTotalPostage() > 0) {
                mPostage.setText("(含运费￥" + infoTotalCost.getTotalPostage() + ")");
            } else {
                mPostage.setText("免运费");
            }
        }
    }

    /**
     * A non-null address is stored and shown; null only swaps to the placeholder and leaves any
     * earlier mShippingAddress in place.
     */
    private void initAddress(ShippingAddress address) {
        if (address != null) {
            mShippingAddress = address;
            mAddressNoTv.setVisibility(View.GONE);
            mAddressAreLin.setVisibility(View.VISIBLE);
            mName.setText(mShippingAddress.getNameStr());
            mPhone.setText(mShippingAddress.getMobileStr());
            mAddress.setText(mShippingAddress.getAddressStr());
        } else {
            mAddressNoTv.setVisibility(View.VISIBLE);
            mAddressAreLin.setVisibility(View.GONE);
        }
    }

    /**
     * Adds one local delivery block; example: postage 5 and free-order amount 99 give "小区配送 ￥5(满￥
     * 99免运费)".
     */
    private void initDeliverySet(SCMakeInfoDelivery mScMakeInfoDelivery) {
        if (mScMakeInfoDelivery != null && mScMakeInfoDelivery.getDeliverySet() != null && mScMakeInfoDelivery.getDeliverySet().size() > 0) {
            ShoppingItemMakeOrder itemMakeOrder = new ShoppingItemMakeOrder(getBaseActivity());
            String postage = "小区配送";
            if (mScMakeInfoDelivery.getPostage() != null && mScMakeInfoDelivery.getPostage() > 0) {
                postage += " ￥" + mScMakeInfoDelivery.getPostage();
                // The free-shipping threshold is shown only when postage is charged and the
                // threshold is above zero.
                if (mScMakeInfoDelivery.getFreeOrderAmount() != null && mScMakeInfoDelivery.getFreeOrderAmount() > 0) {
                    postage += "(满￥ " + mScMakeInfoDelivery.getFreeOrderAmount() + "免运费)";
                }
            } else {
                // No postage or zero postage appends "(免邮费)".
                postage += "(免邮费)";
            }
            itemMakeOrder.initData(mScMakeInfoDelivery.getDeliverySet(), postage);
            mContentLins.addView(itemMakeOrder);
        }
    }

    /**
     * Builds the nationwide express block with the same label rules as initDeliverySet, under the
     * "全国配送" heading.
     */
    private void initExpressSet(SCMakeInfoExpress makeInfoExpress) {
        if (makeInfoExpress != null && makeInfoExpress.getExpressSet() != null && makeInfoExpress.getExpressSet().size() > 0) {
            ShoppingItemMakeOrder itemMakeOrder = new ShoppingItemMakeOrder(getBaseActivity());
            String postage = "全国配送";
            if (makeInfoExpress.getPostage() != null && makeInfoExpress.getPostage() > 0) {
                postage += " ￥" + makeInfoExpress.getPostage();
                if (makeInfoExpress.getFreeOrderAmount() != null && makeInfoExpress.getFreeOrderAmount() > 0) {
                    postage += "(满￥ " + makeInfoExpress.getFreeOrderAmount() + "免运费)";
                }
            } else {
                postage += "(免邮费)";
            }
            itemMakeOrder.initData(makeInfoExpress.getExpressSet(), postage);
            mContentLins.addView(itemMakeOrder);
        }
    }

    /**
     * Lists activity-pickup goods as name, price and "x" count rows; a null map or empty set hides
     * the whole section.
     */
    private void initActivityFetch(SCMakeInfoActiveFetch scMakeInfoActiveFetch) {
        if (scMakeInfoActiveFetch != null) {
            List<ShoppingCartInfo> metchset = scMakeInfoActiveFetch.getActiveFetchSet();
            if (metchset != null && metchset.size() > 0) {
                mActivityLin.setVisibility(View.VISIBLE);
                for (int i = 0; i < metchset.size(); i++) {
                    ShoppingItemMakeOrderInfo itemMakeOrderInfo = new ShoppingItemMakeOrderInfo(getBaseActivity());
                    ShoppingCartInfo cartInfo = metchset.get(i);
                    itemMakeOrderInfo.setData(cartInfo.getGoodsName(), cartInfo.getGoodsPriceStr(), "x" + cartInfo.getGoodsCountStr());
                    mActivityContentLin.addView(itemMakeOrderInfo);
                    // Dividers go only between rows, so three goods give three rows and two
                    // dividers.
                    if (i < metchset.size() - 1) {
                        mActivityContentLin.addView(ViewUtil.getViewLineLinearLayout(getBaseActivity(), 0, 0, 0, 0));
                    }
                }
                // The pickup address is read without a null check, so a set with goods is expected
                // to carry an address; otherwise the exception is caught and logged in
                // refreshView.
                mActivity.setText(scMakeInfoActiveFetch.getAddress().getAddressStr());
            } else {
                mActivityLin.setVisibility(View.GONE);
            }
        } else {
            mActivityLin.setVisibility(View.GONE);
        }
    }

    /**
     * Same row and divider layout as initActivityFetch, for ordinary pickup goods in the delivery
     * section.
     */
    private void initFetch(SCMakeInfoFetch scMakeInfoFetch) {
        if (scMakeInfoFetch != null) {
            List<ShoppingCartInfo> metchset = scMakeInfoFetch.getFetchSet();
            if (metchset != null && metchset.size() > 0) {
                mDeliveryLin.setVisibility(View.VISIBLE);
                for (int i = 0; i < metchset.size(); i++) {
                    ShoppingItemMakeOrderInfo itemMakeOrderInfo = new ShoppingItemMakeOrderInfo(getBaseActivity());
                    ShoppingCartInfo cartInfo = metchset.get(i);
                    itemMakeOrderInfo.setData(cartInfo.getGoodsName(), cartInfo.getGoodsPriceStr(), "x" + cartInfo.getGoodsCountStr());
                    mDeliveryContentLin.addView(itemMakeOrderInfo);
                    if (i < metchset.size() - 1) {
                        mDeliveryContentLin.addView(ViewUtil.getViewLineLinearLayout(getBaseActivity(), 0, 0, 0, 0));
                    }
                }
                mDelivery.setText(scMakeInfoFetch.getAddress().getAddressStr());
            } else {
                mDeliveryLin.setVisibility(View.GONE);
            }
        } else {
            mDeliveryLin.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.shopping_frag_make_order;
    }

    /**
     * Request code for the address picker; it must differ from changeWayCode because
     * onActivityResult dispatches on the code.
     */
    private int sincetheliftCheckCode = 1224;

    /**
     * Toggles the note field; when shown, the scroll to the bottom is posted so it runs after the
     * newly visible field has been laid out.
     */
    private View.OnClickListener checkNoteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mNote.getVisibility() == View.GONE) {
                mNote.setVisibility(View.VISIBLE);
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        mOrderSl.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            } else {
                mNote.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Two paths: an existing order goes straight to confirmPay, a new order is first checked
     * against the cart on the server.
     */
    private View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getBaseActivity().showLoadingDialog("确认支付");
            // The loading dialog above stays open on both paths and is closed by the callbacks.
            if (!CommonCheckUtil.isEmpty(orderId)) {
                confirmPay();
            } else {
                // A visible address row means the goods need shipping, so a new order without a
                // chosen address is stopped with "请选择地址".
                if (mAddressRl.getVisibility() == View.VISIBLE && mShippingAddress == null) {
                    getBaseActivity().dismissDialog();
                    CommonToastUtil.show("请选择地址");
                    return;
                }
                ShoppingPerform.checkGrpBuyShoppingCart(getBaseActivity(), mCartInfo.getIdCollectionMap().getIdCollection(), new ResultCallBack<CheckShoppingCart>() {
                    @Override
                    public void onResult(CheckShoppingCart data) {
                        // A null check result only closes the dialog; no order is sent.
                        if (data == null) {
                            getBaseActivity().dismissDialog();
                        } else {
                            // The order was already submitted: the dialog offers to pay it or view
                            // orders instead of submitting again.
                            if (data.getRepeatSubmit()) {
                                getBaseActivity().dismissDialog();
                                showAlert();
                            } else {
                                // When isSellOut is true the user is taken to ShoppingPayAct
                                // without order details and this screen is closed.
                                if (data.isSellOut()) {
                                    startActivity(ShoppingPayAct.getIntent(getBaseActivity()));
                                    getBaseActivity().finish();
                                } else if (data.getNoNormalGoods() != null && data.getNoNormalGoods().size() > 0) {
                                    // Some goods are short: checkOrder lets the user decide before
                                    // anything is sent.
                                    checkOrder(data.getNoNormalGoods());
                                } else {
                                    // Everything is in order, so the full id collection is
                                    // submitted unchanged.
                                    submitOrder(mCartInfo.getIdCollectionMap().getIdCollection());
                                }
                            }
                        }
                    }
                });
            }
        }
    };

    private View.OnClickListener addressListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Choosing an address is possible only while building a new order. A missing express
            // or delivery map is treated as an empty list.
            if (CommonCheckUtil.isEmpty(orderId)) {
                // Both lists are built even when their maps are null, so the size checks below
                // cannot throw.
                List<ShoppingCartInfo> expressList = mCartInfo.getExpressMap() != null && mCartInfo.getExpressMap().getExpressSet() != null ? mCartInfo.getExpressMap().getExpressSet() : new ArrayList<ShoppingCartInfo>();
                List<ShoppingCartInfo> deliveryList = mCartInfo.getDeliveryMap() != null && mCartInfo.getDeliveryMap().getDeliverySet() != null ? mCartInfo.getDeliveryMap().getDeliverySet() : new ArrayList<ShoppingCartInfo>();
                Intent intent = null;
                // Goods with both shipping kinds: if the summary allows an address change, the
                // picker opens with the current address text, otherwise the saved-address list
                // opens.
                if (expressList.size() > 0 && deliveryList.size() > 0) {
                    if (mCartInfo.getIsChangeAddress().getIsChangeAddress()) {
                        String address = "";
                        if (mShippingAddress != null) {
                            address = mShippingAddress.getAddressStr();
                        }
                        // On this path the id collection is passed as an argument instead of an
                        // extra; every path marks the request with isCart.
                        intent = ShippingManagerAct.getShippingAddSincetheliftCheck(getBaseActivity(), mCartInfo.getIdCollectionMap().getIdCollection(), address);
                        intent.putExtra("isCart", true);
                        startActivityForResult(intent, sincetheliftCheckCode);
                    } else {
                        intent = ShippingManagerAct.getShippingList(getBaseActivity(), true);
                        intent.putExtra("isCart", true);
                        intent.putExtra("idCollection", mCartInfo.getIdCollectionMap().getIdCollection());
                        startActivityForResult(intent, sincetheliftCheckCode);
                    }
                } else if (deliveryList.size() > 0) {
                    // Local delivery only: same address-change choice, but without the change
                    // option the local delivery picker opens.
                    if (mCartInfo.getIsChangeAddress().getIsChangeAddress()) {
                        String address = "";
                        if (mShippingAddress != null) {
                            address = mShippingAddress.getAddressStr();
                        }
                        intent = ShippingManagerAct.getShippingAddSincetheliftCheck(getBaseActivity(), mCartInfo.getIdCollectionMap().getIdCollection(), address);
                        intent.putExtra("isCart", true);
                        startActivityForResult(intent, sincetheliftCheckCode);
                    } else {
                        intent = ShippingManagerAct.getShippingAddSincethelift(getBaseActivity());
                        intent.putExtra("isCart", true);
                        intent.putExtra("idCollection", mCartInfo.getIdCollectionMap().getIdCollection());
                        startActivityForResult(intent, sincetheliftCheckCode);
                    }
                } else if (expressList.size() > 0) {
                    // Express only: with no address from the summary or the user, the add-address
                    // screen opens; otherwise the saved-address list.
                    if (mCartInfo.getExpressMap().getAddress() == null && mShippingAddress == null) {
                        intent = ShippingManagerAct.getShippingAddNational(getBaseActivity(), true);
                    } else {
                        intent = ShippingManagerAct.getShippingList(getBaseActivity(), true);
                    }
                    intent.putExtra("isCart", true);
                    intent.putExtra("idCollection", mCartInfo.getIdCollectionMap().getIdCollection());
                    startActivityForResult(intent, sincetheliftCheckCode);
                }
            }
        }
    };

    @Override
    public void paySuccess() {
        getBaseActivity().dismissDialog();
        // Uses the fields pay() stored for the code 2 or code 3 paths; the three-image list comes
        // from getImages.
        startActivity(ShoppingPayAct.getIntent(getContext(), orderCount, mOrderAmount, getImages(images), mGrpBuyOrderId));
        getBaseActivity().finish();
    }

    @Override
    public void payError() {

    }

    // Always returns at least three entries, padded with empty strings
    private ArrayList<String> getImages(String images) {
        // Example: "a,b" gives ["a","b",""], "a" gives ["a","",""], and "a,b,c,d" keeps all four
        // entries with no padding.
        ArrayList<String> arrayList = new ArrayList<>();
        if (CommonCheckUtil.isEmpty(images)) {
            arrayList.add("");
            arrayList.add("");
            arrayList.add("");
            return arrayList;
        }
        // Splits on commas with no trimming, so spaces around entries stay in the URLs.
        String[] img = images.split(",");
        for (int i = 0; i < img.length; i++) {
            arrayList.add(img[i]);
        }
        if (arrayList.size() <= 3 && arrayList.size() != 3) {
            if (arrayList.size() == 2) {
                arrayList.add("");
            } else if (arrayList.size() == 1) {
                arrayList.add("");
                arrayList.add("");
            } else if (arrayList.size() == 0) {
                arrayList.add("");
                arrayList.add("");
                arrayList.add("");
            }
        }
        return arrayList;
    }

    /**
     * Shown when the server reports a repeat submit; both choices close this screen.
     */
    private void showAlert() {
        getBaseActivity().alert("", "订单已生成，去支付？", "取消", "确定", new IDialogListener() {
            @Override
            public void onPositiveClick() {
                // One choice opens MainActivity with its group action; the other opens the
                // group-buy order list.
                Intent intent = new Intent(getContext(), MainActivity.class);
                intent.setAction(MainActivity.groupTag);
                startActivity(intent);
                getBaseActivity().finish();
            }

            @Override
            public void onNegativeClick() {
                startActivity(IndentManagerAct.getIndentIntent(getBaseActivity(), IndentManagerAct.IndentType.groupon));
                getBaseActivity().finish();
            }
        });
    }
}
