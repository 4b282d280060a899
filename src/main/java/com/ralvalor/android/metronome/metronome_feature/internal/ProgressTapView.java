/*
 * Shows tap progress as a row of bars in a fixed color; setProgress stores the count and triggers
 * a redraw.
 */
package com.ralvalor.android.metronome.metronome_feature.internal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.ralvalor.metronome.R;

import androidx.core.content.ContextCompat;

public final class ProgressTapView extends View {
  public final Paint paint;
  public int progress;
  public Rect bounds;

  // Draws one bar per progress step; three bars with 10px gaps fill the width.
  @Override
  public final void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    int _height = this.getHeight();
    // Example: a width of 320 gives bars 100 wide at x = 0, 110 and 220. A progress above 3 places
    // bars past the right edge, and 0 or less draws nothing.
    int rectWidth = (this.getWidth() - 20) / 3;
    int xPos = 0;
    int i = 0;
    for (int count = this.progress; i < count; ++i) {
      this.bounds.set(xPos, 0, xPos + rectWidth, _height);
      canvas.drawRect(this.bounds, this.paint);
      xPos += rectWidth + 10;
    }
  }

  public final void setProgress(int progress) {
    this.progress = progress;
    this.invalidate();
  }

  public ProgressTapView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Flag 1 turns on anti-aliasing.
    this.paint = new Paint(1);
    // The rect is reused in every draw call rather than allocated per bar.
    this.bounds = new Rect();
    this.paint.setColor(ContextCompat.getColor(this.getContext(), R.color.metronome_feature_blue));
  }
}
