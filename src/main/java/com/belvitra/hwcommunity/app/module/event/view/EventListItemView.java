/*
 * Binds one event to a list row. The constructor inflates the row layout into this view and sizes
 * the picture. setData then fills the picture, name, date, a status badge and, for other users'
 * lists, the location. The badge text depends on both the event's status code and which list the
 * row is in, so setData stores the query type before building the badge.
 */
package com.belvitra.hwcommunity.app.module.event.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.event.bean.Event;
import com.belvitra.hwcommunity.app.module.event.ui.EventListFragment;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonDeviceUtil;
import com.belvitra.hwcommunity.common.utils.CommonResourceUtil;
import com.belvitra.hwcommunity.common.utils.ViewUtil;

/**
 * 活动列表item视图
 */
public class EventListItemView extends RelativeLayout {

	private Context mContext;

	private Event mEvent;

	private ImageView mImg;

	private TextView mName;

	private TextView mTimeText;

	private TextView mEventStatus;

	private TextView mEventAddress;

	/**
	 * Which list the row belongs to, compared with EventListFragment.MYEVENTLIST and
	 * OTHERSEVENTLIST; replaced on each setData call.
	 */
	private int queryType;

	public EventListItemView(Context context) {
		this(context, null);
	}

	public EventListItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public EventListItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		bindViews();
	}

	private void bindViews() {
		// Inflating with this as the root attaches the layout's children directly, so the
		// findViewById calls below search this view.
		LayoutInflater.from(mContext).inflate(
				R.layout.event_item_event_list, this);
		mImg = (ImageView) findViewById(R.id.event_frag_event_list_img);
		mName = (TextView) findViewById(R.id.event_frag_event_list_name);
		mTimeText = (TextView) findViewById(R.id.event_frag_event_list_time_text);
		mEventStatus = (TextView) findViewById(R.id.event_frag_event_list_event_status);
		mEventAddress = (TextView) findViewById(R.id.event_frag_event_list_event_address);
		// The picture is a square one quarter of the screen width less the spacing on both sides;
		// a 1080 px screen with 30 px spacing gives 1020 px and a 255 by 255 picture.
		int width = CommonDeviceUtil.getScreenWidth()
				- CommonResourceUtil
						.getDimensionPixelOffset(R.dimen.default_spacing) * 2;
		RelativeLayout.LayoutParams fLayoutParams = new RelativeLayout.LayoutParams(
				width / 4, width / 4);
		mImg.setLayoutParams(fLayoutParams);

	}

	public void setData(Event event,int queryType) {
		this.queryType = queryType;
		mEvent = event;
		ImageDisplayer.load(mImg, event.getActivitySmallPicture());
		mName.setText(event.getActivityName());
		if(!CommonCheckUtil.isEmpty(event.getActivityDate())){
			mTimeText.setText(event.getActivityDate());
			mTimeText.setVisibility(View.VISIBLE);
		}else{
			mTimeText.setVisibility(View.GONE);
		}
		// initStatus reads mEvent and queryType, so it must run after both fields are set above.
		initStatus();
		if(queryType == EventListFragment.OTHERSEVENTLIST){
			if(!CommonCheckUtil.isEmpty(event.getActivityLocation())){
				mEventAddress.setText(event.getActivityLocation()) ;		
				mEventAddress.setVisibility(View.VISIBLE);
			 }else{
				 // INVISIBLE rather than GONE keeps the space the address takes in the layout.
				 mEventAddress.setVisibility(View.INVISIBLE);
			 }
		}else 
			mEventAddress.setVisibility(View.INVISIBLE);
	}

	private void initStatus() {
		// Only status 0 has two labels, chosen by whether this is the user's own list. Codes
		// outside 0 to 4 fall to the default branch, which shows the same label as 4 with the
		// colour used for 0.
		switch (mEvent.getActivityStatus()) {
		case 0:			
			if(queryType==EventListFragment.MYEVENTLIST){
				mEventStatus.setText("即将开始");
				mEventStatus.setBackgroundDrawable(ViewUtil.cornerDrawable(Color.parseColor("#FE2C53"), 360));
			}else{
				mEventStatus.setText("火热报名中");
				mEventStatus.setBackgroundDrawable(ViewUtil.cornerDrawable(Color.parseColor("#FE2C53"), 360));
			}			
			break;
		case 1:
			mEventStatus.setText("报名截止");
			mEventStatus.setBackgroundDrawable(ViewUtil.cornerDrawable(Color.parseColor("#20C2FF"), 360));
			break;
		case 2:
			mEventStatus.setText("活动进行中");
			mEventStatus.setBackgroundDrawable(ViewUtil.cornerDrawable(Color.parseColor("#5EBE21"), 360));

			break;
		case 3:
			mEventStatus.setText("活动已取消");
			mEventStatus.setBackgroundDrawable(ViewUtil.cornerDrawable(Color.parseColor("#999999"), 360));
			break;
		case 4:
			mEventStatus.setText("活动已结束");
			mEventStatus.setBackgroundDrawable(ViewUtil.cornerDrawable(Color.parseColor("#999999"), 360));
			break;
		default:
			mEventStatus.setText("活动已结束");
			mEventStatus.setBackgroundDrawable(ViewUtil.cornerDrawable(Color.parseColor("#FE2C53"),360));
			break;
		}
	}

}
