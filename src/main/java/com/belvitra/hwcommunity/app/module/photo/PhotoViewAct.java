/*
 * Shows the "imgs" list in a full-screen ViewPager, one ImageView per page, with an "index/total"
 * title. In delete mode a toolbar action removes the current image and rebuilds the pager over the
 * shortened list. finish always puts the remaining list into the result in that mode, whether the
 * user leaves by back or the last image is removed. The list field is shared by the pager adapter,
 * the title and the result.
 */
package com.belvitra.hwcommunity.app.module.photo;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvitra.hwcommunity.app.module.photo.bean.PhotoItem;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.imageloader.ILoader;
import com.belvitra.hwcommunity.common.imageloader.UniversalImageLoader;

import java.util.ArrayList;

/**
 * 看图: 左右滑动看 "imgs" 里的图片; 删除模式下可删掉当前图片, 返回时把剩下的图片交还给调用者
 */
public class PhotoViewAct extends BaseActivity {

	static final String EXTRA_POSITION = "position";
	static final String EXTRA_IMG_TYPE = "imgType";
	static final String EXTRA_DELETE = "delete";

	private ArrayList<PhotoItem> items;
	private ViewPager viewPager;
	private boolean deleteMode;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		items = (ArrayList<PhotoItem>) getIntent().getSerializableExtra(PhotoUtil.EXTRA_IMGS);
		// A missing extra gives an empty list, so the adapter and title code never meet null.
		if (items == null) {
			items = new ArrayList<PhotoItem>();
		}
		deleteMode = getIntent().getBooleanExtra(EXTRA_DELETE, false);

		viewPager = new ViewPager(this);
		viewPager.setBackgroundColor(Color.BLACK);
		setContentView(viewPager);
		viewPager.setAdapter(new PhotoPagerAdapter());
		// Keeps the title in step with swipes.
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				refreshTitle();
			}
		});
		int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
		// An out-of-range start index is ignored and the pager stays on the first page.
		if (position >= 0 && position < items.size()) {
			viewPager.setCurrentItem(position);
		}
		refreshTitle();

		if (deleteMode) {
			TextView delete = new TextView(this);
			delete.setText("删除");
			delete.setGravity(Gravity.CENTER);
			delete.setPadding(30, 0, 30, 0);
			delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					deleteCurrent();
				}
			});
			// The delete action sits in the base toolbar's right-hand container and fills its
			// height.
			mToolbar.getToolbarRightLin().addView(delete,
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}

	private void refreshTitle() {
		if (items.isEmpty()) {
			setTitle("");
		} else {
			// Pages count from 1 for display. For example, the second of three images shows "2/3".
			setTitle((viewPager.getCurrentItem() + 1) + "/" + items.size());
		}
	}

	private void deleteCurrent() {
		if (items.isEmpty()) {
			return;
		}
		int current = viewPager.getCurrentItem();
		items.remove(current);
		// Removing the last image closes the screen; finish then returns an empty list.
		if (items.isEmpty()) {
			finish();
			return;
		}
		// A new adapter is set instead of calling notifyDataSetChanged, because PagerAdapter's
		// default getItemPosition keeps existing pages and would leave the deleted image on
		// screen.
		viewPager.setAdapter(new PhotoPagerAdapter());
		// Stays on the same index, or steps back at the end. For example, deleting index 2 of 3
		// leaves two images and selects index 1.
		viewPager.setCurrentItem(Math.min(current, items.size() - 1));
		refreshTitle();
	}

	@Override
	public void finish() {
		if (deleteMode) {
			// Every exit in delete mode goes through here, including back, so the caller always
			// gets the remaining list.
			setResult(RESULT_OK, new Intent().putExtra(PhotoUtil.EXTRA_IMGS, items));
		}
		super.finish();
	}

	private class PhotoPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The page's ImageView itself serves as the key object returned by instantiateItem.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(PhotoViewAct.this);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			// The stored value goes through toUri, so both local paths and network addresses load.
			UniversalImageLoader.load(PhotoViewAct.this, imageView,
					PhotoHelper.toUri(items.get(position).getImgPath()), ILoader.LOADER_TYPE.VIEWPAGER,
					ILoader.DRWABLE.BIG_LOADING_GNERAL);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the view created for this position; nothing else is cached per page.
			container.removeView((View) object);
		}
	}
}
