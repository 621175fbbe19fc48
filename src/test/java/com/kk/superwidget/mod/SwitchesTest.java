/*
 * Places widgets through ModesTest.place and finds each switch by its pointermode slot in the
 * inflated RemoteViews. Each switch is tapped with performClick, and labels and icons are read
 * back after view drains the main looper. Device state is set through Robolectric shadows (system
 * services, settings, the package manager). The tests send the broadcasts the system would send
 * after a change, then check both what the switch shows and what it changed or started. Slots are
 * counted in drawing order, so slot n is the nth switch the mode draws.
 */
package com.kk.superwidget.mod;

import static com.kk.superwidget.mod.ModesTest.place;
import static com.kk.superwidget.mod.ModesTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.app.UiModeManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kk.superwidget.BrightnessHideActivtiy;
import com.kk.superwidget.R;
import com.kk.superwidget.core.PointerInfo;
import com.kk.superwidget.core.WeatherInfo;
import com.kk.superwidget.core.WeatherManager;
import com.kk.superwidget.service.WeatherService;
import com.kk.superwidget.service.WidgetService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The switches of PointerPool on a home-screen widget, tapped as a home screen taps them. */
@RunWith(RobolectricTestRunner.class)
public class SwitchesTest {
	Application app = RuntimeEnvironment.getApplication();

	/**
	 * Stops at a slot without descending into it, so nested views are never collected twice; the
	 * list keeps drawing order.
	 */
	static List<View> slots(View v, List<View> out) {
		if (v.getId() == R.id.pointermode)
			out.add(v);
		else if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				slots(((ViewGroup) v).getChildAt(i), out);
		return out;
	}

	/**
	 * Throws if the widget draws n or fewer slots.
	 */
	static View slot(int id, int n) {
		return slots(view(id), new ArrayList<View>()).get(n);
	}

	/**
	 * Returns the labels in List.toString form, for example [on, off] for two slots, which is what
	 * the assertions compare against.
	 */
	static String labels(int id) {
		List<String> out = new ArrayList<String>();
		for (View s : slots(view(id), new ArrayList<View>()))
			out.add(((TextView) s.findViewById(R.id.label)).getText().toString());
		return out.toString();
	}

	static int image(int id, int n, int viewId) {
		return shadowOf(((ImageView) slot(id, n).findViewById(viewId)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * The click fires the slot's PendingIntent; view then idles so any update it causes is drawn
	 * before the next read.
	 */
	static void tap(int id, int n) {
		slot(id, n).performClick();
		view(id);
	}

	void send(String action) {
		app.sendBroadcast(new Intent(action));
	}

	@Test
	public void togglesFlipTheirDeviceBothWays() {
		UiModeManager ui = app.getSystemService(UiModeManager.class);
		// Car mode starts on, so round 1 is expected to leave it and round 2 to enter it again.
		ui.enableCarMode(0);
		int id = place(VerticalFivePointer.class, "Pointer1", 18, "Pointer2", 14, "Pointer3", 19, "Pointer4", 24, "Pointer5", 20);
		WifiManager wifi = app.getSystemService(WifiManager.class);
		// Indexed by round % 2. Round 1 expects Wi-Fi disabled, Bluetooth enabled, master sync on,
		// ACCELEROMETER_ROTATION 0 and car mode left; round 2 reverses each.
		String[] shown = { "[on, off, off, off, on]", "[off, on, on, on, off]" };
		for (int round = 1; round <= 2; round++) {
			for (int n = 0; n < 5; n++)
				tap(id, n);
			// what the system broadcasts after the change
			send(WifiManager.WIFI_STATE_CHANGED_ACTION);
			send(BluetoothAdapter.ACTION_STATE_CHANGED);
			assertEquals(shown[round % 2], labels(id));
			boolean on = round == 1;
			assertEquals(!on, wifi.isWifiEnabled());
			assertEquals(on, BluetoothAdapter.getDefaultAdapter().isEnabled());
			assertEquals(on, ContentResolver.getMasterSyncAutomatically());
			assertEquals(on ? 0 : 1, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, -1));
			assertEquals(!on, ui.getCurrentModeType() == Configuration.UI_MODE_TYPE_CAR);
		}
	}

	@Test
	public void flashlightAirplaneAndMobileData() {
		// With the camera-flash feature reported, tapping slot 0 twice must flip its label to on
		// and then off.
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
		int id = place(VerticalFivePointer.class, "Pointer1", 10, "Pointer2", 17, "Pointer3", 22);
		tap(id, 0);
		assertTrue(labels(id).startsWith("[on"));
		tap(id, 0);
		assertTrue(labels(id).startsWith("[off"));
		tap(id, 1);
		// The airplane tap is checked through what it broadcasts, AIRPLANE_MODE with state true;
		// the label changes only once the setting is written and that broadcast arrives.
		boolean airplaneOn = false;
		for (Intent sent : shadowOf(app).getBroadcastIntents())
			airplaneOn |= "android.intent.action.AIRPLANE_MODE".equals(sent.getAction()) && sent.getBooleanExtra("state", false);
		assertTrue(airplaneOn);
		Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
		send("android.intent.action.AIRPLANE_MODE");
		assertEquals("on", labels(id).split(", ")[1]);
		// Cleared so that the broadcast found next, with state false, is the second tap's.
		shadowOf(app).clearBroadcastIntents();
		tap(id, 1);
		assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(sent -> "android.intent.action.AIRPLANE_MODE".equals(sent.getAction()) && !sent.getBooleanExtra("state", true)));
		ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
		// The mobile-data icon follows CONNECTIVITY_CHANGE: connected mobile info gives
		// switch_jb_mobile_data, disconnected gives the _off variant.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		send("android.net.conn.CONNECTIVITY_CHANGE");
		assertEquals(R.drawable.switch_jb_mobile_data, image(id, 2, R.id.icon));
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
		send("android.net.conn.CONNECTIVITY_CHANGE");
		assertEquals(R.drawable.switch_jb_mobile_data_off, image(id, 2, R.id.icon));
	}

	@Test
	public void launchersOpenTheirScreen() {
		// the calendar switch looks for an installed calendar app
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.android.calendar", "com.android.calendar.LaunchActivity"));
		// pool[i] and opened[i] pair a pointer id with what its tap must start: the component's
		// class name when the intent names one, otherwise the action, printed as null when there
		// is none.
		int[] pool = { 12, 13, 11, 21, 15, 16, 3, 23, 2 };
		String[] opened = { Intent.ACTION_MAIN, Intent.ACTION_DIAL, Intent.ACTION_SEND, Intent.ACTION_SENDTO, Settings.ACTION_SETTINGS,
				Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS, "null", "android.intent.action.SET_ALARM", "com.android.calendar.LaunchActivity" };
		// An SMS activity registered with a SENDTO smsto filter, so that for pool id 21 the
		// started intent must resolve to it.
		ComponentName sms = new ComponentName("sms", "sms.Compose");
		IntentFilter compose = new IntentFilter(Intent.ACTION_SENDTO);
		compose.addCategory(Intent.CATEGORY_DEFAULT);
		compose.addDataScheme("smsto");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(sms);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(sms, compose);
		for (int i = 0; i < pool.length; i++) {
			tap(place(OnePointer.class, "Pointer1", pool[i]), 0);
			Intent started = shadowOf(app).getNextStartedActivity();
			assertEquals(opened[i], started.getComponent() != null ? started.getComponent().getClassName() : started.getAction() + "");
			if (pool[i] == 21)
				assertEquals(sms, started.resolveActivity(app.getPackageManager()));
		}
	}

	@Test
	public void calendarAppInstalledLaterIsFound() {
		// The first tap happens with no calendar activity installed, and its started intent is
		// consumed unchecked.
		tap(place(OnePointer.class, "Pointer1", 2), 0);
		shadowOf(app).getNextStartedActivity();
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.android.calendar", "com.android.calendar.LaunchActivity"));
		// A widget placed after the install must find the calendar activity, so the lookup cannot
		// have been fixed once by the first tap.
		tap(place(OnePointer.class, "Pointer1", 2), 0);
		assertEquals("com.android.calendar.LaunchActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void tapsHandOnlyImmutableIntents() throws Exception {
		// Every PendingIntent in PointerPool must either name its target, by component or package,
		// or be immutable.
		for (PointerInfo info : PointerPool.pointerInfos) {
			PendingIntent tap = PointerPool.getPointerofName(info.className, app).intent;
			Intent saved = shadowOf(tap).getSavedIntent();
			assertTrue(info.className, saved.getComponent() != null || saved.getPackage() != null || shadowOf(tap).isImmutable());
		}
		place(ClockAddWeather.class);
		// FLAG_NO_CREATE returns only a PendingIntent that already exists, so the check applies to
		// the one placing ClockAddWeather created.
		assertTrue(shadowOf(PendingIntent.getBroadcast(app, 0, new Intent(ClockAddWeather.Action), PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE)).isImmutable());
	}

	@Test
	public void aSwitchThatCannotStartLeavesItsSlotEmpty() {
		// a device without Wi-Fi
		((ShadowContextImpl) Shadow.extract(app.getBaseContext())).removeSystemService(Context.WIFI_SERVICE);
		// The one-slot mode must draw nothing, the two-slot mode only its Pointer2 switch at 100%,
		// and the five-slot mode the rest of its switches.
		int one = place(OnePointer.class, "Pointer1", 18);
		int two = place(TwoPointer.class, "Pointer1", 18, "Pointer2", 0);
		int five = place(VerticalFivePointer.class, "Pointer1", 18, "Pointer2", 0);
		assertEquals("[]", labels(one));
		assertEquals("[100%]", labels(two));
		assertTrue(labels(five).startsWith("[100%, "));
		// removing the widgets releases the switches that did start
		for (int id : new int[] { one, two, five })
			ModesTest.service.onStartCommand(new Intent(WidgetService.deleteAction).putExtra("WidgetId", "" + id), 0, 0);
		// After the three deletions, no receiver for ACTION_BATTERY_CHANGED may remain.
		assertTrue(shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_BATTERY_CHANGED)).isEmpty());
		// Previews must drop the failed slot the same way: 0, 1 and 4 slots for the three modes.
		int[] shown = { 0, 1, 4 };
		Class<?>[] modes = { OnePointer.class, TwoPointer.class, VerticalFivePointer.class };
		for (int i = 0; i < modes.length; i++)
			assertEquals(shown[i], slots(ModesTest.preview(modes[i], "Pointer1", 18, "Pointer2", 0), new ArrayList<View>()).size());
	}

	@Test
	public void readOutsShowWeatherAndBattery() {
		int id = place(VerticalFivePointer.class, "Pointer1", 1, "Pointer2", 5, "Pointer3", 8, "Pointer4", 6, "Pointer5", 7);
		int two = place(TwoPointer.class, "Pointer1", 4, "Pointer2", 0);
		// Only the fields these switches read are set; after dataChangeAction they are expected to
		// redraw from WeatherManager.weatherInfo.
		WeatherInfo w = new WeatherInfo();
		w.humidity = "60";
		w.windSpeed = "12";
		w.pressure = "1013";
		w.sunSet = "18:30";
		w.sunRise = "06:10";
		w.temperature = 21;
		WeatherManager.weatherInfo = w;
		send(WeatherService.dataChangeAction);
		assertEquals("[60%, 12, 1013, 18:30, 06:10]", labels(id));
		// Battery switches take level and status from the extras; the charging status selects the
		// charging icon.
		app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 57).putExtra("status", BatteryManager.BATTERY_STATUS_CHARGING));
		assertEquals("[21°, 57%]", labels(two));
		assertEquals(R.drawable.switch_jb_battery_charging, image(two, 1, R.id.icon));
	}

	@Test
	public void batteryLevelSteps() {
		int id = place(OnePointer.class, "Pointer1", 0);
		// Level and expected background pairs with the steps at 90/91, 50/51 and 10/11; for
		// example 91 still draws the 100 image and 51 draws 60.
		int[][] steps = { { 100, R.drawable.switch_jb_battery_100 }, { 91, R.drawable.switch_jb_battery_100 }, { 90, R.drawable.switch_jb_battery_90 },
				{ 51, R.drawable.switch_jb_battery_60 }, { 50, R.drawable.switch_jb_battery_50 }, { 11, R.drawable.switch_jb_battery_20 },
				{ 10, R.drawable.switch_jb_battery_10 }, { 0, R.drawable.switch_jb_battery_10 } };
		for (int[] s : steps) {
			app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", s[0]).putExtra("status", BatteryManager.BATTERY_STATUS_DISCHARGING));
			assertEquals("[" + s[0] + "%]", labels(id));
			// The level image is the slot's bg view, not its icon.
			assertEquals(s[0] + "", s[1], image(id, 0, R.id.bg));
		}
	}

	@Test
	public void brightnessCyclesThroughFiveLevelsAndAutomatic() {
		int id = place(OnePointer.class, "Pointer1", 9);
		String automatic = "[" + app.getString(R.string.brightnesspointer_label) + "]";
		assertEquals(automatic, labels(id));
		// Each tap moves to the next raw 0-255 value sent to BrightnessHideActivtiy: 25, 51, 127,
		// 204, 255, then 1 for automatic. The labels round these to 10, 20, 50, 80 and 100
		// percent.
		int[] cycle = { 25, 51, 127, 204, 255, 1 };
		String[] shown = { "[10%]", "[20%]", "[50%]", "[80%]", "[100%]", automatic };
		for (int i = 0; i < cycle.length; i++) {
			tap(id, 0);
			// Each tap starts the activity that applies the brightness; for 127 its window
			// brightness must be 127/255, about 0.498.
			Intent hide = shadowOf(app).getNextStartedActivity();
			assertEquals(cycle[i], hide.getIntExtra(BrightnessHideActivtiy.brightnessExtra, 0));
			assertEquals(shown[i], labels(id));
			if (cycle[i] == 127)
				assertEquals(127 / 255f, Robolectric.buildActivity(BrightnessHideActivtiy.class, hide).create().get().getWindow().getAttributes().screenBrightness, 0.001);
		}
		// The last step of the cycle leaves the system setting in automatic mode.
		assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
		// a manual level set elsewhere, just under the top, goes on to automatic too
		Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
		Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 226);
		// notifyChange alerts observers of the brightness setting, so the switch learns of the
		// value written outside it before the tap.
		app.getContentResolver().notifyChange(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS), null);
		tap(id, 0);
		assertEquals(automatic, labels(id));
	}
}
