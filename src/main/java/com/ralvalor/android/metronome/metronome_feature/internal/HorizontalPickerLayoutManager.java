/*
 * Horizontal RecyclerView layout manager for a picker. After each layout and each horizontal
 * scroll, it scales and fades children by how far their centers are from the middle. When
 * scrolling stops, it passes the largest, most centered child to selectionListener. The scale
 * values double as the selection measure, so onScrollStateChanged relies on updateItemScales
 * having run.
 */
package com.ralvalor.android.metronome.metronome_feature.internal;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class HorizontalPickerLayoutManager extends LinearLayoutManager {
  public HorizontalPickerLayoutManager.SelectionListener selectionListener;

  // Shrinks and fades each visible item by its distance from the horizontal center.
  public final void updateItemScales() {
    float _centerX = (float) this.getWidth() / 2.0F;
    // Items stop shrinking beyond 35% of half the width.
    float maxDistFromCenter = 0.35F * _centerX;
    int visibleItems = this.getChildCount();

    for (int idx = 0; idx < visibleItems; ++idx) {
      View item = this.getChildAt(idx);
      int left = this.getDecoratedLeft(item);
      float itemEdge = (float) left + this.getDecoratedRight(item);
      float centerDistance =
          Math.min(maxDistFromCenter, Math.abs(_centerX - (itemEdge / 2.0F)));
      // Scale falls linearly from 1 at the center to 0.48 at the limit. Example: a width of 1000
      // gives center 500 and limit 175, so an item centered at 587.5 is 87.5 away and gets 1 -
      // 0.26 = 0.74.
      float scale = centerDistance * -0.52F / maxDistFromCenter + 1.0F;
      item.setScaleX(scale);
      item.setScaleY(scale);
      item.setAlpha(scale);
    }

  }

  @Override
  public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
    super.onLayoutChildren(recycler, state);
    // Scales are applied right after layout so items look correct before any scroll.
    this.updateItemScales();
  }

  // In state 0, reports the visible item with the largest scale, i.e. the one closest to the center.
  @Override
  public final void onScrollStateChanged(int state) {

    if (state == 0 && this.selectionListener != null) {
      float maxScale = 0.0F;
      int itemPosition = 0;
      int idx = 0;

      for (int visibleItems = this.getChildCount(); idx < visibleItems; ++idx) {
        View item = this.getChildAt(idx);
        // The strict comparison keeps the first child on ties.
        if (maxScale < item.getScaleY()) {
          View visibleItem = this.getChildAt(idx);
          maxScale = visibleItem.getScaleY();
          itemPosition = idx;
        }
      }

      HorizontalPickerLayoutManager.SelectionListener
          listener = this.selectionListener;
      listener.onItemSelected(this.getChildAt(itemPosition));
    }
  }

  // Scrolls only while the orientation field r is 0 (horizontal).
  @Override
  public final int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
    int scrolled = 0;
    if (this.getOrientation() == 0) {
      scrolled = super.scrollHorizontallyBy(dx, recycler, state);
      this.updateItemScales();
    }

    // When the orientation is vertical nothing scrolls, and 0 is reported as consumed.
    return scrolled;
  }

  public HorizontalPickerLayoutManager(Context context) {
    super(context, HORIZONTAL, false);
  }

  public interface SelectionListener {
    void onItemSelected(View item);
  }
}
