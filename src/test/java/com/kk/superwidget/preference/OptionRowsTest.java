/*
 * Robolectric tests open an OptionFragment over a mode that WidgetRegistry creates for the Host
 * activity, tap rows by title through the fragment's ListView and drive the dialog that each row
 * opens. Results are read from two places: the mode's own SharedPreferences, which open keeps in
 * the prefs field, and Host.changes, which counts notifyDataChanged calls. Each test calls open
 * before click, ok or bar. click needs the fragment's view, and ok and bar act on the newest
 * dialog that a click showed. Rows that start an activity instead are checked through the shadow
 * of the host.
 */
package com.kk.superwidget.preference;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;

import com.kk.superwidget.AdjustPointerActivity;
import com.kk.superwidget.LocationSetActivtiy;
import com.kk.superwidget.R;
import com.kk.superwidget.WidgetUpdater;
import com.kk.superwidget.core.WidgetClassNames;
import com.kk.superwidget.core.WidgetRegistry;
import com.kk.superwidget.fragment.OptionFragment;
import com.kk.superwidget.mod.FullScreen;
import com.kk.superwidget.mod.MOD;
import com.kk.superwidget.option.OptionItem;
import com.kk.superwidget.option.OptionRegistry;
import com.kk.superwidget.view.HorizontialListView;
import com.kk.superwidget.view.LocationChooserDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Each option row, in an OptionFragment over a mode built by WidgetRegistry, edits the mode's own
 * preferences through its dialog and the host's preview is told to rebuild.
 */
@RunWith(RobolectricTestRunner.class)
public class OptionRowsTest {
	/**
	 * Activity that implements WidgetUpdater only to count notifyDataChanged calls, so the tests
	 * can see whether a saved change reached the host.
	 */
	public static class Host extends Activity implements WidgetUpdater {
		/**
		 * Starts at zero for each test because setUp builds a new Host, and only notifyDataChanged
		 * raises it.
		 */
		int changes;

		@Override
		public void notifyDataChanged() {
			changes++;
		}
	}

	private Host host;
	private OptionFragment fragment;
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		// setup() takes the activity through create, start and resume, so the fragment transaction
		// in open can be committed on it.
		host = Robolectric.buildActivity(Host.class).setup().get();
	}

	private void open(String mode) {
		MOD mod = WidgetRegistry.createWidget(mode, host);
		prefs = mod.getSharedPreferences();
		fragment = new OptionFragment(mod);
		// commitNow adds the fragment at once instead of queueing the transaction. The idle that
		// follows runs work posted to the main looper, so the rows are in place before click
		// searches them.
		host.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the row with this title as the user does, through the fragment's list. */
	private Preference click(int title) {
		// Rows are matched by the text of the title resource, not by key, and a title that no row
		// has fails the test with that text.
		ListView list = (ListView) fragment.getView().findViewById(android.R.id.list);
		for (int i = 0; i < list.getCount(); i++) {
			Preference row = (Preference) list.getItemAtPosition(i);
			if (host.getString(title).equals(row.getTitle())) {
				// performItemClick with a null view and id 0 goes to the list's item-click
				// handling as a tap at position i would. Idling then lets the row show its dialog
				// or start its activity.
				list.performItemClick(null, i, 0);
				shadowOf(Looper.getMainLooper()).idle();
				return row;
			}
		}
		throw new AssertionError("no row " + host.getString(title));
	}

	private static void ok() {
		// Presses the positive button of the newest AlertDialog, where the colour and progress
		// dialogs in these tests commit their value. The idle runs any work the click posts.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Looks in the newest dialog of any kind, so it must be called after the click that opened
	 * that dialog.
	 */
	private static SeekBar bar(int id) {
		return (SeekBar) ShadowDialog.getLatestDialog().findViewById(id);
	}

	/** Stored in the mode's file only, and the preview was told once. */
	private void assertStored(String key, int value) {
		assertEquals(value, prefs.getInt(key, -1));
		// The app's default preferences must stay empty, which shows that the row wrote into the
		// mode's file and not the shared one.
		assertTrue(PreferenceManager.getDefaultSharedPreferences(host).getAll().isEmpty());
		// The counter is never reset within a test, so this check holds only for the first change
		// a test saves.
		assertEquals(1, host.changes);
	}

	@Test
	public void colourPickerStoresArgbAndAlphaOnlyForBackground() {
		open(WidgetClassNames.onePointer[0]);
		click(R.string.background_preference);
		// Only the alpha and red bars are moved. The expected colour keeps the other two channels
		// at the values the test expects the dialog to open with.
		bar(R.id.color_alpha).setProgress(0x80);
		bar(R.id.color_red).setProgress(0x10);
		ok();
		assertStored("BackgroundColorKey", Color.argb(0x80, 0x10, 0x9E, 0x72));

		click(R.string.iconcolor_preference);
		// For the icon colour the alpha row is hidden. The value asserted below has alpha 0xFF,
		// although no alpha bar was touched in this dialog.
		assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.color_alpha_row).getVisibility());
		bar(R.id.color_green).setProgress(0);
		ok();
		// Read directly rather than through assertStored, because the first change already raised
		// Host.changes to one and this second change makes it two.
		assertEquals(Color.argb(0xFF, 0xFF, 0, 0xFF), prefs.getInt("IconColorKey", 0));
	}

	@Test
	public void listDialogStoresChosenShapeIndex() {
		open(WidgetClassNames.onePointer[0]);
		click(R.string.backgroundshape_preference);
		// Choosing item 1 of the list dialog stores that index, with no OK press needed.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertStored("BackgroundShapeKey", 1);
	}

	@Test
	public void progressStoresPercentageFromMin() {
		open(WidgetClassNames.clockWidgets[1]);
		Preference row = click(R.string.midtextsize_preference);
		// The bar opens at 50, and setting it to 100 is expected to store 150 and show 150%. So
		// the saved number is the progress plus 50, and the starting 50 matches a stored 100.
		assertEquals(50, bar(R.id.preference_progress_bar).getProgress());
		bar(R.id.preference_progress_bar).setProgress(100);
		ok();
		assertStored("MidTextSizeKey", 150);
		assertEquals("150%", row.getSummary().toString());
	}

	@Test
	public void scrollDialogStoresTappedIndex() throws Exception {
		open(WidgetClassNames.clockWidgets[2]);
		OptionItem item = OptionRegistry.weatherIconStyle;
		click(item.titleRes);
		HorizontialListView list = (HorizontialListView) ShadowDialog.getLatestDialog().findViewById(R.id.preference_list);
		// The weather icon row offers three styles. performItemClick at position 2 with id 2 is a
		// tap on the third.
		assertEquals(3, list.getAdapter().getCount());
		list.performItemClick(null, 2, 2);
		assertStored("WeatherIconStyleKey", 2);
		// A tap in this dialog both stores the value and dismisses the dialog, with no OK button.
		assertTrue(!ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void pointerRowHandsPrefsToAdjustPointerActivity() {
		open(WidgetClassNames.fullScreen[0]);
		click(R.string.Pointer_preference);
		// The pointer row starts AdjustPointerActivity instead of a dialog. It passes the pointer
		// count in COUNT, 5 for this mode, and the ids from FullScreen.pointerIds.
		Intent started = shadowOf(host).getNextStartedActivity();
		assertEquals(AdjustPointerActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(5, started.getIntExtra("COUNT", 0));
		assertArrayEquals(FullScreen.pointerIds, started.getIntArrayExtra("PointerId"));
		// The mode's preferences object is handed over through the static
		// PointerPreference.sharedPreference field, not through the intent.
		assertSame(prefs, PointerPreference.sharedPreference);
	}

	@Test
	public void moreSettingOpensWeatherSettings() {
		open(WidgetClassNames.fullScreen[0]);
		click(R.string.moresetting_preference);
		assertEquals(LocationSetActivtiy.class.getName(),
				shadowOf(host).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void locationRowShowsPlaceThenAutomaticModeChosenInDialog() {
		// The place name lives in the default preferences. It is written before open so the row
		// already has it when it is shown.
		PreferenceManager.getDefaultSharedPreferences(host).edit()
				.putString("key_weather_location_name", "Oslo").commit();
		open(WidgetClassNames.fullScreen[0]);
		Preference row = click(R.string.weatherlocationset_preference);
		assertEquals("Oslo", row.getSummary());
		LocationChooserDialog dialog = (LocationChooserDialog) ShadowDialog.getLatestDialog();
		// Row 0 with no search results is the automatic-location choice.
		((ListView) dialog.findViewById(android.R.id.list)).performItemClick(null, 0, -1);
		// After row 0 picks automatic location, the summary becomes the weather extension title
		// string in place of a place name.
		assertEquals(host.getString(R.string.weather_extension_title), row.getSummary());
		// The location choice leaves the mode's own preferences empty, so it is not stored per
		// mode.
		assertTrue(prefs.getAll().isEmpty());
	}
}
