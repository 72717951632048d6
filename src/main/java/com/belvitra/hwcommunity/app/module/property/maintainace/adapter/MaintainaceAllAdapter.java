/*
 * Binds each Maintainace record to a list row showing its content, creation time, a status label
 * coloured by processing state and, when finished, an optional satisfaction label. Rows reuse the
 * ViewHolder type of MaintainaceIndexAdapter, so both adapters share the same row layout and
 * fields. After the text is set, initImgs lays out up to six attached images: one wide image for a
 * single attachment, otherwise square cells in one or two rows. Both layout-param objects are
 * built once in the constructor and shared by every row. Tapping any image opens the photo viewer
 * on the record's full image list, starting at the tapped index.
 */
package com.belvitra.hwcommunity.app.module.property.maintainace.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.photo.PhotoHelper;
import com.belvitra.hwcommunity.app.module.photo.PhotoUtil;
import com.belvitra.hwcommunity.app.module.photo.bean.PhotoItem;
import com.belvitra.hwcommunity.app.module.property.maintainace.bean.Maintainace;
import com.belvitra.hwcommunity.common.adapter.BelvitraBaseAdapter;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.imageloader.ILoader;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;
import com.belvitra.hwcommunity.common.utils.CommonDeviceUtil;
import com.belvitra.hwcommunity.common.utils.CommonResourceUtil;
import com.belvitra.hwcommunity.common.utils.ImageUrlUtils;

import java.util.ArrayList;
import java.util.List;

public class MaintainaceAllAdapter extends BelvitraBaseAdapter<Maintainace> {
	/**
	 * Size for a lone image: the full content width, with height equal to half of it.
	 */
	private LinearLayout.LayoutParams layoutParams;
	/**
	 * Square size for grid cells; this one object is applied to every grid image of every row.
	 */
	private LinearLayout.LayoutParams layoutParams2;

	public MaintainaceAllAdapter(List<Maintainace> data, Context context) {
		super(data, context);
		// Example: if the screen width is 1080 px and dip2px(28) returns 84, width becomes 996 and
		// width2 becomes 996 / 3 - 10 = 322, because the division runs before the subtraction.
		int width = CommonDeviceUtil.getScreenWidth();
		width = width - CommonDeviceUtil.dip2px(28);
		int width2 = width / 3-10;
		layoutParams = new LinearLayout.LayoutParams(width, width / 2);
		layoutParams2 = new LinearLayout.LayoutParams(width2, width2);
		// The margins are in pixels rather than dp and are set only once, since every grid image
		// shares this object.
		layoutParams2.bottomMargin=10;
		layoutParams2.topMargin=10;
		layoutParams2.leftMargin=10;
		layoutParams2.rightMargin=10;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The holder class is borrowed from MaintainaceIndexAdapter; its constructor receives both
		// size objects.
		MaintainaceIndexAdapter.ViewHolder holder;
		if (convertView == null) {
			convertView = getInflater().inflate(
					R.layout.maintainace_item_index, null);
			holder = new MaintainaceIndexAdapter.ViewHolder(convertView, layoutParams, layoutParams2);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries the holder it was given on inflation.
			holder = (MaintainaceIndexAdapter.ViewHolder) convertView.getTag();
		}
		final Maintainace maintainace = getItem(position);
		holder.mMaintainacr_item_index_imglins_content.setText(maintainace
				.getContent());
		holder.mMaintainacr_item_index_imglins_time.setText(maintainace
				.getCreateTimeS());
		// Made visible again because the final branch hides it, and a recycled row keeps whatever
		// state it had before.
		holder.mMaintainacr_item_index_imglins_typetext.setVisibility(View.VISIBLE);
		// States are checked in the order 2, 1, 0; the first one that holds wins.
		if(maintainace.isStatus2()){//已经处理完毕了
			holder.mMaintainacr_item_index_imglins_typetext.setTextColor(CommonResourceUtil.getColor(R.color.common_text_black_3));
			// A finished record shows the time spent, plus a label of "not satisfied" for result0
			// or "satisfied" for result1; any other result hides the label.
			if(maintainace.isResult0()){
				holder.mMaintainacr_item_index_imglins_typetext.setText("处理完毕,"+maintainace.getSpendTimeStr());
				holder.mMaintainacr_item_index_imglins_typebtn.setVisibility(View.VISIBLE);
				// A transparent background makes the button read as plain text.
				holder.mMaintainacr_item_index_imglins_typebtn.setBackgroundColor(CommonResourceUtil.getColor(android.R.color.transparent));
				holder.mMaintainacr_item_index_imglins_typebtn.setText("评价：不满意");
			}else if(maintainace.isResult1()){
				holder.mMaintainacr_item_index_imglins_typetext.setText("处理完毕,"+maintainace.getSpendTimeStr());
				holder.mMaintainacr_item_index_imglins_typebtn.setVisibility(View.VISIBLE);
				holder.mMaintainacr_item_index_imglins_typebtn.setBackgroundColor(CommonResourceUtil.getColor(android.R.color.transparent));
				holder.mMaintainacr_item_index_imglins_typebtn.setText("评价：满意");
			}else{
				holder.mMaintainacr_item_index_imglins_typetext.setText("处理完毕,"+maintainace.getSpendTimeStr());
				// Hidden explicitly because a recycled row may have shown it.
				holder.mMaintainacr_item_index_imglins_typebtn.setVisibility(View.GONE);
			}
		}else if(maintainace.isStatus1()){//物业正在处理中
			holder.mMaintainacr_item_index_imglins_typetext.setText("物业处理中");
			holder.mMaintainacr_item_index_imglins_typetext.setTextColor(CommonResourceUtil.getColor(R.color.green_wallet));
			holder.mMaintainacr_item_index_imglins_typebtn.setVisibility(View.GONE);
		}else if(maintainace.isStatus0()){//等待物业处理
			holder.mMaintainacr_item_index_imglins_typetext.setText("等待物业处理");
			holder.mMaintainacr_item_index_imglins_typetext.setTextColor(CommonResourceUtil.getColor(R.color.red_special));
			holder.mMaintainacr_item_index_imglins_typebtn.setVisibility(View.GONE);
		}else{//其他状态不显示
			holder.mMaintainacr_item_index_imglins_typetext.setVisibility(View.GONE);
			holder.mMaintainacr_item_index_imglins_typebtn.setVisibility(View.GONE);
		}
		initImgs(holder,maintainace);
		return convertView;
	}

	/**
	 * The layout is chosen by image count: zero hides the whole image block, and one to six pick a
	 * layout. For seven or more, the default branch changes no image view, so a recycled row keeps
	 * the images of its earlier binding. getImages() must not return null.
	 */
	private void initImgs(MaintainaceIndexAdapter.ViewHolder holder,final Maintainace maintainace) {
		if(maintainace.getImages().size()>0){
			holder.mMaintainacr_item_index_imglins.setVisibility(View.VISIBLE);
			switch (maintainace.getImages().size()) {
			// A single image uses the wide size and hides both grid rows.
			case 1:
				holder.mMaintainace_item_index_img1.setVisibility(View.VISIBLE);
				holder.mMaintainacr_item_index_imglins_lin1.setVisibility(View.GONE);
				holder.mMaintainacr_item_index_imglins_lin2.setVisibility(View.GONE);
				holder.mMaintainace_item_index_img1.setLayoutParams(layoutParams);
				// The listener is replaced on every bind, so it always refers to the record
				// currently shown.
				holder.mMaintainace_item_index_img1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ArrayList<PhotoItem> photoItems = new ArrayList<PhotoItem>();
						for(int i = 0; i < maintainace.getImages().size(); i++){
							photoItems.add(new PhotoItem(ImageUrlUtils.getFileUrl(maintainace.getImages().get(i))));
						}
						// Clicks cast the adapter's context to BaseActivity, so the adapter must
						// be built with such an activity or the click fails.
						PhotoHelper.sendPhotoLook((BaseActivity) getContext(), photoItems, 0, v, PhotoUtil.PhotoImgType.NETWORK.getIntVlue());
					}
				});
				ImageDisplayer.newInstance().load(
						getContext(),
						holder.mMaintainace_item_index_img1,
						ImageUrlUtils.getFileUrl(maintainace.getImages().get(0)),
						ILoader.LOADER_TYPE.GENERAL,
						ILoader.DRWABLE.BIG_LOADING_GNERAL);
				break;
			// Two images fill the first two cells of row one; the third cell is hidden because a
			// recycled row may have shown it.
			case 2:
				holder.mMaintainace_item_index_img1.setVisibility(View.GONE);
				holder.mMaintainacr_item_index_imglins_lin2.setVisibility(View.GONE);
				holder.mMaintainacr_item_index_imglins_lin1.setVisibility(View.VISIBLE);
				initImg(holder.mMaintainacr_item_index_imglins_img2,maintainace.getImages(),0);
				initImg(holder.mMaintainacr_item_index_imglins_img3,maintainace.getImages(),1);
				hideImg(holder.mMaintainacr_item_index_imglins_img4);
				break;
			case 3:
				holder.mMaintainace_item_index_img1.setVisibility(View.GONE);
				holder.mMaintainacr_item_index_imglins_lin2.setVisibility(View.GONE);
				holder.mMaintainacr_item_index_imglins_lin1.setVisibility(View.VISIBLE);
				initImg(holder.mMaintainacr_item_index_imglins_img2,maintainace.getImages(),0);
				initImg(holder.mMaintainacr_item_index_imglins_img3,maintainace.getImages(),1);
				initImg(holder.mMaintainacr_item_index_imglins_img4,maintainace.getImages(),2);
				break;
			// Four to six images use both rows: img2–img4 form row one and img5–img7 form row two.
			// For example, five images fill img2 through img6 and hide img7.
			case 4:
				holder.mMaintainace_item_index_img1.setVisibility(View.GONE);
				holder.mMaintainacr_item_index_imglins_lin2.setVisibility(View.VISIBLE);
				holder.mMaintainacr_item_index_imglins_lin1.setVisibility(View.VISIBLE);
				initImg(holder.mMaintainacr_item_index_imglins_img2,maintainace.getImages(),0);
				initImg(holder.mMaintainacr_item_index_imglins_img3,maintainace.getImages(),1);
				initImg(holder.mMaintainacr_item_index_imglins_img4,maintainace.getImages(),2);
				initImg(holder.mMaintainacr_item_index_imglins_img5,maintainace.getImages(),3);
				hideImg(holder.mMaintainacr_item_index_imglins_img6);
				hideImg(holder.mMaintainacr_item_index_imglins_img7);
				break;
			case 5:
				holder.mMaintainace_item_index_img1.setVisibility(View.GONE);
				holder.mMaintainacr_item_index_imglins_lin2.setVisibility(View.VISIBLE);
				holder.mMaintainacr_item_index_imglins_lin1.setVisibility(View.VISIBLE);
				initImg(holder.mMaintainacr_item_index_imglins_img2,maintainace.getImages(),0);
				initImg(holder.mMaintainacr_item_index_imglins_img3,maintainace.getImages(),1);
				initImg(holder.mMaintainacr_item_index_imglins_img4,maintainace.getImages(),2);
				initImg(holder.mMaintainacr_item_index_imglins_img5,maintainace.getImages(),3);
				initImg(holder.mMaintainacr_item_index_imglins_img6,maintainace.getImages(),4);
				hideImg(holder.mMaintainacr_item_index_imglins_img7);
				break;
			case 6:
				holder.mMaintainace_item_index_img1.setVisibility(View.GONE);
				holder.mMaintainacr_item_index_imglins_lin2.setVisibility(View.VISIBLE);
				holder.mMaintainacr_item_index_imglins_lin1.setVisibility(View.VISIBLE);
				initImg(holder.mMaintainacr_item_index_imglins_img2,maintainace.getImages(),0);
				initImg(holder.mMaintainacr_item_index_imglins_img3,maintainace.getImages(),1);
				initImg(holder.mMaintainacr_item_index_imglins_img4,maintainace.getImages(),2);
				initImg(holder.mMaintainacr_item_index_imglins_img5,maintainace.getImages(),3);
				initImg(holder.mMaintainacr_item_index_imglins_img6,maintainace.getImages(),4);
				initImg(holder.mMaintainacr_item_index_imglins_img7,maintainace.getImages(),5);
				break;
			default:
				break;
			}
		}else{
			holder.mMaintainacr_item_index_imglins.setVisibility(View.GONE);
		}
	}

	/**
	 * position is both the image's index in list and the index the viewer opens at; list must hold
	 * more than position entries.
	 */
	private void initImg(ImageView imageView,final List<String> list,final int position) {
		imageView.setVisibility(View.VISIBLE);
		// Applies the shared square size, which replaces the wide size if a recycled view had it.
		imageView.setLayoutParams(layoutParams2);
		ImageDisplayer.newInstance().load(
				getContext(),
				imageView,
				ImageUrlUtils.getFileUrl(list.get(position)),
				ILoader.LOADER_TYPE.GENERAL,
				ILoader.DRWABLE.BIG_LOADING_GNERAL);
		// Each click rebuilds the URL list from every image, not only the tapped one, so the
		// viewer can page through all of them.
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ArrayList<PhotoItem> photoItems = new ArrayList<PhotoItem>();
				for(int i = 0; i < list.size(); i++){
					photoItems.add(new PhotoItem(ImageUrlUtils.getFileUrl(list.get(i))));
				}
				PhotoHelper.sendPhotoLook((BaseActivity) getContext(), photoItems, position, v, PhotoUtil.PhotoImgType.NETWORK.getIntVlue());
			}
		});
	}
	/**
	 * Used for grid cells beyond the image count so that stale images from a recycled row do not
	 * stay visible.
	 */
	private void hideImg(ImageView imageView) {
		imageView.setVisibility(View.GONE);
	}
}
