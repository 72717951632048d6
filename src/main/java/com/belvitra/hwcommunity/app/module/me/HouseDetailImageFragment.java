/*
 * Shows one picture of a house-detail image pager. It loads imgURL into an ImageView and, when
 * tapped, opens Activity_House_PhotoView with the whole HouseDetailBean and this image's index in
 * the bean's picture list. newInstance sets the fields directly rather than through arguments. For
 * that reason onSaveInstanceState writes both fields into the state bundle, and onCreateView reads
 * them back after the fragment is recreated.
 */
package com.belvitra.hwcommunity.app.module.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.me.bean.HouseDetailBean;
import com.belvitra.hwcommunity.common.imageloader.ILoader;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;

/**
 * 房源详情顶部轮播的一张图片；点击打开大图浏览(Activity_House_PhotoView)并定位到这张图
 */
public class HouseDetailImageFragment extends Fragment {

	private String imgURL;

	/**
	 * 为null时(占位图)点击不打开大图
	 */
	private HouseDetailBean houseDetailBean;

	private ImageView imageView = null;

	/**
	 * Fields are assigned directly, so they survive recreation only through the saved-state
	 * bundle.
	 */
	public static HouseDetailImageFragment newInstance(String imgURL, HouseDetailBean houseDetailBean) {
		HouseDetailImageFragment fragment = new HouseDetailImageFragment();
		fragment.imgURL = imgURL;
		fragment.houseDetailBean = houseDetailBean;
		return fragment;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("imgURL", imgURL);
		outState.putSerializable("houseDetailBean", houseDetailBean);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Restores only when the bundle holds a non-null "imgURL". The bean is then restored as
		// well, and may itself be null.
		if (savedInstanceState != null && savedInstanceState.getString("imgURL") != null) {
			imgURL = savedInstanceState.getString("imgURL");
			houseDetailBean = (HouseDetailBean) savedInstanceState.getSerializable("houseDetailBean");
		}
		// Inflated with a null parent, so the layout params of the XML root are not applied.
		View view = inflater.inflate(R.layout.item_house_news_list, null);
		imageView = (ImageView) view.findViewById(R.id.tab_icon);
		ImageDisplayer displayer = ImageDisplayer.newInstance();
		// Only the URL varies between pages; the loader type and placeholder settings are the same
		// for all.
		displayer.load(getActivity(), imageView, imgURL, ILoader.LOADER_TYPE.VIEWPAGER, ILoader.DRWABLE.SMALL_LOADING_GENERAL, ILoader.ROUNDANGLE.ZERO);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (houseDetailBean == null) {
					return;
				}
				// The index defaults to 0 when the picture list is null or the URL is not in it.
				// The first match wins, so for urls {a, b, a} with imgURL a the result is 0.
				int currentItem = 0;
				String[] urls = houseDetailBean.getHousePic();
				if (urls != null) {
					for (int i = 0; i < urls.length; i++) {
						if (urls[i].equals(imgURL)) {
							currentItem = i;
							break;
						}
					}
				}
				Intent intent = new Intent(getActivity(), Activity_House_PhotoView.class);
				intent.putExtra("data", houseDetailBean);
				intent.putExtra("currentItem", currentItem);
				startActivity(intent);
			}
		});
		return view;
	}
}
