/*
 * Keeps the tab strip in step with its pager. Scroll progress updates the strip's position fields
 * and scroll, the idle state snaps the strip to the current page, and each event is then passed on
 * to an optional delegate listener.
 */
package com.kk.superwidget.view;

import android.support.v4.view.ViewPager;

final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final PagerSlidingTabStrip strip;

    TabPageChangeListener(PagerSlidingTabStrip strip) {
        this.strip = strip;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.strip.currentPosition = position;
        this.strip.currentPositionOffset = positionOffset;
        // Fraction of the current tab's width already scrolled, e.g. a 200 px tab at offset 0.25
        // gives 50.
        int offset = (int) (this.strip.tabsContainer.getChildAt(position).getWidth() * positionOffset);
        PagerSlidingTabStrip.scrollToTab(this.strip, position, offset);
        // Redraws the strip after its position and offset fields change.
        this.strip.invalidate();
        if (this.strip.delegatePageListener != null) {
            this.strip.delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // Snap the strip to the settled page with no offset.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            PagerSlidingTabStrip.scrollToTab(this.strip, this.strip.pager.getCurrentItem(), 0);
        }
        if (this.strip.delegatePageListener != null) {
            this.strip.delegatePageListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public final void onPageSelected(int position) {
        // Selection itself changes nothing in the strip; the delegate still receives it.
        if (this.strip.delegatePageListener != null) {
            this.strip.delegatePageListener.onPageSelected(position);
        }
    }
}
