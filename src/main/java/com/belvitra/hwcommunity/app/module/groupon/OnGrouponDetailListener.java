/*
 * Click listener that opens the group-buy detail screen for the id captured at construction,
 * starting it from the stored Context rather than from the clicked view.
 */
package com.belvitra.hwcommunity.app.module.groupon;

import android.content.Context;
import android.view.View;

public class OnGrouponDetailListener implements View.OnClickListener {

    private String grouponId;
    private Context mContext;

    public OnGrouponDetailListener(Context mContext, String grouponId) {
        this.mContext = mContext;
        this.grouponId = grouponId;
    }

    @Override
    public void onClick(View v) {
        mContext.startActivity(GrouponDetailAct.getIntent(mContext, grouponId));
    }
}
