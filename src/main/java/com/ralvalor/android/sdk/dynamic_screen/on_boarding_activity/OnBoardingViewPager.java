/*
 * A ViewPager whose swiping can be switched off at runtime. While pagingEnabled is false, both
 * touch hooks return false without calling the superclass, so the pager neither intercepts nor
 * consumes touches and they reach the child views. Page changes made in code still work, because
 * setCurrentItem is not overridden.
 */
package com.ralvalor.android.sdk.dynamic_screen.on_boarding_activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * {@link ViewPager} whose paging can be disabled.
 */
public class OnBoardingViewPager
        extends ViewPager {

    //**********************************************************************************************
    // Pagination locked
    //**********************************************************************************************

    public boolean pagingEnabled = true;

    //**********************************************************************************************
    // Constructors
    //**********************************************************************************************

    public OnBoardingViewPager(Context context) {
        super(context);
    }

    public OnBoardingViewPager(Context context,
                               AttributeSet attrs) {
        super(context, attrs);
    }

    //**********************************************************************************************
    // Override
    //**********************************************************************************************

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so the superclass does not see the event at all while paging is
        // off, and it also keeps no drag state from it.
        return (pagingEnabled) && (super.onInterceptTouchEvent(ev));
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent ev) {
        return (pagingEnabled) && (super.onTouchEvent(ev));
    }

    //**********************************************************************************************
    // Public interface
    //**********************************************************************************************

    public void setPagingEnabled(boolean pagingEnabled) {
        // Takes effect from the next touch event; a drag already in progress gets no further
        // events once this is set to false.
        this.pagingEnabled = pagingEnabled;
    }
}
