/*
 * Backs the comment list of a content-details screen with swipeable rows: a row shows a delete
 * button on the current user's own comments and a report button on all others. List, delete and
 * report requests go through ContentDetailsClient with one response handle. The URL each request
 * returns is kept in a field, so onSuccess and onFailure can tell the replies apart by comparing
 * apiUrl. A list reply fills contentList, advances pageNum, posts the total reply count to the
 * screen's Handler and tells the endless-list listener whether more pages follow. generateView
 * builds each row and its ViewHolder once, and fillValues rebinds it for each position through
 * getView.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.adapter;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.MyApplication;
import com.belvitra.hwcommunity.app.common.AppConstant;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.constants.ResponseConstants;
import com.belvitra.hwcommunity.common.utils.LogUtil;
import com.belvitra.hwcommunity.app.module.neighborcircle.ui.ContentDetailsActivity;
import com.belvitra.hwcommunity.app.reqclient.ContentDetailsClient;
import com.belvitra.hwcommunity.app.reqdatamode.BaseObj;
import com.belvitra.hwcommunity.app.reqdatamode.ContentCommentObj;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.app.widget.EndLessTools.EndlessAdapter;
import com.belvitra.hwcommunity.common.apibase.BaseTextResponserHandle;
import com.belvitra.hwcommunity.common.apibase.ITextResponseListener;
import com.belvitra.hwcommunity.common.imageloader.ILoader;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;
import com.belvitra.hwcommunity.common.widget.DialogManager;
import com.umeng.analytics.MobclickAgent;

import eu.inmite.android.lib.dialogs.ISimpleDialogListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 内容详情界面评论列表
 */
public class CommentListSwipeAdapter extends BaseSwipeAdapter implements ITextResponseListener{ 
	
	
	 private ContentDetailsActivity contentDetailsActivity;
     /**
      * Rows shown by the list; cleared when page 0 arrives and appended to for later pages.
      */
     private ArrayList<ContentCommentObj.CommentLists> contentList=new ArrayList<ContentCommentObj.CommentLists>();
     private String cardId;//卡片Id
	 /**
	  * Page requested next; reset to 0 by reloadPage and filterReloadPage, and advanced in
	  * fullCommentList only after a full page arrives.
	  */
	 private int pageNum;// 当前页码
     /**
      * Each of these URL fields holds the value returned when its request was sent, and onSuccess
      * and onFailure use it to route replies.
      */
     private String commentListUrl;//评论列表URL
     private BaseTextResponserHandle btrh; //请求反馈
     private ImageDisplayer imageDisplayer;
     private String reportCard;
     private String delReportUrl;
     /**
      * Loading dialog shown while a delete runs; either delete reply dismisses it.
      */
     private Dialog deldialogLoading;
     /**
      * Handler of the parent screen, which receives the reply count.
      */
     private  Handler mHandler;
     /**
      * Both colours are read once from application resources when the class loads.
      */
     private final static int GREENCOLOR=MyApplication.getInstance().getResources().getColor(R.color.btn_green_light_color_normal);
     private final static int REDCOLOR=MyApplication.getInstance().getResources().getColor(R.color.main_red);
     /**
      * Set by generateView to the holder of the row it last built; getView reads the holder from
      * the row tag instead.
      */
     private ViewHolder holder;
     public CommentListSwipeAdapter(ContentDetailsActivity context,String cardId,Handler mHandler) {
		this.contentDetailsActivity=context;
		this.cardId=cardId;
		this.pageNum=0;
		this.mHandler=mHandler;
		// The adapter is its own response listener, so every request made with btrh comes back to
		// onSuccess or onFailure.
		btrh=new BaseTextResponserHandle(this);
		imageDisplayer = ImageDisplayer.newInstance();
	}
     
     /**
      * 加载下一页数据
      */
 	public void loadNextPage() {
 		// Uses the current pageNum, which fullCommentList has already moved past the last full
 		// page.
 		getCommentListData();
 	}
 	/**
 	 * 重新加载列表数据
 	 */
 	public void reloadPage(){
 		// Page 0 makes fullCommentList clear the old rows before adding the new ones.
 		pageNum=0;
 		getCommentListData();
 	}
 	
 	
 	/**
	 * 过滤条件重新加载分页
	 */
	public void filterReloadPage(String listTag) {
		// Maps the tab label to the request value, for example "同城" gives "1"; a label matching
		// none of the three leaves the previous value in place.
		if ("全国".equals(listTag)) {//全国 0  同城 1  附近 2
			filtKeyWord = "0";
		}
		if ("同城".equals(listTag)) {
			filtKeyWord = "1";
		}
		if ("附近".equals(listTag)) {
			filtKeyWord = "2";
		}
		pageNum = 0;
		getCommentListData();
	}
 	
 	/**
 	 * 获取评论列表
 	 */
	String filtKeyWord="0";//请求参数
 	/**
 	 * The returned URL is kept in commentListUrl, so only the reply to the latest list request is
 	 * handled as list data; filtKeyWord stays "0" until filterReloadPage changes it.
 	 */
 	private void getCommentListData() {
 		commentListUrl=ContentDetailsClient.getCommentDetailData(contentDetailsActivity, btrh,this.cardId, pageNum, filtKeyWord);
 		LogUtil.d("获取评论列表:"+commentListUrl);
	}
 	
	@Override
	public int getCount() {
		return contentList.size();
	}

	@Override
	public ContentCommentObj.CommentLists getItem(int position) {
		return contentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow list order rather than comment identity.
		return position;
	}
	
	/**
	 * Holds the views of one row so they are looked up once in generateView and not on every bind.
	 */
	private class ViewHolder {
	      ImageView img_user_img;//头像
	      TextView tv_name; //呢称
	      TextView tv_comment;//评论内容
	      TextView tv_time;//回复时间
          Button deleteBtn;
          Button jubaoBtn;
	}

	/**
	 * Rebinds a row built by generateView: the holder comes from the row tag, and the comment text
	 * gets coloured prefixes depending on who wrote it and whom it answers.
	 */
	public View getView(int position, View convertView) {
		ContentCommentObj.CommentLists comment=getItem(position);
		ViewHolder holder = (ViewHolder) convertView.getTag();
	    String fileString=AppConstant.getFileURL(comment.getHeadUrl());
	    imageDisplayer.load(contentDetailsActivity, holder.img_user_img, fileString,ILoader.LOADER_TYPE.LIST_ROUND, ILoader.DRWABLE.SMALL_LOADING_ROUND, ILoader.ROUNDANGLE.ALL_ROUND, R.drawable.unhide_head_icon);
		String nickName = comment.getNickName();
		// Blank nick names fall back to a fixed label.
		if (TextUtils.isEmpty(nickName) || nickName.length() < 1) {
			nickName = "物业";
		}
		holder.tv_name.setText(nickName);
		holder.tv_time.setText(comment.getReplyTime());
		String replyId=comment.getReplyId();

         // The shared click listener reads this tag to learn which reply to delete or report.
         holder.deleteBtn.setTag(replyId);
         holder.jubaoBtn.setTag(replyId);
         // Only a comment whose user id equals the current user's id offers delete. Every other
         // comment offers report.
         if(UserCache.getUser().getUserid().equals(comment.getUserId())) {
             holder.jubaoBtn.setVisibility(View.GONE);
             holder.deleteBtn.setVisibility(View.VISIBLE);
         }else{
             holder.deleteBtn.setVisibility(View.GONE);
             holder.jubaoBtn.setVisibility(View.VISIBLE);
         }
		String commentUserId=comment.getUserId();
		if(!TextUtils.isEmpty(commentUserId)) {

			if(!TextUtils.isEmpty(comment.getCalleeUserNickName())){
				//字体颜色处理
				String atString="@"+comment.getCalleeUserNickName()+" ";
				String contextStr=atString+comment.getContent();
				SpannableStringBuilder strstBuilder;
		        // Example for a reply to "Tom": atString is "@Tom " (5 characters). If the poster
		        // wrote it, the text becomes "楼主 @Tom ..." with characters 0–2 red and 3–8 green,
		        // covering "@Tom ". Otherwise only characters 0–5 are green.
		        if(commentUserId.equals(contentDetailsActivity.getContentDetailUserId())){//如果是楼主
		        	contextStr="楼主 "+contextStr;
		          	strstBuilder=reGRColor(contextStr, 3, atString.length()+3);
		        }else{
		        	strstBuilder=reGreenColor(contextStr, 0,atString.length());
		        }
				holder.tv_comment.setText(strstBuilder);
			}else {
				// Without a callee, only the poster's own comments get the red two-character
				// prefix.
				if(commentUserId.equals(contentDetailsActivity.getContentDetailUserId())){//如果是楼主
					String contextStr="楼主 "+comment.getContent();
					holder.tv_comment.setText(reRedColor(contextStr, 0, 2));
				}else {
					holder.tv_comment.setText(comment.getContent());
				}
			}
			
		}else {
			// Comments without a user id show their text unchanged, with no colouring.
			holder.tv_comment.setText(comment.getContent());
		}
		
		SwipeLayout swipeLayout =  (SwipeLayout)convertView.findViewById(getSwipeLayoutResourceId(position));
		// Closing the swipe on each bind keeps a reused row from showing its buttons already
		// revealed.
		swipeLayout.close();
		return convertView;
	}
	
	
	 ///回复xxx颜色
    public static SpannableStringBuilder reGreenColor(String str,int leftstart,int rightend) {
		// Colours characters from leftstart up to, but not including, rightend;
		// SPAN_EXCLUSIVE_EXCLUSIVE leaves text inserted at either edge uncoloured.
		SpannableStringBuilder builder = new SpannableStringBuilder(str);
		ForegroundColorSpan redSpan = new ForegroundColorSpan(GREENCOLOR);
		builder.setSpan(redSpan, leftstart,rightend,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return builder;
    }
    
    //楼主
    public static SpannableStringBuilder reRedColor(String str,int leftstart,int rightend) {
   		// Colours characters 0 to 2, which is where getView places the two-character poster
   		// prefix.
   		SpannableStringBuilder builder = new SpannableStringBuilder(str);
   		ForegroundColorSpan redSpan = new ForegroundColorSpan(REDCOLOR);
   		builder.setSpan(redSpan, 0, 2,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
   		return builder;
       }
    
    
    
    //楼主,回复xxx颜色
    public static SpannableStringBuilder reGRColor(String str,int leftstart,int rightend) {
		// Red covers characters 0 to 2 for the poster prefix, and green covers leftstart to
		// rightend for the @name part; getView passes 3 and atString.length()+3 to skip the prefix
		// and its space.
		SpannableStringBuilder builder = new SpannableStringBuilder(str);
		ForegroundColorSpan redSpan = new ForegroundColorSpan(REDCOLOR);
		ForegroundColorSpan greenSpan = new ForegroundColorSpan(GREENCOLOR);
		builder.setSpan(redSpan, 0, 2,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.setSpan(greenSpan, leftstart,rightend,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return builder;
    }
    
    
    
    
    
    
	@Override
	public void onSuccess(String apiUrl, int statusCode, String responseString) {
		// Responses that CommonCheckUtil flags as errors are dropped before any routing.
		if(CommonCheckUtil.isResStrError(responseString))
			return;
		// A report reply with status "1" shows the server's data text; any other status shows a
		// fixed message.
		if (apiUrl.equals(reportCard)) {
			BaseObj baseObj = JSON.parseObject(responseString, BaseObj.class);
			if (baseObj.getStatus().equals("1")) {
				CommonToastUtil.showLong(baseObj.data);
			}else {
				CommonToastUtil.showLong("不能重复举报哦~");
			}
		}
		if (apiUrl.equals(delReportUrl)) {
			if(deldialogLoading!=null)
			   deldialogLoading.dismiss();
				BaseObj baseObj = JSON.parseObject(responseString, BaseObj.class);
				// After a successful delete the whole screen reloads and is marked as changed.
				if (baseObj.isOk()) {
					//设置刷新标识
					contentDetailsActivity.reloadAllData();
					contentDetailsActivity.setInfoIsChange(true);//有数据变化,使列表更新
					CommonToastUtil.showLong("删除评论成功");
				}else {
					CommonToastUtil.showLong(baseObj.getDetail());
				}
		}
		if(apiUrl.equals(commentListUrl)){//评论列表
			fullCommentList(responseString);
		}
	}

	@Override
	public void onFailure(String apiUrl, int statusCode, String responseString) {
		// A failed comment list request tells the endless listener that no more pages follow.
		CommonToastUtil.showError();
		if(iAdapterListener!=null && apiUrl.equals(commentListUrl))
			iAdapterListener.appendDataEnd(false);
		if (apiUrl.equals(delReportUrl)) {
			CommonToastUtil.showLong("删除超时,请检查网络后重试");
			if(deldialogLoading!=null)
			  deldialogLoading.dismiss();
		}
	}
	
	
    /**
     * The parent screen gets message 417 with the total under "replyCount". Nothing is sent when
     * the object or its commentData is null.
     */
    private static void setReplyCountToView(Handler mHandler,ContentCommentObj commentObj){
    	  Message msg=mHandler.obtainMessage(ContentDetailsActivity.HANDLE_WHAT_SET_REPLYCOUNT);
    	  if(commentObj!=null && commentObj.getCommentData()!=null) {
	    	  Bundle mbBundle=new Bundle();
	    	  mbBundle.putString("replyCount", commentObj.getCommentData().getTotalElements());
	    	  msg.setData(mbBundle);
	    	  mHandler.sendMessage(msg);
    	  }
    }
    
	/**
	 * 处理获得评论列表数据
	 * @param responseString
	 */
	private void fullCommentList(String responseString) {
		// The count is posted before the status checks, so the screen gets the total whenever
		// commentData is present, even if isOk is false.
		ContentCommentObj commentObj =JSON.parseObject(responseString, ContentCommentObj.class);
		setReplyCountToView(mHandler,commentObj);//往父界面设置回复数
		if(commentObj!=null){
			if(commentObj.isOk()){
				ContentCommentObj.CommentData commentData=commentObj.getCommentData();
				if(commentData!=null){
					List<ContentCommentObj.CommentLists> commentLists=commentData.getContent();
					if(iAdapterListener!=null){
						// Fewer items than COMMON_LIST_PAGE_SIZE marks the last page, so
						// appendDataEnd(false) stops further loading; a full page passes true.
						if(commentLists.size()<ResponseConstants.COMMON_LIST_PAGE_SIZE){
							iAdapterListener.appendDataEnd(false);
						}else {
							iAdapterListener.appendDataEnd(true);
						}
					}
					// Page 0 replaces the rows, which is how reloadPage and filterReloadPage
					// discard the old list.
					if(pageNum == 0){
						contentList.clear();
					}
					if (commentLists.size() > 0) {
						contentDetailsActivity.setListEmptyProxyShow(false);
						contentList.addAll(commentLists);
						// pageNum moves on by one only after a full page, so a short last page
						// leaves it where it was.
						if(commentLists.size()>=ResponseConstants.COMMON_LIST_PAGE_SIZE){
							if(pageNum==0)
								pageNum=1;
							else
								pageNum++;
						}

						this.notifyDataSetChanged();
						return;
					}else {
						// An empty page shows the empty view only when no rows remain from earlier
						// pages.
						if(getCount()>0)
						  contentDetailsActivity.setListEmptyProxyShow(false);
						else {
						  contentDetailsActivity.setListEmptyProxyShow(true);
						}
					}
				}else CommonToastUtil.showError(commentObj.getDetail());
			}else {
				CommonToastUtil.showError(commentObj.getDetail());
			}
		}else CommonToastUtil.showError(null);
		// Every path that does not return after adding rows ends here and tells the listener that
		// no more data follows.
		if(iAdapterListener!=null)
			iAdapterListener.appendDataEnd(false);
	}
	
	 /**
	  * Endless-list listener; it may be null, and every call to it is guarded.
	  */
	 EndlessAdapter.IEndLessAdapterListener iAdapterListener;
     public void setEndLessListener( EndlessAdapter.IEndLessAdapterListener iAdapterListener){
	          this.iAdapterListener=iAdapterListener;
    }

	@Override
	public void fillValues(int position, View convertView) {
		// The swipe adapter calls this on each bind; getView does the work, and its return value
		// is not used here.
		getView(position, convertView);
	}

	@Override
	public View generateView(int position, ViewGroup parent) {
		// Inflated without a parent, so the root element's layout params from the XML are not
		// applied.
		View v = LayoutInflater.from(contentDetailsActivity).inflate(R.layout.activity_content_details_item_swipe, null);
		SwipeLayout swipeLayout = (SwipeLayout)v.findViewById(getSwipeLayoutResourceId(position));
		// Opening a row's swipe only logs and records an analytics event.
		swipeLayout.addSwipeListener(new SimpleSwipeListener() {
				@Override
				public void onOpen(SwipeLayout layout) {
					LogUtil.d("devname","SwipeLayout onOpen");
					MobclickAgent.onEvent(contentDetailsActivity, "click_zuohuapinglun");
				}
			});
	        swipeLayout.setOnDoubleClickListener(new SwipeLayout.DoubleClickListener() {
				@Override
				public void onDoubleClick(SwipeLayout layout, boolean surface) {
					
				}
			});
			holder = new ViewHolder();
			holder.img_user_img=(ImageView) v.findViewById(R.id.img_user_img);
			holder.tv_name=(TextView) v.findViewById(R.id.tv_name);
			holder.tv_comment=(TextView) v.findViewById(R.id.tv_comment);
			holder.tv_time=(TextView) v.findViewById(R.id.tv_time);
			//删除／举报
            holder.deleteBtn=(Button) v.findViewById(R.id.delete);
            holder.jubaoBtn=(Button) v.findViewById(R.id.jubao);
            // Both buttons share one listener, which tells them apart by view id.
            holder.deleteBtn.setOnClickListener(deleteOrJubaoItemListener);
            holder.jubaoBtn.setOnClickListener(deleteOrJubaoItemListener);


		// getView reads this tag back to bind each position.
		v.setTag(holder);
		return v;
	}

	/**
	 * 删除／举报点击监听
	 */
    View.OnClickListener deleteOrJubaoItemListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The reply id comes from the tag set by getView; a missing tag becomes the text
            // "null".
            final String replyId = v.getTag() + "";
            switch (v.getId()) {
                case R.id.delete: // 删除评论
                    // Walks up two levels to reach the SwipeLayout and closes it before the dialog
                    // opens; if the layout nests differently, the close is skipped.
                    View ppview = (View) v.getParent().getParent();
                    if (ppview instanceof SwipeLayout) {// 需要滑的界面SwipeLayout
                        ((SwipeLayout) ppview).close();
                    }
                    showDelDialog(replyId);
                    break;
                case R.id.jubao:
                    //滑走
                    View ppview1 = (View) v.getParent().getParent();
                    if (ppview1 instanceof SwipeLayout) {// 需要滑的界面SwipeLayout
                        ((SwipeLayout) ppview1).close();
                    }
                    DialogManager.showSimpleDialog(contentDetailsActivity, "举报", "您确定要举报该评论吗?", "确定", "取消", new ISimpleDialogListener() {
                        @Override
                        public void onPositiveButtonClicked(int requestCode) {
                            MobclickAgent.onEvent(contentDetailsActivity, "click_expose_comment");
                            // The returned URL is kept in reportCard so onSuccess can recognise
                            // the report reply; the user's key and type "1" are sent with the
                            // reply id.
                            reportCard = ContentDetailsClient.setReportCard(AppConstant.REPORT, contentDetailsActivity, btrh, UserCache.getUser().getKey(), "1", replyId);
                        }

                        @Override
                        public void onNegativeButtonClicked(int requestCode) {
                        }

                        @Override
                        public void onNeutralButtonClicked(int requestCode) {

                        }
                    }, false);

                    break;
            }
        }
    };







    /**
     * Asks for confirmation first; only the positive button sends the delete request.
     */
    private void showDelDialog(final String replyId){

        DialogManager.showSimpleDialog(contentDetailsActivity, "删除", "您确定要删除该评论吗?", "确定", "取消", new ISimpleDialogListener() {
            @Override
            public void onPositiveButtonClicked(int requestCode) {
                MobclickAgent.onEvent(contentDetailsActivity, "click_expose_comment");
                // delReportUrl routes the reply, and the loading dialog stays open until onSuccess
                // or onFailure handles that URL.
                delReportUrl=ContentDetailsClient.reqDelMySelfReply(contentDetailsActivity, btrh, replyId);
                deldialogLoading = DialogManager.showLoadingDialog(contentDetailsActivity, "删除中...", false);

            }

            @Override
            public void onNegativeButtonClicked(int requestCode) {
            }

            @Override
            public void onNeutralButtonClicked(int requestCode) {

            }
        }, false);
    }

	@Override
	public int getSwipeLayoutResourceId(int arg0) {
		// Every row uses the same SwipeLayout id, whatever its position.
		return R.id.swipe;
	}
	
}
