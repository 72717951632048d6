/*
 * Binds a list of activity beans to list rows and runs a countdown for rows whose freeze time is
 * still positive. A java.util.Timer started from getView fires every 100 ms and posts tick onto
 * the UI thread, which adds 100 to allDelayTime; remaining time is always freezeRemainMillis minus
 * allDelayTime. Rows with a live countdown are tracked by position in colits, and changes made
 * while tick walks that list are buffered in addColits and delColits and merged afterwards.
 * resetAdapter must be called after dataList changes, so the timer, elapsed time, minimum freeze
 * time and tracked ids start over. The share button sends a pre-share request and opens a share
 * dialog based on the reply.
 */
package com.belvitra.hwcommunity.app.module.me.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.common.constants.HostConstants;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonDeviceUtil;
import com.belvitra.hwcommunity.common.utils.CommonStringUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.app.module.login_register.login.LoginManagerAct;
import com.belvitra.hwcommunity.app.module.me.Activity_SharingActivites;
import com.belvitra.hwcommunity.app.module.me.RedEnvelopesActivity;
import com.belvitra.hwcommunity.app.module.me.bean.Index_Activity_List_Bean;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.app.user.UserHelper;
import com.belvitra.hwcommunity.common.apibase.HttpHandler;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.imageloader.ILoader;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;
import com.belvitra.hwcommunity.common.widget.DialogManager;
import com.umeng.analytics.MobclickAgent;

import eu.inmite.android.lib.dialogs.ISimpleDialogListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class Index_Activity_Adapter extends BaseAdapter{

	private final List<Index_Activity_List_Bean> dataList;
	private final Context context;
	private ImageDisplayer displayer;
	/**
	 * Holds the holder of the row most recently bound in getView; goneSign and visiableSign act on
	 * it, so they only affect the row being bound.
	 */
	ViewHolder holder;
	ListView mListView;
	/**
	 * Created once per reset by getView when the user is logged in; resetAdapter and cancleTimer
	 * cancel it.
	 */
	Timer timer;
	/**
	 * Set once the timer is scheduled, so later getView calls do not start more timers;
	 * resetAdapter clears it so the next bind starts a fresh one.
	 */
	boolean handlerStartFlag = false;
	/**
	 * Activity ids whose freeze time was positive at the last reset; tick does nothing while this
	 * is empty, and getView reloads the screen when one of these rows binds without a countdown.
	 */
	private List<String> beanTagsList = new ArrayList<String>();
	/**
	 * True while tick is walking colits, so getView writes to the pending lists instead of
	 * changing colits mid-walk.
	 */
	private boolean isIterator = false;
	/**
	 * Smallest positive freeze time at the last reset, or -1 when none; tick reloads the screen
	 * once elapsed time reaches it.
	 */
	long minCDTime=-1;
	ArrayList<String> colits = new ArrayList<String>();  //标志集合  需要遍历的
	ArrayList<String> delColits = new ArrayList<String>();  //标志集合
	ArrayList<String> addColits = new ArrayList<String>();
	private static final long handlerDelayTime = 100;
	/**
	 * Milliseconds counted since the last reset, raised by 100 on each tick; the constructor and
	 * resetAdapter set it to 0.
	 */
	long allDelayTime = -3000;
	ArrayList<String> delArrayList = new ArrayList<String>();
	/**
	 * Share dialog currently shown, kept so a second success reply does not open another one while
	 * it is showing.
	 */
	private Dialog mDialog;

	public ListView getmListView() {
		return mListView;
	}

	public void setmListView(ListView mListView) {
		this.mListView = mListView;
	}

	/**
	 * The list is kept by reference, so later changes to it show up here; resetAdapter must still
	 * be called to rebuild the countdown state.
	 */
	public Index_Activity_Adapter(Context context,List<Index_Activity_List_Bean> dataList) {
		this.dataList = dataList;
		colits.clear();
		this.context = context;
		allDelayTime = 0;
		displayer = ImageDisplayer.newInstance();
	}

	/**
	 * Collects every freeze time that parses and is above zero, sorts them and returns the first.
	 * For "5000", "abc", "0", "1200" this gives 1200; an empty or null list, or one with no
	 * positive value, gives -1.
	 */
	private static Long getMinTime(List<Index_Activity_List_Bean> dataList){
		if(null != dataList && dataList.size() > 0){
			ArrayList<Long> timeList = new ArrayList<Long>();
			for(Index_Activity_List_Bean index_Activity_List_Bean : dataList){
				long freezeRemainMillis;
				try {
					freezeRemainMillis = Long.parseLong(index_Activity_List_Bean.getFreezeRemainMillis());
				} catch (NumberFormatException e) {
					continue;
				}
				if(0 < freezeRemainMillis){
					timeList.add(freezeRemainMillis);
				}
			}
			if(timeList.size() > 0){
				Collections.sort(timeList);
				return timeList.get(0);
			}
			return (long) -1;
		}
		return (long) -1;
	}
	
	/**
	 * Stops the running timer and rebuilds all countdown state from the current dataList, so
	 * elapsed time restarts at 0 for the new data.
	 */
	public void resetAdapter(){
		handlerStartFlag = false;
		if (timer != null) {
			timer.cancel();
		}
		minCDTime = getMinTime(dataList);
		colits.clear();
		allDelayTime = 0;
	    handlerStartFlag = false;
	    // Rebuilt from beans whose freeze time is above zero; a parse failure stops the loop,
	    // keeping only the ids added before that bean.
	    beanTagsList.clear();
	    try {
	    	for (Index_Activity_List_Bean mBean: dataList) {
	    		if (Long.parseLong(mBean.getFreezeRemainMillis()) > 0) {
	    			beanTagsList.add(mBean.getActivityId());
				}
			}
		} catch (Exception e) {
		}
	}
	
	public void cancleTimer() {
		if (timer != null) {
			timer.cancel();
		}
	}
	
	@Override
	public int getCount() {
		return dataList.size();
	}

	/**
	 * Returns the position itself rather than the bean.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// Inflates and caches the row's views only when no recycled view is given; otherwise the
		// cached holder is reused.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context  
		            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
			convertView = inflater.inflate(R.layout.list_item_index_activity, parent, false);
			holder = new ViewHolder();
			holder.activity_img = (ImageView) convertView.findViewById(R.id.activity_img);
			holder.activityTitle = (TextView) convertView.findViewById(R.id.activityTitle);
			holder.totalMoney = (TextView) convertView.findViewById(R.id.totalMoney);
			holder.restMoney = (TextView) convertView.findViewById(R.id.restMoney);
			holder.shareBtn = (RelativeLayout) convertView.findViewById(R.id.shareRl);
			holder.sharTime = (TextView) convertView.findViewById(R.id.sharTime);
			holder.shareMoneyTxt = (TextView) convertView.findViewById(R.id.shareMoneyTxt);
			holder.freezeTimeTv = (TextView) convertView.findViewById(R.id.freezeTimeTv);
			holder.surplus_money = (TextView) convertView.findViewById(R.id.surplus_money);
			holder.avg_money = (TextView) convertView.findViewById(R.id.avg_money);
			holder.avg_money2 = (TextView) convertView.findViewById(R.id.avg_money2);
			holder.sign = (TextView) convertView.findViewById(R.id.sign);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final Index_Activity_List_Bean bean = dataList.get(position);
		
		ImageDisplayer displayer = ImageDisplayer.newInstance();
		displayer.load(context, holder.activity_img, bean.getHousePic(), ILoader.LOADER_TYPE.LIST_ROUND, ILoader.DRWABLE.SMALL_LOADING_ROUND,ILoader.ROUNDANGLE.TEN );
		holder.activityTitle.setText(bean.getActivityTitle());
		
		holder.totalMoney.setText(bean.getTotalMoney());
		
		// Read once per bind; the click handlers below use this captured value, not the login
		// state at click time.
		final boolean isLogin = UserCache.getUser().isLoginFlag();
		
		// Starts the 100 ms timer on the first bind after a reset while logged in.
		if (isLogin && !handlerStartFlag) {
			timer = new Timer();
			timer.schedule(new TimeSechedule(), handlerDelayTime, handlerDelayTime);
			handlerStartFlag = true;
		}
		
		// Share method "0" shows reward amounts; any other value shows the remaining count of
		// envelopes.
		if (bean.getShareMethod().equals("0")) {  //分享出去的活动
			
			holder.sharTime.setVisibility(View.VISIBLE);
			holder.shareMoneyTxt.setText(bean.getShareButtonTxt());
			holder.surplus_money.setText("奖励");
			// A reward other than "0" is parsed and formatted with CommonStringUtil.convert; a
			// null or non-numeric value is shown as received.
			if (!bean.getRestMoney().equals("0")) {
				
				try {
					Double money = Double.parseDouble(bean.getRestMoney());
					String str = CommonStringUtil.convert(money);
					holder.restMoney.setText(str);
				} catch (NullPointerException e) {
					holder.restMoney.setText(bean.getRestMoney());
				}catch (NumberFormatException e) {
					holder.restMoney.setText(bean.getRestMoney());
				}
			}else {
				holder.restMoney.setText(bean.getRestMoney());
			}
			
			if (!bean.getStarted()) {  //未开始的活动
				
				// An empty or "0" shared amount hides both average fields; otherwise the shared
				// amount is shown with a yuan sign, formatted only when the rest money is not "0".
				if (bean.getSharedMoney().equals("")  || bean.getSharedMoney().equals("0")) {  //第一个抢
					holder.sign.setText("元");
					holder.avg_money.setVisibility(View.GONE);
					holder.avg_money2.setVisibility(View.GONE);
				}else {  //继续抢
					
					holder.sign.setText("元,");
					visiableSign();
					if (!bean.getRestMoney().equals("0")) {
						
						try {
							Double money = Double.parseDouble(bean.getSharedMoney());
							String strMoney = CommonStringUtil.convert(money);
							holder.avg_money.setText("￥"+strMoney);
						} catch (NullPointerException e) {
							holder.avg_money.setText("￥"+bean.getSharedMoney());
						}catch (NumberFormatException e) {
							holder.avg_money.setText("￥"+bean.getSharedMoney());
						}
						
					}else {
						holder.avg_money.setText("￥"+bean.getSharedMoney());
					}
					
				}
			}else {  //抢完了
				
				holder.surplus_money.setText("奖励还剩");
				holder.sign.setText("元");
				goneSign();
			}
			
		}else {  //直接领取的活动
			
			holder.sharTime.setVisibility(View.GONE);
			holder.surplus_money.setText("红包剩");
			holder.restMoney.setText(bean.getRestNum());
			
			// The remaining count must parse as an int; above zero it shows the highest amount and
			// picks the button label from share state "1", otherwise it shows a plain share label.
			if (Integer.parseInt(bean.getRestNum()) > 0) {  //有红包
				
				holder.sign.setText("个,最高");
				holder.avg_money.setText(bean.getMaxSharedMoney());
				holder.avg_money2.setText("元");
				visiableSign();
				if (bean.getShareState().equals("1")) {
					holder.shareMoneyTxt.setText("神秘红包");
				}else {
					holder.shareMoneyTxt.setText("分享");
				}
				
			}else {
				holder.shareMoneyTxt.setText("分享");
				holder.sign.setText("个");
				goneSign();
			}
		}
		
		// Logged-in users send the pre-share request only when UserHelper.checkAccessPermission
		// returns false; others are sent to the login screen.
		holder.shareBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(context, "click_share_kickbacks");
				if (isLogin) { //已登录
					if (!UserHelper.checkAccessPermission((Activity) context)) {
					httpBeforeShare(bean.getActivityId(),bean);
					}
				} else {
					context.startActivity(new Intent(context, LoginManagerAct.class));
				}
			}
		});
		
		String btnShowTxt =  bean.getShareButtonTxt();
		
		// A row can count down if logged in with non-empty button text, logged in with the mystery
		// label just set above, or not yet started; any other row shows the share button.
		if ((isLogin && !CommonCheckUtil.isEmpty(btnShowTxt)) || (isLogin && holder.shareMoneyTxt.getText().equals("神秘红包")) || !bean.getStarted()) {
			long freezeRemainMillisLong=0;
			try {
				// A freeze time that fails to parse leaves 0, so the row is treated as having no
				// countdown.
				freezeRemainMillisLong = Long.parseLong(bean.getFreezeRemainMillis());
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (!CommonCheckUtil.isEmpty(freezeRemainMillisLong+"") && freezeRemainMillisLong > 0) { //有倒计时且正在倒计时

				//开始符合加条件的位置
				if (!isIterator) {
					// Positions are stored as strings and added only once, so a row rebound many
					// times is tracked a single time.
					if (!colits.contains(position + "")) {  //倒计时条件成立，判断集合中是否有position，没有则添加
						colits.add(position + "");
					}
				}else {
					addColits.add(position+"");  //遍历时 通知添加
				}
				//结束
				
				holder.freezeTimeTv.setVisibility(View.VISIBLE);
				holder.shareBtn.setVisibility(View.GONE);
			} else {
				
				//开始符合删除条件的位置
				if (!isIterator) {
					// When the countdown is over, the position stops being tracked, and a row that
					// had a countdown at the last reset triggers a reload of the hosting
					// RedEnvelopesActivity.
					colits.remove(position + "");  //倒计时逻辑不成立，判断集合中是否有position，有则移除
				}else {
					delColits.add(position+"");  //遍历时  通知移除
				}
				//结束
				
				holder.freezeTimeTv.setVisibility(View.GONE);
				holder.shareBtn.setVisibility(View.VISIBLE);
				if (beanTagsList.contains(bean.getActivityId()) && context != null) {
					((RedEnvelopesActivity)context).reload();
				}
				
			}
		} else {
			holder.freezeTimeTv.setVisibility(View.GONE);
			holder.shareBtn.setVisibility(View.VISIBLE);
		}
		
		// The whole row opens the detail screen, passing bean fields and the label currently on
		// the row's share button.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Passes the remaining time rather than the raw value, for example 60000 minus
				// 2500 elapsed gives "57500".
				long timeLong = Long.parseLong(bean.getFreezeRemainMillis())-allDelayTime;
				
				Intent intent = new Intent();
				intent.setClass(context, Activity_SharingActivites.class);
				intent.putExtra("activityTitle", bean.getActivityTitle());
				intent.putExtra("activityContent", bean.getActivityContent());
				intent.putExtra("housePic", bean.getHousePic());
				intent.putExtra("shareUrl", bean.getShareUrl());
				intent.putExtra("asctivityId", bean.getActivityId());
				intent.putExtra("haiwaiCountry", bean.getHaiwaiCountry());
				intent.putExtra("money", bean.getShareButtonTxt());
				intent.putExtra("freezeRemainMillisLong", timeLong + "");
				intent.putExtra("houseId", bean.getHouseId());
				intent.putExtra("shareLinkTitle", bean.getShareLinkTitle());
				intent.putExtra("isStarted", bean.getStarted());
				intent.putExtra("method", bean.getShareMethod());
				intent.putExtra("shareStatus", bean.getShareState());  //0，普通风格   1，神秘红包
				intent.putExtra("btnText", ((TextView) v.findViewById(R.id.shareMoneyTxt)).getText().toString());
				context.startActivity(intent);
				
			}
		});
		
		return convertView;
	}

	/**
	 * Both helpers change the holder field, which is the row currently being bound.
	 */
	private void goneSign() {
		holder.avg_money.setVisibility(View.GONE);
		holder.avg_money2.setVisibility(View.GONE);
	}
	
	private void visiableSign() {
		holder.avg_money.setVisibility(View.VISIBLE);
		holder.avg_money2.setVisibility(View.VISIBLE);
	}
	
	
	/**
	 * Posts the activity id, user key and device values to the pre-share endpoint and reacts in
	 * onSuccess; nothing is sent without a context.
	 */
	private void httpBeforeShare(String activityId, final Index_Activity_List_Bean bean){
		
		if (context != null) {
			
			String key = UserCache.getUser().getKey();
			
			RequestParams params = new RequestParams();
			params.put("activityId", activityId);
			params.put("key", key);
			params.put("versionCode", "5.0");
			// The device value is the Android id followed directly by the IMEI.
			params.put("mac", CommonDeviceUtil.getAndroidId(context)+CommonDeviceUtil.getIMEI(context));
			params.put("channel", "1");
			
			KaoLaHttpClient.RedEnvelopesPost(context, HostConstants.BASE_URL + "hoss-society/app5/activity/beforeShare.do", params, new HttpHandler() {
				
				@Override
				public void onStart() {
					super.onStart();
				}
				
				@Override
				public void onSuccess(String responseString) {
					super.onSuccess(responseString);

					try {
						
			    		JSONObject jsonObject = new JSONObject(responseString);
			    		
			    		int status = jsonObject.getInt("status");
			    		
			    		// Status 0 shows the server detail with a retry text; status 1 is handled
			    		// by its data field; other statuses and JSON parse errors fall through to
			    		// no dialog, with parse errors showing a retry toast.
			    		switch (status) {
						case 0:
							if (context != null) {
								String detail = jsonObject.getString("detail");
								CommonToastUtil.showError(detail+"请重试");
							}
							break;
						case 1:
							String data = jsonObject.getString("data");
							
							// Data "1" opens the share alert in mode 1; data "0" or "2" first asks
							// for confirmation, using the server detail or a default text, and
							// opens it in mode 0 on the positive button.
							if (data.equals("1")) {  //成功
								if (context != null) {
									// Skips opening when a share alert is already showing.
									if (mDialog == null || !mDialog.isShowing()) {
										mDialog = DialogManager.showActivityShareAlert(context, bean.getShareLinkTitle(),bean.getActivityTitle(),
												bean.getHousePic(), bean.getShareUrl(), bean.getActivityId(), 1, bean.getHouseId(), true);
									}
									
								}
							}else if(data.equals("0") || data.equals("2")){
								if (context != null) {
									String detail = jsonObject.getString("detail");
									if (CommonCheckUtil.isEmpty(detail)) {
										detail = "分享红包被抢完啦，你还要继续分享吗?";
									}
									
									if (context != null) {
										DialogManager.showSimpleDialog((FragmentActivity)context, "提示", detail, "继续", "取消", new ISimpleDialogListener() {
											
											@Override
											public void onPositiveButtonClicked(int requestCode) {
												if (context != null) {
													mDialog = DialogManager.showActivityShareAlert(context, bean.getShareLinkTitle(),bean.getActivityTitle(), 
															bean.getHousePic(), bean.getShareUrl(), bean.getActivityId(), 0,bean.getHouseId(), true);
												}
											}
											
											@Override
											public void onNegativeButtonClicked(int requestCode) {
											}
											
											@Override
											public void onNeutralButtonClicked(int requestCode) {
											}
										}, false);
									}
								}
							}
							break;
						}
					} catch (JSONException e) {
						if (context != null) {
							CommonToastUtil.showError("请重试");
						}
					}
				}
				
				@Override
				public void onFailure(String responseString) {
					super.onFailure(responseString);
				}
				@Override
				public void onFinish() {
					super.onFinish();
				}
			});
		}
	}
	
	/**
	 * 关闭dialog
	 */
	public void dismissDialog() {
		// Clearing the reference lets the next success reply open a new alert.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
			mDialog = null;
		}
	}

	/**
	 * Caches the views of one row so recycled rows skip findViewById.
	 */
	private class ViewHolder {
		public ImageView activity_img;
		public TextView activityTitle;
		public TextView totalMoney;
		public TextView restMoney;
		public TextView sharTime;
		public RelativeLayout shareBtn;
		public TextView shareMoneyTxt;
		public TextView freezeTimeTv;
		public TextView surplus_money,sign,avg_money,avg_money2;
	}
	
	/**
	 * Runs on the timer thread and only hands work to the UI thread, because tick reads list
	 * positions and changes views; the context must be an Activity.
	 */
	public final class TimeSechedule extends TimerTask {  //遍历时增删的位置先暂存，遍历结束后再合并
		@Override
		public void run() {
			((Activity) context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					tick();
				}
			});
		}

		/**
		 * Does nothing unless the user is logged in, a list view is set and at least one tracked
		 * id exists; every run, even one that throws, adds 100 ms to elapsed time in the finally
		 * block.
		 */
		private void tick() {
			if (UserCache.getUser().isLoginFlag() && mListView != null && beanTagsList.size() != 0) {
				try {
					for (String string : colits) {
						// Only set when colits has entries, so an empty walk skips the merge
						// below.
						isIterator = true;
						final int postion = Integer.parseInt(string);
						
						// Only positions from one above the first visible row down to the last
						// visible row are redrawn.
						if (postion <= mListView.getLastVisiblePosition() && postion >= mListView.getFirstVisiblePosition() -1) { //只刷新可见范围内的条目
							if (!iscode(postion)) 
								continue;
							// Maps an adapter position to a child index of the list view: position
							// 5 with first visible 3 gives child 3.
							int dd = postion  -  mListView.getFirstVisiblePosition() + 1;
							if (null != mListView.getChildAt(dd)) {
								final TextView freezeTimeTv = (TextView) mListView.getChildAt(dd).findViewById(R.id.freezeTimeTv);
								if (context == null) {
									timer.cancel();
	                				continue;
								}
								((RedEnvelopesActivity)context).runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										if (freezeTimeTv != null) {
											// Shows the remaining time as the stored freeze time
											// minus elapsed time, text built by the bean class.
											long ddfad = Long.parseLong(dataList.get(postion).getFreezeRemainMillis());
											ddfad = ddfad - allDelayTime;
											freezeTimeTv.setText(Index_Activity_List_Bean.getFreezeTimeShowTxt(ddfad));
										}
									}
								});
								
							}
						}
					}
					
					// Merges pending changes after the walk: removals first, then additions not
					// already present.
					if (isIterator) {
						isIterator = false;
						
						if(delColits.size() > 0){
							for (int i = 0; i < delColits.size(); i++) {
								colits.remove(delColits.get(i));
							}
							delColits.clear();
						}
						
						if (addColits.size() > 0) {
							for (int i = 0; i < addColits.size(); i++) {
								if (!colits.contains(addColits.get(i)+"")) {
									colits.add(addColits.get(i)+"");
								}
							}
							addColits.clear();
						}
						
					}
					
					// Reloads the screen on each tick once the smallest freeze time has passed:
					// with 1200, elapsed reaches 1200 after twelve ticks, so the thirteenth
					// reloads.
					if (minCDTime != -1) {
						long cdTime = minCDTime - allDelayTime;
						if (cdTime <= 0) {
							
							if (context != null) {
								((RedEnvelopesActivity)context).reload();
							}
						}
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					allDelayTime += handlerDelayTime;
				}
			}
		}
		
	}

	/**
	 * True only while more than one tick remains for the position; for a freeze of 350 with 300
	 * elapsed, 50 remains, so it returns false and records the position in delArrayList.
	 */
	boolean iscode(int postion){
		try {
			
			long freezeRemainMillisLong = Long.parseLong(dataList.get(postion).getFreezeRemainMillis());
			long remainMillis = freezeRemainMillisLong - allDelayTime;
			if ((remainMillis) > handlerDelayTime) {
				return true;
			}else{
				delArrayList.add(postion+"");
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
