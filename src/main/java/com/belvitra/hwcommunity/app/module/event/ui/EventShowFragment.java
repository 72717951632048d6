/*
 * Shows the on-site feed of an event: a header strip of checked-in users' avatars above a paged
 * list of posts, with pull-to-refresh and load-more. initView wires the list and the empty state,
 * then triggers the first refresh. initData fills the avatar header and makes the header open the
 * member list. refresh resets page to 0 and replaces the rows, while load asks for page+1 and
 * commits it only once rows arrive. On resume, recorded post changes are applied to the adapter.
 */
package com.belvitra.hwcommunity.app.module.event.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.EndlessListview;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshEndlessListView;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.widget.image.CircleImageView;
import com.belvitra.hwcommunity.app.module.event.bean.EventDescription;
import com.belvitra.hwcommunity.app.module.event.bean.RelevantUser;
import com.belvitra.hwcommunity.app.module.event.http.EventHttpClient;
import com.belvitra.hwcommunity.app.module.neighborcircle.adapter.NeighborMomentAdapter;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.NeighborMomentResp;
import com.belvitra.hwcommunity.app.module.neighborcircle.ui.NeighborMomentPublishAct;
import com.belvitra.hwcommunity.app.module.neighborcircle.utils.MomentChangeRecord;
import com.belvitra.hwcommunity.app.module.neighborcircle.utils.SetClickToUserThemeUtils;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.basic.BaseFragment;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;
import com.belvitra.hwcommunity.common.utils.CommonDeviceUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.utils.ListUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * 活动现场
 */
public class EventShowFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<EndlessListview>, EndlessListview.PullLoadingListViewListener {

    /**
     * The description is stored on the field, not in fragment arguments; initView and initData
     * both check it for null before use.
     */
    public static EventShowFragment newInstance(EventDescription description) {
        EventShowFragment fragment = new EventShowFragment();
        fragment.description = description;
        return fragment;
    }

    private PullToRefreshEndlessListView listview;
    private NeighborMomentAdapter adapter;
    private EventDescription description;
    /**
     * Index of the last page actually loaded; load advances it only after a response that carries
     * rows.
     */
    private int page;
    /**
     * Empty-state view shown in place of the posts when the first page comes back with no content.
     */
    private View emptyView;
    private View headerView;
    /**
     * Post button inside the empty view; it is visible only when the description allows posting.
     */
    private View emptyPostButtonView;//发表动态布局
    private TextView emptyTextView;
    private LinearLayout memberContainer;
    
    /**
     * Each time the fragment returns to the foreground, post changes recorded elsewhere through
     * MomentChangeRecord are applied to the adapter's rows.
     */
    @Override
    public void onResume() {
        super.onResume();
        
        // 根据动态变更记录更新列表
        MomentChangeRecord.updateUiDependsOnMomentRecord(adapter);
    }
    
    @Override
    protected int getContentView() {
        return R.layout.event_frag_event_show;
    }

    @Override
    protected void initView(View view) {
        
        // Without a description there is no event id to query, so the activity closes and none of
        // the views are wired.
        if(description==null){
            getActivity().finish();
            return;
        }
        
        listview = (PullToRefreshEndlessListView) view.findViewById(R.id.listview);
        emptyView = view.findViewById(R.id.empty_view);
        emptyPostButtonView = (Button) view.findViewById(R.id.btn_speak);
        emptyTextView = (TextView) view.findViewById(R.id.neighborcircle_list_empty_tv);
        // The adapter starts empty; refresh replaces its rows and load appends to them.
        adapter = new NeighborMomentAdapter(new ArrayList<>(), getActivity());
        listview.setAdapter(adapter);

        // The header is added to the list itself, so the avatar strip sits above the posts and
        // scrolls with them.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.event_frag_event_show_header, null);
        memberContainer = (LinearLayout) headerView.findViewById(R.id.member_avator_container);
        listview.getRefreshableView().addHeaderView(headerView);

        listview.setOnRefreshListener(this);
        listview.getRefreshableView().setLoadingListener(this);

        emptyPostButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the post editor for this event's id.
                NeighborMomentPublishAct.startNeighborMomentPublishActForResult(
                        getActivity(), description.getActivityId(),
                        1);
            }
        });
        
        // 按钮
        if (description.isShowPostButton()) {
            emptyTextView.setText("活动现场还没邻居分享快乐,快来做第一个分享的人吧!");
            emptyPostButtonView.setVisibility(View.VISIBLE);
        } else {
            emptyTextView.setText("活动现场还没邻居分享快乐");
            emptyPostButtonView.setVisibility(View.GONE);
        }

        // Loads the first page as soon as the views are wired.
        onReload();
    }

    @Override
    protected void initData() {
        if (description == null) {
            return;
        }
        // 头像列表
        showMemberList();
        
        // Tapping the header logs an analytics event and opens the full list of checked-in users
        // for this event with TYPE_MEMBER.
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "click_neighbor_list_onthespot");
                EventRelevantUserActivity.startEventRelevantUserActivity(getActivity(),
                        description.getActivityId(), EventRelevantUserActivity.TYPE_MEMBER);
            }
        });
    }

    /**
     * Rebuilds the avatar strip from scratch: clears the old views, then adds one 26dp circular
     * avatar per non-null user, each with a 4dp left margin, all sharing one set of layout params.
     * Null entries are skipped, so the remaining avatars stay side by side.
     */
    private void showMemberList() {

        // 清楚所有子view
        memberContainer.removeAllViews();

        LayoutInflater.from(getActivity());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams( CommonDeviceUtil.dip2px(26),CommonDeviceUtil.dip2px(26));
        lp.leftMargin = CommonDeviceUtil.dip2px(4);
        for (RelevantUser user : description.getActivityCheckinUserList()) {

            // 邻居头像
            CircleImageView avator = new CircleImageView(getActivity());
            avator.setScaleType(ImageView.ScaleType.CENTER_CROP);

            if (user != null) {
                memberContainer.addView(avator, lp);

                // Loads the avatar from the user's stored key with the default head icon as
                // placeholder; the click helper gets the user id and an analytics event name.
                ImageDisplayer.load(avator, user.getMongodbKey(),R.drawable.unhide_head_icon);
                //设置点击头像监听
                SetClickToUserThemeUtils.setClickToUserTheme(avator, String.valueOf(user.getUserId()), getActivity(), "click_neighbor_headportrait_onthespot");
            }
        }
    }

    @Override
    public void onReload() {
        refresh();
    }

    @Override
    public void onRefresh(PullToRefreshBase<EndlessListview> refreshView) {
        refresh();
    }

    @Override
    public void onLoading() {
        load();
    }

    /**
     * Reloads page 0 and turns load-more back on before the request, so a feed that had reached
     * its end can page again after a pull.
     */
    private void refresh() {
        page = 0;
        listview.getRefreshableView().resetAllLoadingComplete();// 恢复加载更多
        EventHttpClient.getEventShowList(description.getActivityId(), 0,
                new JsonHttpResponseListener<NeighborMomentResp>(NeighborMomentResp.class) {

                    @Override
                    protected void onPreProcessSuccess(NeighborMomentResp jsonObject) {
                        if (jsonObject.getData() == null) {
                            CommonToastUtil.show("请求失败");
                            return;
                        }
                        if (ListUtils.isEmpty(jsonObject.getData().getContent())) {
                            // With no posts on the first page, pulling is turned off and the empty
                            // view is shown instead of the list.
                            listview.setMode(PullToRefreshBase.Mode.DISABLED);
                            emptyView.setVisibility(View.VISIBLE);
                            
                            // 没有现场动态下,如果有头像,会被hedearview挡住一部分,需要下移.
                            if (ListUtils.isEmpty(description.getActivityCheckinUserList()) || description.getActivityCheckinUserList().size() <= 0) {
                                return;
                            }
                            
                            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                            lp.topMargin = headerView.getHeight();
                            emptyView.setLayoutParams(lp);
                        } else {
                            emptyView.setVisibility(View.GONE);
                            adapter.refresh(jsonObject.getData().getContent());
                            // Fewer rows than LISTSIZE on the first page means there is no second
                            // page, so load-more is hidden.
                            if (jsonObject.getData().getContent().size() < KaoLaHttpClient.LISTSIZE) {
                                listview.getRefreshableView().allLoadingComplete();// 隐藏加载更多
                            }
                        }
                    }

                    @Override
                    protected void onPreProcessFailure(NeighborMomentResp jsonObject) {
                        super.onPreProcessFailure(jsonObject);
                        if (jsonObject == null) {
                            CommonToastUtil.show("请求失败");
                            return;
                        }
                        if (TextUtils.isEmpty(jsonObject.getDetail())) {
                            CommonToastUtil.show("请求失败");
                            return;
                        }
                        CommonToastUtil.show(jsonObject.getDetail());
                    }

                    @Override
                    public void onFailure(String url, int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        Toast.makeText(getActivity(), "请求失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        listview.onRefreshComplete();
                    }
                });
    }

    /**
     * Requests page+1 but keeps page unchanged until rows arrive, so a failed or data-less
     * response leaves it where it was and the next load retries the same page. Example: with page
     * at 2, the request asks for 3; on failure page stays 2.
     */
    private void load() {
        final int nextPage = page + 1;
        EventHttpClient.getEventShowList(description.getActivityId(), nextPage,
                new JsonHttpResponseListener<NeighborMomentResp>(NeighborMomentResp.class) {

                    @Override
                    protected void onPreProcessSuccess(NeighborMomentResp jsonObject) {

                        if (jsonObject.getData() == null) {
                            CommonToastUtil.show("请求失败");
                            return;
                        }

                        // A null content list is reported as a failure, not treated as the end of
                        // the feed.
                        if (jsonObject.getData().getContent() == null) {
                            CommonToastUtil.show("请求失败");
                            return;
                        }

                        // The page number is committed only now that rows were received.
                        page = nextPage;
                        adapter.load(jsonObject.getData().getContent());

                        if (jsonObject.getData().getContent().size() < KaoLaHttpClient.LISTSIZE) {
                            listview.getRefreshableView().allLoadingComplete();// 隐藏加载更多
                        }
                    }

                    @Override
                    protected void onPreProcessFailure(NeighborMomentResp jsonObject) {
                        super.onPreProcessFailure(jsonObject);

                        if (jsonObject == null) {
                            CommonToastUtil.show("请求失败");
                            return;
                        }
                        if (TextUtils.isEmpty(jsonObject.getDetail())) {
                            CommonToastUtil.show("请求失败");
                            return;
                        }
                        CommonToastUtil.show(jsonObject.getDetail());

                    }

                    @Override
                    public void onFailure(String url, int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        Toast.makeText(getActivity(), "请求失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        listview.getRefreshableView().loadingCompleted();
                    }
                });
    }

}
