/*
 * Binds the user's own coupons to list rows: a number label, a full-width image and an expired
 * marker. The image height is derived from the screen width. Coupons whose getValid() is "0" show
 * the marker and a greyed image. Tapping a row opens the coupon detail screen.
 */
package com.belvitra.hwcommunity.app.module.me.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.me.bean.MySpecialBean;
import com.belvitra.hwcommunity.app.module.me.wallet.FavorableDetailActivity;
import com.belvitra.hwcommunity.common.adapter.BelvitraBaseAdapter;
import com.belvitra.hwcommunity.common.imageloader.ILoader;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.ImageUrlUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MySpecialAdapter extends BelvitraBaseAdapter<MySpecialBean> {

	private LayoutInflater inflater;
	private float IMAGE_SCALE = 0.43333334f;
	private int window_width, window_height;// 屏幕宽高
	private int cropWidth, cropHeight;

	/**
	 * The context must be an Activity, since it is cast to reach the WindowManager for the screen
	 * width.
	 */
	public MySpecialAdapter(Context context, List<MySpecialBean> list) {
		super(list, context);

		this.inflater =LayoutInflater.from(context);

		WindowManager wm = ((Activity) context).getWindowManager();
		window_width = wm.getDefaultDisplay().getWidth();
		window_height = wm.getDefaultDisplay().getHeight();

		cropWidth = window_width;
		cropHeight = (int) (IMAGE_SCALE * window_width);
	}



	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		if(convertView == null){
			convertView = inflater.inflate(R.layout.item_my_special, null);
			holder = new ViewHolder();

			holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);


			holder.tv_id = (TextView) convertView.findViewById(R.id.tv_id);

			holder.iv_out = (ImageView) convertView.findViewById(R.id.iv_out);

			convertView.setTag(holder);

		}else{

			holder =(ViewHolder) convertView.getTag();
		}
		final MySpecialBean infoBean =getData().get(position);

		holder.tv_id.setText(infoBean.getCouponNumber());


		String imgUrl = "";
		FrameLayout.LayoutParams photoParam = (FrameLayout.LayoutParams) holder.iv_img.getLayoutParams();
		photoParam.width = cropWidth;

		if (getContext()!=null) {
			// Adds twice the indicator_corner_radius dimension to the 0.433 aspect height; for
			// example, 1080 px wide gives 468 px plus that margin.
			photoParam.height = (int) (cropHeight  + ((Activity)getContext()).getResources().getDimension(R.dimen.indicator_corner_radius)*2);
		}else {
			photoParam.height = cropHeight;
		}
		holder.iv_img.setLayoutParams(photoParam);

		if (!CommonCheckUtil.isEmpty(infoBean.getListPic())) {
			imgUrl =ImageUrlUtils.getFileUrl(infoBean.getListPic());
		}
		displayer.load(getContext(), holder.iv_img, imgUrl, ILoader.LOADER_TYPE.GENERAL, ILoader.DRWABLE.BIG_LOADING_GNERAL, ILoader.ROUNDANGLE.TEN);

		// Both branches set the marker and the filter, because recycled rows keep the state of the
		// coupon they showed before.
		if (infoBean.getValid().equals("0")) {

			holder.iv_out.setVisibility(View.VISIBLE);
			//设置图片灰白
			setImageGrey(holder.iv_img);
		}else {

			holder.iv_out.setVisibility(View.GONE);
			//设置图片还原
			holder.iv_img.setColorFilter(null);
		}


		convertView.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(getContext(), "click_youhuiquanxiangqing");
				Intent intent = new Intent(getContext(),FavorableDetailActivity.class);
				// Passes the coupon id, the fixed id "99" and the coupon number as the name to the
				// detail screen.
				intent.putExtra("couponId", infoBean.getCouponId());
				intent.putExtra("id", "99");
				intent.putExtra("name", infoBean.getCouponNumber());
				getContext().startActivity(intent);
			}
		});

		return convertView;
	}


	/*
	 * 设置图片为灰色
	 */
	public void setImageGrey(ImageView imageView){  
		// A saturation of 0 maps every pixel to its luminance, which renders the image in
		// greyscale.
		ColorMatrix cm = new ColorMatrix();  
		cm.setSaturation(0);  
		ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);  
		imageView.setColorFilter(f);  
	}  


	/**
	 * 设置旋转动画
	 */
	public void setAnimation(TextView tView){
		Animation rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_right);
		// With fill-after set, the view keeps its final rotation once the animation ends instead
		// of snapping back.
		rotateAnimation.setFillAfter(true);
		tView.setAnimation(rotateAnimation);

	}

	private ImageDisplayer displayer =ImageDisplayer.newInstance();


	private class ViewHolder {

		private ImageView iv_img;
		private ImageView iv_out;
		private TextView tv_id;


	}

}
