/*
 * Shows the property-service topics of one tenement in PropertyDetailActivity, fetched page by
 * page, with each topic drawn as text, as a picture with text, or as a playable voice clip. The
 * constructor, loadPage and reload each send a details request through ContentDetailsClient and
 * keep its URL in detailUrl. The shared response handler then calls onSuccess or onFailure, which
 * match that URL, append the topics to allServiceTracks and drive the host activity's loading,
 * header and reload views through ActivityAdapetrAction. Voice rows share one AudioHelper and keep
 * their buffering and playback flags on the Topic itself, so getView can redraw them after
 * notifyDataSetChanged.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.adapter;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melvefen.http.AsyncHttpClient;
import com.melvefen.http.AsyncHttpResponseHandler;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.AppConstant;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonTimeUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.constants.ResponseConstants;
import com.belvitra.hwcommunity.app.common.util.IOUtil;
import com.belvitra.hwcommunity.common.utils.LogUtil;
import com.belvitra.hwcommunity.app.module.neighborcircle.ui.ContentDetailsActivity;
import com.belvitra.hwcommunity.app.module.servicecircle.PropertyDetailActivity;
import com.belvitra.hwcommunity.app.reqclient.ContentDetailsClient;
import com.belvitra.hwcommunity.app.reqdatamode.PropertyDetailsObj;
import com.belvitra.hwcommunity.app.reqdatamode.PropertyDetailsObj.PropertyDetailsBean;
import com.belvitra.hwcommunity.app.reqdatamode.PropertyDetailsObj.Topic;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.AudioHelper;
import com.belvitra.hwcommunity.common.apibase.BaseTextResponserHandle;
import com.belvitra.hwcommunity.common.apibase.ITextResponseListener;
import com.belvitra.hwcommunity.common.imageloader.ILoader;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class PropertDetailsAdapter extends BaseAdapter implements ITextResponseListener {

    /**
     * Topics shown by the list, in arrival order; each page is appended, and the list is cleared
     * only when a first-page reply arrives with topics.
     */
    ArrayList<Topic> allServiceTracks = new ArrayList<PropertyDetailsObj.Topic>();
    private LayoutInflater factory;
    private PropertyDetailActivity mActivity;
    /**
     * Host callbacks; onSuccess does nothing with a reply while this is null, so setAdapterAction
     * has to be called before the reply to the constructor's request is handled.
     */
    private ActivityAdapetrAction aAdapterAction;
    private AudioHelper audioHelper = null;
    /**
     * URL of the latest details request; onSuccess drops any reply whose URL differs, so once a
     * newer request with a different URL is sent, the reply to the earlier one is ignored.
     */
    private String detailUrl;
    /**
     * File name of the voice clip tapped last; a finished download plays only if its clip is still
     * this one, so a slow download does not start over a later choice.
     */
    String SOUNDPOOL = "";
    /**
     * Zero-based page of the latest request; only page 0 builds the header, clears the list before
     * appending, and shows the reload view when the request fails.
     */
    int pageIndex = 0;
    private String tenementId;
    private BaseTextResponserHandle btrh = new BaseTextResponserHandle(this);

    /**
     * Shows the loading view and requests page "0" for the given tenement at once, using the
     * current user's key and id from UserCache.
     */
    public PropertDetailsAdapter(PropertyDetailActivity mContext, String tenementId) {
        super();
        factory = LayoutInflater.from(mContext);
        mActivity = mContext;
        this.tenementId=tenementId;
        mActivity.showLoadingView();
        audioHelper = AudioHelper.newInstance(mActivity);
        detailUrl = ContentDetailsClient.getPropertyDetails(AppConstant.PROPERTYDETAIL, mContext, btrh, UserCache.getUser().getKey(),
                tenementId, UserCache.getUser().getUserid(),"0");
    }

    public void loadPage(){
        // Derives the next page from the number of topics already loaded; for example, with a page
        // size of 10, 20 loaded topics give page index 2, the third page counting from zero.
        pageIndex = (int)Math.ceil(getCount() / ResponseConstants.COMMON_LIST_PAGE_SIZE);//获取页码
        detailUrl = ContentDetailsClient.getPropertyDetails(AppConstant.PROPERTYDETAIL, mActivity, btrh, UserCache.getUser().getKey(),
                tenementId, UserCache.getUser().getUserid(),pageIndex+"");

    }

    @Override
    public int getCount() {
        return allServiceTracks.size();
    }

    @Override
    public Topic getItem(int position) {
        return allServiceTracks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the Topic's hash code rather than its position.
        return getItem(position).hashCode();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates a row only when there is no recycled view; the ViewHolder stored as the tag
        // lets a recycled row skip the findViewById lookups.
        if (convertView == null) {
            convertView = factory.inflate(R.layout.item_property_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Topic tr = allServiceTracks.get(position);
        String typeString = tr.getReleaseType();
        // The release type chooses the layout: "0", "24" and "21" show text only, "1" and "23"
        // show a loaded picture with text, and "2" and "25" show the audio button with its
        // duration in place of the text.
        if("0".equalsIgnoreCase(typeString)||"24".equalsIgnoreCase(typeString)||"21".equalsIgnoreCase(typeString)){
            holder.btn_audio.setVisibility(View.GONE);
            holder.statusContentView.setVisibility(View.VISIBLE);
            holder.img_picture.setVisibility(View.GONE);
            holder.statusContentView.setText(CommonCheckUtil.trim(tr.getContent()));
        }else if("1".equalsIgnoreCase(typeString)||"23".equalsIgnoreCase(typeString)){
            holder.btn_audio.setVisibility(View.GONE);
            holder.statusContentView.setVisibility(View.VISIBLE);
            holder.img_picture.setVisibility(View.VISIBLE);
            ImageDisplayer displayer = ImageDisplayer.newInstance();
            String url = AppConstant.getFileURL(tr.getUrl());
            displayer.load(mActivity, holder.img_picture, url, ILoader.LOADER_TYPE.LIST_ROUND, ILoader.DRWABLE.SMALL_LOADING_ROUND);
            holder.statusContentView.setText(CommonCheckUtil.trim(tr.getContent()));
        }else if("2".equalsIgnoreCase(typeString)||"25".equalsIgnoreCase(typeString)){
            holder.btn_audio.setVisibility(View.VISIBLE);
            holder.statusContentView.setVisibility(View.GONE);
            holder.img_picture.setVisibility(View.GONE);
            holder.tv_time.setText(tr.getSoundTime());
            try {
                final String audioName = tr.getFileName();
                final String url = AppConstant.getFileURL(tr.getUrl());
                final View progressBar = holder.progressBar;
                final View iv_play = holder.iv_play;
                final View iv_audion_playing = holder.iv_audion_playing;
                // Buffering is checked before sleeping and playing, so a topic flagged as
                // downloading shows the progress bar whatever its other flags are.
                if (tr.isDownloading()) {// 缓冲中
                    progressBar.setVisibility(View.VISIBLE);
                    iv_play.setVisibility(View.GONE);
                    iv_audion_playing.setVisibility(View.GONE);
                } else if (tr.isSleeping()) {// 休眠中
                    progressBar.setVisibility(View.GONE);
                    iv_play.setVisibility(View.VISIBLE);
                    iv_audion_playing.setVisibility(View.GONE);
                } else if (tr.isPlaying()) {// 播放中
                    progressBar.setVisibility(View.GONE);
                    iv_play.setVisibility(View.GONE);
                    iv_audion_playing.setVisibility(View.VISIBLE);
                } else {
                    progressBar.setVisibility(View.GONE);
                    iv_play.setVisibility(View.VISIBLE);
                    iv_audion_playing.setVisibility(View.GONE);
                }

                holder.btn_audio.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        // Looks up the local copy by file name; exists() on the returned File
                        // decides between playing at once and downloading.
                        File audiofile = IOUtil.isExists(audioName);
                        SOUNDPOOL = audioName;
                        // 播放
                        if (tr.isPlaying()) {
                            audioHelper.stopPlayRecordAudio(true);
                            tr.setPlaying(false);
                            notifyDataSetChanged();
                        } else {
                            if (audiofile.exists()) {
                                playRecord(audioName, iv_audion_playing, iv_play, tr);
                            } else {// 下载声音
                                // The clip is not cached, so it is fetched from the file URL and
                                // saved under its file name, then played if it is still the last
                                // one tapped.
                                AsyncHttpClient client = new AsyncHttpClient();
                                client.get(url, new AsyncHttpResponseHandler() {
                                    @Override
                                    public void onStart() {
                                        // 开始缓冲 设置标识
                                        tr.setDownloading(true);
                                        progressBar.setVisibility(View.VISIBLE);
                                        iv_play.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onSuccess(String reqUrl, int statusCode, Header[] headers, byte[] responseBody) {
                                        // If saving throws, the play icon comes back and the topic
                                        // is marked sleeping; the existence check below still
                                        // decides whether the clip plays.
                                        try {
                                            IOUtil.saveToSDCard(audioName, responseBody);
                                        } catch (Exception e) {
                                            CommonToastUtil.showLong("语音缓存失败");
                                            iv_play.setVisibility(View.VISIBLE);
                                            tr.setSleeping(true);
                                        }
                                        // A missing file after saving brings back the play icon
                                        // and marks the topic sleeping, so the next tap finds no
                                        // cached file and downloads again.
                                        if (IOUtil.isExists(audioName).exists()) {
                                            if (audioName.equals(SOUNDPOOL))
                                                playRecord(audioName, iv_audion_playing, iv_play, tr);// 播放
                                        } else {
                                            CommonToastUtil.showLong("语音缓冲失败");
                                            iv_play.setVisibility(View.VISIBLE);
                                            tr.setSleeping(true);// 休眠
                                        }
                                    }

                                    @Override
                                    public void onFailure(String reqUrl, int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                        iv_play.setVisibility(View.VISIBLE);
                                        CommonToastUtil.showLong("加载音频出错");
                                        tr.setSleeping(true);// 休眠
                                    }

                                    // Clears the buffering flag, so getView stops showing the
                                    // progress bar for this topic.
                                    public void onFinish() {
                                        tr.setDownloading(false);
                                        progressBar.setVisibility(View.GONE);// 停止缓冲
                                    }
                                });
                            }
                        }
                    }
                });
            } catch (Exception e) {
                // Any exception while wiring the audio row is reported with a toast instead of
                // stopping the rest of the row from being filled.
                e.printStackTrace();
                CommonToastUtil.showLong("加载音频出错");
            }
        }
        // Time, content and reply are filled for every release type; audio rows get the content
        // text too, but it stays hidden.
        holder.statusTimeView.setText(CommonTimeUtil.getLastModifiedFomat(tr.getCreateTime(), "yyyy-MM-dd HH:mm"));
        holder.statusContentView.setText(CommonCheckUtil.trim(tr.getContent()));
        // An empty reply hides the reply line, so a recycled row does not keep an earlier topic's
        // reply.
        if (CommonCheckUtil.isEmpty(tr.getReplyContent())) {
            holder.tv_reply.setVisibility(View.GONE);
        } else {
            holder.tv_reply.setVisibility(View.VISIBLE);
            holder.tv_reply.setText(CommonCheckUtil.trim(tr.getReplyContent()));
        }

        // Tapping anywhere on the row opens ContentDetailsActivity for this topic, passing its
        // topic id as "cardId".
        convertView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mActivity, ContentDetailsActivity.class);
                i.putExtra("cardId", tr.getTopicId());
                mActivity.startActivity(i);
            }
        });

        return convertView;
    }

    /**
     * Caches the row's child views, which are looked up once when the row is inflated.
     */
    static class ViewHolder {
        TextView statusTimeView;
        TextView statusContentView;
        ImageView img_picture;
        View btn_audio;
        View progressBar;
        View iv_play;
        View iv_audion_playing;
        TextView tv_time;
        TextView tv_reply;

        ViewHolder(View baseView) {
            statusTimeView = (TextView) baseView.findViewById(R.id.status_time_tv);
            statusContentView = (TextView) baseView.findViewById(R.id.status_content_tv);
            btn_audio = baseView.findViewById(R.id.btn_audio);
            progressBar = baseView.findViewById(R.id.pg_loadingdata);
            img_picture = (ImageView) baseView.findViewById(R.id.img_picture);
            iv_play = baseView.findViewById(R.id.iv_play);
            iv_audion_playing = baseView.findViewById(R.id.iv_audio_playing);
            tv_time = (TextView) baseView.findViewById(R.id.tv_time);
            tv_reply = (TextView) baseView.findViewById(R.id.tv_reply);
        }
    }

    /**
     * 播放音频
     */
    private void playRecord(String audioName, final View iv_audion_playing, final View iv_play, final Topic tr) {
        // Switches the row to its animated playing icon, marks the topic as playing and plays the
        // cached file through the shared AudioHelper; the playing icon's background must be an
        // AnimationDrawable, or the cast below throws.
        iv_audion_playing.setVisibility(View.VISIBLE);
        // 播放动画
        AnimationDrawable animation_audio_playing = (AnimationDrawable) iv_audion_playing.getBackground();
        animation_audio_playing.start();
        iv_play.setVisibility(View.GONE);
        if (tr != null)
            tr.setPlaying(true);
        // When playback completes, the topic goes from playing to sleeping and the list is
        // redrawn, which brings back the row's play icon.
        audioHelper.startPlayRecordAudio(IOUtil.isExists(audioName), false, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                iv_audion_playing.setVisibility(View.GONE);
                iv_play.setVisibility(View.VISIBLE);
                if (tr != null) {
                    tr.setPlaying(false);
                    tr.setSleeping(true);
                }
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Callbacks into the host activity: loadingCompleted after each matching reply, initHeaderView
     * on the first page with a flag saying whether it had no topics, and allLoadingComplete once a
     * page comes back short or empty, so paging can stop.
     */
    public interface ActivityAdapetrAction {
        void loadingCompleted();

        void initHeaderView(PropertyDetailsBean bean, boolean isNoData);

        void resetAllLoadingComplete();

        void allLoadingComplete();
    }

    public void setAdapterAction(ActivityAdapetrAction adapterAction) {
        aAdapterAction = adapterAction;
    }

    @Override
    public void onSuccess(String apiUrl, int statusCode, String responseString) {
        // Replies for any other URL are dropped before anything is logged or parsed.
        if (apiUrl.equals(detailUrl)) {
            LogUtil.d2c(responseString);
        } else {
            return;
        }
        if (aAdapterAction != null) {
            aAdapterAction.loadingCompleted();
            // When CommonCheckUtil.isResStrError flags the reply, nothing happens beyond
            // loadingCompleted.
            if (!CommonCheckUtil.isResStrError(responseString)) {
                if (apiUrl.equals(detailUrl)) {
                    PropertyDetailsObj storeDetailObj = JSON.parseObject(responseString, PropertyDetailsObj.class);
                    if(storeDetailObj!=null){
                        if(storeDetailObj.isOk()){
                            PropertyDetailsBean propertyDetailsBean = storeDetailObj.getData();
                            if (propertyDetailsBean != null) {
                                // A non-empty first page builds the header and clears earlier
                                // topics before appending, so a reload replaces the list; a page
                                // shorter than COMMON_LIST_PAGE_SIZE marks the end, for example 7
                                // topics with a page size of 10.
                                if(!propertyDetailsBean.getTenementTopicDtoList().isEmpty()){
                                    if(pageIndex == 0){//获取内容头部
                                        aAdapterAction.initHeaderView(propertyDetailsBean, false);
                                        allServiceTracks.clear();
                                    }
                                    List<Topic>track = propertyDetailsBean.getTenementTopicDtoList();
                                    if (track.size() < ResponseConstants.COMMON_LIST_PAGE_SIZE)
                                        aAdapterAction.allLoadingComplete();
                                    allServiceTracks.addAll(track);
                                    notifyDataSetChanged();
                                }else{
                                    // An empty page ends paging; on the first page the header is
                                    // built with isNoData set to true.
                                    if(pageIndex == 0)
                                        aAdapterAction.initHeaderView(propertyDetailsBean, true);
                                    aAdapterAction.allLoadingComplete();
                                }
                                mActivity.showNormalView();
                                return;
                            }
                        }
                        // Reached when the reply is not ok or has no data: the server's detail
                        // message is shown, and only a first-page failure shows the reload view,
                        // since later pages keep the list already on screen.
                        CommonToastUtil.showError(storeDetailObj.getDetail());
                        if (pageIndex == 0) {
                            String msg = "网络不给力";
                            mActivity.showReloadView(msg);
                        }
                    }else{
                        CommonToastUtil.showError(null);
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(String apiUrl, int statusCode, String responseString) {
        // A failed request ends the loading state and shows a toast; only on the first page is the
        // reload view shown, and later pages keep what is on screen.
        aAdapterAction.loadingCompleted();
        CommonToastUtil.showError();
        if (pageIndex == 0) {
            String msg = "网络不给力";
            mActivity.showReloadView(msg);
        }
    }
    /**
     * Starts over from page 0; the list itself is cleared only when that reply arrives with
     * topics.
     */
    public void reload(){
        mActivity.showLoadingView();
        pageIndex = 0;
        detailUrl = ContentDetailsClient.getPropertyDetails(AppConstant.PROPERTYDETAIL, mActivity, btrh, UserCache.getUser().getKey(),
                tenementId, UserCache.getUser().getUserid(),pageIndex+"");
    }
}
