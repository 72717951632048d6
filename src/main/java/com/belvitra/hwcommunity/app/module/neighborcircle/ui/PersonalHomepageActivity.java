/*
 * Shows one user's profile page. The user id, avatar URL and name come from the launching intent
 * and set the title, the two entry labels and the round avatar. Each time the screen resumes,
 * NeighborhoodClient fetches the user detail. UserDetailHandler parses the reply and passes it to
 * showUserInfo, which fills up to three hobby slots. The two entries open PersonalTimelineActivity
 * on tab 0 or tab 1 with the same id and name.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvefen.http.AsyncHttpResponseHandler;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.common.utils.ArrayUtils;
import com.belvitra.hwcommunity.common.utils.CommonFastjsonUtil;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.UserDetail;
import com.belvitra.hwcommunity.app.module.neighborcircle.http.NeighborhoodClient;
import com.belvitra.hwcommunity.app.reqdatamode.BaseObj;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.imageloader.ILoader;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;
import com.tuiguangyuan.sdk.util.TextUtil;

import org.apache.http.Header;

/**
 * 个人主页
 */
public class PersonalHomepageActivity extends BaseActionBarActivity {

    /**
     * Starts as "0" but onCreate replaces it with the intent extra. It is used for the self check,
     * for the detail request and as the id passed to the timeline screen.
     */
    private String userId = "0";

    private View personalChannleView;
    private View personalTopicView;
    private ImageView avatarView;

    /**
     * Avatar URL and name come only from the intent and are not refreshed from the detail
     * response.
     */
    private String avatarUrl;
    private String userName;

    private TextView momentTagView;
    private TextView channelTagView;

    /**
     * Each container is shown or hidden as a whole, while the matching text view below holds that
     * slot's hobby text.
     */
    private View hobbyContainer1;
    private View hobbyContainer2;
    private View hobbyContainer3;

    private TextView hobbyTextView1;
    private TextView hobbyTextView2;
    private TextView hobbyTextView3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.neightborhood_act_personal_homepage);

        // The extra keys "user_id" and "user_name" are the same keys this class puts when it
        // starts PersonalTimelineActivity, which reads them there.
        userId = getIntent().getStringExtra("user_id");
        avatarUrl = getIntent().getStringExtra("avatar");
        userName = getIntent().getStringExtra("user_name");

        // When the name is absent or empty, the action bar keeps its default title.
        if (!TextUtils.isEmpty(userName)) {
            getSupportActionBar().setTitle(userName);
        }

        personalChannleView = findViewById(R.id.personal_channel);
        personalTopicView = findViewById(R.id.personal_topic);
        avatarView = (ImageView) findViewById(R.id.avatar);

        hobbyContainer1 = findViewById(R.id.charater1_container);
        hobbyContainer2 = findViewById(R.id.charater2_container);
        hobbyContainer3 = findViewById(R.id.charater3_container);

        hobbyTextView1 = (TextView) findViewById(R.id.charater_1);
        hobbyTextView2 = (TextView) findViewById(R.id.charater_2);
        hobbyTextView3 = (TextView) findViewById(R.id.charater_3);

        momentTagView = (TextView) findViewById(R.id.moment_tag);
        channelTagView = (TextView) findViewById(R.id.channel_tag);

        // The activity is the click listener, and onClick passes every click to the base class
        // before handling these two ids.
        personalChannleView.setOnClickListener(this);
        personalTopicView.setOnClickListener(this);

        // Compares against the cached logged-in user's id, so the user's own page gets the "Wo"
        // labels and anyone else's gets "Ta". PersonalTimelineActivity applies the same test to
        // its tab titles.
        if (userId.equals(UserCache.getUser().getUserid())) {
            momentTagView.setText("Wo的主题");
            channelTagView.setText("Wo的话题");
        } else {
            momentTagView.setText("Ta的主题");
            channelTagView.setText("Ta的话题");
        }

        // The avatar is loaded once here as a fully rounded image from the intent URL, with
        // R.drawable.unhide_head_icon passed as the last argument.
        ImageDisplayer imageDisplayer = ImageDisplayer.newInstance();
        imageDisplayer.load(this,
                avatarView,
                avatarUrl,
                ILoader.LOADER_TYPE.LIST_ROUND,
                ILoader.DRWABLE.SMALL_LOADING_ROUND,
                ILoader.ROUNDANGLE.ALL_ROUND,
                null
                , R.drawable.unhide_head_icon);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request runs on every resume, so coming back from the timeline screen fetches the
        // detail again and rewrites the hobby slots.
        requestForUserDetail();
    }

    //获取用户详情
    public void requestForUserDetail() {
        // The call returns at once, no loading state is shown, and the result reaches showUserInfo
        // only through UserDetailHandler.
        NeighborhoodClient.getUserDetail(userId, new UserDetailHandler());
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both entries start the same activity; "current_position" 0 selects the theme list tab
        // and 1 selects the channel list tab.
        switch (v.getId()) {
            case R.id.personal_channel: {
                Intent intent = new Intent(this, PersonalTimelineActivity.class);
                intent.putExtra("user_id", userId);
                intent.putExtra("current_position", 0);
                intent.putExtra("user_name", userName);
                startActivity(intent);
                break;
            }
            case R.id.personal_topic: {
                Intent intent = new Intent(this, PersonalTimelineActivity.class);
                intent.putExtra("user_id", userId);
                intent.putExtra("current_position", 1);
                intent.putExtra("user_name", userName);
                startActivity(intent);
                break;
            }
        }
    }

    /**
     * @param userInfo 展示用户信息
     */
    private void showUserInfo(UserDetail userInfo) {

        String[] hobbyList = userInfo.getHobbyList();
        // All three slots are hidden first so hobbies from an earlier response do not stay visible
        // after a new one.
        hobbyContainer1.setVisibility(View.GONE);
        hobbyContainer2.setVisibility(View.GONE);
        hobbyContainer3.setVisibility(View.GONE);
        if (!ArrayUtils.isEmpty(hobbyList)) {
            // Only the first element of the hobby list is read; its comma-separated parts become
            // the slots.
            String hobbyStr = hobbyList[0];
            // Every occurrence of the fixed text is removed before splitting. For example
            // "a,b,c,d" gives four parts; the last branch shows a, b and c, and d is dropped.
            String hobbyArray[] = hobbyStr.replace("的考拉", "").split(",");
            // Branching on the part count keeps each index within the array. An empty part is
            // skipped, so "a,,c" shows slots 1 and 3 and leaves slot 2 hidden.
            if (hobbyArray.length == 1) {
                if (!TextUtils.isEmpty(hobbyArray[0])) {
                    hobbyTextView1.setText(hobbyArray[0]);
                    hobbyContainer1.setVisibility(View.VISIBLE);
                }
            } else if (hobbyArray.length == 2) {

                if (!TextUtils.isEmpty(hobbyArray[0])) {
                    hobbyTextView1.setText(hobbyArray[0]);
                    hobbyContainer1.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(hobbyArray[1])) {
                    hobbyTextView2.setText(hobbyArray[1]);
                    hobbyContainer2.setVisibility(View.VISIBLE);
                }
            } else {
                if (!TextUtils.isEmpty(hobbyArray[0])) {
                    hobbyTextView1.setText(hobbyArray[0]);
                    hobbyContainer1.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(hobbyArray[1])) {
                    hobbyTextView2.setText(hobbyArray[1]);
                    hobbyContainer2.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(hobbyArray[2])) {
                    hobbyTextView3.setText(hobbyArray[2]);
                    hobbyContainer3.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 获取用户信息
     */
    private class UserDetailHandler extends AsyncHttpResponseHandler {


        @Override
        public void onSuccess(String reqUrl, int statusCode, Header[] headers, byte[] responseBody) {
            // A null body, a failed status or empty data all return without touching the screen,
            // so the hobby slots keep their current state.
            if (responseBody == null) {
                return;
            }
            BaseObj resp = CommonFastjsonUtil.strToBean(new String(responseBody),
                    BaseObj.class);
            if (resp == null || !resp.isOk()) {
                return;
            }
            if (TextUtil.isEmpty(resp.data)) {
                return;
            }
            // The "data" field of the envelope is a JSON string parsed a second time into
            // UserDetail.
            UserDetail userInfo = CommonFastjsonUtil.strToBean(resp.data, UserDetail.class);
            showUserInfo(userInfo);
        }

        /**
         * Failures are ignored, and the page keeps whatever the last successful response showed.
         */
        @Override
        public void onFailure(String reqUrl, int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

        }
    }
}
