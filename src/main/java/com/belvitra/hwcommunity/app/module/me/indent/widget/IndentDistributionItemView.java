/*
 * Renders one row of a delivery-progress timeline: a status text, a time, a marker icon and two
 * connector lines. The static factory inflates a new row and fills it through setData, whose index
 * argument picks which connectors show and whether the row is highlighted.
 */
package com.belvitra.hwcommunity.app.module.me.indent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.common.utils.CommonResourceUtil;

public class IndentDistributionItemView extends LinearLayout {
	private Context mContext;
	private TextView item_indexdetail_textTime;
	private TextView item_indexdetail_textStatus;
	private ImageView item_indexdetail_img;
	private View item_indexdetail_lineNoup;
	private View item_indexdetail_lineNobottom;

	public IndentDistributionItemView(Context context) {
		this(context, null);
	}

	public IndentDistributionItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public IndentDistributionItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		bindViews();
	}

	private void bindViews() {
		// Inflating with this as root attaches the layout's children to this LinearLayout, and the
		// lookups that follow depend on that having happened first.
		LayoutInflater.from(getContext()).inflate(R.layout.indent_item_distribution, this);
		item_indexdetail_lineNoup = findViewById(R.id.indent_item_distribution_lineNoup);
		item_indexdetail_img = (ImageView) findViewById(R.id.indent_item_distribution_img);
		item_indexdetail_lineNobottom = findViewById(R.id.indent_item_distribution_lineNobottom);
		item_indexdetail_textStatus = (TextView) findViewById(R.id.indent_item_distribution_textStatus);
		item_indexdetail_textTime = (TextView) findViewById(R.id.indent_item_distribution_textTime);
	}
	
	public void setData(int position, String content, String time, int index) {
		item_indexdetail_textStatus.setText(content);
		item_indexdetail_textTime.setText(time);
		
		// Index 1 shows lineNoup, hides lineNobottom, uses the middle icon and colors both texts
		// green; index 2 does the reverse with the start icon; any other value, e.g. 0 or 5, shows
		// both lines in the default black.
		if (index == 1) {
			// Every branch sets both lines, the icon and both colors, so a row set again with
			// another index keeps none of its earlier styling.
			item_indexdetail_lineNobottom.setVisibility(View.GONE);
			item_indexdetail_lineNoup.setVisibility(View.VISIBLE);
			item_indexdetail_img.setImageResource(R.drawable.icon_delivery_middle);
			item_indexdetail_textStatus.setTextColor(CommonResourceUtil.getColor(R.color.green_wallet));

			item_indexdetail_textTime.setTextColor(CommonResourceUtil.getColor(R.color.green_wallet));
		} else if (index == 2) {
			item_indexdetail_lineNobottom.setVisibility(View.VISIBLE);
			item_indexdetail_lineNoup.setVisibility(View.GONE);
			item_indexdetail_img.setImageResource(R.drawable.icon_delivery_start);

			item_indexdetail_textStatus.setTextColor(CommonResourceUtil.getColor(R.color.common_text_black_2));

			item_indexdetail_textTime.setTextColor(CommonResourceUtil.getColor(R.color.common_text_black_2));
		} else {
			item_indexdetail_lineNobottom.setVisibility(View.VISIBLE);
			item_indexdetail_lineNoup.setVisibility(View.VISIBLE);
			item_indexdetail_img.setImageResource(R.drawable.icon_delivery_start);

			item_indexdetail_textStatus.setTextColor(CommonResourceUtil.getColor(R.color.common_text_black_2));

			item_indexdetail_textTime.setTextColor(CommonResourceUtil.getColor(R.color.common_text_black_2));
		}
	}

	/**
	 * Each call builds and inflates a new view; rows are not reused.
	 */
	public static IndentDistributionItemView getDistributionItem(Context mContext, int position, String content, String time, int index) {
		IndentDistributionItemView distributionItemView = new IndentDistributionItemView(mContext);
		distributionItemView.setData(position, content, time, index);

		return distributionItemView;
	}
}
