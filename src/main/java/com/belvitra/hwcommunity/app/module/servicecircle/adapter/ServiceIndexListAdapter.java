/*
 * Adapter for the service-market shop list; each row shows the shop name, optional door-service
 * and audit labels, a contact number and a round icon. Tapping a row with a number asks for
 * confirmation, starts a phone call and reports the call through ServiceIndexListAdapterHelper.
 * CallBackHandler then updates the global dial-notification flag and a stored dial counter.
 * Long-pressing any row except the first offers a "置顶" popup. That popup posts a set-top request,
 * and on success CallBackHandlerSetTop reloads the host if it is a ShopActivity. The host context
 * is assumed to be a FragmentActivity wherever a dialog is shown.
 */
package com.belvitra.hwcommunity.app.module.servicecircle.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.MyApplication;
import com.belvitra.hwcommunity.app.common.AppConstant;
import com.belvitra.hwcommunity.app.common.AppPref;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonDeviceUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.app.module.servicecircle.ShopActivity;
import com.belvitra.hwcommunity.app.reqdatamode.BaseEntity;
import com.belvitra.hwcommunity.app.reqdatamode.BaseResponseObj;
import com.belvitra.hwcommunity.app.reqdatamode.ServiceIndexListShopObj;
import com.belvitra.hwcommunity.app.user.User;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.imageloader.ILoader;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;
import com.belvitra.hwcommunity.common.widget.DialogManager;
import com.belvitra.hwcommunity.common.widget.PopupWindowManager;
import com.umeng.analytics.MobclickAgent;

import eu.inmite.android.lib.dialogs.ISimpleDialogListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务集市首页列表适配
 */
public class ServiceIndexListAdapter extends BaseAdapter {

	Context context;
	private final Context mContext;
	/**
	 * The empty initial list is replaced by the constructor's list, which is then read by
	 * reference.
	 */
	private List<ServiceIndexListShopObj> mLists = new ArrayList<ServiceIndexListShopObj>();
	/**
	 * Both network calls go through this helper, which shares this adapter's context for network
	 * checks and loading dialogs.
	 */
	private final ServiceIndexListAdapterHelper helper;
	/**
	 * The user is read once at construction, and its key is used in both the dial report and the
	 * set-top request.
	 */
	private final User user;

	
	public ServiceIndexListAdapter(List<ServiceIndexListShopObj> mLists,Context context) {
		mContext = context;
		this.helper = new ServiceIndexListAdapterHelper(this.mContext);
		
		this.mLists=mLists;
		this.user = UserCache.getUser();
	}

	@Override
	public int getCount() {
		return mLists.size();
	}
	
	@Override
	public Object getItem(int position) {
		return mLists.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public int getItemViewType(int position) {
		// Defers to BaseAdapter, which gives every row the same view type, so every row uses one
		// layout.
		return super.getItemViewType(position);
	}
	
	
	@Override
	public View getView(final int position, View convertView,final ViewGroup parent) {
			View view;
			ViewHolder holder;

			if(convertView == null){
				// Inflating against the parent without attaching lets the row's layout params be
				// resolved for the list.
				view = LayoutInflater.from(mContext).inflate(R.layout.item_service_hub_index_list,parent,false);
				holder  = new ViewHolder();
				holder.tv1 = (TextView) view.findViewById(R.id.tv_name);
				holder.tv2 = (TextView) view.findViewById(R.id.tv_come_door);
				holder.tv3 = (TextView) view.findViewById(R.id.tv_dialcount);
				holder.tv4 = (TextView) view.findViewById(R.id.tv_audit);
				holder.iv1 = (ImageView) view.findViewById(R.id.iv_icon);
				holder.fl1 = (FrameLayout) view.findViewById(R.id.fl_dial);
				view.setTag(holder);
			}else{
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}
			final ServiceIndexListShopObj shopObj = mLists.get(position);
			
			holder.tv1.setText(shopObj.getShopName());
			boolean isComeDoor = shopObj.getOutSellBoolean();
			// Both labels are set visible or gone on every bind so a recycled row never keeps a
			// previous shop's labels.
			if(isComeDoor){
				holder.tv2.setVisibility(View.VISIBLE);
			}else{
				holder.tv2.setVisibility(View.GONE);
			}
			boolean isAudit = shopObj.getAuditStatusBoolean();
			if(isAudit){
				holder.tv4.setVisibility(View.VISIBLE);	
			}else{
				holder.tv4.setVisibility(View.GONE);	
			}
			
			// The mobile number wins over the landline. If the mobile is empty and the landline is
			// set, the landline is used; if both are empty, the number stays "".
			String number = "";
			if(CommonCheckUtil.isEmpty(shopObj.getMobileNumber()) && CommonCheckUtil.isEmpty(shopObj.getPhoneNumber())){
				
			}else{
				if(CommonCheckUtil.isEmpty(shopObj.getMobileNumber())){
					number = shopObj.getPhoneNumber();
				}else{
					number = shopObj.getMobileNumber();
				}
			}
			// Final copy so the click listener and dialog callback can capture this row's number.
			final String phoneNumber = number;
			holder.tv3.setText(phoneNumber);
			
			ImageDisplayer idp = ImageDisplayer.newInstance();
			// Unlike the promotion adapters, the icon path is turned into a URL by
			// AppConstant.getFileURL and drawn fully round with ic_loading01 as the placeholder.
			idp.load(mContext, holder.iv1, AppConstant.getFileURL(shopObj.getIconUrl()),
					ILoader.LOADER_TYPE.LIST_ROUND,
					ILoader.DRWABLE.SMALL_LOADING_ROUND,
					ILoader.ROUNDANGLE.ALL_ROUND,null,R.drawable.ic_loading01);
			
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Shops without any number only get a toast; no request or dialog follows.
					if(CommonCheckUtil.isEmpty(phoneNumber)){
						CommonToastUtil.showShort("这个商店还没有电话哦~");
					}else{
						MobclickAgent.onEvent(mContext, "click_call_commerce ");
						// Request fields for the dial report: the user key, type "0", the shop id
						// as toId, the resident id and the number dialed. They are built before
						// the dialog so the callback can reuse them.
						final RequestParams params = new RequestParams();
						params.put("key", user.getKey());
						params.put("type", "0");
						params.put("toId", shopObj.getShopId());
						params.put("residentId", UserCache.getUser().getResidentid());
						params.put("phoneCalled", phoneNumber);
						final String dialnumber = phoneNumber;
						// When getSimState returns false, the tap ends after the analytics event,
						// with no dialog and no report.
						if (CommonDeviceUtil.getSimState(mContext)) {// 是否有卡
							// The cast requires the adapter's context to be a FragmentActivity;
							// any other context throws ClassCastException here.
							DialogManager.showSimpleDialog((FragmentActivity) mContext,"提示","拨打商户电话"+dialnumber, "确定", "取消",
									new ISimpleDialogListener() {

										@Override
										public void onPositiveButtonClicked(int requestCode) {
											// ACTION_CALL dials directly instead of opening the
											// dialer, and needs the CALL_PHONE permission. The
											// server report is sent after the call is started.
											Intent intent1 = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + phoneNumber));
											mContext.startActivity(intent1);
											helper.httpBeforeDial(params,new CallBackHandler());
											
										}
										@Override
										public void onNeutralButtonClicked(int requestCode) {}
										@Override
										public void onNegativeButtonClicked(int requestCode) {}}, true);
						}
					}
				}
			});
			//长按
			view.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					
					// The first row (position 0) never offers the pin option.
					if(position!=0){
						// The popup opens only when none exists yet or the existing one is not
						// showing, so two popups are never stacked.
						if(PopupWindowManager.mPopupWindow != null && !PopupWindowManager.mPopupWindow.isShowing() || (PopupWindowManager.mPopupWindow == null)){
							PopupWindowManager.showPopwindow(v, mContext,
									"置顶",
									new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											MobclickAgent.onEvent(mContext,"click_giveup_follow");
											final RequestParams params = new RequestParams();
											params.put("key", user.getKey());
											params.put("shopId", shopObj.getShopId());
											// Type "1" marks this as a pin request; the shop is
											// identified by shopId.
											params.put("type", "1");
											// The handler receives this row's shop so the result
											// can be tied to it.
											helper.httpToSetTop(params, new  CallBackHandlerSetTop(shopObj));
										}
									});
					}}
					// Returning false reports the long press as not consumed.
					return false;
				}
			});
			return view;
	}


	private class ViewHolder{
		public FrameLayout fl1;
		public TextView tv1;
		public TextView tv2;
		public TextView tv3;
		public TextView tv4;
		public ImageView iv1;
		
	}

	
	/**
	 * Receives the dial-report result from httpBeforeDial. what 0 clears
	 * MyApplication.showDialNotification. what 1 sets it and raises the stored dial count by one,
	 * for example from 3 to 4.
	 */
	private class CallBackHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 0:// 失败
				MyApplication.showDialNotification = false;
				break;
			case 1:// 成功
				MyApplication.showDialNotification = true;
				int dialConutRecord = AppPref.getDialHintCount();// 拨打次数
				AppPref.setDialHintCount(dialConutRecord + 1);
				break;
			default:
				break;
			}

		}
	}
	
	/**
	 * Receives the pin result from httpToSetTop on the main handler.
	 */
	private class CallBackHandlerSetTop extends Handler {
		
		private final ServiceIndexListShopObj shopObj;

		public CallBackHandlerSetTop(ServiceIndexListShopObj shopObj) {
			this.shopObj = shopObj;
		}

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			
			// On failure msg.obj may be unset; it is dereferenced only in the success case, where
			// the helper stores the parsed response.
			BaseResponseObj<BaseEntity> baseResponseObj= (BaseResponseObj) msg.obj;
			switch (msg.what) {
			case 0:// 失败
				CommonToastUtil.showError();
				break;
			case 1:// 成功
				// An HTTP success can still be refused by the server. A refusal shows the server's
				// detail text; only an ok response reloads a ShopActivity host.
				if(baseResponseObj.isOk()){
					if(mContext!=null&&mContext instanceof ShopActivity){
						((ShopActivity)mContext).onReload();
					}
				}else{
					CommonToastUtil.showShort(baseResponseObj.getDetail());
				}
				
				
				break;
			default:
				break;
			}

		}
	}
}
