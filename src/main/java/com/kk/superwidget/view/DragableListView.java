package com.kk.superwidget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import java.util.List;

/**
 * A list whose rows are reordered by dragging: a touch goes down on one row and comes up on
 * another. The drop moves the element inside the list the PointerListAdapter holds. A touch that
 * comes up on its own row stays a plain tap.
 */
public class DragableListView extends ListView {
	private int dragFrom = INVALID_POSITION;

	public DragableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			dragFrom = pointToPosition((int) ev.getX(), (int) ev.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			// While a row is held the list neither scrolls nor moves the pressed state.
			if (dragFrom != INVALID_POSITION)
				return true;
			break;
		case MotionEvent.ACTION_UP:
			int to = dropPosition((int) ev.getY());
			if (dragFrom != INVALID_POSITION && to != dragFrom) {
				// Cancels the tap the list began on the way down.
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
				List values = ((PointerListAdapter) getAdapter()).values;
				values.add(to, values.remove(dragFrom));
				((PointerListAdapter) getAdapter()).notifyDataSetChanged();
				dragFrom = INVALID_POSITION;
				return true;
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * The row under y: the last row starting above it, so a drop above the first row gives the
	 * first and one below the last row gives the last.
	 */
	private int dropPosition(int y) {
		int to = getFirstVisiblePosition();
		for (int i = 0; i < getChildCount(); i++) {
			if (y >= getChildAt(i).getTop())
				to = getFirstVisiblePosition() + i;
		}
		return to;
	}
}
