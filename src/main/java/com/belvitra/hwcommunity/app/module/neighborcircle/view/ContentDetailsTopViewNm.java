/*
 * Builds the header of a post-details screen and fills it from one detail request. The
 * three-argument constructor inflates the layout, binds the widgets, sends the request through
 * reload and puts the hosting activity into its loading state. The reply comes back through
 * onSuccess or onFailure, which act only when apiUrl equals the key stored by reload. A good reply
 * is parsed into contentDetailsInfo, which fills the channel label, author, time, report flag,
 * content card and praise row. The filter button opens a popup shaped by locationStrategyCode, and
 * the chosen label is passed to the activity's filterReLoad.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.view;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.MyApplication;
import com.belvitra.hwcommunity.app.common.AppConstant;
import com.belvitra.hwcommunity.common.utils.ApplicationUtils;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonDeviceUtil;
import com.belvitra.hwcommunity.common.utils.LogUtil;
import com.belvitra.hwcommunity.app.module.neighborcircle.LikeView;
import com.belvitra.hwcommunity.app.module.neighborcircle.PraiseListActivity;
import com.belvitra.hwcommunity.app.module.neighborcircle.SeachAndGreateChannelActivity;
import com.belvitra.hwcommunity.app.module.neighborcircle.adapter.NeighborCircleHelper;
import com.belvitra.hwcommunity.app.module.neighborcircle.ui.ChannelThemeActivity;
import com.belvitra.hwcommunity.app.module.neighborcircle.ui.ContentDetailsActivity;
import com.belvitra.hwcommunity.app.module.neighborcircle.ui.PersonalHomepageActivity;
import com.belvitra.hwcommunity.app.reqclient.ContentDetailsClient;
import com.belvitra.hwcommunity.app.reqdatamode.ContentDetailsTitleObj;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.app.user.UserHelper;
import com.belvitra.hwcommunity.app.widget.NormalCardsInfoView;
import com.belvitra.hwcommunity.common.apibase.BaseTextResponserHandle;
import com.belvitra.hwcommunity.common.apibase.ITextResponseListener;
import com.belvitra.hwcommunity.common.imageloader.ILoader;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;
import com.tuiguangyuan.sdk.util.TextUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * Listens for clicks on its own buttons and popup options, and receives network replies from the
 * BaseTextResponserHandle built in the constructor.
 */
public class ContentDetailsTopViewNm extends RelativeLayout implements View.OnClickListener, ITextResponseListener{
	private static final String TAG="ContentDetailsTopViewNm";
	private final ContentDetailsActivity mContext;
	private BaseTextResponserHandle btrh;
	/**
	 * Holds the value returned by reload; any reply whose apiUrl differs from it is ignored.
	 */
	private String contentDetailsUrl;//帖子详情
	private ImageDisplayer imageDisplayer;
	private ContentDetailsActivity mActivity;

	private ImageView img_user_img;
	private TextView tv_user_name;
	private TextView tv_create_time;
	private View listemptyproxyView;
	private FrameLayout topMainLayout;
	private NormalCardsInfoView cardsInfoView;
	private String cardId;
	private LinearLayout lly_upclick_view;
	private LinearLayout upPopupView; 		// 浮动布局
	private TextView listtitleView;			// 浮动布局上面的 "全部评论(0) "
	private LinearLayout praiseImgsLinearlayout;
	private View praiseImgsMoreView;
	// 修改按钮
	private Button FilterBtn;

	private TextView channelNameView;
	/**
	 * Passed to each LikeView built in setPraiseInfo.
	 */
	private boolean canBeOperate=true;

	/**
	 * Static, so it is shared by every instance; getMaxAvailableHight writes the anchor's screen x
	 * and y here, and showMenuPopup reads it right after that call.
	 */
	private static int[] mDrawingLocation = new int[2];
	private TextView msgCountTextView;
	private PopupWindow filterBtnPopup;
	/**
	 * Rewritten on each successful parse by comparing the cached user id with the post's user id.
	 */
	boolean isMyContent=false;
	View.OnClickListener channelListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if("添加话题".equals(((TextView)v).getText().toString())){
				MobclickAgent.onEvent(MyApplication.getInstance(), "click_tianjiapingdao");
				LogUtil.d("跳转设置添加话题");
				Intent mIntent=new Intent(mContext,SeachAndGreateChannelActivity.class);
				mContext.startActivityForResult(mIntent, NeighborCircleHelper.ADDCHANNEL_REQCODE);
			}else{
				MobclickAgent.onEvent(MyApplication.getInstance(), "click_neirongpingdao");
				Bundle channelBundle=new Bundle();
				Intent mChannelIntent=new Intent(mContext,ChannelThemeActivity.class);
				ContentDetailsTitleObj.ContentDetailsTitle contentDetailsInfo = getContentDetailsInfo();
				channelBundle.putString("channelId", contentDetailsInfo.getChannelId());
				channelBundle.putString("title", contentDetailsInfo.getChannelName());
				mChannelIntent.putExtras(channelBundle);
				mContext.startActivity(mChannelIntent);
			}

		}
	};
	public ContentDetailsTopViewNm(ContentDetailsActivity context,
			AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext=context;
	}

	public ContentDetailsTopViewNm(ContentDetailsActivity context, AttributeSet attrs) {
		super(context, attrs);
		mContext=context;
	}

	/**
	 * btrh, imageDisplayer and cardId are set before reload runs, because the request uses btrh as
	 * its reply handler and cardId as the post key.
	 */
	public ContentDetailsTopViewNm(ContentDetailsActivity context, String cardId,String isAnonymous, boolean canBeOperate) {
		super(context);
		mActivity = context;
		mContext=context;
		this.canBeOperate=canBeOperate;
		this.btrh=new BaseTextResponserHandle(this);  //文本响应接口
		this.imageDisplayer = ImageDisplayer.newInstance();//图片加载框架
		this.cardId = cardId;
		LayoutInflater.from(mContext).inflate(R.layout.activity_content_details_head,this);
		img_user_img=(ImageView) findViewById(R.id.img_user_img);
		praiseImgsMoreView=findViewById(R.id.praise_imgs_moreview);
		img_user_img.setOnLongClickListener(new ApplicationUtils.HideTestLogListener(mActivity));
		// 利用隐藏开关查看LOG
		tv_user_name=(TextView) findViewById(R.id.tv_user_name);
		tv_create_time=(TextView) findViewById(R.id.tv_create_time);
		topMainLayout=(FrameLayout) findViewById(R.id.rl_positive);
		listemptyproxyView=findViewById(R.id.emptyproxytxt);
		listtitleView=(TextView) findViewById(R.id.tv_comment);
		praiseImgsLinearlayout=(LinearLayout) findViewById(R.id.praise_imgs_linearlayout);
		//上方点赞view绑定
		lly_upclick_view=(LinearLayout) findViewById(R.id.lly_upclick_view);
		upPopupView = (LinearLayout) findViewById(R.id.up_popup_view); // 点赞人的浮动布局上方的布局
		FilterBtn = (Button) findViewById(R.id.filter_btn);
		channelNameView=(TextView) findViewById(R.id.channel_name);
		
		//点击添加点赞人头像的点击事件
		upPopupView.setOnClickListener(this);
		
		FilterBtn.setOnClickListener(this);
		
		reload();
		// The loading state lasts until a reply handler calls showNormalView, showEmptyView or
		// showReloadView on the activity.
		mActivity.showLoadingView();
	}
	public void setListEmptyProxyShow(boolean isShow) {
		this.listemptyproxyView.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}

	/**
	 * Sends the detail request with the cached user key and cardId and keeps the returned value
	 * for the reply handlers to compare against.
	 */
	public void reload(){
		this.contentDetailsUrl = ContentDetailsClient.getContentDetailsData(AppConstant.COMMENTDETAIL, mContext, btrh, UserCache.getUser().getKey(), this.cardId);
	}
	/**
	 * A count containing "+" is written back unchanged; any other text must parse as an int, so
	 * "9" becomes "10".
	 */
	public void setMsgCount(){
		if(this.msgCountTextView!=null){
			String countStr=this.msgCountTextView.getText().toString();
			if(countStr!=null&&countStr.contains("+")){
				this.msgCountTextView.setText(countStr);
			}else{
				int countInt=Integer.parseInt(countStr)+1;
				this.msgCountTextView.setText(countInt+"");
			}
		}
	}
	/**
	 * Puts the given count inside the comment title label, for example "3" gives a label ending in
	 * "(3)".
	 */
	public void setReplyCount(String replyCountStr){
		listtitleView.setText("全部评论 ("+replyCountStr+")");
	}
	/**
	 * Dispatches on view id; the one, two and three buttons reach here because showMenuPopup
	 * registers this view as their listener.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.up_popup_view:
				// The praise list opens only when checkAccessPermission returns false and the more
				// indicator is visible, which createHeadImgs allows only for more than five
				// praisers.
				if(!UserHelper.checkAccessPermission(this.mContext) && praiseImgsMoreView.getVisibility()==View.VISIBLE) {
					MobclickAgent.onEvent(this.mContext, "click_zantongderen");
					Intent mIntent = new Intent();
					mIntent.setClass(mContext, PraiseListActivity.class);
					mIntent.putExtra("topicId", cardId);
					mContext.startActivity(mIntent);
				}

				break;
			case R.id.card_left_btn:
					MobclickAgent.onEvent(mContext, "click_comment");
					// The keyboard is shown before the activity's publish field takes focus.
					CommonDeviceUtil.showIme(this.mContext);
					this.mContext.getEdtPublishEdt().requestFocus();
					break;
			case R.id.filter_btn:

				showMenuPopup(v);
				break; 
			case R.id.one_btn:
			case R.id.two_btn:
			case R.id.three_btn:

				// The popup is closed first, then the chosen label is copied onto the filter
				// button and that same text is sent to filterReLoad.
				if (filterBtnPopup != null) {
					filterBtnPopup.dismiss();
				}
				FilterBtn.setText(((Button) v).getText());
				mContext.filterReLoad(FilterBtn.getText().toString());
				break; 
		}
	}

	/**
	 * All sizes are multiples of the eight_dp dimension; if it is 24 px, the width is 288, each
	 * row is 144, three rows give 432 and mbottomViewHight is 168.
	 */
	private void showMenuPopup(View v) {
		int eightDp=getResources().getDimensionPixelOffset(R.dimen.eight_dp);
		int popWidth = eightDp*12;
		int mbottomViewHight = eightDp * 6 + eightDp;
		View popview = View.inflate(mContext, R.layout.menu_filter_range, null);
		Button oneBtn = (Button) popview.findViewById(R.id.one_btn);
		Button twoBtn = (Button) popview.findViewById(R.id.two_btn);
		Button threeBtn = (Button) popview.findViewById(R.id.three_btn);
		int popHight;
		// Strategy 1 hides the first option and its divider, so only two rows are sized.
		if (locationStrategyCode == 1) {
			popview.findViewById(R.id.one_line).setVisibility(View.GONE);
			oneBtn.setVisibility(View.GONE);
			popHight= eightDp * 6 * 2;
		} else {
			popHight = eightDp * 6 * 3;
		}
		LogUtil.d(TAG, "高度：" + popHight);
		oneBtn.setOnClickListener(this);
		twoBtn.setOnClickListener(this);
		threeBtn.setOnClickListener(this);

		filterBtnPopup = new PopupWindow(popview, popWidth,popHight);
		filterBtnPopup.setFocusable(true);
		filterBtnPopup.setOutsideTouchable(true);
		// With focus, outside touches and a background set, a touch outside the popup can close
		// it.
		filterBtnPopup.setBackgroundDrawable(new BitmapDrawable());

		// The room is the bottom of the visible frame minus the anchor's top minus four units;
		// this call also fills mDrawingLocation.
		int maxHight=getMaxAvailableHight(v,eightDp*4);
		// If the room exceeds the popup plus the bottom margin, the popup opens four units below
		// the anchor's top and five units left of it.
		if (maxHight > (popHight + mbottomViewHight)) {
			// 下方有足够空间时，Pop显示在按钮下方
			filterBtnPopup.showAtLocation(ContentDetailsTopViewNm.this, 0,mDrawingLocation[0] - eightDp*5, mDrawingLocation[1]+eightDp*4);
		}else{
			// Otherwise it is lifted by the shortfall: with units of 24 px, room 400 and height
			// 432, y is anchorY - 32 - 168 + 96, that is anchorY - 104.
			filterBtnPopup.showAtLocation(ContentDetailsTopViewNm.this, 0, mDrawingLocation[0] - eightDp * 5, mDrawingLocation[1] - (popHight - maxHight) - mbottomViewHight+ eightDp * 4);
		}
	}

	/**
	 * Besides returning the room, this writes the anchor's screen position into the static
	 * mDrawingLocation as a side effect.
	 */
	public static int getMaxAvailableHight(View anchor, int yOffset) {
		Rect displayFrame = new Rect();
		anchor.getWindowVisibleDisplayFrame(displayFrame);
		anchor.getLocationOnScreen(mDrawingLocation);
		int bottomEdge = displayFrame.bottom;
		LogUtil.d(TAG, "bottomEdge:" + bottomEdge);
		LogUtil.d(TAG, "mDrawingLocation[1]:" + mDrawingLocation[1]);
		return bottomEdge - mDrawingLocation[1] - yOffset;
	}

	/**
	 * Does nothing until initCardView has created a card.
	 */
	public void pauseCurrentAudio() {//暂停音频播放
		if(this.cardsInfoView!=null){
			this.cardsInfoView.pauseCurrentAudio();
		}
	}
	/**
	 * Stays null until the first reply that parses with a title object.
	 */
	ContentDetailsTitleObj.ContentDetailsTitle contentDetailsInfo;

	public ContentDetailsTitleObj.ContentDetailsTitle getContentDetailsInfo() {
		return contentDetailsInfo;
	}

	/**
	 * 判断是否是我自己的帖子
	 */
	public boolean isMySelfContent(){
		return isMyContent;
	}

	/**
	 * Parses the reply and fills the header. A null parse, a not-ok result or a missing title
	 * object all fall through to showEmptyView.
	 */
	private void setContentDetailsTitle(String responseString){
		ContentDetailsTitleObj aContentDetailsTitleObj = JSON.parseObject(responseString, ContentDetailsTitleObj.class);
		if (aContentDetailsTitleObj!=null&&aContentDetailsTitleObj.isOk()) {
			this.contentDetailsInfo=aContentDetailsTitleObj.getContentDetailsTitle();
			if(this.contentDetailsInfo!=null){
				// The channel label shows the channel when both its name and id are present, an
				// add-topic link when the viewer owns the post, and is otherwise invisible but
				// keeps its space.
				if(!TextUtils.isEmpty(contentDetailsInfo.getChannelName())&&!TextUtils.isEmpty(contentDetailsInfo.getChannelId())){
					channelNameView.setVisibility(View.VISIBLE);
					channelNameView.setText(this.contentDetailsInfo.getChannelName());
					channelNameView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							//跳转到频道主页
							Intent intent = new Intent(mContext, ChannelThemeActivity.class);
							intent.putExtra("title", contentDetailsInfo.getChannelName());
							intent.putExtra("channelId", contentDetailsInfo.getChannelId());
							mContext.startActivity(intent);
						}
					});
				}else if(UserCache.getUser().getUserid().equals(contentDetailsInfo.getUserId())){
					channelNameView.setVisibility(View.VISIBLE);
					channelNameView.setText("+添加话题");
					channelNameView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							// Uses the "add" action with the post's topic id rather than the
							// request code used by channelListener.
							Intent intent = new Intent(mContext, SeachAndGreateChannelActivity.class);
							intent.setAction("add");
							intent.putExtra("topicId", contentDetailsInfo.getTopicId());
							mContext.startActivity(intent);
						}});
				}else{
					channelNameView.setVisibility(View.INVISIBLE);
				}
				
				// Ownership here is decided by user id equality.
				this.isMyContent=UserCache.getUser().getUserid().equals(this.contentDetailsInfo.getUserId());
				
				// The normal view is shown before the fields are filled, so the later steps update
				// a visible header.
				mActivity.showNormalView();
				// Name order: anonymous flag "1" comes first, then creator flag "1", then a
				// placeholder when the nickname is empty, and otherwise the nickname.
				String userNameTemp;
				//1是匿名
				if ("1".equals(this.contentDetailsInfo.getIsAnonymous())) {
					userNameTemp="匿名的考拉";
				}else{
					if ("1".equals(this.contentDetailsInfo.getCreater())) {
					    userNameTemp="考拉君";
					} else if (TextUtils.isEmpty(this.contentDetailsInfo.getNickName())) {
					    userNameTemp="无名的考拉";
					} else{
					    userNameTemp = this.contentDetailsInfo.getNickName();
					}
				}
				tv_create_time.setText(this.contentDetailsInfo.getTopicTime());
				String isshowReport = this.contentDetailsInfo.getIsShowReport();
				// Only the value "0" turns reporting on; null or any other value turns it off.
				if("0".equals(isshowReport)){
					mContext.setIsShowReport(true);
				}else{
					mContext.setIsShowReport(false);
				}
				// Name and avatar are only rewritten when the displayed name changes. Time, report
				// flag, card and praise area are refreshed on every load.
				if (!tv_user_name.getText().toString().equals(userNameTemp)) {
					tv_user_name.setText(userNameTemp);
					String fileString=AppConstant.getFileURL(this.contentDetailsInfo.getHeadUrl());
					//0是非匿名    为空时也不匿名  1是匿名
					if ("0".equals(this.contentDetailsInfo.getIsAnonymous())||TextUtils.isEmpty(this.contentDetailsInfo.getIsAnonymous())) {
						// The avatar and its homepage link are set only when the anonymous flag is
						// "0" or empty; any other value shows the hidden-head background with no
						// click handler added here.
						imageDisplayer.load(mContext, img_user_img,fileString,ILoader.LOADER_TYPE.LIST_ROUND, ILoader.DRWABLE.SMALL_LOADING_ROUND, ILoader.ROUNDANGLE.ALL_ROUND, R.drawable.unhide_head_icon);
						img_user_img.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								Intent intent = new Intent(getContext(), PersonalHomepageActivity.class);
								// The user_id extra is added only when it is non-empty, while the
								// avatar extra is always added.
								if(!TextUtil.isEmpty(contentDetailsInfo.getUserId())){
									intent.putExtra("user_id", contentDetailsInfo.getUserId());
								}
								intent.putExtra("avatar", AppConstant.getFileURL(contentDetailsInfo.getHeadUrl()));
								getContext().startActivity(intent);
							}
						});
					}else {
						img_user_img.setBackgroundResource(R.drawable.hide_head_icon);
					}
				
				}
				// The card is filled before the praise row; both run on every load, unlike the
				// name and avatar.
				initCardView(this.contentDetailsInfo);
				setPraiseInfo(this.contentDetailsInfo);
				return;
			}
		}
		mActivity.showEmptyView();
	}

	/**
	 * 设置点赞的数量和头像平铺显示
	 * @param aContentDetailsTitle
	 */
	private void setPraiseInfo(ContentDetailsTitleObj.ContentDetailsTitle aContentDetailsTitle) {
		// Only "1" counts as already praised.
		boolean isPraise="1".equals(aContentDetailsTitle.getIsPraise());

		LikeView praiseView = new LikeView(this.mContext, cardId, isPraise, true, aContentDetailsTitle.getPraiseCount(), this.canBeOperate);
		praiseView.setPraiseListenerHandle(mContext.getmHandler());
		// Old children are removed first, so repeated loads leave exactly one LikeView in the row.
		lly_upclick_view.removeAllViews();
		lly_upclick_view.addView(praiseView);
		
		ContentDetailsTitleObj.TopicPraiseObj topicPraiseObj = aContentDetailsTitle.getTopicPraise();
		// There is no null check on the praise object or its content list; both must be present in
		// the reply.
		ArrayList<ContentDetailsTitleObj.TopicPraiseContent> topicPraiseContents = topicPraiseObj.getContent();
		createHeadImgs(topicPraiseContents);
	}

	/**
	 * 生成冒泡图片
	 * @param topicPraiseContents
	 */
	public void createHeadImgs(ArrayList<ContentDetailsTitleObj.TopicPraiseContent> topicPraiseContents) {
		// Beyond five praisers the more indicator is visible; otherwise it is INVISIBLE, so the
		// row layout keeps its space.
		if(topicPraiseContents.size()>5){
			praiseImgsMoreView.setVisibility(View.VISIBLE);
		}else{
			praiseImgsMoreView.setVisibility(View.INVISIBLE);//invisible隐藏，占位置
		}
		int oneDp=mContext.getResources().getDimensionPixelOffset(R.dimen.one_dp);
		int screenWidth= CommonDeviceUtil.getScreenWidth();
		// Heads are 32 dp with an 8 dp right margin, so each takes 40 dp of the screen width less
		// 120 dp.
		int linearlayoutWidth=screenWidth-oneDp*120;//文字框的宽度+1的控件约束
		praiseImgsLinearlayout.removeAllViews();
		for (int i = 0; i < topicPraiseContents.size(); i++) {
			ContentDetailsTitleObj.TopicPraiseContent topicPraiseContent = topicPraiseContents.get(i);
			String fileString=AppConstant.getFileURL(topicPraiseContent.getHeadUrl());
			ImageView headImageView = new ImageView(mContext);
			headImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			LinearLayout.LayoutParams lpLayoutParams = new LinearLayout.LayoutParams(oneDp*32, oneDp*32);
			lpLayoutParams.setMargins(0, 0, oneDp*8, 0);
			imageDisplayer.load(mContext, headImageView,fileString,ILoader.LOADER_TYPE.LIST_ROUND, ILoader.DRWABLE.SMALL_LOADING_ROUND, ILoader.ROUNDANGLE.ALL_ROUND, R.drawable.unhide_head_icon);
			// Head i is attached only if (i+1) times 40 dp fits; with 3 px per dp and a 1080 px
			// screen, the width is 720, so six heads fit. An image load still starts for every
			// entry, including heads that are not attached.
			if((i+1)*oneDp*40<=linearlayoutWidth){
				praiseImgsLinearlayout.addView(headImageView,lpLayoutParams);
			}
		}
	}

	/**
	 * 按发布类型生成内容卡片：
	 * 0、23：图文
	 * 1、24：纯文
	 * 2、25：语音
	 * 4、7、8、26：名言等带标题的内容
	 * 21：带有图片和标题的
	 */
	private int locationStrategyCode=0;//地理位置策略枚举
	/**
	 * The location strategy sets the filter button: 0 and 1 set its label, 2 and 3 hide it, and
	 * other codes leave it as it was.
	 */
	private void initCardView(ContentDetailsTitleObj.ContentDetailsTitle contentDetailsTitle) {
		
		// Stored because showMenuPopup reads it later to decide between two and three options.
		locationStrategyCode=NeighborCircleHelper.getLocationStrategy(contentDetailsTitle);
		switch (locationStrategyCode) {
		case 0:
			FilterBtn.setText("全国");
			break;
		case 1:
			FilterBtn.setText("同城");
			break;
		case 2:
			FilterBtn.setVisibility(View.GONE);
			break;
		case 3:
			FilterBtn.setVisibility(View.GONE);
			break;
		default:
			break;
		}

		switch (contentDetailsTitle.getReleaseType()) {
		case 0://图文类型
		case 23://图文类型
			// A card is built only when none exists and the frame is empty, so later loads reuse
			// the first card and keep its first mode.
			if(cardsInfoView ==null&&topMainLayout.getChildCount()==0){//如果更改内容的时候又页面第一次赋值时候会没有view可能出现崩溃
				cardsInfoView = new NormalCardsInfoView(mContext, 1);
				topMainLayout.addView(cardsInfoView);
			}

			cardsInfoView.setImgeToView(contentDetailsTitle.getAttURL());
			cardsInfoView.setContexTextToView(contentDetailsTitle.getContent());
			break;
			
		case 1:
		case 24:
			if(cardsInfoView ==null&&topMainLayout.getChildCount()==0){//如果更改内容的时候又页面第一次赋值时候会没有view可能出现崩溃
				cardsInfoView = new NormalCardsInfoView(mContext, 0);
				topMainLayout.addView(cardsInfoView);
			}
			cardsInfoView.setContexTextToView(contentDetailsTitle.getContent());
			break;
		case 2:
		case 25:
			if(cardsInfoView ==null&&topMainLayout.getChildCount()==0){//如果更改内容的时候又页面第一次赋值时候会没有view可能出现崩溃
				cardsInfoView = new NormalCardsInfoView(mContext, 2);
				topMainLayout.addView(cardsInfoView);
			}
			cardsInfoView.setAudioUrl(contentDetailsTitle.getAttURL());
			// A non-empty duration is shown with a trailing double quote, so "12" is shown as 12".
			String soundTime = contentDetailsTitle.getSoundTime();
			if(!CommonCheckUtil.isEmpty(soundTime)){
			cardsInfoView.getAudioImgBtn().setText(soundTime + "\""); 
			}
			break;
		case 4:
		case 7:
		case 8:
		case 26:
			if(cardsInfoView ==null&&topMainLayout.getChildCount()==0){//如果更改内容的时候又页面第一次赋值时候会没有view可能出现崩溃
				cardsInfoView = new NormalCardsInfoView(mContext, 3);
				topMainLayout.addView(cardsInfoView);
			}
			// For these types the title goes into the main text slot and the body into the review
			// slot.
			cardsInfoView.setContexTextToView(contentDetailsTitle.getTitle());//如果是名人名言等则显示topic里面的title
			cardsInfoView.setReviewtextToView(contentDetailsTitle.getContent());
			break;
		case 21:
			if(cardsInfoView ==null&&topMainLayout.getChildCount()==0){//如果更改内容的时候又页面第一次赋值时候会没有view可能出现崩溃
				cardsInfoView = new NormalCardsInfoView(mContext, 4);
				topMainLayout.addView(cardsInfoView);
			}
			cardsInfoView.setTitleTextToView(contentDetailsTitle.getTitle());
			cardsInfoView.setContexTextToView(contentDetailsTitle.getContent());
			// Type 21 also tells the activity not to show its menu.
			mContext.setShowMenu(false);//不显示菜单
			break;
		// Unlisted release types leave the card as it is, and no card is created for them.
		default:
			break;
		}
	}

	/**
	 * Replies for other apiUrl values are ignored, whether they are errors or successes.
	 */
	@Override
	public void onSuccess(String apiUrl, int statusCode, String responseString) {
		// An error response string for the current detail request switches to the empty view.
		if(CommonCheckUtil.isResStrError(responseString)){
			if(apiUrl.equals(contentDetailsUrl)){
				mActivity.showEmptyView();
			}
			return;
		}
		if(apiUrl.equals(contentDetailsUrl)){//请求成功
			setContentDetailsTitle(responseString);
			return;
		}
	}

	@Override
	public void onFailure(String apiUrl, int statusCode, String responseString) {
		// A failed detail request switches the activity to its reload state with a message;
		// replies for other apiUrl values are ignored.
		if(apiUrl.equals(contentDetailsUrl)){//请求失败
			mActivity.showReloadView("请求失败");
			return;
		}
	}
}
