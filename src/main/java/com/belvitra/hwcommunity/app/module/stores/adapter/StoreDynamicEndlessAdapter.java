/*
 * Wraps a StoreDynamicAdapter in an endless list. Each background load asks the wrapped adapter
 * for its next page, and the result it reports through appendDataEnd decides whether appending
 * continues.
 */
package com.belvitra.hwcommunity.app.module.stores.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.handmark.pulltorefresh.library.EndlessListViewFooter;
import com.belvitra.hwcommunity.common.utils.LogUtil;
import com.belvitra.hwcommunity.app.widget.EndLessTools.EndlessAdapter;

public class StoreDynamicEndlessAdapter extends EndlessAdapter implements EndlessAdapter.IEndLessAdapterListener{
    private float density;
    EndlessListViewFooter endlessListViewFooter;
    public StoreDynamicEndlessAdapter(Context ctxt, BaseAdapter nCAdapter) {
          super(nCAdapter);   
          density = ctxt.getResources().getDisplayMetrics().density;
    }

    @Override
    protected View getPendingView(ViewGroup parent) {
    	endlessListViewFooter = new EndlessListViewFooter(parent.getContext());
    	// The footer is 60 density-independent pixels tall; at a density of 2.0 that is 120
    	// pixels.
    	endlessListViewFooter.setVisiableHeight((int)(60*density));
        return (endlessListViewFooter);
    }

    /**
     * The wrapped adapter must be a StoreDynamicAdapter, or the cast throws.
     */
    @Override
    protected void mycacheInBackground() {
    	((StoreDynamicAdapter)getWrappedAdapter()).loadNextPage();
		restartAppending();
    }

	@Override
	public void appendDataEnd(boolean isEnd) {
		LogUtil.d("shejian", "isEnd:"+isEnd);
		// A true flag from the store adapter means the last page was full, so appending stays on.
		setKeepOnAppending(isEnd);
		onDataReady();
		
	}
}
