/*
 * Shows the current user's own repair requests in a pull-to-refresh list, with a bottom button for
 * filing a new one. The button first runs the attestation check in UserHelper, and only on a true
 * result does it open MaintainaceReleaseAct for a result; a RESULT_OK return calls mRefresh so the
 * new request appears. getListData pages through HttpMaintainace.queryMyRepair. On the first page
 * it switches between an empty view and the list, and it hands later pages to load. refresh marks
 * paging finished when a page comes back short. An action-bar item opens MaintainaceAllAct.
 */
package com.belvitra.hwcommunity.app.module.property.maintainace;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.callback.BeanHttpHandleCallBack;
import com.belvitra.hwcommunity.app.common.callback.ContentViewCallback;
import com.belvitra.hwcommunity.app.common.callback.ResultCallBack;
import com.belvitra.hwcommunity.app.module.property.commen.PropertyUmeng;
import com.belvitra.hwcommunity.app.module.property.maintainace.adapter.MaintainaceIndexAdapter;
import com.belvitra.hwcommunity.app.module.property.maintainace.bean.BeanMaintainace;
import com.belvitra.hwcommunity.app.module.property.maintainace.bean.Maintainace;
import com.belvitra.hwcommunity.app.module.property.maintainace.http.HttpMaintainace;
import com.belvitra.hwcommunity.app.user.UserHelper;
import com.belvitra.hwcommunity.common.adapter.BelvitraBaseAdapter;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.basic.BaseRefreshListAct;
import com.belvitra.hwcommunity.common.http.bean.BaseServerRespListData;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MaintainaceIndexAct extends BaseRefreshListAct<Maintainace>{

	/**
	 * Latest page data from the server; it is replaced on every successful non-empty response and
	 * read only inside that handler.
	 */
	private BaseServerRespListData<Maintainace> maintainaceContent;
	private Button btn;
	private View emptyView;
	/**
	 * Request code for the release screen; onActivityResult compares against it, so only a return
	 * from that screen triggers a reload.
	 */
	private int sendRelease = 704;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("我的报修");
	}
	
	@Override
	protected ContentViewCallback initContentViewCallBack() {
		return new ContentViewCallback() {
			
			@Override
			public int getContentView() {
				// This layout holds the list, an empty view and the bottom button; the ids looked
				// up in initView and getByIdRefreshListView must exist in it.
				return R.layout.common_pulltorefresh_listview_bottom_button;
			}
			
			@Override
			public void initView() {
				btn = (Button)findViewById(R.id.common_pulltorefresh_listview_bottomb_btn);
				emptyView = findViewById(R.id.common_pulltorefresh_listview_bottomb_emptyview);
				btn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						MobclickAgent.onEvent(MaintainaceIndexAct.this,PropertyUmeng.click_apply_repair);
						// The release screen opens only when the attestation check returns true; a
						// false result does nothing here.
						UserHelper.getUserAttestation(MaintainaceIndexAct.this,new ResultCallBack<Boolean>() {

							@Override
							public void onResult(Boolean data) {
								if(data){
									Intent intent = new Intent(MaintainaceIndexAct.this,MaintainaceReleaseAct.class);
									startActivityForResult(intent, sendRelease);
								}
							}
						});
					}
				});
			}

			@Override
			public int getByIdRefreshListView() {
				return R.id.common_pulltorefresh_listview_bottomb_list;
			}
		};
	}
	
	@Override
	protected BelvitraBaseAdapter<Maintainace> initAdapter() {
		return new MaintainaceIndexAdapter(new ArrayList<Maintainace>(),this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is Activity.RESULT_OK, which MaintainaceReleaseAct sets after a successful send;
		// cancelled returns and other request codes leave the list untouched.
		if(resultCode==-1){
			if(requestCode==sendRelease){
				mRefresh();
			}
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        // The visible label comes from the custom action view set next, so its TextView gets the
        // same text and its own click handler; clicks on a custom action view do not reach
        // onOptionsItemSelected.
        MenuItem mItemtag = menu.add(Menu.NONE, 1, 0, "全部报修");  
        MenuItemCompat.setActionView(mItemtag, R.layout.ab_txt_item);
        mItemtag.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        TextView publishbtn = (TextView)mItemtag.getActionView().findViewById(R.id.ab_txt_item_tv);
        publishbtn.setText("全部报修");
        publishbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(MaintainaceIndexAct.this,PropertyUmeng.click_all_repair);
				startActivity(new Intent(MaintainaceIndexAct.this, MaintainaceAllAct.class));
			}
		});
        return true;
    }
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
	
	/**
     * 加载列表更新UI
     */
	@Override
	protected void getListData(final boolean flag){
		// The paging is the same as on the all-repairs screen: a refresh restarts at page 0 and a
		// load-more moves to the next index.
		if (flag) {
    		listIndex = 0;
    	}else {
    		listIndex = listIndex + 1;
    	}
		
			HttpMaintainace.queryMyRepair(this, listIndex, new BeanHttpHandleCallBack<BeanMaintainace>() {
				@Override
				public Class<BeanMaintainace> returnBean() {
					return BeanMaintainace.class;
				}
				@Override
				public void onStart() {
				}
				@Override
				public void onSuccess(String reqUrl, int statusCode, BeanMaintainace responseBean) {
					// When the inherited isDataNotEmpty check fails, only a first-page load shows
					// the error view; a load-more is silently ignored.
					if(!isDataNotEmpty(responseBean)){
						if (flag) {
							showError();
						}
					}else{
						maintainaceContent = responseBean.getData();
						if(flag){
							showContent();
							// On a first page, a null or zero-size content list swaps the list for
							// the empty view. Otherwise the list is made visible again, which
							// undoes an earlier empty state after a later refresh.
							if(maintainaceContent.getContent()==null || maintainaceContent.getContent().size()==0){
								emptyView.setVisibility(View.VISIBLE);
								getmPullToRefreshEndlessListView().setVisibility(View.GONE);
							}else{
								getmPullToRefreshEndlessListView().setVisibility(View.VISIBLE);
								emptyView.setVisibility(View.GONE);
								refresh(maintainaceContent.getContent());
							}
						}else{
							// Later pages go to the inherited load(List) overload and leave the
							// empty view alone.
							load(maintainaceContent.getContent());
						}
					}
				}
				@Override
				public void onFailure(String reqUrl, int statusCode, String responseString) {
					if (flag) {
						showError();
					}
				}
				@Override
				public void onFinish() {
					getmPullToRefreshEndlessListView().onRefreshComplete();
				}
			});
	}
	
	@Override
	protected void refresh(List<Maintainace> data){
    	// Stops paging when a page holds fewer than KaoLaHttpClient.LISTSIZE items. With a page
    	// size of 10, a first page of 7 rows also calls allLoadingComplete so no load-more
    	// follows, while 10 rows only ends the current loading state.
    	if(data.size()< KaoLaHttpClient.LISTSIZE){
			getmPullToRefreshEndlessListView().getRefreshableView().loadingCompleted();
			getmPullToRefreshEndlessListView().getRefreshableView().allLoadingComplete();
		}else{
			getmPullToRefreshEndlessListView().getRefreshableView().loadingCompleted();
		}
		// The adapter data is replaced before showContent makes it visible.
		getmAdapter().refresh(data);
		showContent();
    }
}
