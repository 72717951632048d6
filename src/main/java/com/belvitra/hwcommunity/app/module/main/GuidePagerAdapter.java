/*
 * PagerAdapter that builds each page's view on demand from a BeanGuide's two drawable resources.
 * The page view itself serves as the key object, so instantiateItem adds it to the container and
 * destroyItem removes that same view.
 */
package com.belvitra.hwcommunity.app.module.main;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvitra.hwcommunity.app.module.main.bean.BeanGuide;

import java.util.ArrayList;

/**
 * Guide pages: each page shows its top image above its bottom (text) image.
 */
public class GuidePagerAdapter extends PagerAdapter {

	private ArrayList<BeanGuide> list;
	private Context context;

	public GuidePagerAdapter(ArrayList<BeanGuide> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as zero pages.
		return list == null ? 0 : list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Holds because instantiateItem returns the page view itself as the key.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		BeanGuide bean = list.get(position);
		LinearLayout page = new LinearLayout(context);
		page.setOrientation(LinearLayout.VERTICAL);
		page.setGravity(Gravity.CENTER_HORIZONTAL);

		ImageView topImg = new ImageView(context);
		topImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
		topImg.setImageResource(bean.getTopImgRes());
		// Zero height with weight 1 lets the top image take all the height the bottom image
		// leaves, so the bottom image keeps its wrapped size.
		page.addView(topImg, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));

		ImageView bottomImg = new ImageView(context);
		bottomImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
		bottomImg.setImageResource(bean.getBottomImgRes());
		page.addView(bottomImg, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
