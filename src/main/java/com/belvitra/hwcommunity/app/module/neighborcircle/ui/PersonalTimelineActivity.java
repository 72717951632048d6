/*
 * Hosts a two-tab pager with a user's theme list and channel list. The user id, name and starting
 * tab are read from the intent keys PersonalHomepageActivity puts. Tab titles switch between "Wo"
 * and "Ta" by comparing the id with the cached logged-in user. The adapter builds
 * PersonalThemeListFragment at position 0 and PersonalChannelListFragment at position 1, each
 * given the same user id and an icon from a matching array.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.app.module.BaseFragment;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.widget.PagerSlidingTabStrip;

/**
 * 个人的主题和话题入口
 */
public class PersonalTimelineActivity extends BaseActionBarActivity {


    private ViewPager viewPager;
    private PagerSlidingTabStrip pageTabs;
    private String userId = "0";


    /**
     * The field is static, so onCreate reassigns it each time, and the adapter reads it for both
     * the page count and the titles.
     */
    public static String[] PAGE_TITLES = {"Ta的主题", "Ta的话题"};


    private String userName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.neighborhood_act_personal_timeline);

        userId = getIntent().getStringExtra("user_id");

        userName = getIntent().getStringExtra("user_name");

        // A missing extra defaults to 0, which is the theme list tab.
        int currentPoistion = getIntent().getIntExtra("current_position", 0);

        if (!TextUtils.isEmpty(userName)) {
            getSupportActionBar().setTitle(userName);
        }
        // This is the same self test PersonalHomepageActivity uses for its labels.
        if (userId.equals(UserCache.getUser().getUserid())) {
            PAGE_TITLES = new String[]{"Wo的主题", "Wo的话题"};
        } else {
            PAGE_TITLES = new String[]{"Ta的主题", "Ta的话题"};
        }

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        pageTabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);

        // The adapter is set before the tab strip is attached and before the current item is
        // chosen.
        viewPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager()));

        pageTabs.setViewPager(viewPager);
        pageTabs.setFillViewport(true);

        // The starting tab is chosen only after the pager has its adapter.
        viewPager.setCurrentItem(currentPoistion);
    }


    /**
     * viewpager的Adapter，第0页为主题列表，第1页为话题列表，每页带图标
     */
    private class MyViewPagerAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.IconTabProvider {
        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Icons are indexed by position in the same order as PAGE_TITLES, with two entries each.
         */
        private int[] iconRes = {
                R.drawable.ic_personal_channel,
                R.drawable.ic_personal_topic,
        };


        @Override
        public Fragment getItem(int position) {

            // Only positions 0 and 1 create a fragment, which matches the two titles getCount
            // reports.
            BaseFragment f = null;
            switch (position) {
                case 0: {
                    f = PersonalThemeListFragment.newInstance(userId);
                    break;
                }
                case 1: {
                    f = PersonalChannelListFragment.newInstance(userId);
                    break;
                }
            }
            return f;
        }


        @Override
        public int getCount() {
            return PAGE_TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return PAGE_TITLES[position];
        }


        @Override
        public int getPageIconResId(int position) {
            return iconRes[position];
        }
    }
}
