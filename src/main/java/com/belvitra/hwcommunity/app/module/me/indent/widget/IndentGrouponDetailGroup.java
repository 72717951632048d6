/*
 * Shows a titled group of goods: a name and a colored status text over a list of goods rows.
 * setData fills the name and appends one clickable IndentItemInternalView per entry to the inner
 * container, each followed by a separator line; setStatus sets the status text and color on its
 * own.
 */
package com.belvitra.hwcommunity.app.module.me.indent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.groupon.OnGrouponDetailListener;
import com.belvitra.hwcommunity.app.module.me.indent.bean.IGrouponDetailInfo;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.ViewUtil;

import java.util.List;

public class IndentGrouponDetailGroup extends LinearLayout {
	private Context mContext;
	private RelativeLayout mStatusLin;
	private TextView mNameTv;
	private TextView mStatusTv;
	private LinearLayout mLins;

	public IndentGrouponDetailGroup(Context context) {
		this(context, null);
	}

	public IndentGrouponDetailGroup(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public IndentGrouponDetailGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		bindViews();
	}

	private void bindViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.indent_item_groupon_detail_group, this);
		mStatusLin = (RelativeLayout) findViewById(R.id.indent_item_groupon_group_statusLin);
		mNameTv = (TextView) findViewById(R.id.indent_item_groupon_group_nameTv);
		mStatusTv = (TextView) findViewById(R.id.indent_item_groupon_group_statusTv);
		
		mLins = (LinearLayout) findViewById(R.id.indent_item_groupon_group_Lins);
	}
	
	public void setData(String name, List<IGrouponDetailInfo> infos) {
		// An empty name clears the text rather than leaving an earlier value in place.
		if (CommonCheckUtil.isEmpty(name)) {
			mNameTv.setText("");
		}else {
			mNameTv.setText(name);
		}
		// Rows are appended to mLins without removing existing ones, so each call adds to what is
		// already there; an empty list adds nothing.
		for (int i = 0; i < infos.size(); i++) {
			IndentItemInternalView view = new IndentItemInternalView(mContext);
			IGrouponDetailInfo info = infos.get(i);
			view.setData(info.getGoodsImg(), info.getGoodsName(), info.getContentStr());
			// Tapping a row hands that entry's goods id to an OnGrouponDetailListener.
			view.setOnClickListener(new OnGrouponDetailListener(mContext, info.getGoodsIdStr()));
			mLins.addView(view);
			// Separators between rows get arguments (0, 12, 0, 0) and the one after the last row
			// all zeros; with three entries, rows 0 and 1 get the first kind and row 2 the second.
			if (i < (infos.size() - 1)) {
				mLins.addView(ViewUtil.getViewLineLinearLayout(mContext, 0, 12, 0, 0));
			}else {
				mLins.addView(ViewUtil.getViewLineLinearLayout(mContext, 0, 0, 0, 0));
			}
		}
	}

	public void setStatus(String statusStr, int color) {
		if (CommonCheckUtil.isEmpty(statusStr)) {
			mStatusTv.setText("");
		}else {
			mStatusTv.setText(statusStr);
		}
		// The color is a resolved color value, not a resource id.
		mStatusTv.setTextColor(color);
	}
}
