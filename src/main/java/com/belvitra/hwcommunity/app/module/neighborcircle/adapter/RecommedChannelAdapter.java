/*
 * Lists channels by name, and the type string given at construction decides what a tap on a row
 * does. Each tap logs two analytics events. It then does one of three things: moves the current
 * topic into the tapped channel, opens that channel's theme page, or returns the channel to the
 * caller as the activity result. Every branch ends by finishing the host, so the context must be
 * an Activity.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.callback.ResultCallListener;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.app.module.neighborcircle.SeachAndGreateChannelActivity;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.Channel;
import com.belvitra.hwcommunity.app.module.neighborcircle.ui.ChannelThemeActivity;
import com.belvitra.hwcommunity.app.module.neighborcircle.ui.NeighborMomentActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 频道推荐适配器
 */
public class RecommedChannelAdapter extends BaseAdapter {

    /**
     * 数据列表
     */
    private ArrayList<Channel> dataList;
    /**
     * 上下文
     */
    private Context context;
    /**
     * 加载器
     */
    private LayoutInflater mInflater;
    /**
     * Picks the tap behaviour: "add", "seach", or any other value to return the channel as a
     * result.
     */
    private String type;

    public RecommedChannelAdapter(ArrayList<Channel> dataList, Context context, String type) {
        // The caller's list is kept by reference rather than copied, so changes made to it appear
        // after notifyDataSetChanged.
        this.dataList = dataList;
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.type = type;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Channel getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when items move in the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Channel channelBean = getItem(position);
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_search_result_channel, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // An empty name sets blank text, so a recycled row does not keep the previous channel's
        // name.
        if (!CommonCheckUtil.isEmpty(channelBean.getChannelName()))
            holder.tv_channel.setText(channelBean.getChannelName());
        else
            holder.tv_channel.setText("");
        holder.rl_main.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "click_remenpingdaochuanjian");
                MobclickAgent.onEvent(context, "click_remenpingdao");
                if ("add".equals(type)) {
                    // Moves the topic held by SeachAndGreateChannelActivity into this channel;
                    // only when the helper's callback fires is the moment list flagged for refresh
                    // and this screen closed.
                    NeighborCircleHelper.changeChanelToNeighborCard(context, SeachAndGreateChannelActivity.getTopicId(), channelBean.getChannelId(), new ResultCallListener() {

                        @Override
                        public <T> void onResult(T... arg) {
                            NeighborMomentActivity.NOTICE_REFRESH_FLAG = true;
                            ((Activity) context).finish();
                        }
                    });

                } else if ("seach".equals(type)) {
                    // Opens the channel's theme page with its name and id, then finishes this
                    // screen, so going back skips it.
                    Intent intent = new Intent(context, ChannelThemeActivity.class);
                    intent.putExtra("title", channelBean.getChannelName());
                    intent.putExtra("channelId", channelBean.getChannelId());
                    context.startActivity(intent);
                    ((Activity) context).finish();
                } else {
                    ((Activity) context).setResult(Activity.RESULT_OK, new Intent().putExtra("channelBean", channelBean));
                    ((Activity) context).finish();
                }


            }
        });


        return convertView;
    }

    /**
     * Holds the row's name text and its clickable container, which are looked up once per inflated
     * row.
     */
    private class ViewHolder {
        private TextView tv_channel;
        private View rl_main;

        public ViewHolder(View baseView) {
            tv_channel = (TextView) baseView.findViewById(R.id.tv_channel);
            rl_main = baseView.findViewById(R.id.rl_main);
        }
    }

}
