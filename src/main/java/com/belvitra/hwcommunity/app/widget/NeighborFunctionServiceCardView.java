/*
 * Shows a card in the neighbour list with three shortcuts: a door/property screen, a rent/sell
 * screen and a feedback publishing screen. Each click starts the matching activity. The first two
 * shortcuts pass the topic id of the card at the stored position. After starting the activity,
 * every shortcut asks the adapter to delete the card at that same position, so the card leaves the
 * list once it is used. Clicks rely on the adapter from the two-argument constructor and on the
 * position from setCardPosition.
 */
package com.belvitra.hwcommunity.app.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.neighborcircle.PublishContentActivity;
import com.belvitra.hwcommunity.app.module.neighborcircle.adapter.NeighborCircleArrayAdapter;
import com.belvitra.hwcommunity.app.module.servicecircle.PropertyDoorActivity;
import com.belvitra.hwcommunity.app.module.servicecircle.RentSellIntentActivity;
import com.belvitra.hwcommunity.app.reqdatamode.NeighborStreamInfoObj;

public class NeighborFunctionServiceCardView extends RelativeLayout implements View.OnClickListener{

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

	public NeighborFunctionServiceCardView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
	}
	
	public NeighborFunctionServiceCardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}
	
	/**
	 * Only this constructor inflates the layout and registers the click handlers, so the two
	 * XML-style constructors leave every child view and the adapter null.
	 */
	public NeighborFunctionServiceCardView(Context context, NeighborCircleArrayAdapter neighborCircleArrayAdapter) {
		super(context);
		this.mContext = context;
		this.neighborCircleArrayAdapter = neighborCircleArrayAdapter;
		initView();
	}
	
	/**
	 * This index is read at click time, both to look up the topic and to choose which card to
	 * delete. It must be updated whenever the view is bound to another row, or a click acts on
	 * whatever card now sits at the old index.
	 */
	public void setCardPosition(int position){
		this.cardPosition = position;
	}

	private void initView(){
		LayoutInflater.from(mContext).inflate(R.layout.item_neightborview_function_service, this);
		serviceActionLayout = findViewById(R.id.service_actionlayout);
		feedbackmsgView = findViewById(R.id.feedbackmsg_view);
		rentView = findViewById(R.id.rent_view);
		alarmView = findViewById(R.id.alarm_view);
		rentView.setOnClickListener(NeighborFunctionServiceCardView.this);
		alarmView.setOnClickListener(NeighborFunctionServiceCardView.this);
		feedbackmsgView.setOnClickListener(NeighborFunctionServiceCardView.this);
		// The action layout is registered as well, but its id matches no case in onClick, so taps
		// on it run no branch.
		serviceActionLayout.setOnClickListener(NeighborFunctionServiceCardView.this);
	}
	
	@Override
	public void onClick(View v) {
		Intent mIntent = null;
		switch (v.getId()) {
		case R.id.alarm_view:
			mIntent = new Intent(mContext, PropertyDoorActivity.class);
			// The topicId extra is added only when the adapter returns an item for cardPosition.
			// Otherwise the activity starts with no topic id.
			mCardContent = neighborCircleArrayAdapter.getItem(cardPosition);
			if(mCardContent != null){
				mIntent.putExtra("topicId", mCardContent.getTopicId());
			}
			mContext.startActivity(mIntent);
			// Deletion comes after startActivity, so the card is removed while the new screen
			// opens. It uses the same position that was used for the lookup.
			if(neighborCircleArrayAdapter != null){
				neighborCircleArrayAdapter.delCard(cardPosition);
			}
			break;
		case R.id.rent_view:
			mIntent = new Intent(mContext, RentSellIntentActivity.class);
			mCardContent = neighborCircleArrayAdapter.getItem(cardPosition);
			if(mCardContent != null){
				mIntent.putExtra("topicId", mCardContent.getTopicId());
			}
			mContext.startActivity(mIntent);
			if(neighborCircleArrayAdapter != null){
				neighborCircleArrayAdapter.delCard(cardPosition);
			}
			break;
		case R.id.feedbackmsg_view:
			mIntent = new Intent(mContext, PublishContentActivity.class);
			// The feedback path sends no topic id. It sends only this flag, which tells the
			// publish screen that it was opened from feedback.
			mIntent.putExtra("isFromFeedBack", true);
			mContext.startActivity(mIntent);
			if(neighborCircleArrayAdapter != null){
				neighborCircleArrayAdapter.delCard(cardPosition);
			}
			break;
		}
	}
	
	

}
