/*
 * Hosts two tab pages, recommended channels and visited history, in a ViewPager linked to a
 * PagerSlidingTabStrip. The adapter hands out whichever fragment instances the two fields
 * currently hold; reload() swaps in new instances and bumps pageGeneration so item ids change and
 * the pager rebuilds both pages. Setting the static NeighborhoodMainFragmentRefresh elsewhere
 * triggers that reload on the next resume.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.BaseFragment;
import com.belvitra.hwcommunity.common.widget.PagerSlidingTabStrip;

/**
 * 邻里界面
 */
public class NeighborhoodMainFragment extends Fragment {
    /**
     * Its length fixes the page count and the id stride in getItemId.
     */
    public  static  final String[] PAGE_TITLES = {"推荐", "足迹"};
    private PagerSlidingTabStrip pageTabs;
    private ViewPager viewPager;

    private ChannelRecommendedFragment recommendedChannelFragment = ChannelRecommendedFragment.newInstance();
    private ChannelVisitedHistoryFragment channelHistoryFragment = ChannelVisitedHistoryFragment.newInstance();
    public static boolean NeighborhoodMainFragmentRefresh = false;
    /**
     * Raised by reload so the adapter gives the pages new ids and creates them again.
     */
    private long pageGeneration = 0;

    public static NeighborhoodMainFragment newInstance(){
        return new NeighborhoodMainFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView =  inflater.inflate(R.layout.neighborhood_frag_neighbor_main, null);
        viewPager = (ViewPager)rootView.findViewById(R.id.viewpager);
        pageTabs = (PagerSlidingTabStrip)rootView.findViewById(R.id.tabs);
        // The child fragment manager is used because the pages are nested inside this fragment.
        viewPager.setAdapter(new MyViewPagerAdapter(getChildFragmentManager()));
        pageTabs.setViewPager(viewPager);
        pageTabs.setFillViewport(true);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(NeighborhoodMainFragmentRefresh){
            reload();
            // Cleared after reload so each setting of the flag causes one rebuild.
            NeighborhoodMainFragmentRefresh = false;
        }
    }

    /**
     * The fields are replaced and the page ids change, so the pager drops the old pages and
     * FragmentPagerAdapter calls getItem again for the new instances.
     */
    public void reload(){
        recommendedChannelFragment = ChannelRecommendedFragment.newInstance();
        channelHistoryFragment = ChannelVisitedHistoryFragment.newInstance();
        pageGeneration++;
        // Before onCreateView there is no pager yet; the new instances and generation are then
        // used when it is first built.
        if (viewPager != null && viewPager.getAdapter() != null) {
            viewPager.getAdapter().notifyDataSetChanged();
        }
    }

    private class MyViewPagerAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.IconTabProvider  {

        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getCount limits positions to 0 and 1; any other position would return null.
            BaseFragment fragment = null;
            switch (position) {
                case 0:
                    fragment = recommendedChannelFragment;
                    break;
                case 1:
                    fragment = channelHistoryFragment;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return PAGE_TITLES.length;
        }

        @Override
        public long getItemId(int position) {
            // Ids are unique per generation: generation 0 gives 0 and 1, generation 1 gives 2 and
            // 3, so FragmentPagerAdapter finds no fragment under a new id and calls getItem.
            return pageGeneration * PAGE_TITLES.length + position;
        }

        @Override
        public int getItemPosition(Object object) {
            // Compared by identity: current instances keep their place, while replaced ones get
            // POSITION_NONE and are removed on notifyDataSetChanged.
            if (object == recommendedChannelFragment || object == channelHistoryFragment) {
                return POSITION_UNCHANGED;
            }
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return PAGE_TITLES[position];
        }

        @Override
        public int getPageIconResId(int arg0) {
            return 0;
        }
    }

}
