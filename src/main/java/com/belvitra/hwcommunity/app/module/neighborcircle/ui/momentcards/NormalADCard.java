/*
 * Ad card that shows one image loaded from the moment's mongodb key. On tap it opens the link
 * embedded in the moment's content in MyWebViewActivity, or shows a server-error toast when the
 * content has no url tags. Views are reused through a holder kept in the row's tag.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.ui.momentcards;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.AppConstant;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.app.module.neighborcircle.MyWebViewActivity;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.NeighborhoodMoment;
import com.belvitra.hwcommunity.common.imageloader.ILoader;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;

public class NormalADCard extends BaseCard {
	ImageDisplayer displayer = ImageDisplayer.newInstance();

	/**
	 * Kept alongside the base class's context and used to start the web activity.
	 */
	private Context context;

	public NormalADCard(NeighborhoodMoment moment, Context context,
			BaseAdapter adapter) {
		super(moment, context, adapter);
		this.context = context;

	}

	@Override
	public View getView(View convertView) {
		NormalADViewsHolder viewsHolder;
		// A recycled row must come from this same layout, since its tag is cast to
		// NormalADViewsHolder.
		if (convertView == null) {
			convertView = this.getLayoutInflater().inflate(
					R.layout.neighborhood_view_ad_card_content, null);
			viewsHolder = new NormalADViewsHolder(convertView);
			convertView.setTag(viewsHolder);
		} else {
			viewsHolder = (NormalADViewsHolder) convertView.getTag();
		}

		displayer.load(getContext(), viewsHolder.pic_view,
				AppConstant.getFileURL(getMoment().getMongodbKey()),
				ILoader.LOADER_TYPE.LIST_ROUND, ILoader.DRWABLE.BIG_LOADING_GNERAL,
				ILoader.ROUNDANGLE.ZERO, null);

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String content = getMoment().getContent();
				if (content.contains("[url]") && content.contains("[/url]")) {
					String httpurl;
					// 去掉[url]标签本身
					String tagged = content.substring(content.indexOf("[url]") + "[url]".length(),
							content.indexOf("[/url]"));
					if (tagged.contains("http://")) {
						httpurl = tagged.substring(tagged.indexOf("http:"));

					} else if (tagged.contains("https://")) {
						httpurl = tagged.substring(tagged.indexOf("https:"));

					} else {
						httpurl = "http://" + tagged;

					}
					Intent intent = new Intent(NormalADCard.this.context,
							MyWebViewActivity.class);
					// The URL is passed as the intent action rather than as an extra.
					intent.setAction(httpurl);
					NormalADCard.this.context.startActivity(intent);
				} else {
					CommonToastUtil.showShort("服务器错误");
				}

			}
		});
		return convertView;
	}

	public class NormalADViewsHolder {

		public ImageView pic_view;

		public NormalADViewsHolder(View view) {

			pic_view = (ImageView) view.findViewById(R.id.pic_view);

		}
	}
}
