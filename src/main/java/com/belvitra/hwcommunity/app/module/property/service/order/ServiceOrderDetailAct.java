/*
 * Shows the detail of one service order and lets the user act on it according to its status.
 * onCreate shows a loading state, binds the views, reads the order id from the launching intent
 * and requests the detail; a non-empty reply is drawn by initData and the content is shown, while
 * an empty or failed reply shows the error state. The numeric status chooses the badge and the
 * bottom button (pay, evaluate or view evaluation), or for statuses 0 to 2 a cancel item in the
 * action bar. The click handlers read the orderId and serviceOrderDetail fields, so they rely on
 * initData having run. A confirmed cancel calls the server and, on success, returns RESULT_OK and
 * closes the screen.
 */
package com.belvitra.hwcommunity.app.module.property.service.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.callback.BeanHttpHandleCallBack;
import com.belvitra.hwcommunity.app.common.widget.image.CircleImageView;
import com.belvitra.hwcommunity.app.common.widget.image.RoundImageView;
import com.belvitra.hwcommunity.app.module.property.commen.PropertyUmeng;
import com.belvitra.hwcommunity.app.module.property.service.order.bean.BeanServiceOrderDetail;
import com.belvitra.hwcommunity.app.module.property.service.order.bean.ServiceOrderDetail;
import com.belvitra.hwcommunity.app.module.property.service.order.bean.ServiceOrderOwnerVo;
import com.belvitra.hwcommunity.app.module.property.service.order.bean.ServiceOrderPersonVo;
import com.belvitra.hwcommunity.app.module.property.service.order.bean.ServiceOrderStatus;
import com.belvitra.hwcommunity.app.module.property.service.order.http.HttpServiceOrder;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.http.bean.RespString;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonResourceUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.utils.ViewUtil;
import com.belvitra.hwcommunity.common.widget.IDialogListener;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 详细订单页面
 */
public class ServiceOrderDetailAct extends BaseActivity {

	/**
	 * Request code exposed for callers that start this screen for a result; nothing in this class
	 * reads it.
	 */
	public static int ServiceOrderCode = 715;
	/**
	 * Intent extra key shared by getIntent and getIntentData, so the id written by the caller is
	 * the one read back here.
	 */
	public static String ORDERID ="orderId";
	
	/**	菜单 */
	private Menu mMenu;
	
	private ScrollView indexdetail_sl;
	private RoundImageView indexdetail_img;
	private TextView indexdetail_name;
	private TextView indexdetail_number;
	private TextView indexdetail_time;
	private ImageView indexdetail_statusimg;
	
	private LinearLayout indexdetail_personLin;
	private CircleImageView indexdetail_personImg;
	private TextView indexdetail_personname;
	private TextView indexdetail_photo;
	private ImageView indexdetail_sendPhoto;
	
	private LinearLayout indexdetail_ownervLin;
	private TextView indexdetail_ownervoname_and_phone;
	private TextView indexdetail_address;
	
	private LinearLayout indexdetail_statuslin;
	private LinearLayout indexdetail_statuss;
	
	private Button indexdetail_btn;
	
	/**
	 * Last detail passed to initData; the payment and evaluation handlers read its id and status,
	 * so it is null until the first successful load.
	 */
	private ServiceOrderDetail serviceOrderDetail;
	/**
	 * Order id from the launching intent, reused by onReload, by refreshes after returning from
	 * other screens and by the cancel request.
	 */
	private String orderId;
	
	/**
	 * Builds the launch intent carrying the order id under ORDERID, which getIntentData later
	 * reads.
	 */
	public static Intent getIntent(Context ctx,String orderId){
		Intent intent = new Intent(ctx,ServiceOrderDetailAct.class);
		intent.putExtra(ORDERID, orderId);
		return intent;
	}
	private void getIntentData(){
		orderId=getIntent().getStringExtra(ORDERID);
		// A missing or empty id goes straight to the error state, so no request is sent.
		if(CommonCheckUtil.isEmpty(orderId)){
			showError();
		}else{
			getData(orderId);
		}
	}
	
	/**
	 * Looks up every view once; these views are reused, not rebuilt, each time initData redraws
	 * after a reload.
	 */
	private void bindViews(){
		indexdetail_sl=(ScrollView)findViewById(R.id.serviceorder_act_indexdetail_sl);
		
		indexdetail_img=(RoundImageView)findViewById(R.id.serviceorder_act_indexdetail_img);
		indexdetail_name=(TextView)findViewById(R.id.serviceorder_act_indexdetail_name);
		indexdetail_number=(TextView)findViewById(R.id.serviceorder_act_indexdetail_number);
		indexdetail_time=(TextView)findViewById(R.id.serviceorder_act_indexdetail_time);
		indexdetail_statusimg=(ImageView)findViewById(R.id.serviceorder_act_indexdetail_statusimg);
		
		indexdetail_personLin=(LinearLayout)findViewById(R.id.serviceorder_act_indexdetail_personlin);
		indexdetail_personImg=(CircleImageView)findViewById(R.id.serviceorder_act_indexdetail_personImg);
		indexdetail_personname=(TextView)findViewById(R.id.serviceorder_act_indexdetail_personname);
		indexdetail_photo=(TextView)findViewById(R.id.serviceorder_act_indexdetail_photo);
		indexdetail_sendPhoto=(ImageView)findViewById(R.id.serviceorder_act_indexdetail_sendPhoto);
		
		indexdetail_ownervLin=(LinearLayout)findViewById(R.id.serviceorder_act_indexdetail_ownervlin);
		indexdetail_ownervoname_and_phone=(TextView)findViewById(R.id.serviceorder_act_indexdetail_ownervoname_and_phone);
		indexdetail_address=(TextView)findViewById(R.id.serviceorder_act_indexdetail_address);
		
		indexdetail_statuslin=(LinearLayout)findViewById(R.id.serviceorder_act_indexdetail_statuslin);
		indexdetail_statuss=(LinearLayout)findViewById(R.id.serviceorder_act_indexdetail_statuss);
		
		indexdetail_btn=(Button)findViewById(R.id.serviceorder_act_indexdetail_btn);
	}
	
	/**
	 * The order matters: bindViews must run before getIntentData, because a fast reply reaches
	 * initData, which writes into the bound views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.serviceorder_act_indexdetail);
		setTitle("订单详情");
		showLoading();
		bindViews();
		getIntentData();
	}
	
	private void initData(ServiceOrderDetail serviceOrderDetail){
		// Kept so the click listeners registered below can read the order id and status later.
		this.serviceOrderDetail=serviceOrderDetail;
		ImageDisplayer.load( indexdetail_img, serviceOrderDetail.getServiceIcon());
		indexdetail_name.setText(serviceOrderDetail.getServiceName());
		indexdetail_number.setText("订单号："+serviceOrderDetail.getOrderId());
		indexdetail_time.setText("上门时间："+serviceOrderDetail.getServiceTimeStr());
		final ServiceOrderOwnerVo orderOwnerVo = serviceOrderDetail.getOwnerVo();
		final ServiceOrderPersonVo orderPersonVo = serviceOrderDetail.getServePersonVo();
		List<ServiceOrderStatus> serviceOrderStatus = serviceOrderDetail.getStatusList();
		/**
		 * 服务人员信息
		 */
		if(orderPersonVo!=null){
			// A person object with an empty name is treated the same as no person, and the whole
			// person row is hidden.
			if(CommonCheckUtil.isEmpty(orderPersonVo.getName())){
				indexdetail_personLin.setVisibility(View.GONE);
			}else{
				ImageDisplayer.load(indexdetail_personImg, orderPersonVo.getIcon());
				indexdetail_personname.setText(orderPersonVo.getName());
				indexdetail_photo.setText(orderPersonVo.getPhone());				
				// The listener checks the phone on each click, so an empty number shows a notice
				// instead of opening the call prompt.
				indexdetail_sendPhoto.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(!CommonCheckUtil.isEmpty(orderPersonVo.getPhone())){
							getDialogHelper().showSendCall(orderPersonVo.getPhone());
						}else{
							CommonToastUtil.show("暂无电话号码");
						}						
					}
				});
			}
		}else{
			indexdetail_personLin.setVisibility(View.GONE);
		}	
		
		/**
		 * 业主信息
		 */
		if(orderOwnerVo!=null){
			// Name and phone share one text view, separated by a run of spaces.
			indexdetail_ownervoname_and_phone.setText(orderOwnerVo.getName()+"        "+orderOwnerVo.getPhone());
			indexdetail_address.setText(orderOwnerVo.getAddress());
		}else{
			indexdetail_ownervLin.setVisibility(View.GONE);
		}				
								
		/**
		 * 订单状态
		 */
		switch (serviceOrderDetail.getStatus()) {
		// Statuses 0 to 2 hide the bottom button and offer cancelling through the action bar item
		// added by initMenu.
		case 0:
		case 1:
		case 2:
			indexdetail_statusimg.setImageResource(R.drawable.label_16_07);
			indexdetail_btn.setVisibility(View.GONE);
			initMenu();
			break;
			
		case 3:
			indexdetail_statusimg.setImageResource(R.drawable.label_16_09);
			indexdetail_btn.setVisibility(View.GONE);
		case 4:
			/**
			 * 支付按钮
			 */
			indexdetail_statusimg.setImageResource(R.drawable.label_16_09);
			indexdetail_btn.setText("总价￥"+serviceOrderDetail.getCharge()+"   支付");
			indexdetail_btn.setOnClickListener(paymentClick);
			break;
		
		case 5:			
			indexdetail_statusimg.setImageResource(R.drawable.label_16_08);
			indexdetail_btn.setText("评价");
			indexdetail_btn.setOnClickListener(evaluationClick);
			break;
		
		case 6:
			indexdetail_statusimg.setImageResource(R.drawable.label_16_08);
			indexdetail_btn.setVisibility(View.GONE);
			break;

		case 7:
			indexdetail_statusimg.setImageResource(R.drawable.label_16_08);
			// Visibility is set explicitly because initData can run again on the same views after
			// a reload, when an earlier run may have hidden the button.
			indexdetail_btn.setVisibility(View.VISIBLE);
			indexdetail_btn.setText("查看评价");
			indexdetail_btn.setOnClickListener(evaluationClick);
			break;
		}
		
		/**
		 * 动态状态流
		 */
		indexdetail_statuss.removeAllViews();
		// An empty or null status list hides the whole status section instead of leaving an empty
		// box.
		if(serviceOrderStatus!=null&&serviceOrderStatus.size()>0){
			for (int i = 0; i < serviceOrderStatus.size(); i++) {
				// The index argument selects the row style: 1 for the first row, 2 for the last, 3
				// for rows in between. With three entries the rows get 1, 3, 2; with one entry the
				// first branch wins, so a single row is styled as first.
				if(i==0){
					indexdetail_statuss.addView(getDetailItem(i, serviceOrderStatus.get(i), 1));
				}else if(i==serviceOrderStatus.size()-1){
					indexdetail_statuss.addView(getDetailItem(i, serviceOrderStatus.get(i), 2));
				}else{
					indexdetail_statuss.addView(getDetailItem(i, serviceOrderStatus.get(i), 3));
				}
				
				// A separator goes between rows only, so three rows get two separators and one row
				// gets none.
				if(i!=serviceOrderStatus.size()-1){
					indexdetail_statuss.addView(ViewUtil.getViewLineLinearLayout(this, 0, 40, 0, 0));
				}
			}
		}else{
			indexdetail_statuslin.setVisibility(View.GONE);
		}
		
	}
	
	
	/**
	 * Reloads the detail when the charge or evaluation screen reports success, so the status and
	 * button reflect the change.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==RESULT_OK){
			if(requestCode==ServiceOrderChargeDetailAct.chargeCode||requestCode==ServiceOrderEvaluationAct.evaluationCode){
				getData(orderId);
			}
		}
	}
	
	/**
	 * For status 7 the evaluation screen opens read-only with no result expected; otherwise it
	 * opens for a result with evaluationCode, which onActivityResult uses to reload.
	 */
	private View.OnClickListener evaluationClick=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(serviceOrderDetail.getStatus()==7){
				startActivity(ServiceOrderEvaluationAct.getIntent(ServiceOrderDetailAct.this, serviceOrderDetail.getOrderId(),true));
			}else{
				startActivityForResult(ServiceOrderEvaluationAct.getIntent(ServiceOrderDetailAct.this, serviceOrderDetail.getOrderId(),false), ServiceOrderEvaluationAct.evaluationCode);
			}			
		}
	};
	
	
	private View.OnClickListener paymentClick=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Logs the pay click as an analytics event before opening the charge screen.
			MobclickAgent.onEvent(ServiceOrderDetailAct.this,PropertyUmeng.click_server_pay);
			startActivityForResult(ServiceOrderChargeDetailAct.getIntent(ServiceOrderDetailAct.this, serviceOrderDetail.getOrderId()), ServiceOrderChargeDetailAct.chargeCode);
		}
	};
	
	/**
	 * Fetches the order detail; the response is parsed as BeanServiceOrderDetail through
	 * returnBean. Both the first load and every reload pass through here.
	 */
	private void getData(String orderId){
		HttpServiceOrder.queryServeOrderDetail(this, orderId, new BeanHttpHandleCallBack<BeanServiceOrderDetail>() {

			@Override
			public Class<BeanServiceOrderDetail> returnBean() {
				return BeanServiceOrderDetail.class;
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onSuccess(String requestUrl, int statusCode,
					BeanServiceOrderDetail responseBean) {
				// A reply whose data is judged empty is shown as an error instead of being passed
				// to initData.
				if(!isDataNotEmpty(responseBean)){
					showError();
				}else{
					initData(responseBean.getData());
					showContent();
				}
			}

			@Override
			public void onFailure(String requestUrl, int statusCode,
					String errorMsg) {
				showError();
			}
		});
	}
	
	/**
	 * Retry hook, presumably run from the error state; it repeats the same request with the stored
	 * order id.
	 */
	@Override
	public void onReload() {
		getData(orderId);
	}
	
	/**
	 * 动态状态流布局
	 */
	private View getDetailItem(final int position,ServiceOrderStatus orderStatus,int index){
		// Inflates a fresh row each call, attached to no parent, so the caller adds it to the
		// status container.
		View view = View.inflate(this, R.layout.serviceorder_item_indexdetail, null);
		View item_indexdetail_line = view.findViewById(R.id.serviceorder_item_indexdetail_line);
		View item_indexdetail_lineNoup = view.findViewById(R.id.serviceorder_item_indexdetail_lineNoup);
		ImageView item_indexdetail_img = (ImageView) view.findViewById(R.id.serviceorder_item_indexdetail_img);
		View item_indexdetail_lineNobottom = view.findViewById(R.id.serviceorder_item_indexdetail_lineNobottom);
		TextView item_indexdetail_textStatus = (TextView) view.findViewById(R.id.serviceorder_item_indexdetail_textStatus);
		TextView item_indexdetail_textTime = (TextView) view.findViewById(R.id.serviceorder_item_indexdetail_textTime);
		
		item_indexdetail_textStatus.setText(orderStatus.getOperation());
		item_indexdetail_textTime.setText(orderStatus.getStatusTime());
		// First row: green icon and text, and only the top-side line variant is visible.
		if(index==1){
			item_indexdetail_lineNobottom.setVisibility(View.GONE);
			item_indexdetail_lineNoup.setVisibility(View.VISIBLE);
			item_indexdetail_img.setImageResource(R.drawable.list_serviceorder_green);
			item_indexdetail_textStatus.setTextColor(CommonResourceUtil.getColor(R.color.green_wallet));
			item_indexdetail_textTime.setTextColor(CommonResourceUtil.getColor(R.color.green_wallet));
			item_indexdetail_line.setVisibility(View.GONE);
		}else if(index==2){
			item_indexdetail_lineNobottom.setVisibility(View.VISIBLE);
			item_indexdetail_lineNoup.setVisibility(View.GONE);
			item_indexdetail_img.setImageResource(R.drawable.list_serviceorder_gray);
			item_indexdetail_line.setVisibility(View.GONE);
			item_indexdetail_textStatus.setTextColor(CommonResourceUtil.getColor(R.color.common_text_black_2));
			item_indexdetail_textTime.setTextColor(CommonResourceUtil.getColor(R.color.common_text_black_2));
		}else{
			// Middle rows: gray icon and text, with only the full line visible so the timeline
			// runs through them.
			item_indexdetail_lineNobottom.setVisibility(View.GONE);
			item_indexdetail_lineNoup.setVisibility(View.GONE);
			item_indexdetail_img.setImageResource(R.drawable.list_serviceorder_gray);
			item_indexdetail_line.setVisibility(View.VISIBLE);
			item_indexdetail_textStatus.setTextColor(CommonResourceUtil.getColor(R.color.common_text_black_2));
			item_indexdetail_textTime.setTextColor(CommonResourceUtil.getColor(R.color.common_text_black_2));
		}
		
		return view;
	}
	
	/********************************************actionBar************************************************/
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Only stores the menu; items are added later by initMenu once the loaded status calls for
		// them.
		mMenu = menu;
		return true;
	}
	
	/**
	 * Adds the cancel item as an always-visible action view and routes its text click to the
	 * confirmation dialog. It uses the stored mMenu, so onCreateOptionsMenu must already have run.
	 */
	private void initMenu(){
		MenuItem mItemtag=mMenu.add(Menu.NONE, 1, Menu.NONE, "取消订单");
		MenuItemCompat.setActionView(mItemtag, R.layout.ab_txt_item);
		mItemtag.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		TextView publishbtn=(TextView) mItemtag.getActionView().findViewById(R.id.ab_txt_item_tv);		
		publishbtn.setText("取消订单");
		publishbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showCancelDialog();
			}
		});
	}
	
	private void showCancelDialog(){
		// The positive callback does nothing; only the negative callback sends the cancel request.
		alert("确认要取消订单吗？", null, "返回", "确认", new IDialogListener() {
			
			@Override
			public void onPositiveClick() {
			}
			
			@Override
			public void onNegativeClick() {
				cancleOrder();
			}
		});
	}
	
	/**
	 * Sends the cancel request for the stored order id and reports the outcome with a toast.
	 */
	private void cancleOrder(){
		HttpServiceOrder.cancelServeOrder(this, orderId, new BeanHttpHandleCallBack<RespString>() {

			@Override
			public Class<RespString> returnBean() {
				return RespString.class;
			}

			@Override
			public void onStart() {
				
			}

			@Override
			public void onFinish() {
				
			}

			@Override
			public void onSuccess(String requestUrl, int statusCode,
					RespString responseBean) {
				// A reply that isSuccess rejects is treated the same as a network failure: a
				// toast, and the screen stays open.
				if(!isSuccess(responseBean)){
					CommonToastUtil.show("取消失败");
				}else{
					CommonToastUtil.show("取消成功");
					// RESULT_OK lets the caller know the order changed before this screen closes.
					setResult(RESULT_OK);
					finish();
				}
			}

			@Override
			public void onFailure(String requestUrl, int statusCode,
					String errorMsg) {
				CommonToastUtil.show("取消失败");
			}
		});
	}
}
