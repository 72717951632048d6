/*
 * Renders one complaint as a row. It shows either its follow-up thread (the son list) in a floor
 * view or a grid of up to six pictures, plus the content, the time and a status label with an
 * evaluate button. setPost is the entry point: it resets picture visibility, picks the thread or
 * the pictures, then initData sets the status text and the button state. The evaluate button opens
 * a satisfied/dissatisfied dialog that posts the result; on dissatisfied, for posts that are not
 * status 2, a second dialog collects a repeat complaint and posts it, updating the label in place
 * on success. The hosting Context must be a BaseActivity, because dialogs, the loading indicator
 * and the photo viewer all cast it.
 */
package com.belvitra.hwcommunity.app.module.property.complaints.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.callback.BeanHttpHandleCallBack;
import com.belvitra.hwcommunity.app.module.photo.PhotoHelper;
import com.belvitra.hwcommunity.app.module.photo.PhotoUtil;
import com.belvitra.hwcommunity.app.module.photo.bean.PhotoItem;
import com.belvitra.hwcommunity.app.module.property.commen.PropertyUmeng;
import com.belvitra.hwcommunity.app.module.property.complaints.bean.Complains;
import com.belvitra.hwcommunity.app.module.property.complaints.bean.SonList;
import com.belvitra.hwcommunity.app.module.property.complaints.http.HttpComplaints;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.http.bean.RespString;
import com.belvitra.hwcommunity.common.imageloader.ILoader;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonDeviceUtil;
import com.belvitra.hwcommunity.common.utils.CommonResourceUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.utils.ImageUrlUtils;
import com.belvitra.hwcommunity.common.utils.ViewUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ComplainsItem  extends LinearLayout{
	/**
	 * Kept for inflating the dialogs and passing to the HTTP calls; the constructor stores the
	 * same Context the view was created with.
	 */
	private Context context; 
	private LinearLayout mComplains_item_index_imglin;
	private LinearLayout mComplains_item_index_imglins;
	/**
	 * Single large picture, used only when a post has exactly one image.
	 */
	private ImageView mComplains_item_index_img1;
	
	/**
	 * First grid row, holding pictures one to three in img2..img4.
	 */
	private LinearLayout mComplains_item_index_imglins_lin1;
	private ImageView mComplains_item_index_imglins_img2;
	private ImageView mComplains_item_index_imglins_img3;
	private ImageView mComplains_item_index_imglins_img4;
	
	/**
	 * Second grid row, holding pictures four to six in img5..img7.
	 */
	private LinearLayout mComplains_item_index_imglins_lin2;
	private ImageView mComplains_item_index_imglins_img5;
	private ImageView mComplains_item_index_imglins_img6;
	private ImageView mComplains_item_index_imglins_img7;
	private TextView mComplains_item_index_imglins_content;
	private TextView mComplains_item_index_imglins_time;
	private TextView mComplains_item_index_imglins_typetext;
	/**
	 * Shows the evaluation result or acts as the evaluate trigger, depending on status and result
	 * in initData.
	 */
	private Button mComplains_item_index_imglins_typebtn;
	/**
	 * Shows the post's son list in place of the pictures when that list is non-empty.
	 */
	private ComplainsItemFloorView mComplains_item_index_floorview; 
	
	/**
	 * Size for the single picture: full usable width, half as tall.
	 */
	private LayoutParams layoutParams;
	/**
	 * Square size shared by every grid picture, with a 10 px margin on each side.
	 */
	private LayoutParams layoutParams2;
	/**
	 * Image paths of the current post, read by sendPhoto when any picture is tapped; initImgs
	 * replaces it.
	 */
	private List<String> imgs=new ArrayList<String>();
	
	public ComplainsItem(Context context) {
		this(context,null);
	}

	public ComplainsItem(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ComplainsItem(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context=context;
		bindViews(context);
		// The usable width is the screen width minus 28 dp of side padding. Each grid cell is a
		// third of that minus 20 px, which leaves room for its left and right 10 px margins.
		// Example: a 1080 px screen where dip2px(28) returns 84 gives width 996, a single picture
		// of 996x498 and cells of 312, so three cells plus margins take 3 x 332 = 996.
		int width= CommonDeviceUtil.getScreenWidth();//获取屏幕宽
		width-=CommonDeviceUtil.dip2px(28);
		int imgsWidth=width/3-20;
		layoutParams =new LayoutParams(width, width/2);
		layoutParams2 =new LayoutParams(imgsWidth, imgsWidth);
		layoutParams2.bottomMargin=10;
		layoutParams2.rightMargin=10;
		layoutParams2.leftMargin=10;
		layoutParams2.topMargin=10;
		// Animates child layout changes, such as the pictures and the floor view being shown or
		// hidden.
		setLayoutTransition(ViewUtil.getLayoutTransition());
	}

	private void bindViews(Context context){
		// Inflates into this layout itself, so the found views are its children and must be looked
		// up only after this call.
		LayoutInflater.from(context).inflate(R.layout.complaints_item_index, this);
		mComplains_item_index_imglin=(LinearLayout)findViewById(R.id.complains_item_index_imglin);
		mComplains_item_index_imglins=(LinearLayout)findViewById(R.id.complains_item_index_imglins);
		mComplains_item_index_img1=(ImageView)findViewById(R.id.complains_item_index_img1);
		
		mComplains_item_index_imglins_lin1=(LinearLayout)findViewById(R.id.complains_item_index_imglins_lin1);
		mComplains_item_index_imglins_img2=(ImageView)findViewById(R.id.complains_item_index_imglins_img2);
		mComplains_item_index_imglins_img3=(ImageView)findViewById(R.id.complains_item_index_imglins_img3);
		mComplains_item_index_imglins_img4=(ImageView)findViewById(R.id.complains_item_index_imglins_img4);
		
		mComplains_item_index_imglins_lin2=(LinearLayout)findViewById(R.id.complains_item_index_imglins_lin2);
		mComplains_item_index_imglins_img5=(ImageView)findViewById(R.id.complains_item_index_imglins_img5);
		mComplains_item_index_imglins_img6=(ImageView)findViewById(R.id.complains_item_index_imglins_img6);
		mComplains_item_index_imglins_img7=(ImageView)findViewById(R.id.complains_item_index_imglins_img7);
		mComplains_item_index_imglins_content=(TextView)findViewById(R.id.complains_item_index_imglins_content);
		mComplains_item_index_imglins_time=(TextView)findViewById(R.id.complains_item_index_imglins_time);
		mComplains_item_index_imglins_typetext=(TextView)findViewById(R.id.complains_item_index_imglins_typetext);
		mComplains_item_index_imglins_typebtn=(Button)findViewById(R.id.complains_item_index_imglins_typebtn);
		
		mComplains_item_index_floorview=(ComplainsItemFloorView)findViewById(R.id.complains_item_index_floorview);
		mComplains_item_index_floorview.setLayoutTransition(ViewUtil.getLayoutTransition());
		// The single picture always opens the viewer at index 0, since it is used only for
		// one-image posts.
		mComplains_item_index_img1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				sendPhoto(0,arg0);
			}
		});
	}
	
	

	/**
	 * Resets every picture before choosing the layout, so nothing from a previously bound post
	 * stays visible. With a son list the pictures stay hidden and imgs is not replaced. Otherwise
	 * initImgs loads the pictures and showImgs reveals their container. The text and status are
	 * set last, in both cases.
	 */
	public void setPost(Complains post){
		hideImgs();
		List<SonList> sonLists= post.getSonList();
		if(sonLists!=null&&sonLists.size()>0){
			hideImgs();
			mComplains_item_index_floorview.setSonList(sonLists);
			mComplains_item_index_floorview.setVisibility(View.VISIBLE);
		}else{
			initImgs(post);
			showImgs();
			mComplains_item_index_floorview.setVisibility(View.GONE);
		}
		initData(post);
	}
	
	/**
	 * Maps status and result to the label and the button. Status 2 or 3 counts as finished: result
	 * 0 or 1 shows a fixed, non-clickable verdict, and any other result shows an orange evaluate
	 * button. Status 1 shows in-progress in green. Status 0 and any other status show waiting in
	 * red, with the button hidden.
	 */
	private void initData(final Complains complains){
		mComplains_item_index_imglins_content.setText(complains.getContent());
		mComplains_item_index_imglins_time.setText(complains.getCreateTimeS());
		mComplains_item_index_imglins_typetext.setVisibility(View.VISIBLE);
		// Clears any listener left from an earlier post, so only the unevaluated branch below ends
		// up clickable.
		mComplains_item_index_imglins_typebtn.setOnClickListener(null);
		if(complains.isStatus3()||complains.isStatus2()){
			// Every finished sub-branch overrides this colour with black_3 right after.
			mComplains_item_index_imglins_typetext.setTextColor(CommonResourceUtil.getColor(R.color.common_text_black_4));
			if(complains.isResult0()){
				mComplains_item_index_imglins_typetext.setText("处理完毕,"+complains.getSpendTimeStr());
				mComplains_item_index_imglins_typetext.setTextColor(CommonResourceUtil.getColor(R.color.common_text_black_3));
				
				mComplains_item_index_imglins_typebtn.setVisibility(View.VISIBLE);
				// The background is reset explicitly because the unevaluated branch sets a stroke
				// drawable that would otherwise persist on a rebound view.
				mComplains_item_index_imglins_typebtn.setBackgroundColor(CommonResourceUtil.getColor(android.R.color.transparent));
				mComplains_item_index_imglins_typebtn.setText("评价：不满意");
			}else if(complains.isResult1()){
				mComplains_item_index_imglins_typetext.setText("处理完毕,"+complains.getSpendTimeStr());
				mComplains_item_index_imglins_typetext.setTextColor(CommonResourceUtil.getColor(R.color.common_text_black_3));
				
				mComplains_item_index_imglins_typebtn.setVisibility(View.VISIBLE);
				mComplains_item_index_imglins_typebtn.setBackgroundColor(CommonResourceUtil.getColor(android.R.color.transparent));
				mComplains_item_index_imglins_typebtn.setText("评价：满意");
			}else{	
				mComplains_item_index_imglins_typetext.setText("处理完毕,"+complains.getSpendTimeStr());
				mComplains_item_index_imglins_typetext.setTextColor(CommonResourceUtil.getColor(R.color.common_text_black_3));
				mComplains_item_index_imglins_typebtn.setVisibility(View.VISIBLE);
				mComplains_item_index_imglins_typebtn.setText("评价");
				mComplains_item_index_imglins_typebtn.setBackgroundResource(R.drawable.selector_btn_orange_redius_stroke);
				mComplains_item_index_imglins_typebtn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {	
						MobclickAgent.onEvent(getContext(), PropertyUmeng.click_evaluate_complaint_result);
						// isStatus2 is passed as the flag that suppresses the repeat-complaint
						// dialog after a dissatisfied vote.
						evaluation(complains,complains.isStatus2());
					}
				});
			}
		}else if(complains.isStatus1()){
			mComplains_item_index_imglins_typetext.setText("物业处理中");
			mComplains_item_index_imglins_typetext.setTextColor(CommonResourceUtil.getColor(R.color.green_wallet));
			mComplains_item_index_imglins_typebtn.setVisibility(View.GONE);
		}else if(complains.isStatus0()){
			mComplains_item_index_imglins_typetext.setText("等待物业处理");
			mComplains_item_index_imglins_typetext.setTextColor(CommonResourceUtil.getColor(R.color.red_special));
			mComplains_item_index_imglins_typebtn.setVisibility(View.GONE);
		}else{
			mComplains_item_index_imglins_typetext.setText("等待物业处理");
			mComplains_item_index_imglins_typetext.setTextColor(CommonResourceUtil.getColor(R.color.red_special));
			mComplains_item_index_imglins_typebtn.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Builds a centred dialog through the activity's dialog helper. Each choice dismisses it
	 * before posting its result: "1" for satisfied and "0" for dissatisfied. On dissatisfied, the
	 * repeat-complaint dialog opens only when isflag is false, that is, when the post was not
	 * status 2.
	 */
	private void evaluation(final Complains complains, final boolean isflag) {
		LayoutInflater mLi = LayoutInflater.from(context);
		View view = mLi.inflate(R.layout.property_dialog_evaluation, null);
		ImageView evaluation_true=(ImageView)view.findViewById(R.id.property_dialog_evaluation_true);
		ImageView evaluation_false=(ImageView)view.findViewById(R.id.property_dialog_evaluation_false);
		final Dialog dialog=((BaseActivity)getContext()).getDialogHelper().getDialogCenter(view);
		
		evaluation_true.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				MobclickAgent.onEvent(getContext(), PropertyUmeng.click_satisfy_to_complaint);
				dialog.dismiss();
				addComplaintResult(complains.getId(),"1");
			}
		});
		evaluation_false.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				addComplaintResult(complains.getId(),"0");
				MobclickAgent.onEvent(getContext(), PropertyUmeng.click_dissatisfy_to_complaint);
				if(!isflag){
					evaliationAgain(complains.getId());
				}
			}
		});
		dialog.show();
	}

	/**
	 * Collects the text of a repeat complaint. Confirm keeps the dialog open and shows a toast
	 * when CommonCheckUtil judges the text empty; otherwise it dismisses the dialog and sends the
	 * text with the complaint id. Cancel only dismisses.
	 */
	private void evaliationAgain(final String id) {
		LayoutInflater mli = LayoutInflater.from(context);
		View diaglogagainview = mli.inflate(
				R.layout.property_dialog_againevaluation, null);
		final EditText editText=(EditText)diaglogagainview.findViewById(R.id.property_dialog_againevaluation_ed);
		final Button btntrue=(Button)diaglogagainview.findViewById(R.id.property_dialog_againevaluation_btntrue);
		final Button btnfalse=(Button)diaglogagainview.findViewById(R.id.property_dialog_againevaluation_btnfalse);
		final Dialog diaglogagain = ((BaseActivity)getContext()).getDialogHelper().getDialogCenter(diaglogagainview);
		btntrue.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				MobclickAgent.onEvent(getContext(), PropertyUmeng.click_complain_again);
				final String content = editText.getText().toString();
				if (!CommonCheckUtil.isEmpty(content)) {
					diaglogagain.dismiss();
					addComplaintAgain(id, content);
				} else {
					CommonToastUtil.show("再次投诉内容不能为空");
				}
			}
		});
		btnfalse.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				MobclickAgent.onEvent(getContext(), PropertyUmeng.cancel_comlain_again);
				diaglogagain.dismiss();
			}
		});
		diaglogagain.show();
	}
	
	/**
	 * Shows a blocking loading dialog for the request, which onFinish hides again. On a successful
	 * response the label and button are switched to the same waiting state initData uses for
	 * status 0, without rebinding the post. A null response body shows nothing; a failed call
	 * shows a toast.
	 */
	private void addComplaintAgain(String id,String content){
		//开始请求数据
		((BaseActivity)getContext()).showLoadingDialog("正在投诉",false);
		HttpComplaints.complaintAgain(context, id, content, new BeanHttpHandleCallBack<RespString>() {
			@Override
			public Class<RespString> returnBean() {
				return RespString.class;
			}
			@Override
			public void onSuccess(String reqUrl,int statusCode, RespString responseBean) {
				// A null bean skips both toasts, so the user sees only the loading dialog close.
				if(responseBean!=null){
					if(responseBean.isSuccess()){
						CommonToastUtil.show("投诉成功");
						mComplains_item_index_imglins_typetext.setText("等待物业处理");
						mComplains_item_index_imglins_typetext.setTextColor(CommonResourceUtil.getColor(R.color.red_special));
						mComplains_item_index_imglins_typebtn.setVisibility(View.GONE);
					}else{
						CommonToastUtil.show("失败");
					}
				}
			}
			@Override
			public void onStart() {}
			@Override
			public void onFailure(String reqUrl,int statusCode, String responseString) {
				CommonToastUtil.show("失败");
			}
			@Override
			public void onFinish() {
				((BaseActivity)getContext()).dismissDialog();
			}
		});
	}

	/**
	 * Posts the satisfied/dissatisfied vote without a loading dialog. A transport failure is
	 * silent, while a response that is missing or not successful shows a toast. result is final so
	 * the success callback can pick the matching label.
	 */
	private void addComplaintResult(String id,final String result){
		HttpComplaints.addComplaintResult(context, id, result, new BeanHttpHandleCallBack<RespString>() {
			@Override
			public Class<RespString> returnBean() {
				return RespString.class;
			}
			@Override
			public void onSuccess(String reqUrl,int statusCode, RespString responseBean) {
				if(responseBean!=null&&responseBean.isSuccess()){
					// On success the button label changes and the evaluate listener is removed. Any
					// other result value is shown as satisfied.
					mComplains_item_index_imglins_typebtn.setOnClickListener(null);
					if("0".equals(result)){
						mComplains_item_index_imglins_typebtn.setBackgroundColor(CommonResourceUtil.getColor(android.R.color.transparent));
						mComplains_item_index_imglins_typebtn.setText("评价:不满意");
					}else{
						mComplains_item_index_imglins_typebtn.setBackgroundColor(CommonResourceUtil.getColor(android.R.color.transparent));
						mComplains_item_index_imglins_typebtn.setText("评价:满意");
					}
				}else{
					CommonToastUtil.show("评价失败");
				}
			}
			@Override
			public void onStart() {}
			@Override
			public void onFailure(String reqUrl,int statusCode, String responseString) {}
			@Override
			public void onFinish() {}
		});
	}

	
	/**
	 * 隐藏图片
	 */
	public void hideImgs(){
		// The outer container and both rows are hidden as well as each picture, so showImgs must
		// be called afterwards to reveal the container again.
		mComplains_item_index_imglins.setVisibility(View.GONE);
		mComplains_item_index_imglins_lin2.setVisibility(View.GONE);
		mComplains_item_index_imglins_lin1.setVisibility(View.GONE);
		mComplains_item_index_img1.setVisibility(View.GONE);
		mComplains_item_index_imglins_img2.setVisibility(View.GONE);
		mComplains_item_index_imglins_img3.setVisibility(View.GONE);
		mComplains_item_index_imglins_img4.setVisibility(View.GONE);
		mComplains_item_index_imglins_img5.setVisibility(View.GONE);
		mComplains_item_index_imglins_img6.setVisibility(View.GONE);
		mComplains_item_index_imglins_img7.setVisibility(View.GONE);
	}

	/**
	 * 显示图片
	 */
	public void showImgs(){
		// Reveals only the outer container; which rows and pictures are visible inside it is left
		// to initImgs.
		mComplains_item_index_imglins.setVisibility(View.VISIBLE);
	}
	
	
	/**
	 * Converts each stored path in imgs to a full file URL and opens the network photo viewer at
	 * position. The clicked view is passed along as well. position indexes into imgs, so it must
	 * be below imgs.size().
	 */
	private void sendPhoto(int position,View v){
		ArrayList<PhotoItem> activity = new ArrayList<PhotoItem>();
		for(int i=0;i<imgs.size();i++){
			activity.add(new PhotoItem(ImageUrlUtils.getFileUrl(imgs.get(i))));
		}
		PhotoHelper.sendPhotoLook((BaseActivity)getContext(), activity, position,  v,PhotoUtil.PhotoImgType.NETWORK.getIntVlue());
	}
	
	
	/**
	 * Shows one grid cell with the shared square size and loads its picture. The tap handler
	 * captures position, which matches the image's index in imgs, so the viewer opens on the
	 * tapped picture.
	 */
	private void initImg(ImageView imageView,String url,final int position){
		imageView.setVisibility(View.VISIBLE);
		imageView.setLayoutParams(layoutParams2);
		imageView.setBackgroundResource(android.R.color.transparent);
		ImageDisplayer.newInstance().load(getContext(), imageView, ImageUrlUtils.getFileUrl(url), ILoader.LOADER_TYPE.GENERAL,
				ILoader.DRWABLE.BIG_LOADING_GNERAL);
		imageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				sendPhoto(position,arg0);
			}
		});
	}
	
	private void hideImg(ImageView imageView){
		imageView.setVisibility(View.GONE);
	}
	
	
	/**
	 * Lays out the pictures by count: one gets the large view, two or three fill the first row,
	 * and four to six use both rows, with unused cells hidden. Zero, or more than six, hides every
	 * picture, leaving the container empty. getImageList must not return null, since its size is
	 * read directly.
	 */
	private void initImgs(Complains complains){
		imgs=complains.getImageList();
		switch(complains.getImageList().size()){
		case 0:
			hideImgs();
			break;
		case 1:
			// Both rows are hidden here so that only the large single view takes space.
			mComplains_item_index_img1.setVisibility(View.VISIBLE);
			mComplains_item_index_imglins_lin1.setVisibility(View.GONE);
			mComplains_item_index_imglins_lin2.setVisibility(View.GONE);
			mComplains_item_index_img1.setLayoutParams(layoutParams);
			mComplains_item_index_img1.setBackgroundResource(android.R.color.transparent);
			ImageDisplayer.newInstance().load(context, mComplains_item_index_img1,
					ImageUrlUtils.getFileUrl(complains.getImageList().get(0)), ILoader.LOADER_TYPE.GENERAL,
					ILoader.DRWABLE.BIG_LOADING_GNERAL);
			break;
		case 2:
			mComplains_item_index_img1.setVisibility(View.GONE);
			mComplains_item_index_imglins_lin2.setVisibility(View.GONE);
			mComplains_item_index_imglins_lin1.setVisibility(View.VISIBLE);
			initImg(mComplains_item_index_imglins_img2,complains.getImageList().get(0),0);
			initImg(mComplains_item_index_imglins_img3,complains.getImageList().get(1),1);
			// The third cell is hidden explicitly in case a previous post with three or more
			// pictures left it visible.
			hideImg(mComplains_item_index_imglins_img4);
			break;
		case 3:
			mComplains_item_index_img1.setVisibility(View.GONE);
			mComplains_item_index_imglins_lin2.setVisibility(View.GONE);
			mComplains_item_index_imglins_lin1.setVisibility(View.VISIBLE);
			initImg(mComplains_item_index_imglins_img2,complains.getImageList().get(0),0);
			initImg(mComplains_item_index_imglins_img3,complains.getImageList().get(1),1);
			initImg(mComplains_item_index_imglins_img4,complains.getImageList().get(2),2);
			break;
		case 4:
			mComplains_item_index_img1.setVisibility(View.GONE);
			// With four pictures the first row holds two and the second row two, so img4 and img7
			// are hidden: indices 0,1 go to img2,img3 and 2,3 go to img5,img6.
			mComplains_item_index_imglins_lin2.setVisibility(View.VISIBLE);
			mComplains_item_index_imglins_lin1.setVisibility(View.VISIBLE);
			initImg(mComplains_item_index_imglins_img2,complains.getImageList().get(0),0);
			initImg(mComplains_item_index_imglins_img3,complains.getImageList().get(1),1);
			initImg(mComplains_item_index_imglins_img5,complains.getImageList().get(2),2);
			initImg(mComplains_item_index_imglins_img6,complains.getImageList().get(3),3);
			hideImg(mComplains_item_index_imglins_img4);
			hideImg(mComplains_item_index_imglins_img7);
			break;
		case 5:
			mComplains_item_index_img1.setVisibility(View.GONE);
			mComplains_item_index_imglins_lin2.setVisibility(View.VISIBLE);
			mComplains_item_index_imglins_lin1.setVisibility(View.VISIBLE);
			// Five pictures fill the first row and two cells of the second row, so the grid index
			// runs 0..4 across img2..img6.
			initImg(mComplains_item_index_imglins_img2,complains.getImageList().get(0),0);
			initImg(mComplains_item_index_imglins_img3,complains.getImageList().get(1),1);
			initImg(mComplains_item_index_imglins_img4,complains.getImageList().get(2),2);
			initImg(mComplains_item_index_imglins_img5,complains.getImageList().get(3),3);
			initImg(mComplains_item_index_imglins_img6,complains.getImageList().get(4),4);
			hideImg(mComplains_item_index_imglins_img7);
			break;
		case 6:
			mComplains_item_index_img1.setVisibility(View.GONE);
			mComplains_item_index_imglins_lin2.setVisibility(View.VISIBLE);
			mComplains_item_index_imglins_lin1.setVisibility(View.VISIBLE);
			initImg(mComplains_item_index_imglins_img2,complains.getImageList().get(0),0);
			initImg(mComplains_item_index_imglins_img3,complains.getImageList().get(1),1);
			initImg(mComplains_item_index_imglins_img4,complains.getImageList().get(2),2);
			initImg(mComplains_item_index_imglins_img5,complains.getImageList().get(3),3);
			initImg(mComplains_item_index_imglins_img6,complains.getImageList().get(4),4);
			initImg(mComplains_item_index_imglins_img7,complains.getImageList().get(5),5);
			break;
		default:
			// Counts above six fall here, and no picture is shown for them.
			hideImgs();
			break;
		}	
	}
}
