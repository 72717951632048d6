/*
 * Shows a list of pictures full-screen in a swipeable pager that is built in code. onCreate copies
 * the serialized "allpics" list into sidList and adds a HackyViewPager to the frame layout. It
 * then attaches SamplePagerAdapter and jumps to the "position" extra. For each page, the adapter
 * reads sidList. When isflag is true, it loads the picture through ImageDisplayer from a URL built
 * by AppConstant.getFileURL. Otherwise it decodes pathStr as a local file into a bitmap. Each page
 * is a PhotoView added straight into the container and removed again in destroyItem.
 */
package com.belvitra.hwcommunity.app.module.me.pic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.AppConstant;
import com.belvitra.hwcommunity.common.utils.ImageUtil;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.app.module.me.view.HackyViewPager;
import com.belvitra.hwcommunity.app.module.me.view.ShopEditTopView;
import com.belvitra.hwcommunity.common.imageloader.ILoader;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

public class PicViewPagerShopEditActivity extends BaseActionBarActivity implements View.OnClickListener
{

	private static final String TAG = "PicViewPagerActivity";
	private int position;
	private HackyViewPager mViewPager;
	private SamplePagerAdapter spAdapter;
	private ImageDisplayer mImageLoader;
	private FrameLayout imgviewmianFrameLayout;
	/**
	 * The adapter's data source; getCount and instantiateItem2 read it by page index.
	 */
	public ArrayList<ShopEditTopView.PicType> sidList = new ArrayList<ShopEditTopView.PicType>();

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_fullscreen_pic);
		ActionBar ab = getSupportActionBar();
		ab.setDisplayHomeAsUpEnabled(true);
		mImageLoader = ImageDisplayer.newInstance();
		Intent myIntent = getIntent();
		// The action bar title comes from the "title" extra.
		String titleString = myIntent.getStringExtra("title");
		ab.setTitle(titleString);

		// Defaults to the first page when the extra is absent.
		position = myIntent.getIntExtra("position", 0);
		ArrayList<ShopEditTopView.PicType> picTypes = (ArrayList<ShopEditTopView.PicType>) myIntent.getSerializableExtra("allpics");
		spAdapter = new SamplePagerAdapter(this);

		imgviewmianFrameLayout = (FrameLayout) findViewById(R.id.imgviewpage);

		mViewPager = new HackyViewPager(this);
		// Sets a 50-pixel gap shown between neighbouring pages while swiping.
		mViewPager.setPageMargin(50);
		imgviewmianFrameLayout.addView(mViewPager);

		// Filled before setAdapter so the adapter's first getCount sees the whole list. If
		// "allpics" is missing, picTypes is null and addAll throws NullPointerException.
		sidList.addAll(picTypes);

		mViewPager.setAdapter(spAdapter);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) 
			{

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2)
			{

			}

			@Override
			public void onPageScrollStateChanged(int arg0) 
			{

			}
		});
		// Scrolls to the requested page with animation; ViewPager clamps an index outside 0 to
		// count-1.
		mViewPager.setCurrentItem(position, true);
	}

	@Override
	public void onClick(View v)
	{

	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) 
	{
		super.onPostCreate(savedInstanceState);
	}

	class SamplePagerAdapter extends PagerAdapter 
	{
		@Override
		public int getCount() 
		{
			// An empty list gives zero pages.
			return sidList != null ? sidList.size() : 0;
		}

		public SamplePagerAdapter(Context mContext) 
		{

		}

		/**
		 * Builds one page. The returned PhotoView is also the page key, which is what
		 * isViewFromObject compares against.
		 */
		public View instantiateItem2(ViewGroup container, int position) 
		{
			PhotoView photoView = new PhotoView(container.getContext());

			ShopEditTopView.PicType picType = sidList.get(position);

			if (picType.isflag)
			{

				String fileURL = AppConstant.getFileURL(picType.pathStr);
				mImageLoader.load(PicViewPagerShopEditActivity.this, photoView, fileURL, ILoader.LOADER_TYPE.GENERAL,
						ILoader.DRWABLE.BIG_LOADING_GNERAL);
			}
			else 
			{
				Bitmap bitmapByPath = ImageUtil.getBitmapByPath(picType.pathStr);

				photoView.setImageBitmap(bitmapByPath);
			}

			// Fills the container so each page takes the whole pager area.
			container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			
			// Replaces the container's click listener on every page creation; the listener only
			// writes a debug log.
			container.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v) 
				{
					Log.d(TAG, "photoView container ");
				}
			});

			return photoView;
		}

		/**
		 * Removes exactly the view that instantiateItem returned for this page.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) 
		{
			((ViewGroup) container).removeView((View) object);
		}

		/**
		 * The View-typed overload casts the container to ViewGroup and hands off to
		 * instantiateItem2.
		 */
		@Override
		public Object instantiateItem(View container, int position) 
		{
			return instantiateItem2((ViewGroup) container, position);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) 
		{
			// Identity comparison works because the page object and its view are the same
			// instance.
			return arg0 == arg1;
		}

		@Override
		public Parcelable saveState() 
		{
			// Returning null means the adapter keeps no state across recreation.
			return null;
		}

		@Override
		public void startUpdate(View container) 
		{

		}
	}
}
