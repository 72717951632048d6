/*
 * Adds one loading row after the wrapped list's rows while keepOnAppending is true. The first time
 * that row is bound, getView creates it with getPendingView and calls mycacheInBackground. Later
 * binds return the same view without loading again, until onDataReady clears it.
 * setKeepOnAppending(false) removes the row and restartAppending brings it back. The wrapped
 * adapter's change and invalidation notices are relayed to this adapter's observers.
 */
package com.belvitra.hwcommunity.app.widget.EndLessTools;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 包装一个列表adapter, 在末尾多加一行加载条; 加载条第一次显示时调用 mycacheInBackground
 * 加载下一页, 下一页到了后调用 onDataReady 刷新(并准备下一次加载).
 */
public abstract class EndlessAdapter extends BaseAdapter {

	private final ListAdapter wrapped;
	private View pendingView = null;
	/**
	 * 是否还有下一页(是否显示加载条); 只通过 setKeepOnAppending 修改, 以便刷新列表
	 */
	private AtomicBoolean keepOnAppending = new AtomicBoolean(true);

	/**
	 * 加载下一页; 在绑定加载条时同步调用, 耗时工作应异步进行
	 */
	abstract protected void mycacheInBackground();

	/**
	 * 加载条
	 */
	abstract protected View getPendingView(ViewGroup parent);

	public EndlessAdapter(ListAdapter wrapped) {
		this.wrapped = wrapped;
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
	protected ListAdapter getWrappedAdapter() {
		return wrapped;
	}

	/**
	 * 重新开始追加
	 */
	public void restartAppending() {
		setKeepOnAppending(true);
	}

	/**
	 * 忘掉当前的加载条, 下一次显示加载条时重新建一个并再加载一页
	 */
	public void onDataReady() {
		pendingView = null;
		notifyDataSetChanged();
	}

	/**
	 * 是否继续追加(显示加载条); 值改变时刷新列表
	 */
	public void setKeepOnAppending(boolean newValue) {
		// Notifies only on an actual change, so repeated calls with the same value cause no extra
		// relayout.
		boolean oldValue = keepOnAppending.get();
		keepOnAppending.set(newValue);
		if (newValue != oldValue) {
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		if (keepOnAppending.get()) {
			// For example, 20 wrapped rows give a count of 21, and position 20 is the loading row.
			return wrapped.getCount() + 1; // 多一行加载条
		}
		return wrapped.getCount();
	}

	@Override
	public Object getItem(int position) {
		// Positions at or past the wrapped count belong to the loading row, which has a null item,
		// id -1 and is disabled.
		if (position >= wrapped.getCount()) {
			return null;
		}
		return wrapped.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		if (position >= wrapped.getCount()) {
			return -1;
		}
		return wrapped.getItemId(position);
	}

	@Override
	public boolean hasStableIds() {
		return wrapped.hasStableIds();
	}

	@Override
	public int getItemViewType(int position) {
		// 加载条不参与复用
		if (position == wrapped.getCount()) {
			// IGNORE_ITEM_VIEW_TYPE stops the list from handing the loading row to other positions
			// as a convertView, and from handing their views to it.
			return IGNORE_ITEM_VIEW_TYPE;
		}
		return wrapped.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount() {
		return wrapped.getViewTypeCount() + 1;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		if (position >= wrapped.getCount()) {
			return false;
		}
		return wrapped.isEnabled(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position == wrapped.getCount() && keepOnAppending.get()) {
			// 加载条只在新建时触发加载, 重绘时不重复加载
			if (pendingView == null) {
				// pendingView stays set until onDataReady, so redrawing the loading row starts no
				// second load.
				pendingView = getPendingView(parent);
				mycacheInBackground();
			}
			return pendingView;
		}
		return wrapped.getView(position, convertView, parent);
	}

	public interface IEndLessAdapterListener {
		/**
		 * 数据追加完成, isContinue 表示是否继续加载
		 */
		abstract public void appendDataEnd(boolean isContinue);
	}
}
