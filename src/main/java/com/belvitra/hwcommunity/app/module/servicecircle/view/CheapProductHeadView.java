/*
 * Builds a bargain-product header: a horizontal gallery of product images, a detail photo sized
 * from the screen width, a title, a description, a price input and a record heading. setPhoto
 * hands a product list to the gallery through a new adapter. Selecting an item copies that
 * product's image, name, remark and lowest price into the other views, then passes the position to
 * the registered SlideInterface. The price input accepts decimals with at most one dot and two
 * decimal places.
 */
package com.belvitra.hwcommunity.app.module.servicecircle.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.servicecircle.CargainAuctionProtocolActivity;
import com.belvitra.hwcommunity.app.module.servicecircle.CheapProductListObj;
import com.belvitra.hwcommunity.app.module.servicecircle.adapter.CheapProductListAdapter;

import java.util.ArrayList;

public class CheapProductHeadView extends RelativeLayout{


	private CheapProductListAdapter mCheapProductListAdapter = null;

	/**产品图片**/
	public GallerMoveHorizontal gallery_product_photo;
	/**详细信息**/
	public CheapProductDetailView cpdv_detail_photo;
	
	/**产品图片参数*/
	//根据手机Value计算出比例来设置图片大小
	private float IMAGE_SCALE = (float) 3/6.4f;
	//屏幕宽
	private int window_width;
	//屏幕高
	private int window_height;
	//切单个图片宽
	private int cropWidth;
	//切单个图片高	
	private int cropHeight;
	/**产品图片参数*/
	
	/**产品标题*/
	private TextView tv_title;
	/**产品描述*/
	private TextView tv_content;
	/**输入框*/
	public EditText et_price;
	/**按钮*/
	public Button btn_commit_price;
	/**横线*/
	public View view_divider_2;
	
	
	/**问号**/
	private ImageView iv_question;
	
	private Context mContext;
	
	/**
	 * Holds the products the gallery shows. onItemSelected indexes it by gallery position, so it
	 * must stay the list the current adapter was built from.
	 */
	private ArrayList<CheapProductListObj> mArrayListProductList = new ArrayList<CheapProductListObj>();

	//最低价格  
	public String lowestPrice;
	
	/**记录标题**/
	private TextView tv_is_no_data;
	
	/**翻页接口*/
	public SlideInterface mSlideInterface;
	
	/**
	 * Reads the screen size from the activity's window manager before initViews runs, because
	 * initViews sizes the detail photo from cropWidth and cropHeight.
	 */
	public CheapProductHeadView(Context context,Activity mActivity) {
		super(context);
		setScreenWidthAndHeight(mActivity);
		initViews(context);
	}
	
	
	/**
	 * The screen size is read from the display metrics here, because initViews sizes the detail
	 * photo from cropWidth and cropHeight.
	 */
	public CheapProductHeadView(Context context, AttributeSet attrs){
		super(context, attrs);
		window_width = getResources().getDisplayMetrics().widthPixels;
		window_height = getResources().getDisplayMetrics().heightPixels;
		cropWidth = window_width;
		cropHeight = (int) (IMAGE_SCALE * window_width);
		initViews(context);
	}
	
	/**
	 * cropWidth is the full screen width, and cropHeight is that width times 3/6.4 = 0.46875,
	 * truncated; a screen 1080 pixels wide gives 1080 by 506.
	 */
	private void setScreenWidthAndHeight(Activity mActivity) {
		WindowManager manager = mActivity.getWindowManager();
		//获取屏幕宽
		window_width = manager.getDefaultDisplay().getWidth();
		//获取屏幕高
		window_height = manager.getDefaultDisplay().getHeight();
		//设置切单个图片宽
		cropWidth = window_width;
		//设置切单个图片高
		cropHeight = (int) (IMAGE_SCALE * window_width);
	}


	private void initViews(Context context){
		mContext = context;
		
		// Inflating with this as root attaches the layout's children to this view, so the returned
		// view and this view find the same ids.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.cheap_product_head_view, this);
		
		tv_is_no_data = (TextView) view.findViewById(R.id.tv_is_no_data);
		view_divider_2 = view.findViewById(R.id.view_divider_2);
		
		// 产品默认图片
		cpdv_detail_photo = (CheapProductDetailView) view.findViewById(R.id.cpdv_detail_photo);
		// Inside a RelativeLayout subclass, LayoutParams means RelativeLayout.LayoutParams, so
		// this cast assumes the detail photo's parent in the layout is a RelativeLayout.
		LayoutParams params = (LayoutParams) cpdv_detail_photo.getLayoutParams();
		params.width = cropWidth;
		params.height = cropHeight;
		cpdv_detail_photo.setLayoutParams(params);
		
		//产品标题
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		//产品详细描述
		tv_content = (TextView) view.findViewById(R.id.tv_content);
		//输入框
		et_price = (EditText) view.findViewById(R.id.et_price);
		et_price.addTextChangedListener(new TextWatcher() {
			private int posDot;
			private int changeEnd;
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Records where the latest edit ends. For an insertion this is the index just past
				// the inserted characters; for a pure deletion it is the text length.
				// afterTextChanged removes the character just before this index.
				changeEnd = count > 0 ? start + count : s.length();
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
			}
			@Override
			public void afterTextChanged(Editable s) {
				String temp = s == null ? null : s.toString();
				
				if (s != null && s.length() != 0) {
					posDot = temp.length();  //获取字符串长度
					// Rejects the edit when three or more digits follow the dot or the whole text
					// is a lone dot. For example, typing 4 into "1.23" gives "1.234": length 5
					// minus dot index 1 is 4, so the character at index 4 is deleted, leaving
					// "1.23".
					if (temp.contains(".") && (posDot - temp.indexOf(".")) >= 4 ||  //判断小数点后位数，以及第1位是否为"."
							(temp.contains(".") && posDot == 1)) {
						s.delete(changeEnd -1, 
								changeEnd);
					} else if (temp != null && 
							temp.indexOf(".") != temp.lastIndexOf(".")) { //只允许1个"."
						// A second dot makes indexOf and lastIndexOf differ, so the character just
						// typed is removed; typing "." at the end of "1.2" deletes that dot again.
						s.delete(changeEnd -1, 
								changeEnd);
					}
				}
			}
		});
		//问号
		iv_question = (ImageView) view.findViewById(R.id.iv_question);
		//提交按钮
		btn_commit_price = (Button) view.findViewById(R.id.btn_commit_price);
		
		iv_question.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent mIntent = new Intent(mContext, CargainAuctionProtocolActivity.class);
				mIntent.putExtra("isShowAgree", false);
				mContext.startActivity(mIntent);
			}
		});
		
		btn_commit_price.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				
			}
		});
		
		gallery_product_photo = (GallerMoveHorizontal) findViewById(R.id.gallery_product_photo);
		
		gallery_product_photo.setCallbackDuringFling(false);
		
		gallery_product_photo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
				
				et_price.setText("");
				
				cpdv_detail_photo.setPhoto(mArrayListProductList.get(position).getBigImg());
				
				tv_title.setText(mArrayListProductList.get(position).getProductName());
				
				tv_content.setText(mArrayListProductList.get(position).getRemark());
				
				// The public lowestPrice follows the selected product. An empty price is stored as
				// "0" below and shown with the generic hint.
				lowestPrice = (mArrayListProductList.get(position).getLowestPrice());
				
				if(lowestPrice.length() > 0){
					String hint = String.format("输入最低%s的夺宝价", lowestPrice);
					et_price.setHint(hint);
				}else{
					lowestPrice = "0";
					et_price.setHint("输入最低夺宝价");
				}
				
				// Runs after the header views are filled, and only when a listener has been set.
				if(null != mSlideInterface){
					mSlideInterface.onRefresh(position);
				}
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}
	
	/**
	 * 根据最低价格设置输入提示
	 */
	public void setLowestPrice(CheapProductListObj mCheapProductListObj){
		
		// Applies the same hint rule as gallery selection but leaves the lowestPrice field
		// untouched.
		String currentLowestPrice = mCheapProductListObj.getLowestPrice();
		if(currentLowestPrice.length() > 0){
			String hint = String.format("输入最低%s的夺宝价", currentLowestPrice);
			  
			et_price.setHint(hint);
		}else{
			et_price.setHint("输入最低夺宝价");
		}
	}
	
	/**
	 * 使用数据
	 */
	public void setPhoto(ArrayList<CheapProductListObj> mArrayList){

		// A non-empty list replaces the held reference without copying, so the caller's later
		// changes reach the gallery. Null or empty clears the held list, which may be one a caller
		// passed earlier. Each call builds and sets a new adapter.
		if(mArrayList != null && mArrayList.size() != 0){
			
			mArrayListProductList = mArrayList;
		}else{
			mArrayListProductList.clear();
		}

		mCheapProductListAdapter = new CheapProductListAdapter(mArrayListProductList,mContext);
		gallery_product_photo.setAdapter(mCheapProductListAdapter);
		mCheapProductListAdapter.notifyDataSetChanged();
	}

	/**
	 * 设置记录标题  true:无记录
	 * 
	 */
	public void setNoData(boolean isNoData){
		
		if(isNoData){
			tv_is_no_data.setText("无砍价记录~");
		}else{
			tv_is_no_data.setText("我的砍价记录");
		}
		
	}
	
	//设置轮播接口
	public void setOnSlideInterface(SlideInterface mSlideInterface){
		// A null argument is ignored, so a listener set earlier cannot be removed through this
		// method.
		if(null != mSlideInterface){
			this.mSlideInterface = mSlideInterface;
		}
	}
	//轮播接口
	public static interface SlideInterface {
		public void onRefresh(int position);
	}
}
