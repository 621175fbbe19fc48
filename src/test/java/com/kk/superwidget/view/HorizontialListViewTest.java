package com.kk.superwidget.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

/** The list a scroll dialog shows: items laid out from the scroll, taps, flings, data changes. */
@RunWith(RobolectricTestRunner.class)
public class HorizontialListViewTest {
	HorizontialListView list;
	int clicked = -1;

	void touch(int action, float x, int waitMillis) {
		long time = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, 50, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(waitMillis));
	}

	@Test
	public void dragTapAndFlingFollowTheItemsUnderTheFinger() {
		final Activity activity = Robolectric.setupActivity(Activity.class);
		// Ten items 100 px wide in a list 250 px wide.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, 0, new ArrayList<String>(Collections.nCopies(10, ""))) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = new View(activity);
				view.setLayoutParams(new ViewGroup.LayoutParams(100, 100));
				return view;
			}
		};
		list = new HorizontialListView(activity, null);
		list.setAdapter(adapter);
		list.setOnItemClickListener((parent, view, position, id) -> clicked = position);
		activity.setContentView(list, new ViewGroup.LayoutParams(250, 100));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, list.getChildCount());

		// Dragged 150 px left, the finger at 75 px is on the third item.
		touch(MotionEvent.ACTION_DOWN, 200, 50);
		touch(MotionEvent.ACTION_MOVE, 50, 300);
		touch(MotionEvent.ACTION_MOVE, 50, 20);
		touch(MotionEvent.ACTION_UP, 50, 500);
		touch(MotionEvent.ACTION_DOWN, 75, 50);
		touch(MotionEvent.ACTION_UP, 75, 1000);
		assertEquals(2, clicked);

		// A fling runs on to the end and stops there: the last item ends at the right edge.
		touch(MotionEvent.ACTION_DOWN, 240, 10);
		touch(MotionEvent.ACTION_MOVE, 140, 10);
		touch(MotionEvent.ACTION_UP, 40, 5000);
		assertEquals(6, list.leftViewIndex);
		assertEquals(250, list.getChildAt(list.getChildCount() - 1).getRight());

		adapter.clear();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, list.getChildCount());
	}
}
