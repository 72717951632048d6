/*
 * Fragment showing one group-buy item in a GrouponItemView that it builds itself. newInstance
 * packs the item, a time value and the page position into arguments, and onCreate reads them back.
 * initView then fills the view and wires its clicks and callback. Clicks open the item's detail
 * screen, and the view's callback is passed up through resultCallBack so the host can reload.
 * onDestroy stops the view's timer.
 */
package com.belvitra.hwcommunity.app.module.groupon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.belvitra.hwcommunity.app.common.callback.ResultCallBack;
import com.belvitra.hwcommunity.app.common.util.LogUtil;
import com.belvitra.hwcommunity.app.module.BaseFrag;
import com.belvitra.hwcommunity.app.module.groupon.bean.GrouponIndex;
import com.belvitra.hwcommunity.app.module.groupon.indent.GrouponIndentDetailActivity;
import com.belvitra.hwcommunity.app.module.groupon.view.GrouponItemView;
import com.umeng.analytics.MobclickAgent;

public class GrouponIndexFrag extends BaseFrag {


	private long currentTime;
	private GrouponItemView grouponItemView;
	/**
	 * Set from the arguments in onCreate, and may later be replaced by the adapter through
	 * setGrouponIndex.
	 */
	private GrouponIndex grouponIndex;
	private int position;
	public void setResultCallBack(ResultCallBack<String> resultCallBack) {
		this.resultCallBack = resultCallBack;
	}
	/**
	 * Null until the host calls setResultCallBack; view callbacks that arrive before then are
	 * dropped.
	 */
	private ResultCallBack<String> resultCallBack;

	public static GrouponIndexFrag newInstance(GrouponIndex grouponIndex,long currentTime, int position){
		GrouponIndexFrag frag = new GrouponIndexFrag();
		Bundle bundle = new Bundle();
		bundle.putLong("currentTime", currentTime);
		bundle.putInt("position", position);
		// The item must be Serializable to travel in the arguments bundle.
		bundle.putSerializable("bean", grouponIndex);
		frag.setArguments(bundle);
		return frag;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currentTime = getArguments().getLong("currentTime");
		position = getArguments().getInt("position");
		grouponIndex = (GrouponIndex) getArguments().getSerializable("bean");
	}

	@Override
	protected void onReload() {

	}
	@Override
	protected void initView(View view) {
		// This local shadows the field of the same name, which getFragView sets and onDestroy
		// uses.
		GrouponItemView  grouponItemView = (GrouponItemView) view;
		// Without a view or an item, the fragment shows its error state instead of the item.
		if(grouponItemView!=null&&grouponIndex!=null){
			grouponItemView.setGrouponIndex(grouponIndex, position, currentTime);
			grouponItemView.setClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The analytics event name depends on the clicked view's class; clicks on
					// other view types log no event but still open the detail.
					if (arg0 instanceof Button) {
						MobclickAgent.onEvent(getActivity(), "click_group_headpic");
					} else if (arg0 instanceof ImageView) {
						MobclickAgent.onEvent(getActivity(), "click_group_buy");
					}
					// Started on the host activity, so the result goes to
					// GrouponIndexAct.onActivityResult with request code CodeDetial.
					getActivity().startActivityForResult(GrouponDetailAct.getIntent(getActivity(), grouponIndex.getGoodsId().toString()),GrouponDetailAct.CodeDetial);
				}
			});
			grouponItemView.setCallBack(new ResultCallBack<String>() {
				@Override
				public void onResult(String data) {
					if (resultCallBack != null) {
						LogUtil.e("onResult", "GrouponIndexFrag");
						// The view's payload is discarded; the host only needs the signal to
						// reload.
						resultCallBack.onResult("");
					}
				}
			});
		}else{
			showError();
		}
	}
	@Override
	protected void initData() {
	}

	@Override
	protected int getContentView() {
		return 0;
	}
	@Override
	protected View getFragView() {
		grouponItemView = new GrouponItemView(getActivity());

		return grouponItemView;
	}

	/**
	 * Called by the adapter on every instantiateItem, so a reused fragment holds the latest item
	 * for its position.
	 */
	public void setGrouponIndex(GrouponIndex grouponIndex) {
		this.grouponIndex = grouponIndex;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the item view's timer; the field is still null if getFragView never ran.
		if(grouponItemView!=null){grouponItemView.stopTime();}

	}

	//响应 GrouponDetailAct的返回
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtil.e("onActivityResult", requestCode + "--" + resultCode + " --");
		// Reads the same extras as GrouponIndexAct: a missing type defaults to browse, and only
		// look opens the order detail.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == GrouponDetailAct.CodeDetial && data != null) {
				LogUtil.e("",data.getIntExtra(GrouponOrderEndAct.Itype, GrouponOrderEndAct.browse) + "----"
						+ data.getStringExtra(GrouponOrderEndAct.Iresult));
				int type = data.getIntExtra(GrouponOrderEndAct.Itype, GrouponOrderEndAct.browse);
				String orderId = data.getStringExtra(GrouponOrderEndAct.Iresult);
				if (type == GrouponOrderEndAct.look) {
					startActivity(GrouponIndentDetailActivity.getIntent(getActivity(), orderId, -1));
				}
			}
		}
	}
}
