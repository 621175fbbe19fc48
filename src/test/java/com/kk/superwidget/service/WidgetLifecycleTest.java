/*
 * Robolectric tests follow a widget through the app. They cover SettingActivity's OK result, the
 * WidgetService it starts drawing into ShadowAppWidgetManager, a restart from stored ids, the
 * delete broadcast to AppWidget_1X1, a battery broadcast, and ResurrectionService after the
 * service is destroyed. State is shared through the application in three ways: preferences files
 * named by the widget id, the mode class and the package name; the views the shadow manager holds
 * for each bound id; and the queue of started services that nextService pops. Tests that pop that
 * queue either clear it first or expect the services the application started on its own.
 */
package com.kk.superwidget.service;

import static android.appwidget.AppWidgetManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.kk.superwidget.R;
import com.kk.superwidget.SettingActivity;
import com.kk.superwidget.core.WidgetIdStore;
import com.kk.superwidget.mod.OnePointer;
import com.kk.superwidget.receiver.AppWidget_1X1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.Collections;

/** A widget from OK in SettingActivity to the home screen (ShadowAppWidgetManager), restart and delete. */
@RunWith(RobolectricTestRunner.class)
public class WidgetLifecycleTest {
	/**
	 * JUnit makes a new instance for each test, so these fields are fresh each time. The store
	 * reads the package-named file that the getWidgetIds assertions check.
	 */
	Application app = RuntimeEnvironment.getApplication();
	AppWidgetManager home = AppWidgetManager.getInstance(app);
	WidgetIdStore store = new WidgetIdStore(app.getSharedPreferences(app.getPackageName(), Context.MODE_MULTI_PROCESS));

	void bind(int id) {
		AppWidgetProviderInfo info = new AppWidgetProviderInfo();
		// Binding the id to AppWidget_1X1 in the shadow manager lets later updates for that id
		// become views that label can read.
		info.provider = new ComponentName(app, AppWidget_1X1.class);
		shadowOf(home).addBoundWidget(id, info);
	}

	String label(int id) {
		// Reads the text of R.id.label in the view the shadow manager built from the latest update
		// of that widget.
		return ((TextView) shadowOf(home).getViewFor(id).findViewById(R.id.label)).getText().toString();
	}

	Intent nextService() {
		// Pops the oldest started service intent, or gives null when none is left.
		return shadowOf(app).getNextStartedService();
	}

	/** Widget 7 placed earlier (switch `pointer`, on the home screen), the ids stored, the app restarted. */
	ServiceController<WidgetService> restart(int pointer, String... stored) {
		bind(7);
		// The widget's own settings file, named after its id, holds its mode class and its
		// Pointer1 switch. These are written before the service starts so the rebuild reads them.
		app.getSharedPreferences("7", Context.MODE_MULTI_PROCESS).edit()
				.putString("Mode", OnePointer.class.getName()).putInt("Pointer1", pointer).commit();
		for (String id : stored)
			store.addWidgetId(id);
		// Drops the services already started, so nextService sees only what the restart and later
		// steps start.
		shadowOf(app).clearStartedServices();
		// restartAction arrives in the intent. startCommand(0, 1) passes flags 0 and start id 1.
		return Robolectric.buildService(WidgetService.class, new Intent(WidgetService.restartAction)).create().startCommand(0, 1);
	}

	@Test
	public void okPlacesWidgetWithChosenSwitch() {
		bind(7);
		// Before the activity opens, the settings sit in the file named by the mode class. After
		// OK the widget shows them: Pointer1 at 15 gives the label "settings", and the colour's
		// top byte 0x80 becomes the image alpha.
		app.getSharedPreferences(OnePointer.class.getName(), Context.MODE_MULTI_PROCESS).edit().putInt("Pointer1", 15)
				.putInt("BackgroundColorKey", 0x80FF0000).commit();
		SettingActivity a = Robolectric.buildActivity(SettingActivity.class,
				new Intent().putExtra(EXTRA_APPWIDGET_ID, 7)).setup().get();
		// Drops the services started at app start and during the activity's setup, so the next
		// intent popped is the one OK starts.
		shadowOf(app).clearStartedServices();
		// The OK control is the action bar's custom view.
		a.getActionBar().getCustomView().performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals(7, shadowOf(a).getResultIntent().getIntExtra(EXTRA_APPWIDGET_ID, 0));
		assertTrue(a.isFinishing());
		// The intent that OK started is replayed into a real WidgetService, which draws the widget
		// and stores its id.
		Robolectric.buildService(WidgetService.class, nextService()).create().startCommand(0, 1);
		assertEquals("settings", label(7));
		assertEquals(0x80, ((ImageView) shadowOf(home).getViewFor(7).findViewById(R.id.bg)).getImageAlpha());
		assertEquals(Collections.singleton("7"), store.getWidgetIds());
	}

	@Test
	public void appStartsWeatherAlwaysAndWidgetsWhenStored() {
		// The application started WeatherService by itself before the test, and no WidgetService
		// followed because no id was stored yet.
		assertEquals(WeatherService.class.getName(), nextService().getComponent().getClassName());
		assertNull(nextService());
		store.addWidgetId("7");
		// Calling onCreate again with one id stored starts WeatherService and then WidgetService,
		// in that order.
		app.onCreate();
		assertEquals(WeatherService.class.getName(), nextService().getComponent().getClassName());
		assertEquals(WidgetService.class.getName(), nextService().getComponent().getClassName());
	}

	@Test
	public void restartRebuildsStoredAndDropsUnknown() {
		// "6" is met before "7", "8" after it
		ServiceController<WidgetService> c = restart(15, "6", "7", "8");
		// Of the three stored ids only 7 was bound and given a settings file. The restart draws it
		// and drops 6 and 8 from the store.
		assertEquals("settings", label(7));
		assertEquals(Collections.singleton("7"), store.getWidgetIds());
		// With one widget left, the service keeps running.
		assertFalse(shadowOf(c.get()).isStoppedBySelf());
		// the system starts a killed sticky service again with no intent
		app.getSharedPreferences("7", Context.MODE_MULTI_PROCESS).edit().putInt("Pointer1", 0).commit();
		// Called directly with a null intent and start id 2, the way the system restarts a sticky
		// service.
		assertEquals(Service.START_STICKY, c.get().onStartCommand(null, 0, 2));
		assertEquals("100%", label(7));
	}

	@Test
	public void restartWithEmptyStoreStopsWithoutResurrection() {
		ServiceController<WidgetService> c = restart(15);
		// With no stored id the service stops itself, and destroying it then starts no service,
		// unlike in destroyedWithWidgetsIsResurrected.
		assertTrue(shadowOf(c.get()).isStoppedBySelf());
		c.destroy();
		assertNull(nextService());
	}

	@Test
	public void deleteDropsWidget() {
		ServiceController<WidgetService> c = restart(15, "7");
		// The delete broadcast goes straight to the provider, which starts a service intent. That
		// intent is then replayed into the same running service with start id 2.
		new AppWidget_1X1().onReceive(app, new Intent(ACTION_APPWIDGET_DELETED).putExtra(EXTRA_APPWIDGET_ID, 7));
		c.withIntent(nextService()).startCommand(0, 2);
		// mods is the service's own collection of widgets. It and the store both end empty, and
		// the service stops itself.
		assertTrue(c.get().mods.isEmpty());
		assertTrue(store.getWidgetIds().isEmpty());
		assertTrue(shadowOf(c.get()).isStoppedBySelf());
	}

	@Test
	public void switchChangeRedrawsWidget() {
		restart(0, "7");
		assertEquals("100%", label(7));
		// With Pointer1 at 0 the label shows a percentage. A sticky ACTION_BATTERY_CHANGED with
		// level 57 turns it into 57% once the main looper has run the receiver.
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 57));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("57%", label(7));
	}

	@Test
	public void destroyedWithWidgetsIsResurrected() {
		restart(15, "7").destroy();
		// Destroying the service while an id is stored starts another service. Its intent builds
		// ResurrectionService, which starts WidgetService and then stops itself.
		Intent sos = nextService();
		ServiceController<ResurrectionService> r = Robolectric.buildService(ResurrectionService.class, sos).create().startCommand(0, 1);
		assertEquals(WidgetService.class.getName(), nextService().getComponent().getClassName());
		assertTrue(shadowOf(r.get()).isStoppedBySelf());
	}
}
