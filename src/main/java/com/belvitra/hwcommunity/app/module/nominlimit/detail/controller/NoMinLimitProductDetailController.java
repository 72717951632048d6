/*
 * Fetches a product's detail data and passes it to the detail activity, and runs the cut-price
 * purchase and the alarm setup for that product. Three requests (top data, the price list and
 * remaining times) each set their own finish flag in onFinish and then call setData. setData hands
 * everything to the activity only once all three flags are set. The finish and success flags stay
 * set until the caller clears them with the reset methods, which must happen before the requests
 * run again. The cut-price flow chains two requests: the fee count comes first, and its result
 * feeds the cut-price call.
 */
package com.belvitra.hwcommunity.app.module.nominlimit.detail.controller;

import android.app.DialogFragment;
import android.content.Intent;

import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.AppPref;
import com.belvitra.hwcommunity.app.module.alarm.AlarmSetCallback;
import com.belvitra.hwcommunity.app.module.alarm.NoMinLimitAlarm;
import com.belvitra.hwcommunity.app.module.alarm.SetAlarmDialog;
import com.belvitra.hwcommunity.app.module.me.wallet.WalletRechargeKaolaCoinAct;
import com.belvitra.hwcommunity.app.module.nominlimit.detail.bean.DetailListItemBean;
import com.belvitra.hwcommunity.app.module.nominlimit.detail.bean.DetailTopBean;
import com.belvitra.hwcommunity.app.module.nominlimit.detail.ui.NoMinLimitProductDetailActiivty;
import com.belvitra.hwcommunity.app.reqdatamode.BaseObj;
import com.belvitra.hwcommunity.common.apibase.HttpHandler;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.constants.OldUrlConstants;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonFastjsonUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.widget.IDialogListener;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NoMinLimitProductDetailController {
		
	/**
	 * Each handler is kept in a field; cutPriceHandler must be assigned before the fee-count
	 * request succeeds, because that request's success branch posts with it.
	 */
	HttpHandler topDataTextHandler;
	HttpHandler listDataTextHandler;
	HttpHandler remainTimesHandler;
	HttpHandler countFeeHandler;
	HttpHandler cutPriceHandler;
	
	public static final String DIALOG_TAG = "set_alarm_dialog";
	
	private DetailTopBean detailTopBean;
	private List<DetailListItemBean> detailListItemBeans;

	NoMinLimitProductDetailActiivty activity;
	/**
	 * Finish flags are set in onFinish whether the request succeeded or not, so the screen is
	 * filled even after failures. Without a reset, the flags would let setData fire as soon as any
	 * one repeated request finishes.
	 */
	boolean isRequest01Finish = false;
	boolean isRequest02Finish = false;
	boolean isRequest03Finish = false;
	/**
	 * Success flags record which responses were parsed, so the activity can tell real data from
	 * stale or missing data.
	 */
	boolean isTopOk = false;
	boolean isListOk = false;
	boolean isQueryRemainTimesOk = false; //查询到剩余次数
	
	/**
	 * -2 means no answer yet. The value becomes -1 when an ok response cannot be parsed, and
	 * hasShareCount stays -1 until a response is read.
	 */
	private int remainTimes = -2;
	private int hasShareCount = -1;

	public NoMinLimitProductDetailController(NoMinLimitProductDetailActiivty activity) {
		this.activity = activity;
	}
	
	public void httpForTop(RequestParams params){
		// With no network the finish flag is never set, so setData cannot pass the data on until
		// the request is made again.
		if(!CommonCheckUtil.isNetworkAvailable(activity,true)){
			activity.setDataReload("网络打瞌睡了，稍后再试");
		}else{
			topDataTextHandler = new HttpHandler(){
				@Override
				public void onStart() {
					super.onStart();
				}

				@Override
				public void onSuccess(String responseString) {
					super.onSuccess(responseString);
					BaseObj baseObj = CommonFastjsonUtil.strToBean(responseString, BaseObj.class);
					if(baseObj.isOk()){
						// On a non-ok response detailTopBean keeps its earlier value, which may be
						// null.
						detailTopBean = CommonFastjsonUtil.strToBean(baseObj.data, DetailTopBean.class);
						isTopOk = true;
					}
				}

				@Override
				public void onFinish() {
					super.onFinish();
					isRequest01Finish = true;
					setData();
				}
			};
			KaoLaHttpClient.post(activity, OldUrlConstants.NO_MIN_LIMIT_PRODUCT_DETAIL, params, topDataTextHandler);
		}
	}
	
	public void httpForMyPriceList(RequestParams params){
		if(!CommonCheckUtil.isNetworkAvailable(activity,true)){
			activity.setDataReload("网络打瞌睡了，稍后再试");
		}else{
			listDataTextHandler = new HttpHandler(){
				@Override
				public void onStart() {
					super.onStart();
				}

				@Override
				public void onSuccess(String responseString) {
					super.onSuccess(responseString);
					BaseObj baseObj = CommonFastjsonUtil.strToBean(responseString, BaseObj.class);
					if(baseObj.isOk()){
						// The data object holds two arrays under "u" and "s". The result is the
						// "u" items followed by the "s" items.
						String contentUnique = "";
						String contentSeperated = "";
						try {
							JSONObject dataObject = new JSONObject(baseObj.data);
							 contentUnique = dataObject.getString("u");
							 contentSeperated = dataObject.getString("s");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						List<DetailListItemBean> listUnique = CommonFastjsonUtil.strToList(contentUnique, DetailListItemBean.class);
						List<DetailListItemBean> listSeperated = CommonFastjsonUtil.strToList(contentSeperated, DetailListItemBean.class);
						
						// detailListItemBeans is the very list parsed from "u", and addAll appends
						// the "s" items into it.
						detailListItemBeans = listUnique;
						detailListItemBeans.addAll(listSeperated);
						
						isListOk = true;
					}
				}

				@Override
				public void onFinish() {
					super.onFinish();
					isRequest02Finish = true;
					setData();
				}
			};
			KaoLaHttpClient.post(activity, OldUrlConstants.NO_MIN_LIMIT_MY_PRICE, params, listDataTextHandler);
		}
	}
	
	/**
	 * 请求剩余次数 
	 * @param params
	 */
	public void httpForRemainTimes(RequestParams params) {
		// Unlike the other two requests, this one is posted without a network check.
		remainTimesHandler = new HttpHandler() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String responseString) {
				super.onSuccess(responseString);
				BaseObj baseObj = CommonFastjsonUtil.strToBean(responseString, BaseObj.class);
				if(baseObj.isOk()){
					
					try {
						JSONObject dataObj = new JSONObject(baseObj.data);
						// If "times" parses but "hasShareCount" does not, the catch still sets
						// remainTimes to -1 and the success flag stays false.
						remainTimes = dataObj.getInt("times");
						hasShareCount = dataObj.getInt("hasShareCount");
						isQueryRemainTimesOk = true;
					} catch (JSONException e) {
						e.printStackTrace();
						remainTimes = -1;
					}
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				isRequest03Finish = true;
				setData();
			}
		};
		KaoLaHttpClient.post(activity, OldUrlConstants.NO_MIN_LIMIT_REMAIN_TIME, params, remainTimesHandler);
	}

	/**
	 * The fee-count request runs first; its data string is put into cutPriceParamas as "fee"
	 * before the cut-price request is posted.
	 */
	public void httpForCutPrice(final RequestParams countFeeParams, final RequestParams cutPriceParamas) {
		countFeeHandler = new HttpHandler() {
			@Override
			public void onStart() {
				super.onStart();
				// The loading dialog stays up across both requests. It is dismissed on a fee-count
				// failure or non-ok result, or in the cut-price onFinish.
				activity.showLoadingDialog();
			}

			@Override
			public void onSuccess(String responseString) {
				super.onSuccess(responseString);
				BaseObj baseObj = CommonFastjsonUtil.strToBean(responseString, BaseObj.class);
				if (baseObj.isOk()) {
					String countFee = baseObj.data;
					cutPriceParamas.put("fee", countFee);
					KaoLaHttpClient.post(activity, OldUrlConstants.NO_MIN_LIMIT_CUT_PRICE, 
							cutPriceParamas, cutPriceHandler);
				} else {
					CommonToastUtil.show(baseObj.getDetail());
					activity.dismissDialog();
				}
			}

			@Override
			public void onFailure(String responseString) {
				super.onFailure(responseString);
				CommonToastUtil.show("网络打瞌睡了，稍后再试");
				activity.dismissDialog();
			}
		};
		// This is assigned before the post at the end of the method, so it is set before any
		// fee-count callback can use it.
		cutPriceHandler = new HttpHandler() {
			@Override
			public void onSuccess(String responseString) {
				super.onSuccess(responseString);
				BaseObj baseObj = CommonFastjsonUtil.strToBean(responseString, BaseObj.class);
				if (baseObj.isOk()) {
					activity.reloadAfterCutSuccess();
				} else if("-1".equals(baseObj.getStatus())){
					activity.dismissDialog();
					showCoinNotEnoughDialog();
				} else {
					CommonToastUtil.show(baseObj.getDetail());
				}
			}
			
			@Override
			public void onFailure(String responseString) {
				super.onFailure(responseString);
				CommonToastUtil.show("网络打瞌睡了，稍后再试");
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				activity.dismissDialog();
			}
			
		};
		KaoLaHttpClient.post(activity, OldUrlConstants.NO_MIN_LIMIT_COUNT_FEE, countFeeParams, countFeeHandler);
	}

	//三个请求都结束后才设置数据
	private void setData(){
		// Runs only when all three requests have finished. Until then each onFinish call returns
		// here without effect.
		if(activity!=null && isRequest01Finish && isRequest02Finish && isRequest03Finish){
			formatData();
			// An IllegalStateException from the activity is printed and swallowed, so that update
			// is lost and no retry is made.
			try {
				activity.setData(detailTopBean, detailListItemBeans, remainTimes, hasShareCount);
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Syncs hasSetAlarm with whether a stored alarm mapping exists for this product id; it runs
	 * before data is shown and before the alarm dialog opens.
	 */
	public void formatData(){
		if(detailTopBean != null) {
			if (AppPref.hasProductAlarmMapping(activity, detailTopBean.getId()+"")) {
				detailTopBean.setHasSetAlarm(true);
			} else {
				detailTopBean.setHasSetAlarm(false);
			}
		}
	}
	
	/**
	 * onNegativeClick opens the coin recharge screen; onPositiveClick does nothing.
	 */
	private void showCoinNotEnoughDialog() {
		if (activity != null) {
			activity.alert("提示", "请充值考拉币", "取消", "确定", new IDialogListener() {
				
				@Override
				public void onPositiveClick() {
				}
				
				@Override
				public void onNegativeClick() {
					Intent mIntent = new Intent(activity, WalletRechargeKaolaCoinAct.class);
					activity.startActivity(mIntent);
				}
			});
		}
	}
	
	/**
	 * The dialog opens preset to the slider index last saved for this product id under the "Alarm"
	 * preferences.
	 */
	public SetAlarmDialog showAlarmSetDialog(String id) {
		formatData();
		
		final String mId = id;
		String lastThumbIndex = AppPref.getValueInSharedPreferences(activity, "Alarm", id);
		
		final SetAlarmDialog dialog = SetAlarmDialog.newInstance(true);
		dialog.setRightThumbIndexDefaultTag(lastThumbIndex);
		dialog.show(activity.getSupportFragmentManager(), DIALOG_TAG);
		dialog.setShowsDialog(true);
		dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.no_title);
		dialog.setAlarmCallback(new AlarmSetCallback() {
			
			@Override
			public void onPositiveButtonClick(int rightThumbIndex) {
				// The slider index is a count of minutes before the end. Example: index 10 gives
				// 600000 ms. With 300000 ms left, the toast reports 5 minutes and the dialog stays
				// open.
				long minuteMillis = rightThumbIndex * 1000 * 60;
				long restMillis = detailTopBean.getRealRemainMs();
				
				// Index 0 means no alarm, so any existing alarm for the product is cancelled.
				if (minuteMillis > 0) {
					if (minuteMillis > restMillis) {
						CommonToastUtil.show("还有" + restMillis/(1000*60) + "分钟就开奖了!");	
					} else {
						AppPref.setValueInSharedPreferences(activity, "Alarm", mId
								, rightThumbIndex + "");
						CommonToastUtil.show("设置成功！");
						dialog.dismiss();
						// The alarm fires the chosen minutes before the end. Example: 3600000 ms
						// left and index 10 give a delay of 3000000 ms, or 50 minutes.
						setAlarm(restMillis - minuteMillis, rightThumbIndex);
					}
				} else {
					cancelAlarm();
					dialog.dismiss();
				}
				
			}

			@Override
			public void minuteChange(int rightThumbIndex) {
				// Warns while the slider moves but changes nothing; the check is made again on
				// confirm.
				long minuteMillis = rightThumbIndex * 1000 * 60;
				long restMillis = detailTopBean.getRealRemainMs();
				if (minuteMillis > restMillis) {
					CommonToastUtil.show("还有" + restMillis/(1000*60) + "分钟就开奖了!");
				}
			}
		});
		
		return dialog;
	}
	
	/**
	 * A product that already has an alarm reuses its mapped request code. A new one takes the
	 * stored maximum plus one, so every product gets its own code.
	 */
	private void setAlarm(long delayMillis, int rightThumbIndex) {
		NoMinLimitAlarm alarm = new NoMinLimitAlarm(activity);
		int requestCode;
		if (detailTopBean.isHasSetAlarm()) {
			requestCode = AppPref.getProductAlarmMapping(activity, detailTopBean.getId()+"");
		} else {
			requestCode = AppPref.getProductAlarmMaxRequestCode(activity) + 1;
		}
		alarm.setAlarm(delayMillis, detailTopBean.getId()+"", requestCode, rightThumbIndex,false);
		// Marks the alarm as set before the button text is refreshed, so the activity reads the
		// new state.
		detailTopBean.setHasSetAlarm(true);
		activity.setAlarmButtonTxt();
	}
	
	private void cancelAlarm() {
		NoMinLimitAlarm alarm = new NoMinLimitAlarm(activity);
		// Cancels by product id only and then refreshes the button text.
		alarm.cancelAlarm(detailTopBean.getId()+"");
		activity.setAlarmButtonTxt();
	}

	public boolean isTopOk(){
		return isTopOk;
	}
	
	public boolean isListOk(){
		return isListOk;
	}
	
	public boolean isQueryRemainTimesOk() {
		return isQueryRemainTimesOk;
	}
	
	/**
	 * The reset methods clear one flag each; the caller resets the matching finish and success
	 * flags before it reissues a request.
	 */
	public void resetRequest01Finish(){
		isRequest01Finish = false;
	}
	
	public void resetRequest02Finish(){
		isRequest02Finish = false;
	}
	
	public void resetRequest03Finish(){
		isRequest03Finish = false;
	}
	public void resetTopOk(){
		isTopOk = false;
	}
	
	public void resetListOk(){
		isListOk = false;
	}
	
	public void resetQueryRemainTimesOk() {
		isQueryRemainTimesOk = false;
	}
}
