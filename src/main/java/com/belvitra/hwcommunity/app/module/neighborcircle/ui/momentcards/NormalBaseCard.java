/*
 * Shared layout for ordinary neighbour-circle posts. getView inflates or reuses a row with a
 * header (avatar, author, date, topic), a footer (comment count, like button) and a content slot
 * that the subclass fills through getCardContentView. Each bind resets the header and footer from
 * the current moment, because recycled rows keep the text and listeners of earlier moments.
 * Tapping the row opens ContentDetailsActivity for the topic and passes the operate flag as
 * whether commenting is allowed.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.ui.momentcards;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.neighborcircle.SeachAndGreateChannelActivity;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.NeighborhoodMoment;
import com.belvitra.hwcommunity.app.module.neighborcircle.common.RequestCodeConstant;
import com.belvitra.hwcommunity.app.module.neighborcircle.ui.ChannelThemeActivity;
import com.belvitra.hwcommunity.app.module.neighborcircle.ui.ContentDetailsActivity;
import com.belvitra.hwcommunity.app.module.neighborcircle.ui.PersonalHomepageActivity;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.imageloader.ILoader;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;
import com.tuiguangyuan.sdk.util.TextUtil;

/**
 * 普通邻家基类
 */
public abstract class NormalBaseCard extends BaseCard {
	/**
	 * 普通卡片视图holder
	 */
	private class NormalBaseCardViewsHolder {
		/**
		 * Views are looked up once per inflated row and kept in its tag.
		 */
		ImageView avatarView;
		LinearLayout likeContainer;
		TextView authorNameView;
		TextView dateView;
		TextView channelNameView;
		LinearLayout contentContainer;
		TextView commentCountView;

		public NormalBaseCardViewsHolder(View convertView) {
			avatarView = (ImageView) convertView.findViewById(R.id.avatar);
			authorNameView = (TextView) convertView
					.findViewById(R.id.author_name);
			dateView = (TextView) convertView.findViewById(R.id.date);
			channelNameView = (TextView) convertView
					.findViewById(R.id.channel_name);
			contentContainer = (LinearLayout) convertView
					.findViewById(R.id.content_container);
			commentCountView = (TextView) convertView
					.findViewById(R.id.tv_message);
			likeContainer = (LinearLayout) convertView
					.findViewById(R.id.like_container);
		}
	}

	public NormalBaseCard(NeighborhoodMoment moment, Context context,
			BaseAdapter adapter) {
		super(moment, context, adapter);

	}

	/**
	 * 获取邻圈卡片视图
	 * 
	 * @param convertView
	 * @return
	 */
	@Override
	public View getView(View convertView) {
		NormalBaseCardViewsHolder viewsHolder;
		// A recycled row is assumed to come from this same layout, since its tag is cast to the
		// holder.
		if (convertView == null) {
			convertView = this.getLayoutInflater().inflate(
					R.layout.neighborhood_view_normal_card, null);
			viewsHolder = new NormalBaseCardViewsHolder(convertView);
			convertView.setTag(viewsHolder);
		} else {
			viewsHolder = (NormalBaseCardViewsHolder) convertView.getTag();
		}
		initTopAndBottomView(viewsHolder);

		// The content slot's first child is null on a fresh row; on a reused row it is content
		// built for an earlier moment, which the subclass can rebind instead of inflating again.
		View contentView = getCardContentView(
				viewsHolder.contentContainer.getChildAt(0),
				viewsHolder.contentContainer);

		// The returned view is added only when the slot is empty, so on reuse a different returned
		// view would not be shown; a subclass should update and return the child it was given.
		if (viewsHolder.contentContainer.getChildAt(0) == null) {
			viewsHolder.contentContainer.addView(contentView);
		}

		// 详情
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getContext(),
						ContentDetailsActivity.class);
				intent.putExtra("cardId", getMoment().getTopicId());
				intent.putExtra("isFromChannel", true);
				intent.putExtra("canBeComment",isCanBeOperate());
				// startActivityForResult needs an Activity, so REQ_DETAILS_CODE applies only when
				// the context is one.
				if (getContext() instanceof Activity) {
					((Activity) getContext()).startActivityForResult(intent,
							RequestCodeConstant.REQ_DETAILS_CODE);
				} else {
					getContext().startActivity(intent);
				}

			}
		});

		return convertView;
	}

	/**
	 * 设置卡片顶部和底部
	 */
	private void initTopAndBottomView(NormalBaseCardViewsHolder viewsHolder) {
		final NeighborhoodMoment item = getMoment();

		// 评论者姓名
		if (item.getIsAnonymous() != null && item.getIsAnonymous() == 1) {
			viewsHolder.avatarView.setImageResource(R.drawable.hide_head_icon);
			viewsHolder.avatarView.setOnClickListener(null);
			viewsHolder.authorNameView.setText("匿名的考拉");
		} else {
			// User id "1" gets a fixed display name instead of its nickname.
			if ("1".equals(item.getUserId())) {
				viewsHolder.authorNameView.setText("考拉君");
			} else {
				if (!TextUtil.isEmpty(item.getNickName())) {
					viewsHolder.authorNameView.setText(item.getNickName());
				} else {
					viewsHolder.authorNameView.setText("无名的考拉");
				}
			}

			// 评论者头像
			ImageDisplayer displayer = ImageDisplayer.newInstance();
			displayer.load(getContext(), viewsHolder.avatarView,
					item.getHeadUrl(), ILoader.LOADER_TYPE.LIST_ROUND,
					ILoader.DRWABLE.SMALL_LOADING_ROUND, ILoader.ROUNDANGLE.ALL_ROUND, null,
					R.drawable.unhide_head_icon);
			viewsHolder.avatarView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(getContext(),
							PersonalHomepageActivity.class);
					// user_id is added only when present; avatar and user_name are always put,
					// even when null.
					if (!TextUtil.isEmpty(item.getUserId())) {
						intent.putExtra("user_id", item.getUserId());
					}
					intent.putExtra("avatar", item.getHeadUrl());
					intent.putExtra("user_name", item.getNickName());
					getContext().startActivity(intent);
				}
			});
		}

		// 时间
		if (!TextUtil.isEmpty(item.getCreateTimeStr())) {
			viewsHolder.dateView.setText(item.getCreateTimeStr());
		} else {
			// Cleared rather than left alone, so a recycled row does not keep an earlier date.
			viewsHolder.dateView.setText("");
		}

		// 频道
		if (TextUtil.isEmpty(item.getChannelName())
				|| TextUtil.isEmpty(item.getChannelId())) {
			if (UserCache.getUser().getUserid().equals(item.getUserId())) {// 是自己发的，才可以添加
				viewsHolder.channelNameView.setVisibility(View.VISIBLE);
				viewsHolder.channelNameView.setText("+添加话题");
				viewsHolder.channelNameView
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {
								Intent intent = new Intent(getContext(),
										SeachAndGreateChannelActivity.class);
								intent.setAction("add");
								intent.putExtra("topicId", item.getTopicId());
								getContext().startActivity(intent);
							}
						});

			} else {
				// 4 is View.INVISIBLE, so the label keeps its space but is hidden.
				viewsHolder.channelNameView.setVisibility(4);
			}

		} else {
			viewsHolder.channelNameView.setVisibility(View.VISIBLE);
			viewsHolder.channelNameView.setText(item.getChannelName());
			viewsHolder.channelNameView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(getContext(),
							ChannelThemeActivity.class);
					intent.putExtra("title", item.getChannelName());
					intent.putExtra("channelId", item.getChannelId());
					getContext().startActivity(intent);
				}
			});

		}

		// 评论数
		viewsHolder.commentCountView.setText(item.getReplyCount());

		// 点赞按钮
		viewsHolder.likeContainer.removeAllViews();
		viewsHolder.likeContainer.addView(new LikeView(getContext(), false,
				getMoment(),isCanBeOperate()));

	}

	/**
	 * 得到卡片内容View
	 * 
	 * @param currentChildView
	 *            最近添加的内容View
	 * @param contentViewParent
	 *            内容View的父容器
	 * @return
	 */
	public abstract View getCardContentView(View currentChildView,
			ViewGroup contentViewParent);

}
