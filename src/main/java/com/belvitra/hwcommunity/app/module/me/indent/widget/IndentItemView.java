/*
 * Renders one order as a list row. The constructors inflate the indent_item layout and size its
 * images from the screen width. setData then fills the row from an Indent: cart orders get a strip
 * of up to three thumbnails from a comma-separated image list, and other orders get one image, a
 * name and content text. initBottom and initType then set the price line, the action button and
 * the coloured status label from the order type and status codes. Tapping the button passes the
 * bound Indent to the callback registered through setCallBack.
 */
package com.belvitra.hwcommunity.app.module.me.indent.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.callback.ResultCallBack;
import com.belvitra.hwcommunity.app.module.me.indent.bean.Indent;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonDeviceUtil;
import com.belvitra.hwcommunity.common.utils.CommonResourceUtil;
import com.belvitra.hwcommunity.common.utils.ViewFindUtils;

public class IndentItemView extends LinearLayout {
	private TextView mTitle;
	private TextView mtype;

	private RelativeLayout mContentRl;
	private ImageView mImage;
	private TextView mName;
	private TextView mContent;

	private View mBottomLine;
	private RelativeLayout mBottomLin;
	private TextView mMoney;
	private TextView mBtn;
	/**
	 * Holds the order from the latest setData call; the button listener reads it when tapped, so a
	 * re-bound row reports its newest order.
	 */
	private Indent mIndent;
	private RelativeLayout mShoppingRl;
	private ImageView img1;
	private ImageView img2;
	private ImageView img3;
	/**
	 * Receives the bound order when the button is tapped; while it is null, taps do nothing.
	 */
	private ResultCallBack<Indent> callBack;

	public IndentItemView(Context context) {
		this(context, null);
	}

	public IndentItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public IndentItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		bindViews();
	}

	private void bindViews() {
		// Inflating with this view as root attaches the layout's children, so the find calls below
		// can search this view.
		LayoutInflater.from(getContext()).inflate(R.layout.indent_item, this);
		mTitle = ViewFindUtils.find(this, R.id.indent_item_title);
		mtype = ViewFindUtils.find(this, R.id.indent_item_type);
		mContentRl = ViewFindUtils.find(this, R.id.indent_item_content_rl);
		mImage = ViewFindUtils.find(this, R.id.indent_item_image);
		mName = ViewFindUtils.find(this, R.id.indent_item_name);
		mContent = ViewFindUtils.find(this, R.id.indent_item_content);
		mBottomLine = ViewFindUtils.find(this, R.id.indent_item_bottomLine);
		mBottomLin = ViewFindUtils.find(this, R.id.indent_item_bottomLin);
		mMoney = ViewFindUtils.find(this, R.id.indent_item_money);
		mBtn = ViewFindUtils.find(this, R.id.indent_item_btn);
		mShoppingRl = ViewFindUtils.find(this, R.id.indent_item_shopping_rl);
		img1 = ViewFindUtils.find(this, R.id.indent_item_shopping_image1);
		img2 = ViewFindUtils.find(this, R.id.indent_item_shopping_image2);
		img3 = ViewFindUtils.find(this, R.id.indent_item_shopping_image3);

		// A quarter of the screen width left after one default spacing on each side, using integer
		// division; for example, a 1080 px screen with 30 px spacing gives (1080 - 60) / 4 = 255
		// px square images.
		int width = (CommonDeviceUtil.getScreenWidth() - CommonResourceUtil.getDimensionPixelOffset(R.dimen.default_spacing) * 2) / 4;
		RelativeLayout.LayoutParams layoutParam1 = new RelativeLayout.LayoutParams(
				width, width);
		// This one params object, with a 12 dp right margin, is applied to all three thumbnails so
		// they share size and gap; the product image gets params without a margin.
		LinearLayout.LayoutParams layoutParam2 = new LinearLayout.LayoutParams(
				width, width);
		layoutParam2.rightMargin = CommonDeviceUtil.dip2px(12);
		mImage.setLayoutParams(layoutParam1);
		img1.setLayoutParams(layoutParam2);
		img2.setLayoutParams(layoutParam2);
		img3.setLayoutParams(layoutParam2);
	}

	public void setData(Indent indent) {
		mIndent = indent;
		// Each branch sets the visibility of both containers, so a reused row shows either the
		// thumbnail strip or the product block.
		if (indent.isCart()) {
			mShoppingRl.setVisibility(View.VISIBLE);
			mContentRl.setVisibility(View.GONE);
			if (!CommonCheckUtil.isEmpty(mIndent.getGroupImage())) {
				// A thumbnail is shown only when the list has an entry at its index; for example,
				// "a,b" loads a and b into the first two and hides the third, and entries past the
				// third are ignored.
				String[] imgs = mIndent.getGroupImage().split(",");
				if (imgs.length > 0) {
					img1.setVisibility(View.VISIBLE);
					ImageDisplayer.load(img1, imgs[0]);
				} else {
					img1.setVisibility(View.GONE);
				}
				if (imgs.length > 1) {
					img2.setVisibility(View.VISIBLE);
					ImageDisplayer.load(img2, imgs[1]);
				} else {
					img2.setVisibility(View.GONE);
				}
				if (imgs.length > 2) {
					img3.setVisibility(View.VISIBLE);
					ImageDisplayer.load(img3, imgs[2]);
				} else {
					img3.setVisibility(View.GONE);
				}
			} else {
				// With no image list, all three thumbnails are hidden so images from an earlier
				// binding do not stay visible.
				img1.setVisibility(View.GONE);
				img2.setVisibility(View.GONE);
				img3.setVisibility(View.GONE);
			}
		} else {
			mShoppingRl.setVisibility(View.GONE);
			mContentRl.setVisibility(View.VISIBLE);
			ImageDisplayer.load(mImage, mIndent.getImg());
			mName.setText(mIndent.getProductName());
			mContent.setText(mIndent.getContentStr());
		}

		mTitle.setText(mIndent.getTitle());
		initBottom();
		initType();
		// A new listener replaces the old one on each bind, and it checks callBack only when
		// tapped, so setCallBack may be called before or after setData.
		mBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (callBack != null) {
					callBack.onResult(mIndent);
				}
			}
		});
	}

	private void initBottom() {
		// The footer starts hidden and each order-type branch turns it on as needed; order types
		// other than 0, 1 and 2 leave it hidden.
		mBottomLine.setVisibility(View.GONE);
		mBottomLin.setVisibility(View.GONE);
		if (mIndent.getOrderType() == 0) {
			mBottomLine.setVisibility(View.VISIBLE);
			mBottomLin.setVisibility(View.VISIBLE);
			// The total is built as HTML so that only the yen-prefixed amount gets the red font
			// colour; type 0 also appends the isCartStr text after it.
			mMoney.setText(Html.fromHtml("总价:<font color='#FE2C53'>￥"
					+ mIndent.getOrderAmount() + "</font>"
					+ mIndent.isCartStr()));
			if (mIndent.getOrderStatus() == 3) {
				mBtn.setVisibility(View.VISIBLE);
				mBtn.setBackgroundResource(R.drawable.selector_btn_orange_redius);
				mBtn.setText("付款");
			} else {
				mBtn.setVisibility(View.GONE);
			}
		} else if (mIndent.getOrderType() == 1) {
			// Type 1 shows no total, and its footer appears only for status 3 or 2, which differ
			// in button label and background.
			mMoney.setText("");
			if (mIndent.getOrderStatus() == 3) {
				mBottomLine.setVisibility(View.VISIBLE);
				mBottomLin.setVisibility(View.VISIBLE);
				mBtn.setVisibility(View.VISIBLE);
				mBtn.setText("付款");
				mBtn.setBackgroundResource(R.drawable.selector_btn_orange_redius);
			} else if (mIndent.getOrderStatus() == 2) {
				mBottomLine.setVisibility(View.VISIBLE);
				mBottomLin.setVisibility(View.VISIBLE);
				mBtn.setVisibility(View.VISIBLE);
				mBtn.setText("评价");
				mBtn.setBackgroundResource(R.drawable.selector_btn_green_radiu);
			} else {
				mBottomLine.setVisibility(View.GONE);
				mBottomLin.setVisibility(View.GONE);

			}
		} else if (mIndent.getOrderType() == 2) {
			// Type 2 shows the total without the isCartStr suffix and keeps the footer visible for
			// every status, showing the button only for status 3.
			mMoney.setText(Html.fromHtml("总价:<font color='#FE2C53'>￥"
					+ mIndent.getOrderAmount() + "</font>"));
			if (mIndent.getOrderStatus() == 3) {
				mBtn.setVisibility(View.VISIBLE);
				mBtn.setBackgroundResource(R.drawable.selector_btn_orange_redius);
				mBtn.setText("付款");
			} else {
				mBtn.setVisibility(View.GONE);
			}
			mBottomLine.setVisibility(View.VISIBLE);
			mBottomLin.setVisibility(View.VISIBLE);
		} else {
			mBottomLine.setVisibility(View.GONE);
			mBottomLin.setVisibility(View.GONE);
		}
	}

	private void initType() {

		String color;
		// Maps each status code to a label colour; codes outside 0 to 11 fall back to the same
		// grey as 9 and 10.
		switch (mIndent.getOrderStatus()) {
		case 0:
			color = "#F5A623";
			break;
		case 1:
			color = "#F5A623";
			break;
		case 2:
			color = "#5EBE21";
			break;
		case 3:
			color = "#F5A623";
			break;
		case 4:
			color = "#20c2ff";
			break;
		case 5:
			color = "#3ECEBA";
			break;
		case 6:
			color = "#F5A623";
			break;
		case 7:
			color = "#3ECEBA";
			break;
		case 8:
			color = "#5EBE21";
			break;
		case 9:
			color = "#999999";
			break;
		case 10:
			color = "#999999";
			break;
		case 11:
			color = "#F5A623";
			break;
		default:
			color = "#999999";
			break;
		}
		mtype.setText(mIndent.getOrderStatusName());
		mtype.setTextColor(Color.parseColor(color));
	}

	public void setCallBack(ResultCallBack<Indent> callBack) {
		this.callBack = callBack;
	}

}
