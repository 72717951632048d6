/*
 * Hosts the current user's event list: the activity shows one frame container and fills it with an
 * event list fragment in its own-events mode.
 */
package com.belvitra.hwcommunity.app.module.event.ui;

import android.os.Bundle;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.basic.BaseActivity;

/**
 * 我的活动列表
 */
public class MyEventListAct extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_framelayout);
        setTitle("我的活动");
        // The fragment is keyed to the user id read from UserCache when the activity is created.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.commen_framelayout_fl, 
                		EventListFragment.newInstance(EventListFragment.MYEVENTLIST, UserCache.getUser().getUserid()))
                .commitAllowingStateLoss();
    }
}
