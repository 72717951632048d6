/*
 * Renders a voice moment card and drives its download-and-play cycle. getCardContentView shows the
 * clip length and calls initAudioPlayer, which sets the progress bar, play icon and playing
 * animation from the moment's state flags and installs a click handler on the voice container. A
 * click stops playback if the moment is playing, plays a cached file if present, or downloads,
 * saves and then plays the clip if it is still the last one requested. playRecord starts the
 * animation and the audio helper, and on completion resets the views, marks the moment sleeping
 * and refreshes the adapter.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.ui.momentcards;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvefen.http.AsyncHttpClient;
import com.melvefen.http.AsyncHttpResponseHandler;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.AppConstant;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.app.common.util.IOUtil;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.NeighborhoodMoment;
import com.belvitra.hwcommunity.common.AudioHelper;

import java.io.File;

import org.apache.http.Header;

/**
 * 订阅语音处理
 */
public class NormalVoiceCard extends NormalBaseCard{
	private AudioHelper audioHelper=null;
    /**
     * Static, so it is shared by every voice card: it holds the file name of the clip clicked
     * last, and download callbacks play only when their clip still matches it.
     */
    private static String SOUNDPOOL="";
    
	public NormalVoiceCard(NeighborhoodMoment moment,Context context,BaseAdapter adapter) {
		super(moment,context,adapter);
		// The context must be an Activity, or this cast throws and the card cannot be built.
		audioHelper=AudioHelper.newInstance((Activity)context);
	}

	@Override
	public View getCardContentView(View convertView, ViewGroup parentView) {
		NormalVoiceCardViewsHolder viewsHolder;
		if(convertView==null){
			convertView=getLayoutInflater().inflate(R.layout.neighborhood_view_voice_card_content, null);
			viewsHolder=new NormalVoiceCardViewsHolder(convertView);
			convertView.setTag(viewsHolder);
		}
		else{
			viewsHolder=(NormalVoiceCardViewsHolder)convertView.getTag();
		}
		viewsHolder.audioTimeTextView.setText(getMoment().getSoundTime());
		final NormalVoiceCardViewsHolder holder=viewsHolder;
		// Called on every bind so the icons match the current moment's flags and the container's
		// listener captures this card's moment and views.
		initAudioPlayer(holder);
		convertView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Clicking the row only re-syncs the icons and reinstalls the container listener;
				// it does not start playback itself.
				NormalVoiceCard.this.initAudioPlayer(holder);
			}
		});
		return convertView;
	}
	
	/**
	 * 语音加载
	 */
	public void onDownloading(NormalVoiceCardViewsHolder viewsHolder){
		
	}
	
	private void initAudioPlayer(NormalVoiceCardViewsHolder viewsHolder){
		try{
			final String audioName=getMoment().getFileName();
			final String url=AppConstant.getFileURL(getMoment().getMongodbKey());
			final View progressBar=viewsHolder.audioProgressBar;
			final View iv_play=viewsHolder.iv_play;
			final View iv_audion_playing=viewsHolder.iv_audion_playing;
			// Flags are checked in order: downloading, then sleeping, then playing; if none is
			// set, the play icon shows, as in the sleeping case.
			if(getMoment().isDownloading()){
				progressBar.setVisibility(View.VISIBLE);
				iv_play.setVisibility(View.GONE);
				iv_audion_playing.setVisibility(View.GONE);
			}else if(getMoment().isSleeping()){
				progressBar.setVisibility(View.GONE);
				iv_play.setVisibility(View.VISIBLE);
			    iv_audion_playing.setVisibility(View.GONE);
			}else if(getMoment().isPlaying()){
				progressBar.setVisibility(View.GONE);
				iv_play.setVisibility(View.GONE);
			    iv_audion_playing.setVisibility(View.VISIBLE);
			}else{
				iv_play.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				iv_audion_playing.setVisibility(View.GONE);
			}
			viewsHolder.voice_container.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
		            //首先判断是否缓存文件
					File audiofile=IOUtil.isExists(audioName);
					// Recorded before any branch, so a clip whose download began earlier is not
					// played once this newer click has replaced it.
					SOUNDPOOL=audioName;
		    		if(getMoment().isPlaying()){
		    			audioHelper.stopPlayRecordAudio(true);
		    		}else if(audiofile.exists()){
		    			playRecord(audioName,iv_audion_playing,iv_play,progressBar,NormalVoiceCard.this.getMoment());
		    			
		    		}else{
		    			AsyncHttpClient client = new AsyncHttpClient();
		    			client.get(url, new AsyncHttpResponseHandler(){
		    				@Override
		    				public void onStart() {
		    					// Marking the moment downloading lets a rebind during the transfer
		    					// show the progress bar instead of the play icon.
		    					NormalVoiceCard.this.getMoment().setDownloading(true);
		    					progressBar.setVisibility(View.VISIBLE);
			    	    		iv_play.setVisibility(View.GONE);
			    	    	}
		    				@Override
		    				public void onSuccess(String url,int statusCode,Header[] headers,byte[] binaryData) {
		    					try {
		    						IOUtil.saveToSDCard(audioName,binaryData);
		    					} catch (Exception e) {
		    						CommonToastUtil.showLong("语音缓存失败");
		    						iv_play.setVisibility(View.VISIBLE);
		    						getMoment().setSleeping(true);
		    					}
		    					//检查刚刚下载下来的是不是当前要播的
		    					File audiofile=IOUtil.isExists(audioName);
		    					if(audiofile.exists()){
		    						// Example: click clip A, then clip B before A arrives;
		    						// SOUNDPOOL is now B, so when A's file lands it is saved but
		    						// not played.
		    						if(audioName.equals(SOUNDPOOL)){
		    							//正确播放最后请求的语音
		    							playRecord(audioName,iv_audion_playing,iv_play,progressBar,NormalVoiceCard.this.getMoment());
		    						}
		    					}else{
		    						CommonToastUtil.showLong("语音缓冲失败");
		    						iv_play.setVisibility(View.VISIBLE);
	    							getMoment().setSleeping(true);
		    					}
		    				}
		    				@Override
		    				public void onFailure(String url,int statusCode,Header[] headers,byte[] binaryData,Throwable throwable) {
		    					// Marking the moment sleeping makes the next bind show the play
		    					// icon, so another click retries the download.
		    					iv_play.setVisibility(View.VISIBLE);
	    						CommonToastUtil.showLong("加载音频出错");
	    						getMoment().setSleeping(true);
		    			    }
		    				@Override
		    				public void onFinish(){
		    					progressBar.setVisibility(View.GONE);
		    					// The refresh makes rows rebind from the moment flags that the
		    					// callbacks above have just changed.
		    					NormalVoiceCard.this.getAdapter().notifyDataSetChanged();
		    				}
		    	    	});
		    		}
				}
			});
		}catch(Exception e){
			// Any exception while reading the moment or the views is caught here and reported with
			// a toast.
			e.printStackTrace();
			CommonToastUtil.showLong("加载音频出错");
		}
	}
	
	/**
	 * 播放录音
	 */
	private void playRecord(final String audioName,final View iv_audion_playing,final View iv_play,final View progressBar,final NeighborhoodMoment moment){
		iv_audion_playing.setVisibility(View.VISIBLE);
		// The playing view's background must be an AnimationDrawable, or this cast throws.
		AnimationDrawable animation = (AnimationDrawable) iv_audion_playing.getBackground();
		animation.start();
		iv_play.setVisibility(View.GONE);
		if(moment!=null){
			// The flag is set before audio starts, so a click during playback takes the stop
			// branch.
			moment.setPlaying(true);
		}
		// The cached file is looked up again by name and passed to the helper.
		this.audioHelper.startPlayRecordAudio(IOUtil.isExists(audioName),false, new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				iv_audion_playing.setVisibility(View.GONE);
				iv_play.setVisibility(View.VISIBLE);
				if(moment!=null){
					moment.setSleeping(true);
				}
				// Repeats the icon reset and also hides the progress bar before the list is
				// refreshed.
				onPlaying(iv_audion_playing,iv_play,progressBar);
				getAdapter().notifyDataSetChanged();
			}
			private void onPlaying(final View iv_audion_playing,final View iv_play,final View progressBar){
    			progressBar.setVisibility(View.GONE);
	    		iv_play.setVisibility(View.VISIBLE);
	    		iv_audion_playing.setVisibility(View.GONE);
			}
		});
	}

	private class NormalVoiceCardViewsHolder {
		View voice_container;
		View audioProgressBar;
		View iv_play;
		View iv_audion_playing;
		TextView audioTimeTextView;
		public NormalVoiceCardViewsHolder(View view) {
			this.voice_container=view.findViewById(R.id.voice_container);
			this.audioProgressBar=view.findViewById(R.id.pg_loadingdata);
			this.iv_play=view.findViewById(R.id.iv_play);
			this.iv_audion_playing=view.findViewById(R.id.iv_audio_playing);
			this.audioTimeTextView=(TextView)view.findViewById(R.id.audio_time);
		}
	}
}
