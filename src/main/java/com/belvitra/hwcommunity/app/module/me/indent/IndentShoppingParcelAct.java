/*
 * Shows the goods in one delivery package of an order. getIntent packs seven extras. onCreate
 * reads them, sets the title, shows the loading state and requests the package detail. On success
 * initData adds one item view per item, with dividers, to mParcelLin and the content is shown.
 * Either failure path shows the error state, and onReload sends the request again.
 */
package com.belvitra.hwcommunity.app.module.me.indent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.groupon.OnGrouponDetailListener;
import com.belvitra.hwcommunity.app.module.me.indent.bean.BeanIGDetailInfoContent;
import com.belvitra.hwcommunity.app.module.me.indent.bean.IGrouponDetailInfo;
import com.belvitra.hwcommunity.app.module.me.indent.http.HttpIndent;
import com.belvitra.hwcommunity.app.module.me.indent.widget.IndentItemInternalView;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;
import com.belvitra.hwcommunity.common.utils.ViewUtil;

import java.util.List;

import org.apache.http.Header;

public class IndentShoppingParcelAct extends BaseActivity {
	private String packageId;
	private String parcelNumber;
	private String parcelName;
	private LinearLayout mParcelLin;
	private TextView mParcelTv;
	private String deliNumber;
	private String orderId;
	private String deliveryType;
	
	private boolean isExpress;
	
	public static Intent getIntent(Context context,String deliNumber,String packageId,String parcelNumber,String parcelName,String orderId,String deliveryType,boolean isExpress){
		Intent intent=new Intent(context, IndentShoppingParcelAct.class);
		intent.putExtra("packageId", packageId);
		intent.putExtra("deliNumber", deliNumber);
		intent.putExtra("orderId", orderId);
		intent.putExtra("parcelNumber", parcelNumber);
		intent.putExtra("parcelName", parcelName);
		intent.putExtra("deliveryType", deliveryType);
		intent.putExtra("isExpress", isExpress);
		return intent;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.indent_act_shopping_parcel);
		mParcelTv = (TextView) findViewById(R.id.indent_act_shopping_parcel_tv);
		mParcelLin = (LinearLayout) findViewById(R.id.indent_act_shopping_parcelLin);
		packageId = getIntent().getStringExtra("packageId");
		parcelNumber=getIntent().getStringExtra("parcelNumber");
		parcelName=getIntent().getStringExtra("parcelName");
		deliNumber=getIntent().getStringExtra("deliNumber");
		// The default is the field's initial value, false, so a missing extra means not express.
		isExpress=getIntent().getBooleanExtra("isExpress", isExpress);
		orderId=getIntent().getStringExtra("orderId");
		deliveryType=getIntent().getStringExtra("deliveryType");
		// For a parcelName of "A" and a parcelNumber of "3" the title reads "A(3)".
		setTitle(parcelName+"("+parcelNumber+")");
		showLoading();
		getDetail();
		
	}

	private void initData(BeanIGDetailInfoContent detailContent) {
		// Express packages show their tracking number; others hide that line.
		if (isExpress){
			mParcelTv.setText("快递单号:"+deliNumber);
		}else{
			mParcelTv.setVisibility(View.GONE);
			
		}
		// A null or empty item list returns early, and the caller still shows the content, leaving
		// an empty list.
		if (null==detailContent.getData()||null==detailContent.getData().getContent()||0==detailContent.getData().getContent().size()) {
			return ;
		}
		List<IGrouponDetailInfo> detailInfos=detailContent.getData().getContent();
		for (int i = 0; i < detailInfos.size(); i++) {
			IndentItemInternalView indentItemInternalView=new IndentItemInternalView(getContext());
			IGrouponDetailInfo detailInfo=detailInfos.get(i);
			indentItemInternalView.setData(detailInfo.getOrderImg(),detailInfo.getGoodsName(),detailInfo.getContentStr());
			// Tapping an item hands its goods id to OnGrouponDetailListener.
			indentItemInternalView.setOnClickListener(new OnGrouponDetailListener(getContext(),detailInfo.getGoodsIdStr()));
			mParcelLin.addView(indentItemInternalView);
			// Dividers differ only in the second spacing argument: with three items, items 0 and 1
			// get the 12 variant and the last gets the 0 variant.
			if (i<detailInfos.size()-1) {
				mParcelLin.addView(ViewUtil.getViewLineLinearLayout(getContext(), 0, 12, 0, 0));
			}else{
				mParcelLin.addView(ViewUtil.getViewLineLinearLayout(getContext(), 0, 0, 0, 0));
				
			}
		}
	}



	private void getDetail(){
		HttpIndent.packageDetail(getContext(),packageId, orderId, deliveryType, new JsonHttpResponseListener<BeanIGDetailInfoContent>(BeanIGDetailInfoContent.class) {
			
			@Override
			protected void onPreProcessSuccess(BeanIGDetailInfoContent detailContent) {
				// The views are built before showContent, so the content appears already filled.
				initData(detailContent);
				showContent();
			}
			
			@Override
			public void onFailure(String url,int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				showError();
			}
			@Override
			protected void onPreProcessFailure(
					BeanIGDetailInfoContent data) {
				super.onPreProcessFailure(data);
				// A server rejection shows its detail message instead of the generic error.
				showError(data.getDetail());
			}
			
		});
	}
	
	@Override
	public void onReload() {
		// Repeats the same request with the fields read in onCreate.
		getDetail();
		
	}
}
