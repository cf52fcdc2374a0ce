/*
 * Horizontal scroll view with two switches, both on by default. enableScrolling gates its own
 * touch handling, and enableAnchorScrolling gates applying overscroll positions. Intercepting
 * touches from children needs both to be on.
 */
package com.jalsanix.base_library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class HorizontalScrollViewSyntaxia extends HorizontalScrollView {

    public void setEnableScrolling(boolean enableScrolling) {
        this.enableScrolling = enableScrolling;
    }

    public void setEnableAnchorScrolling(boolean enableAnchorScrolling) {
        this.enableAnchorScrolling = enableAnchorScrolling;
    }

    public boolean enableScrolling = true; //suppose to be true by default            //this is for scrolling
    public boolean enableAnchorScrolling = true;                                        //this is for anchor scrolling

    public HorizontalScrollViewSyntaxia(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (enableAnchorScrolling && enableScrolling) {
            return super.onInterceptTouchEvent(ev);
        } else {
            // With either flag off, touches are never taken from child views.
            return false;
        }
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // When off, scroll positions that arrive through overScrollBy, as drags and flings do, are
        // not applied, so the view stays where it is.
        if (enableAnchorScrolling) {
            super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (enableScrolling) {
            // Returning false leaves the touch unconsumed, so this view does not drag.
            return super.onTouchEvent(ev);
        } else
            return false;
    }
}
