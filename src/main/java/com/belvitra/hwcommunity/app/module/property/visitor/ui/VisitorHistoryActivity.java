/*
 * Hosts two tabs, for ordinary and for long-term visitor records, in a ViewPager linked to a
 * PagerSlidingTabStrip. Both fragments are created together with the activity, and
 * MyViewPagerAdapter hands them out by position, so the adapter always returns the same two
 * instances. The activity also records MobclickAgent analytics events when a tab's page is created
 * and when the user leaves with the back key.
 */
package com.belvitra.hwcommunity.app.module.property.visitor.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.property.visitor.VistorUmengEvent;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.basic.BaseRefreshListFrag;
import com.belvitra.hwcommunity.common.widget.PagerSlidingTabStrip;
import com.umeng.analytics.MobclickAgent;

/**
 * 访客记录界面
 */
public class VisitorHistoryActivity extends BaseActivity {
    /** 滑动控件标标 */
    public static final String[] PAGE_TITLES = new String[] { "普通访客", "长期访客" };
    private PagerSlidingTabStrip pageTabs;
    private ViewPager viewPager;
    /** 普通邀请 */
    private CommonVisitorFragment       commonVistorFragment  = CommonVisitorFragment.newInstance();
    /** 长期邀请 */
    private UnusualVisitorFragment unusualVistorFragment = UnusualVisitorFragment
                                                                      .newInstance();
    /**
     * Holds the analytics event ids passed to MobclickAgent below.
     */
    private VistorUmengEvent           umengEvent  = new VistorUmengEvent();


    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.property_act_vistor_history);
        setTitle("访客记录");
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        pageTabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager()));
        pageTabs.setViewPager(viewPager);
        pageTabs.setFillViewport(true);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's down action is logged, and the key is still passed to the
        // superclass, so normal back handling continues.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            MobclickAgent.onEvent(VisitorHistoryActivity.this, umengEvent.return_from_invite_history);
        }
        return super.onKeyDown(keyCode, event);
    }

    /** 访客切换adapter */
    private class MyViewPagerAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.IconTabProvider {

        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter asks for a fragment only when none is attached for that
            // position, so these events fire when a tab's page is first created, not on each
            // switch. Positions other than 0 and 1 return null, but a page count of 2 means they
            // are never requested.
            BaseRefreshListFrag fragment = null;
            switch (position) {
                case 0:
                    MobclickAgent.onEvent(VisitorHistoryActivity.this, umengEvent.click_common_visitor_tab);
                    fragment = commonVistorFragment;
                    break;
                case 1:
                    MobclickAgent.onEvent(VisitorHistoryActivity.this, umengEvent.click_long_visitor_tab);
                    fragment = unusualVistorFragment;
                    break;
                default:
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // The page count follows PAGE_TITLES, so a new title also needs a matching case in
            // getItem.
            return PAGE_TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The title index matches getItem's positions: 0 is the ordinary tab and 1 is the
            // long-term tab.
            return PAGE_TITLES[position];

        }

        @Override
        public int getPageIconResId(int index) {
            // Returning 0 gives no tab an icon resource.
            return 0;
        }
    }


    @Override
    public void onReload() {

    }
}
