/*
 * Shared helpers for the neighbour-circle feed adapter: view holders that look up each card
 * layout's widgets once, plus static binders that fill in channel labels, location labels and
 * praise widgets on those holders. The text, image, audio and review holders each keep a
 * rightBtnView container and pass it to setPublicPraiseView, so each of those card types gets its
 * praise control the same way. A click on a channel label reaches the screen as a Handler message
 * from ClickChannelListener, carrying the row position that setChannelNameText stored in the view
 * tag. releaseTypeToCardType and getLocationStrategy reduce server codes to small integers, and
 * changeChanelToNeighborCard wraps one network request in a loading dialog.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.MyApplication;
import com.belvitra.hwcommunity.common.http.bean.RespString;
import com.belvitra.hwcommunity.app.common.callback.ResultCallListener;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.utils.LogUtil;
import com.belvitra.hwcommunity.app.module.neighborcircle.PraiseView;
import com.belvitra.hwcommunity.app.module.neighborcircle.common.RequestCodeConstant;
import com.belvitra.hwcommunity.app.module.neighborcircle.http.NeighborhoodClient;
import com.belvitra.hwcommunity.app.reqdatamode.ContentDetailsTitleObj;
import com.belvitra.hwcommunity.app.reqdatamode.NeighborStreamInfoObj;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.FileCache;
import com.belvitra.hwcommunity.common.http.BaseHttpRespListener;
import com.belvitra.hwcommunity.common.widget.DialogManager;
import com.umeng.analytics.MobclickAgent;

public class NeighborCircleHelper {

	public final static int ADDCHANNEL_REQCODE = 208;

	/**
	 * Both colours are resolved once, when the class is loaded, through the application singleton,
	 * so MyApplication.getInstance() must already return a live instance the first time any member
	 * here is touched.
	 */
	private static final int NOR_TEXT_COLOR = MyApplication.getInstance().getResources().getColor(R.color.black_40_color);
	private static final int NOR_TEXTGREEN_COLOR = MyApplication.getInstance().getResources().getColor(R.color.main_green2);

	public static void setCache(String respString, int currentPageNum) {
		// Hands the raw response text and the page number straight to FileCache; no parsing or
		// checking happens here.
		FileCache.saveCacheNeighborStreamPage(respString, currentPageNum); // 缓存
	}

	/**
	 * Holder for advertisement cards; the picture fills the width and is given a height of the
	 * adapter's imageHight minus 20 pixels.
	 */
	public static class AdViewHolder {

		public View basicView;
		public ImageView imageView;

		public AdViewHolder(View view) {
			basicView = view;

			imageView = (ImageView) view.findViewById(R.id.pic_view);
			// A new FrameLayout.LayoutParams replaces whatever the layout declared, so pic_view is
			// expected to sit directly inside a FrameLayout.
			imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, NeighborCircleArrayAdapter.imageHight - 20));
		}

	}

	public static class TextViewHolder {

		public View basicView;
		public TextView textViewMsginfo;
		public TextView titleTxt;
		public TextView cityTxt;
		public TextView channelNameText;
		public TextView cardBtnL;

		public LinearLayout rightBtnView;

		/**
		 * title_txt, channelname_view and card_left_txt are optional in the layouts this holder
		 * serves; when one is absent its field stays null, and callers must check before using it.
		 */
		public TextViewHolder(View view) {
			basicView = view;
			cityTxt = (TextView) view.findViewById(R.id.city_txt);
			if (view.findViewById(R.id.title_txt) != null) {
				titleTxt = (TextView) view.findViewById(R.id.title_txt);
			}
			if (view.findViewById(R.id.channelname_view) != null) {
				channelNameText = (TextView) view.findViewById(R.id.channelname_view);
			}

			View cardBtnLView = view.findViewById(R.id.card_left_txt);
			if (cardBtnLView != null) {
				cardBtnL = (TextView) cardBtnLView;
			}
			rightBtnView = (LinearLayout) view.findViewById(R.id.card_right_txt);
			textViewMsginfo = (TextView) view.findViewById(R.id.text_base_view);

		}

		public void setPraiseView(Context mContext, NeighborStreamInfoObj.CardContent listViewMsgBean) {
			setPublicPraiseView(mContext, listViewMsgBean, rightBtnView);
		}

	}

	public static class AudioViewHolder {

		public TextView cityTxt;
		public ViewSwitcher playViewSwitcher;
		public ViewSwitcher playViewStatusSwitcher;
		public Button playView;
		public ImageView playAnimView;
		public TextView cardBtnL;
		public TextView channelNameText;
		public LinearLayout rightBtnView;

		public AudioViewHolder(View view) {
			cityTxt = (TextView) view.findViewById(R.id.city_txt);
			playViewSwitcher = (ViewSwitcher) view.findViewById(R.id.play_switcher);
			playViewStatusSwitcher = (ViewSwitcher) view.findViewById(R.id.play_status_switcher);
			playView = (Button) view.findViewById(R.id.play_audio_view);
			playAnimView = (ImageView) view.findViewById(R.id.play_audio_anim_ibtn);
			channelNameText = (TextView) view.findViewById(R.id.channelname_view);
			View cardBtnLView = view.findViewById(R.id.card_left_txt);
			if (cardBtnLView != null) {
				cardBtnL = (TextView) cardBtnLView;
			}
			rightBtnView = (LinearLayout) view.findViewById(R.id.card_right_txt);
		}

		public void setPraiseView(Context mContext, NeighborStreamInfoObj.CardContent listViewMsgBean) {
			setPublicPraiseView(mContext, listViewMsgBean, rightBtnView);
		}
	}

	/**
	 * Starts the play indicator's frame animation. A missing drawable is skipped, but any drawable
	 * other than an AnimationDrawable would fail the cast.
	 */
	public static void startAudioAnim(ImageView playAnimView) {
		if (playAnimView.getDrawable() != null) {
			AnimationDrawable animationDrawable = (AnimationDrawable) playAnimView.getDrawable();
			animationDrawable.start();
		}
	}

	public static class FunctionCardViewHolder {

		public View basicView;

		public FunctionCardViewHolder(View view) {
			basicView = view;
		}

	}

	public static class ImageViewHolder {

		public View basicView;
		public TextView msgTxtView;
		public TextView cityTxt;
		public ImageView msgImageView;
		public String picurl;
		public TextView channelNameText;
		public TextView cardBtnL;

		public LinearLayout rightBtnView;

		public ImageViewHolder(View view) {
			basicView = view;
			msgTxtView = (TextView) view.findViewById(R.id.text_base_view);
			cityTxt = (TextView) view.findViewById(R.id.city_txt);
			msgImageView = (ImageView) view.findViewById(R.id.pic_view);
			// Unlike AdViewHolder, this edits the params that were already inflated, so the
			// RelativeLayout rules from the XML are kept and only width and height change;
			// pic_view must therefore sit in a RelativeLayout.
			RelativeLayout.LayoutParams lpLayoutParams = (RelativeLayout.LayoutParams) msgImageView.getLayoutParams();
			lpLayoutParams.width = RelativeLayout.LayoutParams.FILL_PARENT;
			lpLayoutParams.height = NeighborCircleArrayAdapter.imageHight - 20;
			msgImageView.setLayoutParams(lpLayoutParams);
			channelNameText = (TextView) view.findViewById(R.id.channelname_view);
			View cardBtnLView = view.findViewById(R.id.card_left_txt);
			if (cardBtnLView != null) {
				cardBtnL = (TextView) cardBtnLView;
			}
			rightBtnView = (LinearLayout) view.findViewById(R.id.card_right_txt);
		}

		public void setPraiseView(Context mContext, NeighborStreamInfoObj.CardContent listViewMsgBean) {
			setPublicPraiseView(mContext, listViewMsgBean, rightBtnView);
		}

		public void setPicurl(String url) {
			this.picurl = url;
		}

		public String getPicurl() {
			return this.picurl;
		}

	}

	/**
	 * Turns a click on a channel label into a Handler message whose arg1 is the row position, read
	 * from the clicked view's Integer tag.
	 */
	public static class ClickChannelListener implements View.OnClickListener {

		Handler mHandler;

		ClickChannelListener(Handler mHandler) {
			this.mHandler = mHandler;
		}

		@Override
		public void onClick(View v) {
			String channelName = ((TextView) v).getText().toString();
			// The add-topic placeholder label sends message code 0 and any other label sends
			// HANDLE_CODE_TOCHANNELTHEME, so the handler can tell the two apart; for example, a
			// label tagged 4 with a real channel name yields what = HANDLE_CODE_TOCHANNELTHEME and
			// arg1 = 4.
			if ("添加话题".equals(channelName)) {
				MobclickAgent.onEvent(MyApplication.getInstance(), "click_tianjiapingdao");
				LogUtil.d("跳转设置添加话题");
				if (mHandler != null) {
					int pos = (Integer) v.getTag();
					Message msg = mHandler.obtainMessage(0);
					msg.arg1 = pos;
					mHandler.sendMessage(msg);
				}
			} else {
				MobclickAgent.onEvent(MyApplication.getInstance(), "click_neirongpingdao");
				LogUtil.d("跳转话题界面");
				Message msg = mHandler.obtainMessage(RequestCodeConstant.HANDLE_CODE_TOCHANNELTHEME);
				int pos = (Integer) v.getTag();
				msg.arg1 = pos;
				mHandler.sendMessage(msg);
			}
		}

	}

	public static class TextViewReviewHolder {

		public TextView textViewMsginfo;
		public TextView textReview;
		public TextView cityTxt;
		public TextView cardBtnL;

		public LinearLayout rightBtnView;

		public TextViewReviewHolder(View view) {
			textViewMsginfo = (TextView) view.findViewById(R.id.text_base_view);
			textReview = (TextView) view.findViewById(R.id.text_view_review);
			cityTxt = (TextView) view.findViewById(R.id.city_txt);
			View cardBtnLView = view.findViewById(R.id.card_left_txt);
			if (cardBtnLView != null) {
				cardBtnL = (TextView) cardBtnLView;
			}
			rightBtnView = (LinearLayout) view.findViewById(R.id.card_right_txt);
		}

		public void setPraiseView(Context mContext, NeighborStreamInfoObj.CardContent listViewMsgBean) {
			setPublicPraiseView(mContext, listViewMsgBean, rightBtnView);
		}
	}

	/**
	 * The container's children are replaced rather than appended to, so a recycled row shows one
	 * PraiseView for its current card instead of piling up old ones; a fresh PraiseView is built
	 * on every bind.
	 */
	public static void setPublicPraiseView(Context mContext, NeighborStreamInfoObj.CardContent listViewMsgBean, LinearLayout rightBtnView) {
		PraiseView praiseViewTemp = new PraiseView(mContext, false, listViewMsgBean);
		rightBtnView.removeAllViews();
		rightBtnView.addView(praiseViewTemp);
	}

	/**
	 * 将发布类型转换为卡片类型，未知类型返回 0
	 */
	public static int releaseTypeToCardType(int releaseType) {
		// Several release types share one card type: 23 maps to 1 like 0, and 25 maps to 2 like 2.
		// Codes not listed, such as 1 or 24, keep this initial 0.
		int cardType = 0;

		switch (releaseType) {
		case 0:
		case 23:
			cardType = 1;
			break;
		case 2:
		case 25:
			cardType = 2;
			break;
		case 3:
		case 5:
		case 6:
		case 19:
			cardType = 5;
			break;
		case 26:
		case 4:
		case 7:
		case 8:
			cardType = 3;
			break;
		case 9:
		case 10:
		case 11:
		case 12:
		case 13:
		case 14:
		case 15:
		case 16:
		case 17:
		case 18:
		case 20:
			cardType = 4;
			break;
		case 21:
			cardType = 6;
			break;
		case 22:
			cardType = 7;
			break;
		}
		return cardType;
	}

	/**
	 * Sets the label text and stores the row position as the tag that ClickChannelListener reads.
	 * The add-topic placeholder is hidden unless the current user's nickname equals the card's
	 * nickname; for example, another user's card with the placeholder channel becomes GONE.
	 * Visibility is set on every path so a recycled row never keeps a stale state.
	 */
	public static void setChannelNameText(TextView channelNameText, NeighborStreamInfoObj.CardContent listViewMsgBean, ClickChannelListener onClickChannelListener, int pos) {
		channelNameText.setText(listViewMsgBean.getChannelName());
		channelNameText.setTag(pos);
		channelNameText.setOnClickListener(onClickChannelListener);
		if (!UserCache.getUser().getNickname().equals(listViewMsgBean.getNickName())) {
			if ("添加话题".equals(listViewMsgBean.getChannelName())) {
				channelNameText.setVisibility(View.GONE);
			} else {
				channelNameText.setVisibility(View.VISIBLE);
			}
		} else {
			channelNameText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Applies the same visibility rule as the other overload, for callers without a card object;
	 * it sets no position tag.
	 */
	public static void setChannelNameText(TextView channelNameText, String channelName , String nickName  , View.OnClickListener onClickChannelListener) {
		channelNameText.setText(channelName);
		channelNameText.setOnClickListener(onClickChannelListener);
		if (!UserCache.getUser().getNickname().equals(nickName)) {
			if ("添加话题".equals(channelName)) {
				channelNameText.setVisibility(View.GONE);
			} else {
				channelNameText.setVisibility(View.VISIBLE);
			}
		} else {
			channelNameText.setVisibility(View.VISIBLE);
		}
	}
	
	public static void setLocationText(TextView locationView, NeighborStreamInfoObj.CardContent listViewMsgBean) {
		// Grey is reset first because only the neighbour branch turns the text green; without
		// this, a recycled row that once showed a neighbour card would keep the green colour.
		locationView.setTextColor(NOR_TEXT_COLOR);
		// viewRange is checked before the neighbour flag, so a card with viewRange "2" shows the
		// nationwide label even when isNeighbour is "1".
		if ("1".equals(listViewMsgBean.getViewRange())) {
			// 全市
			locationView.setText(UserCache.getUser().getCityName() + "热门");
		} else if ("2".equals(listViewMsgBean.getViewRange())) {
			// 全国
			locationView.setText("全国热门");
		} else {
			// 如果是邻居
			if ("1".equals(listViewMsgBean.getIsNeighbour())) {
				// 文字调整为绿色
				locationView.setText("邻居");
				locationView.setTextColor(NOR_TEXTGREEN_COLOR);
			} else {
				// 普通的小区
				locationView.setText(listViewMsgBean.getVillageName());
			}
		}
	}

	/**
	 * Encodes the same decision order as setLocationText as a number: viewRange "1" gives 1
	 * (city), "2" gives 0 (nationwide), and any other value, null included, gives 3 for a
	 * neighbour or 2 for a plain village.
	 */
	public static int getLocationStrategy(ContentDetailsTitleObj.ContentDetailsTitle listViewMsgBean) {
		int locationstrategy;
		// 有viewRange的，则小区字段无效。
		if ("1".equals(listViewMsgBean.getViewRange())) {
			// 全市
			locationstrategy = 1;
		} else if ("2".equals(listViewMsgBean.getViewRange())) {
			// 全国
			locationstrategy = 0;
		} else {
			if ("1".equals(listViewMsgBean.getIsNeighbour())) {
				// 邻居
				locationstrategy = 3;
			} else {
				locationstrategy = 2;
			}
		}
		return locationstrategy;
	}
	
	/**
	 * Shows a loading dialog, then sends the topic and channel ids through
	 * reqChangeChanelToNeighbor. On success the callback receives a one-element Boolean array
	 * holding true, and then the dialog closes. On error a generic toast is shown and the dialog
	 * closes without calling the callback, so callers hear only about success.
	 */
	public static void changeChanelToNeighborCard(final Context mContext , final String topicId , final String channelId , final ResultCallListener callListener ){
		final Dialog dialog = DialogManager.showLoadingDialog(mContext);
		BaseHttpRespListener<RespString> listener = new BaseHttpRespListener<RespString>(RespString.class) {
			@Override
			public void onSuccess(RespString resp) {
				if(callListener != null){
					callListener.onResult(new Boolean[]{true});
				}
				if (dialog != null) {
					dialog.dismiss();
				}
			}

			@Override
			protected void onError(RespString data) {
				CommonToastUtil.showError();
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		};
		NeighborhoodClient.reqChangeChanelToNeighbor(mContext, listener, topicId, channelId);
	}
	
}
