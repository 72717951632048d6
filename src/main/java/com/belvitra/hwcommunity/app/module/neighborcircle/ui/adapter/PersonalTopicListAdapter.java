/*
 * Binds a list of ChannelThemeBean topics to recycled list rows, choosing a text, image or voice
 * layout for each row from the bean's release type. getView fills in the author, channel label,
 * avatar, date, reply count and a fresh praise view, then wires clicks that open the channel,
 * search, homepage or detail screens. The detail screen is started for a result through the host
 * Activity. Voice rows take their icon state from the bean's downloading, sleeping and playing
 * flags, download the audio on first tap, cache it by file name and play it through one shared
 * AudioHelper. SOUNDPOOL holds the last tapped audio name, so only that download starts playing
 * when it completes.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvefen.http.AsyncHttpClient;
import com.melvefen.http.AsyncHttpResponseHandler;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.AppConstant;
import com.belvitra.hwcommunity.common.adapter.BelvitraBaseAdapter;
import com.belvitra.hwcommunity.common.utils.CommonDeviceUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.app.common.util.IOUtil;
import com.belvitra.hwcommunity.app.module.neighborcircle.PraiseView;
import com.belvitra.hwcommunity.app.module.neighborcircle.PublishHelp;
import com.belvitra.hwcommunity.app.module.neighborcircle.SeachAndGreateChannelActivity;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.ChannelThemeBean;
import com.belvitra.hwcommunity.app.module.neighborcircle.common.RequestCodeConstant;
import com.belvitra.hwcommunity.app.module.neighborcircle.ui.ChannelThemeActivity;
import com.belvitra.hwcommunity.app.module.neighborcircle.ui.ContentDetailsActivity;
import com.belvitra.hwcommunity.app.module.neighborcircle.ui.PersonalHomepageActivity;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.AudioHelper;
import com.belvitra.hwcommunity.common.imageloader.ILoader;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;
import com.tuiguangyuan.sdk.util.TextUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

import org.apache.http.Header;

public class PersonalTopicListAdapter extends BelvitraBaseAdapter<ChannelThemeBean> {
	/**
	 * One params instance shared by every row's image view; it is built once in the constructor,
	 * so all images get the same width-derived height.
	 */
	private LinearLayout.LayoutParams imageLayoutParams;
	private AudioHelper audioHelper = null;
	/**
	 * Name of the audio most recently tapped; download callbacks compare against it to decide
	 * whether a finished download should start playing.
	 */
	String SOUNDPOOL = "";
	private Activity activity;
	private ImageDisplayer displayer;

	public PersonalTopicListAdapter(List<ChannelThemeBean> data,
			final Context context, Activity act) {
		super(data, context);
		this.activity = act;
		displayer = ImageDisplayer.newInstance();
		audioHelper = AudioHelper.newInstance(act);
		initImageLayoutParams();
	}
	private void initImageLayoutParams() {
		// Usable width is the screen minus a 10dp margin on each side. For example, a 1080px
		// screen where dip2px(10) is 30 gives 1020px, and a scale of 0.75 would make the image
		// 765px tall.
		int maxWidth = (CommonDeviceUtil.getScreenWidth() - CommonDeviceUtil.dip2px(10)*2);
		int height = (int) (PublishHelp.IMAGE_SCALE*maxWidth);
		imageLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				height);
		imageLayoutParams.leftMargin = CommonDeviceUtil.dip2px(10);
		imageLayoutParams.rightMargin = CommonDeviceUtil.dip2px(10);
		imageLayoutParams.bottomMargin = CommonDeviceUtil.dip2px(10);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ChannelThemeBean item = getItem(position);
		final ViewHolder holder;
		// Only new rows are inflated and get their view lookups cached; recycled rows reuse the
		// holder stored as the tag, so every field below must be reset on each bind.
		if (convertView == null) {
			convertView = getInflater().inflate(
					R.layout.item_channel_theme_txt, null);
			holder = new ViewHolder(convertView);			
			holder.imageContentView.setLayoutParams(imageLayoutParams);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A user id of "1" always gets a fixed display name; otherwise the nickname is used,
		// falling back to a default name when it is empty.
		if ("1".equals(item.getUserId())) {
			holder.authorTextView.setText("考拉君");
		} else if (!TextUtil.isEmpty(item.getNickName())){
			holder.authorTextView.setText(item.getNickName());
		}else{
			holder.authorTextView.setText("无名的考拉");
		}
		// The channel label has three states: a link to the channel when both name and id exist,
		// an add-topic prompt for the current user's own topics, and otherwise INVISIBLE so it
		// keeps its layout space.
		if (!TextUtil.isEmpty(item.getChannelName())
				&& !TextUtil.isEmpty(item.getChannelId())) {
			holder.channelNameView.setVisibility(View.VISIBLE);
			holder.channelNameView.setText(item.getChannelName());
			holder.channelNameView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(mContext,
							ChannelThemeActivity.class);
					intent.putExtra("title", item.getChannelName());
					intent.putExtra("channelId", item.getChannelId());
					mContext.startActivity(intent);
				}
			});

		} else if (UserCache.getUser().getUserid()
				.equals(item.getUserId())) {
			holder.channelNameView.setVisibility(View.VISIBLE);
			holder.channelNameView.setText("+添加话题");
			holder.channelNameView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(mContext,
							SeachAndGreateChannelActivity.class);
					// The "add" action and the topic id tell the search/create screen which topic
					// to attach a channel to.
					intent.setAction("add");
					intent.putExtra("topicId", item.getTopicId());
					mContext.startActivity(intent);
				}
			});
		} else {
			holder.channelNameView.setVisibility(View.INVISIBLE);
		}

		displayer.load(getContext(), holder.avatarImageView,
				item.getHeadUrl(), ILoader.LOADER_TYPE.LIST_ROUND,
				ILoader.DRWABLE.SMALL_LOADING_ROUND, ILoader.ROUNDANGLE.ALL_ROUND, null,R.drawable.unhide_head_icon);
		holder.avatarImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					Intent intent = new Intent(getContext(), PersonalHomepageActivity.class);
					// user_id is passed only when non-empty; avatar and user_name are always put,
					// even if they are null.
					if (!TextUtil.isEmpty(item.getUserId())) {
						intent.putExtra("user_id", item.getUserId());
					}
					intent.putExtra("avatar", item.getHeadUrl());
					intent.putExtra("user_name", item.getNickName());
					getContext().startActivity(intent);
				
			}
		});

		if (!TextUtil.isEmpty(item.getCreateTimeStr())) {
			holder.dateTextView.setText(item.getCreateTimeStr());
		} else {
			// Explicit clear so a recycled row doesn't show the previous item's date.
			holder.dateTextView.setText("");
		}
		holder.topicTitle.setText(item.getTopicContent());
		holder.commentCountView.setText(item.getReplyCount());
		// Clearing before adding keeps exactly one praise view per recycled row, built for the
		// current item.
		holder.likeContainer.removeAllViews();

		holder.likeContainer.addView(iniPraiseView(item));
		final String clickEvent;
		// Types 24 and 1 and any unlisted value show as text, 0 loads the image from the topic's
		// storage key, and 2 shows the voice player. The chosen analytics event is captured for
		// the row click; voice rows record none.
		switch (Integer.parseInt(item.getReleaseType())) {
		case 24:
		case 1: {// 文字
			clickEvent = "click_neirongwenzixiangqing";
			showViewAsTxt(holder);
		}
			break;
		case 0: {// 图文

			clickEvent = "click_neirongzhaopianxiangqing";
			showViewAsImg(holder);
			String imgUrl = AppConstant.getFileURL(item.getTopicMongodbKey());
			displayer.load(getContext(), holder.imageContentView,
					imgUrl, ILoader.LOADER_TYPE.GENERAL, ILoader.DRWABLE.BIG_LOADING_GNERAL, ILoader.ROUNDANGLE.TEN);
		}
			break;
		case 2: {// 语音
			clickEvent = null;
			showViewAsPlaying(holder);
			setupAudioViews(holder,item);

		}
			break;

		default:{
			clickEvent = "click_neirongwenzixiangqing";
			showViewAsTxt(holder);
		}
			break;
		}
		// A row click logs the event if there is one, then opens the detail screen through the
		// host Activity so its result comes back under REQ_DETAILS_CODE with this row's position.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (clickEvent != null) {
					MobclickAgent.onEvent(getContext(), clickEvent);
				}
				Intent intent = new Intent(getContext(),
						ContentDetailsActivity.class);
				intent.putExtra("cardId", item.getTopicId());
				intent.putExtra("isFromChannel", true);
				intent.putExtra("position", position);
				activity.startActivityForResult(intent, RequestCodeConstant.REQ_DETAILS_CODE);
			}
		});
		return convertView;
	}

	/**
	 * Caches the child views of item_channel_theme_txt so findViewById runs once per inflated row.
	 */
	private class ViewHolder {
		ImageView avatarImageView;
		TextView authorTextView;
		TextView dateTextView;
		ImageView imageContentView;
		TextView topicTitle;
		TextView commentCountView;
		View audioPlayView;
		View audioProgressBar;
		// 语音
		View iv_play;
		View iv_audion_playing;
		TextView audioTimeTextView;
		LinearLayout likeContainer;
		TextView channelNameView;
		
		ViewHolder(View baseView){
			avatarImageView = (ImageView) baseView.findViewById(R.id.avatar);
			authorTextView = (TextView) baseView.findViewById(R.id.author_name);
			dateTextView = (TextView) baseView.findViewById(R.id.date);
			imageContentView = (ImageView) baseView.findViewById(R.id.image_content);
			topicTitle = (TextView) baseView.findViewById(R.id.text_content);
			commentCountView = (TextView) baseView.findViewById(R.id.tv_message);
			audioPlayView = baseView.findViewById(R.id.audio_play_container);
			audioProgressBar = baseView.findViewById(R.id.pg_loadingdata);
			iv_play = baseView.findViewById(R.id.iv_play);
			iv_audion_playing = baseView.findViewById(R.id.iv_audio_playing);
			audioTimeTextView = (TextView) baseView.findViewById(R.id.audio_time);
			likeContainer = (LinearLayout) baseView.findViewById(R.id.linearlayout);
			channelNameView = (TextView)baseView.findViewById(R.id.channel_name);
			
		}
	}
	private void showViewAsImg(final ViewHolder holder) {
		holder.audioPlayView.setVisibility(View.GONE);
		holder.topicTitle.setVisibility(View.VISIBLE);
		holder.imageContentView.setVisibility(View.VISIBLE);
		// Resets the minimum height that text mode may have set on a recycled row.
		holder.topicTitle.setMinHeight(0);
	}
	private void showViewAsTxt(final ViewHolder holder) {
		holder.audioPlayView.setVisibility(View.GONE);
		holder.imageContentView.setVisibility(View.GONE);
		holder.topicTitle.setVisibility(View.VISIBLE);
		// Text-only rows get a minimum height from resources, so short posts keep a consistent row
		// size.
		holder.topicTitle.setMinHeight((int)getContext().getResources().getDimension(R.dimen.textview_min_height));
	}
	private void showViewAsPlaying(final ViewHolder holder) {
		holder.audioPlayView.setVisibility(View.VISIBLE);
		holder.imageContentView.setVisibility(View.GONE);
		holder.topicTitle.setVisibility(View.GONE);
	}

	/**
	 * 点赞布局
	 */
	private PraiseView iniPraiseView(ChannelThemeBean infoBean) {
		// Built anew on each bind with the current bean and false as its second argument.
		return new PraiseView(getContext(),false, infoBean);
	}

	/**
	 * Sets the duration text and the play, progress and playing-animation icons from the bean's
	 * flags, then attaches the tap handler that stops, plays or downloads the audio.
	 */
	private void setupAudioViews(final ViewHolder holder,final ChannelThemeBean item) {
		holder.audioTimeTextView.setText(item.getSoundTime());
		try {
			final String audioName=item.getFileName();
			final String url = AppConstant.getFileURL(item.getMongodbKey());
			final View progressBar=holder.audioProgressBar;
			final View iv_play=holder.iv_play;
			final View iv_audion_playing=holder.iv_audion_playing;
			// Flags are checked in priority order: downloading shows the progress bar, sleeping
			// and the fallback show the play icon, and only playing shows the animation icon.
			if (item.isDownloading()) {
				progressBar.setVisibility(View.VISIBLE);
				iv_play.setVisibility(View.GONE);
				iv_audion_playing.setVisibility(View.GONE);
			}else{
				if (item.isSleeping()) {
					progressBar.setVisibility(View.GONE);
					iv_play.setVisibility(View.VISIBLE);
					iv_audion_playing.setVisibility(View.GONE);
				}else{
					if (item.isPlaying()) {
						progressBar.setVisibility(View.GONE);
						iv_play.setVisibility(View.GONE);
						iv_audion_playing.setVisibility(View.VISIBLE);

					}else{
						iv_play.setVisibility(View.VISIBLE);
						progressBar.setVisibility(View.GONE);
						iv_audion_playing.setVisibility(View.GONE);
					}
				}
			}
			
			holder.audioPlayView
			.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The cached file is looked up by the bean's file name. SOUNDPOOL is set
					// before any download, so a later tap on another row supersedes this one.
					File audiofile = IOUtil.isExists(audioName);
					SOUNDPOOL=audioName;
					// A tap on a playing item stops playback instead of restarting it.
					if (item.isPlaying()) {
						audioHelper.stopPlayRecordAudio(true);
					}else{
						if(audiofile.exists()){
							playRecord(audioName, iv_audion_playing, iv_play,item);
						}else{
							// When the audio is not yet cached, a new client fetches the URL built
							// from the bean's storage key.
							AsyncHttpClient client = new AsyncHttpClient();
							client.get(url,
									new AsyncHttpResponseHandler() {
										@Override
										public void onStart() {
											// Marks the bean so a rebind during the download keeps
											// showing the progress bar.
											item.setDownloading(true);
											progressBar.setVisibility(View.VISIBLE);
											iv_play.setVisibility(View.GONE);
										}
										@Override
										public void onFailure(String reqUrl,
												int statusCode,
												Header[] headers,
												byte[] responseBody,
												Throwable error) {
											iv_play.setVisibility(View.VISIBLE);
											CommonToastUtil
													.showLong("加载音频出错");
											// Sleeping returns the row to its play-icon state on
											// the next rebind.
											item.setSleeping(true);
										}
										@Override
										public void onFinish() {
											// Hides the progress bar once the request ends.
											progressBar.setVisibility(View.GONE);
										}

										@Override
										public void onSuccess(
												String reqUrl,
												int statusCode,
												Header[] headers,
												byte[] responseBody) {
											try {
												IOUtil.saveToSDCard(
														audioName,
														responseBody);
											} catch (Exception e) {
												CommonToastUtil
														.showLong("语音缓存失败");
												iv_play.setVisibility(View.VISIBLE);
												item.setSleeping(true);
											}
											// Existence is rechecked after saving, because a
											// failed save leaves no file. Playback starts only if
											// the user's last tap was still on this audio.
											if (IOUtil.isExists(
													audioName).exists()) {
												if (audioName.equals(SOUNDPOOL)) {
													playRecord(
															audioName,
															iv_audion_playing,
															iv_play,
															item);
												}
											} else {
												CommonToastUtil
														.showLong("语音缓冲失败");
												iv_play.setVisibility(View.VISIBLE);
												item.setSleeping(true);
											}
										}
									});
							
						}
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			CommonToastUtil.showLong("加载音频出错");
		}
	}
	/**
	 * Shows the playing icon and starts its background, which must be an AnimationDrawable for the
	 * cast to succeed. It then marks the bean playing and hands the cached file to the shared
	 * AudioHelper.
	 */
	private void playRecord(String audioName,final View iv_audion_playing,final View iv_play,final ChannelThemeBean infoBean) {
		iv_audion_playing.setVisibility(View.VISIBLE);
		final AnimationDrawable animation = (AnimationDrawable) iv_audion_playing
				.getBackground();
		animation.start();
		iv_play.setVisibility(View.GONE);
		if (infoBean != null) {
			infoBean.setPlaying(true);
		}
		audioHelper.startPlayRecordAudio(
				IOUtil.isExists(audioName), false,
				new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						// On completion the icons revert and the bean becomes sleeping;
						// notifyDataSetChanged then rebinds all rows from their flags.
						iv_audion_playing.setVisibility(View.GONE);
						iv_play.setVisibility(View.VISIBLE);
						if (infoBean != null) {
							infoBean.setSleeping(true);
						}
						notifyDataSetChanged();
					}

				});
	}

}
