/*
 * Hosts two tabs for one event, an on-site feed and an introduction, inside a ViewPager driven by
 * a tab strip. newInstance stores the description, and initView builds the pager adapter on the
 * child fragment manager, handing the same description to both page fragments. Page changes log an
 * analytics event and, when the host is EventDetailsActivity, switch that activity's title-bar
 * button between post and share.
 */
package com.belvitra.hwcommunity.app.module.event.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.event.bean.EventDescription;
import com.belvitra.hwcommunity.common.basic.BaseFragment;
import com.belvitra.hwcommunity.common.utils.ArrayUtils;
import com.belvitra.hwcommunity.common.widget.PagerSlidingTabStrip;
import com.umeng.analytics.MobclickAgent;

public class EventShowAndDescriptionFragment extends BaseFragment {

    /**
     * Titles in tab order; their count sets how many pages the adapter reports, so index 0 is the
     * on-site feed and 1 the introduction.
     */
    public static final String[] PAGE_TITLES = {"活动现场","活动介绍"};
    
    /**
     * The description is set on the field directly rather than through fragment arguments, so only
     * the instance built here carries it.
     */
    public static EventShowAndDescriptionFragment newInstance(EventDescription description) {
        EventShowAndDescriptionFragment fragment = new EventShowAndDescriptionFragment();
        fragment.description = description;
        return fragment;
    }

    private PagerSlidingTabStrip pageTab;
    private ViewPager viewPager;
    private InnerPageAdapter pageAdapter;
    private EventDescription description;
    
    @Override
    protected int getContentView() {
        return R.layout.event_frag_event_show_and_description;
    }

    @Override
    protected void initView(View fragment_view) {
        // Without a description there is nothing to show, so the hosting activity is closed.
        if(description==null){
            getActivity().finish();
        }
        
        pageTab  =(PagerSlidingTabStrip) fragment_view.findViewById(R.id.page_tab);
        viewPager =(ViewPager) fragment_view.findViewById(R.id.viewpager);
        
        // The child fragment manager ties the page fragments to this fragment's lifecycle instead
        // of to the activity's.
        pageAdapter = new InnerPageAdapter(getChildFragmentManager(), PAGE_TITLES, description);
        viewPager.setAdapter(pageAdapter);
        pageTab.setViewPager(viewPager);
        pageTab.setFillViewport(true);
        // The listener is set on the tab strip, which reports the pager's page changes once
        // setViewPager has run.
        pageTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The title-bar switch applies only inside EventDetailsActivity; in any other
                // host, selecting a page changes nothing there.
                if (getActivity() instanceof EventDetailsActivity) {
                    switch (position) {
                        case 0:
                            MobclickAgent.onEvent(getActivity(), "click_tab_activityonthespot");
                            ((EventDetailsActivity) getActivity()).showPostButton();
                            break;
                        case 1:
                            MobclickAgent.onEvent(getActivity(), "click_tab_activityintroduction");
                            ((EventDetailsActivity) getActivity()).showShareButton();
                            break;
                        default:
                            break;
                    }
                }
            }
            
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {}
            
            @Override
            public void onPageScrollStateChanged(int arg0) {}
        });

        // 更新EventDetailsActivity titlebar按钮
        ((EventDetailsActivity) getActivity()).showPostButton();
    }

    @Override
    protected void initData() {
        
    }
    
    /**
     * Creates the page fragments by position and takes its titles from the array passed in; tab
     * icons are not used, so getPageIconResId returns 0.
     */
    private static class InnerPageAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.IconTabProvider {
        private String[] titles;
        private EventDescription description;
        
        public InnerPageAdapter(FragmentManager fm,String[] titles,EventDescription description) { 
            super(fm);
            this.titles = titles;
            this.description = description;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions other than 0 and 1 fall through to null; getCount keeps positions within
            // the title array, which has two entries.
            Fragment fragment = null;
            switch (position) {
            case 0:
                fragment = EventShowFragment.newInstance(description);
                break;
                
            case 1:
                fragment = EventDescriptionFragment.newInstance(description, true);
                break;
                
            default:
                break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // An empty title array yields zero pages, and getPageTitle then returns an empty
            // title.
            return ArrayUtils.isEmpty(titles) ? 0 : titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return ArrayUtils.isEmpty(titles) ? "" : titles[position];
        }

        @Override
        public int getPageIconResId(int position) {
            return 0;
        }

    }

}
