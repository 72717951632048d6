/*
 * Holds a store's service tracks for a list and loads them page by page through StoreReqClient,
 * with this adapter as the listener behind a BaseTextResponserHandle. loadNextPage or reloadPage
 * sets pageIndex and keeps the request URL in detailUrl. onSuccess parses only the response for
 * that URL: on page 0 it replaces the list and builds the header, on other pages it appends.
 * setAAdapterAction and setEndLessListener must both be called before any response arrives,
 * because each outcome is reported to both of those listeners.
 */
package com.belvitra.hwcommunity.app.module.stores.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.utils.LogUtil;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.app.reqclient.StoreReqClient;
import com.belvitra.hwcommunity.app.reqdatamode.StoreDetailObj;
import com.belvitra.hwcommunity.app.reqdatamode.StoreDetailObj.ServiceTrack;
import com.belvitra.hwcommunity.app.reqdatamode.StoreDetailObj.StoreDetailData;
import com.belvitra.hwcommunity.app.widget.EndLessTools.EndlessAdapter;
import com.belvitra.hwcommunity.common.apibase.BaseTextResponserHandle;
import com.belvitra.hwcommunity.common.apibase.ITextResponseListener;
import com.belvitra.hwcommunity.common.constants.ResponseConstants;

import java.util.ArrayList;
import java.util.List;

public class StoreDynamicAdapter extends BaseAdapter implements ITextResponseListener{
	private static final String TAG = "StoreDynamicAdapter";
	private Context mContext;
	private String detailUrl;
	private ArrayList<ServiceTrack> allServiceTracks = new ArrayList<ServiceTrack>();
	EndlessAdapter.IEndLessAdapterListener iEndLessAdapterListener;
	BaseActionBarActivity storeDetailActivity;
	private IStoreDynamicAdapetrAction aAdapterAction;
	private BaseTextResponserHandle btrh;
	private String storeId;
	private LayoutInflater factory;
	/**
	 * The context must be a BaseActionBarActivity, or the cast throws ClassCastException; the
	 * activity is used to switch between its normal view and its reload view.
	 */
	public StoreDynamicAdapter(Context context,String storeId) {
		mContext = context;
		storeDetailActivity = (BaseActionBarActivity)context;
		// 设置用来接受请求回调的代理者
		btrh = new BaseTextResponserHandle(this);
		this.storeId = storeId;
		factory = LayoutInflater.from(context);
	}

	// 加载下一页
    public void loadNextPage() {
    	//计算第几页
    	pageIndex =  (int) Math.ceil(getCount()/ResponseConstants.COMMON_LIST_PAGE_SIZE);
		// The page index is the number of tracks already held divided by the page size, rounded
		// up. With a page size of 10 and 20 tracks loaded, this requests page 2, since page 0 is
		// the first page.
		reqStoreDetail(pageIndex);
	}
    /**
     * The returned URL is kept so that onSuccess can recognise this request's response; each new
     * call overwrites it.
     */
    public void reqStoreDetail(int page){
    	detailUrl = StoreReqClient.getStoreDetail(mContext, btrh, storeId,page);
    }
    //更新，从第一页开始
    public void reloadPage() {
		// onSuccess reads pageIndex when the response arrives, so resetting it to 0 makes that
		// response clear the held tracks and rebuild the header.
		pageIndex = 0;
		reqStoreDetail(pageIndex);
	}

	public int getCount() {
		return allServiceTracks.size();
	}

	public ServiceTrack getItem(int position) {
		return allServiceTracks.get(position);
	}

	public long getItemId(int position) {
		return getItem(position).hashCode();
	}

	/**
	 * A row is inflated and given a ViewHolder only when convertView is null; otherwise the holder
	 * stored in the recycled row's tag is reused.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		final ServiceTrack serviceTrack = getItem(position);
		 ViewHolder viewHolder=null;
		View rootView=convertView;
         if(rootView==null){
        	 //加载item布局并绑定控件
        	 rootView=factory.inflate(R.layout.item_storedynamic, null);
        	viewHolder = new ViewHolder(rootView); 
        	rootView.setTag(viewHolder);
         }
         else{
				//获得缓存
				viewHolder=(ViewHolder) rootView.getTag();
			}
         //设置动态内容
			viewHolder.statusTimeView.setText(serviceTrack.getCreateDate());
			viewHolder.statusContentView.setText(serviceTrack.getContent());
	
		return rootView;
	}


	public void setAAdapterAction(IStoreDynamicAdapetrAction aAdapterAction) {
		this.aAdapterAction = aAdapterAction;
	}
	static class ViewHolder {
		TextView statusTimeView;
		TextView statusContentView;
		ViewHolder(View baseView){
			statusTimeView = (TextView)baseView.findViewById(R.id.status_time_tv);
			statusContentView = (TextView)baseView.findViewById(R.id.status_content_tv);
		}
	}
	//分页请求所有动态信息（每页10条）
	int pageIndex = 0;
	public void setEndLessListener(EndlessAdapter.IEndLessAdapterListener iAdapterListener) {
		iEndLessAdapterListener = iAdapterListener;
	}

	/**
	 * With no action listener set, this returns at once, so nothing is shown or appended. A
	 * response flagged as an error ends the request as failed and shows the reload view.
	 */
	@Override
	public void onSuccess(String apiUrl, int statusCode, String responseString) {
		// 请求完成，加载/刷新完成
		LogUtil.d2c(responseString);
		if(aAdapterAction == null) return;
		//如果有异常出现
		if(CommonCheckUtil.isResStrError(responseString)){
			aAdapterAction.reqEnd(false);
			storeDetailActivity.showReloadView("数据异常");
			//加载完毕
			iEndLessAdapterListener.appendDataEnd(false);
		}
		else{
			LogUtil.d(TAG, "详情:"+responseString);
			//是否为详情请求的响应
			if(apiUrl.equals(detailUrl)){
				//可以切换回原始界面
				storeDetailActivity.showNormalView();
				//解析动态信息
				StoreDetailObj storeDetailObj = JSON.parseObject(responseString, StoreDetailObj.class);
				if(storeDetailObj==null){
					iEndLessAdapterListener.appendDataEnd(false);
					CommonToastUtil.showError(null);
				}
				else{
					if(storeDetailObj.isOk()){
						StoreDetailData storeInfoData = storeDetailObj.getData();
						if(storeInfoData!=null){
							// The endless listener gets true, meaning keep appending, only when
							// this page is full. With a page size of 10, a page of 10 tracks asks
							// for more, and a page of 7 stops further loads.
							List<ServiceTrack> track = storeInfoData.getServiceTrack();
							if(pageIndex==0){//首页
								aAdapterAction.initHeaderView(storeInfoData,track.size()>0);
								//清除原有的动态信息
								allServiceTracks.clear();
							}
							//看这次加载10条动态信息过来没有
							iEndLessAdapterListener.appendDataEnd(track.size()>=ResponseConstants.COMMON_LIST_PAGE_SIZE ? true:false);
							//将这次新加载的动态信息加到列表中
							allServiceTracks.addAll(track);
							//更新notifyDataSetChanged()方法用于刷新数据。
							notifyDataSetChanged();
						}
						else{
							iEndLessAdapterListener.appendDataEnd(false);
							CommonToastUtil.showError(storeDetailObj.getDetail());
						}
						
					}
					
					else{
						iEndLessAdapterListener.appendDataEnd(false);
						CommonToastUtil.showError(storeDetailObj.getDetail());
					}
				}
			}
			// This is reached for every response not flagged as an error, including ones for
			// another URL and ones whose body reports failure. So reqEnd(true) means the request
			// completed, not that data was added.
			aAdapterAction.reqEnd(true);
		}
	}

	/**
	 * A request failure ends the request as failed, shows the reload view and stops further
	 * appending.
	 */
	@Override
	public void onFailure(String apiUrl, int statusCode, String responseString) {
		storeDetailActivity.showReloadView("请求出错");
		aAdapterAction.reqEnd(false);
		iEndLessAdapterListener.appendDataEnd(false);
		CommonToastUtil.showError(null);
	}

	
	/**
	 * 用于通知外部适配器内部的执行结果
	 */
	public interface IStoreDynamicAdapetrAction{
		/**
		 * 请求结束时调用
		 * @param isSuccess 是否成功
		 */
		void reqEnd(boolean isSuccess);
		/**
		 * isDynamic is true when the first page holds at least one track.
		 */
		void initHeaderView(StoreDetailData allMsg,Boolean isDynamic);
	}
}
