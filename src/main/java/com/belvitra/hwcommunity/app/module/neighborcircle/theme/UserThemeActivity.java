/*
 * Shows a user's neighbourhood-circle page: a header with banner, avatar, nickname, village and
 * auth label, with that user's content below. The user comes from the "userKey" extra, or the
 * cached user when it is empty. The viewer's own page shows only the topic fragment, while anyone
 * else's page gets a two-tab pager of topics and events. On their own page the viewer can tap the
 * banner to pick an album or camera photo; onActivityResult turns the result into a cached file
 * and uploads it. A successful upload sets the static refresh flag, so the next onResume reloads
 * the fragments and header.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.theme;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.widget.AsToolbar;
import com.belvitra.hwcommunity.app.module.event.ui.EventListFragment;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.UserThemeHead;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.UserThemeHeadResp;
import com.belvitra.hwcommunity.app.module.neighborcircle.http.NeighborMomentClient;
import com.belvitra.hwcommunity.app.module.neighborcircle.theme.ui.UserThemeChatFragment;
import com.belvitra.hwcommunity.app.module.neighborcircle.ui.DynamicMessageAct;
import com.belvitra.hwcommunity.app.module.photo.PhotoAlbum;
import com.belvitra.hwcommunity.app.module.photo.PhotoHelper;
import com.belvitra.hwcommunity.app.module.photo.PhotoUtil;
import com.belvitra.hwcommunity.app.module.photo.bean.PhotoItem;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.basic.BaseRefreshListFrag;
import com.belvitra.hwcommunity.common.configuration.MyConfiguration;
import com.belvitra.hwcommunity.common.dialog.listener.OnOperItemClickL;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;
import com.belvitra.hwcommunity.common.http.bean.BaseServerResp;
import com.belvitra.hwcommunity.common.imageloader.ILoader;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;
import com.belvitra.hwcommunity.common.utils.CommonBitmapUtil;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonDeviceUtil;
import com.belvitra.hwcommunity.common.utils.CommonResourceUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.utils.ImageUtil;
import com.belvitra.hwcommunity.common.utils.ViewUtil;
import com.belvitra.hwcommunity.common.widget.PagerSlidingTabStrip;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

import org.apache.http.Header;

public class UserThemeActivity extends BaseActivity implements
		View.OnClickListener {

	private AsToolbar asToolbar;

	private ViewPager viewPager;

	/**
	 * Static, so every instance of this page shares it; it is set after a banner upload and
	 * cleared by onResume once it has triggered a reload.
	 */
	public static boolean isNeedUserThemeActRefresh = false;

	/**
	 * Its length sets the tab count, and title i must match the fragment that getItem returns for
	 * position i.
	 */
	public String[] PAGE_TITLES = { "话题", "活动" };

	private ImageView backgroundImageView;
	private ImageView headImageView;
	private TextView nickNameView;
	private TextView addressView;
	private LinearLayout viewpagerLayout;
	private UserThemeChatFragment userThemeChatFragment;
	private EventListFragment eventListFragment;
	private TextView authView;
	private View arrowBgView;
	private View messageBg;
	private PagerSlidingTabStrip pageTabs;
	private ImageView messageBtn;
	private RelativeLayout messageBtnLin;
	private RelativeLayout arrowLinView;
	/**
	 * Primary colour read in initView; the toolbar, menu button and back-arrow backgrounds all
	 * derive their tints from it.
	 */
	private int backgroundColor;
	private String backgroundImageFileName;
	/**
	 * Uri returned by sendCamera when the camera is chosen, read back when the camera result
	 * arrives.
	 */
	private Uri cameraUri;

	private String userKey;

	@Override
	protected void initToolbar() {
		hideToolBar();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.neighborcircle_act_user_theme);
		userKey = getIntent().getStringExtra("userKey");
		// An empty or missing extra falls back to the logged-in user, and every later own-page
		// check compares against this key.
		userKey = CommonCheckUtil.isEmpty(userKey) ? UserCache.getUser()
				.getUserid() : userKey;
		// A new page loads everything itself; a reload on its first resume would reach the pager's
		// fragments before they have views.
		isNeedUserThemeActRefresh = false;
		// initView must run first: initToolbars tints with the colour it reads, and
		// initViewPageData needs viewpagerLayout.
		initView();
		initToolbars();
		initViewPageData();
		requestForHeadInfo(userKey);
	}

	private void initViewPageData() {
		// On the own page every child of viewpager_layout is removed and the topic fragment put in
		// their place, so the tab pager is never set up and eventListFragment stays null.
		if (userKey.equals(UserCache.getUser().getUserid())) {
			viewpagerLayout.removeAllViews();
			userThemeChatFragment = UserThemeChatFragment.newInstance(userKey);
			getSupportFragmentManager()
					.beginTransaction()
					.replace(R.id.viewpager_layout, userThemeChatFragment)
					.commitAllowingStateLoss();
		} else {
			// On another user's page both fragments are built here, and the adapter later hands
			// out these same instances.
			userThemeChatFragment = UserThemeChatFragment.newInstance(userKey);
			eventListFragment = EventListFragment.newInstance(
					EventListFragment.OTHERSEVENTLIST, userKey);
			initViewPager();
		}
	}

	private void initView() {
		backgroundColor = CommonResourceUtil.getColor(R.color.primaryColor);
		backgroundImageView = (ImageView) findViewById(R.id.neighborcircle_view_user_theme_head_bgimg);
		headImageView = (ImageView) findViewById(R.id.iv_header_icon);
		nickNameView = (TextView) findViewById(R.id.tv_nick);
		addressView = (TextView) findViewById(R.id.tv_address);
		authView = (TextView) findViewById(R.id.tv_auth);
		viewpagerLayout = (LinearLayout) findViewById(R.id.viewpager_layout);
		backgroundImageView.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isNeedUserThemeActRefresh) {
			onReload();
			// Clearing the flag after the reload makes it run once per upload.
			isNeedUserThemeActRefresh = false;
		}
	}

	@Override
	public void onReload() {
		super.onReload();
		// The null checks cover the own page, where eventListFragment is never created.
		if (userThemeChatFragment != null) {
			userThemeChatFragment.onReload();
		}
		if (eventListFragment != null) {
			eventListFragment.onReload();
		}
		requestForHeadInfo(userKey);
	}

	private void initViewPager() {
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		pageTabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		viewPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager()));
		pageTabs.setViewPager(viewPager);
		pageTabs.setFillViewport(true);
	}

	private void initToolbars() {
		asToolbar = (AsToolbar) findViewById(R.id.neighborcircle_act_user_theme_toolbar);
		// Alpha 0 makes the toolbar fully transparent over the header image.
		asToolbar.setBackgroundColor(ViewUtil.getColorWithAlpha(0f,
				backgroundColor));
		setSupportActionBar(asToolbar.getToolbar());
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setTitle("");
		initNavigationIcon(asToolbar);
		asToolbar.paddingStatusBar();
		asToolbar.setTitle("");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 1 with a custom action view; the click listener below sits on the image inside
		// that view, not on the menu item.
		MenuItem mItemPostMoment = menu.add(0, 1, 0, "消息列表");
		MenuItemCompat.setActionView(mItemPostMoment,
				R.layout.ab_imagebg_item);
		mItemPostMoment
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		messageBtn = (ImageView) mItemPostMoment.getActionView()
				.findViewById(R.id.ab_imagebg_item_iv);

		messageBtnLin = (RelativeLayout) mItemPostMoment.getActionView()
				.findViewById(R.id.ab_imagebg_item_rl);
		messageBg = mItemPostMoment.getActionView().findViewById(
				R.id.ab_imagebg_item_bg);
		// Same 30%-alpha tint of the primary colour as the back-button background.
		messageBg.setBackgroundDrawable(ViewUtil.cornerDrawable(
				ViewUtil.getColorWithAlpha(0.3f, backgroundColor), 360f));
		messageBtn.setImageResource(R.drawable.navibar_news);
		// The message button and its background are shown only on the viewer's own page.
		if (userKey.equals(UserCache.getUser().getUserid())) {
			messageBtn.setVisibility(View.VISIBLE);
			messageBg.setVisibility(View.VISIBLE);
		} else {
			messageBtn.setVisibility(View.GONE);
			messageBg.setVisibility(View.GONE);
		}

		messageBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(UserThemeActivity.this,
						DynamicMessageAct.class).putExtra("isShowDelEmpty",
						true));
			}
		});
		return true;
	}

	@Override
	protected void initNavigationIcon(AsToolbar asToolbar) {
		// Replaces the standard navigation icon with a 48dp custom view; mArrow is an inherited
		// field, and initNavigationIconClick wires the click on this view.
		View view = getLayoutInflater().inflate(R.layout.ab_imagebg_item, null);
		mArrow = (ImageView) view.findViewById(R.id.ab_imagebg_item_iv);
		mArrow.setImageResource(R.drawable.navibar_return);
		arrowLinView = (RelativeLayout) view
				.findViewById(R.id.ab_imagebg_item_rl);
		arrowBgView = view.findViewById(R.id.ab_imagebg_item_bg);
		arrowBgView.setBackgroundDrawable(ViewUtil.cornerDrawable(
				ViewUtil.getColorWithAlpha(0.3f, backgroundColor), 360f));
		arrowLinView.setLayoutParams(new RelativeLayout.LayoutParams(
				CommonDeviceUtil.dip2px(48f), CommonDeviceUtil.dip2px(48f)));
		initNavigationIconClick(view);
		asToolbar.getToolbarLeftLin().addView(view);
		asToolbar.getToolbarLeftLin().setLayoutTransition(
				ViewUtil.getLayoutTransition());
	}

	public void requestForHeadInfo(String userKey) {
		NeighborMomentClient.getUserThemeBanner(this, userKey,
				new JsonHttpResponseListener<UserThemeHeadResp>(
						UserThemeHeadResp.class) {

					@Override
					protected void onPreProcessSuccess(
							UserThemeHeadResp jsonObject) {
						// A response without data leaves the header as it is.
						if (jsonObject.getData() != null)
							setDate(jsonObject.getData());
					}

					@Override
					protected void onPreProcessFailure(
							UserThemeHeadResp jsonObject) {
						super.onPreProcessFailure(jsonObject);
					}

					// Network failures are ignored without a message, and the header keeps
					// whatever it showed before.
					@Override
					public void onFailure(String url, int statusCode,
							Header[] headers, byte[] responseBody,
							Throwable error) {
					}

				});
	}

	/**
	 * Fills the header, passing a default drawable with each image url; the auth label is hidden
	 * for users who are not authed.
	 */
	private void setDate(UserThemeHead head) {
		ImageDisplayer.load(backgroundImageView, head.getIndexBannerUrl(),
				R.drawable.img_wode);
		ImageDisplayer
				.load(headImageView, head.getHeadUrl(), R.drawable.unhide_head_icon);
		nickNameView.setText(head.getNickname());
		addressView.setText(head.getVillageName());
		if (head.isAuthed()) {
			authView.setText("认证业主");
			authView.setVisibility(View.VISIBLE);
		} else {
			authView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestcode, int resultcode, Intent data) {
		super.onActivityResult(requestcode, resultcode, data);
		try {
			// The album returns a list of PhotoItem under "imgs", and only the first picked image
			// is sent on to cropping.
			if (resultcode == RESULT_OK
					&& requestcode == PhotoUtil.PhotoCode.PHOTOALBUM.getCode()) {
				ArrayList<PhotoItem> arrayList = (ArrayList<PhotoItem>) data
						.getSerializableExtra("imgs");
				ImageUtil.startPhotoZoom(this,
						Uri.fromFile(new File(arrayList.get(0).getImgPath())));
			}

			// The camera writes the photo to the Uri sendCamera gave; it is read on RESULT_OK only.
			if (requestcode == PhotoUtil.PhotoCode.CAMERA.getCode() && resultcode == RESULT_OK) {
				Uri mImageCaptureUri = cameraUri;
				if (mImageCaptureUri != null) {
					PhotoAlbum.newInstance().getImage(mImageCaptureUri);
					// The file path is resolved from the Uri and the photo sent on to cropping,
					// the same way as an album pick.
					String pat = PhotoAlbum.getPath(getContext(),
							mImageCaptureUri);
					ImageUtil.startPhotoZoom(this, Uri.fromFile(new File(pat)));
				}
			}
			// Request code 114 is handled as the step that returns the final bitmap in the "data"
			// extra. The bitmap is saved under a random UUID name in the image cache, so each
			// upload writes a new file, and is then uploaded.
			if (requestcode == 114
					&& resultcode == RESULT_OK && data.getExtras() != null) {
				Bitmap photo = data.getExtras().getParcelable("data"); // 返回带截图的图片
				backgroundImageFileName = MyConfiguration.getImageCachePath()
						+ UUID.randomUUID().toString() + ".jpg";
				CommonBitmapUtil.saveImage(photo, backgroundImageFileName);
				uploadBackGroundImage(backgroundImageFileName);
			}
		} catch (Exception e) {
			e.printStackTrace();
			CommonToastUtil.show("设置失败");
		}
	}

	/**
	 * Shows the saved local file rather than fetching the banner from the server again.
	 */
	private void refreshBackgroundImageView() {
		PhotoHelper.loadLocalImg(this, backgroundImageView,
				backgroundImageFileName, ILoader.LOADER_TYPE.GENERAL,
				ILoader.DRWABLE.BIG_LOADING_GNERAL);
	}

	private void uploadBackGroundImage(String mImagePath) {
		// The dialog opened here is closed in onFinish, whatever the outcome.
		showLoadingDialog("正在请求...", true);
		NeighborMomentClient
				.uoloadImageFile(this, mImagePath,
						new JsonHttpResponseListener<BaseServerResp>(
								BaseServerResp.class) {

							@Override
							protected void onPreProcessSuccess(
									BaseServerResp jsonObject) {
								CommonToastUtil.show("设置成功");
								refreshBackgroundImageView();
								// Marks the page for a full reload of fragments and header on the
								// next resume.
								isNeedUserThemeActRefresh = true;
							}

							@Override
							public void onFailure(String url, int statusCode,
									Header[] headers, byte[] responseBody,
									Throwable error) {
								CommonToastUtil.show("请求超时");
							}

							@Override
							protected void onPreProcessFailure(
									BaseServerResp jsonObject) {
								super.onPreProcessFailure(jsonObject);
								CommonToastUtil.show("设置失败");
							}

							@Override
							public void onFinish() {
								super.onFinish();
								dismissDialog();
							}
						});
	}

	@Override
	public void onClick(View v) {
		// Only the page owner may change the banner; taps on other users' pages do nothing.
		if (v == backgroundImageView
				&& userKey.equals(UserCache.getUser().getUserid())) {
			getDialogHelper().alert("选择封面", new String[] { "选择相册", "拍照" },
					true, new OnOperItemClickL() {

						@Override
						public void onOperItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							if (position == 0) {
								// Position 0 is the album; any other position opens the camera and
								// keeps its Uri for onActivityResult.
								PhotoHelper.sendPhoto(UserThemeActivity.this, 1);
							} else {
								cameraUri = PhotoHelper.sendCamera(getContext());
							}

						}
					}, UserThemeActivity.this);
		}
	}

	/**
	 * viewpager适配器
	 */
	private class MyViewPagerAdapter extends FragmentPagerAdapter implements
			PagerSlidingTabStrip.IconTabProvider {

		public MyViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * Returns the fragments built in initViewPageData rather than new ones; a position outside
		 * 0 and 1 returns null.
		 */
		@Override
		public Fragment getItem(int position) {

			BaseRefreshListFrag frag = null;

			switch (position) {
			case 0:
				frag = userThemeChatFragment;
				break;
			case 1:
				frag = eventListFragment;
				break;
			}

			return frag;
		}

		@Override
		public int getCount() {
			return PAGE_TITLES.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return PAGE_TITLES[position];
		}

		@Override
		public int getPageIconResId(int position) {
			// Returns 0 for every tab.
			return 0;
		}
	}

}
