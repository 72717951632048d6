/*
 * Shows a horizontally paged banner of promoted games at window width. Each page loads its image
 * from a file key and opens the game's detail screen when tapped. The Activity constructor works
 * out the pager's crop size from the window before inflating, so that initViews can size the
 * pager. setPhoto then builds one page view per banner entry and binds the adapter and a dot
 * indicator. The inner adapter holds a prebuilt view for each position and adds it to or removes
 * it from the pager as pages come and go.
 */
package com.belvitra.hwcommunity.app.module.servicecircle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.AppConstant;
import com.belvitra.hwcommunity.app.module.servicecircle.bean.PromotGameBannerListBean;
import com.belvitra.hwcommunity.app.module.servicecircle.bean.PromotGameListBean;
import com.belvitra.hwcommunity.app.module.servicecircle.view.CustomViewPager;
import com.belvitra.hwcommunity.common.imageloader.ILoader;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class PromotGameHeadView extends RelativeLayout {

	private Context mContext;

	private CirclePageIndicator circlepage_dot_list;
	private CustomViewPager cvp_promot_photo;
	private ViewPagerAdapter viewPagerAdapter;
	private ArrayList<PromotGameBannerListBean> data;

	/**
	 * Height-to-width ratio of the banner pager. For a window 1080 pixels wide, cropHeight =
	 * (int)(0.515625 * 1080) = 556.
	 */
	private float IMAGE_SCALE = 0.515625F;

	private int window_width, window_height;// 控制屏幕宽高的参数
	/**
	 * Pager size in pixels. Only the Activity constructor fills these, through
	 * setScreenWidthAndHeight.
	 */
	private int cropWidth, cropHeight;

	private Activity mActivity;

	public PromotGameHeadView(Context context, Activity activity) {
		super(context);

		// This must run before initViews, because initViews copies cropWidth and cropHeight into
		// the pager's layout params.
		setScreenWidthAndHeight(activity);
		initViews(context);
	}

	/**
	 * Keeps the activity that is later used for analytics and navigation. The crop size is derived
	 * here: the full window width, and that width scaled by IMAGE_SCALE for the height.
	 */
	private void setScreenWidthAndHeight(Activity activity) {
		this.mActivity = activity;
		WindowManager wm = activity.getWindowManager();

		window_width = wm.getDefaultDisplay().getWidth();
		window_height = wm.getDefaultDisplay().getHeight();
		cropWidth = window_width;
		cropHeight = (int) (IMAGE_SCALE * window_width);
	}

	public PromotGameHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public SlideInterface mSlideInterface;

	public interface SlideInterface {
		public void onRefresh(int position);
	}

	/**
	 * A null argument is ignored, so any listener set earlier stays in place.
	 */
	public void setOnSlideInterface(SlideInterface mSlideInterface) {
		if (mSlideInterface != null) {
			this.mSlideInterface = mSlideInterface;
		}
	}

	private void initViews(Context context) {
		this.mContext = context;
		View view = LayoutInflater.from(getContext()).inflate(R.layout.head_view_promot_game, this);

		cvp_promot_photo = (CustomViewPager) view.findViewById(R.id.cvp_promot_photo);
		circlepage_dot_list = (CirclePageIndicator) view.findViewById(R.id.circlepage_dot_list);

		// The cast requires the pager's parent in the inflated layout to be a FrameLayout. Any
		// other parent yields different LayoutParams, and the cast throws ClassCastException.
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) cvp_promot_photo.getLayoutParams();
		lp.width = cropWidth;
		lp.height = cropHeight;
		cvp_promot_photo.setLayoutParams(lp);
	}

	/**
	 * Replaces the banner with a fresh adapter over the given list. The adapter keeps a reference
	 * to this same list, and getCount reads its size.
	 */
	public void setPhoto(ArrayList<PromotGameBannerListBean> bannerList) {
		data = bannerList;

		viewPagerAdapter = new ViewPagerAdapter(mActivity, bannerList);
		// The page views must be built before setAdapter, because instantiateItem looks up the
		// views list by position.
		viewPagerAdapter.setViews();
		this.cvp_promot_photo.setAdapter(viewPagerAdapter);
		this.circlepage_dot_list.setViewPager(cvp_promot_photo);

		// The dot radius is 4 dp converted to pixels. At density 3.0, for example, it is 12 px.
		float density = getResources().getDisplayMetrics().density;
		this.circlepage_dot_list.setBackgroundColor(0x00000000);
		this.circlepage_dot_list.setRadius(4 * density);
		this.circlepage_dot_list.setPageColor(0x99D6D6D6);
		this.circlepage_dot_list.setFillColor(0xFFFFFFFF);
		this.circlepage_dot_list.setStrokeColor(0xFFFFFFFF);
		this.circlepage_dot_list.setStrokeWidth(0);

		// The indicator is bound and styled here but then hidden, so no dots are shown.
		circlepage_dot_list.setVisibility(View.GONE);
	}

	private class ViewPagerAdapter extends PagerAdapter {

		private ArrayList<PromotGameBannerListBean> data;
		/**
		 * Holds one inflated view per data entry, filled by setViews. Entry i of views belongs to
		 * entry i of data, and views are kept here across destroy and re-instantiate.
		 */
		private List<View> views = new ArrayList<View>();
		private Context context;

		public ViewPagerAdapter(Context context, ArrayList<PromotGameBannerListBean> mesHouseBeans) {
			this.data = mesHouseBeans;
			this.context = context;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		/**
		 * Detaches the stored view for this position from the pager. The view stays in views, so a
		 * later instantiateItem can attach it again.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			container.removeView(views.get(position));
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position));
		}

		public void setViews() {
			for (int i = 0; i < data.size(); i++) {
				View view = LayoutInflater.from(context).inflate(R.layout.item_house_news_list, null);
				views.add(view);
			}
		}

		/**
		 * Attaches the stored view, loads the banner image from the URL built from the entry's
		 * file key, and sets the tap handler. The same view object is returned, so the identity
		 * check in isViewFromObject matches it.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			container.addView(views.get(position));

			ImageView iv_housephoto = (ImageView) views.get(position).findViewById(R.id.tab_icon);

			PromotGameBannerListBean mPromotGameBannerListBean = data.get(position);
			ImageDisplayer imgDisplay = ImageDisplayer.newInstance();

			String imgURL = AppConstant.getFileURL(mPromotGameBannerListBean.getBannerMongodbKey());
			imgDisplay.load(context, iv_housephoto, imgURL, ILoader.LOADER_TYPE.VIEWPAGER, ILoader.DRWABLE.SMALL_LOADING_GENERAL, ILoader.ROUNDANGLE.TEN);

			// Each time the page is instantiated, this replaces the listener on the same
			// ImageView.
			iv_housephoto.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					MobclickAgent.onEvent(mActivity, "click_gamebanner");
					// Only the game id and name reach the detail screen, wrapped in a list bean
					// under the "gameInfo" extra.
					PromotGameListBean mPromotGameListBean = new PromotGameListBean();
					mPromotGameListBean.setGameId(data.get(position).getGameId());
					mPromotGameListBean.setGameName(data.get(position).getGameName());
					Intent mIntent = new Intent(mActivity, PromotGameDetailActivity.class);
					mIntent.putExtra("gameInfo", mPromotGameListBean);
					mActivity.startActivity(mIntent);
				}
			});
			return views.get(position);
		}
	}

}
