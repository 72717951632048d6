/*
 * A container of special-sale cards. setData rebuilds one GrouponItemSpecialView for each
 * GrouponSpecial and records the ids in the same order as the cards. Each card's content view logs
 * an analytics event when tapped, then opens GrouponSpecialAct with that special's name and id.
 * getSpecialIds exposes the recorded ids.
 */
package com.belvitra.hwcommunity.app.module.groupon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.groupon.GrouponSpecialAct;
import com.belvitra.hwcommunity.app.module.groupon.GrouponUmeng;
import com.belvitra.hwcommunity.app.module.groupon.bean.GrouponSpecial;
import com.belvitra.hwcommunity.common.utils.ViewUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 微拼团
 *
 */
public class GrouponItemSpecialLinView extends LinearLayout {
    
    private Context context;
    
    private LinearLayout mLin;

    private List<String> mSpecialIds = new ArrayList<String>();

    /**
     * The shorter constructors chain into this one, so bindViews runs exactly once.
     */
    public GrouponItemSpecialLinView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        bindViews();
    }
    
    public GrouponItemSpecialLinView(Context context) {
        this(context, null);
    }


    public GrouponItemSpecialLinView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * Layout transitions are set on both the inner and the outer layout, so adding and removing
     * cards animates.
     */
    private void bindViews() {
        LayoutInflater.from(context).inflate(R.layout.common_linearlayout, this);
        mLin = (LinearLayout) findViewById(R.id.commen_linearlayout_l);
        mLin.setLayoutTransition(ViewUtil.getLayoutTransition());
        setLayoutTransition(ViewUtil.getLayoutTransition());
    }

    /**
     * Clears both the ids and the views first, so a second call replaces rather than appends; a
     * null list leaves both empty.
     */
    public void setData(List<GrouponSpecial> specials) {
        mSpecialIds.clear();
        mLin.removeAllViews();
        if (specials != null) {
            for (int i = 0; i < specials.size(); i++) {
                mSpecialIds.add(specials.get(i).getId());
                GrouponItemSpecialView specialView = new GrouponItemSpecialView(context);
                specialView.setData(specials.get(i));
                setHeaderClick(specialView.getContentView(), specials.get(i));
                mLin.addView(specialView);
            }
        }

    }
    
    /**
     * The listener goes on the card's inner content view, not on the card itself. The analytics
     * event is sent before the activity starts.
     */
    private void setHeaderClick(View view  ,final GrouponSpecial special){
        view.setOnClickListener(new OnClickListener() {
            
            
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context,GrouponUmeng.click_group_special);
                context.startActivity(GrouponSpecialAct.getGrouponSpecialIntent(context,special.getGroupName(),special.getId()));
            }
        });
    }

    /**
     * Returns the internal list itself, so it changes on the next setData, and any change the
     * caller makes alters this view's ids.
     */
    public List<String> getSpecialIds() {
        return mSpecialIds;
    }
    
    

}
