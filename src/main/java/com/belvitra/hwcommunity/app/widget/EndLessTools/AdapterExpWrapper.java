/*
 * Base wrapper for an animated expandable-list adapter. Every call is passed to the wrapped
 * adapter, and the constructor relays that adapter's change and invalidation notices to this
 * wrapper's own observers. A subclass can override the group count and group views to add trailing
 * groups, such as a loading row. getRealChildrenCount already returns 0 for group positions past
 * the wrapped count.
 */
package com.belvitra.hwcommunity.app.widget.EndLessTools;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.AnimatedExpandableListView;

/**
 * 把所有调用转给被包装的可展开列表adapter; 子类在此之上改写个别方法(如加一组加载条)
 */
public class AdapterExpWrapper extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

	private final AnimatedExpandableListView.AnimatedExpandableListAdapter wrapped;

	public AdapterExpWrapper(AnimatedExpandableListView.AnimatedExpandableListAdapter wrapped) {
		this.wrapped = wrapped;
		// Without this relay, the list would keep the wrapper's stale counts after the wrapped
		// data changed.
		wrapped.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}

			@Override
			public void onInvalidated() {
				notifyDataSetInvalidated();
			}
		});
	}

	/** 被包装的adapter */
	protected AnimatedExpandableListView.AnimatedExpandableListAdapter getWrappedAdapter() {
		return wrapped;
	}

	@Override
	public int getGroupCount() {
		return wrapped.getGroupCount();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return wrapped.getGroup(groupPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return wrapped.getGroupId(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return wrapped.getChild(groupPosition, childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return wrapped.getChildId(groupPosition, childPosition);
	}

	@Override
	public boolean hasStableIds() {
		return wrapped.hasStableIds();
	}

	@Override
	public int getGroupType(int groupPosition) {
		return wrapped.getGroupType(groupPosition);
	}

	@Override
	public int getGroupTypeCount() {
		return wrapped.getGroupTypeCount();
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		return wrapped.getGroupView(groupPosition, isExpanded, convertView, parent);
	}

	@Override
	public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		return wrapped.getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
	}

	@Override
	public int getRealChildrenCount(int groupPosition) {
		// With 3 wrapped groups, position 3 gets 0 children instead of reaching the wrapped
		// adapter with an index it does not have.
		if (groupPosition >= wrapped.getGroupCount()) {
			return 0; // 多出的组(加载条)没有子项
		}
		return wrapped.getRealChildrenCount(groupPosition);
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return wrapped.isChildSelectable(groupPosition, childPosition);
	}
}
