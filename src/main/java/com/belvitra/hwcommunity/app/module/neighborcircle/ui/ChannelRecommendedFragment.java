/*
 * Builds the recommended-topics screen: a banner pager, a list of recommended channels, and
 * entries for neighbour and city posts with their member counts. reload() and pull-to-refresh each
 * send two separate requests, one for banners and one for recommended topics, and each handler
 * fills its own part of the screen. A failed topics request switches to the reload view, while a
 * failed banner request only shows a toast. The topics reply also stores neighborhoodIds, which
 * the watch-around and neighbour entries pass on when tapped, so those taps depend on that reply
 * having arrived.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melvefen.http.AsyncHttpResponseHandler;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.adapter.BelvitraBasePagerAdapter;
import com.belvitra.hwcommunity.app.common.http.CommonRequest;
import com.belvitra.hwcommunity.common.utils.ArrayUtils;
import com.belvitra.hwcommunity.common.utils.CommonFastjsonUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.utils.ListUtils;
import com.belvitra.hwcommunity.app.module.BaseFragment;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.Channel;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.RecommendedTopicsRespData;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.TopicBanner;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.TopicBannerRespData;
import com.belvitra.hwcommunity.app.module.neighborcircle.http.NeighborhoodClient;
import com.belvitra.hwcommunity.app.module.neighborcircle.ui.adapter.ChannelRecommendedAdapter;
import com.belvitra.hwcommunity.app.module.property.commen.ItemClickHelper;
import com.belvitra.hwcommunity.app.module.servicecircle.view.CustomViewPager;
import com.belvitra.hwcommunity.app.reqdatamode.BaseObj;
import com.belvitra.hwcommunity.common.imageloader.ILoader;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;
import com.tuiguangyuan.sdk.util.TextUtil;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

import org.apache.http.Header;

public class ChannelRecommendedFragment extends BaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<ScrollView> {

    private View recommendedMoreView;
    private View watchAroundView;
    private View neighborsMoments;
    private View citizenMoments;
    private View topBannerContainer;

    private LinearLayout recommendedChannelContainer;

    private CustomViewPager promotionViewPager;
    private CirclePageIndicator indicator;
    private ChannelRecommendedAdapter adapter;
    private TextView neighborMemberCountView;
    private TextView cityMemberCountView;
    /**
     * Village ids from the last successful topics reply. Null until one succeeds, and kept when
     * later requests fail.
     */
    private String[] neighborhoodIds;
    private PullToRefreshScrollView pullToRefreshScrollView;

    public static ChannelRecommendedFragment newInstance() {
        return new ChannelRecommendedFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.neighborhood_frag_main_recommended_topic, null);
        super.iniView(v);
        pullToRefreshScrollView = (PullToRefreshScrollView) v.findViewById(R.id.detailView);
        promotionViewPager = (CustomViewPager) v.findViewById(R.id.promotion_pictures_viewpager);
        indicator = (CirclePageIndicator) v.findViewById(R.id.indicator);
        recommendedChannelContainer = (LinearLayout) v.findViewById(R.id.recommended_channel_container);
        recommendedMoreView = v.findViewById(R.id.recommended_more);
        watchAroundView = v.findViewById(R.id.watch_around);
        cityMemberCountView = (TextView) v.findViewById(R.id.city_member_count);
        neighborMemberCountView = (TextView) v.findViewById(R.id.neighborhood_member_count);

        neighborsMoments = v.findViewById(R.id.neighbors_moments);
        citizenMoments = v.findViewById(R.id.citizen_moments);
        topBannerContainer = v.findViewById(R.id.top_banner_container);

        recommendedMoreView.setOnClickListener(this);
        watchAroundView.setOnClickListener(this);
        neighborsMoments.setOnClickListener(this);
        citizenMoments.setOnClickListener(this);

        pullToRefreshScrollView.setOnRefreshListener(this);

        reload();
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Only this first load shows the loading view. onRefresh sends the same two requests and
     * relies on the pull-to-refresh header instead.
     */
    @Override
    public void reload() {
        showLoadingView();
        requestForHeaderData();
        requestForRecommendedTopics();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        requestForHeaderData();
        requestForRecommendedTopics();
    }

    private void requestForRecommendedTopics() {
        NeighborhoodClient.getRecommendedTopics(new RecommendedTopicsRespHandler());
    }

    private class RecommendedTopicsRespHandler extends AsyncHttpResponseHandler {

        /**
         * Each failed check in this chain shows the reload view and stops before any field or view
         * is updated.
         */
        @Override
        public void onSuccess(String reqUrl, int statusCode, Header[] headers, byte[] responseBody) {
            if (responseBody == null) {
                showReloadView("加载失败");
            } else {
                final String res = new String(responseBody);
                BaseObj resp = CommonFastjsonUtil.strToBean(res, BaseObj.class);

                if (resp == null) {
                    showReloadView("加载失败");
                    return;
                } else {
                    if (!resp.isOk()) {
                        showReloadView("加载失败");
                        return;
                    } else {
                        if (TextUtil.isEmpty(resp.data)) {
                            showReloadView("加载失败");
                            return;
                        } else {
                            RecommendedTopicsRespData data = CommonFastjsonUtil.strToBean(resp.data, RecommendedTopicsRespData.class);

                            if (data == null) {
                                showReloadView("加载失败");
                                return;
                            }
                            // Stored before the views are filled, so taps on watch-around or
                            // neighbours' posts use the ids from this reply.
                            neighborhoodIds = data.getPassVillageList();
                            List<Channel> recommendedChannelList = data.getRecommendChannelList();

                            showRecommendedChannels(recommendedChannelList);
                            showAreaChannels(data.getNeighbourTalkCount(),data.getCityTalkCount());
                            showNormalView();

                        }
                    }
                }

            }
        }

        @Override
        public void onFailure(String reqUrl, int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            showReloadView("加载失败");
        }

    }

    private void requestForHeaderData() {
        NeighborhoodClient.getTopicBanner(new TopicBannerResponseHandler());
    }

    /**
     * Banner errors are reported only by toast and never call showReloadView or showNormalView, so
     * the channel list can still appear when this request fails.
     */
    private class TopicBannerResponseHandler extends AsyncHttpResponseHandler {
        @Override
        public void onSuccess(String reqUrl, int statusCode, Header[] headers, byte[] responseBody) {
            if (responseBody == null) {
                CommonToastUtil.showShort("请求失败,请重试");
            } else {
                final String res = new String(responseBody);
                BaseObj obj = CommonFastjsonUtil.strToBean(res, BaseObj.class);

                if (obj == null) {
                    CommonToastUtil.showShort("请求失败,请重试");
                    return;
                }

                if (!obj.isOk()) {
                    CommonToastUtil.showShort("请求失败,请重试");
                    return;
                }

                if (TextUtil.isEmpty(obj.data)) {
                    CommonToastUtil.showShort("请求失败,请重试");
                    return;
                }

                TopicBannerRespData data = CommonFastjsonUtil.strToBean(obj.data, TopicBannerRespData.class);
                // A null parse result leaves the banner as it was, with no toast.
                if (null != data) {
                    List<TopicBanner> topicBanners = data.getActivityList();
                    showTopicBanner(topicBanners);
                }
            }
        }

        @Override
        public void onFailure(String reqUrl, int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            CommonToastUtil.showShort("请求失败,请重试");
        }

        /**
         * Only this handler ends the pull-to-refresh, so the header closes when the banner request
         * finishes, whether or not the topics request is still pending.
         */
        @Override
        public void onFinish() {
            super.onFinish();
            pullToRefreshScrollView.onRefreshComplete();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        int id = v.getId();
        Intent intent;
        switch (id) {
        // Watch-around opens only once neighborhoodIds holds at least one id. The neighbours'
        // entry below opens even while it is still null and passes it on as it is.
        case R.id.watch_around:
            if (!ArrayUtils.isEmpty(neighborhoodIds)) {
                intent = new Intent(getActivity(), WatchAroundActivity.class);
                intent.putExtra("neighborhood_ids", neighborhoodIds);
                startActivity(intent);
            }
            break;
        case R.id.neighbors_moments:
            intent = new Intent(getActivity(), NeighborMomentActivity.class);
            intent.putExtra("title", "邻居说");
            intent.putExtra("neighborhood_ids", neighborhoodIds);
            startActivity(intent);
            break;
        case R.id.citizen_moments:
            intent = new Intent(getActivity(), CitizenMomentActivity.class);
            intent.putExtra("title", "同城说");
            startActivity(intent);
            break;

        case R.id.recommended_more:
            intent = new Intent(getActivity(), ChannelMoreActivity.class);
            startActivity(intent);
            break;

        default:
            break;
        }
    }

    /**
     * Returns when the fragment has no activity, because the adapter and resources need it. A null
     * or empty list hides the whole banner area. Otherwise a new adapter is attached on every call
     * and the indicator is bound to it again.
     */
    private void showTopicBanner(List<TopicBanner> topicBanners) {

        if (null == getActivity()) {
            return;
        }

        if (ListUtils.isEmpty(topicBanners) || topicBanners.size() == 0) {
            topBannerContainer.setVisibility(View.GONE);
        } else {
            topBannerContainer.setVisibility(View.VISIBLE);
            promotionViewPager.setAdapter(new TopicBannerViewpagerAdapter(topicBanners, getActivity()));
            indicator.setViewPager(promotionViewPager);
            final float density = getResources().getDisplayMetrics().density;
            //Set CircleIndicator Style
            indicator.setBackgroundColor(0x00000000);
            // The radius is given in dp and scaled by screen density; for example, a density of
            // 2.0 gives an 8 px radius.
            indicator.setRadius(4 * density);
            indicator.setPageColor(0x99d6d6d6);
            indicator.setFillColor(0xffffffff);
            indicator.setStrokeColor(0xffffffff);
            indicator.setStrokeWidth(0);
        }

    }

    /**
     * A null list or a missing activity keeps the previous rows, while an empty list clears them.
     * Rows come straight from the adapter's getView with no view reuse and are added to a plain
     * LinearLayout, so every row is inflated and kept.
     */
    private void showRecommendedChannels(List<Channel> recommendedChannelList) {

        if (null == recommendedChannelList || null == getActivity()) {
            return;
        }
        recommendedChannelContainer.removeAllViews();
        adapter = new ChannelRecommendedAdapter(recommendedChannelList, getActivity());
        for(int i=0; i<adapter.getCount(); i++){
            View itemView = adapter.getView(i, null, null);
            // the last item has no bottom divider
            if(i==adapter.getCount() - 1){
                itemView.findViewById(R.id.bottom_divider).setVisibility(View.GONE);
            }
            recommendedChannelContainer.addView(itemView);
        }
        // Asks for a new layout pass after the children have been replaced.
        recommendedChannelContainer.requestLayout();
    }

    /**
     * Counts arrive as text. An empty value or the literal "null" falls back to 1, so "35" shows
     * 已有35人参与 ("35 people have joined") and "null" shows 已有1人参与.
     */
    private void showAreaChannels(String neighborhoodMemCount,String cityMemCount) {
        if(!TextUtil.isEmpty(neighborhoodMemCount) && !"null".equals(neighborhoodMemCount)){
            neighborMemberCountView.setText("已有" + (neighborhoodMemCount) + "人参与");
        }else{
            neighborMemberCountView.setText("已有" + (1) + "人参与");
        }

        if(!TextUtil.isEmpty(cityMemCount) && !"null".equals(cityMemCount)){
            cityMemberCountView.setText("已有" + (cityMemCount) + "人参与");
        }else{
            cityMemberCountView.setText("已有" + (1) + "人参与");
        }
    }

    /**
     * Each page is one ImageView created on demand. Tapping it first opens the banner's target and
     * then sends CommonRequest.RequestForClickImage with the banner's activity id.
     */
    public class TopicBannerViewpagerAdapter extends BelvitraBasePagerAdapter<TopicBanner> {

        public TopicBannerViewpagerAdapter(List<TopicBanner> data, Context context) {
            super(data, context);
        }

        @Override
        public View initView(ViewGroup container, int position) {
            final TopicBanner item = getItem(position);
            ImageView imvProduct = new ImageView(getContext());
        
            ImageDisplayer loader = ImageDisplayer.newInstance();
            loader.load(getContext(), imvProduct, item.getActivityPictureURL(), ILoader.LOADER_TYPE.VIEWPAGER, ILoader.DRWABLE.BIG_LOADING_GNERAL);
            imvProduct.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String serviceUrl = item.getActivityURL();
                    // Tapping a banner that has no target URL does nothing.
                    if (TextUtil.isEmpty(serviceUrl)) {
                        return;
                    }
                    String serviceName = item.getActivityName();
                    // the channel id follows the last "{" and ends before the final character
                    int firstIndex = serviceUrl.lastIndexOf("{");
                    int lastIndex = serviceUrl.length() - 1;
                    // For a URL ending in "{42}", the start is just after "{" and the end index
                    // leaves out "}", which gives "42". With no "{" at all, lastIndexOf returns
                    // -1, so the id is the whole URL minus its last character.
                    String channelId = serviceUrl.substring(firstIndex + 1, lastIndex);
                    ItemClickHelper.onServiceItemClickHelper(getActivity(), "0", serviceUrl, serviceName, channelId, null);
                    CommonRequest.RequestForClickImage(getContext(), item.getActivityId());
                }
            });
            // CENTER_CROP fills the whole page and crops whatever part of the image overflows it.
            imvProduct.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imvProduct;
        }
    }

}
