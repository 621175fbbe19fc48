package com.kk.superwidget.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * A list laid out left to right. Only the items in sight are children: they are the adapter
 * positions from leftViewIndex + 1 up to rightViewIndex - 1. A drag or fling moves targetScrollX,
 * and the next layout pass moves the children to it.
 */
public class HorizontialListView extends AdapterView<ListAdapter> {
	int targetScrollX;
	int leftViewIndex = -1;
	ListAdapter adapter;
	OnItemClickListener onItemClickListener;
	OnItemSelectedListener onItemSelectedListener;
	private int rightViewIndex = 0;
	/** The scroll position the children were last laid out at. */
	private int currentX;
	/** Left of the first child. It is 0 or less. */
	private int displayOffset;
	/** Known once the last item has been laid out. */
	private int maxX = Integer.MAX_VALUE;
	boolean dataChanged;
	private Scroller scroller;
	private GestureDetector gestureDetector;
	private DataSetObserver dataObserver = new ListDataObserver(this);

	public HorizontialListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new HorizontialListViewGestureListener(this));
	}

	/** A touch stops a running fling. */
	boolean handleDown() {
		scroller.forceFinished(true);
		return true;
	}

	boolean handleFling(float velocityX) {
		synchronized (this) {
			scroller.fling(targetScrollX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
		}
		requestLayout();
		return true;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The gesture detector sees every event, also those a child handles.
		boolean handled = super.dispatchTouchEvent(ev);
		return gestureDetector.onTouchEvent(ev) | handled;
	}

	@Override
	public void setOnItemClickListener(OnItemClickListener listener) {
		super.setOnItemClickListener(listener);
		onItemClickListener = listener;
	}

	@Override
	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		super.setOnItemSelectedListener(listener);
		onItemSelectedListener = listener;
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataObserver);
		}
		this.adapter = adapter;
		adapter.registerDataSetObserver(dataObserver);
		dataChanged = true;
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (adapter == null) {
			return;
		}
		// Rebuilds from the first item, then moves back to where the list was.
		if (dataChanged) {
			removeAllViewsInLayout();
			targetScrollX = currentX;
			currentX = 0;
			displayOffset = 0;
			leftViewIndex = -1;
			rightViewIndex = 0;
			maxX = Integer.MAX_VALUE;
			dataChanged = false;
		}
		if (scroller.computeScrollOffset()) {
			targetScrollX = scroller.getCurrX();
		}
		if (targetScrollX <= 0) {
			targetScrollX = 0;
			scroller.forceFinished(true);
		}
		if (targetScrollX >= maxX) {
			targetScrollX = maxX;
			scroller.forceFinished(true);
		}
		// dx is how far the children move right.
		int dx = currentX - targetScrollX;
		removeHiddenViews(dx);
		fillRight(dx);
		fillLeft(dx);
		displayOffset += dx;
		int childLeft = displayOffset;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(childLeft, 0, childLeft + child.getMeasuredWidth(), child.getMeasuredHeight());
			childLeft += child.getMeasuredWidth();
		}
		currentX = targetScrollX;
		// A fling goes on, or the end was found past the scroll: lay out again.
		if (!scroller.isFinished() || targetScrollX > maxX) {
			post(new LayoutRequestRunnable(this));
		}
	}

	private void removeHiddenViews(int dx) {
		View child = getChildAt(0);
		while (child != null && child.getRight() + dx <= 0) {
			displayOffset += child.getMeasuredWidth();
			removeViewInLayout(child);
			leftViewIndex++;
			child = getChildAt(0);
		}
		child = getChildAt(getChildCount() - 1);
		while (child != null && child.getLeft() + dx >= getWidth()) {
			removeViewInLayout(child);
			rightViewIndex--;
			child = getChildAt(getChildCount() - 1);
		}
	}

	private void fillRight(int dx) {
		View last = getChildAt(getChildCount() - 1);
		int edge = last == null ? displayOffset : last.getRight();
		while (edge + dx < getWidth() && rightViewIndex < adapter.getCount()) {
			View child = addItem(rightViewIndex, -1);
			edge += child.getMeasuredWidth();
			if (rightViewIndex == adapter.getCount() - 1) {
				maxX = Math.max(0, currentX + edge - getWidth());
			}
			rightViewIndex++;
		}
	}

	private void fillLeft(int dx) {
		while (displayOffset + dx > 0 && leftViewIndex >= 0) {
			View child = addItem(leftViewIndex, 0);
			displayOffset -= child.getMeasuredWidth();
			leftViewIndex--;
		}
	}

	private View addItem(int position, int index) {
		View child = adapter.getView(position, null, this);
		LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		}
		addViewInLayout(child, index, params, true);
		measureChild(child, MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
		return child;
	}
}
