/*
 * Drives AdjustPointerActivity under Robolectric with real touch events on its list and with its
 * pointer picker dialog. It then checks the slots written back as Pointer1 to Pointer3 in the
 * preferences file "7". Each test opens the screen through start, which seeds two slots, gives the
 * same preferences to PointerPreference and passes the count and pointer ids as extras. drag and
 * tapAndPick send down, move and up events and then run the main looper, so posted work and
 * dialogs have settled before any assertion.
 */
package com.kk.superwidget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.kk.superwidget.mod.PointerPool;
import com.kk.superwidget.preference.PointerPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Reordering and swapping the switches of a widget (AdjustPointerActivity, as PointerPreference starts it). */
@RunWith(RobolectricTestRunner.class)
public class AdjustPointerActivityTest {
	android.app.Application app = RuntimeEnvironment.getApplication();
	/**
	 * This is the same object that start hands to PointerPreference, so the activity's writes can
	 * be read back here.
	 */
	SharedPreferences prefs = app.getSharedPreferences("7", 0);

	/** Starts the screen as PointerPreference does: slots Pointer1..3 = 14, 18, ids[2] = 22. */
	ActivityController<AdjustPointerActivity> start(int count) {
		prefs.edit().putInt("Pointer1", 14).putInt("Pointer2", 18).commit();
		PointerPreference.sharedPreference = prefs;
		Intent i = new Intent(app, AdjustPointerActivity.class).putExtra("COUNT", count)
				.putExtra("PointerId", new int[] { 0, 5, 22 });
		return Robolectric.buildActivity(AdjustPointerActivity.class, i).setup();
	}

	/** Drives a finger on the list: down at row `from`, up at y. */
	static void drag(ListView list, int from, float upY) {
		long t = SystemClock.uptimeMillis();
		// Five pixels below a row's top lands inside that row; an upY equal to this y turns the
		// gesture into a tap, which is how tapAndPick uses it.
		float y = list.getChildAt(from).getTop() + 5;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 20, (y + upY) / 2, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 20, upY, 0));
		// Idling for a second runs any delayed posts and animations that the drop or the tap
		// scheduled.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	String label(ListView list, int row) {
		return ((TextView) list.getChildAt(row).findViewById(R.id.label)).getText().toString();
	}

	String title(int pointer) {
		return app.getString(PointerPool.pointerInfos[pointer].label);
	}

	void assertStored(int... values) {
		for (int i = 0; i < values.length; i++)
			assertEquals(values[i], prefs.getInt("Pointer" + (i + 1), -1));
	}

	@Test
	public void dragReordersAndLeavingStores() {
		ActivityController<AdjustPointerActivity> c = start(3);
		ListView list = (ListView) c.get().findViewById(R.id.list);
		assertEquals(3, list.getChildCount());
		assertEquals(title(18), label(list, 1));
		// Dropping row 0 (14) on row 2 gives 18, 22, 14; a drag opens no picker.
		drag(list, 0, list.getChildAt(2).getTop() + 5);
		assertEquals(title(14), label(list, 2));
		assertNull(c.get().pointerDialog);
		// a drop above the first row lands first, below the last row lands last
		drag(list, 2, -30);
		// After the previous drop moved row 2 (14) to the top, the rows are 14, 18, 22; moving row
		// 1 (18) to the bottom gives 14, 22, 18.
		drag(list, 1, list.getHeight() - 1);
		c.pause().stop().destroy();
		assertStored(14, 22, 18);
	}

	@Test
	public void swapWithKeyInstalled() {
		PackageInfo key = new PackageInfo();
		key.packageName = "com.kk.launcher.prokey";
		// The installed key package, and an activity for the key intent, are what this test has
		// and the refused case lacks.
		shadowOf(app.getPackageManager()).installPackage(key);
		ResolveInfo ri = new ResolveInfo();
		ri.activityInfo = new ActivityInfo();
		ri.activityInfo.packageName = key.packageName;
		ri.activityInfo.name = "Key";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("com.kk.launcher.PREMIUN_KEY"), ri);
		ActivityController<AdjustPointerActivity> c = start(3);
		ListView picker = tapAndPick(c, 1);
		// Picking position 1 for slot 1 stores 5 there and closes the picker.
		picker.performItemClick(null, 1, 1);
		assertFalse(c.get().pointerDialog.isShowing());
		c.pause().stop().destroy();
		assertStored(14, 5, 22);
	}

	@Test
	public void swapRefusedWithoutKeyShowsPremiumDialog() {
		ActivityController<AdjustPointerActivity> c = start(3);
		ListView picker = tapAndPick(c, 0);
		picker.performItemClick(null, 1, 1);
		// Without the key, the pick opens a second dialog instead of swapping, and its positive
		// button sends the key package's market page to com.android.vending.
		AlertDialog premium = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(c.get().pointerDialog, premium);
		premium.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent store = shadowOf(c.get()).getNextStartedActivity();
		assertEquals(Uri.parse("market://details?id=com.kk.launcher.prokey"), store.getData());
		assertEquals("com.android.vending", store.getPackage());
		// neither store nor browser present: the toast
		shadowOf(app).checkActivities(true);
		// With checkActivities on, Robolectric throws when no installed activity handles a started
		// intent, so this second request fails.
		picker.performItemClick(null, 1, 1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(app.getString(R.string.no_google_play_toast), ShadowToast.getTextOfLatestToast());
		c.pause().stop().destroy();
		// Pointer3 reads 22 although start never wrote it, so all three slots are written back
		// even when no swap happened.
		assertStored(14, 18, 22);
	}

	/** Taps a row (down and up on it) and returns the picker's list. */
	ListView tapAndPick(ActivityController<AdjustPointerActivity> c, int row) {
		ListView list = (ListView) c.get().findViewById(R.id.list);
		drag(list, row, list.getChildAt(row).getTop() + 5);
		assertTrue(c.get().pointerDialog.isShowing());
		// selectedIndex holds the slot that the picker will replace.
		assertEquals(row, c.get().selectedIndex);
		return (ListView) shadowOf(c.get().pointerDialog).getView();
	}

	@Test
	public void countLargerThanIdsFinishesWithoutWriting() {
		ActivityController<AdjustPointerActivity> c = start(4);
		// A count of 4 with only three ids makes the activity finish during setup.
		assertTrue(c.get().isFinishing());
		c.pause().stop().destroy();
		// Pointer1 and Pointer2 were seeded by start, so only Pointer3 shows whether anything was
		// written.
		assertFalse(prefs.contains("Pointer3"));
	}
}
