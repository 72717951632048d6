/*
 * Two stacked pages in a ScrollView: the first and second children of an inner LinearLayout are
 * sized to fill the screen. On release the view snaps either to the top (page one) or to one
 * screen height down (page two). The ispageOne flag records which page is showing. It is shared by
 * touch handling, open, close and toggleMenu. The three height setters clear isSetted, so the next
 * onMeasure sizes both pages again.
 */
package com.belvitra.hwcommunity.app.common.widget.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * 实现两页切换的ScrollView
 * 
 */
public class MultipleScrollView extends ScrollView {
	//设定的高度,该flag防止循环调用onMeasure
	private boolean isSetted = false;
	//页面是否为页面一
	private boolean ispageOne = true;
	//屏幕高度
	private int mScreenHeight;
	//加载好的两个view
	private MultipleScrollViewItemOne wrapperMenu;
	private MultipleScrollViewItem wrapperContent;
	//需要减去的ActionBar高度
	private int abHeight = 0;
	//需要减去的状态栏高度
	private int statusHeight = 0;
	//item高度offset
	private int itemOffset = 0;
	
	public MultipleScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        WindowManager wm = (WindowManager) context.getSystemService("window");  
        DisplayMetrics dm = new DisplayMetrics();  
        wm.getDefaultDisplay().getMetrics(dm);  
        // Full display height in pixels. It is the base for page heights and is also the scroll
        // offset of page two.
        mScreenHeight = dm.heightPixels;;
	}

	public MultipleScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MultipleScrollView(Context context) {
		this(context, null);
	}
	
    @Override 
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) { 
    	//初始化
    	if (!isSetted) {
			// The layout must put a LinearLayout first whose children 0 and 1 are the two item
			// types, or these casts fail.
			LinearLayout wrapper = (LinearLayout) getChildAt(0);
			//初始化两个view
			wrapperMenu = (MultipleScrollViewItemOne) wrapper.getChildAt(0);
			wrapperContent = (MultipleScrollViewItem) wrapper.getChildAt(1);
			// For example, 1920 screen, 168 action bar and 72 status bar give 1680 for page one,
			// and 1680 minus itemOffset for page two.
			int wrapperHeight = mScreenHeight - abHeight - statusHeight;
			wrapperMenu.getLayoutParams().height = wrapperHeight;
			wrapperContent.getLayoutParams().height = wrapperHeight - itemOffset;
			// Later measure passes skip this block until a setter clears the flag.
			isSetted = true;
    	}
    	super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    	super.onLayout(changed, l, t, r, b);
    	if (changed) {
    		// Whenever the bounds change, the view jumps back to the top.
    		scrollTo(0, 0);
    	}
    }
    
    @Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean consumed = true;
		int action = ev.getAction();
		switch (action) {
		case MotionEvent.ACTION_UP:
			int scrollY = getScrollY();
			// Snap threshold is a fifth of the screen; on 1920 pixels that is 384.
			int creteria = mScreenHeight / 5;
			// 如果是menu界面
			if (ispageOne) {
				if (scrollY <= creteria) {
					smoothScrollTo(0, 0);
				} else {
					smoothScrollTo(0, mScreenHeight);
					setFocusable(false);
					ispageOne = false;
				}
			// 如果是content界面
			} else {
				// Distance dragged up from the page-two position. With scrollY 1500 on 1920 pixels
				// it is 420, at least 384, so the view returns to page one.
				int scrollpadding = mScreenHeight - scrollY;
				if (scrollpadding >= creteria) {
					smoothScrollTo(0, 0);
					ispageOne = true;
				} else {
					smoothScrollTo(0, mScreenHeight);
				}
			}
			break;

		default:
			// Only non-release events reach ScrollView, so dragging works. Release is consumed
			// here, so ScrollView's own release handling is skipped.
			consumed = super.onTouchEvent(ev);
			break;
		}
		return consumed;
	}
    
    /**
     * 展开Menu页
     */
    public void close(){
		// Already on page one means no scroll and no state change.
		if (!ispageOne) {
			smoothScrollTo(0, 0);
			ispageOne = true;
		}
	}
    
    /**
     * 展开内容页
     */
	public void open() {
		if (ispageOne) {
			smoothScrollTo(0, mScreenHeight);
			ispageOne = false;
		}
	}
    
    /**
     * 切换页面
     */
    public void toggleMenu() { 
    	if (ispageOne) {
    		open();
    	} else {
    		close();
    	}
    }
    
    /**
     * 设置需要减去的ActionBar高度
     */
    public void setAbHeight(int height) { 
    	abHeight = height;
    	// Forces the page heights to be recomputed on the next measure.
    	isSetted = false;
    }
    
    /**
     * 设置需要减去的状态栏高度
     */
    public void setStatusHeight(int statusHeight) { 
    	this.statusHeight = statusHeight;
    	isSetted = false;
    }
    
    /**
     * 设置内容页的偏移量
     * 
     * @param offset 单位像素
     */
    public void setItemoffset(int offset) {
    	itemOffset = offset;
    	isSetted = false;
	}
}
