/*
 * A ViewGroup that only keeps children: both constructors turn off its own drawing, and the empty
 * onLayout means this group never places the children it holds.
 */
package com.ralvalor.android.sdk.dynamic_screen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * Holds a page's action views (id ds_metadata_id). It never draws and does not position its
 * children.
 */
public class SolleVikMetadataView extends ViewGroup {

    public SolleVikMetadataView(Context context) {
        super(context);
        setWillNotDraw(true);
    }

    public SolleVikMetadataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(true);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
