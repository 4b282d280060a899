/*
 * Draws one ring per page of the bound ViewPager's adapter and a filled dot over the current page.
 * The view registers itself as the pager's page change listener, updates currentPage and
 * pageOffset from those callbacks and redraws, and passes every callback on to the one external
 * listener set on it. Snap mode follows onPageSelected, so the dot jumps between pages; otherwise
 * it follows onPageScrolled and slides. onMeasure and onDraw share the same spacing of three radii
 * per dot.
 */
package com.ralvalor.android.sdk.dynamic_screen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * One dot per page of the bound pager; the current page's dot is filled and slides with the scroll
 * unless snap is set.
 */
public class SolleVikHorizontalMultiPageContainerStepIndicatorView extends View
        implements SolleVikHorizontalMultiPageContainerStepIndicator {

    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    /**
     * The page under the filled dot; when snap is off, pageOffset adds the scroll fraction the
     * pager reports for that page.
     */
    private int currentPage;
    private float pageOffset;
    private float radius;
    private boolean centered = true;
    private boolean snap;

    public SolleVikHorizontalMultiPageContainerStepIndicatorView(Context context) {
        this(context, null);
    }

    public SolleVikHorizontalMultiPageContainerStepIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Defaults scale with density: at density 2 the radius is 6 px and the stroke 2 px. The
        // page colour starts transparent, so onDraw skips the page fill until setPageColor gives
        // it some alpha.
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        pagePaint.setStyle(Paint.Style.FILL);
        pagePaint.setColor(Color.TRANSPARENT);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStrokeWidth(density);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);
    }

    public void setCentered(boolean centered) {
        this.centered = centered;
        invalidate();
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    public void setPageColor(int color) {
        pagePaint.setColor(color);
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    public void setSnap(boolean snap) {
        this.snap = snap;
        invalidate();
    }

    public void setStrokeColor(int color) {
        strokePaint.setColor(color);
        invalidate();
    }

    public void setStrokeWidth(float width) {
        strokePaint.setStrokeWidth(width);
        invalidate();
    }

    /**
     * Zero when no pager is bound or the pager has no adapter, and then onDraw draws nothing.
     */
    private int pageCount() {
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = pageCount();
        if (count == 0) {
            return;
        }
        // Each dot takes its diameter plus a gap of one radius, so with radius 6 the centres are
        // 18 px apart.
        float step = radius * 3;
        float cy = getPaddingTop() + radius + strokePaint.getStrokeWidth();
        float left = getPaddingLeft() + radius + strokePaint.getStrokeWidth();
        if (centered) {
            // Adds half of the spare width. With radius 6, stroke 2, no padding, 3 pages and a
            // width of 100, left is 8 + (100 - 54 + 6) / 2 = 34, so the centres are at 34, 52 and
            // 70.
            left += (getWidth() - getPaddingLeft() - getPaddingRight() - count * step + radius) / 2f;
        }
        for (int i = 0; i < count; i++) {
            float cx = left + i * step;
            if (pagePaint.getAlpha() > 0) {
                canvas.drawCircle(cx, cy, radius, pagePaint);
            }
            if (strokePaint.getStrokeWidth() > 0) {
                // The ring is inset by half the stroke so its outer edge stays on the dot's
                // radius.
                canvas.drawCircle(cx, cy, radius - strokePaint.getStrokeWidth() / 2f, strokePaint);
            }
        }
        // Scrolling halfway from page 1 to page 2 gives 1.5, so the filled dot sits midway between
        // those two rings.
        float filled = snap ? currentPage : currentPage + pageOffset;
        canvas.drawCircle(left + filled * step, cy, radius, fillPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = pageCount();
        // Uses the same spacing as onDraw: count diameters, count minus one gaps of one radius,
        // the stroke on both sides and one extra pixel. Three pages at radius 6 and stroke 2
        // measure 53 px. Math.max stops zero pages from subtracting a radius.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + Math.max(count - 1, 0) * radius
                + 2 * strokePaint.getStrokeWidth() + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 2 * strokePaint.getStrokeWidth() + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Binding the same pager again does nothing. The new pager must not be null, and the old
        // one stops calling this view.
        if (viewPager == view) {
            return;
        }
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = view;
        viewPager.addOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        // Layout is requested because the page count, and so the measured width, may have changed.
        requestLayout();
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        // A pager must already be bound. currentPage is set here directly, so the filled dot moves
        // in either mode without waiting for a callback.
        viewPager.setCurrentItem(item);
        currentPage = item;
        invalidate();
    }

    @Override
    public void notifyDataSetChanged() {
        // Call this after the adapter's page count changes so the width is measured again.
        requestLayout();
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Replaces any earlier listener; this view stays the pager's listener and passes each
        // callback on.
        this.listener = listener;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Only snap mode reacts to a selection, so the dot jumps once the page settles.
        if (snap) {
            currentPage = position;
            invalidate();
        }
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only non-snap mode tracks scrolling, so the dot slides with each scroll step.
        if (!snap) {
            currentPage = position;
            pageOffset = positionOffset;
            invalidate();
        }
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }
}
