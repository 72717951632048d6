/*
 * Hosts the order list screens and switches between one list fragment per order type. The string
 * extra "type" picks the fragment: "0" groupon, "1" service, "2" the 无底线 orders, and anything
 * else, including "3" or a missing extra, all orders. getIntentFrag also sets the title and logs
 * an analytics event for that type. It creates each fragment on first use and caches it, so
 * switching back reuses it. A dropdown under the toolbar title lists the four types, and its
 * callback calls showFrag, which swaps fragments and records the new currentFrag. getListData
 * loads one page of orders for a fragment.
 */
package com.belvitra.hwcommunity.app.module.me.indent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.callback.ResultCallBack;
import com.belvitra.hwcommunity.app.module.me.indent.bean.BeanIndentContent;
import com.belvitra.hwcommunity.app.module.me.indent.bean.BeanIndentPopupWindow;
import com.belvitra.hwcommunity.app.module.me.indent.http.HttpIndent;
import com.belvitra.hwcommunity.app.module.me.indent.widget.IndentPopupWindow;
import com.belvitra.hwcommunity.app.module.property.commen.PropertyUmeng;
import com.belvitra.hwcommunity.common.basic.BaseFragManagerAct;
import com.belvitra.hwcommunity.common.basic.BaseFragment;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;
import com.belvitra.hwcommunity.common.utils.CommonDeviceUtil;
import com.belvitra.hwcommunity.common.utils.CommonResourceUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * 描述：
 * 1、如果是进入固定subFrag的需要传入一个参数为type
 *    请使用静态方法getIndentIntent
 */
public class IndentManagerAct extends BaseFragManagerAct {
	
	/**
	 * IndentPerform.cancelBuyOrder sets this to true after a successful cancel; being static, it
	 * is shared by every instance and outlives the activity.
	 */
	public static boolean isNeedRefreshData=false;

	/**
	 * These int codes match the string type codes "0", "1" and "2" used in intents and fragment
	 * creation.
	 */
	public static final int grouponType=0;
	public static final int serviceType=1;
	public static final int actualType=2;
	
	private IndentFrag grouponFrag;
	private IndentFrag serviceFrag;
	private IndentFrag actualFrag;
	private IndentFrag allFrag;
	
	/**
	 * Holds the fragment now on screen; showFrag passes it to showFragment as the one to replace.
	 */
	protected BaseFragment currentFrag;
	
	private IndentPopupWindow popupWindow;
	private ArrayList<BeanIndentPopupWindow> popupItems;
	public enum IndentType{
		groupon,//团购
		service,//服务
		actual,
		all//全部
	};
	
	public static final int actualCode=1117;
	private String emptyStr;
	@Override
	public BaseFragment getCurrentFrag() {
		 // Resolves the fragment from the launch intent and also stores it as currentFrag, so a
		 // later showFrag knows what to hide.
		 currentFrag = getIntentFrag(getIntent().getStringExtra("type"));
		return currentFrag;
	}

	private void getList() {
		// The second value of each item is the type code that the popup callback hands to
		// showFrag; "3" reaches the final else branch of getIntentFrag.
		popupItems = new ArrayList<BeanIndentPopupWindow>();
		popupItems.add(new BeanIndentPopupWindow("全部订单", "3"));
		popupItems.add(new BeanIndentPopupWindow("团购订单", "0"));
		popupItems.add(new BeanIndentPopupWindow("服务订单", "1"));
		popupItems.add(new BeanIndentPopupWindow("无底线订单","2"));
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getList();
		// The popup is as wide as the screen and uses MATCH_PARENT for its height.
		popupWindow = new IndentPopupWindow(CommonDeviceUtil.getScreenWidth(), LayoutParams.MATCH_PARENT, popupItems,   
				LayoutInflater.from(getContext()).inflate(R.layout.popupwindow_listview, null));
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.popupAnimation); 
		popupWindow.setBackgroundDrawable(CommonResourceUtil.getDrawable(R.drawable.transparent_background));
		popupWindow.setResultCallBack(new ResultCallBack<BeanIndentPopupWindow>() {
			@Override
			public void onResult(BeanIndentPopupWindow data) {
				// Switches the list first, then closes the popup.
				IndentManagerAct.this.showFrag(data.getId());
				popupWindow.dismiss();
			}
		});
		mToolbar.getToolbarTitle().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IndentManagerAct.this.initPopupWindow(mToolbar.getToolbarTitle());
			}
		});
		// The arrow drawn right of the title marks it as the dropdown trigger.
		mToolbar.getToolbarTitle().setCompoundDrawablesWithIntrinsicBounds(null, null,
    			getResources().getDrawable(R.drawable.navibar_unfold), null);
		
	}
	
	private void initPopupWindow(View view){
		// Centres the popup under the title: for a 200px title and a 600px popup, xpos = 100 - 300
		// = -200, shifting it left.
		int xpos = mToolbar.getToolbarTitle().getWidth()/2- popupWindow.getWidth() / 2;
		popupWindow.showAsDropDown(view, xpos, 0);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Switches the list when the activity is reused. setIntent stores the new intent, so
		// getIntent returns it after recreation.
		setIntent(intent);
		showFrag(intent.getStringExtra("type"));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
	}
	/**
	 * Each call logs its event (where the branch has one) and resets title and emptyStr, even when
	 * the fragment is already cached; emptyStr only affects a fragment at its creation.
	 */
	private BaseFragment getIntentFrag(String type){
		IndentFrag indentFrag=null;
		if ("0".equals(type)) {
			MobclickAgent.onEvent(getContext(), IndentUment.click_order_group);
			setTitle("团购订单");
			emptyStr="没有团购订单";
			if (grouponFrag==null) {
				grouponFrag=IndentFrag.newInstance("0", emptyStr);
			}
			indentFrag=grouponFrag;
		}else if ("1".equals(type)) {
			MobclickAgent.onEvent(getContext(), IndentUment.click_serverorder_detail);
			setTitle("服务订单");
			
			emptyStr="没有服务订单";
			// The service branch logs two events, one from IndentUment and one from PropertyUmeng.
			MobclickAgent.onEvent(this, PropertyUmeng.click_order_server);
			if (serviceFrag==null) {
				serviceFrag=IndentFrag.newInstance("1", emptyStr);
			}
			indentFrag=serviceFrag;
		}else if ("2".equals(type)) {
			setTitle("无底线订单");
			
			emptyStr="没有无底线订单";
			
			MobclickAgent.onEvent(this, "click_wodekanjiadingdan");
			if (actualFrag==null) {
				actualFrag=IndentFrag.newInstance("2", emptyStr);
			}
			indentFrag=actualFrag;
			
		}else {
			emptyStr="没有全部订单";
			
			setTitle("全部订单");
			if (allFrag==null) {
				allFrag=IndentFrag.newInstance("3", emptyStr);
			}
			indentFrag=allFrag;
		} 
		return indentFrag;
	}
	public void showFrag(String type) {
		BaseFragment  baseFrag = getIntentFrag(type);
 		// showFragment needs the old fragment to replace, so currentFrag is updated only after the
 		// swap.
 		showFragment(currentFrag, baseFrag);
		currentFrag = baseFrag;
	}
	
	/**
	 * Builds the launch intent; each enum value maps to the same string code that getIntentFrag
	 * checks.
	 */
	public static Intent getIndentIntent(Context context,IndentType indentType){
		Intent intent=new Intent(context, IndentManagerAct.class);
		String type;
		switch (indentType) {
		case groupon:
			type="0";
			break;
		case service:
			type="1";
			break;
		case actual:
			type="2";
			break;
		case all:
			type="3";
			break;
		default:
			type="3";
			break;
		}
		intent.putExtra("type", type);
		return intent;
	}
	/**
	 * The callback gets the parsed page on success, null on a transport failure, and the parsed
	 * body when the server reports an error, so callers must check for null.
	 */
	public void getListData(int page,String orderType,final ResultCallBack<BeanIndentContent> resultCallBack) {
		HttpIndent.buyUserOrderList(getContext(), page, orderType, new JsonHttpResponseListener<BeanIndentContent>(BeanIndentContent.class) {
			
			@Override
			protected void onPreProcessSuccess(BeanIndentContent indentContent) {
				resultCallBack.onResult(indentContent);
			}
			
			@Override
			public void onFailure(String url,int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				resultCallBack.onResult(null);
			};
			@Override
			protected void onPreProcessFailure(BeanIndentContent data) {
				super.onPreProcessFailure(data);
				resultCallBack.onResult(data);
			}
			
		});
	}
	
}
