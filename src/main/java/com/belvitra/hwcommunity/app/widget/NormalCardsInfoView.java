/*
 * Renders one content block of a card, in one of five layouts picked at construction: text, image
 * with text, audio, text with review, or notice with title. The setters write into whichever views
 * that layout inflated and skip calls whose target view is absent. In the audio layout, a tap
 * checks whether the clip is already cached on disk. If it is, the tap toggles play, pause and
 * resume through AudioHelper; if not, it shows a loading child, starts a download, and plays from
 * toEnd when the download finishes. The isNewPlay flag records whether the next play must start
 * the file fresh or resume after a pause.
 */
package com.belvitra.hwcommunity.app.widget;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.AppConstant;
import com.belvitra.hwcommunity.common.utils.ApplicationUtils;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.app.common.util.IOUtil;
import com.belvitra.hwcommunity.app.module.neighborcircle.adapter.DownloadAudioCommon;
import com.belvitra.hwcommunity.app.module.neighborcircle.adapter.NeighborCircleHelper;
import com.belvitra.hwcommunity.common.AudioHelper;
import com.belvitra.hwcommunity.common.imageloader.ILoader;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;

public class NormalCardsInfoView extends RelativeLayout implements View.OnClickListener, DownloadAudioCommon.IDownloadListener{

	/**
	 * These are the values the layout-type constructor understands. Any other value matches no
	 * case and inflates nothing, leaving every child view null.
	 */
	public static final int TYPE_TEXT = 0;
	public static final int TYPE_IMG = 1;
	public static final int TYPE_AUDIO = 2;
	public static final int TYPE_TXT_REVIEW = 3;
	public static final int TYPE_NOTICE = 4;

	private static final String TAG = "NormalCardsInfoView";
	private Context mContext;
	private TextView contextView;
	private ImageView picView;
	private View audioImgBtn;
	private ViewSwitcher playViewSwitcher;
	private ViewSwitcher playViewStatusSwitcher;
	private ImageButton playAnimView;
	private AudioHelper audioHelper;
	private TextView reviewtextView;
	private TextView titletextView;
	int layoutType = TYPE_TEXT;
	String audioUrl = null;
	private  boolean isNewPlay = true;

	public NormalCardsInfoView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
	}

	public NormalCardsInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}

	/**
	 * Only this constructor inflates a layout. The audio and image cases cast the context to
	 * Activity, so those types need an Activity context.
	 */
	public NormalCardsInfoView(Context context, int layoutType) {
		super(context);
		this.mContext = context;
		this.layoutType = layoutType;
		initView(layoutType);
	}

	private void initView(int layoutType){
		switch (layoutType) {
		case TYPE_TEXT:
			LayoutInflater.from(mContext).inflate(R.layout.item_content_details_text_nm, this);
			contextView = (TextView)findViewById(R.id.ctext_view);
			break;
		case TYPE_AUDIO:
			// AudioHelper exists only in the audio layout, and playAudio dereferences it. It is
			// reached only through clicks on the two audio buttons, which are registered only
			// here.
			audioHelper  = new AudioHelper((Activity) mContext);
			LayoutInflater.from(mContext).inflate(R.layout.item_content_details_audio_nm, this);
			playViewSwitcher  = (ViewSwitcher) findViewById(R.id.play_switcher);
			playViewStatusSwitcher  = (ViewSwitcher) findViewById(R.id.play_status_switcher);
			audioImgBtn = findViewById(R.id.play_audio_view);
			playAnimView = (ImageButton) findViewById(R.id.play_audio_anim_ibtn);
			audioImgBtn.setOnClickListener(NormalCardsInfoView.this);
			playAnimView.setOnClickListener(NormalCardsInfoView.this);
			break;
		case TYPE_IMG:
			LayoutInflater.from(mContext).inflate(R.layout.item_content_details_pic_normal, this);
			contextView = (TextView)findViewById(R.id.ctext_view);
			picView = (ImageView)findViewById(R.id.pic_view);
			// The image height comes from ApplicationUtils for this activity. The width fills the
			// parent, so every picture gets the same fixed box.
			int imageHight = ApplicationUtils.getHttpImageHight((Activity) getContext());
			picView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imageHight));
			break;
		case TYPE_TXT_REVIEW:
			LayoutInflater.from(mContext).inflate(R.layout.item_content_details_textreview_nm, this);
			contextView = (TextView)findViewById(R.id.ctext_view);
			reviewtextView = (TextView) findViewById(R.id.reviewtext_view);
			break;
		case TYPE_NOTICE:
			LayoutInflater.from(mContext).inflate(R.layout.item_content_details_notice_nm, this);
			contextView = (TextView)findViewById(R.id.ctext_view);
			titletextView = (TextView) findViewById(R.id.title_view);
			break;
		}
	}
	
	public void setTitleTextToView(String titletext){
		if(titletextView!=null){
			titletextView.setText(titletext);
		}
	}
	
	public void setReviewtextToView(String reviewtext){
		if(reviewtextView!=null){
			reviewtextView.setText(reviewtext);
		}
	}
	
	/**
	 * Returns null for layouts other than audio. The cast succeeds only if play_audio_view is a
	 * Button in the audio layout.
	 */
	public Button getAudioImgBtn(){
		return (Button) audioImgBtn;
	}
	
	/**
	 * Stores the full URL resolved from the attachment path. If the result is empty, a tap shows
	 * the "cannot play" toast instead of playing.
	 */
	public void setAudioUrl(String audioAttUrl){
		this.audioUrl = AppConstant.getFileURL(audioAttUrl);
	}

	public void setImgeToView(String attURL){
		if(picView!=null){
			 ImageDisplayer imageDisplayer= ImageDisplayer.newInstance();
			String fileUrlString =AppConstant.getFileURL(attURL);
			imageDisplayer.load(mContext, picView, fileUrlString, ILoader.LOADER_TYPE.LIST_ROUND, ILoader.DRWABLE.SMALL_LOADING_ROUND);
		}
	}
	
	public void setContexTextToView(String textString){
		if(contextView!=null){
			contextView.setText(textString);
		}
	}
	
	public ImageView getPicView() {
		return picView;
	}
	
	public TextView getContextView() {
		return contextView;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.play_audio_view:
		case R.id.play_audio_anim_ibtn:
			if(!TextUtils.isEmpty(audioUrl)){
				String audionameString = DownloadAudioCommon.getFileNameFromUrl(audioUrl);
				// The file name derived from the URL works as the local cache key. Its presence
				// decides between playing right away and downloading first.
				if(IOUtil.isExists(audionameString).exists()){
					playAudio(audioUrl);
				}else{
					// Child 1 of playViewSwitcher stays visible while downloading. toEnd switches
					// it back to child 0 whether the download succeeded or failed.
					playViewSwitcher.setDisplayedChild(1);
					DownloadAudioCommon.getInstance().downloadAudio(audioUrl, this);
				}
			}else{
				CommonToastUtil.show("无法播放");
			}
			break;
		}
	}
	
	/**
	 * The argument is used only to locate the cached file. The emptiness check reads the audioUrl
	 * field instead.
	 */
	private void playAudio(String audioUrlStr){
		if(!TextUtils.isEmpty(audioUrl)){
			// Example sequence: the first tap starts the file and sets isNewPlay to false, the
			// second tap pauses, and the third resumes through playAfterPauseAudio. After the clip
			// ends, the completion listener resets isNewPlay, so the next tap restarts from the
			// beginning.
			if(audioHelper.isPlaying){
				//    2.1 如果当前正在播放，停止正在播放
				playViewSwitcher.setDisplayedChild(0);
				playViewStatusSwitcher.setDisplayedChild(0);
				audioHelper.pauseAudio();
			}else{
				//    2.2 如果当前没有正在播放，播放当前音频
				if (isNewPlay){
					playViewStatusSwitcher.setDisplayedChild(1);
					NeighborCircleHelper.startAudioAnim(playAnimView);
					playViewSwitcher.setDisplayedChild(0);
					audioHelper.startPlayRecordAudio(IOUtil.isExists(DownloadAudioCommon.getFileNameFromUrl(audioUrlStr)),false,new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							playViewSwitcher.setDisplayedChild(0);
							playViewStatusSwitcher.setDisplayedChild(0);
							isNewPlay=true;
						}
					});
					// This is set right after playback starts, so any tap before completion pauses
					// or resumes rather than restarting the file.
					isNewPlay = false;
				}else{
					playViewSwitcher.setDisplayedChild(0);
					playViewStatusSwitcher.setDisplayedChild(1);
					NeighborCircleHelper.startAudioAnim(playAnimView);
					audioHelper.playAfterPauseAudio();
				}
			}
		}
	}

	/**
	 * Does nothing when there is no URL, when the layout is not audio (audioHelper is null), or
	 * when nothing is playing. isNewPlay keeps its value, so a later tap resumes from the paused
	 * point.
	 */
	public void pauseCurrentAudio() {
		if(!TextUtils.isEmpty(audioUrl)){
			if(audioHelper!=null){
				if (audioHelper.isPlaying) {
					audioHelper.pauseAudio();
					playViewSwitcher.setDisplayedChild(0);
					playViewStatusSwitcher.setDisplayedChild(0);
				}
			}
		}
	}
	
	@Override
	public void toEnd(Boolean isok, String tagString) {
		playViewSwitcher.setDisplayedChild(0);
		if(isok){
			playAudio(tagString);
		}else{
			CommonToastUtil.show("音频下载失败");
		}
		
	}

}
