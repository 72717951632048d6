/*
 * Binds repair requests into list rows and handles rating them. Each row shows the request text,
 * its time, a status label with a rating button, and one to six photos. getView fills a recycled
 * ViewHolder, and initImgs chooses the photo layout for the image count. Tapping a photo opens the
 * photo viewer. Tapping the rating button opens a dialog through evaluation, which calls
 * evaluateRepair to post the rating, update the list data and redraw. The two LayoutParams built
 * in the constructor are shared by every row, and the Context must be a BaseActivity.
 */
package com.belvitra.hwcommunity.app.module.property.maintainace.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.callback.BeanHttpHandleCallBack;
import com.belvitra.hwcommunity.app.module.photo.PhotoHelper;
import com.belvitra.hwcommunity.app.module.photo.PhotoUtil.PhotoImgType;
import com.belvitra.hwcommunity.app.module.photo.bean.PhotoItem;
import com.belvitra.hwcommunity.app.module.property.commen.PropertyUmeng;
import com.belvitra.hwcommunity.app.module.property.maintainace.bean.Maintainace;
import com.belvitra.hwcommunity.app.module.property.maintainace.http.HttpMaintainace;
import com.belvitra.hwcommunity.common.adapter.BelvitraBaseAdapter;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.http.bean.RespString;
import com.belvitra.hwcommunity.common.imageloader.ILoader.DRWABLE;
import com.belvitra.hwcommunity.common.imageloader.ILoader.LOADER_TYPE;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;
import com.belvitra.hwcommunity.common.utils.CommonDeviceUtil;
import com.belvitra.hwcommunity.common.utils.CommonResourceUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.utils.ImageUrlUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over Maintainace items. Each row's look is decided only by the item's status flags,
 * its result flags and the size of its image list.
 */
public class MaintainaceIndexAdapter extends BelvitraBaseAdapter<Maintainace> {
	/**
	 * Size for the single large photo: the content width wide and half that high. One instance is
	 * shared by every row that shows a lone photo.
	 */
	private LayoutParams layoutParams;
	/**
	 * Square size with 10 px margins for the grid photos. All six grid slots in every row hold
	 * this same instance, so changing it resizes all of them at once.
	 */
	private LayoutParams layoutParams2;

	public MaintainaceIndexAdapter(List<Maintainace> data, Context context) {
		super(data, context);
		// Content width is the screen width minus 28 dp of padding. If the screen is 1080 px and
		// dip2px(28) returns 84, width is 996, the single photo is 996 by 498, and each grid cell
		// is 996/3 - 10 = 322 px square.
		int width = CommonDeviceUtil.getScreenWidth();
		width -= CommonDeviceUtil.dip2px(28.0F);
		int imgsWidth = ((width / 3) - 10);

		layoutParams = new LayoutParams(width, width / 2);
		layoutParams2 = new LayoutParams(imgsWidth, imgsWidth);
		layoutParams2.bottomMargin = 10;
		layoutParams2.topMargin = 10;
		layoutParams2.leftMargin = 10;
		layoutParams2.rightMargin = 10;
	}

	/**
	 * Reuses convertView through the ViewHolder stored in its tag, so findViewById runs only when
	 * a row is first inflated. Every bind must reset each view it touches, because a recycled row
	 * still shows its previous item.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = getInflater().inflate(R.layout.maintainace_item_index, null);
			holder = new ViewHolder(convertView, layoutParams, layoutParams2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Maintainace complains = getItem(position);
		holder.mMaintainacr_item_index_imglins_content.setText(complains.getContent());
		holder.mMaintainacr_item_index_imglins_time.setText(complains.getCreateTimeS());
		// Before this point the button's old click listener is cleared, so a recycled row never
		// keeps a listener that rates some other item. The label is made visible again because the
		// last branch below hides it.
		final ViewHolder viewHolder = holder;

		// 绑定显示View,处理点击事件
		holder.mMaintainacr_item_index_imglins_typebtn.setOnClickListener(null);
		holder.mMaintainacr_item_index_imglins_typetext.setVisibility(View.VISIBLE);
		// In the status-2 (finished) branch the label shows "处理完毕" (done) plus the time spent, in
		// black. The button then depends on the result: result 0 reads "unsatisfied", result 1
		// reads "satisfied", and any other result shows an orange "评价" (rate) button.
		if (complains.isStatus2()) {
			holder.mMaintainacr_item_index_imglins_typetext.setTextColor(CommonResourceUtil
					.getColor(R.color.common_text_black_3));
			if (complains.isResult0()) {
				holder.mMaintainacr_item_index_imglins_typetext.setText("处理完毕," + complains.getSpendTimeStr());
				holder.mMaintainacr_item_index_imglins_typebtn.setVisibility(View.VISIBLE);
				holder.mMaintainacr_item_index_imglins_typebtn.setBackgroundColor(CommonResourceUtil.getColor(android.R.color.transparent));
				holder.mMaintainacr_item_index_imglins_typebtn.setText("评价：不满意");
				//判断是否可以点击
				if(complains.isResultClick()){
					// An unsatisfied rating can be changed only when isResultClick is true. The
					// dialog opens with flag false, so it resends only a "satisfied" choice.
					holder.mMaintainacr_item_index_imglins_typebtn.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							MobclickAgent.onEvent(mContext, PropertyUmeng.click_evaluate_repair_result);
							evaluation(complains.getId(), viewHolder.mMaintainacr_item_index_imglins_typetext, viewHolder.mMaintainacr_item_index_imglins_typebtn, false);
						}
					});
				}
				
			} else if (complains.isResult1()) {
				// A satisfied rating is final. No listener is attached, so the null set earlier
				// leaves the button inert.
				holder.mMaintainacr_item_index_imglins_typetext.setText("处理完毕," + complains.getSpendTimeStr());
				holder.mMaintainacr_item_index_imglins_typebtn.setVisibility(View.VISIBLE);
				holder.mMaintainacr_item_index_imglins_typebtn.setBackgroundColor(CommonResourceUtil.getColor(android.R.color.transparent));
				holder.mMaintainacr_item_index_imglins_typebtn.setText("评价：满意");
			} else {
				// No rating yet. The outlined button opens the dialog with flag true, so either
				// choice is sent to the server.
				holder.mMaintainacr_item_index_imglins_typetext.setText("处理完毕," + complains.getSpendTimeStr());
				holder.mMaintainacr_item_index_imglins_typebtn.setVisibility(View.VISIBLE);
				holder.mMaintainacr_item_index_imglins_typebtn.setText("评价");
				holder.mMaintainacr_item_index_imglins_typebtn.setBackgroundResource(R.drawable.selector_btn_orange_redius_stroke);
				holder.mMaintainacr_item_index_imglins_typebtn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						MobclickAgent.onEvent(mContext, PropertyUmeng.click_evaluate_repair_result);
						evaluation(complains.getId(), viewHolder.mMaintainacr_item_index_imglins_typetext, viewHolder.mMaintainacr_item_index_imglins_typebtn, true);
					}
				});
			}
		} else if (complains.isStatus1()) {
			// Status 1 means the property office is working on it: green label, no button. Status
			// 0 below means it is still waiting: red label, no button.
			holder.mMaintainacr_item_index_imglins_typetext.setText("物业处理中");
			holder.mMaintainacr_item_index_imglins_typetext.setTextColor(CommonResourceUtil.getColor(R.color.green_wallet));
			holder.mMaintainacr_item_index_imglins_typebtn.setVisibility(View.GONE);
		} else if (complains.isStatus0()) {
			holder.mMaintainacr_item_index_imglins_typetext.setText("等待物业处理");
			holder.mMaintainacr_item_index_imglins_typetext.setTextColor(CommonResourceUtil.getColor(R.color.red_special));
			holder.mMaintainacr_item_index_imglins_typebtn.setVisibility(View.GONE);
		} else {
			// Any other status hides both the label and the button.
			holder.mMaintainacr_item_index_imglins_typetext.setVisibility(View.GONE);
			holder.mMaintainacr_item_index_imglins_typebtn.setVisibility(View.GONE);
		}

		// 图片的设置
		initImgs(holder, complains);
		// Photos are bound on every call, even for recycled rows, because the image count differs
		// between items.
		return convertView;
	}

	/**
	 * 初始化图片
	 * 
	 * @param holder
	 * @param complains
	 */
	private void initImgs(ViewHolder holder, final Maintainace complains) {
		// Assumes getImages never returns null. An empty list hides the whole photo area.
		if (complains.getImages().size() > 0) {
			holder.mMaintainacr_item_index_imglins.setVisibility(View.VISIBLE);
			// A count of 1 uses the large single image. A count of 2 or 3 uses the first row of
			// three cells, and 4 to 6 also uses the second row. Cells beyond the count are hidden
			// so a recycled row shows no earlier photos. Only counts 1 to 6 have a case.
			switch (complains.getImages().size()) {
			case 1:
				holder.mMaintainace_item_index_img1.setVisibility(View.VISIBLE);
				holder.mMaintainacr_item_index_imglins_lin1.setVisibility(View.GONE);
				holder.mMaintainacr_item_index_imglins_lin2.setVisibility(View.GONE);
				// Sets the large size again on each bind. The ViewHolder constructor already did
				// this, but reapplying it keeps the size fixed for recycled rows.
				holder.mMaintainace_item_index_img1.setLayoutParams(layoutParams);
				ImageDisplayer.newInstance().load(getContext(), holder.mMaintainace_item_index_img1,
						ImageUrlUtils.getFileUrl(complains.getImages().get(0)), LOADER_TYPE.GENERAL,
						DRWABLE.BIG_LOADING_GNERAL);
				// Opens the viewer with every image of the item and index 0 selected. With one
				// image the list has a single entry.
				holder.mMaintainace_item_index_img1.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						ArrayList<PhotoItem> photoItems = new ArrayList<PhotoItem>();
						for (int j = 0; j < complains.getImages().size(); j++) {
							photoItems.add(new PhotoItem(ImageUrlUtils.getFileUrl(complains.getImages().get(j))));
						}
						PhotoHelper.sendPhotoLook((BaseActivity) getContext(), photoItems, 0, v,
								PhotoImgType.NETWORK.getIntVlue());
					}
				});
				break;
			// Two photos fill cells 2 and 3 and hide cell 4, so the cell stays empty instead of
			// keeping a recycled image. The second row is hidden.
			case 2:{
				holder.mMaintainace_item_index_img1.setVisibility(View.GONE);
				holder.mMaintainacr_item_index_imglins_lin2.setVisibility(View.GONE);
				holder.mMaintainacr_item_index_imglins_lin1.setVisibility(View.VISIBLE);
				initImg(holder.mMaintainacr_item_index_imglins_img2, complains.getImages(), 0);
				initImg(holder.mMaintainacr_item_index_imglins_img3, complains.getImages(), 1);
				hideImg(holder.mMaintainacr_item_index_imglins_img4);
				break;
			}
			case 3: {
				holder.mMaintainace_item_index_img1.setVisibility(View.GONE);
				holder.mMaintainacr_item_index_imglins_lin2.setVisibility(View.GONE);
				holder.mMaintainacr_item_index_imglins_lin1.setVisibility(View.VISIBLE);
				initImg(holder.mMaintainacr_item_index_imglins_img2, complains.getImages(), 0);
				initImg(holder.mMaintainacr_item_index_imglins_img3, complains.getImages(), 1);
				initImg(holder.mMaintainacr_item_index_imglins_img4, complains.getImages(), 2);
				break;
			}
			// Four to six photos fill the first row fully and cells 5 to 7 of the second row in
			// order. Unused cells are hidden, so four photos leave cells 6 and 7 gone.
			case 4: {
				holder.mMaintainace_item_index_img1.setVisibility(View.GONE);
				holder.mMaintainacr_item_index_imglins_lin2.setVisibility(View.VISIBLE);
				holder.mMaintainacr_item_index_imglins_lin1.setVisibility(View.VISIBLE);
				initImg(holder.mMaintainacr_item_index_imglins_img2, complains.getImages(), 0);
				initImg(holder.mMaintainacr_item_index_imglins_img3, complains.getImages(), 1);
				initImg(holder.mMaintainacr_item_index_imglins_img4, complains.getImages(), 2);
				initImg(holder.mMaintainacr_item_index_imglins_img5, complains.getImages(), 3);
				hideImg(holder.mMaintainacr_item_index_imglins_img6);
				hideImg(holder.mMaintainacr_item_index_imglins_img7);
				break;
			}
			case 5: {
				holder.mMaintainace_item_index_img1.setVisibility(View.GONE);
				holder.mMaintainacr_item_index_imglins_lin2.setVisibility(View.VISIBLE);
				holder.mMaintainacr_item_index_imglins_lin1.setVisibility(View.VISIBLE);
				initImg(holder.mMaintainacr_item_index_imglins_img2, complains.getImages(), 0);
				initImg(holder.mMaintainacr_item_index_imglins_img3, complains.getImages(), 1);
				initImg(holder.mMaintainacr_item_index_imglins_img4, complains.getImages(), 2);
				initImg(holder.mMaintainacr_item_index_imglins_img5, complains.getImages(), 3);
				initImg(holder.mMaintainacr_item_index_imglins_img6, complains.getImages(), 4);
				hideImg(holder.mMaintainacr_item_index_imglins_img7);
				break;
			}
			case 6: {
				holder.mMaintainace_item_index_img1.setVisibility(View.GONE);
				holder.mMaintainacr_item_index_imglins_lin2.setVisibility(View.VISIBLE);
				holder.mMaintainacr_item_index_imglins_lin1.setVisibility(View.VISIBLE);
				initImg(holder.mMaintainacr_item_index_imglins_img2, complains.getImages(), 0);
				initImg(holder.mMaintainacr_item_index_imglins_img3, complains.getImages(), 1);
				initImg(holder.mMaintainacr_item_index_imglins_img4, complains.getImages(), 2);
				initImg(holder.mMaintainacr_item_index_imglins_img5, complains.getImages(), 3);
				initImg(holder.mMaintainacr_item_index_imglins_img6, complains.getImages(), 4);
				initImg(holder.mMaintainacr_item_index_imglins_img7, complains.getImages(), 5);
				break;
			}
			}
		} else {
			// No images means the container is hidden, so a recycled row drops its earlier photos.
			holder.mMaintainacr_item_index_imglins.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows a centred satisfied/unsatisfied dialog for one item. textView and button are passed
	 * through so evaluateRepair can update the row that was tapped.
	 */
	@SuppressLint("NewApi")
	private void evaluation(final String id,final TextView textView,final Button button,final boolean flag) {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.property_dialog_evaluation, null);
		ImageView evaluation_true = (ImageView) view.findViewById(R.id.property_dialog_evaluation_true);
		ImageView evaluation_false = (ImageView) view.findViewById(R.id.property_dialog_evaluation_false);
		// The cast means the adapter's Context must be a BaseActivity; any other Context throws
		// ClassCastException when the dialog opens.
		final Dialog dialog = ((BaseActivity) getContext()).getDialogHelper().getDialogCenter(view);
		evaluation_true.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				MobclickAgent.onEvent(mContext, PropertyUmeng.click_satisfy_to_repair);
				evaluateRepair(textView, button, id, "1");
			}
		});
		// The unsatisfied choice always closes the dialog and logs the event. It sends "0" only
		// when flag is true, which is the never-rated case. When the item is already rated
		// unsatisfied, picking it again sends nothing.
		evaluation_false.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(mContext, PropertyUmeng.click_dissatisfy_to_repair);
				dialog.dismiss();
				if(flag){
					evaluateRepair(textView, button, id, "0");
				}
			}
		});
		// The dialog is shown without waiting. The network call starts only from the dialog's
		// click handlers.
		dialog.show();
		
	}

	/**
	 * result is "1" for satisfied and "0" for unsatisfied. The item of this id takes the rating and
	 * the list is drawn again from it, so a later getView, or a row recycled meanwhile, shows it.
	 */
	private void evaluateRepair(final TextView textView, final Button button, final String id, final String result) {
		// Runs asynchronously. The callbacks below may arrive after the list has scrolled, so the
		// given views may no longer belong to this item.
		HttpMaintainace.evaluateRepair(getContext(), id, result, new BeanHttpHandleCallBack<RespString>() {
			@Override
			public void onStart() {
			}
			@Override
			public Class<RespString> returnBean() {
				return RespString.class;
			}
			@Override
			public void onSuccess(String reqUrl, int statusCode, RespString responseBean) {
				// A null response is ignored without a message. A response that is not a success
				// shows the "评价失败" (rating failed) toast. A network failure reaches the empty
				// onFailure, so the row stays unchanged.
				if (responseBean != null) {
					if (responseBean.isSuccess()) {
						// For "0" the button text changes but its listener stays, so the rating
						// can still be changed. For "1" the listener is cleared, making the rating
						// final right away.
						if("0".equals(result)){
							button.setBackgroundColor(CommonResourceUtil.getColor(android.R.color.transparent));
							button.setText("评价：不满意");
						}else{
							button.setBackgroundColor(CommonResourceUtil.getColor(android.R.color.transparent));
							button.setText("评价：满意");
							button.setOnClickListener(null);
						}
						// resultClick "1" keeps an unsatisfied rating open to a change, as the kept
						// listener allows.
						for (Maintainace item : getData()) {
							// Matches by id across the whole data list, so every item with that id
							// is updated, not only the first one.
							if (id.equals(item.getId())) {
								item.setResult(result);
								item.setResultClick("1");
							}
						}
						notifyDataSetChanged();
					} else {
						CommonToastUtil.show( "评价失败");
					}
				}
			}
			@Override
			public void onFinish() {
			}
			// Does nothing on failure. The item keeps its old result and its button still works,
			// so the user can try again.
			@Override
			public void onFailure(String reqUrl, int statusCode, String responseString) {
			}
		});

	}

	/**
	 * Shows image position of list in one grid cell, sized with the shared square params. Tapping
	 * the cell opens the viewer over the whole list, starting at that same index.
	 */
	private void initImg(ImageView imageView, final List<String> list, final int position) {
		imageView.setVisibility(View.VISIBLE);
		imageView.setLayoutParams(layoutParams2);
		ImageDisplayer.newInstance().load(getContext(), imageView, ImageUrlUtils.getFileUrl(list.get(position)),
				LOADER_TYPE.GENERAL, DRWABLE.BIG_LOADING_GNERAL);
		// The PhotoItem list is built on each click from the list captured here, so it reflects
		// that list's contents at the time of the tap.
		imageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ArrayList<PhotoItem> photoItems = new ArrayList<PhotoItem>();
				for (int j = 0; j < list.size(); j++) {
					photoItems.add(new PhotoItem(ImageUrlUtils.getFileUrl(list.get(j))));
				}
				PhotoHelper.sendPhotoLook((BaseActivity) getContext(), photoItems, position, v,
						PhotoImgType.NETWORK.getIntVlue());
			}
		});

	}

	/**
	 * GONE instead of INVISIBLE, so a hidden cell takes no space and the cells before it keep
	 * their place in the row.
	 */
	private void hideImg(ImageView imageView) {
		imageView.setVisibility(View.GONE);
	}

	/**
	 * Holds the row's views after one lookup. It is stored as the row view's tag and read back in
	 * getView whenever that row is reused.
	 */
	static class ViewHolder {
		LinearLayout mMaintainacr_item_index_imglin;
		LinearLayout mMaintainacr_item_index_imglins;
		ImageView mMaintainace_item_index_img1;
		LinearLayout mMaintainacr_item_index_imglins_lin1;
		ImageView mMaintainacr_item_index_imglins_img2;
		ImageView mMaintainacr_item_index_imglins_img3;
		ImageView mMaintainacr_item_index_imglins_img4;
		LinearLayout mMaintainacr_item_index_imglins_lin2;
		ImageView mMaintainacr_item_index_imglins_img5;
		ImageView mMaintainacr_item_index_imglins_img6;
		ImageView mMaintainacr_item_index_imglins_img7;
		TextView mMaintainacr_item_index_imglins_content;
		TextView mMaintainacr_item_index_imglins_time;
		TextView mMaintainacr_item_index_imglins_typetext;
		Button mMaintainacr_item_index_imglins_typebtn;

		/**
		 * Looks up every child view once and gives all photo cells their shared sizes and a
		 * transparent background. After this, getView only changes text, visibility, listeners and
		 * loaded images.
		 */
		public ViewHolder(View convertView, LayoutParams layoutParams, LayoutParams layoutParams2) {
			mMaintainacr_item_index_imglin = (LinearLayout) convertView
					.findViewById(R.id.maintainacr_item_index_imglin);
			mMaintainacr_item_index_imglins = (LinearLayout) convertView
					.findViewById(R.id.maintainacr_item_index_imglins);
			mMaintainace_item_index_img1 = (ImageView) convertView.findViewById(R.id.maintainace_item_index_img1);
			mMaintainacr_item_index_imglins_lin1 = (LinearLayout) convertView
					.findViewById(R.id.maintainacr_item_index_imglins_lin1);
			mMaintainacr_item_index_imglins_img2 = (ImageView) convertView
					.findViewById(R.id.maintainacr_item_index_imglins_img2);
			mMaintainacr_item_index_imglins_img3 = (ImageView) convertView
					.findViewById(R.id.maintainacr_item_index_imglins_img3);
			mMaintainacr_item_index_imglins_img4 = (ImageView) convertView
					.findViewById(R.id.maintainacr_item_index_imglins_img4);
			mMaintainacr_item_index_imglins_lin2 = (LinearLayout) convertView
					.findViewById(R.id.maintainacr_item_index_imglins_lin2);
			mMaintainacr_item_index_imglins_img5 = (ImageView) convertView
					.findViewById(R.id.maintainacr_item_index_imglins_img5);
			mMaintainacr_item_index_imglins_img6 = (ImageView) convertView
					.findViewById(R.id.maintainacr_item_index_imglins_img6);
			mMaintainacr_item_index_imglins_img7 = (ImageView) convertView
					.findViewById(R.id.maintainacr_item_index_imglins_img7);
			mMaintainacr_item_index_imglins_content = (TextView) convertView
					.findViewById(R.id.maintainacr_item_index_imglins_content);
			mMaintainacr_item_index_imglins_time = (TextView) convertView
					.findViewById(R.id.maintainacr_item_index_imglins_time);
			mMaintainacr_item_index_imglins_typetext = (TextView) convertView
					.findViewById(R.id.maintainacr_item_index_imglins_typetext);
			mMaintainacr_item_index_imglins_typebtn = (Button) convertView
					.findViewById(R.id.maintainacr_item_index_imglins_typebtn);

			// 设置宽高
			mMaintainace_item_index_img1.setLayoutParams(layoutParams);
			// Grid cells 2 to 7 all get layoutParams2 here. initImg applies it again each time a
			// cell is shown, and initImgs does the same for the large image with layoutParams.
			mMaintainacr_item_index_imglins_img2.setLayoutParams(layoutParams2);
			mMaintainacr_item_index_imglins_img3.setLayoutParams(layoutParams2);
			mMaintainacr_item_index_imglins_img4.setLayoutParams(layoutParams2);
			mMaintainacr_item_index_imglins_img5.setLayoutParams(layoutParams2);
			mMaintainacr_item_index_imglins_img6.setLayoutParams(layoutParams2);
			mMaintainacr_item_index_imglins_img7.setLayoutParams(layoutParams2);
			// 设置背景
			mMaintainacr_item_index_imglins_img2.setBackgroundResource(android.R.color.transparent);
			mMaintainacr_item_index_imglins_img3.setBackgroundResource(android.R.color.transparent);
			mMaintainacr_item_index_imglins_img4.setBackgroundResource(android.R.color.transparent);
			mMaintainacr_item_index_imglins_img5.setBackgroundResource(android.R.color.transparent);
			mMaintainacr_item_index_imglins_img6.setBackgroundResource(android.R.color.transparent);
			mMaintainacr_item_index_imglins_img7.setBackgroundResource(android.R.color.transparent);
			mMaintainace_item_index_img1.setBackgroundResource(android.R.color.transparent);
		}

	}
}
