/*
 * Wraps single order requests in static helpers and reduces the three outcomes of
 * JsonHttpResponseListener to one ResultCallBack value. A parsed success goes through
 * onPreProcessSuccess. A transport failure goes through onFailure. A response the server marks as
 * failed goes through onPreProcessFailure. The helpers also show toasts or a loading dialog along
 * the way.
 */
package com.belvitra.hwcommunity.app.module.me.indent;

import android.content.Context;

import com.belvitra.hwcommunity.app.MyApplication;
import com.belvitra.hwcommunity.app.common.callback.ResultCallBack;
import com.belvitra.hwcommunity.app.module.me.indent.http.HttpIndent;
import com.belvitra.hwcommunity.app.module.property.service.order.http.HttpServiceOrder;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;
import com.belvitra.hwcommunity.common.http.bean.RespString;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;

import org.apache.http.Header;

public class IndentPerform {
    /**
     * 取消订单
     * @param mContext
     * @param orderId
     * @param resultCallBack
     */
    public static void cancelBuyOrder(Context mContext,String orderId,final ResultCallBack<Boolean> resultCallBack){
        // On success it toasts, raises IndentManagerAct.isNeedRefreshData and reports true; both
        // failure paths report false.
        HttpIndent.cancelBuyOrder(mContext, orderId, new JsonHttpResponseListener<RespString>(RespString.class) {
            @Override
            protected void onPreProcessSuccess(RespString data) {
                CommonToastUtil.show("取消订单成功");
                IndentManagerAct.isNeedRefreshData = true;
				resultCallBack.onResult(true);
            }

            @Override
            public void onFailure(String url,int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                // A transport failure shows the default toast, while a server rejection shows the
                // server's detail text.
                CommonToastUtil.show();
				resultCallBack.onResult(false);
            }

            @Override
            protected void onPreProcessFailure(RespString jsonObject) {
                super.onPreProcessFailure(jsonObject);
				// The callback runs before the toast, so the caller gets false even if reading the
				// detail text fails.
				resultCallBack.onResult(false);
                CommonToastUtil.show(jsonObject.getDetail());
            }
        });
    }

    /**
     * 获取倒计时时间
     * @param mContext
     * @param orderId
     * @param resultCallBack
     */
    public static void getBuyOrderCountDownTime(Context mContext,String orderId,final ResultCallBack<String> resultCallBack){
        // Both failure paths yield null, so callers cannot tell a network error from a server
        // rejection.
        HttpIndent.getBuyOrderCountDownTime(mContext, orderId, new JsonHttpResponseListener<RespString>(RespString.class) {
            @Override
            protected void onPreProcessSuccess(RespString data) {
                resultCallBack.onResult(data.getData());
            }

            @Override
            public void onFailure(String url,int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                resultCallBack.onResult(null);
            }

            @Override
            protected void onPreProcessFailure(RespString jsonObject) {
                super.onPreProcessFailure(jsonObject);
                resultCallBack.onResult(null);
            }
        });
    }
    
    /**
	 * 删除订单数据 
	 * @param orderId
	 */
	public static void delOrder(Context context,final int position,String orderId,final ResultCallBack<Boolean> callBack) {
		// The loading dialog is opened on whatever activity is running when the call starts.
		MyApplication.getRunningActivity().showLoadingDialog();
		HttpServiceOrder.delServeOrder(context, orderId, new JsonHttpResponseListener<RespString>(RespString.class) {

			@Override
			protected void onPreProcessSuccess(RespString data) {
				callBack.onResult(true);
			}

			@Override
			public void onFailure(String url,int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				callBack.onResult(false);
			}

			@Override
			protected void onPreProcessFailure(RespString data) {
				super.onPreProcessFailure(data);
				callBack.onResult(false);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// The dialog is closed here rather than in each outcome branch, on the activity
				// running at the time of the call.
				MyApplication.getRunningActivity().dismissDialog();
			}

		});
		
	}
}
