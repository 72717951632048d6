/*
 * A GridView whose touch handling can be turned off with a flag. While the flag is on and the
 * first visible item is at index 0, the grid refuses downward drags and leaves them to other
 * views. The caller must keep mFirstVisibleItem current through setFirstVisibleItem.
 */
package com.belvitra.hwcommunity.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class UnClickGridView extends GridView{


	 public UnClickGridView(Context context)
	 {
	  super(context);
	 }
	 
	 public UnClickGridView(Context context, AttributeSet attrs)
	 {
	  super(context, attrs);
	 }
	 
	 
	 private float yLast;
	 private float yDistance;
	 
	 private boolean isCanScroll=true;
	 private int mFirstVisibleItem;
	 private int distance=4;
	 
	 public void setViewIsCanScroll(int firstVisibleItem,boolean isCanScroll) {
		 this.isCanScroll=isCanScroll;
	 }
	 
	 public void setFirstVisibleItem(int firstVisibleItem) {
		 this.mFirstVisibleItem=firstVisibleItem;
	 }
	 
	 @Override
	 public boolean onInterceptTouchEvent(MotionEvent ev) {
		 if (isCanScroll) {
			 return super.onInterceptTouchEvent(ev);
		 } else {
			 // Never intercepting while disabled leaves touches with the child views.
			 return false;
		 }
	 }
	 
	 
	 @Override
	 public boolean onTouchEvent(MotionEvent ev) {
		 if (isCanScroll) {
			 switch (ev.getAction()){
				 case MotionEvent.ACTION_DOWN:
					 yLast = ev.getY();
					 break;
				 case MotionEvent.ACTION_MOVE:
					 float curY = ev.getY();
					 yDistance = curY - yLast;
					 yLast = curY;
					 // 在顶部向下拖动时不处理该事件
					 if(yDistance >= distance && mFirstVisibleItem == 0) {
						 return false;
					 }
					 break;
				 case MotionEvent.ACTION_UP:
					 break;
			 }
			 return super.onTouchEvent(ev);
		 } else {
			 // Reports every event as unhandled, so the grid neither scrolls nor handles clicks
			 // while disabled.
			 return false;
		 }
	 }
}
