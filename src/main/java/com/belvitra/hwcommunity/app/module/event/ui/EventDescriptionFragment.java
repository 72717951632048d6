/*
 * Shows one event's details in a pull-to-refresh list: a header with the picture, title, status
 * badge, dates, fee, condition and avatar rows, then adapter rows built from the event's remark
 * JSON, with a bottom bar of sign-up actions. The EventDescription handed to newInstance is the
 * state all methods share; initView binds views and fixed listeners, initData copies the
 * description into them, and showRelevantUser, showEventStatus and showButtonStatus each derive
 * one part of the screen from it. Pulling to refresh fetches a fresh description and reruns
 * initData. Cancelling a sign-up calls the server and switches the bottom bar back to the sign-up
 * button, and scrolling fades in the top bar's white background as the event picture leaves the
 * screen.
 */
package com.belvitra.hwcommunity.app.module.event.ui;

import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.EndlessListview;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshEndlessListView;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.callback.ResultCallBack;
import com.belvitra.hwcommunity.app.common.widget.image.CircleImageView;
import com.belvitra.hwcommunity.app.module.event.adapter.EventDescriptionListAdapter;
import com.belvitra.hwcommunity.app.module.event.bean.EventDescription;
import com.belvitra.hwcommunity.app.module.event.bean.EventDescriptionResp;
import com.belvitra.hwcommunity.app.module.event.bean.RelevantUser;
import com.belvitra.hwcommunity.app.module.event.http.EventHttpClient;
import com.belvitra.hwcommunity.app.module.neighborcircle.utils.SetClickToUserThemeUtils;
import com.belvitra.hwcommunity.app.user.UserHelper;
import com.belvitra.hwcommunity.common.basic.BaseFragment;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;
import com.belvitra.hwcommunity.common.http.bean.RespString;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;
import com.belvitra.hwcommunity.common.utils.CommonDeviceUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.utils.ViewUtil;
import com.belvitra.hwcommunity.common.widget.IDialogListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.apache.http.Header;

public class EventDescriptionFragment extends BaseFragment implements AbsListView.OnScrollListener, PullToRefreshBase.OnRefreshListener<EndlessListview> {
    private View topbarView;
    private View backView;
    private View shareView;
    private PullToRefreshEndlessListView listView;
    private View bottomContainer;
    private View signView;
    private View cancelSignContainer;
    private View signFullView;
    private View signEndView;
    private View signCheckinView;
    private View cancelSignView;
    /**
     * Event being shown; set by newInstance, replaced wholesale by a successful refresh, and read
     * at click time by several listeners, so they always see the latest copy.
     */
    private EventDescription description;
    private EventDescriptionListAdapter adapter;
    /**
     * When true the top bar is hidden (GONE) in initView; when false it is shown.
     */
    private boolean showHideTopbar;
    private View headerView;
    private ImageView eventImageView;
    private TextView eventTitleTextView;
    private TextView statusView;
    private TextView dealineTextView;
    private TextView durationTextView;
    private TextView locationTextView;
    private TextView feeTextView;
    private TextView participatorTextView;
    private TextView conditionTextView;
    private LinearLayout participatorAvatarContainer;
    private LinearLayout sponsorAvatarContainer;
    private View conditionContainer;
    private View conditionContainerDivider;
    private View deadlineContainer;
    private View participatorContainer;
    private View sponsorContainer;

    /**
     * Read once when the fragment object is constructed, not on each layout pass.
     */
    private int screenWitdh = CommonDeviceUtil.getScreenWidth();
    /**
     * Full-width picture at a 640:340 aspect ratio with integer division, e.g. a 1080 px screen
     * gives 1080 * 340 / 640 = 573 px of height.
     */
    private LinearLayout.LayoutParams topImageLp = new LinearLayout.LayoutParams(screenWitdh, screenWitdh * 340 / 640);

    /**
     * Stores both values straight into fields rather than an arguments bundle; initView and
     * initData read them later.
     */
    public static EventDescriptionFragment newInstance(EventDescription description, boolean showHideTopbar) {
        EventDescriptionFragment fragment = new EventDescriptionFragment();
        fragment.description = description;
        fragment.showHideTopbar = showHideTopbar;
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.event_frag_event_description;
    }

    @Override
    protected void initView(View rootView) {
        // Without a description the host activity is closed and no views are bound, which is why
        // initData and onRefresh also check for null before touching views.
        if (description == null) {
            getActivity().finish();
        } else {
            topbarView = rootView.findViewById(R.id.topbar);
            backView = rootView.findViewById(R.id.back);
            shareView = rootView.findViewById(R.id.share);
            listView = (PullToRefreshEndlessListView) rootView.findViewById(R.id.listview);
            bottomContainer = rootView.findViewById(R.id.bottom_container);
            signView = rootView.findViewById(R.id.sign);
            cancelSignContainer = rootView.findViewById(R.id.cancel_sign_container);
            signFullView = rootView.findViewById(R.id.sign_full);
            signEndView = rootView.findViewById(R.id.sign_end);
            signCheckinView = rootView.findViewById(R.id.checkin);
            cancelSignView = rootView.findViewById(R.id.cancel_sign);

            // Starts empty; the rows arrive in initData through adapter.refresh.
            adapter = new EventDescriptionListAdapter(new ArrayList<>(), getActivity());
            listView.setAdapter(adapter);
            // The event header is added below as a list header so it scrolls with the content rows
            // instead of staying fixed.
            listView.getRefreshableView().setHeaderDividersEnabled(false);
            listView.setOnRefreshListener(this);
            listView.setOnScrollListener(this);

            headerView = LayoutInflater.from(getActivity()).inflate(R.layout.event_frag_event_description_header, null);
            eventImageView = (ImageView) headerView.findViewById(R.id.event_image);
            eventTitleTextView = (TextView) headerView.findViewById(R.id.event_title);
            statusView = (TextView) headerView.findViewById(R.id.event_state);
            dealineTextView = (TextView) headerView.findViewById(R.id.deadline);
            durationTextView = (TextView) headerView.findViewById(R.id.event_duration);
            locationTextView = (TextView) headerView.findViewById(R.id.event_location);
            feeTextView = (TextView) headerView.findViewById(R.id.event_fee);
            participatorTextView = (TextView) headerView.findViewById(R.id.applyed_member);
            conditionTextView = (TextView) headerView.findViewById(R.id.event_condition);
            participatorAvatarContainer = (LinearLayout) headerView.findViewById(R.id.applyed_member_avator_container);
            sponsorAvatarContainer = (LinearLayout) headerView.findViewById(R.id.sponsor_avator_container);
            conditionContainer = headerView.findViewById(R.id.event_condition_container);
            conditionContainerDivider = headerView.findViewById(R.id.event_condition_container_divider);
            deadlineContainer = headerView.findViewById(R.id.deadline_container);
            participatorContainer = headerView.findViewById(R.id.applyed_member_container);
            sponsorContainer = headerView.findViewById(R.id.sponsor_container);
            // Must run after every header child has been looked up, since all later code writes
            // into these header views.
            listView.getRefreshableView().addHeaderView(headerView);

            if (showHideTopbar) {
                topbarView.setVisibility(View.GONE);
            } else {
                topbarView.setVisibility(View.VISIBLE);
            }
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
            shareView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	MobclickAgent.onEvent(getActivity(), "click_share");
                    // Sharing is delegated to the host, so on any other host activity the click
                    // only records the analytics event.
                    if (getActivity() instanceof EventDetailsActivity) {
                        ((EventDetailsActivity) getActivity()).share(description);
                    }
                }
            });
        }
    }

    @Override
    protected void initData() {
        if (description != null) {
            // Applies the precomputed 640:340 size before the image loads, so the header height
            // does not jump when the bitmap arrives.
            eventImageView.setLayoutParams(topImageLp);
            ImageDisplayer.load(eventImageView, description.getActivityBigPicture());
            eventTitleTextView.setText(description.getActivityName());
            dealineTextView.setText(description.getSignUpEndDateStr());
            durationTextView.setText(description.getActivityDuration());
            locationTextView.setText(description.getActivityLocation());
            feeTextView.setText(description.getActivityFeeString());
            participatorTextView.setText(description.getSignUpPer());
            // The condition row and its divider appear only when the threshold text is non-empty;
            // both are toggled together so no stray divider is left behind.
            if (!TextUtils.isEmpty(description.getNumOfPeopleThresholdStr())) {
                conditionContainer.setVisibility(View.VISIBLE);
                conditionContainerDivider.setVisibility(View.VISIBLE);
                conditionTextView.setText(description.getNumOfPeopleThresholdStr());
            } else {
                conditionContainer.setVisibility(View.GONE);
                conditionContainerDivider.setVisibility(View.GONE);
            }

            // Replaces the adapter rows with the remark content; on refresh this overwrites the
            // previous rows.
            adapter.refresh(description.getActivityRemarkJson());

            showRelevantUser();
            showEventStatus();
            showButtonStatus();
            
            // Captured once per initData call; since onRefresh reruns initData, the listeners
            // below are reassigned with the new id each time.
            final String eventId = description.getActivityId();
            participatorContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	MobclickAgent.onEvent(getActivity(), "click_neighbor_list");
                    // The registered count and quota are read from the description field at click
                    // time, so after a refresh they reflect the newer data.
                    EventRelevantUserActivity.startEventRelevantUserActivity(
                    		getActivity(),eventId, EventRelevantUserActivity.TYPE_PARTICIPATOR,
                            String.valueOf(description.getRegisterCount()),
                            String.valueOf(description.getSignUpQuota()));
                }
            });
            sponsorContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	MobclickAgent.onEvent(getActivity(), "click_sponsor_list");
                    EventRelevantUserActivity.startEventRelevantUserActivity(
                    		getActivity(),eventId, EventRelevantUserActivity.TYPE_SPONSOR);
                }
            });
        }
    }


    /**
     * Rebuilds both avatar rows from scratch; clearing first keeps a refresh from appending a
     * second copy of every avatar. Both user lists are iterated directly, so they are expected to
     * be non-null.
     */
    private void showRelevantUser() {
            participatorAvatarContainer.removeAllViews();
            sponsorAvatarContainer.removeAllViews();
            LayoutInflater.from(getActivity());
            // One 30x30 dp params object with a 4 dp left margin is reused for every avatar in
            // both rows.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    CommonDeviceUtil.dip2px(30), CommonDeviceUtil.dip2px(30));
            lp.leftMargin = CommonDeviceUtil.dip2px(4);
            // 显示参与人
            for (RelevantUser user : description.getActivityParticipatorList()) {
                CircleImageView avator = new CircleImageView(getActivity());
                avator.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Null entries in the list are skipped: the avatar view is created but never
                // added, so it leaves no gap in the row.
                if (user != null) {
                    participatorAvatarContainer.addView(avator, lp);
                    ImageDisplayer.load(avator, user.getMongodbKey(),
                            R.drawable.unhide_head_icon);

                    // Each avatar opens that user's page on click and records the given analytics
                    // event name.
                    SetClickToUserThemeUtils.setClickToUserTheme(avator,
                    String.valueOf(user.getUserId()), getActivity(),
                    "click_neighbor_headportrait");
                }
            }
            // 显示赞助
            for (RelevantUser user : description.getActivitySponsorList()) {
                CircleImageView avator = new CircleImageView(getActivity());
                avator.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Same handling as the participator row, but with the sponsor row and its own
                // analytics event name.
                if (user != null) {
                    sponsorAvatarContainer.addView(avator, lp);
                    ImageDisplayer.load(avator, user.getMongodbKey(),
                            R.drawable.unhide_head_icon);
                    SetClickToUserThemeUtils.setClickToUserTheme(avator,
                    String.valueOf(user.getUserId()), getActivity(),
                    "click_sponsor_headportrait");
                }
            }
    }

    /**
     * Maps the status constant to a badge text and a fully rounded background colour (radius 360)
     * and decides whether the deadline row shows. Any status outside the five cases leaves the
     * badge and deadline row as they were.
     */
    private void showEventStatus() {
        switch (description.getActivityStatus()) {
            case EventDescription.SIGNING:
                statusView.setText("火热报名中");
                statusView.setBackgroundDrawable(ViewUtil.cornerDrawable(Color.parseColor("#FF8D3B"), 360));
                // The deadline row is shown only while sign-up is open and an end date string
                // exists; every other status hides it.
                if (!TextUtils.isEmpty(description.getSignUpEndDateStr())) {
                    deadlineContainer.setVisibility(View.VISIBLE);
                } else {
                    deadlineContainer.setVisibility(View.GONE);
                }
                break;
            case EventDescription.HOLDING:
                statusView.setText("正在进行中");
                statusView.setBackgroundDrawable(ViewUtil.cornerDrawable(Color.parseColor("#5EBD21"), 360));
                deadlineContainer.setVisibility(View.GONE);
                break;
            case EventDescription.ENDED:
                statusView.setText("活动已结束");
                statusView.setBackgroundDrawable(ViewUtil.cornerDrawable(Color.parseColor("#999999"), 360));
                deadlineContainer.setVisibility(View.GONE);
                break;
            case EventDescription.CANCELLED:
                statusView.setText("活动已取消");
                statusView.setBackgroundDrawable(ViewUtil.cornerDrawable(Color.parseColor("#999999"), 360));
                deadlineContainer.setVisibility(View.GONE);
                break;
            case EventDescription.SIGN_END:
                statusView.setText("报名已结束");
                statusView.setBackgroundDrawable(ViewUtil.cornerDrawable(Color.parseColor("#20C2FF"), 360));
                deadlineContainer.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Picks one bottom-bar state in a fixed order: checked in wins, then the display-bottom flag,
     * then already signed up, then full, otherwise the sign-up button. The two click listeners are
     * set whichever state is chosen, because the chosen state only changes visibility.
     */
    private void showButtonStatus() {
        if (description.isCheckin()) {
            showCheckinedButton();
        } else {
            // 用户未签到，判断是否显示底部按钮
            if (description.isDisplayBottom()) {
                if (description.isSignuped()) {
                    showCancelSigninButton();
                } else {
                	if(description.isSignupFull()){
                		showSigninFullButton();
                	}else{
                		showSigninButton();
                	}
                }
            } else {
                // When the bottom bar is not to be shown, the individual buttons inside it are
                // left untouched.
                bottomContainer.setVisibility(View.GONE);
            }
        }

        signView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	MobclickAgent.onEvent(getActivity(), "click_signup");
                signin();
            }
        });
        cancelSignView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "click_cancel_signup");
                cancelSignin();
            }
        });
    }

    /**
     * Opens the payment screen with the sign-up request code only when
     * UserHelper.checkAccessPermission returns false. If the event needs permission, the screen
     * opens only after the attestation callback reports true; otherwise it opens at once.
     */
    protected void signin() {
        if (!UserHelper.checkAccessPermission(getBaseActivity())) {
            if(description.isNeedPermissionToSignUp()){
            	UserHelper.getUserAttestation(getBaseActivity(), new ResultCallBack<Boolean>() {
            		@Override
            		public void onResult(Boolean data) {
            			if(data){
            				// Started from the host activity, so the result arrives there under
            				// REQUEST_CODE_SIGN_EVENT rather than in this fragment.
            				EventPayActivity.startEventPayActivityForReuslt(
                                    getActivity(), description, EventDetailsActivity.REQUEST_CODE_SIGN_EVENT);
            			}
            		}
        		});
            }else{
            	EventPayActivity.startEventPayActivityForReuslt(
                        getActivity(), description, EventDetailsActivity.REQUEST_CODE_SIGN_EVENT);
            }
        }
    }

    /**
     * Each show* helper sets the bar and all four sign views explicitly, so switching states never
     * depends on what was visible before.
     */
    private void showSigninButton() {
        bottomContainer.setVisibility(View.VISIBLE);
        signView.setVisibility(View.VISIBLE);
        cancelSignContainer.setVisibility(View.GONE);
        signFullView.setVisibility(View.GONE);
        signEndView.setVisibility(View.GONE);
    }
    
    private void showSigninFullButton() {
        bottomContainer.setVisibility(View.VISIBLE);
        signView.setVisibility(View.GONE);
        cancelSignContainer.setVisibility(View.GONE);
        signFullView.setVisibility(View.VISIBLE);
        signEndView.setVisibility(View.GONE);
    }

    private void showCancelSigninButton() {
        bottomContainer.setVisibility(View.VISIBLE);
        signView.setVisibility(View.GONE);
        cancelSignContainer.setVisibility(View.VISIBLE);
        signFullView.setVisibility(View.GONE);
        signEndView.setVisibility(View.GONE);
    }

    /**
     * The only helper that makes the check-in view visible; the other helpers do not touch it.
     */
    private void showCheckinedButton() {
        bottomContainer.setVisibility(View.VISIBLE);
        signView.setVisibility(View.GONE);
        cancelSignContainer.setVisibility(View.GONE);
        signFullView.setVisibility(View.GONE);
        signEndView.setVisibility(View.GONE);
        signCheckinView.setVisibility(View.VISIBLE);
    }

    /**
     * 取消报名
     */
    private void cancelSignin() {
        if (description != null) {
            // The server call is made from onNegativeClick; onPositiveClick is empty, so that
            // button only dismisses the dialog.
            getBaseActivity().alert("提示", "确定不参加这个活动了?",
                    "取消", "确定", new IDialogListener() {
                        @Override
                        public void onPositiveClick() {
                        }

                        @Override
                        public void onNegativeClick() {
                            EventHttpClient.cancelSignEvent(description.getActivityId(), new JsonHttpResponseListener<RespString>(RespString.class) {
                                @Override
                                protected void onPreProcessSuccess(RespString jsonObject) {
                                    // A null data field is treated as plain success with a generic
                                    // toast; any text in data is shown to the user instead. Both
                                    // branches switch the bar back to the sign-up button.
                                    if (jsonObject.getData() == null) {
                                        CommonToastUtil.show("取消成功");
                                        showSigninButton();
                                    } else {
                                        CommonToastUtil.show(jsonObject.getData());
                                        showSigninButton();
                                    }
                                }

                                @Override
                                protected void onPreProcessFailure(RespString jsonObject) {
                                    // Server-side failures show the response's detail text when it
                                    // has one, otherwise a generic failure toast; transport
                                    // failures go to onFailure below.
                                    if (jsonObject == null) {
                                        CommonToastUtil.show("请求失败");
                                    } else if (TextUtils.isEmpty(jsonObject.getDetail())) {
                                        CommonToastUtil.show("请求失败");
                                    } else {
                                        CommonToastUtil.show(jsonObject.getDetail());
                                    }
                                }

                                @Override
                                public void onFailure(String url, int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                    CommonToastUtil.show("请求失败");
                                }
                            });
                        }
                    });
        }
    }

    /**
     * Only acts while the first visible list position is 1; at any other position the top bar
     * keeps the colour last set.
     */
    @Override
    public void onScroll(AbsListView v, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (eventImageView != null && firstVisibleItem == 1) {
            int totalHeight = eventImageView.getHeight();
            Rect rootRect = new Rect();
            // getGlobalVisibleRect returns false once the picture is completely off screen, which
            // maps to zero remaining height and a fully opaque bar.
            Boolean isVisible = eventImageView.getGlobalVisibleRect(rootRect);
            if (isVisible) {
                setTopbarAlpha(rootRect.bottom - rootRect.top, totalHeight);
            } else {
                setTopbarAlpha(0, totalHeight);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView v, int status) {
    }

    /**
     * Alpha is the hidden share of the picture, capped at 1: with total 340 and remain 85 the
     * result is 255 / 340 = 0.75. A fully visible picture (remain equals total) gives 0, a
     * transparent bar.
     */
    private void setTopbarAlpha(int remain, int total) {
        float alpha = Math.min(1, (float) (total - remain) / (float) total);
        topbarView.setBackgroundColor(ViewUtil.getColorWithAlpha(alpha, Color.parseColor("#ffffff")));
    }

    @Override
    public void onRefresh(PullToRefreshBase<EndlessListview> refreshView) {
        // With no event to reload, the pull indicator is closed at once so the list does not stay
        // in the refreshing state.
        if (description == null) {
            listView.onRefreshComplete();
        } else {
            // 重新获取活动详情
            EventHttpClient.getEventDescription(description.getActivityId(), new JsonHttpResponseListener<EventDescriptionResp>(EventDescriptionResp.class) {
                @Override
                protected void onPreProcessSuccess(EventDescriptionResp jsonObject) {
                    // A successful response without data keeps the old description and only shows
                    // a failure toast.
                    if (jsonObject.getData() == null) {
                        CommonToastUtil.show("请求失败");
                    } else {
                        // The whole description is replaced and the screen rebuilt from it,
                        // including avatars, status, buttons and click listeners.
                        description = jsonObject.getData();
                        initData();
                    }
                }

                @Override
                protected void onPreProcessFailure(EventDescriptionResp jsonObject) {
                    if (jsonObject == null) {
                        CommonToastUtil.show("请求失败");
                    } else if (TextUtils.isEmpty(jsonObject.getDetail())) {
                        CommonToastUtil.show("请求失败");
                    } else {
                        CommonToastUtil.show(jsonObject.getDetail());
                    }
                }

                @Override
                public void onFailure(String url, int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    CommonToastUtil.show("请求失败");
                }

                @Override
                public void onFinish() {
                    // onFinish is where the pull indicator is closed on the network path, so
                    // success, server failure and transport failure all end the refresh.
                    super.onFinish();
                    listView.onRefreshComplete();
                }
            });
        }
    }
}
