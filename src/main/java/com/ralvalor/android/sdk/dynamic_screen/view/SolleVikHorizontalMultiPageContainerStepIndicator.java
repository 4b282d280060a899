package com.ralvalor.android.sdk.dynamic_screen.view;

import g1.b_2;

/**
 * Implementations get the page scroll and selection callbacks below, alongside the binding and
 * selection methods.
 */
public interface SolleVikHorizontalMultiPageContainerStepIndicator extends b_2.h_2 {
    void setCurrentItem(int item);

    void notifyDataSetChanged();

    void setOnPageChangeListener(b_2.h_2 listener);

    void setViewPager(b_2 view);

    void setViewPager(b_2 view, int initialPosition);

    @Override
    void onPageScrollStateChanged(int state);

    @Override
    void onPageSelected(int position);

    @Override
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
