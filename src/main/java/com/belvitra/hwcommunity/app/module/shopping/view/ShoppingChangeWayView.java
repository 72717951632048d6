/*
 * Shows one cart item's delivery-method choice: its image, name, up to two choice buttons and a
 * label/value line for the current method. setData stores the item and callback, then initBtns
 * works out which delivery types the item offers and fills the buttons, initTvType fills the label
 * line from the current type, and initListener wires the buttons. A click only writes the button's
 * tag into the item's delivery type and passes the item to the callback; the buttons and label
 * here are redrawn only when setData runs again.
 */
package com.belvitra.hwcommunity.app.module.shopping.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.callback.ResultCallBack;
import com.belvitra.hwcommunity.app.module.shopping.bean.ShoppingCartInfo;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;
import com.belvitra.hwcommunity.common.utils.CommonDeviceUtil;
import com.belvitra.hwcommunity.common.utils.CommonResourceUtil;

import java.util.List;

public class ShoppingChangeWayView extends RelativeLayout {

	private RelativeLayout mShopping_item_change_way_rl;
	private ImageView mShopping_item_change_way_img;
	private TextView mTitle;
	private LinearLayout mBtns;
	private TextView mBtn1;
	private TextView mBtn2;
	private TextView mTypeName;
	private TextView mTypeValue;
	private Context mContext;
	private ShoppingCartInfo mCartInfo;// 选择配送方式的商品对象
	private ResultCallBack<ShoppingCartInfo> resultCallBack;// 选择配送方式的回调对象（刷新列表）

	private boolean isall = false;// 是否有全国快递
	private boolean isSelf = false;// 是否有小区配送
	private boolean isActivity = false;// 是否有商家活动自提
	private boolean isActivityFech = false;// 是否有仓库自提

	public ShoppingChangeWayView(Context context) {
		this(context, null);
	}

	public ShoppingChangeWayView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ShoppingChangeWayView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
		// mContext must be assigned first, since bindViews inflates the layout with it.
		bindViews();
	}

	private void bindViews() {
		LayoutInflater.from(mContext).inflate(
				R.layout.shopping_item_change_way, this);
		mShopping_item_change_way_rl = (RelativeLayout) findViewById(R.id.shopping_item_change_way_rl);
		mShopping_item_change_way_img = (ImageView) findViewById(R.id.shopping_item_change_way_img);
		mTitle = (TextView) findViewById(R.id.shopping_item_change_way_title);
		mBtns = (LinearLayout) findViewById(R.id.shopping_item_change_way_btns);
		mBtn1 = (TextView) findViewById(R.id.shopping_item_change_way_btn1);
		mBtn2 = (TextView) findViewById(R.id.shopping_item_change_way_btn2);
		mTypeName = (TextView) findViewById(R.id.shopping_item_change_way_typeName);
		mTypeValue = (TextView) findViewById(R.id.shopping_item_change_way_typeValue);
		// The image is a square a quarter of the width left after removing twice the default
		// spacing, e.g. screen 1080 and spacing 30 give 1020, so 255 by 255 pixels (integer
		// division).
		int width = CommonDeviceUtil.getScreenWidth()
				- CommonResourceUtil
						.getDimensionPixelOffset(R.dimen.default_spacing) * 2;
		RelativeLayout.LayoutParams fLayoutParams = new LayoutParams(
				width / 4, width / 4);
		mShopping_item_change_way_img.setLayoutParams(fLayoutParams);
	}

	public void setData(ResultCallBack<ShoppingCartInfo> mRefreshBack,
			ShoppingCartInfo cartInfo) {
		mCartInfo = cartInfo;
		this.resultCallBack = mRefreshBack;
		// Both buttons are made visible on every call, but their text and tags are only rewritten
		// when initBtns matches one of its three cases.
		mBtn1.setVisibility(View.VISIBLE);
		mBtn2.setVisibility(View.VISIBLE);
		ImageDisplayer.load(mShopping_item_change_way_img,
				cartInfo.getOrderBigImg());
		mTitle.setText(cartInfo.getGoodsName());
		// 将配送方式传给item-type按钮
		initBtns();
		initTvType();
		initListener();
	}

	/**
	 * 将配送方式进行初始化赋值，判断出几种配送方式，再决定按钮显示
	 * 
	 * cartInfo.getDeliveryType()//1代表小区配送，2代表商家城市的活动自提，
	 * 3代表仓库城市的活动自提，4、全国快递包邮
	 * 
	 */
	private void initBtns() {
		// Flags are reset because the same view may be given another item.
		isall = isSelf = isActivity = isActivityFech = false;
		List<Integer> types = mCartInfo.getDeliveryTypeList();
		// With no type list, the buttons keep whatever text and tags they had.
		if (types == null) {
			return;
		}
		// 先遍历原有的type数据,需要注意的是：活动自提有仓库和商家两种几口
		for (int i = 0; i < types.size(); i++) {
			if (4 == types.get(i)) {
				isall = true;
			}
			if (1 == types.get(i)) {
				isSelf = true;
			}
			if (2 == types.get(i)) {
				// If both 2 and 3 are present, every branch below prefers 2 over 3.
				isActivity = true;
			}
			if (3 == types.get(i)) {
				isActivityFech = true;
			}
		}

		/**
		 * 英文解读： Self: 小区配送 isActivity: 商家活动 isActivityFech: 仓库活动 isall: 全国快递
		 */

		// 第一种情况 有两种可选的类型（小区配送、商家活动OR仓库活动），(全国快递没有)
		if (isSelf && (isActivity || isActivityFech) && !isall) {
			// first button
			mBtn1.setText(getTypeStr(1));
			mBtn1.setTag(1);
			if (isActivity) {
				// second button
				mBtn2.setText(getTypeStr(2));
				mBtn2.setTag(2);
			} else {
				mBtn2.setText(getTypeStr(3));
				mBtn2.setTag(3);
			}

			// setBgGlay gives its second argument the selected look, so current type 1 selects
			// btn1 and any other type selects btn2.
			if (mCartInfo.getDeliveryType() == 1) {
				// 根据当前配送方式判断颜色
				setBgGlay(mBtn2, mBtn1);
			} else {
				setBgGlay(mBtn1, mBtn2);
			}
			return;

		}
		// 第二种情况 有两种可选的类型（商家活动OR仓库自提、全国快递）
		if (!isSelf && (isActivity || isActivityFech) && isall) {
			// first button
			if (isActivity) {
				mBtn1.setText(getTypeStr(2));
				mBtn1.setTag(2);
			} else {
				mBtn1.setText(getTypeStr(3));
				mBtn1.setTag(3);
			}

			// second button
			mBtn2.setText(getTypeStr(4));
			// Current type 2 or 3 selects btn1; any other, including 4, selects btn2.
			mBtn2.setTag(4);

			// 判断颜色
			if (mCartInfo.getDeliveryType() == 2
					|| mCartInfo.getDeliveryType() == 3) {
				// 根据当前配送方式判断颜色
				setBgGlay(mBtn2, mBtn1);
			} else {
				setBgGlay(mBtn1, mBtn2);
			}
			return;
		}
		// 第三种情况 有三种可选的类型
		if (isSelf && (isActivity || isActivityFech) && isall) {
			// first button
			if (isActivity) {
				mBtn1.setText(getTypeStr(2));
				mBtn1.setTag(2);
			} else {
				mBtn1.setText(getTypeStr(3));
				mBtn1.setTag(3);
			}
			// second button
			mBtn2.setText(getTypeStr(1));
			// With all three kinds offered, only the pickup type and community delivery get
			// buttons; no button carries tag 4.
			mBtn2.setTag(1);

			// 全国快递时两个按钮都不选中
			if (mCartInfo.getDeliveryType() == 4) {
				// Example: types [1, 2, 4] with current type 4 give btn1 tag 2 and btn2 tag 1,
				// both grey.
				setBgGlay(mBtn1, null);
				setBgGlay(mBtn2, null);
			} else if (mCartInfo.getDeliveryType() == 2
					|| mCartInfo.getDeliveryType() == 3) {
				// Current type 2 or 3 selects btn1; type 1 or anything else selects btn2.
				setBgGlay(mBtn2, mBtn1);
			} else {
				setBgGlay(mBtn1, mBtn2);
			}
			return;
		}
	}

	/**
	 * 监听，修改选中逻辑
	 */
	private void initListener() {
		// Listeners are replaced on every setData and read mCartInfo and resultCallBack at click
		// time, so they act on the latest item.
		mBtn1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The tag stays null if initBtns never tagged this button.
				if (mBtn1.getTag() == null) {
					return;
				}
				int type = (Integer) mBtn1.getTag();
				// Clicking the already-current type does nothing; otherwise the shared item is
				// changed in place before the callback sees it.
				if (mCartInfo.getDeliveryType() != type) {
					mCartInfo.setDeliveryType(type);
					resultCallBack.onResult(mCartInfo);
				}
			}
		});
		mBtn2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 有活动自提、全国配送或小区配送
				if (mBtn2.getTag() == null) {
					return;
				}
				int type = (Integer) mBtn2.getTag();
				if (mCartInfo.getDeliveryType() != type) {
					mCartInfo.setDeliveryType(type);
					resultCallBack.onResult(mCartInfo);
				}
			}
		});
	}

	/**
	 * 返回配送方式string值
	 */
	private String getTypeStr(int DeliveryType) {
		// Types 2 and 3 share one label; any unknown type gives an empty string.
		return (DeliveryType == 1) ? "小区配送"
				: (DeliveryType == 2) ? "自提"
						: (DeliveryType == 3) ? "自提"
								: (DeliveryType == 4) ? "全国快递"
										: "";
	}

	/**
	 * 按配送方式类型初始化 所在配送方式的类型和值
	 */
	private void initTvType() {
		// Types 2 and 3 both show the pickup address and differ only in the label text.
		switch (mCartInfo.getDeliveryType()) {
		case 2:
			mTypeName.setText("自提地址:");
			mTypeValue.setText(mCartInfo.getSelfFetchAddress());
			break;
		case 3:
			mTypeName.setText("活动自提:");
			mTypeValue.setText(mCartInfo.getSelfFetchAddress());
			break;
		case 1:
			mTypeName.setText("小区配送费:");
			// A null or zero fee shows as free, otherwise the amount follows the currency sign.
			if (mCartInfo.getVillageDeliveryPostage() == null
					|| mCartInfo.getVillageDeliveryPostage().doubleValue() == 0) {
				mTypeValue.setText("免费");
			} else {
				mTypeValue.setText("￥"
						+ mCartInfo.getVillageDeliveryPostage().toString());
			}
			break;
		case 4:
			mTypeName.setText("全国快递:");
			// Here a null, zero or negative fee counts as free.
			if (mCartInfo.getAllRangeDeliveryPostage() == null
					|| mCartInfo.getAllRangeDeliveryPostage() <= 0) {
				mTypeValue.setText("免费");
			} else {
				mTypeValue.setText("￥"
						+ mCartInfo.getAllRangeDeliveryPostage().toString());
			}
			break;
		// An unknown type clears both texts so no stale value from an earlier item remains.
		default:
			mTypeName.setText("");
			mTypeValue.setText("");
			break;
		}
	}

	/**
	 * 设置按钮灰色背景
	 */
	private void setBgGlay(TextView normalView, TextView pressView) {
		// The first argument gets the unselected look and the second the selected one; a null
		// argument is skipped, which lets case three grey both buttons.
		if (normalView != null) {
			normalView.setBackgroundResource(R.drawable.box_shop_nor);
			normalView.setTextColor(CommonResourceUtil
					.getColor(R.color.common_text_black_4));
		}
		if (pressView != null) {
			pressView.setBackgroundResource(R.drawable.box_shop_selected);
			pressView.setTextColor(CommonResourceUtil
					.getColor(R.color.common_green_main));
		}
	}

}
