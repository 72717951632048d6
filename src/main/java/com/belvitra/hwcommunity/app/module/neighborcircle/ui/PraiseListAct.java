/*
 * Shows in a grid the users who liked the topic whose id comes from the "topicId" intent extra,
 * loading them from the server page by page. Each successful response removes the old marker
 * entries, appends the new items, may add a fresh marker at the end, binds a new adapter over the
 * shared list and advances pageNumber. An empty first page shows the empty state, while an empty
 * later page shows a toast.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.ui;

import android.os.Bundle;
import android.widget.GridView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.neighborcircle.adapter.PraiseListAdapter;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.PraiseListItem;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.PraiseListItemResp;
import com.belvitra.hwcommunity.app.module.neighborcircle.http.NeighborMomentClient;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * @Description: 点赞的人
 */
public class PraiseListAct extends BaseActivity {
	private GridView gridView;
	private PraiseListAdapter adapter;
	/**
	 * Page index sent to the server. After a full first page of 12 it is set to 1 and then
	 * incremented, so the next request asks for page 2.
	 */
	private int pageNumber = 0;
	private List<PraiseListItem> listItems = new ArrayList<PraiseListItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_praise_list);
		setTitle("赞过的人");
		gridView = (GridView) findViewById(R.id.gv_praise);
		
		getListData(12);

	}

	public void getListData(int pageSize){
		NeighborMomentClient.getPraiseListData(this, getIntent().getStringExtra("topicId"),String.valueOf(pageSize),
				String.valueOf(pageNumber), new JsonHttpResponseListener<PraiseListItemResp>(PraiseListItemResp.class) {
					
					@Override
					protected void onPreProcessSuccess(PraiseListItemResp jsonObject) {	
						if(!isDataNotEmpty(jsonObject))
							showError();
						else{
							List<PraiseListItem> listDataItems = jsonObject.getData().getContent();
							if(listDataItems.isEmpty()){
								if (pageNumber==0) {
									showEmpty("暂无点赞的人");
								}else{
									CommonToastUtil.showLong("没有更多点赞的人了~");
								}
							}else{
								showContent();
								// Drops earlier marker entries, so a marker can only appear at the
								// very end of the list.
								if (!listItems.isEmpty()) {
									for (int i=0;i<listItems.size();i++) {
										PraiseListItem item = listItems
												.get(i);
										if (item.isLast()) {
											listItems.remove(item);
										}
									}
								}
								listItems.addAll(listDataItems);
								if (pageNumber==0) {
									// A first page with exactly 12 items suggests there are more,
									// so a marker is appended.
									if(listItems.size()==12){
										pageNumber=1;
										addExtrasItem();
									}
								}else{
									// After the first page, a marker is added only when exactly 6
									// items arrived and the server reports that this was not the
									// last page.
									if (listDataItems.size()==6&&!jsonObject.getData().getLastPage()) {
										addExtrasItem();
									}
								}

								// A new adapter is created over the same listItems on each load,
								// so the grid always shows the whole list gathered so far.
								adapter = new PraiseListAdapter(listItems, PraiseListAct.this);
								gridView.setAdapter(adapter);
								adapter.notifyDataSetChanged();
								pageNumber++;

							}
						}			
					}
				

					@Override
					protected void onPreProcessFailure(PraiseListItemResp jsonObject) {
						super.onPreProcessFailure(jsonObject);
						if(jsonObject!=null)	
							showError(jsonObject.getDetail());
					}
					
					@Override
					public void onFailure(String url, int statusCode,Header[] headers, byte[] responseBody, Throwable error) {
						showError();
					}
				});
	}
	
	/**
	 * The marker is a blank PraiseListItem with isLast set to true, stored in the same list as the
	 * real entries.
	 */
	private void addExtrasItem(){
		PraiseListItem item = new PraiseListItem();
		item.setLast(true);
		listItems.add(item);
	}

	@Override
	public void onReload() {
		// Starts again from the first page.
		pageNumber = 0;
		getListData(12);

	}

}
