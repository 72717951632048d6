/*
 * Feeds a list view with topic rows and lets a row be deleted through a server request while the
 * row disappears at once. getView binds each ThemeContentObj to a recycled row and picks the
 * image, text or sound block from the item's release type. delCard records the removed item and
 * its index in pendingDelItem and pendingDelPosition, sends the request, then drops the row. The
 * reply reaches onSuccess or onFailure through btrHandle, which either forgets that record or
 * reinserts the item.
 */
package com.belvitra.hwcommunity.app.module.dynamic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.AppConstant;
import com.belvitra.hwcommunity.app.module.dynamic.bean.ThemeObj.ThemeContentObj;
import com.belvitra.hwcommunity.app.module.neighborcircle.http.NeighborhoodClient;
import com.belvitra.hwcommunity.common.apibase.BaseTextResponserHandle;
import com.belvitra.hwcommunity.common.apibase.ITextResponseListener;
import com.belvitra.hwcommunity.common.imageloader.ILoader.DRWABLE;
import com.belvitra.hwcommunity.common.imageloader.ILoader.LOADER_TYPE;
import com.belvitra.hwcommunity.common.imageloader.ILoader.ROUNDANGLE;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;

import java.util.ArrayList;

/**
 * Backs the theme list and also serves as the response listener for the delete request sent from
 * delCard. A failed request puts the removed row back.
 */
public class ThemeAdapter extends BaseAdapter implements ITextResponseListener {
    private Context mContext;
    private LayoutInflater mInflater;
    private ImageDisplayer imageDisplayer;
    /**
     * Wraps this adapter, so replies to requests made with it are delivered to onSuccess and
     * onFailure below.
     */
    private BaseTextResponserHandle btrHandle;

    /**
     * The constructor replaces this empty list with the caller's list itself, so delCard and
     * onFailure change the caller's list too.
     */
    private ArrayList<ThemeContentObj> themeListData = new ArrayList<ThemeContentObj>();
    /**
     * The row taken out by the last delCard, waiting for the server reply; null means there is
     * nothing to put back.
     */
    private ThemeContentObj pendingDelItem;
    /**
     * Index the pending row had before removal, used to reinsert it in place.
     */
    private int pendingDelPosition;

    public ThemeAdapter(Context mContext, ArrayList<ThemeContentObj> themeListData) {
        this.mContext = mContext;
        this.themeListData = themeListData;
        this.mInflater = LayoutInflater.from(mContext);
        this.imageDisplayer = ImageDisplayer.newInstance();
        btrHandle = new BaseTextResponserHandle(this);
    }

    @Override
    public int getCount() {
        return themeListData.size();
    }

    @Override
    public ThemeContentObj getItem(int position) {
        return themeListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The topic id doubles as the row id; delCard reads it back as the id to send to the
        // server.
        return themeListData.get(position).getTopicId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ThemeContentObj item = themeListData.get(position);
        ViewHolder holder = null;
        // Rows are recycled: a new view is inflated and its holder attached only once, and later
        // calls reuse the holder stored in the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_dynamic_theme, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Exactly one branch sets all three blocks, so a recycled row never keeps the previous
        // item's layout; for example type 23 shows text and picture, type 25 shows only the sound
        // block, and type 1 falls to the last branch and shows text without a picture.
        if (item.getReleaseType() == 0 || item.getReleaseType() == 23) {
            holder.ll_iamge_text.setVisibility(View.VISIBLE);
            holder.iv_pic.setVisibility(View.VISIBLE);
            holder.ll_sound.setVisibility(View.GONE);
        } else if (item.getReleaseType() == 2 || item.getReleaseType() == 25) {
            holder.ll_iamge_text.setVisibility(View.GONE);
            holder.ll_sound.setVisibility(View.VISIBLE);
            holder.iv_pic.setVisibility(View.GONE);
        } else {
            holder.ll_iamge_text.setVisibility(View.VISIBLE);
            holder.ll_sound.setVisibility(View.GONE);
            holder.iv_pic.setVisibility(View.GONE);
        }

        holder.tv_nickname.setText(item.getNickName());
        holder.tv_time.setText(item.getCreateTimeStr());
        holder.tv_content.setText(item.getTopicContent());
        // Sound fields are filled for every row, even when hidden, so no stale text remains on
        // reuse; an item with no sound time shows 0" because getSoundTime returns "0".
        holder.tv_who.setText(item.getNickName() + "发表了一段语音");
        holder.tv_duration.setText(item.getSoundTime() + "\"");


        imageDisplayer.load(mContext, holder.iv_head, AppConstant.getFileURL(item.getHeadUrl()), LOADER_TYPE.ROUND, DRWABLE.SMALL_LOADING_ROUND, ROUNDANGLE.ALL_ROUND, R.drawable.myhouse_headicon);
        // The picture is requested even when iv_pic is hidden; getTopicAttUrl yields "" instead of
        // null for a missing attachment.
        imageDisplayer.load(mContext, holder.iv_pic, AppConstant.getFileURL(item.getTopicAttUrl()), LOADER_TYPE.LIST_ROUND, DRWABLE.SMALL_LOADING_ROUND, ROUNDANGLE.TEN, R.drawable.ic_round_loading);
        return convertView;
    }

    @Override
    public void onSuccess(String apiUrl, int statusCode, String responseString) {
        // Clearing the record means a later failure cannot restore a row whose deletion succeeded.
        pendingDelItem = null;
    }

    @Override
    public void onFailure(String apiUrl, int statusCode, String responseString) {
        if (pendingDelItem != null && themeListData != null) {
            // The index is clamped to the current size because the list may have shrunk meanwhile:
            // a row removed at index 5 from a list now holding 3 items goes back at index 3, the
            // end.
            themeListData.add(Math.min(pendingDelPosition, themeListData.size()), pendingDelItem);
            pendingDelItem = null;
            // Redraws the list so the restored row appears.
            notifyDataSetChanged();
        }
    }

    /**
     * A position at or past the end is ignored. The row is removed locally right after the request
     * is sent, without waiting for a reply, and is put back if the request fails.
     */
    public void delCard(int position) {
        // Positions equal to or past the size return without a request.
        if (themeListData == null || themeListData.size() <= position)
            return;
        // Read before removal, since after remove(position) the index points at the next row.
        int topicId = (int) getItemId(position);
        // The pending record is set before the request so a reply, whenever it comes, finds it.
        pendingDelItem = themeListData.get(position);
        pendingDelPosition = position;
        NeighborhoodClient.updateCardTag(mContext, btrHandle, topicId + "");
        themeListData.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Holds the row's child views, looked up once per inflated view.
     */
    class ViewHolder {

        LinearLayout ll_iamge_text;
        LinearLayout ll_sound;
        TextView tv_who;
        TextView tv_duration;
        ImageView iv_head;
        ImageView iv_pic;
        TextView tv_nickname;
        TextView tv_time;
        TextView tv_content;

        public ViewHolder(View v) {
            ll_iamge_text = (LinearLayout) v.findViewById(R.id.ll_iamge_text);
            ll_sound = (LinearLayout) v.findViewById(R.id.ll_sound);
            tv_who = (TextView) v.findViewById(R.id.tv_who);
            tv_duration = (TextView) v.findViewById(R.id.tv_duration);
            iv_head = (ImageView) v.findViewById(R.id.iv_head);
            iv_pic = (ImageView) v.findViewById(R.id.iv_pic);
            tv_nickname = (TextView) v.findViewById(R.id.tv_nickname);
            tv_time = (TextView) v.findViewById(R.id.tv_time);
            tv_content = (TextView) v.findViewById(R.id.tv_content);
        }
    }

}
