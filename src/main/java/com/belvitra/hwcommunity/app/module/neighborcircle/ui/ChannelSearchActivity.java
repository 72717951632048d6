/*
 * Runs a search-as-you-type lookup of channels and offers to create one when nothing matches. Each
 * edit passes through MyTextWatcher, which posts the trimmed text to MySearchHandler; non-empty
 * text is posted after a 500 ms delay that any later edit cancels, and empty text is posted at
 * once. MySearchHandler stores the text in currentKeywords and either starts a search or clears
 * the list. SearchResultResponseHanlder ignores responses for keywords that are no longer current.
 * When a search finds nothing, the empty layout shows a create button that creates a channel named
 * after currentKeywords, opens ChannelThemeActivity for it and closes this screen.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.melvefen.http.AsyncHttpResponseHandler;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonFastjsonUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.utils.ListUtils;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.ChannelSearch;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.ChannelSearchList;
import com.belvitra.hwcommunity.app.module.neighborcircle.http.NeighborhoodClient;
import com.belvitra.hwcommunity.app.module.neighborcircle.ui.adapter.ChannelSearchResultAdapter;
import com.belvitra.hwcommunity.app.reqclient.ChannelClient;
import com.belvitra.hwcommunity.app.reqdatamode.BaseObj;
import com.belvitra.hwcommunity.app.reqdatamode.GreateChannelObj;
import com.belvitra.hwcommunity.common.widget.DialogManager;
import com.tuiguangyuan.sdk.util.TextUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 描述：搜索频道
 */
public class ChannelSearchActivity extends BaseActionBarActivity {
    /**
     * Loading dialog for a create-channel request; both callbacks of CreateChannelResposeHandler
     * dismiss it if it is still showing.
     */
    private Dialog dialog;

    /**
     * ADD_TOPIC is passed to the adapter only when the launching intent's action is "add";
     * otherwise the adapter keeps its own default mode.
     */
    public static int ADD_TOPIC = 1;//从话题添加活动来的
    public static int FIND_CHANNEL = 2;

    /**
     * Static, so it outlives this activity and other classes read it through getTopicId();
     * onCreate assigns it only in the "add" branch, so a launch without that action leaves the
     * previous value in place.
     */
    private static String topicId;//从话题添加活动的话题ID

    public static String getTopicId() {
        return topicId;
    }

    private EditText searchEditText;
    private ListView listView;
    private ChannelSearchResultAdapter adapter;
    private TextView emptyChannelLayout;
    /**
     * Built during field initialization, so it binds to the looper of the thread that constructs
     * the activity, which is the main thread; its messages therefore run where the view updates
     * they make are allowed.
     */
    private MySearchHandler searchHandler = new MySearchHandler();
    private View in_empty_channel;
    private View clearSearchView;
    /**
     * The keyword being searched; MySearchHandler writes it on every posted message and a
     * successful create resets it; it names the new channel on create, drives reload, and filters
     * out stale search responses.
     */
    private String currentKeywords = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.neighborhood_act_channel_search);
        super.iniView();
        getSupportActionBar().hide();
        searchEditText = (EditText) findViewById(R.id.search_edittext);
        clearSearchView = findViewById(R.id.clear_search);
        listView = (ListView) findViewById(R.id.search_list);
        in_empty_channel = findViewById(R.id.in_empty_channel);
        // The create button sits inside the empty-result layout, so it only becomes reachable
        // after a search returns no channels.
        createChannelBtn = (Button) in_empty_channel
                .findViewById(R.id.create_area_text);
        createChannelBtn.setOnClickListener(this);
        emptyChannelLayout = (TextView) in_empty_channel
                .findViewById(R.id.search_emptytxtview);
        searchEditText.addTextChangedListener(new MyTextWatcher());
        clearSearchView.setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        // Starts with an empty list; search results are pushed in later through refresh().
        adapter = new ChannelSearchResultAdapter(new ArrayList<ChannelSearch>(), this);
        if ("add".equals(getIntent().getAction())) {
            topicId = getIntent().getStringExtra("topicId");
            adapter.setActionType(ADD_TOPIC);
        }
        listView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private Button createChannelBtn;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        final int id = v.getId();
        switch (id) {
            case R.id.create_area_text:
                // The name sent is currentKeywords, not the field's text, so anything typed since
                // the last debounced search is not part of the new channel's name.
                MobclickAgent.onEvent(this,"click_chuangjianpingdaochuangjian");
                dialog = DialogManager.showLoadingDialog(this, false);
                ChannelClient.greateChannel(this, new CreateChannelResposeHandler(), currentKeywords);
                break;
            case R.id.clear_search:
                // Setting empty text fires afterTextChanged with length 0, which clears the result
                // list immediately instead of after the delay.
                searchEditText.setText("");
                break;
        }
    }

    /**
     * Handles the create-channel response: on success it opens the new channel's page and finishes
     * this activity, otherwise it shows an error toast.
     */
    public class CreateChannelResposeHandler extends AsyncHttpResponseHandler {
        @Override
        public void onSuccess(String reqUrl, int statusCode, Header[] headers,
                              byte[] responseBody) {
            // Dismissed before parsing so the dialog closes whatever the response body holds.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            GreateChannelObj greateChannelObj = JSONObject.parseObject(new String(responseBody), GreateChannelObj.class);
            if (greateChannelObj != null) {
                if (greateChannelObj.isOk()) {
                    GreateChannelObj.GreateChannelBean greateChannelBean = greateChannelObj.getGreateChannelData();
                    CommonToastUtil.showError("创建话题成功");

                    currentKeywords = "";
                    // Raises the static refresh flag on NeighborhoodMainFragment before leaving,
                    // then passes the new channel's id and name to ChannelThemeActivity and
                    // finishes this search screen.
                    NeighborhoodMainFragment.NeighborhoodMainFragmentRefresh = true;
                    Intent intent = new Intent(ChannelSearchActivity.this, ChannelThemeActivity.class);
                    intent.putExtra("channelId", greateChannelBean.getChannelId());
                    intent.putExtra("title", greateChannelBean.getChannelName());
                    startActivity(intent);
                    finish();
                } else {
                    CommonToastUtil.showError(greateChannelObj.getDetail());
                }
            } else {
                CommonToastUtil.showError(null);
            }

        }

        @Override
        public void onFailure(String reqUrl, int statusCode, Header[] headers,
                              byte[] responseBody, Throwable error) {
            // A failed request only closes the dialog; no message is shown.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

        }

    }

    private class MyTextWatcher implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {
        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1,
                                      int arg2, int arg3) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Debounce: every keystroke removes the pending message and posts a new one 500 ms
            // later, so typing "a", "ab", "abc" quickly leads to a single search for "abc" half a
            // second after the last key.
            if (s.toString().length() > 0) {
                clearSearchView.setVisibility(View.VISIBLE);
                searchHandler.removeCallbacksAndMessages(null);
                Message message = searchHandler.obtainMessage();
                message.obj = CommonCheckUtil.trim(s.toString());
                searchHandler.sendMessageDelayed(message, 500);
            } else {
                // Empty text skips the delay and is sent at once, and the pending search is
                // dropped first so an older keyword cannot be searched after the field was
                // cleared.
                clearSearchView.setVisibility(View.INVISIBLE);
                searchHandler.removeCallbacksAndMessages(null);
                Message message = searchHandler.obtainMessage();
                message.obj = CommonCheckUtil.trim(s.toString());
                searchHandler.sendMessage(message);
            }
        }

    }

    private class MySearchHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // The String in msg.obj is the same object later handed to
            // SearchResultResponseHanlder, which is what lets its identity check match.
            currentKeywords = (String) msg.obj;
            if (!TextUtil.isEmpty(currentKeywords)) {
                search(currentKeywords);
            } else {
                // Empty keywords make no request; the list is reset to empty and shown, and the
                // empty-channel layout is hidden.
                adapter.refresh(new ArrayList<ChannelSearch>());
                listView.setVisibility(View.VISIBLE);
                in_empty_channel.setVisibility(View.GONE);
                showNormalView();
            }
        }
    }

    /**
     * Each request gets its own handler tagged with the keyword object it was made for.
     */
    private void search(String keywords) {
        NeighborhoodClient.searchChannels(keywords, Integer.MAX_VALUE,
                new SearchResultResponseHanlder(keywords));
    }

    private class SearchResultResponseHanlder extends AsyncHttpResponseHandler {
        private String keywords;

        public SearchResultResponseHanlder(String keywords) {
            this.keywords = keywords;
        }

        @Override
        public void onSuccess(String reqUrl, int statusCode, Header[] headers,
                              byte[] responseBody) {
            // Identity comparison: if "ab" is searched and the user then types "abc",
            // currentKeywords holds the new object when the "ab" response arrives, so that
            // response is dropped. reload passes currentKeywords itself, so its response still
            // matches.
            if (currentKeywords == keywords) {
                if (responseBody != null) {
                    BaseObj resp = CommonFastjsonUtil.strToBean(
                            new String(responseBody), BaseObj.class);
                    // A missing or failed envelope, or one with an empty data field, shows the
                    // reload view; a data field that fails to parse shows the no-data view
                    // instead.
                    if (resp == null) {
                        showReloadView("请求失败");
                    } else {
                        if (!resp.isOk()) {
                            showReloadView("请求失败");
                        } else {
                            if (!TextUtil.isEmpty(resp.data)) {
                                ChannelSearchList data = CommonFastjsonUtil
                                        .strToBean(resp.data,
                                                ChannelSearchList.class);
                                if (data == null) {
                                    showEmptyViewNoData("请求失败");
                                } else {
                                    List<ChannelSearch> resultChannelSearchs = data
                                            .getContent();
                                    // No matches: the list is hidden and the empty layout names
                                    // the keywords in its not-found message, which also exposes
                                    // the create button.
                                    if (ListUtils.isEmpty(resultChannelSearchs)) {
                                        listView.setVisibility(View.GONE);
                                        in_empty_channel
                                                .setVisibility(View.VISIBLE);
                                        emptyChannelLayout
                                                .setText("未找到“" + keywords + "”话题");
                                    } else {
                                        listView.setVisibility(View.VISIBLE);
                                        in_empty_channel
                                                .setVisibility(View.GONE);
                                        showNormalView();
                                        adapter.refresh(resultChannelSearchs);
                                    }
                                }
                            } else {
                                showReloadView("请求失败");
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onFailure(String reqUrl, int statusCode, Header[] headers,
                              byte[] responseBody, Throwable error) {
            // A failure is shown only if its keywords are still the current ones, so stale
            // failures do not overwrite newer results.
            if (currentKeywords == keywords) {
                showEmptyViewNoData("请求失败");
            }

        }
    }

    /**
     * Repeats the search for currentKeywords after the base class handles reload.
     */
    @Override
    public void reload() {
        super.reload();
        search(currentKeywords);
    }
}
