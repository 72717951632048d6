/*
 * Backs the neighbor-circle feed list with cards of several kinds and tracks audio playback state
 * for those cards. At construction a background task reads the cached first page, which is shown
 * only if the list is still empty. Pages are requested through NeighborhoodClient with btrHandle,
 * and the responses come back to onSuccess or onFailure. fullAllDataToList parses them into
 * arrayList and tells the endless-list listener whether more pages may follow. Audio clicks either
 * play a local file or start a download whose end is reported to toEnd. currentPlayUrl,
 * waitPlayUrl, pausePlayUrl and downloadingUrl hold URLs in the getOldUrl form, and getView reads
 * them to draw each audio card's state.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.adapter;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.alibaba.fastjson.JSON;
import com.melvefen.http.RequestHandle;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.AppConstant;
import com.belvitra.hwcommunity.app.common.AppPref;
import com.belvitra.hwcommunity.app.common.callback.ResultCallListener;
import com.belvitra.hwcommunity.common.utils.ApplicationUtils;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.constants.ResponseConstants;
import com.belvitra.hwcommunity.app.common.util.IOUtil;
import com.belvitra.hwcommunity.common.utils.LogUtil;
import com.belvitra.hwcommunity.common.utils.NumberUtil;
import com.belvitra.hwcommunity.app.module.main.MainActivity;
import com.belvitra.hwcommunity.app.module.neighborcircle.adapter.DownloadAudioCommon.IDownloadListener;
import com.belvitra.hwcommunity.app.module.neighborcircle.adapter.NeighborCircleHelper.AdViewHolder;
import com.belvitra.hwcommunity.app.module.neighborcircle.adapter.NeighborCircleHelper.AudioViewHolder;
import com.belvitra.hwcommunity.app.module.neighborcircle.adapter.NeighborCircleHelper.ClickChannelListener;
import com.belvitra.hwcommunity.app.module.neighborcircle.adapter.NeighborCircleHelper.FunctionCardViewHolder;
import com.belvitra.hwcommunity.app.module.neighborcircle.adapter.NeighborCircleHelper.ImageViewHolder;
import com.belvitra.hwcommunity.app.module.neighborcircle.adapter.NeighborCircleHelper.TextViewHolder;
import com.belvitra.hwcommunity.app.module.neighborcircle.adapter.NeighborCircleHelper.TextViewReviewHolder;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.Channel;
import com.belvitra.hwcommunity.app.module.neighborcircle.common.RequestCodeConstant;
import com.belvitra.hwcommunity.app.module.neighborcircle.http.NeighborhoodClient;
import com.belvitra.hwcommunity.app.reqdatamode.NeighborStreamInfoObj;
import com.belvitra.hwcommunity.app.reqdatamode.NeighborStreamInfoObj.CardContent;
import com.belvitra.hwcommunity.app.reqdatamode.NeighborStreamInfoObj.CardData;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.app.widget.EndLessTools.EndlessAdapter;
import com.belvitra.hwcommunity.app.widget.EndLessTools.EndlessAdapter.IEndLessAdapterListener;
import com.belvitra.hwcommunity.app.widget.NeighborFunctionCardView;
import com.belvitra.hwcommunity.common.AudioHelper;
import com.belvitra.hwcommunity.common.apibase.BaseTextResponserHandle;
import com.belvitra.hwcommunity.common.apibase.ITextResponseListener;
import com.belvitra.hwcommunity.common.imageloader.ILoader.DRWABLE;
import com.belvitra.hwcommunity.common.imageloader.ILoader.LOADER_TYPE;
import com.belvitra.hwcommunity.common.imageloader.ILoader.ROUNDANGLE;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 邻居圈展示
 */
public class NeighborCircleArrayAdapter extends BaseAdapter implements ITextResponseListener,OnClickListener,IDownloadListener {

	private static final String TAG = "NeighborCircleArrayAdapter";
	
	/**
	 * Static, so it is shared by every instance; each constructor call overwrites it with the
	 * value computed for the current context.
	 */
	public static int imageHight=0;//图片最大高度
	
	/**
	 * Backing list for every position-based method; it is cleared only when a feed response
	 * arrives while currentPage is 0.
	 */
	private final ArrayList<CardContent> arrayList = new ArrayList<NeighborStreamInfoObj.CardContent>();
	private Activity mContext;
	private final BaseTextResponserHandle btrHandle;
	 /**
	  * Told after each parsed response whether another page may exist; several error paths in
	  * fullAllDataToList call it without a null check, so setEndLessListener must run before
	  * responses arrive.
	  */
	 EndlessAdapter.IEndLessAdapterListener iAdapterListener;
	/**
	 * Non-null while a page request started by loadNextPage is pending; requests from reloadPage
	 * are not stored here.
	 */
	private RequestHandle mInFlightRequest;
	private PullToRefreshListView mPullToRefreshListView;
	/**
	 * True while cached data is being applied, so that cached cards do not advance currentPage or
	 * rewrite the cache.
	 */
	boolean isCache=false;
	/**
	 * Holds the request URL returned for the last delete request, so onSuccess and onFailure can
	 * tell a delete response apart from a feed response by comparing apiUrl.
	 */
	private String updateCardUrl;
	/**
	 * Child 0 is the loading state shown by reloadPage; child 1 is shown once a feed response or
	 * failure arrives. onSuccess and onFailure use it without a null check, so setEmptyView must
	 * be called first.
	 */
	private ViewSwitcher mViewSwitcher=null;
	
	private AudioHelper audioHelper;//音频处理
	
	/**
	 * Entries are in the getOldUrl form, so they can be compared with the playback fields and with
	 * the lookups in getView.
	 */
	private final ArrayList<String> downloadingUrl= new ArrayList<String>();//当前下载音频的地址list
	
	private String currentPlayUrl=null;//当前正在播放的音频地址
	private String waitPlayUrl=null;//等待下载后播放的地址

	/**
	 * Zero means the next feed response replaces the list and is written to the page-0 cache;
	 * after data arrives it is recomputed from the card count.
	 */
	private int currentPage=0;
	
	private String pausePlayUrl=null;//暂停播放的地址
	
	ClickChannelListener channelListener;
	
	/**
	 * Gates ImageDisplayer loading in the image and ad cards of getView.
	 */
	private boolean canloadImg=true;
	public Handler fragmentHandler;//fragment的handler
	
	public TextView emptyTextStatus;
	
	/**
	 * The activity must be a MainActivity if reloadPage is used, because reloadPage casts it.
	 */
	public NeighborCircleArrayAdapter(Activity context,Handler fragmentHandler) {
		mContext = context;
		this.fragmentHandler=fragmentHandler;
		imageHight=ApplicationUtils.getHttpImageHight(mContext);
		
		audioHelper=new AudioHelper(mContext);
		
		btrHandle = new BaseTextResponserHandle(this);
		
		// Starts the cache read before channelListener is set; the cached cards are applied later
		// on the main thread in onPostExecute.
		iniLocalData();
		
		channelListener=new ClickChannelListener(fragmentHandler);
	}

	private void iniLocalData() {
		new LoadLocalAsyncTask().execute("0");
	}


	/**
	 * Resets the feed: it updates the action-bar title to the user's village, shows the loading
	 * child and asks for page 0. currentPage is zeroed so that the page-0 response clears the old
	 * cards and refreshes the cache.
	 */
	public void reloadPage() {
		if (mContext!=null) {
			((MainActivity) mContext).getActionBar().setTitle(UserCache.getUser().getVillageName());
			((MainActivity) mContext).invalidateMyOptionsMenu();
			LogUtil.d("neighbor_dev", "设置小区为"+((MainActivity) mContext).getTitle());
		}else {
			LogUtil.d("neighbor_dev", "没设置小区为"+UserCache.getUser().getVillageName());
		}
		noLoadImgnotifyDataSetChanged();
		showEmptyViewLoad();
		reqModel(0);
		currentPage=0;
	}
	/**
	 * 请求接口
	 * @param page
	 */
	public RequestHandle reqModel(int page){
		// Returns the request handle so that loadNextPage can hold it as the in-flight guard.
		return NeighborhoodClient.getNInfoStream(mContext, btrHandle,page);
	}


	
	/**
	 * The switcher must contain a TextView with id text_status; error paths in fullAllDataToList
	 * write their retry hint into it.
	 */
	public void setEmptyView(ViewSwitcher viewSwitcher) {
		mViewSwitcher = viewSwitcher;
		emptyTextStatus = (TextView) mViewSwitcher
				.findViewById(R.id.text_status);
	}

	
	private void showEmptyViewLoad(){
		if (mViewSwitcher != null) {
			mViewSwitcher.setDisplayedChild(0);
		}
	}
	
	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public int getItemViewType(int position) {
		// releaseType is stored as a string; a value that is not a decimal integer makes
		// Integer.valueOf throw here.
		CardContent listViewMsgBean=getItem(position);
		int type=Integer.valueOf(listViewMsgBean.getReleaseType());
		return NeighborCircleHelper.releaseTypeToCardType(type);
	}

	@Override
	public int getViewTypeCount() {
		// ListView keeps a separate recycle pool for each type, so releaseTypeToCardType has to
		// map every release type into the range 0 through 8.
		return 9;
	}

	@Override
	public CardContent getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the topic id, parsed as a long, as the row id, and falls back to the position for
		// out-of-range or null items. delCard reads this value as the topic id it sends to the
		// server.
		return position < getCount() ? (getItem(position) != null ? Long
				.valueOf(getItem(position).getTopicId()) : position) : position;// 注意如果有header,footer，get的position也要-headercount
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CardContent listViewMsgBean=getItem(position);
		int cardViewType=getItemViewType(position);
		
		View view=convertView;
		// The reply count is shortened by NumberUtil only when it is present; an empty value is
		// shown as it is.
		String replyCount=listViewMsgBean.getReplyCountStr();
		if (!TextUtils.isEmpty(replyCount)) {
			replyCount=NumberUtil.formatNum(replyCount);
		}
		 
		 // Each branch inflates its layout only when no recycled view exists and keeps the holder
		 // in the view tag. The recycled view always comes from the same type's pool, so casting
		 // the tag back is valid.
		 switch (cardViewType) {
		case 0:
			final TextViewHolder linkViewHolder;
			if (view==null) {
				view=LayoutInflater.from(mContext).inflate(R.layout.item_neightborview_txt_nm, null);
				linkViewHolder=new TextViewHolder(view);
				view.setTag(linkViewHolder);
			}else {
				linkViewHolder=(TextViewHolder) view.getTag();
			}
			
			linkViewHolder.textViewMsginfo.setText(listViewMsgBean.getContent());
			NeighborCircleHelper.setLocationText(linkViewHolder.cityTxt, listViewMsgBean);
			
			NeighborCircleHelper.setChannelNameText(linkViewHolder.channelNameText,listViewMsgBean,channelListener,position);
			
			linkViewHolder.setPraiseView(mContext, listViewMsgBean);//设置点赞状态
			
			// The position stored in the tag is how onClick finds the card whose comment button
			// was pressed.
			linkViewHolder.cardBtnL.setTag(position);
			linkViewHolder.cardBtnL.setText(replyCount);
			linkViewHolder.cardBtnL.setOnClickListener(this);
			
			break;
		case 1:
			final ImageViewHolder imageViewHolder;
			if (view==null) {
				view=LayoutInflater.from(mContext).inflate(R.layout.item_neightborview_pic_nm, null);
				imageViewHolder=new ImageViewHolder(view);
				view.setTag(imageViewHolder);
			}else {
				imageViewHolder=(ImageViewHolder) view.getTag();
			}
			
			imageViewHolder.msgTxtView.setText(listViewMsgBean.getContent());
			NeighborCircleHelper.setChannelNameText(imageViewHolder.channelNameText,listViewMsgBean,channelListener,position);
			NeighborCircleHelper.setLocationText(imageViewHolder.cityTxt, listViewMsgBean);
			
			String imgUrlString = AppConstant.getFileURL(listViewMsgBean.getAttURL());
			if (canloadImg) {
				LogUtil.d("加载图片");
				ImageDisplayer.newInstance().load(mContext, imageViewHolder.msgImageView, imgUrlString,LOADER_TYPE.LIST_GENERAL, DRWABLE.BIG_LOADING_GNERAL,ROUNDANGLE.TEN,R.drawable.loading_03);
			}else {
				LogUtil.d("不加载图片");
			}
			
			imageViewHolder.setPraiseView(mContext, listViewMsgBean);//设置点赞状态
			imageViewHolder.cardBtnL.setTag(position);
			imageViewHolder.cardBtnL.setText(replyCount);
			imageViewHolder.cardBtnL.setOnClickListener(this);
			
			break;
		case 7:
			final AdViewHolder adViewHolder;
			if (view==null) {
				view=LayoutInflater.from(mContext).inflate(R.layout.item_neightborview_haowuad, null);
				adViewHolder=new AdViewHolder(view);
				view.setTag(adViewHolder);
			}else {
				adViewHolder=(AdViewHolder) view.getTag();
			}
			
			String fileStr = AppConstant.getFileURL(listViewMsgBean.getAttURL());
			if (canloadImg) {
				LogUtil.d("加载图片");
				ImageDisplayer.newInstance().load(mContext, adViewHolder.imageView, fileStr,LOADER_TYPE.LIST_GENERAL, DRWABLE.BIG_LOADING_GNERAL,ROUNDANGLE.TEN,R.drawable.loading_03);
			}else {
				LogUtil.d("不加载图片");
			}
			
			
			break;
			
		case 3:
			final TextViewReviewHolder tvrViewHolder;
			
			if (view==null) {
				view=LayoutInflater.from(mContext).inflate(R.layout.item_neightborview_txt_review, null);
				tvrViewHolder=new TextViewReviewHolder(view);
				view.setTag(tvrViewHolder);
			}else {
				tvrViewHolder=(TextViewReviewHolder) view.getTag();
			}
			
			NeighborCircleHelper.setLocationText(tvrViewHolder.cityTxt, listViewMsgBean);
			
			tvrViewHolder.textViewMsginfo.setText(listViewMsgBean.getTitle());
			
			tvrViewHolder.textReview.setText(listViewMsgBean.getContent());
			
			tvrViewHolder.setPraiseView(mContext, listViewMsgBean);
			tvrViewHolder.cardBtnL.setTag(position);
			tvrViewHolder.cardBtnL.setText(replyCount);
			tvrViewHolder.cardBtnL.setOnClickListener(this);
			
			break;
		// Types 4 and 5 share the function-card view, which is built in code rather than inflated,
		// and iniBtn receives both the card type and the raw release type.
		case 4:
			
		case 5:
			final FunctionCardViewHolder functionCardViewHolder;
			
			if (view==null) {
				view=new NeighborFunctionCardView(mContext,this);
				functionCardViewHolder=new FunctionCardViewHolder(view);
				view.setTag(functionCardViewHolder);
			}else {
				functionCardViewHolder=(FunctionCardViewHolder) view.getTag();
			}
			
			NeighborFunctionCardView nFuncCardView=(NeighborFunctionCardView) functionCardViewHolder.basicView;
			
			nFuncCardView.setCardPosition(position);
			
			int xin=Integer.valueOf(listViewMsgBean.getReleaseType());
			nFuncCardView.iniBtn(cardViewType,xin);
			nFuncCardView.setTitleStr(listViewMsgBean.getTitle());
			
			// Release types 3 and 6 show a fixed question about the phone call instead of the card
			// content, and both paths return early after recording the card type tag.
			switch (Integer.valueOf(listViewMsgBean.getReleaseType())) {
			case 3:
				
			case 6:
				nFuncCardView.setContext("请问您的电话接通了吗?");
				view.setTag(R.tag.cardtype, cardViewType);
				return view;

			default:
				break;
			}
			nFuncCardView.setContext(listViewMsgBean.getContent());
			
			view.setTag(R.tag.cardtype, cardViewType);
			return view;

		case 2:
			final AudioViewHolder audioViewHolder;
			if (view==null) {
				view=LayoutInflater.from(mContext).inflate(R.layout.item_neightborview_audio_new, null);
				audioViewHolder=new AudioViewHolder(view);
				view.setTag(audioViewHolder);
			}else {
				audioViewHolder=(AudioViewHolder) view.getTag();
			}
			
			NeighborCircleHelper.setChannelNameText(audioViewHolder.channelNameText,listViewMsgBean,channelListener,position);
			
			NeighborCircleHelper.setLocationText(audioViewHolder.cityTxt, listViewMsgBean);
			
			audioViewHolder.setPraiseView(mContext, listViewMsgBean);//设置点赞状态
			
			audioViewHolder.cardBtnL.setTag(position);
			audioViewHolder.cardBtnL.setClickable(true);
			audioViewHolder.cardBtnL.setText(replyCount);
			audioViewHolder.cardBtnL.setOnClickListener(this);
			
			// Recycled audio views may still show another card's playing or loading state, so both
			// switchers are reset before the state of this card is applied.
			audioViewHolder.playViewSwitcher.setDisplayedChild(0);
			audioViewHolder.playViewStatusSwitcher.setDisplayedChild(0);
			audioViewHolder.playView.setOnClickListener(this);
			
			
			
			if (!CommonCheckUtil.isEmpty(listViewMsgBean.getSoundTime())) {
				audioViewHolder.playView.setText(listViewMsgBean.getSoundTime()+"\"");
			}
			
			audioViewHolder.playAnimView.setOnClickListener(this);
			String audiofileurl=listViewMsgBean.getAttURL();
			if (!TextUtils.isEmpty(audiofileurl)) {
				String audiourl=AppConstant.getFileURL(audiofileurl);
				String audiourlold=DownloadAudioCommon.getOldUrl(audiourl);
				// Both play views carry the full file URL, while the comparisons below use the
				// getOldUrl form, which matches what onClick and toEnd store.
				audioViewHolder.playView.setTag(audiourl);
				audioViewHolder.playAnimView.setTag(audiourl);
				audioViewHolder.playViewStatusSwitcher.setDisplayedChild(0);
				
				// Precedence: a playing URL shows the animation; a URL in downloadingUrl also
				// switches playViewSwitcher to child 1 (loading); any other URL keeps child 0.
				if (!TextUtils.isEmpty(audiourlold)) {
					if (audiourlold.equals(currentPlayUrl)) {//当前正在播放
						audioViewHolder.playViewStatusSwitcher.setDisplayedChild(1);
						
						NeighborCircleHelper.startAudioAnim(audioViewHolder.playAnimView);
					}else if (downloadingUrl.contains(audiourlold)) {//包含在正在下载中
						LogUtil.d("包含下载");
						audioViewHolder.playViewStatusSwitcher.setDisplayedChild(1);
						NeighborCircleHelper.startAudioAnim(audioViewHolder.playAnimView);
						audioViewHolder.playViewSwitcher.setDisplayedChild(1);
					}else {//都不在做其他事
						LogUtil.d("不在下载中");
						audioViewHolder.playViewSwitcher.setDisplayedChild(0);
					}
				}
			}
			
			break;
		case 6:
			final TextViewHolder noticeViewHolder;
			if (view==null) {
				view=LayoutInflater.from(mContext).inflate(R.layout.item_neightborview_notice, null);
				noticeViewHolder=new TextViewHolder(view);
				view.setTag(noticeViewHolder);
			}else {
				noticeViewHolder=(TextViewHolder) view.getTag();
			}

			noticeViewHolder.titleTxt.setText(listViewMsgBean.getTitle());
			noticeViewHolder.textViewMsginfo.setText(listViewMsgBean.getContent());
			noticeViewHolder.setPraiseView(mContext, listViewMsgBean);//设置点赞状态
			noticeViewHolder.cardBtnL.setTag(position);
			noticeViewHolder.cardBtnL.setText(replyCount);
			noticeViewHolder.cardBtnL.setOnClickListener(this);
			
			// The location text is still set, but the view stays hidden for notices.
			noticeViewHolder.cityTxt.setVisibility(View.GONE);
			NeighborCircleHelper.setLocationText(noticeViewHolder.cityTxt, listViewMsgBean);
			
			break;
		default:
			final TextViewHolder unknownViewHolder;
			if (view==null) {
				view=LayoutInflater.from(mContext).inflate(R.layout.item_neightborview_notice, null);
				unknownViewHolder=new TextViewHolder(view);
				view.setTag(unknownViewHolder);
			}else {
				unknownViewHolder=(TextViewHolder) view.getTag();
			}
			
			// Types without a branch fall back to the notice layout with a placeholder text, and a
			// toast appears each time such a row is drawn.
			unknownViewHolder.textViewMsginfo.setText("未知卡片"+cardViewType);
			CommonToastUtil.showShort("未知类型");
			
			break;
		}
		 
		// Records the card type on the row view for every branch except the function cards, which
		// set it before their early return.
		view.setTag(R.tag.cardtype, cardViewType);
		return view;
	}


	public void setEndLessListener(IEndLessAdapterListener iEndLessAdapterListener) {
		iAdapterListener = iEndLessAdapterListener;

	}
	
	/**
	 * Computes the next page from the number of cards already held instead of from currentPage.
	 */
	public void loadNextPage() {
		if (mInFlightRequest == null) {
			// A partly filled page rounds up: 25 loaded cards give page 3, while 20 give page 2.
			// The null check allows only one page request at a time; the field is cleared in
			// onSuccess and onFailure.
			int pageIndex = (int) Math.ceil(getCount() /10.0);
			mInFlightRequest = reqModel(pageIndex);
		}
	}
	
	

	public void setPullRefreshListView(PullToRefreshListView pullToRefreshList) {
		mPullToRefreshListView = pullToRefreshList;
	}

	@Override
	public void onSuccess(String apiUrl, int statusCode, String responseString) {
		LogUtil.d2c(responseString);
		if (mPullToRefreshListView!=null) {
			mPullToRefreshListView.onRefreshComplete();
		}
		
    	if (mInFlightRequest != null) {
			mInFlightRequest = null;
		}
		if (!CommonCheckUtil.isResStrError(responseString)) {
			// A successful delete response is only logged, because the card was already removed
			// locally by delCard.
			if(apiUrl.equals(updateCardUrl)){
				LogUtil.d("删除一张卡片"+responseString);
				
			}else{
				isCache=false;
				mViewSwitcher.setDisplayedChild(1);
				
				//缓存
				if (currentPage==0) {
					// Only the raw page-0 response is stored, so the startup cache always holds
					// the first page.
					AppPref.setNeighborCirclecache(responseString);
				}
				//显示数据
				fullAllDataToList(responseString);
			}
		}
	}


    /**
     * 给列表添加数据
     * @param responseString
     */
	private void fullAllDataToList(String responseString) {
		// Parses the response with fastjson. A valid response appends its cards (clearing first
		// when currentPage is 0) and returns early. Every failure path shows a toast, writes a
		// retry hint and reports that no more data exists.
		if (!CommonCheckUtil.isResStrError(responseString)) {
			NeighborStreamInfoObj streamInfoObj = JSON.parseObject(responseString,NeighborStreamInfoObj.class);
			
			if (streamInfoObj != null) {
				if (streamInfoObj.isOk()) {
					CardData streamInfoData = streamInfoObj.getData();
					if (streamInfoData != null) {
						ArrayList<CardContent> streamInfoContents = (ArrayList<CardContent>) streamInfoData.content;
						if (iAdapterListener != null) {
							// A full page of COMMON_LIST_PAGE_SIZE cards or more means more data
							// may exist; a shorter or null list ends the endless loading.
							iAdapterListener.appendDataEnd(streamInfoContents != null
									&& streamInfoContents.size() >= ResponseConstants.COMMON_LIST_PAGE_SIZE ? true
									: false);
						}

						// An empty content list leaves the shown cards unchanged and does not
						// notify the list.
						if (streamInfoContents != null
								&& streamInfoContents.size() > 0) {
							if (currentPage==0) {
								arrayList.clear();
							}
							arrayList.addAll(streamInfoContents);
							loadImgnotifyDataSetChanged();
						}
						
						if (!isCache) {
							// Integer page arithmetic, and it skips cache-sourced
							// data. With 30 cards loaded, currentPage becomes 3, so later
							// responses append instead of clearing and are not written to the
							// page-0 cache.
							currentPage=(int) Math.ceil(getCount() /ResponseConstants.COMMON_LIST_PAGE_SIZE);
							NeighborCircleHelper.setCache(responseString,currentPage);
						}
						return;
					} else {
						CommonToastUtil.showError(streamInfoObj.getDetail());
						emptyTextStatus.setText(streamInfoObj.getDetail()+",点击重新加载");
					}
				} else {
					CommonToastUtil.showError(streamInfoObj.getDetail());
					emptyTextStatus.setText(streamInfoObj.getDetail()+",点击重新加载");
				}
				iAdapterListener.appendDataEnd(false);
			} else {
				CommonToastUtil.showError(null);
				emptyTextStatus.setText("点击屏幕,重新加载");
				iAdapterListener.appendDataEnd(false);
			}
		}
	}
	

	/**
	 * Delete failures return before anything else happens, so a card removed by delCard stays
	 * removed.
	 */
	@Override
	public void onFailure(String apiUrl, int statusCode, String responseString) {
		if (mPullToRefreshListView!=null) {
			mPullToRefreshListView.onRefreshComplete();
		}
		
		if (apiUrl.equals(updateCardUrl)) {
			return;
		}
		// A feed failure ends endless loading, releases the page guard and leaves the loading
		// child so the list is visible.
		if (iAdapterListener != null) {
			iAdapterListener.appendDataEnd(false);
		}
    	if (mInFlightRequest != null) {
			mInFlightRequest = null;
		}
		
    	mViewSwitcher.setDisplayedChild(1);

	}
	
	
	/**
	 * 删除一张卡片
	 * @param cardPosition
	 */
	public void delCard(int cardPosition){
		// Sends the delete request before removing the card, because the topic id is read by
		// position and the positions shift once the card is removed.
		if (arrayList!=null && arrayList.size()>cardPosition) {
			String topicid=getItemId(cardPosition)+"";
			updateCardUrl=NeighborhoodClient.updateCardTag(mContext, btrHandle, topicid);
			arrayList.remove(cardPosition);
			noLoadImgnotifyDataSetChanged();
		}
		
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id: the comment button opens the detail through fragmentHandler, and
		// the two audio views share the play, pause and download logic.
		switch (v.getId()) {
			case R.id.card_left_txt:
			{
				MobclickAgent.onEvent(mContext, "click_pinglunicon");
				
				int position=(Integer) v.getTag();
				CardContent cc=getItem(position);
				
				// The receiver gets the card position plus one in arg1 and the topic id under the
				// "topicid" key.
				Message mmsg=fragmentHandler.obtainMessage(RequestCodeConstant.HANDLE_WHAT_CONTENTDETAILS);
				mmsg.arg1=position+1;
				
				Bundle bundle=new Bundle();
				bundle.putString("topicid", cc.getTopicId());
				mmsg.setData(bundle);
				fragmentHandler.sendMessage(mmsg);
			}
				break;
			case R.id.play_audio_view:
			case R.id.play_audio_anim_ibtn:
			{
				if (v.getTag()==null) {
					CommonToastUtil.showShort("无法播放");
				}else {
					String tagStr=v.getTag().toString();
					String tagStrold=DownloadAudioCommon.getOldUrl(tagStr);
					
					String audionameString=DownloadAudioCommon.getFileNameFromUrl(tagStr);
					// A local file with the name derived from the URL means the audio can be
					// played at once. Otherwise a download starts, but only when the network check
					// passes.
					if (IOUtil.isExists(audionameString).exists()) {//本地存在
						playAudio(tagStr);
						noLoadImgnotifyDataSetChanged();
					}else {// 不存在
						//开始下载
						if (CommonCheckUtil.isNetworkAvailable(mContext,true)) {
							// Clearing currentPlayUrl and setting waitPlayUrl makes toEnd start
							// playback of this URL when its download succeeds, and the refresh
							// makes getView show the loading state.
							currentPlayUrl=null;
							waitPlayUrl=tagStrold;
							downloadingUrl.add(tagStrold);
							DownloadAudioCommon.getInstance().downloadAudio(tagStr, this);
							noLoadImgnotifyDataSetChanged();
						}
						
					}
				}
			}
				break;
				
			default:
				break;
		}
		
		
	}
	
	/**
	 * 暂停当前音频
	 */
	public void pauseCurrentAudio(){
		// Does nothing unless something is playing. Storing the URL in pausePlayUrl lets the next
		// click on the same card resume playback instead of restarting it.
		if (currentPlayUrl!=null && audioHelper!=null && audioHelper.isPlaying) {
			audioHelper.pauseAudio();
			pausePlayUrl=currentPlayUrl.toString();//记录暂停的地址
			currentPlayUrl=null;
			waitPlayUrl=null;
			noLoadImgnotifyDataSetChanged();
		}
		
		
		
	}
	
	/**
	 * 播放音频
	 * @param audioUrlStr
	 */
	private void playAudio(String audioUrlStr) {
		// Three outcomes. Clicking the audio that is playing pauses it. Clicking the paused audio
		// while nothing plays resumes it. Any other click starts the local file from the
		// beginning. Example: clicking A plays A (current=A); clicking A again pauses it (pause=A,
		// current=null); clicking A once more resumes it; clicking B instead starts B and clears
		// pause.
		String audioUrlStrold=DownloadAudioCommon.getOldUrl(audioUrlStr);
		
		if (audioHelper.isPlaying) {//正在播放( 如果点击的是正在播放的则暂停，否则切换)
			if (audioUrlStrold.equals(currentPlayUrl)) {
				
				MobclickAgent.onEvent(mContext, "click_bofangshengyin");
				
				audioHelper.pauseAudio();
				
				pausePlayUrl=audioUrlStrold.toString();//记录暂停的地址
				currentPlayUrl=null;
				waitPlayUrl=null;
				return;
			}
		}else {//没有播放
			if (audioUrlStrold.equals(pausePlayUrl)) {//继续播放
				audioHelper.playAfterPauseAudio();
				waitPlayUrl=null;
				pausePlayUrl=null;
				currentPlayUrl=audioUrlStrold;
				return;
			}
			
		}
		
		// The completion listener clears the playing and paused URLs and refreshes the list, so
		// the card goes back to its idle state when playback ends.
		audioHelper.startPlayRecordAudio(IOUtil.isExists(DownloadAudioCommon.getFileNameFromUrl(audioUrlStr)),false,
				new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				currentPlayUrl=null;
				pausePlayUrl=null;
				noLoadImgnotifyDataSetChanged();
			}
		});//播放
		waitPlayUrl=null;//如果播放本地文件则置空
		currentPlayUrl=audioUrlStrold;
		pausePlayUrl=null;
	}
	
	
	
	/**
	 * 通知数据变化
	 */
	public void noLoadImgnotifyDataSetChanged(){
		// Only calls notifyDataSetChanged; it is the variant used after state changes that bring
		// no new cards.
		notifyDataSetChanged();
	}
	
	
	/**
	 * 加载图片数据变化
	 */
	public void loadImgnotifyDataSetChanged(){
		// Only calls notifyDataSetChanged; it is the variant used after new cards have been
		// appended.
		notifyDataSetChanged();
	}
	
	
	/**
	 * Reads the cached page-0 response off the main thread and applies it on the main thread in
	 * onPostExecute.
	 */
	private class LoadLocalAsyncTask extends AsyncTask<String, String, String> {

		

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... params) {
			return AppPref.getNeighborCirclecache();
		}

		@Override
		protected void onPostExecute(String result) {
			// The getCount check keeps a network response that arrived first from being replaced
			// by older cached cards. isCache keeps currentPage at 0, so the first real response
			// still replaces the cached cards.
			if (!TextUtils.isEmpty(result)&&getCount()==0) {
				isCache = true;
				fullAllDataToList(result);
			}
			super.onPostExecute(result);
		}
	}


	/**
	 * Download callback from DownloadAudioCommon. The URL leaves downloadingUrl on success or
	 * failure, so getView stops drawing its loading state.
	 */
	@Override
	public void toEnd(Boolean isok,String tagString) {
		
		String tagStringold=DownloadAudioCommon.getOldUrl(tagString);
		downloadingUrl.remove(tagStringold);
		
		if (isok) {//下载成功
			// Plays only the download the user is still waiting for; if another audio was clicked
			// meanwhile, waitPlayUrl no longer matches and the finished file is just kept.
			if (waitPlayUrl != null && tagStringold.contains(waitPlayUrl)) {
				playAudio(tagString);
			}
			noLoadImgnotifyDataSetChanged();
		}else {//下载失败
			// A failed download clears all playback state so that no card stays in a playing or
			// loading look.
			waitPlayUrl=null;
			currentPlayUrl=null;
			pausePlayUrl=null;
			CommonToastUtil.showShort("音频下载失败");
			noLoadImgnotifyDataSetChanged();
		}
	}


	/**
	 * 给卡片添加话题名称
	 * @param data
	 * @param currentChannelposition 当前改卡片的位置
	 */
	public void addChannelNameToCard(Intent data, int currentChannelposition) {
		// Expects a Channel under the "channelBean" extra; without it the card is left unchanged.
		// currentChannelposition must be a valid index, since arrayList.get throws otherwise.
		Serializable obj=data.getSerializableExtra("channelBean");
		if (obj!=null) {
			Channel channelBean=(Channel) obj;
			
			arrayList.get(currentChannelposition).setChannelName(channelBean.getChannelName());
			arrayList.get(currentChannelposition).setChannelId(channelBean.getChannelId());
			noLoadImgnotifyDataSetChanged();
			
			// The local card is updated and redrawn before the server change is sent, and the
			// result callback ignores the outcome.
			NeighborCircleHelper.changeChanelToNeighborCard(mContext, arrayList.get(currentChannelposition).getTopicId(),
					channelBean.getChannelId(), new ResultCallListener() {
				
				@Override
				public <T> void onResult(T... arg) {
				}
			});
			LogUtil.d(TAG, "增加话题名称"+channelBean.getChannelName()+"/"+channelBean.getChannelIcon());
		}
	}


	/**
	 * 设置返回过来的数据
	 * @param data
	 * @param currentPosition
	 */
	public void setInfoChangeToCard(Intent data, int currentPosition) {
		// Copies the praise and reply values returned by the detail screen into the card; an extra
		// that is absent yields null and is stored as null.
		String praiseCount=data.getStringExtra("PraiseCount");
		String isPraise=data.getStringExtra("IsPraise");
		String replyCount=data.getStringExtra("ReplyCountStr");
		
		arrayList.get(currentPosition).setPraiseCount(praiseCount);
		arrayList.get(currentPosition).setIsPraise(isPraise);
		arrayList.get(currentPosition).setReplyCountStr(replyCount);
		
		noLoadImgnotifyDataSetChanged();
	}

}
