/*
 * RecyclerView whose touch scrolling can be switched off. While enableScrolling is false it
 * neither intercepts nor handles touches, so events stay with its children or go back to the
 * parent. Scroll calls made from code are not gated.
 */
package com.jalsanix.base_library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewSyntaxia extends RecyclerView {

    public boolean enableScrolling = true;

    public RecyclerViewSyntaxia(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (enableScrolling)
            return super.onInterceptTouchEvent(e);
        else return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (enableScrolling)
            return super.onTouchEvent(e);
        else return false;
    }

    public void setEnableScrolling(boolean enableScrolling) {
        this.enableScrolling = enableScrolling;
    }
}
