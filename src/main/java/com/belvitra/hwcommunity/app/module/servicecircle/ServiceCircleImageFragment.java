/*
 * Shows one banner page: it loads an image URL into an ImageView and, when tapped, reports a click
 * for its activity id through CommonRequest. newInstance sets the URL and id as fields.
 * onSaveInstanceState stores them and onCreateView restores them after the system recreates the
 * fragment. onResume starts the load again when the view still has no image.
 */
package com.belvitra.hwcommunity.app.module.servicecircle;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.http.CommonRequest;
import com.belvitra.hwcommunity.common.imageloader.ILoader;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;

/**
 * ServiceCircleImageFragment
 *
 * 服务圈顶部部分的ViewPagerIndicator 的image fragment
 *
 */
public class ServiceCircleImageFragment extends Fragment {
	/**
	 * 图片地址
	 */
	private String imgURL;
	
	/**
	 * 活动id
	 */
	private String activityId;

	/**
	 * Kept as a field so onResume can check whether an image arrived and load again.
	 */
	ImageView imageView = null;

	private static final String KEY_CONTENT = "TestFragment:Content";

	/**
	 * Called by ServiceCircleListImageFragmentAdapter.getItem once for each banner position.
	 */
	public static ServiceCircleImageFragment newInstance(String imgURL,String activityId) {
		ServiceCircleImageFragment fragment = new ServiceCircleImageFragment();
		// Set as plain fields rather than arguments. Both are written to the saved state.
		fragment.imgURL = imgURL;
		fragment.activityId = activityId;
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("imgURL", imgURL);
		outState.putString("activityId", activityId);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// After the system recreates the fragment, the fields start empty, so the URL and the
		// activity id are taken from the saved state.
		if (savedInstanceState != null
				&& savedInstanceState.getString("imgURL") != null) {
			imgURL = savedInstanceState.getString("imgURL");
		}
		if (savedInstanceState != null
				&& savedInstanceState.getString("activityId") != null) {
			activityId = savedInstanceState.getString("activityId");
		}

		// Inflated without a parent, so layout_ attributes on the layout's root element are not
		// applied.
		View view = inflater.inflate(R.layout.item_house_news_list, null);
		imageView = (ImageView) view.findViewById(R.id.tab_icon);
		ImageDisplayer displayer = ImageDisplayer.newInstance();
		displayer.load(getActivity(), imageView, imgURL,ILoader.LOADER_TYPE.VIEWPAGER,ILoader.DRWABLE.SMALL_LOADING_GENERAL,ILoader.ROUNDANGLE.ZERO);
		// The id sent is the one from newInstance or the saved state; the adapter passes "1" when
		// an ad has none.
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//点击图片进行统计
				CommonRequest.RequestForClickImage(getActivity(), activityId);
			}
		});
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// A page that resumes with no drawable in its image view loads the same URL again with the
		// same options as onCreateView.
		if (imageView != null && imageView.getDrawable() == null) {
			ImageDisplayer displayer = ImageDisplayer.newInstance();
			displayer.load(getActivity(), imageView, imgURL,ILoader.LOADER_TYPE.VIEWPAGER,ILoader.DRWABLE.SMALL_LOADING_GENERAL,ILoader.ROUNDANGLE.ZERO);
		}
	}
}
