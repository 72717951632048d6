/*
 * Shows a complaint's follow-up replies as stacked rows in this vertical layout, rebuilt on each
 * call to setSonList. With fewer than three replies every row is shown. With three or more, only
 * the first two rows, a tap-to-expand prompt and the last reply are shown. Tapping the prompt
 * appends the middle and later replies and removes the prompt and the last-reply row. The list
 * passed to setSonList must not be null, since its size is read first.
 */
package com.belvitra.hwcommunity.app.module.property.complaints.widget;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.property.commen.PropertyUmeng;
import com.belvitra.hwcommunity.app.module.property.complaints.bean.SonList;
import com.belvitra.hwcommunity.common.utils.ViewUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class ComplainsItemFloorView extends LinearLayout {

	private Context context;
	private Drawable drawable;

	public ComplainsItemFloorView(Context context) {
		this(context, null);
	}

	public ComplainsItemFloorView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@SuppressLint("NewApi")
	public ComplainsItemFloorView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		// Loaded here but not read anywhere else in this class.
		drawable = context.getResources().getDrawable(R.drawable.bg_floorview);
		setLayoutTransition(ViewUtil.getLayoutTransition());
	}

	public void setSonList(final List<SonList> sonLists) {
		// Clearing first lets the same view be refilled with a different list without rows piling
		// up.
		this.removeAllViews();
		// An empty list also takes this branch and leaves the layout with no rows.
		if (sonLists.size() < 3) {// 加载3层以下不需要隐藏
			initViewWithAlls(sonLists);
		} else {
			initViewWithHide(sonLists);
		}
	}

	/***
	 * 展开时加载第3层及以后的楼层
	 */
	private void initViewWithAll(List<SonList> sonLists) {
		// 从索引2加载即第3层楼
		View commentView = null;
		// These rows are appended after the existing children [0, 1, prompt, last]. For 5 replies
		// the order becomes [0, 1, prompt, last, 2, 3, 4], and removing the prompt and last leaves
		// 0 to 4 in order.
		for (int i = 2; i < sonLists.size(); i++) {// 加载索引1以后的全部楼层
			// Only the final row hides its divider, so no line trails below the last reply.
			if (i == sonLists.size() - 1) {
				commentView = getView(sonLists.get(i), i, sonLists.size() - 1,
						false, true);
			} else {
				commentView = getView(sonLists.get(i), i, sonLists.size() - 1,
						false, false);
			}
			addView(commentView);
		}
	}

	/*** 全部加载楼层信息(不可隐藏) *****************************************/
	private void initViewWithAlls(List<SonList> sonLists) {
		View commentView = null;
		for (int i = 0; i < sonLists.size(); i++) {
			if (i == sonLists.size() - 1) {
				commentView = getView(sonLists.get(i), i, sonLists.size() - 1,
						false, true);
			} else {
				commentView = getView(sonLists.get(i), i, sonLists.size() - 1,
						false, false);
			}
			addView(commentView);
		}
	}

	/*** 隐藏中间部分楼层信息 **************************************/
	private void initViewWithHide(final List<SonList> sonLists) {
		View commentView = null;
		// Row 0 keeps its divider, while row 1 below hides it until the list is expanded.
		commentView = getView(sonLists.get(0), 0, sonLists.size() - 1, false,
				false);
		addView(commentView);
		commentView = getView(sonLists.get(1), 1, sonLists.size() - 1, false,
				true);
		addView(commentView);
		// 添加隐藏提示控件
		final View commentHideView = getView(null, 2, sonLists.size() - 1,
				true, false);
		// The last reply is shown after the prompt, so the collapsed view still ends with the
		// newest entry. For 5 replies it shows rows 0, 1, the prompt and 4.
		final View commentLview = getView(sonLists.get(sonLists.size() - 1), 3,
				sonLists.size() - 1,
				false, false);
		commentHideView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				MobclickAgent.onEvent(getContext(),
						PropertyUmeng.click_open_all_complaint);
				// 显示第二层楼的分隔线
				getChildAt(1).findViewById(R.id.complaints_item_indexlist_line)
						.setVisibility(View.VISIBLE);
				// 点击完成后全部展开回复信息
				initViewWithAll(sonLists);
				// These removals run after initViewWithAll, so the full rows are already in place
				// when the prompt and the duplicate last row go.
				removeView(commentHideView);
				removeView(commentLview);
			}
		});
		addView(commentHideView);
		addView(commentLview);
	}

	private View getView(SonList sonLists, int index, int count,
			boolean isHide, boolean isHideLine) {
		// Inflating with a null parent drops the root's XML layout params, which is why params are
		// set explicitly before returning.
		View commentView = LayoutInflater.from(context).inflate(
				R.layout.complaints_item_indexlist, null);
		TextView time = (TextView) commentView
				.findViewById(R.id.complaints_item_indexlist_time);
		LinearLayout lin = (LinearLayout) commentView
				.findViewById(R.id.complaints_item_indexlist_lin);
		TextView tvContent = (TextView) commentView
				.findViewById(R.id.complaints_item_indexlist_content);
		RelativeLayout hide = (RelativeLayout) commentView
				.findViewById(R.id.complaints_item_indexlist_hiderl);
		View line = commentView
				.findViewById(R.id.complaints_item_indexlist_line);
		// INVISIBLE rather than GONE keeps the divider's space, so row heights stay the same.
		if (isHideLine)
			line.setVisibility(View.INVISIBLE);
		// A prompt row shows only the hide section and takes no data, which is why a null reply is
		// passed for it.
		if (isHide) {
			lin.setVisibility(View.GONE);
			hide.setVisibility(View.VISIBLE);
		} else {
			lin.setVisibility(VISIBLE);
			hide.setVisibility(View.GONE);
			if (sonLists != null) {
				time.setText(sonLists.getCreateTimeS());
				tvContent.setText(sonLists.getContent());
			}
		}
		// Full width and content height let each row stretch across this vertical layout.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		commentView.setLayoutParams(params);
		return commentView;
	}

	@Override
	public LayoutTransition getLayoutTransition() {
		return ViewUtil.getLayoutTransition();
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
	}

}
