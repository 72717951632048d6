/*
 * Binds each ChannelThemeBean into a list row with an author header, an optional channel tag, a
 * body chosen by release type (image, text or voice), a reply count and a freshly built
 * PraiseView. Tapping a row opens ContentDetailsActivity through the held Activity's
 * startActivityForResult. A voice row downloads its file with AsyncHttpClient on the first tap,
 * stores it through IOUtil, then plays it through the one shared AudioHelper. Playback state is
 * kept in the bean's downloading, sleeping and playing flags, not in the row, so a recycled row
 * redraws the correct icon for whichever item it now shows. SOUNDPOOL holds the most recently
 * tapped audio name, so a download that finishes after a later tap only caches its file.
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

/***
 * 精选|话题 单个item的适配器，图片，文字，语音Adapter
 */
public class ChannelThemeAdapter extends BelvitraBaseAdapter<ChannelThemeBean> {

	/** Activity的引用*/
	private Activity activity;

	/**
	 * One helper built from the Activity serves every row, so starting or stopping audio in any
	 * row goes through the same player.
	 */
	private AudioHelper audioHelper = null;
	/**
	 * Name of the audio file most recently tapped; onSuccess compares against it so only the
	 * latest tapped download starts playback.
	 */
	String SOUNDPOOL = "";
	/**
	 * When false the channel tag is never shown; getView makes it INVISIBLE for every row.
	 */
	private boolean isShowChannelTag = false;

	/** 文圖介面显示的图片布局参数 */
	private LinearLayout.LayoutParams imageLayoutParams;
	/** 图片ImageLoader辅助类 */
	private ImageDisplayer displayer;

	/**
	 * act receives the detail screen's result through startActivityForResult, while context is
	 * used for inflation, image loading and the other screens.
	 */
	public ChannelThemeAdapter(List<ChannelThemeBean> data, Context context,Activity act, boolean isShowChannelTag) {
		super(data, context);
		activity = act;
		displayer = ImageDisplayer.newInstance();
		this.isShowChannelTag = isShowChannelTag;
		audioHelper = AudioHelper.newInstance(act);

		// Must run before any getView call, because each newly inflated row is given
		// imageLayoutParams.
		initImageLayoutParams();
	}

	/** 初始化图片布局参数 */
	private void initImageLayoutParams() {
		// Full width minus a 10dp margin on each side, scaled by IMAGE_SCALE; for example a 1080px
		// screen where dip2px(10) returns 30 gives 1020, which with a scale of 0.75 becomes 765px.
		int imageHeight = (int)((CommonDeviceUtil.getScreenWidth()-CommonDeviceUtil.dip2px(10)*2)*PublishHelp.IMAGE_SCALE);
		// A single LayoutParams instance is shared by every row's image view; all rows need the
		// same size, so it is built once.
		imageLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imageHeight);
		imageLayoutParams.leftMargin = CommonDeviceUtil.dip2px(10);
		imageLayoutParams.rightMargin = CommonDeviceUtil.dip2px(10);
		imageLayoutParams.bottomMargin = CommonDeviceUtil.dip2px(10);
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ChannelThemeBean item = getItem(position);
		ViewHolder viewHolder;
		// Layout params are set only on first inflation; a recycled convertView already carries
		// them and its ViewHolder comes from the tag.
		if(convertView == null){
			convertView = getInflater().inflate(R.layout.item_channel_theme_txt, null);
			viewHolder = new ViewHolder(convertView);
			viewHolder.imageContentView.setLayoutParams(imageLayoutParams);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}

		// The avatar listener is cleared because a recycled row may still carry the click handler
		// of the previous item's author.
		if(item.getIsAnonymous() == ChannelThemeBean.ANONYMOUS){
			viewHolder.avatarImageView.setImageResource(R.drawable.hide_head_icon);
			viewHolder.avatarImageView.setOnClickListener(null);
			viewHolder.authorTextView.setText("匿名的考拉");
		}else{
			// Name is chosen in order: user id "1" gets a fixed name whatever its nickname, then a
			// non-empty nickname, then a fixed fallback name.
			if("1".equals(item.getUserId())){
				viewHolder.authorTextView.setText("考拉君");
			}else if(!TextUtil.isEmpty(item.getNickName())){
				viewHolder.authorTextView.setText(item.getNickName());
			}else{
				viewHolder.authorTextView.setText("无名的考拉");
			}
			
			displayer.load(getContext(), viewHolder.avatarImageView,item.getHeadUrl(), ILoader.LOADER_TYPE.LIST_ROUND,ILoader.DRWABLE.SMALL_LOADING_ROUND,ILoader.ROUNDANGLE.ALL_ROUND,null,R.drawable.unhide_head_icon);
			viewHolder.avatarImageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getContext(), PersonalHomepageActivity.class);
					//给查看他人主页时传递userid
					if(!TextUtil.isEmpty(item.getUserId())){
						intent.putExtra("user_id", item.getUserId());
					}
					intent.putExtra("avatar", item.getHeadUrl());
					intent.putExtra("user_name", item.getNickName());
					getContext().startActivity(intent);
				}
			});
		}
		//设置发表时间
		if(!TextUtil.isEmpty(item.getCreateTimeStr()))
			viewHolder.dateTextView.setText(item.getCreateTimeStr());
		else
			viewHolder.dateTextView.setText("");

		//设置显示或隐藏标签
		if(!TextUtil.isEmpty(item.getChannelName()) &&!TextUtil.isEmpty(item.getChannelId()) && isShowChannelTag){
			viewHolder.channelNameView.setVisibility(View.VISIBLE);
			viewHolder.channelNameView.setText(item.getChannelName());
			//跳转到渠道
			viewHolder.channelNameView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext ,ChannelThemeActivity.class);
					intent.putExtra("title", item.getChannelName());;
					intent.putExtra("channelId", item.getChannelId());
					mContext.startActivity(intent);
				}
			});

		}else if(UserCache.getUser().getUserid().equals(item.getUserId()) && isShowChannelTag){
			viewHolder.channelNameView.setVisibility(View.VISIBLE);
			viewHolder.channelNameView.setText("+添加话题");
			//+添加话题-跳转到添加渠道
			viewHolder.channelNameView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,SeachAndGreateChannelActivity.class);
					// The search-and-create screen receives action "add" together with the topicId
					// of this post.
					intent.setAction("add");
					intent.putExtra("topicId", item.getTopicId());
					mContext.startActivity(intent);
				}
			});
		}else{
			viewHolder.channelNameView.setVisibility(View.INVISIBLE);
		}

		viewHolder.topicTitle.setText(item.getContent());
		viewHolder.commentCountView.setText(item.getReplyCount());
		// Clearing first keeps recycled rows from stacking praise views; a new PraiseView is added
		// on every bind.
		viewHolder.likeContainer.removeAllViews();
		viewHolder.likeContainer.addView(iniPraiseView(item));

		final String clickEvent;
		// releaseType is a numeric string: 0 image, 1 text, 2 voice. Any other value sets no
		// analytics event and leaves the body views untouched.
		switch (Integer.parseInt(item.getReleaseType())) {
		case 0://0:图片
			//邻里--内容照片详情
			clickEvent = "click_neirongzhaopianxiangqing";
			showViewAsImg(viewHolder);
			// Image URL is derived from the item's mongodb key through AppConstant.
			String imgUrl = AppConstant.getFileURL(item.getMongodbKey());
			displayer.load(getContext(),viewHolder.imageContentView,imgUrl, ILoader.LOADER_TYPE.GENERAL,ILoader.DRWABLE.BIG_LOADING_GNERAL,ILoader.ROUNDANGLE.TEN);
			break;
		case 1://1:文字
			//邻里--内容文字详情
			clickEvent = "click_neirongwenzixiangqing";
			showViewAsTxt(viewHolder);
			break;
		case 2://2:语音
			// Voice rows log no analytics event when the row is tapped.
			clickEvent = null;
			showViewAsPlaying(viewHolder);
			setupAudioViews(viewHolder, item);
			break;

		default:
			clickEvent = null;
			break;
		}

		// The row tap logs the chosen Umeng event if there is one, then opens the detail screen
		// with the topic id, a fromChannel flag and this row's position, using REQ_DETAILS_CODE.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (clickEvent != null) {
					MobclickAgent.onEvent(getContext(), clickEvent);
				}
				Intent intent = new Intent(getContext(), ContentDetailsActivity.class);
				intent.putExtra("cardId", item.getTopicId());
				intent.putExtra("isFromChannel", true);
				intent.putExtra("position", position);
				activity.startActivityForResult(intent,RequestCodeConstant.REQ_DETAILS_CODE);
			}
		});
		return convertView;
	}

	private void showViewAsImg(ViewHolder viewHolder) {
		viewHolder.audioPlayView.setVisibility(View.GONE);
		viewHolder.topicTitle.setVisibility(View.VISIBLE);
		viewHolder.imageContentView.setVisibility(View.VISIBLE);
		// Resets the minimum height that a text binding may have left on a recycled row.
		viewHolder.topicTitle.setMinHeight(0);
	}

	private void showViewAsTxt(ViewHolder viewHolder) {
		viewHolder.audioPlayView.setVisibility(View.GONE);
		viewHolder.imageContentView.setVisibility(View.GONE);
		viewHolder.topicTitle.setVisibility(View.VISIBLE);
		// Text rows get a minimum height from the textview_min_height dimension so short posts
		// keep a consistent size.
		viewHolder.topicTitle.setMinHeight((int)getContext().getResources().getDimension(R.dimen.textview_min_height));
	}

	private void showViewAsPlaying(ViewHolder viewHolder) {
		viewHolder.audioPlayView.setVisibility(View.VISIBLE);
		viewHolder.imageContentView.setVisibility(View.GONE);
		// Voice rows show only the audio container; the text and image bodies are hidden.
		viewHolder.topicTitle.setVisibility(View.GONE);
	}

	private PraiseView iniPraiseView(ChannelThemeBean infoBean){
		// Built with a false flag and the bean on every bind; nothing is reused between rows.
		return new PraiseView(getContext(),false,infoBean);
	}

	private void setupAudioViews(final ViewHolder viewHolder,final ChannelThemeBean item) {
	    viewHolder.audioTimeTextView.setText(item.getSoundTime());
		try {
		    final String audioName = item.getFileName();
		    final String url = AppConstant.getFileURL(item.getMongodbKey());
		    final View progressBar = viewHolder.audioProgressBar;
			final View iv_play = viewHolder.iv_play;
			final View iv_audion_playing = viewHolder.iv_audion_playing;
			// Icons follow the bean flags, checked in the order downloading, sleeping, playing;
			// when no flag is set the play icon shows, the same as sleeping.
			if (item.isDownloading()) {
				progressBar.setVisibility(View.VISIBLE);
				iv_play.setVisibility(View.GONE);
				iv_audion_playing.setVisibility(View.GONE);
			} else if (item.isSleeping()) {
			    progressBar.setVisibility(View.GONE);
                iv_play.setVisibility(View.VISIBLE);
                iv_audion_playing.setVisibility(View.GONE);
			} else if (item.isPlaying()) {
                progressBar.setVisibility(View.GONE);
                iv_play.setVisibility(View.GONE);
                iv_audion_playing.setVisibility(View.VISIBLE);
            } else {
                iv_play.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                iv_audion_playing.setVisibility(View.GONE);
			}

			// Tap handling: a playing item is stopped; otherwise a cached file plays at once, or
			// the file is downloaded first.
			viewHolder.audioPlayView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// IOUtil.isExists returns a File for the name, and exists() decides between
					// playing directly and downloading.
					final File audiofile = IOUtil.isExists(audioName);
					// Set before any download starts, so a tap on another item overwrites it while
					// this request is still in flight.
					SOUNDPOOL = audioName;
					if (item.isPlaying()) {
						audioHelper.stopPlayRecordAudio(true);
					} else {
						if (audiofile.exists()) {// 如果文件存在直接播放录音文件
							playRecord(audioName, iv_audion_playing, iv_play,item);
						} else {
							AsyncHttpClient client = new AsyncHttpClient();
							client.get(url, new AsyncHttpResponseHandler() {
								@Override
								public void onStart() {
									// Marking the bean as downloading lets a rebind of this row
									// keep showing the progress bar.
									item.setDownloading(true);
									progressBar.setVisibility(View.VISIBLE);
									iv_play.setVisibility(View.GONE);
								}

								// 缓存音频数据
								@Override
								public void onSuccess(String reqUrl, int statusCode, Header[] headers,
										byte[] responseBody) {
									try {
										// If saving throws, a toast is shown and the item is
										// marked sleeping, but the existence check below still
										// runs.
										IOUtil.saveToSDCard(audioName, responseBody);
									} catch (Exception e1) {
										CommonToastUtil.showLong("语音缓存失败");
										iv_play.setVisibility(View.VISIBLE);
                                        item.setSleeping(true);
									}
		                            if (IOUtil.isExists(audioName).exists()) {
		                                // Example: the user taps audio A, then audio B before A
		                                // arrives; A's onSuccess finds SOUNDPOOL equal to B, so A
		                                // is cached but not played.
		                                if (audioName.equals(SOUNDPOOL)) {
		                                    playRecord(audioName, iv_audion_playing, iv_play,item);
		                                }
		                            } else {
		                                CommonToastUtil.showLong("语音缓冲失败");
		                                iv_play.setVisibility(View.VISIBLE);
		                                item.setSleeping(true);
		                            }
								}

								@Override
								public void onFailure(String reqUrl, int statusCode, Header[] headers,
										byte[] responseBody, Throwable error) {
									// 如果远程音频加载失败显示播放按钮
		                            iv_play.setVisibility(View.VISIBLE);
		                            CommonToastUtil.showLong("加载音频出错");
		                            item.setSleeping(true);
								}

								@Override
								public void onFinish() {
									// Runs after both success and failure, so the progress bar is
									// always hidden once the request ends.
									progressBar.setVisibility(View.GONE);
								}
							});

						}
					}

				}
			});

		} catch (Exception e) {
			// Any exception while setting up the audio views is logged and shown as a toast
			// instead of breaking the row.
			e.printStackTrace();
			CommonToastUtil.showLong("加载音频出错");
		}
	}

	/**
	 * Shows the playing animation, marks the bean as playing, then plays the cached file; on
	 * completion it restores the play icon, marks the bean sleeping and redraws the list from the
	 * bean flags.
	 */
	private void playRecord(String audioName, final View iv_audion_playing, final View iv_play,final ChannelThemeBean infoBean) {
		iv_audion_playing.setVisibility(View.VISIBLE);
		// The playing view's background must be an AnimationDrawable, or this cast throws.
		AnimationDrawable animation = (AnimationDrawable) iv_audion_playing.getBackground();
		animation.start();
		iv_play.setVisibility(View.GONE);
		if(infoBean!=null){
		    infoBean.setPlaying(true);
		}
		audioHelper.startPlayRecordAudio(IOUtil.isExists(audioName), false,
				new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						iv_audion_playing.setVisibility(View.GONE);
						iv_play.setVisibility(View.VISIBLE);
						if(infoBean!=null){
						    infoBean.setSleeping(true);
		                }
	                    // Rebinds every row so each icon matches its bean's state after playback
	                    // ends.
	                    notifyDataSetChanged();
					}
				});
	}

	/**
	 * Holds the row's views, found once in the constructor and kept as the convertView tag.
	 */
	private class ViewHolder{
		/** 作者头像 */
		public ImageView avatarImageView;
		/** 作者姓名 */
		public TextView authorTextView;
		/** 发表时间 */
		public TextView dateTextView;
		/** 频道图片 */
		public ImageView imageContentView;
		/** 话题内容*/
		public TextView topicTitle;
		/** 语音内容 */
		public View audioPlayView;
		/**评论数*/
		public TextView commentCountView;
		/**语音进度条*/
		public View audioProgressBar;
		/**播放图标*/
		public View iv_play;
		/**播放动画*/
		public View iv_audion_playing;
		/**播放时长*/
		public TextView audioTimeTextView;
		/**点赞部分*/
		public LinearLayout likeContainer;
		/**话题标签*/
		public TextView channelNameView;

		public ViewHolder(View baseView){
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
			channelNameView = (TextView) baseView.findViewById(R.id.channel_name);
		}
	}

}
