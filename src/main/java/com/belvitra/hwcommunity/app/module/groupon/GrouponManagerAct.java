/*
 * Hosts the group-buy order fragments, with the first fragment chosen from the intent's "type"
 * extra. submitOrder builds GrouponSubmitOrderFrag from the serialized GrouponDetail extra.
 * makeOrder builds GrouponMakeOrderFrag, passing the "grouponId" extra as its order id.
 * showSubmitOrder and showMakeOrder add later fragments over the current one, and the user's
 * village id is cached at creation.
 */
package com.belvitra.hwcommunity.app.module.groupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belvitra.hwcommunity.app.module.groupon.bean.GrouponDetail;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.basic.BaseFragManagerAct;
import com.belvitra.hwcommunity.common.basic.BaseFragment;

public class GrouponManagerAct extends BaseFragManagerAct{
    public static int CodeDetial = 810;
    /**
     * Sets only "type" and "mDetail"; "grouponId" stays unset for this path.
     */
    public static Intent getGrouponSubmitOrder(Context mContext,GrouponDetail mDetail){
        Intent intent = new Intent(mContext,GrouponManagerAct.class);
        intent.putExtra("type", GrouponManagerType.submitOrder.toString());
        intent.putExtra("mDetail", mDetail);


        return intent;
    }

    /**
     * The grouponId becomes the order id when the type is makeOrder. Any type not matched leaves
     * an empty string, for which getIntentFrag returns null.
     */
    public static Intent getGrouponManagerIntent(Context mContext,GrouponManagerType typeEnum,String grouponId){
        Intent intent = new Intent(mContext,GrouponManagerAct.class);
        intent.putExtra("grouponId", grouponId);
        String type = "";
        switch (typeEnum) {
            case makeOrder:
                type = GrouponManagerType.makeOrder.toString();
                break;
            case submitOrder:
                type = GrouponManagerType.submitOrder.toString();
                break;
            default:
                break;
        }
        intent.putExtra("type", type);
        return intent;
    }
    private String villageId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once at creation and served by getVillageId from then on.
        villageId = UserCache.getUser().getVillageId();
    }

    public String getVillageId() {
        return villageId;
    }

    @Override
    public BaseFragment getCurrentFrag() {
        return getIntentFrag();
    }
    public void showSubmitOrder(BaseFragment currentFrag,GrouponDetail grouponDetail){
        addFragment(currentFrag, GrouponSubmitOrderFrag.newInstance(grouponDetail));
    }
    public void showMakeOrder(BaseFragment currentFrag,String orderId){
        addFragment(currentFrag, GrouponMakeOrderFrag.newInstance(orderId));
    }
    /**
     * All three extras are read on each call. A missing or unknown type returns null.
     */
    private BaseFragment getIntentFrag(){
        String type = getIntent().getStringExtra("type");
        String number = getIntent().getStringExtra("grouponId");
        GrouponDetail mDetail = (GrouponDetail) getIntent().getSerializableExtra("mDetail");
        if(GrouponManagerType.submitOrder.toString().equals(type)){
            return GrouponSubmitOrderFrag.newInstance(mDetail);
        }else if(GrouponManagerType.makeOrder.toString().equals(type)){
            return GrouponMakeOrderFrag.newInstance(number);
        }
        return null;
    }
    /**
     * The constant names, via toString, are the strings stored in and compared against the "type"
     * extra.
     */
    public enum GrouponManagerType{
        makeOrder(),submitOrder
    }
}
