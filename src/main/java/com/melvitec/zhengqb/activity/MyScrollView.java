/*
 * ScrollView that passes every vertical scroll position to a single ScrollCallback. After
 * initChildView finds a child, it also installs a ScrollTouchListener and a ScrollHandler, both
 * given this view.
 */
package com.melvitec.zhengqb.activity;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/***
 * 自定义的Scrollview，实现封面变换
 */
public class MyScrollView extends ScrollView {
    Handler handler;
    public int pullOffset = 0;
    public int lastTouchY = 0;
    public int scrollStartY = 0;
    /**
     * Created with each instance but attached only once initChildView finds a child.
     */
    View.OnTouchListener touchListener = 
            new ScrollTouchListener(this);
    View childView;
    ScrollCallback scrollListener;
    
    /**
     * Sets up both the touch listener and the handler together; before this runs, handler is null.
     */
    private void initTouchHandling() {
        //手势识别
        setOnTouchListener(touchListener);
        handler = new ScrollHandler(this);
    }
    
    /**
     * Call this after the layout is inflated. With no child, no touch listener is set and handler
     * stays null.
     */
    public void initChildView() {
        childView = this.getChildAt(0);
        if (childView != null) {
            initTouchHandling();
        }
    }
    
    public MyScrollView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context) {
        super(context);
    }
    
    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);
        // top is the new vertical scroll offset in pixels; nothing is reported until a callback is
        // set.
        if (scrollListener != null)
            scrollListener.onPositionChanged(top);
    }
    
    /**
     * Replaces any earlier callback, because only one is kept.
     */
    public void setOnScrollListener(ScrollCallback callback) {
        scrollListener = callback;
    }
}
