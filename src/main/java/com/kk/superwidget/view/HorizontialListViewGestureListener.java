/*
 * Translates gesture callbacks into calls on the owning list view. Down and fling events go to its
 * handlers, scroll distances are added to its target horizontal offset before a relayout, and a
 * confirmed single tap is hit-tested against the visible children to notify the click and
 * selection listeners. The offset is changed while holding the list view's monitor, so other code
 * locking the same object sees whole updates.
 */
package com.kk.superwidget.view;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class HorizontialListViewGestureListener extends
        GestureDetector.SimpleOnGestureListener {
    final HorizontialListView listView;

    HorizontialListViewGestureListener(HorizontialListView listView) {
        this.listView = listView;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        return listView.handleDown();
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return listView.handleFling(velocityX);
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                  float distanceY) {
        synchronized (listView) {
            // GestureDetector reports distanceX as the previous x minus the current x, so dragging
            // left adds to the offset; the cast truncates, e.g. 2.7 becomes 2.
            listView.targetScrollX += (int) distanceX;
        }

        // Called outside the lock so the layout pass can take the same monitor itself.
        listView.requestLayout();
        return true;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        Rect rect = new Rect();
        // Stops at the first child whose bounds contain the tap.
        for (int i = 0; i < listView.getChildCount(); i++) {
            View child = listView.getChildAt(i);
            rect.set(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
            if (rect.contains(((int) e.getX()), ((int) e.getY()))) {
                // Adapter position of the tapped child is the index after the left view plus the child index
                if (listView.onItemClickListener != null) {
                    listView.onItemClickListener.onItemClick(listView, child, listView.leftViewIndex + 1 + i,
                            listView.adapter.getItemId(listView.leftViewIndex + 1 + i));
                }
                if (listView.onItemSelectedListener != null) {
                    listView.onItemSelectedListener.onItemSelected(listView, child, listView.leftViewIndex + 1 + i,
                            listView.adapter.getItemId(listView.leftViewIndex + 1 + i));
                }
                break;
            }
        }
        // The tap counts as handled even when no child was hit.
        return true;
    }

}
