/*
 * Drives the weather parts end to end against a local HTTP server that each test starts on a port
 * the system picks. setUp resets the static state these tests share: the API base URL, the
 * temperature unit, WeatherManager's current info and the record of started services. It also
 * makes async tasks run on the calling thread, so only the main looper holds back their results.
 * Each test then sets off work (a service start, a tap, a preference change, a search), drains the
 * looper with idle or idleFor, and asserts on views, preferences or WeatherManager.weatherInfo.
 */
package com.kk.superwidget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.kk.superwidget.core.WeatherApi;
import com.kk.superwidget.core.WeatherException;
import com.kk.superwidget.core.WeatherInfo;
import com.kk.superwidget.core.WeatherManager;
import com.kk.superwidget.core.WeatherQuery;
import com.kk.superwidget.core.WidgetRegistry;
import com.kk.superwidget.mod.ClockAddWeather;
import com.kk.superwidget.mod.FullScreen;
import com.kk.superwidget.mod.LocationMode;
import com.kk.superwidget.mod.LocationPointer;
import com.kk.superwidget.mod.MOD;
import com.kk.superwidget.mod.WeatherAndThreeDay;
import com.kk.superwidget.service.WeatherService;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.Arrays;
import java.util.Locale;

import weatherstub.WeatherServer;

/** Weather jobs and rules against the stand-in server (stubs/) on a free loopback port. */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {
	Application app;
	SharedPreferences prefs;
	/**
	 * Started fresh in setUp and stopped in tearDown; some tests stop it early so that requests
	 * fail.
	 */
	HttpServer server;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		prefs = PreferenceManager.getDefaultSharedPreferences(app);
		// Port 0 lets the system choose any free port; the next line reads the chosen one back
		// from getAddress.
		server = WeatherServer.start(0);
		WeatherApi.serverUrl = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
		WeatherApi.setTemperatureUnit("c");
		// A fresh WeatherInfo per test keeps one test's fetched weather from reaching the next
		// through the static field.
		WeatherManager.weatherInfo = new WeatherInfo();
		// background work runs at once; its results wait on the main looper
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Drops starts recorded before the test, so getNextStartedService in runStartedService
		// sees only this test's starts.
		shadowOf(app).clearStartedServices();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	/**
	 * Runs every task already queued on the main looper, such as async results and posted redraws,
	 * without moving the clock.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * Reads back the drawable resource an ImageView was created from, so icon choices compare as
	 * R.drawable ids.
	 */
	static int icon(View root, int id) {
		return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** Runs the service start the app asked for last, and its fetch. */
	ServiceController<WeatherService> runStartedService(String action) {
		// getNextStartedService consumes the next recorded start, so the action check fails if a
		// different start came first.
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(action, started.getAction());
		// Builds the service from that very intent and delivers it through create, then
		// onStartCommand with start id 1; idle lets the fetch's result land.
		ServiceController<WeatherService> service = Robolectric.buildService(WeatherService.class, started).create().startCommand(0, 1);
		idle();
		return service;
	}

	@Test
	public void serviceFetchesAtStartHourlyAndOnPanelTapAndPartsRedraw() {
		// The preview form (initViewMode) of the three-day part must pick up the fetch that the
		// service starts.
		MOD part = WidgetRegistry.createWidget(WeatherAndThreeDay.class.getName(), app);
		part.initViewMode();
		ServiceController<WeatherService> service = Robolectric.buildService(WeatherService.class).create();
		// Only create is called: the first fetch starts there, and idle delivers it so the part
		// shows 21° in Celsius.
		idle();
		assertEquals("21°", text(part.getViews(), R.id.weather_temperature));
		assertEquals("Mostly Cloudy", text(part.getViews(), R.id.weather_condition));
		assertEquals("14°/23°", text(part.getViews(), R.id.forecast_temperature_1));
		assertEquals("11°/17°", text(part.getViews(), R.id.forecast_temperature_3));

		WeatherApi.setTemperatureUnit("f");
		// With the unit switched to f, advancing the looper clock one hour triggers the hourly
		// fetch, which now gives 70° instead of 21°.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
		assertEquals("70°", text(part.getViews(), R.id.weather_temperature));

		MOD panel = WidgetRegistry.createWidget(ClockAddWeather.class.getName(), app);
		panel.initRemoteViewsMode();
		// The panel's click lives in RemoteViews, so the views are inflated with apply and the
		// click is fired on the real view; idle lets the resulting start be recorded.
		panel.getRemoteViews().apply(app, null).findViewById(R.id.weatherpanel).performClick();
		idle();
		ServiceController<WeatherService> tapped = runStartedService(WeatherService.updateAction);

		// stopped services refresh no more
		service.destroy();
		tapped.destroy();
		WeatherApi.setTemperatureUnit("c");
		// Back to Celsius and another hour: if either service still refreshed, the text would
		// become 21°, so 70° shows both stopped.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
		assertEquals("70°", text(part.getViews(), R.id.weather_temperature));

		WeatherManager.weatherInfo = new WeatherInfo();
		// Emptying the in-memory info and reloading shows that the last fetch was also saved,
		// including the location and the Fahrenheit fifth-day low.
		WeatherManager.loadWeatherInfo();
		assertEquals(70, WeatherManager.weatherInfo.temperature);
		assertEquals("New York,New York", WeatherManager.weatherInfo.location);
		assertEquals(59, WeatherManager.weatherInfo.fifthDayLow);
	}

	@Test
	public void locationShownBeforeAPlaceIsKnown() {
		// While weatherInfo has no location, both location parts show London.
		assertEquals("London", new LocationPointer(app).label);
		LocationMode province = new LocationMode(app);
		province.shared = prefs;
		province.showProvince();
		province.initViewMode();
		assertEquals("London", text(province.getViews(), R.id.text));
		WeatherManager.weatherInfo.location = "Paris,Ile-de-France";
		// Once a location of the form city,region is set, showProvince makes update show the part
		// after the comma.
		province.update();
		assertEquals("Ile-de-France", text(province.getViews(), R.id.text));
	}

	@Test
	public void partsShowFetchedWeatherInTheChosenIconSet() {
		// No idle follows: the test expects weatherInfo to hold the fetch as soon as
		// refreshWeather returns.
		WeatherManager.refreshWeather();
		// no icon colour is stored: style 1 keeps the default one, of zero alpha, the others none
		Object[][] parts = { { ClockAddWeather.class, 1 }, { WeatherAndThreeDay.class, 2 }, { FullScreen.class, 1 } };
		for (Object[] p : parts) {
			Class<?> c = (Class<?>) p[0];
			int style = (Integer) p[1];
			app.getSharedPreferences(c.getName(), Context.MODE_PRIVATE).edit().putInt("WeatherIconStyleKey", style).commit();
			// Two instances per class, one drawn as a preview view and one as RemoteViews applied
			// the way a home screen inflates them; both must match.
			MOD preview = WidgetRegistry.createWidget(c.getName(), app), widget = WidgetRegistry.createWidget(c.getName(), app);
			preview.initViewMode();
			widget.initRemoteViewsMode();
			for (View v : new View[] { preview.getViews(), widget.getRemoteViews().apply(app, null) }) {
				assertEquals("21°", text(v, R.id.weather_temperature));
				// Condition code 28 for today, and code 12 for the third forecast day, must map
				// through getConditionIcon for the stored style.
				assertEquals(WeatherInfo.getConditionIcon(style, 28), icon(v, R.id.weather_icon));
				int[] icons = { R.id.weather_icon, R.id.forecast_icon_1, R.id.forecast_icon_2, R.id.forecast_icon_3 };
				// FullScreen draws only the current icon, so it skips the forecast checks and the
				// colour loop covers weather_icon alone.
				if (c != FullScreen.class) {
					assertEquals(WeatherInfo.getConditionIcon(style, 12), icon(v, R.id.forecast_icon_3));
					// Locale.US makes the first forecast day today's short English day name.
					assertEquals(LocalDate.now().getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.US),
							text(v, R.id.forecast_day_1));
				} else
					icons = new int[] { R.id.weather_icon };
				// a colour of zero alpha leaves the icons as drawn
				for (int id : icons) {
					ImageView icon = (ImageView) v.findViewById(id);
					assertEquals(c + "", 255, icon.getImageAlpha());
					// Style 1 expects a filter of white at zero alpha and the other styles a
					// filter of colour 0; the image alpha stays 255 in both cases.
					assertEquals(c + "", new PorterDuffColorFilter(style == 1 ? 0x00ffffff : 0, PorterDuff.Mode.SRC_ATOP), icon.getColorFilter());
				}
			}
		}
	}

	/**
	 * Opens the location dialog and types the query, then advances the clock 500 ms, which the
	 * test expects to be enough for the results to be listed.
	 */
	ListView searchFor(String query) {
		Robolectric.buildActivity(LocationDailogActivity.class).setup();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.location_query)).setText(query);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		return (ListView) dialog.findViewById(android.R.id.list);
	}

	@Test
	public void placeSearchPickStoresPlaceAndRefreshes() {
		// Automatic mode is switched on first, so the test can see that picking a place turns it
		// off.
		prefs.edit().putBoolean("key_weather_auto_search_mode", true).commit();
		ListView list = searchFor("new");
		// The query new gives three matches; position 2, the third, is picked.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("England, United Kingdom", text(list.getAdapter().getView(2, null, list), android.R.id.text2));
		list.performItemClick(null, 2, 0);
		// The pick must store both the id and the name and start an update, and that update's
		// fetch reports the picked place.
		assertEquals("30079", prefs.getString("key_weather_location_id", null));
		assertEquals("Newcastle", prefs.getString("key_weather_location_name", null));
		assertFalse(prefs.getBoolean("key_weather_auto_search_mode", true));
		runStartedService(WeatherService.updateAction);
		assertEquals("Newcastle,England", WeatherManager.weatherInfo.location);
	}

	@Test
	public void searchWithNoMatchOffersAutomaticMode() {
		ListView list = searchFor("zzz");
		// With no match, the list holds a single row titled weather_extension_title; clicking it
		// turns on automatic mode and starts an update.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(app.getString(R.string.weather_extension_title),
				text(list.getAdapter().getView(0, null, list), android.R.id.text1));
		list.performItemClick(null, 0, -1);
		assertTrue(prefs.getBoolean("key_weather_auto_search_mode", false));
		assertEquals(WeatherService.updateAction, shadowOf(app).getNextStartedService().getAction());
	}

	@Test
	public void automaticModeFetchesNearestPlaceToDevice() {
		prefs.edit().putBoolean("key_weather_auto_search_mode", true).commit();
		// Automatic mode with the coarse-location permission granted makes the service locate the
		// device instead of using a stored place id.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// Every provider gets the same last known fix, so whichever one the service asks, it finds
		// these coordinates near Paris.
		for (String provider : lm.getAllProviders()) {
			Location here = new Location(provider);
			here.setLatitude(48.8);
			here.setLongitude(2.2);
			shadowOf(lm).setLastKnownLocation(provider, here);
		}
		Robolectric.buildService(WeatherService.class).create();
		idle();
		assertEquals("Paris,Ile-de-France", WeatherManager.weatherInfo.location);
	}

	@Test
	public void fahrenheitChosenInSettingsIsStoredShownAndFetched() {
		// setup runs the settings activity through resume, so its preferences exist for
		// findPreference.
		LocationSetActivtiy activity = Robolectric.buildActivity(LocationSetActivtiy.class).setup().get();
		ListPreference unit = (ListPreference) activity.findPreference("pre_temperature_unit");
		// Calling the listener directly with entry value 1 runs the code a user's pick would; it
		// must store f, set the summary and start an update.
		unit.getOnPreferenceChangeListener().onPreferenceChange(unit, "1");
		assertEquals("f", prefs.getString("key_weather_sign", null));
		assertEquals("Fahrenheit", unit.getSummary());
		runStartedService(WeatherService.updateAction);
		assertEquals(70, WeatherManager.weatherInfo.temperature);
	}

	@Test
	public void failedFetchKeepsLastWeather() {
		// The fetch started by create succeeds, and its result becomes the info kept as last.
		WeatherService service = Robolectric.buildService(WeatherService.class).create().get();
		idle();
		WeatherInfo last = WeatherManager.weatherInfo;
		prefs.edit().putString("key_weather_location_id", "1").commit();
		// Start 2 runs with location id 1 stored; start 3 runs after the server is stopped and the
		// id removed.
		service.onStartCommand(new Intent(WeatherService.updateAction), 0, 2);
		idle();
		server.stop(0);
		prefs.edit().remove("key_weather_location_id").commit();
		service.onStartCommand(new Intent(WeatherService.updateAction), 0, 3);
		idle();
		// assertSame requires the very object from the first fetch, so neither later start may
		// replace it; the saved copy still reloads as New York at 21°.
		assertSame(last, WeatherManager.weatherInfo);
		WeatherManager.loadWeatherInfo();
		assertEquals("New York,New York", WeatherManager.weatherInfo.location);
		assertEquals(21, WeatherManager.weatherInfo.temperature);
	}

	// rules

	@Test
	public void unreachableServerFailsCleanly() {
		server.stop(0);
		WeatherQuery query = new WeatherQuery();
		query.locationIds = Arrays.asList("2459115");
		// With the server stopped, fetchWeather must throw WeatherException, while searchLocations
		// must return an empty list rather than throw.
		assertThrows(WeatherException.class, () -> WeatherApi.fetchWeather(query));
		assertTrue(WeatherApi.searchLocations("new").isEmpty());
	}
}
