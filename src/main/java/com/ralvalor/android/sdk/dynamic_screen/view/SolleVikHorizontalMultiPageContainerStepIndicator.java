/*
 * Declares a page indicator that listens to a ViewPager's page changes, with methods to attach the
 * pager, choose a starting page and refresh its display.
 */
package com.ralvalor.android.sdk.dynamic_screen.view;

import androidx.viewpager.widget.ViewPager;

public interface SolleVikHorizontalMultiPageContainerStepIndicator extends ViewPager.OnPageChangeListener {
    void setCurrentItem(int item);

    void notifyDataSetChanged();

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    void setViewPager(ViewPager view);

    void setViewPager(ViewPager view, int initialPosition);

    @Override
    void onPageScrollStateChanged(int state);

    @Override
    void onPageSelected(int position);

    @Override
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
