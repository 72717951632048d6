/*
 * Renders one shopping-cart entry as a row and lets the user change its quantity, select it or
 * delete it. setData must run first: it stores the cart item, fills the row, wires the listeners
 * and then applies status styling and quantity limits. Quantity changes from the plus and minus
 * buttons or the number dialog all go through updateCart, which writes the server result back into
 * the stored item and reapplies the limit check. Selection, refresh and deletion events reach the
 * owning fragment only through the callback set with setResultCall.
 */
package com.belvitra.hwcommunity.app.module.shopping.view;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.MyApplication;
import com.belvitra.hwcommunity.app.common.callback.ResultCallBack;
import com.belvitra.hwcommunity.app.module.groupon.GrouponDetailAct;
import com.belvitra.hwcommunity.app.module.shopping.ShoppingIndexFrag;
import com.belvitra.hwcommunity.app.module.shopping.ShoppingPerform;
import com.belvitra.hwcommunity.app.module.shopping.bean.BeanShoppingCart;
import com.belvitra.hwcommunity.app.module.shopping.bean.ShoppingCartInfo;
import com.belvitra.hwcommunity.common.dialog.listener.OnBtnClickL;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;
import com.belvitra.hwcommunity.common.utils.CommonDeviceUtil;
import com.belvitra.hwcommunity.common.utils.CommonResourceUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.utils.NumberUtil;
import com.belvitra.hwcommunity.common.widget.IDialogListener;

public class ShoppingIndexView extends LinearLayout {
	public static final int SHOPPINGSTATUS=1;
	
	private Context mContext;
	private CheckBox mCheck;
	private ImageView mImg;
	private TextView mTitle;
	private TextView mMoney;
	private LinearLayout mStatusLin;
	private TextView mStatusTv;
	
	private RelativeLayout mRemove;
	private ImageView mRemoveImage;
	private TextView mNumberTv;
	private RelativeLayout mAdd;
	private ImageView mAddImage;
	
	private TextView mLimitCount;
	
	/**
	 * The single cart item shown by this row; every listener reads it, so it must be set by
	 * setData before any of them can fire.
	 */
	private ShoppingCartInfo mShoppingCartList;
	private ColorMatrixColorFilter matrixColorFilter;
	/**
	 * Receives selection, refresh and delete events; when it is null those events are dropped
	 * silently.
	 */
	private ShoppingIndexFrag.ShoppingIndexCallBack mBack;
	private RelativeLayout mContentView;
	
	public ShoppingIndexView(Context context) {
		this(context, null);
	}

	public ShoppingIndexView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ShoppingIndexView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		// The grayscale filter is built before any status styling can use it in setColorGray.
		initImageGray();
		bindViews();
	}
	private void bindViews() {
		LayoutInflater.from(mContext).inflate(R.layout.shopping_item_index, this);

		mContentView = (RelativeLayout) findViewById(R.id.shopping_item_index_contentView);
		mCheck = (CheckBox) findViewById(R.id.shopping_item_index_check);
		mImg = (ImageView) findViewById(R.id.shopping_item_index_img);
		mTitle = (TextView) findViewById(R.id.shopping_item_index_title);
		mMoney = (TextView) findViewById(R.id.shopping_item_index_money);
		mStatusLin = (LinearLayout) findViewById(R.id.shopping_item_index_statusLin);
		mStatusTv = (TextView) findViewById(R.id.shopping_item_index_statusTv);
		
		mRemove = (RelativeLayout) findViewById(R.id.shopping_item_index_remove);
		mNumberTv = (TextView) findViewById(R.id.shopping_item_index_numberTv);
		mAdd = (RelativeLayout) findViewById(R.id.shopping_item_index_add);
		mLimitCount = (TextView) findViewById(R.id.shopping_item_index_limitCount);
		mAddImage = (ImageView) findViewById(R.id.shopping_item_index_addImg);
		mRemoveImage = (ImageView) findViewById(R.id.shopping_item_index_removeImg);
		
		
		// The thumbnail is a square a quarter of the content width; for example, a 1080px screen
		// with a 30px default spacing gives (1080-60)/4 = 255px.
		int width=CommonDeviceUtil.getScreenWidth()-CommonResourceUtil.getDimensionPixelOffset(R.dimen.default_spacing)*2;
		
		RelativeLayout.LayoutParams fLayoutParams = new RelativeLayout.LayoutParams(width/4,width/4);
		// New LayoutParams replace any rules from the layout file, so the placement to the right
		// of the checkbox is added again here.
		fLayoutParams.addRule(RelativeLayout.RIGHT_OF,R.id.shopping_item_index_check);
		mImg.setLayoutParams(fLayoutParams);
	}
	public void setData(final ShoppingCartInfo shoppingList){
		this.mShoppingCartList = shoppingList;
		
		// Rows can be reused for other items, so the status strip and limit hint are hidden first
		// and shown again only if the new item needs them.
		mStatusLin.setVisibility(View.GONE);
		mLimitCount.setVisibility(View.GONE);
		ImageDisplayer.load(mImg, shoppingList.getOrderBigImg());
		mTitle.setText(mShoppingCartList.getGoodsName());
		mMoney.setText(mShoppingCartList.getPriceUnitStr());
		mNumberTv.setText(mShoppingCartList.getGoodsCountStr());
		mCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checkbox changes are reported only for items that isCheck allows, meaning in
				// sale and in delivery range.
				if(isCheck() && mBack!=null){
					mBack.onCheckRusult(mShoppingCartList,isChecked);
				}
			}
		});
		mRemove.setOnClickListener(removeListener);
		mAdd.setOnClickListener(addListener);
		// initStatus runs before setLimitCountView, so the limit check decides the final enabled
		// state of the plus and minus buttons.
		initStatus();
		initListener();
		setLimitCountView();
	}
	private void initListener() {
		mContentView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mContext.startActivity(GrouponDetailAct.getIntent(mContext,mShoppingCartList.getGoodsIdStr()));
			}
		});
		mContentView.setOnLongClickListener(new OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				// Deletion is triggered from onNegativeClick; onPositiveClick does nothing.
				MyApplication.getRunningActivity().alert("", "是否删除"+mShoppingCartList.getGoodsName(), "取消", "确定", new IDialogListener() {
					@Override
					public void onPositiveClick() {
					}
					@Override
					public void onNegativeClick() {
						deleteGroupon();
					}
				});
				// Returning true consumes the long press, so the content view's normal click does
				// not also open the detail page.
				return true;
			}
		});
		mNumberTv.setOnClickListener(numberEditListener);
	}
	public void setResultCall(ShoppingIndexFrag.ShoppingIndexCallBack cartList){
		this.mBack = cartList;
	}
	private void setLimitCountView() {
		// A limit of 0 means no purchase limit, so only the stock check applies. For example, with
		// limit 5 and count 5, plus is disabled and the limit text is shown; with limit 0, stock 3
		// and count 3, the stock message is shown instead.
		if(mShoppingCartList.getLimitCount()!=0 && mShoppingCartList.getGoodsCount()>=mShoppingCartList.getLimitCount()){
			mAdd.setEnabled(false);
			mAddImage.setImageResource(R.drawable.ic_shopping_add);
			mLimitCount.setText(mShoppingCartList.getLimitCountStr());
			mLimitCount.setVisibility(View.VISIBLE);
		}else if(mShoppingCartList.getGoodsCount()>=mShoppingCartList.getSurplusStock()){
			mAdd.setEnabled(false);
			mAddImage.setImageResource(R.drawable.ic_shopping_add);
			mLimitCount.setText("最大库存数"+mShoppingCartList.getSurplusStockStr()+"份");
			mLimitCount.setVisibility(View.VISIBLE);
		}else {
			mAdd.setEnabled(true);
			mAddImage.setImageResource(R.drawable.ic_shopping_add_pre);
			mLimitCount.setVisibility(View.GONE);
		}
		// A count of 1 disables minus, because removeListener never goes below 1.
		if(mShoppingCartList.getGoodsCount()==1){
			mRemove.setEnabled(false);
			mRemoveImage.setImageResource(R.drawable.ic_shopping_less);
		}else{
			mRemove.setEnabled(true);
			mRemoveImage.setImageResource(R.drawable.ic_shopping_less_pre);
		}
		// 99 is a hard cap that disables plus even when the limit and stock would allow more.
		if(mShoppingCartList.getGoodsCount()==99){
			mAdd.setEnabled(false);
			mAddImage.setImageResource(R.drawable.ic_shopping_add);
		}
	}
	
	private View.OnClickListener numberEditListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int maxNumber;
			// The dialog maximum is the smaller of limit and stock when a limit exists. For
			// example, limit 5 with stock 10 gives 5; limit 0, or a limit at or above stock, gives
			// the stock.
			if( mShoppingCartList.getLimitCount()!=0 && mShoppingCartList.getLimitCount()<mShoppingCartList.getSurplusStock()){
				maxNumber = mShoppingCartList. getLimitCount();
			}else{
				maxNumber = mShoppingCartList.getSurplusStock();
			}
			// The starting value is the displayed count read with NumberUtil.parse, with the
			// stored count passed as its second argument.
			final ShoppingUpdateDialog dialog = new ShoppingUpdateDialog(mContext, NumberUtil.parse(mNumberTv.getText().toString(),mShoppingCartList.getGoodsCount()),maxNumber);
			//设置对话框按钮
			dialog.btnText("取消", "确定");
			dialog.setOnBtnClickL(new OnBtnClickL() {
				@Override
				public void onBtnClick() {
					dialog.dismiss();
				}
			}, new OnBtnClickL() {
				@Override
				public void onBtnClick() {
					// The dialog's chosen number goes to the server; the row updates only when
					// updateCart's callback returns.
					updateCart(dialog.getGrouponNumber());
					dialog.dismiss();
				}
			});
			dialog.show();
			dialog.setCanceledOnTouchOutside(false);
		}
	};
	
	private View.OnClickListener addListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The next count is checked against the limit before stock. For example, showing 3
			// with limit 3 gives 4 > 3, so plus is disabled and no request is sent.
			int number = NumberUtil.parse(mNumberTv.getText().toString(),mShoppingCartList.getGoodsCount())+1;
			if(mShoppingCartList.getLimitCount()!=0 && number>mShoppingCartList.getLimitCount()){
				mAdd.setEnabled(false);
				mAddImage.setImageResource(R.drawable.ic_shopping_add);
				mLimitCount.setText(mShoppingCartList.getLimitCountStr());
				mLimitCount.setVisibility(View.VISIBLE);
			}else if(number>mShoppingCartList.getSurplusStock()){
				mAdd.setEnabled(false);
				mAddImage.setImageResource(R.drawable.ic_shopping_add);
				mLimitCount.setText("最大库存数"+mShoppingCartList.getSurplusStockStr()+"份");
				mLimitCount.setVisibility(View.VISIBLE);
			}else{
				updateCart(number);
			}
		}
	};
	
	private View.OnClickListener removeListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int number = NumberUtil.parse(mNumberTv.getText().toString(),mShoppingCartList.getGoodsCount())-1;
			// Going from 1 to 0 sends nothing; deleting the item is done through the long-press
			// dialog instead.
			if(number!=0){
				updateCart(number);
			}
		}
	};
	private void updateCart(final int number) {
		ShoppingPerform.updateCart(getContext(), mShoppingCartList.getId().toString(),number+"", new ResultCallBack<BeanShoppingCart>() {
			
			@Override
			public void onResult(BeanShoppingCart data) {
				// The server's copy of the item is what the row shows, so the displayed count
				// matches what was actually saved.
				ShoppingCartInfo mCartInfo = data.getData().getGrpBuyShoppingCartDto();
				if(mCartInfo!=null){
					mShoppingCartList.setGoodsCount(mCartInfo.getGoodsCount());
					mNumberTv.setText(mCartInfo.getGoodsCountStr());
					//更新底部购物车数量
					ShoppingPerform.getShoppingNumber(mContext);
					//获取当前选中的数量
					if(mBack!=null){
						// The fragment gets the updated item so it can recompute totals for the
						// selected items.
						mBack.onRefresh(mCartInfo);
					}
					//检测是否限购
					setLimitCountView();
				}else{
					// A response without a cart item leaves the stored count and the display
					// unchanged.
					CommonToastUtil.show("修改失败");
				}
			}
		});
	}
	private void deleteGroupon() {
		// 删除购物车
		ShoppingPerform.deteleCart(mContext,mShoppingCartList.getIdStr(), new ResultCallBack<Boolean>() {

			@Override
			public void onResult(Boolean data) {
				// The bottom cart badge is refreshed only when a callback is set, together with
				// the onDelete notice.
				if (mBack != null) {
					mBack.onDelete(mShoppingCartList);
					ShoppingPerform.getShoppingNumber(mContext);
				}
			}
		});

	}
	
	private void initStatus() {
		// Out of delivery range wins over the sale status; only status 3 keeps its own "removed
		// from sale" label there.
		if(!mShoppingCartList.getDeliveryRange()){
			if(mShoppingCartList.getStatus()!=3){
				setColorGray();
				mStatusTv.setText("不在配送范围内");
				mStatusLin.setVisibility(View.VISIBLE);
			}else{
				setColorGray();
				mStatusTv.setText("已下架");
				mStatusLin.setVisibility(View.VISIBLE);
			}
		}else{
			switch (mShoppingCartList.getStatus()) {
			case 0: //即将开始
				setColorGray();
				mStatusTv.setText("即将开始");
				mStatusLin.setVisibility(View.VISIBLE);
				break;
			case 1: //进行中
				// Status 1 is the only case that restores the normal colours and controls; every
				// other status, including unknown ones, is grayed.
				setColorReduction();
				break;
			case 2: //已售完
				setColorGray();
				mStatusTv.setText("已售完");
				mStatusLin.setVisibility(View.VISIBLE);
				break;
			case 3: //已下架
				setColorGray();
				mStatusTv.setText("已下架");
				mStatusLin.setVisibility(View.VISIBLE);
				break;
			case 4: //已抢完
				setColorGray();
				mStatusTv.setText("已抢完");
				mStatusLin.setVisibility(View.VISIBLE);
				break;
			default:
				setColorGray();
				break;
			}
		}
	}
	public void setCheck(boolean isCheck){
		// For an item that can be selected, the checkbox listener runs and reports the change if
		// the state differs. For any other item, the gray styling is reapplied instead of checking
		// it.
		if(isCheck()){
			mCheck.setChecked(isCheck);
		}else{
			initStatus();
		}
	}
	
	private void setColorReduction() {
		mTitle.setTextColor(CommonResourceUtil.getColor(R.color.common_text_black_2));
		mNumberTv.setTextColor(CommonResourceUtil.getColor(R.color.common_text_black_3));
		mMoney.setTextColor(CommonResourceUtil.getColor(R.color.common_red_main));
		mImg.setColorFilter(null);
		mAddImage.setColorFilter(null);
		mRemoveImage.setColorFilter(null);
		// Gray styling removes the number-dialog listener, so it is attached again here.
		mNumberTv.setOnClickListener(numberEditListener);
		mAdd.setEnabled(true);
		mRemove.setEnabled(true);
		mCheck.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 设置灰色
	 */
	private void setColorGray() {
		mTitle.setTextColor(CommonResourceUtil.getColor(R.color.common_text_black_4));
		mNumberTv.setTextColor(CommonResourceUtil.getColor(R.color.common_text_black_4));
		mMoney.setTextColor(CommonResourceUtil.getColor(R.color.common_text_black_4));
		mNumberTv.setOnClickListener(null);
		mImg.setColorFilter(matrixColorFilter);
		mAddImage.setColorFilter(matrixColorFilter);
		mRemoveImage.setColorFilter(matrixColorFilter);
		mAdd.setEnabled(false);
		mRemove.setEnabled(false);
		mCheck.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * 初始化化图片为灰色
	 */
	private void initImageGray() {
		ColorMatrix cm = new ColorMatrix();
		// Saturation 0 turns the filter into grayscale for the thumbnail and the plus and minus
		// icons.
		cm.setSaturation(0); // 设置饱和度
		matrixColorFilter = new ColorMatrixColorFilter(cm);
	}
	
	public boolean isCheck(){
		// This needs setData to have run, since it reads the stored item.
		if(mShoppingCartList.getStatus()==1 && mShoppingCartList.getDeliveryRange() ){
			return true;
		}else{
			return false;
		}
	}
}
