/*
 * A screen that shows payment entries in a three-column grid built in code, and enables an entry
 * when the server's icon list links to it. onCreate sets up the grid and the loading state before
 * calling getData. The response then passes to initData, which decides the entry's image and
 * enabled state, and then to initItem, which adds the item views and the click handler. There is
 * one entry, the property fee tile, which keeps its grey image unless a returned item's link
 * contains the PAYPROPERTY tag. An action-bar record button opens the record screen through a user
 * access check.
 */
package com.belvitra.hwcommunity.app.module.property.payment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.support.gridlayout.GridLayout;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.bean.BeanKaolaTag;
import com.belvitra.hwcommunity.app.common.callback.BeanHttpHandleCallBack;
import com.belvitra.hwcommunity.app.common.util.CommonDeviceUtil;
import com.belvitra.hwcommunity.app.common.util.ViewUtil;
import com.belvitra.hwcommunity.app.module.basic.BaseActivity;
import com.belvitra.hwcommunity.app.module.property.commen.PropertyUmeng;
import com.belvitra.hwcommunity.app.module.property.commen.widget.PaymentItemView;
import com.belvitra.hwcommunity.app.module.property.commen.widget.PaymentItemView.PaymentItemEntity;
import com.belvitra.hwcommunity.app.module.property.payment.bean.BeanPaymentIndex;
import com.belvitra.hwcommunity.app.module.property.payment.bean.PaymentIndexContent;
import com.belvitra.hwcommunity.app.module.property.payment.bean.PaymentIndexItem;
import com.belvitra.hwcommunity.app.module.property.payment.http.HttpPayment;
import com.belvitra.hwcommunity.app.user.UserHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class PaymentIndexAct extends BaseActivity {

	private GridLayout mGridLayout;
	private ViewGroup viewGroup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_linearlayout);
		setTitle("生活缴费");
		viewGroup = (ViewGroup) findViewById(R.id.commen_linearlayout_l);		
		// The grid is created in code with three columns, which matches the one-third screen width
		// given to each item in getPropertyItem.
		mGridLayout = new GridLayout(this);	
		mGridLayout.setColumnCount(3) ;
		mGridLayout.setLayoutTransition(ViewUtil.getLayoutTransition());
		viewGroup.addView(mGridLayout);
		showLoading();
		getData();
	}
	
	/**
	 * Holds the last response passed to initData; it is null when the server returned no data.
	 */
	private PaymentIndexContent indexContent;
	
	@SuppressLint("DefaultLocale")
	private void initData(PaymentIndexContent result){
		// The tile starts with the grey image and is switched to enabled, with the colour image,
		// only when a link matches below.
		PaymentItemEntity wy = new PaymentItemEntity("物业费", R.drawable.wuyejiaofei_hui);
		
		
		ArrayList<PaymentItemEntity> itemEntities = new ArrayList<PaymentItemEntity>();
		
		this.indexContent = result;
		
		// A null result or an empty content list skips the loop, so the tile keeps its initial
		// grey state.
		if(indexContent != null && indexContent.getContent().size() > 0){
			for(int i = 0; i < indexContent.getContent().size(); i++){
				PaymentIndexItem indexItem = (PaymentIndexItem) indexContent.getContent().get(i);
				// Both sides are lower-cased, so the match ignores case. Several matching items
				// simply repeat the same settings.
				if (indexItem.getLinkUrl().toLowerCase().contains(BeanKaolaTag.PAYPROPERTY.toLowerCase())) {
					wy.setEnabled(true);
					wy.setImgRes(R.drawable.wuyefei_01);
				}
			}
		}
		
		itemEntities.add(wy);
		
		initItem(itemEntities);
	}
	
	private void initItem(ArrayList<PaymentItemEntity> itemEntities){
		// Views are added in list order, so grid position i is itemEntities index i, which the
		// switch below relies on.
		for (int i = 0; i < itemEntities.size(); i++) {
			mGridLayout.addView(getPropertyItem(this,itemEntities.get(i)));
		}
		mGridLayout.setGridLayoutItemListener(new GridLayout.GridLayoutItemListener() {
			@Override
			public boolean onItemLongClick(View view, int position) {
				return false;
			}
			@Override
			public void onItemClick(View view, int position) {
				// The entity comes from the tag set in getPropertyItem, so the click sees the same
				// enabled state that initData set.
				PaymentItemEntity entity = (PaymentItemEntity)view.getTag();
				if(entity.isEnabled()){
					// Position 0 is the property fee tile, the only one added; any other position
					// does nothing.
					switch (position) {
					case 0:
						startActivity(new Intent(PaymentIndexAct.this, PaymentPropertyAct.class));
						break;

					default:
						break;
					}
				}
			}
		});
	}
	
	private void getData() {
		HttpPayment.findByIcon(PaymentIndexAct.this, new BeanHttpHandleCallBack<BeanPaymentIndex>(){

			@Override
			public Class<BeanPaymentIndex> returnBean() {
				return BeanPaymentIndex.class;
			}

			@Override
			public void onSuccess(String reqUrl, int statusCode,
					BeanPaymentIndex responseBean) {
				
				// An empty response is passed on as null, so the grey tile is still shown, and the
				// content view appears in both branches.
				if (!isDataNotEmpty(responseBean)) {
					initData(null);
				} else {
					initData(responseBean.getData());
				}
				showContent();
			}

			@Override
			public void onFailure(String reqUrl, int statusCode,
					String responseString) {
				// On failure the error view is shown and no grid items are added.
				showError();
				
			}

			@Override
			public void onStart() {
				
			}

			@Override
			public void onFinish() {
				
			}
			
		});
	}

	@Override
	public void onReload() {
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds a menu item with id 1 whose action view is a text button rather than an icon.
		MenuItem mItemtag = menu.add(0, 1, 0, "记录");
		MenuItemCompat.setActionView(mItemtag, R.layout.ab_txt_item);
		mItemtag.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		TextView publishbtn = (TextView) mItemtag.getActionView().findViewById(R.id.ab_txt_item_tv);
		publishbtn.setText("记录");
		publishbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				MobclickAgent.onEvent(PaymentIndexAct.this, PropertyUmeng.click_fee_history);
				UserHelper.checkAccessPermission(PaymentIndexAct.this, new Intent(PaymentIndexAct.this,PaymentRecordAct.class));
			}
		});
		return true;
	}
	
	/**
	 * 获取每个ITEM视图
	 */
	public View getPropertyItem(Context context, PaymentItemEntity paymentItemEntity) {
		PaymentItemView  itemView = new PaymentItemView(context);
		// Integer division gives each tile a third of the screen, for example 1080 / 3 = 360, and
		// 1081 also gives 360, leaving one pixel unused.
		int width = CommonDeviceUtil.getScreenWidth(context) / 3;
		itemView.setData(paymentItemEntity.getImgRes(), paymentItemEntity.getName());
		itemView.setViewWidth(new GridLayout.LayoutParams(), width);
		itemView.setTag(paymentItemEntity);
		return itemView;
	}

}
