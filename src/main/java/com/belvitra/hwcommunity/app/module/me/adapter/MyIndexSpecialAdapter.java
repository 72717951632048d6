/*
 * Drives a list of coupons with live countdowns, refreshed every 500 ms. getView binds each row
 * and starts a Timer if none is running; it also records the positions of rows still counting down
 * in colits. Each TimeSechedule tick reads allDelayTime, colits and the ListView set through
 * setRightListView, then rewrites the hour, minute and second text of visible rows. Once the
 * smallest positive remaining time has run out, the tick asks the hosting SpecialActivity to
 * reload. resetAdapter must run after the data changes: it stops the timer, recomputes the reload
 * deadline and zeroes the elapsed time, so the next getView starts a fresh timer.
 */
package com.belvitra.hwcommunity.app.module.me.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.me.bean.IndexSpecialBean;
import com.belvitra.hwcommunity.app.module.me.wallet.FavorableDetailActivity;
import com.belvitra.hwcommunity.app.module.me.wallet.SpecialActivity;
import com.belvitra.hwcommunity.common.adapter.BelvitraBaseAdapter;
import com.belvitra.hwcommunity.common.imageloader.ILoader;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.ImageUrlUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MyIndexSpecialAdapter extends BelvitraBaseAdapter<IndexSpecialBean>{
	private Dialog mDialog;
	private LayoutInflater inflater;
	private List<String> beanTagsList = new ArrayList<String>();
	private boolean isFirstFlag = true;
	/**
	 * True while a Timer started by getView is running; resetAdapter clears it so that the next
	 * getView schedules a new one.
	 */
	boolean handlerStartFlag = false;
	ListView mListView;
	/**
	 * Milliseconds counted since the last reset, grown by 500 on each tick; each row's displayed
	 * remaining time is its getRemainMs() minus this.
	 */
	long allDelayTime = 0;
	/**
	 * Positions, stored as strings, of rows in status "1" with positive remaining time; this is
	 * the set each tick walks.
	 */
	ArrayList<String> colits = new ArrayList<String>();
	ArrayList<String> delArrayList =new ArrayList<String>();
	
	private float IMAGE_SCALE = 0.43333334f;
	private int window_width, window_height;// 屏幕宽高
	private int cropWidth, cropHeight;
	
	private static final long handlerDelayTime = 500;
	
	
	
	
	
	public MyIndexSpecialAdapter(List<IndexSpecialBean> list, SpecialActivity activity) {
		super(list, activity);
		
		this.inflater =LayoutInflater.from(activity);
		
		WindowManager wm = activity.getWindowManager();
		window_width = wm.getDefaultDisplay().getWidth();
		window_height = wm.getDefaultDisplay().getHeight();

		cropWidth = window_width;
		// For example, a 1080 px wide screen gives 0.43333334 * 1080 = 468 px.
		cropHeight = (int) (IMAGE_SCALE * window_width);
	}
	
	
	
	public ListView getRightListView() {
		return mListView;
	}

	/**
	 * Must be set before ticks can update anything, since each tick returns early while this is
	 * null.
	 */
	public void setRightListView(ListView mListView) {
		this.mListView = mListView;
	}

  
    Timer timer; 

    /**
     * Leaves handlerStartFlag set, so getView will not start another timer until resetAdapter
     * runs.
     */
    public void cancleTimer() {
        if (timer != null) {
            timer.cancel();
        }

    }

    /**
     * The Timer's background thread posts each tick to the UI thread, where the list is read and
     * views are changed.
     * Each tick adds 500 to allDelayTime, so the time shown is getRemainMs() minus the elapsed
     * ticks.
     */
    public final class TimeSechedule extends TimerTask {
    	@Override
    	public void run() {
    		if (getContext() == null) {
    			return;
    		}
    		((SpecialActivity) getContext()).runOnUiThread(new Runnable() {
    			@Override
    			public void run() {
    		
    		
    		
    		// An empty beanTagsList means no coupon had positive time at the last reset, so the
    		// tick also skips the elapsed-time increment and the reload check.
    		if (mListView == null || beanTagsList.size() == 0) {
    			return;
    		}
    		
    		for (String string : colits) {
    			final int postion =Integer.parseInt(string);
    			
    			
    			// Only rows from one above the first visible position to the last visible one are
    			// touched, because off-screen rows have no child view.
    			if (postion <= mListView.getLastVisiblePosition() && postion >= mListView.getFirstVisiblePosition()-1) {
    				
    				if (iscode(postion)) {
    					
    					
    					// Converts the adapter position to a ListView child index offset by one;
    					// for example, with first visible position 3, position 5 maps to child 3.
    					int dd = postion-mListView.getFirstVisiblePosition()+1;
    					
    					if (mListView.getChildAt(dd)==null) {
    						continue;
						}
    					 
    					final TextView hours = (TextView) mListView.getChildAt(dd).findViewById(R.id.hours);
    					final TextView minutes =(TextView) mListView.getChildAt(dd).findViewById(R.id.minutes);
    					final TextView second = (TextView) mListView.getChildAt(dd).findViewById(R.id.second);
    					
    					if (!(hours!=null&minutes!=null&second!=null)) {
    						continue;
						}
    					
			            // For example, with getRemainMs() 1200 and 500 ms elapsed, this shows 700
			            // ms.
			            final long ddfad =getData().get(postion).getRemainMs() - allDelayTime;
			            //UI线程
			            if (getContext() ==null) {
			            	timer.cancel();
			            	continue;
			            }
			            ((SpecialActivity) getContext()).runOnUiThread(new Runnable() {
			                @Override
			                public void run() {
			                	hours.setText(IndexSpecialBean.getFreezeTimeShowTxt(ddfad).get(0));
			                	minutes.setText(IndexSpecialBean.getFreezeTimeShowTxt(ddfad).get(1));
			                	second.setText(IndexSpecialBean.getFreezeTimeShowTxt(ddfad).get(2));
			                }
			            });//刷新UI
    				}
    			}
    		}
    		
  		  // minCDTime is set to -1 before onReload so the reload fires once per reset. For
  		  // example, with minCDTime 1200, the checks see 1200, 700 and 200 left, then -300 on the
  		  // fourth tick, which triggers the reload.
  		  if (minCDTime != -1 && (minCDTime - allDelayTime)<=0 && getContext() != null) {
  			  //调用重新加载函数
  			  minCDTime = -1;
  			  ((SpecialActivity) getContext()).onReload();
  		  }
  		  allDelayTime +=handlerDelayTime;	
    			}
    		});
			
		}
    }
    
    /**
     * Returns the smallest positive getRemainMs() in the list, or -1 when the list is null or
     * empty or no entry is positive; resetAdapter uses it as the reload deadline.
     */
    private static Long getMinTime(List<IndexSpecialBean> dataList){
		//方法 把所有时间间隔按顺序放入一个arraylist里
		if (dataList!=null&&dataList.size()>0) {
			List<Long> timeList = new ArrayList<Long>();
			for (IndexSpecialBean bean : dataList) {
				long freezeRemainMillisLong = bean.getRemainMs();
				
				
				if (0 < (freezeRemainMillisLong )) {
					timeList.add(freezeRemainMillisLong);
				}
				
			}
			//如果有数据则取最小值
			if (timeList.size()>0) {
				Collections.sort(timeList);
				return timeList.get(0);
			}else {
				return (long)-1;
			}
		}else {
			return (long)-1;
		}
		
		
	}
    
    long minCDTime=-1;
    /**
     * Call after replacing the data. It cancels the running timer and rebuilds the countdown
     * bookkeeping; a new timer starts lazily on the next getView.
     */
    public void resetAdapter(){
    	//重置 先停止再重启
    	handlerStartFlag =false;
    	if (timer!=null) {
    		timer.cancel();
		}
    	// Computed before the elapsed time is zeroed, so the deadline is measured from this reset.
    	minCDTime = getMinTime(getData());
    	//获取code 加入到ArrayList,并获取最小时间
    	beanTagsList.clear();
    	colits.clear();
    	allDelayTime =0;
    	try {
    		for (IndexSpecialBean specialBean : getData()) {
	    		if (specialBean.getRemainMs()>0) {
					beanTagsList.add(specialBean.getCouponId());
				}
			}
		} catch (Exception e) {
			
		}
    	
    }
    
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_index_special, null);
			holder = new ViewHolder();
			
			holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			holder.hours = (TextView) convertView.findViewById(R.id.hours);
			holder.minutes = (TextView) convertView.findViewById(R.id.minutes);
			holder.second = (TextView) convertView.findViewById(R.id.second);
			
			holder.time_row = (LinearLayout) convertView.findViewById(R.id.ll_time_row);
			holder.end_row = (LinearLayout) convertView.findViewById(R.id.ll_end_row);
			holder.start_row = (LinearLayout) convertView.findViewById(R.id.ll_start_row);
			
			convertView.setTag(holder);
			
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final IndexSpecialBean infoBean =getData().get(position);
			
		LinearLayout.LayoutParams photoParam = (LinearLayout.LayoutParams) holder.iv_img.getLayoutParams();
		photoParam.width = cropWidth;

		if (getContext()!=null) {
			// The indicator_corner_radius dimension is added on top of the 0.433 aspect height.
			photoParam.height = (int) (cropHeight + getContext().getResources().getDimension(R.dimen.indicator_corner_radius));
		}else {
			photoParam.height = cropHeight;
		}
		holder.iv_img.setLayoutParams(photoParam);
		
		
		//加载图片
		
		String imgUrl =  "";
		if (!CommonCheckUtil.isEmpty(infoBean.getListPic())) {
			imgUrl = ImageUrlUtils.getFileUrl(infoBean.getListPic());
		}
		displayer.load(getContext(), holder.iv_img, imgUrl, ILoader.LOADER_TYPE.GENERAL, ILoader.DRWABLE.BIG_LOADING_GNERAL, ILoader.ROUNDANGLE.TEN);
		
		
		// The timer is created by whichever getView call runs first after a reset, with its first
		// tick 500 ms after scheduling.
		if (!handlerStartFlag) {
			timer=new Timer();
			timer.schedule(new TimeSechedule(), handlerDelayTime, handlerDelayTime);
			handlerStartFlag =true;
		}
		
		
		if (infoBean.getStatus().equals("1") ) {
			holder.time_row.setVisibility(View.VISIBLE);
			holder.end_row.setVisibility(View.GONE);
			holder.start_row.setVisibility(View.GONE);
			
			long freezeRemainMillisLong=0;
			try {
				freezeRemainMillisLong = infoBean.getRemainMs();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// A coupon in status "1" whose time is already used up is switched to status "2" in
			// the bean itself, and the list is redrawn so it shows the start row.
			if (CommonCheckUtil.isEmpty(freezeRemainMillisLong+"")|| freezeRemainMillisLong <= 0) {
				infoBean.setStatus("2");
				holder.start_row.setVisibility(View.VISIBLE);
				holder.time_row.setVisibility(View.GONE);
				holder.end_row.setVisibility(View.GONE);
				notifyDataSetChanged();
				colits.remove(position+"");
				
			}else {
				// The contains check keeps each position once, since getView runs again for the
				// same row on scrolling and redraws.
				if (!colits.contains(position+"")) {
					colits.add(position+"");
				}
			}
			
		}else if (infoBean.getStatus().equals("2")) {
			holder.start_row.setVisibility(View.VISIBLE);
			holder.time_row.setVisibility(View.GONE);
			holder.end_row.setVisibility(View.GONE);
		}else if(infoBean.getStatus().equals("3")){
			holder.end_row.setVisibility(View.VISIBLE);
			holder.time_row.setVisibility(View.GONE);
			holder.start_row.setVisibility(View.GONE);
		}
		
		
		
		
		
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(getContext(), "click_youhuiquantupian");
				MobclickAgent.onEvent(getContext(), "click_youhuiquanliebiaoanniu");
				Intent intent =new Intent(getContext(),FavorableDetailActivity.class);
				// The detail screen receives the coupon id string under the key "couponId".
				intent.putExtra("couponId", infoBean.getCouponIdStr());
				getContext().startActivity(intent);
				
			}
		});
		
		return convertView;
	}
	
	private ImageDisplayer displayer =ImageDisplayer.newInstance();
	
	
	private class ViewHolder {
		private ImageView iv_img;
		TextView hours;
		TextView minutes;
		TextView second;
		LinearLayout time_row;
		LinearLayout end_row;
		LinearLayout start_row;
		
	}
	
	/**
	 * Returns true only while more than one tick (500 ms) remains; for example, 1200 ms remaining
	 * with 1000 ms elapsed leaves 200, so the row stops being refreshed.
	 */
	boolean iscode(int postion){
		boolean isIn =false;
		long freezeRemainMillisLong = getData().get(postion).getRemainMs();
		
		
		if ((freezeRemainMillisLong - allDelayTime ) > handlerDelayTime) {
			isIn =true;
		}else {
			delArrayList.add(""+postion);
		}
		
		return isIn;
	}
	
	
	
	
	
	
}
