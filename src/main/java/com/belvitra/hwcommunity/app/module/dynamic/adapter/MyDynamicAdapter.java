package com.belvitra.hwcommunity.app.module.dynamic.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.alibaba.fastjson.JSON;
import com.melvefen.http.RequestHandle;
import com.handmark.pulltorefresh.library.PullToRefreshEndlessListView;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.utils.LogUtil;
import com.belvitra.hwcommunity.app.module.dynamic.MyDynamicActivity;
import com.belvitra.hwcommunity.app.module.neighborcircle.http.NeighborhoodClient;
import com.belvitra.hwcommunity.app.reqdatamode.MyDynamicObj_new;
import com.belvitra.hwcommunity.app.reqdatamode.MyDynamicObj_new.MyDynamicData;
import com.belvitra.hwcommunity.app.reqdatamode.MyDynamicObj_new.MyRelatedTopicList;
import com.belvitra.hwcommunity.common.apibase.BaseTextResponserHandle;
import com.belvitra.hwcommunity.common.apibase.ITextResponseListener;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the user's own dynamic feed. It also listens for its own page loads and card-tag
 * updates. The response callbacks cast the context to MyDynamicActivity, so it must be built with
 * that activity.
 */
public class MyDynamicAdapter extends BaseAdapter implements ITextResponseListener {
	
	/** * TAG */
	private static final String TAG = "MyDynamicAdapter";
	
	/** * mContext */
	private Context mContext;
	
	/** * LayoutInflater */
	private LayoutInflater mInflater;
	
	/** * ArrayList 广播数据 */
	private ArrayList<MyRelatedTopicList> arrayList = new ArrayList<MyRelatedTopicList>();

	/** * 分页标识 */
	int currentReqPage = 0;
	
	/** * ViewSwitcher */
	private ViewSwitcher mViewSwitcher = null;
	
	/** * RequestHandle */
	private RequestHandle mInFlightRequest;
	
	/** * PullToRefreshEndlessListView */
	private PullToRefreshEndlessListView mPullToRefreshListView;

	private IEndlessAdapterAction aAdapterAction;
	
	private BaseTextResponserHandle btrHandle;
	
	private ImageDisplayer imageDisplayer;
	
	private String updateCardUrl;
	
	/**
	 * Set by getView when any bound row has unread replies. Cleared only when a page response
	 * arrives, just before the rows are rebound.
	 */
	boolean unreader=false;

	public MyDynamicAdapter(Context context) {
		this.mContext = context;
		this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageDisplayer = ImageDisplayer.newInstance();
		btrHandle = new BaseTextResponserHandle(this);
		CommonCheckUtil.isNetworkAvailable(context, false);
	}

	public void setEmptyView(ViewSwitcher viewSwitcher) {
		mViewSwitcher = viewSwitcher;
	}

	private void showEmptyViewLoad() {
		if (mViewSwitcher != null) {
			mViewSwitcher.setDisplayedChild(0);
		}
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public MyRelatedTopicList getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The topic id doubles as the row id, and delCard reads it back from here.
		return getItem(position).getTopicId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyRelatedTopicList listViewMsgBean = getItem(position); 
		View rootView = convertView;
		TextViewHolder noticeViewHolder = null;
		if (rootView == null) {
			rootView = mInflater.inflate(R.layout.item_dynamicinfo, null);
			noticeViewHolder = new TextViewHolder(rootView);
			rootView.setTag(noticeViewHolder);
		} else {
			noticeViewHolder = (TextViewHolder) rootView.getTag();
		}
		// A recycled row may still carry the voice icon from an earlier item, so it is cleared
		// before the type switch.
		noticeViewHolder.inTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		
		// This rewrites the stored item's topic content, not just the view. The text set further
		// down is read back from the item after this step.
		switch (listViewMsgBean.getReleaseType()) {
		case 2:// 2语音
		case 25:// 25语音回复
			//匿名标识，匿名等于1
			if("1".equals(listViewMsgBean.getIsAnonymous())){
				listViewMsgBean.setTopicContent("匿名的考拉发表的一段录音");
			}else{
				listViewMsgBean.setTopicContent(new StringBuilder(String.valueOf(listViewMsgBean.getTopicUserName())).append("发表的一段录音").toString());
			}
			noticeViewHolder.inTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sound_lite, 0, 0, 0);
			break;
		case 4:// 投票
		case 7:// 打分
		case 8:// 十级
		case 26:// 图文回复
			/**
			 * 回复投票打分
			 */
			listViewMsgBean.setTopicContent(new StringBuilder(String.valueOf(listViewMsgBean.getTopicTitle())).append(listViewMsgBean.getTopicContent()).toString());
			break;
		default:
			break;
		}
		
		String replyContent = listViewMsgBean.getLatestReplyContent();
		
		// A null or empty latest reply hides the whole reply block.
		if(TextUtils.isEmpty(replyContent)){
			noticeViewHolder.outLayout.setVisibility(View.GONE);
			
		}else{
			noticeViewHolder.outLayout.setVisibility(View.VISIBLE);
			noticeViewHolder.outTextView.setText(replyContent);

		}

		noticeViewHolder.inTextView.setText(listViewMsgBean.getTopicContent());

		String nReplyCount = listViewMsgBean.getNotReadReplyCount();

		// Counts of "0", empty, null, or the literal string "null" all mean nothing unread. A
		// count of "3" shows a "+3" badge.
		if(!"0".equals(nReplyCount)&&!TextUtils.isEmpty(nReplyCount)&&!"null".equals(nReplyCount)){
			unreader=true;
			noticeViewHolder.outTextView.setTextColor(mContext.getResources().getColor(R.color.text_common));
			noticeViewHolder.inTextView.setTextColor(mContext.getResources().getColor(R.color.topiccontextcolor_b));
			noticeViewHolder.cardRootLayout.setBackgroundResource(R.drawable.shadow_card_function_lite);
			noticeViewHolder.inLayout.setBackgroundResource(R.drawable.shadow_bg_gray);
			noticeViewHolder.txtNumView.setVisibility(View.VISIBLE);
			noticeViewHolder.txtNumView.setText("+"+nReplyCount);
		}else{
			noticeViewHolder.outTextView.setTextColor(mContext.getResources().getColor(R.color.replytxtcolor_a));
			noticeViewHolder.inTextView.setTextColor(mContext.getResources().getColor(R.color.topiccontextcolor_a));
			noticeViewHolder.cardRootLayout.setBackgroundResource(R.drawable.shadow_card_function_lite_gary);
			noticeViewHolder.inLayout.setBackgroundResource(R.drawable.shadow_bg_while);
			noticeViewHolder.txtNumView.setVisibility(View.GONE);
		}
		return rootView;
	}
	
	public boolean getIsUnRead(){
		return unreader;
	}

	/**
	 * 加载下一页
	 */
	public void loadNextPage() {
		// Runs only when no request is in flight. No request is started here.
		if (mInFlightRequest == null) {
			// getCount() / 10 is integer division, so the value is already truncated before ceil.
			// For example, 25 items gives page index 2.
			int pageIndex = (int) Math.ceil(getCount() / 10);
			LogUtil.d(TAG, "我的动态读取下一页是"+pageIndex);
		}
	}

	/**
	 * 设置PullToRefreshEndlessListView
	 * 
	 * @param refreshListView
	 */
	public void setPullRefreshListView(PullToRefreshEndlessListView refreshListView) {
		mPullToRefreshListView = refreshListView;
	}

	@Override
	public void onSuccess(String apiUrl, int statusCode, String responseString) {
		LogUtil.d2c(responseString);
		LogUtil.d(TAG, "我的动态：" + responseString);
		mViewSwitcher.setDisplayedChild(1);
		mInFlightRequest = null;
		if (mPullToRefreshListView != null)
			mPullToRefreshListView.onRefreshComplete();
		if (aAdapterAction != null) {
			aAdapterAction.loadingCompleted();
		}
		if (!CommonCheckUtil.isResStrError(responseString)) {
			// A reply to a card-tag update is only logged, since delCard has already removed the
			// row.
			if (apiUrl.equals(updateCardUrl)) {
				LogUtil.d("删除一张卡片" + responseString);
			} else {
				LogUtil.d(responseString);
				MyDynamicObj_new myDynamicObj = JSON.parseObject(responseString, MyDynamicObj_new.class);
				if (myDynamicObj != null) {
					if (myDynamicObj.isOk()) {
						MyDynamicData myDynamicData = myDynamicObj.getdata();
						if (myDynamicData != null) {
							List<MyRelatedTopicList> myRelatedTopicLists = myDynamicData.getMyRelatedTopicList();
							// A page with fewer than 10 items, or none at all, is the last one.
							if(myRelatedTopicLists==null||myRelatedTopicLists.size()<10) {
								if(aAdapterAction!=null)
									aAdapterAction.allLoadingComplete();
							}
							// Page 0 replaces the list, and later pages append to it.
							if(currentReqPage==0)arrayList.clear();
							unreader=false;
							if (myRelatedTopicLists != null) {
								arrayList.addAll(myRelatedTopicLists);
							}
							notifyDataSetChanged();
							((MyDynamicActivity)mContext).setLocationTxt(myDynamicData.getMyDynamicTop());
							((MyDynamicActivity) mContext).showNormalView();
						} else {
							CommonToastUtil.showError(myDynamicObj.getDetail());
						}
					} else {
						mViewSwitcher.setDisplayedChild(1);
						CommonToastUtil.showError(myDynamicObj.getDetail());
					}
				} else {
					CommonToastUtil.showError(null);
				}
			}
		}
	}

	@Override
	public void onFailure(String apiUrl, int statusCode, String responseString) {
		// The same loading-state cleanup as onSuccess. The location text is also cleared.
		if (mPullToRefreshListView != null)
			mPullToRefreshListView.computeScroll();
		if (aAdapterAction != null) {
			aAdapterAction.loadingCompleted();
		}
		mViewSwitcher.setDisplayedChild(1);
		mInFlightRequest = null;
		((MyDynamicActivity)mContext).setLocationTxt(null);
		if (apiUrl.equals(updateCardUrl)) {
			LogUtil.d("删除一张卡片" + responseString);
		} else {
			// The reload screen appears only when there is nothing already on show.
			if (arrayList.size() == 0)
				((MyDynamicActivity) mContext).showReloadView("请求超时");
		}
	}

	/**
	 * Callbacks for the endless list's loading footer.
	 */
	public interface IEndlessAdapterAction {
		public void allLoadingComplete();

		public void resetAllLoadingComplete();

		public void loadingCompleted();
	}

	public void setAAdapterAction(IEndlessAdapterAction aAdapterAction) {
		this.aAdapterAction = aAdapterAction;
	}

	/**
	 * The row is removed at once, without waiting for the server reply. A position at or past the
	 * end is ignored.
	 */
	public void delCard(int position) {
		if (arrayList != null && arrayList.size() > position) {
			int topicId = (int) getItemId(position);
			updateCardUrl = NeighborhoodClient.updateCardTag(mContext, btrHandle, new StringBuilder().append(topicId).toString());
			arrayList.remove(position);
			notifyDataSetChanged();
		}

	}
	
	/**
	 * Caches the row's child views so that recycled rows skip findViewById.
	 */
	private static class TextViewHolder {
		public View basicView;
		private View outLayout;
		private View cardRootLayout;
		public TextView outTextView;
		private TextView txtNumView;
		public TextView inTextView;
		private View inLayout;

		public TextViewHolder(View _basicView) {
			basicView = _basicView;
			outLayout = basicView.findViewById(R.id.xxlayout);
			cardRootLayout = basicView.findViewById(R.id.card_root_layout);
			outTextView = (TextView) basicView.findViewById(R.id.outtext);
			txtNumView = (TextView) basicView.findViewById(R.id.txt_num_view);
			inTextView = (TextView) basicView.findViewById(R.id.in_context_view);
			inLayout=basicView.findViewById(R.id.in_layout);
		}

	}
	
	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.play_audio_view:
				CommonToastUtil.showShort("播放音频");
				break;

			default:
				break;
			}
			
		}
	};
}
