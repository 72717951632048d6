/*
 * Shows the delivery details of one shopping package, fetched from the server. A caller builds the
 * launch Intent with getIntent, which carries the order and package IDs. onCreate binds the views,
 * shows the loading state and requests the package info. On success the response data fills the
 * delivery labels and a vertical timeline of delivery steps, and then the content is shown. A
 * network failure or a server-reported failure switches the screen to an error state instead.
 */
package com.belvitra.hwcommunity.app.module.me.indent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.me.indent.bean.BeanShoppingDeliverItem;
import com.belvitra.hwcommunity.app.module.me.indent.bean.IndentGrouponDeliverItem;
import com.belvitra.hwcommunity.app.module.me.indent.bean.ShoppingDeliverItem;
import com.belvitra.hwcommunity.app.module.me.indent.http.HttpIndent;
import com.belvitra.hwcommunity.app.module.me.indent.widget.IndentDistributionItemView;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;
import com.belvitra.hwcommunity.common.utils.ViewUtil;

import java.util.List;

import org.apache.http.Header;

public class IShoppingDistributionAct extends BaseActivity {
	private TextView mPszt;// 配送状态
	private LinearLayout mPsztLin;
	private View mPsztLine;// 配送状态分隔线
	private LinearLayout mWldhLin;// 物流单号
	private TextView mWldh;// 物流单号
	private TextView mPsf;// 配送方
	private TextView mGfdh;// 官方电话
	private LinearLayout mLin;
	private LinearLayout mBottomLin;

	/**
	 * The extra keys "orderId" and "packageId" must match the ones getDetail reads back.
	 */
	public static Intent getIntent(Context context, String orderId, String packageId) {
		Intent intent = new Intent(context, IShoppingDistributionAct.class);
		intent.putExtra("orderId", orderId);
		intent.putExtra("packageId", packageId);
		return intent;
	}
	/**
	 * Left empty, so this screen does no work of its own on reload.
	 */
	@Override
	public void onReload() {
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.indent_act_distribution);
		setTitle("配送详情");
		bindViews();
		// Loading is shown before the request because every callback path replaces it with either
		// content or an error.
		showLoading();
		getDetail();
	}
	private void getDetail(){
		String orderId = getIntent().getStringExtra("orderId");
		String packageId = getIntent().getStringExtra("packageId");
		// packageInfo takes packageId before orderId, the reverse of the Intent's order.
		HttpIndent.packageInfo(getContext(),packageId, orderId,new JsonHttpResponseListener<BeanShoppingDeliverItem>(BeanShoppingDeliverItem.class) {

			
			@Override
			public void onFailure(String url, int statusCode,
					Header[] headers, byte[] responseBody, Throwable error) {
				showError();
			}
			
			@Override
			protected void onPreProcessSuccess(BeanShoppingDeliverItem jsonObject) {
				// The views are filled before showContent, so the content appears already
				// populated.
				initdata(jsonObject.getData());
				showContent();
			};
			
			@Override
			protected void onPreProcessFailure(
					BeanShoppingDeliverItem jsonObject) {
				// The server answered but reported failure, so the detail text from the response
				// becomes the error message.
				super.onPreProcessFailure(jsonObject);
				showError(jsonObject.getDetail());
			}
		});
	}
	
	/**
	 * Hides the waybill row and sets the phone, status and carrier labels from the response. It
	 * then appends one timeline item per delivery step into mLin, with a separator line between
	 * neighbours. With three steps, kinds 1, 3 and 2 are added, and separators follow the first
	 * and second items, so five views in all. With one step only kind 1 is added, and there is no
	 * separator. A null or empty list hides mLin.
	 */
	private void initdata(ShoppingDeliverItem mDeliverItem){
		mWldhLin.setVisibility(View.GONE);
		mGfdh.setText(mDeliverItem.getDeliverOwnerNum());
		mPszt.setText(mDeliverItem.getDeliverStatus());
		mPsf.setText(mDeliverItem.getDeliverOwner());
		List<IndentGrouponDeliverItem> mMailStates = mDeliverItem.getDeliverList();
		if (mMailStates != null && mMailStates.size() > 0) {
			for (int i = 0; i < mMailStates.size(); i++) {
				IndentGrouponDeliverItem mailState = mMailStates.get(i);
				// 1 = first item, 2 = last item, 3 = middle item
				if (i == 0) {
					mLin.addView(IndentDistributionItemView
							.getDistributionItem(IShoppingDistributionAct.this, i, mailState.getMessage(),
									mailState.getOperateTimeStr(),
									1));
				} else if (i == mMailStates.size() - 1) {
					mLin.addView(IndentDistributionItemView
							.getDistributionItem(IShoppingDistributionAct.this, i, mailState.getMessage(),
									mailState.getOperateTimeStr(),
									2));
				} else {
					mLin.addView(IndentDistributionItemView
							.getDistributionItem(IShoppingDistributionAct.this, i, mailState.getMessage(),
									mailState.getOperateTimeStr(),
									3));
				}
				if (i != mMailStates.size() - 1) {
					mLin.addView(ViewUtil.getViewLineLinearLayout(getContext(), 0, 40, 0, 0));
				}
			}
		} else {
			mLin.setVisibility(View.GONE);
		}
	}
	
	
	
	
	private void bindViews() {
		mPszt = (TextView) findViewById(R.id.indent_frag_distribution_pszt);
		mPsztLin = (LinearLayout) findViewById(R.id.indent_frag_distribution_psztLin);
		mPsztLine = findViewById(R.id.indent_frag_distribution_psztLine);
		mWldh = (TextView) findViewById(R.id.indent_frag_distribution_wldh);
		mPsf = (TextView) findViewById(R.id.indent_frag_distribution_psf);
		mGfdh = (TextView) findViewById(R.id.indent_frag_distribution_gfdh);
		mLin = (LinearLayout) findViewById(R.id.indent_frag_distribution_Lin);
		mWldhLin = (LinearLayout) findViewById(R.id.indent_frag_distribution_wldhLin);
		mBottomLin = (LinearLayout) findViewById(R.id.indent_frag_distribution_bottomLin);
	}
	
}
