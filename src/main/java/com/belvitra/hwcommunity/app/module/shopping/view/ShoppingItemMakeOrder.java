/*
 * Builds the order-confirmation block: one ShoppingItemMakeOrderInfo row per cart item, thin
 * divider lines between rows, and a summary text underneath. initData is the only way content gets
 * in.
 */
package com.belvitra.hwcommunity.app.module.shopping.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.shopping.bean.ShoppingCartInfo;
import com.belvitra.hwcommunity.common.utils.ViewUtil;

import java.util.List;

public class ShoppingItemMakeOrder extends RelativeLayout {
	private Context mContext;
	private LinearLayout mInfos;
	private TextView mContents;
	private List<ShoppingCartInfo> makeInfos;
	public ShoppingItemMakeOrder(Context context) {
		this(context, null);
	}

	public ShoppingItemMakeOrder(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ShoppingItemMakeOrder(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		bindViews();
	}

	private void bindViews() {
		LayoutInflater.from(mContext)
				.inflate(R.layout.shopping_item_make_order, this);
		mInfos = (LinearLayout) findViewById(R.id.shopping_item_make_order_infoLin);
		mContents = (TextView) findViewById(R.id.shopping_item_make_order_tvContent);
	}
	public void initData(List<ShoppingCartInfo> cartInfo,String tvContent){
		this.makeInfos = cartInfo;
		// Rows are appended to whatever is already in the container, so each call adds to the
		// existing children. An empty list leaves only the text set.
		for(int i=0;i<cartInfo.size();i++){
			ShoppingItemMakeOrderInfo itemMakeOrderInfo = new ShoppingItemMakeOrderInfo(mContext);
			// The ids run 10, 20, 30 and so on, giving each row a distinct nonzero id.
			itemMakeOrderInfo.setId((i+1)*10);
			ShoppingCartInfo mCartInfo = cartInfo.get(i);
			itemMakeOrderInfo.setData(mCartInfo.getGoodsName(), mCartInfo.getGoodsPriceStr(), "x"+mCartInfo.getGoodsCountStr());
			mInfos.addView(itemMakeOrderInfo);
			//画线
			if(i<cartInfo.size()-1){
				mInfos.addView(ViewUtil.getViewLineLinearLayout(mContext,0, 0, 0, 0));
			}
		}
		mContents.setText(tvContent);
	}
}
