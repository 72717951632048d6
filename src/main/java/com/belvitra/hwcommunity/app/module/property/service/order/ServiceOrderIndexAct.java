/*
 * Shows the user's service orders in a paged pull-to-refresh list and routes rows to follow-up
 * screens. Tapping a row opens the order detail, and the adapter's pay and evaluate buttons open
 * the charge and evaluation screens. Long-pressing an order whose status is above 4 offers
 * deletion. All three screens are started for a result, and a RESULT_OK from any of them reloads
 * the list from page 0 through getListData(true).
 */
package com.belvitra.hwcommunity.app.module.property.service.order;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;

import com.belvitra.hwcommunity.app.common.adapter.BelvitraBaseAdapter;
import com.belvitra.hwcommunity.app.common.bean.RespString;
import com.belvitra.hwcommunity.app.common.callback.BeanHttpHandleCallBack;
import com.belvitra.hwcommunity.app.common.callback.ContentViewCallback;
import com.belvitra.hwcommunity.app.common.util.CommonToastUtil;
import com.belvitra.hwcommunity.app.module.BaseRefreshListAct;
import com.belvitra.hwcommunity.app.module.property.service.order.adapter.ServiceOrderAdapter;
import com.belvitra.hwcommunity.app.module.property.service.order.adapter.ServiceOrderAdapter.ServiceOrderCallBack;
import com.belvitra.hwcommunity.app.module.property.service.order.bean.BeanServiceOrder;
import com.belvitra.hwcommunity.app.module.property.service.order.bean.ServiceOrderItem;
import com.belvitra.hwcommunity.app.module.property.service.order.http.HttpServiceOrder;
import com.belvitra.hwcommunity.common.widget.DialogManager;
import com.belvitra.hwcommunity.common.widget.IDialogClickCallback;

import java.util.ArrayList;

/**
 * 服务订单列表
 */
public class ServiceOrderIndexAct extends BaseRefreshListAct<ServiceOrderItem>
		implements OnItemLongClickListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("服务订单");
		// Long presses on the inner list go to onItemLongClick. The cast below holds because
		// initAdapter always returns a ServiceOrderAdapter.
		getmPullToRefreshEndlessListView().getRefreshableView().setOnItemLongClickListener(this);
		((ServiceOrderAdapter)getmAdapter()).setOrderCallBack(new ServiceOrderCallBack<ServiceOrderItem>() {

			@Override
			public void evaluation(ServiceOrderItem data,int index) {
				// The adapter sends 1 from the evaluate button of a status-5 row and 2 from the
				// pay button of a status-4 row. Any other value is ignored.
				switch (index) {
				case 1://评价
					startActivityForResult(ServiceOrderEvaluationAct.getIntent(ServiceOrderIndexAct.this, data.getOrderId(),false),ServiceOrderEvaluationAct.evaluationCode);
					break;
				case 2://支付
					startActivityForResult(ServiceOrderChargeDetailAct.getIntent(ServiceOrderIndexAct.this, data.getOrderId()),ServiceOrderChargeDetailAct.chargeCode);
					break;
				default:
					break;
				}
			}
		});
	}

	@Override
	protected ContentViewCallback initContentViewCallBack() {
		return null;
	}

	@Override
	protected BelvitraBaseAdapter<ServiceOrderItem> initAdapter() {
		return new ServiceOrderAdapter(new ArrayList<ServiceOrderItem>(), this);
	}


	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The null check keeps a position that holds no order from opening the detail screen.
		ServiceOrderItem item = (ServiceOrderItem) parent.getItemAtPosition(position);
		if (item!=null) {
			startActivityForResult(ServiceOrderDetailAct.getIntent(this,item.getOrderId()),ServiceOrderDetailAct.ServiceOrderCode);
		}
		
	}

	/**
	 * Asks the server to delete order id. Only on a successful response is the row at index
	 * removed. A rejected response or a network failure shows a toast and leaves the list as it
	 * was. index is the position captured at long press, so it assumes the rows have not been
	 * reloaded in between.
	 */
	private void delOrder(final int index,String id){
		HttpServiceOrder.delServeOrder(this, id, new BeanHttpHandleCallBack<RespString>() {
			
			@Override
			public Class<RespString> returnBean() {
				return RespString.class;
			}
			
			@Override
			public void onSuccess(String reqUrl, int statusCode, RespString responseBean) {
				if (!isSuccess(responseBean)) {
					CommonToastUtil.show("删除失败");
				}else {
					// Removing from the backing list alone does not redraw the list, so the
					// adapter must be notified.
					getmAdapter().getData().remove(index);
					getmAdapter().notifyDataSetChanged();
					CommonToastUtil.show("删除成功");
				}
			}
			
			@Override
			public void onStart() {
				
			}
			
			@Override
			public void onFinish() {
				
			}
			
			@Override
			public void onFailure(String reqUrl, int statusCode, String responseString) {
				CommonToastUtil.show("删除失败");
			}
		});
	}
	
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			final int position, long id) {
		final ServiceOrderItem item = (ServiceOrderItem) parent.getItemAtPosition(position);
		// Only orders with status above 4 can be deleted. For example, status 5 opens the dialog,
		// while status 4 returns false, so the long press is not consumed and no dialog appears.
		if (item!=null&&item.getStatus()>4) {
			Dialog dialog = DialogManager.getCommonDialogCenter(this, "提示", "是否删除此订单?", "取消", "确定", new IDialogClickCallback(){
				@Override
				public void onPositiveClick(Dialog dialog) {
					
				}
				@Override
				public void onNegativeClick(Dialog dialog) {
					// Deletion is wired to the negative-click callback; the positive-click
					// callback is empty.
					delOrder(position, item.getOrderId());
				}
			});
			dialog.show();
			// Returning true marks the long press as handled, so no normal item click follows it.
			return true;
		}
		return false;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result code, such as the default RESULT_CANCELED from backing out, keeps the
		// current rows.
		if (resultCode==RESULT_OK) {
			if (requestCode==ServiceOrderChargeDetailAct.chargeCode||requestCode==ServiceOrderEvaluationAct.evaluationCode||requestCode==ServiceOrderDetailAct.ServiceOrderCode) {
				getListData(true);
			}
		}
	}

	@Override
	protected void getListData(final boolean flag) {
		// true restarts at page 0 and false requests the next page. listIndex moves before the
		// request and is rolled back if a next-page request fails.
		if (flag) {
			listIndex = 0;
		}else {
			listIndex++;
		}
		// The page sent is listIndex after the step above. For example, with listIndex at 2, a
		// next-page call requests 3, and a failure sets it back to 2 so the next load-more asks
		// for 3 again.
		HttpServiceOrder.queryServeOrderList(this, listIndex, new BeanHttpHandleCallBack<BeanServiceOrder>() {
			
			@Override
			public Class<BeanServiceOrder> returnBean() {
				return BeanServiceOrder.class;
			}
			
			@Override
			public void onSuccess(String reqUrl, int statusCode, BeanServiceOrder responseBean) {
				load(responseBean, flag);
			}
			
			@Override
			public void onStart() {
				
			}
			
			@Override
			public void onFinish() {
				getmPullToRefreshEndlessListView().onRefreshComplete();
			}
			
			@Override
			public void onFailure(String reqUrl, int statusCode, String responseString) {
				// A failed refresh switches to showError. A failed next page keeps the rows
				// already shown and calls loadingCompleted to end the load-more state.
				if (flag) {
					showError();
				}else {
					listIndex--;
					getmPullToRefreshEndlessListView().getRefreshableView().loadingCompleted();
				}
			}
		});
	}
	
	
}
