/*
 * Feeds a grid of application tiles, each showing an icon and a name. The list and a property
 * object come in through setters after construction and are read on every bind. After setDatalist,
 * the caller has to notify the adapter for the grid to refresh. Icons load from a download URL
 * built from the tile's icon key plus the current user's key. A tap passes the tile's type, link,
 * name and id, together with the property object, to ItemClickHelper.
 */
package com.belvitra.hwcommunity.app.module.servicecircle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.AppConstant;
import com.belvitra.hwcommunity.app.module.property.commen.ItemClickHelper;
import com.belvitra.hwcommunity.app.reqdatamode.ApplicationShowDtoListObj;
import com.belvitra.hwcommunity.app.reqdatamode.ServiceIndexListPropertyObj;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.imageloader.ILoader;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务页应用宫格适配器: 每格一个应用的图标和名字, 点击按应用的类型和链接跳转
 */
public class ServiceGirdViewAdapter extends BaseAdapter {

	private Context context;

	/**
	 * Starts as an empty list so getCount returns 0 before data arrives. getCount calls size on
	 * it, so setDatalist must not be given null.
	 */
	private List<ApplicationShowDtoListObj> datalist = new ArrayList<ApplicationShowDtoListObj>();

	/**
	 * May stay null until setListPropertyObj is called. It is read at click time, so a later set
	 * still reaches listeners that are already attached.
	 */
	private ServiceIndexListPropertyObj listPropertyObj;

	public ServiceGirdViewAdapter(Context context) {
		this.context = context;
	}

	public void setDatalist(List<ApplicationShowDtoListObj> datalist) {
		this.datalist = datalist;
	}

	public void setListPropertyObj(ServiceIndexListPropertyObj propertyObj) {
		this.listPropertyObj = propertyObj;
	}

	@Override
	public int getCount() {
		return datalist.size();
	}

	@Override
	public Object getItem(int position) {
		return datalist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_service_gridview, null);
			holder = new ViewHolder();
			holder.iv_gridid = (ImageView) convertView.findViewById(R.id.iv_gridid);
			holder.tv_gridname = (TextView) convertView.findViewById(R.id.tv_gridname);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ApplicationShowDtoListObj obj = datalist.get(position);
		holder.tv_gridname.setText(obj.getName());
		String imgUrl = "";
		// Without an icon key the URL stays "", and UserCache is not consulted at all. A URL is
		// never built with an empty mKey.
		if (!CommonCheckUtil.isEmpty(obj.getIconMongodbKey())) {
			imgUrl = AppConstant.BASE_URL + "hw-sq-app-web/file/downloadByKey.do?mKey=" + obj.getIconMongodbKey()
					+ "&key=" + UserCache.getUser().getKey();
		}
		ImageDisplayer.newInstance().load(context, holder.iv_gridid, imgUrl, ILoader.LOADER_TYPE.GENERAL,
				ILoader.DRWABLE.SMALL_LOADING_GENERAL, ILoader.ROUNDANGLE.ZERO);
		// A new listener is attached on every bind, so a recycled cell responds for its current
		// item, which is captured through the final obj.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tiles with an empty type do nothing when tapped.
				if (!CommonCheckUtil.isEmpty(obj.getType())) {
					ItemClickHelper.onServiceItemClickHelper(context, obj.getType(), obj.getIconUrl(), obj.getName(),
							obj.getId(), listPropertyObj);
				}
			}
		});
		return convertView;
	}

	static class ViewHolder {
		ImageView iv_gridid;
		TextView tv_gridname;
	}
}
