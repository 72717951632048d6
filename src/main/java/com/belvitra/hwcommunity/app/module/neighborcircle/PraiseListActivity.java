/*
 * Lists the users who liked a topic in a GridView, fetching pages through NeighborhoodClient with
 * the "topicId" extra. Each response is matched to its request by the key that getData stores,
 * then parsed into a lastPage flag and a content array. The items are appended to allPraiseList,
 * where an item flagged as last acts as a load-more marker. The adapter is rebuilt on every
 * non-empty page, reload clears the list and restarts at page 0, and failures show a reload view.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle;

import android.os.Bundle;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonFastjsonUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.app.module.neighborcircle.adapter.PraiseAdapter;
import com.belvitra.hwcommunity.app.module.neighborcircle.http.NeighborhoodClient;
import com.belvitra.hwcommunity.app.reqdatamode.BaseObj;
import com.belvitra.hwcommunity.app.reqdatamode.PraiseBeanObj;
import com.belvitra.hwcommunity.common.apibase.BaseTextResponserHandle;
import com.belvitra.hwcommunity.common.apibase.ITextResponseListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 赞过的人
 *
 */
public class PraiseListActivity extends BaseActionBarActivity implements ITextResponseListener{

	/**
	 * Next page to request. After a full first page of 12 it goes from 0 to 2; otherwise it rises
	 * by one for each non-empty response.
	 */
	private int page = 0;
	private GridView gv_praise;
	private PraiseAdapter adapter;
	private BaseTextResponserHandle btrh;
	/**
	 * Request key returned by NeighborhoodClient; onSuccess ignores responses whose apiUrl
	 * differs.
	 */
	private String getPraiseList;
	/**
	 * Accumulates the items of every page, followed by a trailing marker item when more may
	 * follow.
	 */
	private ArrayList<PraiseBeanObj> allPraiseList = new ArrayList<PraiseBeanObj>();
	private String topicId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_praise_list);
		btrh = new BaseTextResponserHandle(this);
		topicId = getIntent().getStringExtra("topicId");
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setTitle("赞过的人");
		iniView();

		initView();
		getData("12");
	}

	@Override
	public void finish() {
		super.finish();
		// Logs a Umeng analytics event each time the screen closes through finish.
		MobclickAgent.onEvent(this, "click_zantongderenfanhui");
	}
	/**
	 * @param PAGE_SIZE 每页大小
	 */
	public void getData(String PAGE_SIZE) {
		getPraiseList = NeighborhoodClient.getPraiseList(this, btrh, topicId,
				page, PAGE_SIZE);
	}

	private void initView() {
		gv_praise = (GridView) findViewById(R.id.gv_praise);
	}

	@Override
	public void reload() {
		super.reload();
		// Clears the accumulated items and resets the page so the grid is rebuilt from the first
		// page.
		allPraiseList.clear();
		page = 0;
		getData("12");
	}

	@Override
	public void onSuccess(String apiUrl, int statusCode, String responseString) {
		if (apiUrl.equals(getPraiseList)) {
			if (CommonCheckUtil.isResStrError(responseString)) {
				showEmptyViewNoData("数据异常");
			} else {
				try {
					BaseObj strToBean = CommonFastjsonUtil.strToBean(responseString,BaseObj.class);
					if (strToBean.isOk()) {
						JSONObject parseObject = JSON.parseObject(strToBean.data);
						boolean lastPage = parseObject.getBoolean("lastPage");
						ArrayList<PraiseBeanObj> pArrayList = (ArrayList<PraiseBeanObj>) JSON.parseArray(parseObject.getString("content"), PraiseBeanObj.class);
						if(!pArrayList.isEmpty()){
							showNormalView();
							// Removes the previous marker so it does not end up between the old
							// and new items.
							if(!allPraiseList.isEmpty()){//先看有没有最后一条，如果有的话就删除
								for (int i = 0; i < allPraiseList.size(); i++) {
									PraiseBeanObj praiseBeanObj = allPraiseList.get(i);
									if(praiseBeanObj.isLast()){
										allPraiseList.remove(praiseBeanObj);
									}
								}
							}
							allPraiseList.addAll(pArrayList);
							//加载更多
							if(page==0){
								// A full first page of 12 means more may exist, so a marker is
								// appended and page is set to 1; the page++ below then makes it 2.
								if(pArrayList.size() == 12){
									page = 1;
									PraiseBeanObj phBeanObj = new PraiseBeanObj();
									phBeanObj.setLast(true);
									allPraiseList.add(phBeanObj);
								}
							}else{
								// Later pages add a marker only when exactly 6 items arrive and
								// the server reports lastPage as false.
								if(pArrayList.size() == 6 && !lastPage){
									PraiseBeanObj phBeanObj = new PraiseBeanObj();
									phBeanObj.setLast(true);
									allPraiseList.add(phBeanObj);
								}
							}
							// A new adapter is set for every page rather than notifying the old
							// one.
							adapter = new PraiseAdapter(allPraiseList, PraiseListActivity.this);
							gv_praise.setAdapter(adapter);
							page++;
						}else{
							// An empty first page shows the empty view; an empty later page only
							// shows a toast and leaves the grid as it is.
							if(page==0){
								showEmptyViewNoData("暂无点赞的人");
							}else{
								CommonToastUtil.showLong("没有更多点赞的人了~");
							}
						}
					} else {
						showReloadView("请求失败");
					}
				} catch (Exception e) {
					// Any parse error, such as a missing lastPage or content field, falls back to
					// the reload view.
					showReloadView("请求出错");
				}

			}
		}
	}

	@Override
	public void onFailure(String apiUrl, int statusCode, String responseString) {
		// Every failure, whatever its status code, shows the same reload view.
		showReloadView("网络不给力");
	}
}
