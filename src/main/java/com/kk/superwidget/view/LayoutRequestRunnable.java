/*
 * Wraps a layout request on the list view in a Runnable so it can run later.
 */
package com.kk.superwidget.view;

final class LayoutRequestRunnable implements Runnable {
    final HorizontialListView listView;

    LayoutRequestRunnable(HorizontialListView listView) {
        this.listView = listView;
    }

    @Override
    public final void run() {
        this.listView.requestLayout();
    }
}
