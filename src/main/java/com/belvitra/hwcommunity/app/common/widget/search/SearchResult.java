/*
 * Mutable holder for one search entry: a title, an optional icon and a view type that defaults to
 * 0. toString returns the title, so it shows as that text wherever the object is printed.
 */
package com.belvitra.hwcommunity.app.common.widget.search;

import android.graphics.drawable.Drawable;

public class SearchResult {

    public String title;

    public Drawable icon;
    
    public int viewType = 0;

    public SearchResult(final String title, final Drawable icon) {
        this.title = title;
        this.icon = icon;
    }
    
    public SearchResult(final int viewType,final String title) { 
    	this.viewType = viewType;
    	this.title = title;
    }
    
    public SearchResult(final String title) { 
    	this.title = title;
    }

    @Override
    public String toString() {
        return title;
    }
}
