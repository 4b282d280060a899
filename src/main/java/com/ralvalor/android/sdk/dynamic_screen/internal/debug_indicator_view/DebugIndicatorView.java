/*
 * A FrameLayout that inflates debug_indicator_view into itself and forwards its window attach and
 * detach events to a WindowAttachListener. That listener comes from a Lazy wrapping a
 * DebugIndicatorFactory built with this view, so it is obtained through the Lazy at the first
 * attach.
 */
package com.ralvalor.android.sdk.dynamic_screen.internal.debug_indicator_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.debug.indicator.DebugIndicatorFactory;
import app.debug.indicator.WindowAttachListener;

import com.ralvalor.metronome.R;

import lazy.Lazy;

import kotlin.jvm.internal.Intrinsics;

public final class DebugIndicatorView extends FrameLayout {

    /**
     * View.inflate with this view as root attaches the layout and returns the root, so this field
     * refers to this view.
     */
    public final View rootView;
    public final Lazy userActionHolder;

    private WindowAttachListener getUserAction() {
        return (WindowAttachListener) userActionHolder.getValue();
    }

    /**
     * Passed as the defStyleAttr; 0 means no default style attribute is applied.
     */
    public static final int defaultState = 0;

    public DebugIndicatorView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, defaultState);
        Intrinsics.checkNotNullParameter(context, "context");
        View inflate = View.inflate(context, R.layout.debug_indicator_view, this);
        this.rootView = inflate;
        this.userActionHolder = new Lazy(new DebugIndicatorFactory(this));
    }

    @Override
    public final void onAttachedToWindow() {
        // The super call runs first, so the view is attached before the listener reacts.
        super.onAttachedToWindow();
        getUserAction().onAttachedToWindow();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getUserAction().onDetachedFromWindow();
    }
}
