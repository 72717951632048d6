package com.belvitra.hwcommunity.app.widget.EndLessTools;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.AnimatedExpandableListView;
import com.belvitra.hwcommunity.common.utils.LogUtil;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Adds one extra group at the end that shows a loading view. Binding that group requests the next
 * page once, until onDataReady clears the cached footer.
 */
public abstract class EndlessExpAdapter extends AdapterExpWrapper {
	private View pendingView = null;
	/**
	 * Read by getGroupCount and getGroupView. Change it only through setKeepOnAppending so that
	 * the list refreshes.
	 */
	private AtomicBoolean keepOnAppending = new AtomicBoolean(true);
	private int pendingResource = -1;
	private boolean isSerialized = false;
	private boolean runInBackground = true;
	private Context context;

	/**
	 * Called synchronously from getGroupView on the binding thread, so long work here blocks the
	 * bind.
	 */
	abstract protected void mycacheInBackground();

	public EndlessExpAdapter(Context context, AnimatedExpandableListView.AnimatedExpandableListAdapter wrapped, int pendingResource) {
		super(wrapped);
		this.context = context;
		this.pendingResource = pendingResource;
	}

	public EndlessExpAdapter(Context context, AnimatedExpandableListView.AnimatedExpandableListAdapter wrapped, int pendingResource,
			boolean keepOnAppending) {
		super(wrapped);
		this.context = context;
		this.pendingResource = pendingResource;
		setKeepOnAppending(keepOnAppending);
	}

	/**
	 * Without a context and a layout resource, subclasses must override getPendingView or it
	 * throws.
	 */
	public EndlessExpAdapter(AnimatedExpandableListView.AnimatedExpandableListAdapter wrapped) {
		super(wrapped);
	}

	public EndlessExpAdapter(AnimatedExpandableListView.AnimatedExpandableListAdapter wrapped, boolean keepOnAppending) {
		super(wrapped);
		setKeepOnAppending(keepOnAppending);
	}

	/**
	 * Indicates whether tasks are executed serially (true) or on the thread
	 * pool (false). Disabled by default.
	 * 
	 * @return current value
	 */
	public boolean isSerialized() {
		return isSerialized;
	}

	/**
	 * Sets whether the adapter is serialized or not.
	 * 
	 * @param isSerialized
	 *            true to enable, false to disable
	 */
	public void setSerialized(boolean isSerialized) {
		this.isSerialized = isSerialized;
	}

	/**
	 * Call this to turn off appending if there are no more rows available
	 */
	public void stopAppending() {
		setKeepOnAppending(false);
	}

	/**
	 * Call this to re-enable appending after having called stopAppending()
	 */
	public void restartAppending() {
		setKeepOnAppending(true);
	}

	/**
	 * Sets the background mode flag (default is true)
	 * 
	 * @param runInBackground
	 *            true to enable background mode
	 */
	public void setRunInBackground(boolean runInBackground) {
		this.runInBackground = runInBackground;
	}

	/**
	 * Forgets the footer so that the next bind of the last group creates a fresh one and triggers
	 * another load.
	 */
	public void onDataReady() {
		pendingView = null;
		notifyDataSetChanged();
	}

	/**
	 * Get how many groups are in the data set represented by this Adapter.
	 * 
	 * @return Count of items.
	 */
	@Override
	public int getGroupCount() {
		// Extra slot for the footer group. For example, 6 real groups are reported as 7.
		if (keepOnAppending.get())
			return (super.getGroupCount() + 1); // one more for the pending view
		return (super.getGroupCount());
	}

	/**
	 * Returns an integer representing the type of a View. Two views should
	 * share the same type if one can be converted to the other in
	 * getGroupView(). The pending row returns -1.
	 * 
	 * @param groupPosition
	 *            The group position to query.
	 * @return integer value identifying the type of the view needed to
	 *         represent the group at position "groupPosition".
	 */
	@Override
	public int getGroupType(int groupPosition) {
		// The footer sits at the index equal to the wrapped count and gets type -1, apart from the
		// wrapped adapter's types.
		return (groupPosition == getWrappedAdapter().getGroupCount() ? -1
				: super.getGroupType(groupPosition));
	}

	/**
	 * 类型数目+1，多一种“加载”
	 *
	 */
	@Override
	public int getGroupTypeCount() {
		// One extra type is reserved for the footer.
		return (super.getGroupTypeCount() + 1);
	}

	/**
	 * Get the data item associated with the specified groupPosition in the data
	 * set.
	 * 
	 * @param groupPosition
	 *            Position of the item whose data we want within the adapter's.
	 * @return The data at the specified groupPosition.
	 */
	@Override
	public Object getGroup(int groupPosition) {
		 // The footer index and beyond have no data, so null is returned instead of indexing past
		 // the wrapped adapter.
		 if(groupPosition >= super.getGroupCount()){
			 return null;
		 }else{
			 return super.getGroup(groupPosition);
		 }
	}

	@Override
	public boolean areAllItemsEnabled() {
		return (false);
	}

	/**
	 * Get a View that displays the data at the specified groupPosition in the
	 * data set.
	 *
	 * @param groupPosition
	 *            The group position of the item within the adapter's data set
	 *            of the item whose view we want.
	 * @param isExpanded
	 *            Whether the group is expanded or collapsed.
	 * @param convertView
	 *            The old view to reuse, if possible.
	 * @param parent
	 *            The parent that this view will eventually be attached to
	 * @return A View corresponding to the data at the specified groupPosition.
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		LogUtil.d("EndlessAdapter", groupPosition+"//"+super.getGroupCount());
		if(3 == groupPosition&&super.getGroupCount()==6){
			LogUtil.d("asdasd");
		}
		View result = null;
		
		if (groupPosition == super.getGroupCount() && keepOnAppending.get()) {
			// The cached footer acts as a guard: the next page is requested only when the footer
			// is created, not on every rebind.
			if (pendingView == null) {
				pendingView = getPendingView(parent);
				mycacheInBackground();
			}

			LogUtil.d("EndlessAdapter", "加载条");
			result = pendingView;
		}
		else {
			result = super.getGroupView(groupPosition, isExpanded, convertView, parent);
		}

		return (result);
	}

	/**
	 * Logs the exception. Subclasses may override it to take other action.
	 * 
	 * @param pendingResource
	 *            The pending View
	 * @param e
	 *            The exception
	 * @return false
	 */
	protected boolean onException(View pendingResource, Exception e) {
		Log.e("EndlessAdapter", "Exception in cacheInBackground()", e);

		return (false);
	}

	protected AppendTask buildTask() {
		return (new AppendTask(this));
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private <T> void executeAsyncTask(AsyncTask<T, ?, ?> task, T... params) {
		if (isSerialized || Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			task.execute(params);
		}
		else {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
		}
	}

	/**
	 * Call to control whether appending should be occurring. Defaults to true.
	 * subclasses may pass this value in via the constructor.
	 * 
	 * @param newValue
	 *            true if appending should occur, false otherwise
	 */
	public void setKeepOnAppending(boolean newValue) {
		// The group count depends on this flag, so refresh only on a real change. Setting the same
		// value again does nothing.
		boolean oldValue = keepOnAppending.get();
		keepOnAppending.set(newValue);

		if (newValue != oldValue) {
			notifyDataSetChanged();
		}
	}

	/**
	 * 获得底部加载条的View，默认从构造时传入的布局资源加载，子类可重写
	 * 
	 * @param parent
	 * @return
	 */
	protected View getPendingView(ViewGroup parent) {
		// Without a context there is no inflater. This default works only with the constructors
		// that take a context and a resource.
		if (context == null) {
			throw new RuntimeException("You must either override getPendingView() or supply a pending View resource via the constructor");
		}
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		return (inflater.inflate(pendingResource, parent, false));
	}

	/**
	 * Get the Context for use in inflating the View objects
	 */
	protected Context getContext() {
		return (context);
	}

	public interface IEndLessExpAdapterListener {
		/**
		 * 数据追加完成，isContinue 表示是否继续加载
		 */
		abstract public void appendDataEnd(boolean isContinue);
	}

	static protected class AppendTask extends AsyncTask<Void, Void, Exception> {
		EndlessExpAdapter adapter = null;
		boolean tempKeep;

		protected AppendTask(EndlessExpAdapter adapter) {
			super();
			this.adapter = adapter;
		}

		@Override
		protected Exception doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(Exception e) {
		}
	}
}
