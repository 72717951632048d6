/*
 * Shows the household's bill-payment cards and rebuilds them after each load, refresh or delete.
 * onReload sets a retry budget and calls getData, which asks the server which fee types the user
 * may add and narrows addOptions to match. If at least one is allowed, getData chains to
 * getPaymentInfoList, whose result is stored in respData and drawn by iniData. DelCardCallBack
 * edits respData in place and redraws without a network call. The static refresh flag, the
 * door-plate picker result and the pull gesture each start the same reload chain.
 */
package com.belvitra.hwcommunity.app.module.property.paycost;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.callback.ResultCallBack;
import com.belvitra.hwcommunity.app.module.me.doorplate.ui.ChooseDoorPlateOneActivity;
import com.belvitra.hwcommunity.app.module.property.commen.PropertyUmeng;
import com.belvitra.hwcommunity.app.module.property.paycost.bean.index.PaymentIndexResp;
import com.belvitra.hwcommunity.app.module.property.paycost.bean.index.PaymentIndexRespData;
import com.belvitra.hwcommunity.app.module.property.paycost.bean.index.PaymentOptionsResp;
import com.belvitra.hwcommunity.app.module.property.paycost.bean.park.ParkCarMonthBean;
import com.belvitra.hwcommunity.app.module.property.paycost.bean.park.ParkCarTemporaryBean;
import com.belvitra.hwcommunity.app.module.property.paycost.bean.property.PropertyPaymentBean;
import com.belvitra.hwcommunity.app.module.property.paycost.http.HttpPaycost;
import com.belvitra.hwcommunity.app.module.property.paycost.ui.record.PaymentRecordActivity;
import com.belvitra.hwcommunity.app.module.property.paycost.view.AddPaymentItemView;
import com.belvitra.hwcommunity.app.module.property.paycost.view.card.PaymentCard;
import com.belvitra.hwcommunity.app.user.UserHelper;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonTimeUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.apache.http.Header;

/**
 * 生活缴费首页
 */
public class PaymentIndexActivity extends BaseActivity {
	/**页面action**/
	public static final String INTENT_ACTION = "PAYMENT_INDEX_ACT_ACTION";
	/**是否需要刷新*/
    public static boolean paymentIndextisNeedRefresh = false;
	/**添加卡片选项 (物业费)*/
	public static final String NEW_PROPERTY_COST = "新增物业费";
	/**添加卡片选项 (停车月租)*/
	public static final String NEW_PARK_MONTHLY_COST = "新增停车月租";
	
    /**根视图布局*/
	private View contentView;
	/**刷新控件*/
	private PullToRefreshScrollView scrollView;
	/**
	 * Container inside contentView that holds the cards; iniData empties and refills it on every
	 * render.
	 */
	private ViewGroup viewGroup;
	/**网络重连次数*/
	private int reTryConnectCount = 0;
	/**数据封装*/
	private PaymentIndexRespData respData;
	/**添加选项*/
	private String[] addOptions = new String[] { NEW_PROPERTY_COST,NEW_PARK_MONTHLY_COST };
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_scrollview);
		setTitle("生活缴费");
		
		// The inflated linear layout becomes the scroll content, and the cards go into viewGroup
		// inside it rather than into the scroll view itself.
		scrollView = (PullToRefreshScrollView) findViewById(R.id.commen_pulltorefresh_scrollview);
		contentView = getLayoutInflater().inflate(R.layout.common_linearlayout, null);
		viewGroup = (ViewGroup) contentView.findViewById(R.id.commen_linearlayout_l);
	    scrollView.addView(contentView);
	    
	    scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// A pull gesture goes through onReload, so each refresh gets a fresh retry budget.
				onReload();
			}
		});
	    // Only the first load and the flag- or result-driven reloads call showLoading; a pull
	    // refresh leaves the current cards visible until new data arrives.
	    showLoading();
		onReload();
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        // The flag is static, so any screen can set it to ask for a reload here; it is cleared
        // once the reload has started.
        if(paymentIndextisNeedRefresh){
            showLoading();
            onReload();
            paymentIndextisNeedRefresh = false;
        }
        
    }
	
	/***
	 * 初始化视图
	 */
	private void iniData(){
		// Clearing first keeps re-renders from stacking duplicate cards. Cards go in a fixed
		// order: temporary parking, monthly parking, property fee, and then the add-item view.
		viewGroup.removeAllViews();
		List<ParkCarTemporaryBean>  carTemporaryBean = respData.getParkCarTemporaryDto();
		List<ParkCarMonthBean>  carMonthBeans = respData.getParkCarMonthDtoList();
		List<PropertyPaymentBean> propertyPaymentBeans = respData.getWyJFDtoList();
		// The temporary list is only null-checked; an empty list simply adds no cards.
		if(carTemporaryBean != null){
			createTemporaryCardView(carTemporaryBean);
		}
		if(carMonthBeans != null && carMonthBeans.size() > 0 ){
			createMonthlyParkCardView(carMonthBeans);
		}
		if(propertyPaymentBeans != null && propertyPaymentBeans.size() > 0){
			createPropertyCostCardView(propertyPaymentBeans);
		}
		// The add-item view always comes last and takes whatever addOptions holds at render time.
		// Before any permission reply, that is the default pair.
		viewGroup.addView(new AddPaymentItemView(PaymentIndexActivity.this, addOptions));
		showContent();
	}
	
	/**
	 * 获取页面数据
	 */
	private void getData(){
		// The permission query runs first. The card list is fetched only if at least one fee type
		// is permitted; otherwise the error view is shown and the refresh spinner stopped here.
		HttpPaycost.queryPayAuth(this, new JsonHttpResponseListener<PaymentOptionsResp>(PaymentOptionsResp.class) {
	    		@Override
	    		protected void onPreProcessSuccess(PaymentOptionsResp jsonObject) {
	    			if (jsonObject.getData() != null) {
	    				if (!(jsonObject.getData().isHasParkFeePermission()) && !(jsonObject.getData().isHasTenementFeePermission())) {
	    					showError("服务器异常");
	    					scrollView.onRefreshComplete();
	    				} else {
	    					// The option order depends on the permissions. Both allowed gives
	    					// monthly-parking then property, the reverse of the field's default;
	    					// park only gives the single monthly option.
	    					if (jsonObject.getData().isHasParkFeePermission() && jsonObject.getData().isHasTenementFeePermission()) {
								addOptions = new String[]{NEW_PARK_MONTHLY_COST, NEW_PROPERTY_COST};
							} else if (jsonObject.getData().isHasParkFeePermission()) {
								addOptions = new String[]{NEW_PARK_MONTHLY_COST};
							} else if (jsonObject.getData().isHasTenementFeePermission()) {
								addOptions = new String[]{NEW_PROPERTY_COST};
							}
	    					// The list request is chained here, so it starts only after the
	    					// permission reply has set addOptions.
	    					getPaymentInfoList();
	    				}
	    			} else {
	    				showError("服务器异常");
	    				scrollView.onRefreshComplete();
	    			}
	    		}
	    		@Override
	    		protected void onPreProcessFailure(PaymentOptionsResp jsonObject) {
	    			super.onPreProcessFailure(jsonObject);
	    			showError(jsonObject.getDetail());
	    			scrollView.onRefreshComplete();
	    		}
	    		@Override
	    		public void onFailure(String url, int statusCode, Header[] headers,
	    				byte[] responseBody, Throwable error) {
	    			 // The counter is shared with getPaymentInfoList. onReload sets it to 2; if
	    			 // this request fails once, it drops to 1 and leaves only one retry for the
	    			 // list request.
	    			 if(reTryConnectCount>0){
		                reTryConnectCount=reTryConnectCount-1;
		                getData();
		             }else{
		                showError("请求超时");
		                scrollView.onRefreshComplete();
		             }
	    		}
	      });
	}
	
	/**
	 * 获取生活缴费列表
	 */
	private void getPaymentInfoList(){
		// Success replaces respData wholesale and renders it. Both error paths show an error view,
		// and the spinner stop happens in onFinish.
		HttpPaycost.payInfoList(this, new JsonHttpResponseListener<PaymentIndexResp>(PaymentIndexResp.class) {
			@Override
			protected void onPreProcessSuccess(PaymentIndexResp jsonObject) {
				if(jsonObject.getData() != null){
					respData = jsonObject.getData();
					iniData();
				} else {
					showError("服务器异常");
				}
			}
			
			@Override
			protected void onPreProcessFailure(PaymentIndexResp jsonObject) {
				super.onPreProcessFailure(jsonObject);
				showError(jsonObject.getDetail());
			}
			
			@Override
			public void onFailure(String url, int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				 // The same shared counter is used, so retries spent on the permission query are
				 // no longer available here.
				 if(reTryConnectCount>0){
	                reTryConnectCount=reTryConnectCount-1;
	                getPaymentInfoList();
	             }else{
	                showError("请求超时");
	             }
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				// This request ends the pull-to-refresh animation, on success and failure alike.
				scrollView.onRefreshComplete();
			}
		});
	}
	
	/**
	 * 构造物业费缴费卡片
	 * @param propertyPaymentBeans
	 */
	private void createPropertyCostCardView(List<PropertyPaymentBean> propertyPaymentBeans){
		// One card is built per house, titled with building, unit and room.
		for(int i = 0;i<propertyPaymentBeans.size();i++){
			String building = propertyPaymentBeans.get(i).getBuilding();
			String unit = propertyPaymentBeans.get(i).getUnitNo();
			String room = propertyPaymentBeans.get(i).getRoom();
			// An empty building or unit becomes an empty string, so its suffix is dropped. For
			// example, building "3", unit empty and room "201" gives a title of the prefix, then
			// "3" plus the building suffix, then "201".
			if(CommonCheckUtil.isEmpty(building)){
				building = "";
			}else {
				building += "号楼";
			}
			if(CommonCheckUtil.isEmpty(unit)){
				unit = "";
			}else {
				unit += "单元";
			}
			
			String mainTitle = "物业费  "+building+unit+room;
			// The subtitle is the paid-until prefix followed by sDate formatted as yyyy-MM-dd.
			String arp = "已缴费至"+CommonTimeUtil.getFormatTime(propertyPaymentBeans.get(i).getsDate(), "yyyy-MM-dd");
			// Each card carries a callback tagged with its card type, so a delete edits the
			// matching list in respData.
			PaymentCard paymentCard = new PaymentCard(PaymentIndexActivity.this,PaymentCard.CARD_PROPERTY,mainTitle,arp,new DelCardCallBack(PaymentCard.CARD_PROPERTY));
			paymentCard.setPropertyData(propertyPaymentBeans.get(i));
			if(propertyPaymentBeans.get(i).isArrears()){
				paymentCard.setPayCostTimeColorRed();
				// Arrears keep the paid-until date and append a suffix, after turning the text
				// red.
				paymentCard.setPayCostTimeText(paymentCard.getPayCostTimeText()+"(已欠费)");
			}
			viewGroup.addView(paymentCard);
		}
	}
	
	/**
	 * 构造停车月租费缴费卡片
	 * @param carMonthBeans
	 */
	private void createMonthlyParkCardView(List<ParkCarMonthBean> carMonthBeans){
		for(int i = 0;i<carMonthBeans.size();i++){
			String mainTitle = "停车月租费  "+carMonthBeans.get(i).getCarNo();
			String arp = "已缴费至"+CommonTimeUtil.getFormatTime(carMonthBeans.get(i).getExpireDate(), "yyyy-MM-dd");
			PaymentCard paymentCard = new PaymentCard(PaymentIndexActivity.this,PaymentCard.CARD_MONTHLY,mainTitle,arp,new DelCardCallBack(PaymentCard.CARD_MONTHLY));
			// The park card id is what DelCardCallBack compares against when a monthly card
			// reports a deletion.
			paymentCard.setParkCardId(carMonthBeans.get(i).getParkCardId());
			// An overdue card gets gray text, and its whole subtitle is replaced by a notice to
			// pay offline, so the expiry date is not shown.
			if(carMonthBeans.get(i).isOverdue()){
				paymentCard.setPayCostTimeColorGray();
				paymentCard.setPayCostTimeText("已过期，请至线下收费处缴费激活");
				paymentCard.setOverdue(true);
			}
			viewGroup.addView(paymentCard);
		}
	}
	
	/**
	 * 构造停车临时费缴费卡片
	 * @param carTemporaryBean
	 */
	private void createTemporaryCardView(List<ParkCarTemporaryBean>  carTemporaryBean){
		for(int i = 0;i<carTemporaryBean.size();i++){
			// Temporary cards get an empty subtitle and a null callback, so no delete result is
			// routed back for them.
			PaymentCard paymentCard = new PaymentCard(PaymentIndexActivity.this,PaymentCard.CARD_TEMPORARY,"临时停车费  "+carTemporaryBean.get(i).getCarNo(),"",null);
			paymentCard.setParkRecordId(carTemporaryBean.get(i).getParkRecordId());
			viewGroup.addView(paymentCard);
		}
	}
	
	/**
	 * 回调删除接口
	 */
	public class DelCardCallBack implements ResultCallBack<String>{
		/**
		 * Chooses the respData list that a delete result applies to: property cards match on
		 * houseId, monthly cards on parkCardId.
		 */
		private int cardType;
		public DelCardCallBack(int cardType){
			this.cardType = cardType;
		}
		@Override
		public void onResult(String data) {
			// A null or empty id changes nothing and skips the redraw.
			if(!CommonCheckUtil.isEmpty(data)){
				if(cardType == PaymentCard.CARD_PROPERTY){
					List<PropertyPaymentBean> propertyPaymentBeans = respData.getWyJFDtoList();
					List<PropertyPaymentBean> copyList = propertyPaymentBeans;
					for(int i = 0;i<propertyPaymentBeans.size();i++){
						if(propertyPaymentBeans.get(i).getHouseId().equals(data)){
							copyList.remove(i);
						}
					}
					respData.setWyJFDtoList(copyList);
				}
				if(cardType == PaymentCard.CARD_MONTHLY){
					List<ParkCarMonthBean> carMonthBeans = respData.getParkCarMonthDtoList();
					List<ParkCarMonthBean> copyList = carMonthBeans;
					for(int i = 0;i<carMonthBeans.size();i++){
						if(carMonthBeans.get(i).getParkCardId().equals(data)){
							copyList.remove(i);
						}
					}
					respData.setParkCarMonthDtoList(copyList);
				}
				// The redraw uses only the local respData; iniData ends with showContent, which
				// replaces this loading view.
				showLoading();
				iniData();
			}
		}
	}
	
	
	@Override
	public void onReload() {
		// Each reload chain starts with two retries to share between the permission query and the
		// list request.
		reTryConnectCount=2;
        getData();
	}
	
	/***
	 * 记录
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The item uses a custom action view, so the click is handled by the TextView's listener
		// rather than by onOptionsItemSelected.
		MenuItem mItemtag = menu.add(0, 1, 0, "记录");
		MenuItemCompat.setActionView(mItemtag, R.layout.ab_txt_item);
		mItemtag.setShowAsAction(MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
		View view = mItemtag.getActionView();
		TextView sureView = (TextView) view.findViewById(R.id.ab_txt_item_tv);
		sureView.setText("记录");
		sureView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View clickedView) {
				// An analytics event is logged first; then the record-screen intent is handed to
				// UserHelper.checkAccessPermission instead of being started directly.
				MobclickAgent.onEvent(PaymentIndexActivity.this,PropertyUmeng.click_fee_history);
				Intent intent = new Intent(PaymentIndexActivity.this,PaymentRecordActivity.class);
				UserHelper.checkAccessPermission(PaymentIndexActivity.this, intent);
			}
		});
		// Returning true is what makes Android display the menu.
		return true;
	}
	/**
     * 回调后更新数据源
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the door-plate chooser triggers a full reload with the loading
        // view; any other result leaves the page as it is.
        if(resultCode==RESULT_OK){
            if(requestCode==ChooseDoorPlateOneActivity.RequestCode){
            	showLoading();
    			onReload();
            }
        }
    }
}
