/*
 * An image view that rotates about its bottom-center point, so a progress value passed to
 * setPendulumProgress swings it like a pendulum.
 */
package com.ralvalor.android.apps.metronome.game;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import kotlin.jvm.internal.Intrinsics;

public final class PendulumView extends AppCompatImageView {
    public PendulumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public final void onSizeChanged(int n, int n2, int n3, int n4) {
        super.onSizeChanged(n, n2, n3, n4);
        this.setPivotX(n / 2.0f);
        this.setPivotY(n2);
    }

    public final void setPendulumProgress(float f) {
        // A linear map of progress onto a 60-degree arc: 0 gives -30 degrees, 0.5 gives 0 and 1
        // gives 30.
        f = f * 60.0f + -30.0f;
        this.setRotation(f);
    }
}
