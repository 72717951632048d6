/*
 * Builds a share panel: it inflates a layout holding a grid and a cancel button, and each addShare
 * method appends one tile to the grid. Each tile is a ShareItemView filled from a ShareItemEntity
 * that holds a label, a drawable and a ShareDialog.SHARE_METHOD. The entity is stored as the
 * tile's tag. Callers attach the grid item listener and the cancel listener through the setters,
 * which pass them straight to the views found in init.
 */
package com.belvitra.hwcommunity.common.share.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.android.support.gridlayout.GridLayout;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.common.share.ShareDialog;
import com.belvitra.hwcommunity.common.utils.CommonDeviceUtil;

public class ShareView extends LinearLayout {
	
	private Button cancle;
	private GridLayout mGridLayout;
	private Context mContext;
	private float paddingValue ;
	public ShareView(Context context) {
		this(context, null);
	}
	public ShareView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	public ShareView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		DisplayMetrics dm = this.getResources().getDisplayMetrics();
		// Converts the field's current value from dip to pixels using the display density. This
		// happens before init and before any tile width is computed from it.
		paddingValue =  (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, paddingValue, dm);
		// mContext must be set before init, which inflates with it; getShareItem also creates
		// every tile with it.
		this.mContext = context;
		init();
	}
	// 解析控件
	private void init(){
		LayoutInflater.from(mContext).inflate(R.layout.share_dialog, this);
		mGridLayout = (GridLayout)findViewById(R.id.share_dialog_grid);
		cancle = (Button)findViewById(R.id.share_dialog_cancle);
		setOrientation(LinearLayout.VERTICAL);
	}
	
	/**
	 * Replaces only the grid's item listener and leaves the cancel button's listener as it was.
	 */
	public void setShareItemClick(GridLayout.GridLayoutItemListener gridLayoutItemListener){
		mGridLayout.setGridLayoutItemListener(gridLayoutItemListener);
	}
	/**
	 * 设置九宫格item和取消按钮的点击事件
	 * @param gridLayoutItemListener
	 * @param cancleBtnClick
	 */
	public void setClick(GridLayout.GridLayoutItemListener gridLayoutItemListener, View.OnClickListener cancleBtnClick){
		mGridLayout.setGridLayoutItemListener(gridLayoutItemListener);
		cancle.setOnClickListener(cancleBtnClick);
	}
	
	/**
	 * 设置取消按钮的点击事件
	 * @param cancleBtnOnClick
	 */
	public void setCancleBtnOnClick(View.OnClickListener cancleBtnOnClick){
		cancle.setOnClickListener(cancleBtnOnClick);
	}

	/**
	 * 九宫格分享添加微信
	 */
	public void addShareWx(){
		ShareItemView.ShareItemEntity shareItemEntity = new ShareItemView.ShareItemEntity();
		shareItemEntity.setName("微信");
		shareItemEntity.setImgRes(R.drawable.fenxiang_weixin);
		shareItemEntity.setMethod(ShareDialog.SHARE_METHOD.weixin);
		mGridLayout.addView(getShareItem(shareItemEntity));
	}
	
	/**
	 * 九宫格分享添加新浪微博
	 */
	public void addShareSina(){
		ShareItemView.ShareItemEntity shareItemEntity = new ShareItemView.ShareItemEntity();
		shareItemEntity.setName("新浪微博");
		shareItemEntity.setImgRes(R.drawable.fenxiang_weibo);
		shareItemEntity.setMethod(ShareDialog.SHARE_METHOD.sina_weibo);
		mGridLayout.addView(getShareItem(shareItemEntity));
	}
	
	/**
	 * 九宫格分享添加朋友圈
	 */
	public void addShareWxCircle(){
		ShareItemView.ShareItemEntity shareItemEntity = new ShareItemView.ShareItemEntity();
		shareItemEntity.setName("朋友圈");
		shareItemEntity.setImgRes(R.drawable.fenxiang_pengyouquan);
		shareItemEntity.setMethod(ShareDialog.SHARE_METHOD.weixin_circle);
		mGridLayout.addView(getShareItem(shareItemEntity));
	}
	
	/**
	 * 九宫格分享添加QQ 
	 */
	public void addShareQQ(){
		ShareItemView.ShareItemEntity shareItemEntity = new ShareItemView.ShareItemEntity();
		shareItemEntity.setName("QQ");
		shareItemEntity.setImgRes(R.drawable.fenxiang_qq);
		shareItemEntity.setMethod(ShareDialog.SHARE_METHOD.qq);
		mGridLayout.addView(getShareItem(shareItemEntity));
	}
	
	/**
	 * 九宫格分享添加QQZone
	 */
	public void addShareQQZone(){
		ShareItemView.ShareItemEntity shareItemEntity = new ShareItemView.ShareItemEntity();
		shareItemEntity.setName("QQ空间");
		shareItemEntity.setImgRes(R.drawable.fenxiang_qqkongjian);
		shareItemEntity.setMethod(ShareDialog.SHARE_METHOD.qzone);
		mGridLayout.addView(getShareItem(shareItemEntity));
	}
	
	/**
	 * 复制
	 */
	public void addShareCopy(){
		ShareItemView.ShareItemEntity shareItemEntity = new ShareItemView.ShareItemEntity();
		shareItemEntity.setName("复制");
		shareItemEntity.setImgRes(R.drawable.fenxiang_fuzhi);
		shareItemEntity.setMethod(ShareDialog.SHARE_METHOD.more);
		mGridLayout.addView(getShareItem(shareItemEntity));
	}
	
	// 初始化每一个view控件
	private ShareItemView getShareItem(ShareItemView.ShareItemEntity shareItemEntity){
		ShareItemView shareItem = new ShareItemView(mContext);
		// 设置每一个的宽度
		int width = (int) ((CommonDeviceUtil.getScreenWidth() - paddingValue) / 3);
		shareItem.setData(shareItemEntity.getImgRes(),
				shareItemEntity.getName());
		// A new params object is passed for each tile because setViewWidth writes into it and
		// attaches it to the view; sharing one object would tie every tile to the last size set.
		shareItem.setViewWidth(new GridLayout.LayoutParams(), width);
		// Keeping the entity as the tag lets code holding a clicked tile read back its name,
		// drawable and method with getTag.
		shareItem.setTag(shareItemEntity);
		return shareItem;
	}
}
