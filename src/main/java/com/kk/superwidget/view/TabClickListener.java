/*
 * Moves the strip's pager to the tab index fixed at construction, so each tab view needs its own
 * instance.
 */
package com.kk.superwidget.view;

import android.view.View;

final class TabClickListener implements View.OnClickListener {
    private final int position;
    final PagerSlidingTabStrip strip;

    TabClickListener(PagerSlidingTabStrip strip, int position) {
        this.strip = strip;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        this.strip.pager.setCurrentItem(this.position);
    }
}
