/*
 * Binds shop rows for ShopActivity: name, a door-service badge, an audit badge and a contact
 * number. A tap offers to dial that number through the activity's alert dialog when the device
 * reports a SIM. A long press on any row except the first opens a "置顶" popup. Choosing it sends a
 * pin-to-top request through shopHelper. The reply arrives in CallBackHandlerSetTop, which reloads
 * ShopActivity on success or shows the server's message.
 */
package com.belvitra.hwcommunity.app.module.servicecircle.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.servicecircle.ShopActivity;
import com.belvitra.hwcommunity.app.module.servicecircle.shopHelper;
import com.belvitra.hwcommunity.app.reqdatamode.BaseEntity;
import com.belvitra.hwcommunity.app.reqdatamode.BaseResponseObj;
import com.belvitra.hwcommunity.app.reqdatamode.ServiceIndexListShopObj;
import com.belvitra.hwcommunity.app.user.User;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.adapter.BelvitraBaseAdapter;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonDeviceUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.widget.IDialogListener;
import com.belvitra.hwcommunity.common.widget.PopupWindowManager;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 商店适配器
 *
 */
public class shopAdapter extends BelvitraBaseAdapter<ServiceIndexListShopObj> {
    Context context;
    /**
     * The hosting activity; its alert dialog and onReload are used, so the adapter depends on
     * ShopActivity rather than any Context.
     */
    private final ShopActivity mContext;
    /**
     * Sends the pin-to-top request; made once per adapter with the hosting activity.
     */
    private final shopHelper helper;
    /**
     * User captured when the adapter is built; its key goes into the request parameters.
     */
    private final User user;

    public shopAdapter(List<ServiceIndexListShopObj> lists, ShopActivity context) {
        super(lists, context);
        this.mContext = context;
        helper = new shopHelper(mContext);
        user = UserCache.getUser();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder holder = null;
        // Inflating with the parent but attachToRoot false applies the parent's layout params
        // without adding the row twice.
        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.item_service_hub_index_list, parent, false);

            holder = new ViewHolder();
            holder.tv1 = (TextView) view.findViewById(R.id.tv_name);
            holder.tv2 = (TextView) view.findViewById(R.id.tv_come_door);
            holder.tv3 = (TextView) view.findViewById(R.id.tv_dialcount);
            holder.tv4 = (TextView) view.findViewById(R.id.tv_audit);
            holder.fl1 = (FrameLayout) view.findViewById(R.id.fl_dial);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // Items come from the base adapter's list, looked up by position on every bind.
        final ServiceIndexListShopObj shopObj = getData().get(position);
        holder.tv1.setText(shopObj.getShopName());
        // Both badges are shown or hidden on every bind so a recycled row never keeps a badge from
        // another shop.
        boolean isComeDoor = shopObj.getOutSellBoolean();
        if (isComeDoor) {
            holder.tv2.setVisibility(View.VISIBLE);
        } else {
            holder.tv2.setVisibility(View.GONE);
        }

        boolean isAudit = shopObj.getAuditStatusBoolean();
        if (isAudit) {
            holder.tv4.setVisibility(View.VISIBLE);
        } else {
            holder.tv4.setVisibility(View.GONE);
        }

        String number = "";
        // The mobile number wins over the landline: mobile "" and phone "0101234" gives "0101234";
        // both empty leaves "" and the row shows "暂无电话".
        if((!CommonCheckUtil.isEmpty(shopObj.getMobileNumber())) || (!CommonCheckUtil.isEmpty(shopObj.getPhoneNumber()))){
            if(CommonCheckUtil.isEmpty(shopObj.getMobileNumber())){
                number = shopObj.getPhoneNumber();
            }else {
                number = shopObj.getMobileNumber();
            }
        }
        final String phoneNumber = number;

        holder.tv3.setText(CommonCheckUtil.isEmpty(phoneNumber) ? "暂无电话" : phoneNumber);

        //拨打电话的方法
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without any number the tap only shows a toast; no analytics event is sent.
                if (CommonCheckUtil.isEmpty(phoneNumber)) {
                    CommonToastUtil.show("这个商店还没有电话哦~");
                } else {
                    MobclickAgent.onEvent(mContext, "click_call_commerce ");
                    RequestParams params = new RequestParams();
                    params.put("key", user.getKey());
                    params.put("type", "0");
                    params.put("toId", shopObj.getShopId());
                    params.put("residentId", UserCache.getUser().getResidentid());
                    params.put("phoneCalled", phoneNumber);
                    final String dialnumber = phoneNumber;
                    // With no SIM reported the tap stops after the analytics event and no dialog
                    // appears.
                    if (CommonDeviceUtil.getSimState(mContext)) {
                        // The dialog passes "取消" and "确定" as button labels; the call is started
                        // from onNegativeClick and onPositiveClick does nothing.
                        mContext.alert("提示", "拨打商户电话" + dialnumber, "取消", "确定", new IDialogListener() {

                            @Override
                            public void onNegativeClick() {
                                // ACTION_CALL places the call directly through the "tel:" URI,
                                // which Android allows only when the app holds the CALL_PHONE
                                // permission.
                                Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + phoneNumber));
                                mContext.startActivity(intent);
                            }

                            @Override
                            public void onPositiveClick() {
                            }
                        });
                    }
                }
            }
        });

        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The first row never gets the menu; other rows get it only when no popup exists
                // or the existing one is not showing, so a second popup never opens over a visible
                // one.
                if (position != 0 && ((PopupWindowManager.mPopupWindow != null
                        && !PopupWindowManager.mPopupWindow.isShowing()) || PopupWindowManager.mPopupWindow == null)) {
                    PopupWindowManager.showPopwindow(v, mContext, "置顶", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MobclickAgent.onEvent(mContext, "click_giveup_follow");
                            RequestParams params = new RequestParams();
                            params.put("key", user.getKey());
                            params.put("shopId", shopObj.getShopId());
                            params.put("type", "1");
                            // The handler is bound to this row's shop, and its handleMessage runs
                            // when shopHelper reports the outcome.
                            helper.httpToSetTop(params, new CallBackHandlerSetTop(shopObj));
                        }
                    });
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        return view;
    }
    private class ViewHolder{
        public TextView tv1;
        public TextView tv2;
        public TextView tv3;
        public TextView tv4;
        public FrameLayout fl1;
    }

    /**
     * Receives the pin-to-top result: what 0 shows a default toast, and what 1 reads a
     * BaseResponseObj to reload the list or report the failure.
     */
    private class CallBackHandlerSetTop extends Handler {
        private final ServiceIndexListShopObj shopObj;

        public CallBackHandlerSetTop(ServiceIndexListShopObj shopObj) {
            this.shopObj = shopObj;
        }

        @Override
        public void handleMessage(Message msg) {
            // msg.obj is cast before the switch, so both cases see the same object; only case 1
            // reads it.
            BaseResponseObj<BaseEntity> baseResponseObj = (BaseResponseObj<BaseEntity>) msg.obj;
            switch (msg.what) {
                case 0:
                    CommonToastUtil.show();
                    break;
                case 1:
                    if (baseResponseObj.isOk()) {
                        // On success the whole shop list is reloaded through ShopActivity, not
                        // just this row.
                        if (mContext != null && mContext instanceof ShopActivity) {
                            mContext.onReload();
                        }
                    } else {
                        CommonToastUtil.show(baseResponseObj.getDetail());
                    }
                    break;
            }
        }
    }
}
