/*
 * Uses the same card layout and click wiring as NeighborFunctionServiceCardView. Each shortcut
 * posts its activity launch to the clicked view's queue instead of running it inline, and no card
 * is deleted afterwards. As an ITextResponseListener it handles only responses whose URL equals
 * functionCallUrl. For those it dismisses the progress dialog and parses the body into a BaseObj.
 * On an OK status it copies the "topic" string from the data JSON into a type "4" CallPhoneEntity,
 * which it puts on a PublishContentActivity intent. onFailure has an empty body.
 */
package com.belvitra.hwcommunity.app.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.app.module.neighborcircle.PublishContentActivity;
import com.belvitra.hwcommunity.app.module.neighborcircle.adapter.NeighborCircleArrayAdapter;
import com.belvitra.hwcommunity.app.module.servicecircle.PropertyDoorActivity;
import com.belvitra.hwcommunity.app.module.servicecircle.RentSellIntentActivity;
import com.belvitra.hwcommunity.app.reqdatamode.BaseObj;
import com.belvitra.hwcommunity.app.reqdatamode.NeighborStreamInfoObj;
import com.belvitra.hwcommunity.common.apibase.ITextResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

public class NeighborFunctionServiceCardViewOld extends RelativeLayout implements View.OnClickListener, ITextResponseListener{

	private Context mContext;
	private View serviceActionLayout;
	private View feedbackmsgView;
	private View rentView;
	private View alarmView;
	private int cardPosition;
	private NeighborCircleArrayAdapter neighborCircleArrayAdapter;
	private ProgressDialog progressDialog;
	private String functionCallUrl;
	private NeighborStreamInfoObj.CardContent mCardContent;

	public NeighborFunctionServiceCardViewOld(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
	}
	
	public NeighborFunctionServiceCardViewOld(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}
	
	public NeighborFunctionServiceCardViewOld(Context context, NeighborCircleArrayAdapter neighborCircleArrayAdapter) {
		super(context);
		this.mContext = context;
		this.neighborCircleArrayAdapter = neighborCircleArrayAdapter;
		initView();
	}
	
	public void setCardPosition(int position){
		this.cardPosition = position;
	}

	private void initView(){
		LayoutInflater.from(mContext).inflate(R.layout.item_neightborview_function_service, this);
		serviceActionLayout = findViewById(R.id.service_actionlayout);
		feedbackmsgView = findViewById(R.id.feedbackmsg_view);
		rentView = findViewById(R.id.rent_view);
		alarmView = findViewById(R.id.alarm_view);
		rentView.setOnClickListener(NeighborFunctionServiceCardViewOld.this);
		alarmView.setOnClickListener(NeighborFunctionServiceCardViewOld.this);
		feedbackmsgView.setOnClickListener(NeighborFunctionServiceCardViewOld.this);
		serviceActionLayout.setOnClickListener(NeighborFunctionServiceCardViewOld.this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.alarm_view:
			// postDelayed with a delay of 0 runs the Runnable on a later pass of the UI thread's
			// message loop, after the current click dispatch has returned, not inside it.
			v.postDelayed(new Runnable() {
				
				@Override
				public void run() {
                Intent   mIntent = new Intent(mContext, PropertyDoorActivity.class);
				// The position and item are read when the Runnable runs, not when the click
				// happens. A setCardPosition call in between therefore changes which card's topic
				// is sent, and the shared mCardContent field is overwritten on each run.
				mCardContent = neighborCircleArrayAdapter.getItem(cardPosition);
				if(mCardContent != null){
					mIntent.putExtra("topicId", mCardContent.getTopicId());
				}
				mContext.startActivity(mIntent);
				}
			}, 0);
			
			break;
		case R.id.rent_view:
			v.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					Intent	mIntent = new Intent(mContext, RentSellIntentActivity.class);
					mCardContent = neighborCircleArrayAdapter.getItem(cardPosition);
					if(mCardContent != null){
						mIntent.putExtra("topicId", mCardContent.getTopicId());
					}
					
					mContext.startActivity(mIntent);
				}
			}, 0);
			
			break;
		case R.id.feedbackmsg_view:
			// Like the other two branches, this one only starts the activity. The card stays in
			// the adapter.
			v.postDelayed(new Runnable() {
				
				@Override
				public void run() {

			Intent mIntent = new Intent(mContext, PublishContentActivity.class);
			mIntent.putExtra("isFromFeedBack", true);
			mContext.startActivity(mIntent);
				}
			}, 0);
			break;
		}
	}
	
	

	@Override
	public void onSuccess(String apiUrl, int statusCode, String responseString) {
		// Responses from any other request that reports to this listener are ignored. Because
		// equals is called on apiUrl, that argument must be non-null.
		if(apiUrl.equals(functionCallUrl)){
			if(progressDialog!=null){
				progressDialog.dismiss();
			}
			// Only bodies that CommonCheckUtil.isResStrError does not flag are parsed. A flagged
			// body still closes the dialog but shows no message.
			if(!CommonCheckUtil.isResStrError(responseString) ){
				BaseObj bo = JSON.parseObject(responseString, BaseObj.class);
				if( null!=bo ){
					if(bo.isOk()){
						Intent mIntent = new Intent(mContext, PublishContentActivity.class);
						// An empty data string adds no extra. If data is not valid JSON, or has no
						// "topic" key, getString throws JSONException, which is printed, and the
						// intent keeps no callPhoneStatus extra.
						if(!TextUtils.isEmpty(bo.data)){
							try {
								String topicStr =new JSONObject(bo.data).getString("topic");
								NeighborFunctionCardView.CallPhoneEntity callPhoneEntity = new NeighborFunctionCardView.CallPhoneEntity();
								callPhoneEntity.setmDefaultContent(topicStr);
								callPhoneEntity.setType("4");
								mIntent.putExtra("callPhoneStatus", callPhoneEntity);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}else{
						// For a parsed response that is not OK, the server's detail text is shown
						// as a toast.
						CommonToastUtil.show(bo.getDetail());
					}
				}else{
					// A null parse result shows the generic error toast instead.
					CommonToastUtil.showError(null);
				}
			}
		}
	    
	}

	@Override
	public void onFailure(String apiUrl, int statusCode, String responseString) {
		
	}

}
