/*
 * Exercises the widget modes in two forms: a preview MOD from WidgetRegistry drawn with
 * initViewMode, and a widget placed through a shadow AppWidgetManager and WidgetService, read back
 * as an inflated view. prefs writes a mode and its int choices into a preference file named after
 * the widget id, or into one fixed file for previews. place then starts WidgetService with
 * newAction for that id, and view drains the main looper before fetching what the home screen
 * would show. SwitchesTest reuses place, view, preview and the static service.
 */
package com.kk.superwidget.mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kk.superwidget.R;
import com.kk.superwidget.core.DateNames;
import com.kk.superwidget.core.WidgetRegistry;
import com.kk.superwidget.receiver.AppWidget_1X1;
import com.kk.superwidget.service.WidgetService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/** The nine modes, as the app previews them and as a home screen draws them. */
@RunWith(RobolectricTestRunner.class)
public class ModesTest {
	/**
	 * Launcher labels in the order the tests assign them to Pointer1 through Pointer5; a mode with
	 * n switches must show exactly the first n.
	 */
	static final List<String> LAUNCHERS = Arrays.asList("desk", "calls", "email", "message", "settings");
	/**
	 * Robolectric gives each test a new Application, so place rebuilds the service when it belongs
	 * to an older one.
	 */
	static WidgetService service;

	static SharedPreferences prefs(String file, Class<?> mode, Object... kv) {
		// Stores the mode's class name under Mode and each pair as an int; kv alternates String
		// keys and Integer values, and an odd length throws on the last index.
		SharedPreferences.Editor e = RuntimeEnvironment.getApplication().getSharedPreferences(file, Context.MODE_MULTI_PROCESS).edit().putString("Mode", mode.getName());
		for (int i = 0; i < kv.length; i += 2)
			e.putInt((String) kv[i], (Integer) kv[i + 1]);
		e.commit();
		// Reopened after commit so the caller gets the file with everything just written.
		return RuntimeEnvironment.getApplication().getSharedPreferences(file, Context.MODE_MULTI_PROCESS);
	}

	/** Places a widget as SettingActivity and WidgetService do; returns its id. */
	static int place(Class<?> mode, Object... kv) {
		Application app = RuntimeEnvironment.getApplication();
		// createWidget returns a fresh id bound to the 1x1 provider; the test expects the mode
		// stored under that id to decide what is drawn.
		int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(AppWidget_1X1.class, R.layout.pointermode);
		prefs("" + id, mode, kv);
		if (service == null || service.getApplication() != app)
			service = Robolectric.setupService(WidgetService.class);
		service.onStartCommand(new Intent(WidgetService.newAction).putExtra("WidgetId", "" + id), 0, 0);
		return id;
	}

	static View view(int id) {
		// Idling first lets queued updates reach the AppWidgetManager before getViewFor returns
		// the view.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication())).getViewFor(id);
	}

	static View preview(Class<?> mode, Object... kv) {
		MOD m = WidgetRegistry.createWidget(mode.getName(), RuntimeEnvironment.getApplication());
		// Every preview shares the file named preview, and prefs only overwrites the keys it is
		// given, so keys from an earlier call that this one omits stay behind.
		m.shared = prefs("preview", mode, kv);
		m.initViewMode();
		return m.getViews();
	}

	/** Texts in the tree, in drawing order; a TextClock adds its text colour. */
	static List<String> texts(View v, List<String> out) {
		// TextClock is tested before TextView because it extends it; its colour is recorded
		// instead of its text, which changes with time.
		if (v instanceof android.widget.TextClock)
			out.add("clock " + Integer.toHexString(((TextView) v).getCurrentTextColor()));
		else if (v instanceof TextView)
			out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				texts(((ViewGroup) v).getChildAt(i), out);
		return out;
	}

	static List<String> texts(View v) {
		return texts(v, new ArrayList<String>());
	}

	/** Background colour and shape, pointer choices and clock colour as stored, in both forms. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void modesDrawStoredChoices() {
		// mode, switches, clock, and its widget's size in cells of 80 px
		Object[][] modes = { { OnePointer.class, 1, false, 1, 1 }, { TwoPointer.class, 2, false, 1, 2 }, { VerticalFivePointer.class, 5, false, 1, 4 },
				{ TextClock.class, 0, true, 2, 1 }, { ClockAddIndicators.class, 3, true, 4, 1 }, { MidTextClock.class, 0, true, 4, 1 },
				{ WeatherAndThreeDay.class, 0, false, 4, 1 }, { ClockAddWeather.class, 0, true, 4, 2 }, { FullScreen.class, 5, true, 4, 4 } };
		for (Object[] c : modes) {
			Class<?> mode = (Class<?>) c[0];
			// The background colour has alpha 0x80; BackgroundShapeKey is 1 for the preview, and
			// the placed widget gets 0, with widget1 and widget3 expected as their backgrounds.
			Object[] kv = { "BackgroundColorKey", 0x80123456, "ClockColorKey", 0xff00ff00, "Pointer1", 12, "Pointer2", 13,
					"Pointer3", 11, "Pointer4", 21, "Pointer5", 15, "BackgroundShapeKey", 1 };
			View preview = preview(mode, kv);
			// The last element is the shape value, so only the shape differs between the two
			// forms.
			kv[kv.length - 1] = 0;
			View widget = view(place(mode, kv));
			for (View v : new View[] { preview, widget }) {
				List<String> texts = texts(v);
				ImageView bg = (ImageView) v.findViewById(R.id.bg);
				// the colour's alpha goes to setAlpha, the filter gets it opaque
				assertEquals(mode + "", new PorterDuffColorFilter(0xFF123456, PorterDuff.Mode.SRC_ATOP), bg.getColorFilter());
				assertEquals(0x80, bg.getImageAlpha());
				assertEquals(v == preview ? R.drawable.widget1 : R.drawable.widget3, shadowOf(bg.getDrawable()).getCreatedFromResId());
				// Keeps only launcher labels in drawing order; for example TwoPointer must give
				// exactly desk, calls.
				texts.retainAll(LAUNCHERS);
				assertEquals(mode + "", LAUNCHERS.subList(0, (Integer) c[1]), texts);
				// texts reports the stored ClockColorKey 0xff00ff00 as clock ff00ff00, so only
				// modes with a clock contain it.
				assertEquals(mode + "", c[2], texts(v).contains("clock ff00ff00"));
				// laid out at its widget's size, each switch draws its icon and its label inside its slot
				int width = 80 * (Integer) c[3], height = 80 * (Integer) c[4];
				// EXACTLY specs force the widget's pixel size, for example 320 by 160 px for
				// ClockAddWeather at 4x2 cells, so the size checks see real bounds.
				v.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
				v.layout(0, 0, width, height);
				List<View> switches = SwitchesTest.slots(v, new ArrayList<View>());
				assertEquals(mode + "", c[1], switches.size());
				for (View s : switches) {
					View icon = s.findViewById(R.id.icon), label = s.findViewById(R.id.label);
					assertTrue(mode + " icon " + icon.getWidth() + "x" + icon.getHeight(), icon.getWidth() > 0 && icon.getHeight() > 0);
					assertTrue(mode + " label " + label.getTop() + "-" + label.getBottom() + " in " + s.getHeight(),
							label.getHeight() > 0 && label.getBottom() <= s.getHeight());
				}
			}
		}
	}

	static String now(String format) {
		// Uses the current default time zone and US names, so expectations follow
		// TimeZone.setDefault.
		return new SimpleDateFormat(format, Locale.US).format(new Date());
	}

	/** Below API 17 the clock is one view per typeface; the seventh is a pair of views. */
	@Test
	public void seventhTypefaceBelowApi17() {
		int sdk = Build.VERSION.SDK_INT;
		// SDK_INT is changed through reflection and restored in finally, so later tests run at the
		// real level.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 16);
		try {
			TextClockMode clock = new TextClockMode(RuntimeEnvironment.getApplication());
			// Typeface index 6, the seventh counting from 0, must show clock_7 and hide clock_6 in
			// both forms.
			clock.setSharedPreferences(prefs("typeface", TextClockMode.class, TextClockMode.TypeFaceKey, 6));
			clock.initViewMode();
			clock.initRemoteViewsMode();
			for (View v : new View[] { clock.getViews(), clock.getRemoteViews().apply(RuntimeEnvironment.getApplication(), null) }) {
				assertEquals(View.VISIBLE, v.findViewById(R.id.clock_7).getVisibility());
				assertEquals(View.GONE, v.findViewById(R.id.clock_6).getVisibility());
				// The first view of the pair must carry the hour the mode computed.
				assertEquals(clock.hour, ((TextView) v.findViewById(R.id.cock_7_1)).getText().toString());
			}
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
	}

	@Test
	public void modePoolFilesEachModeUnderItsThemeAndType() {
		MOD[] modes = { new OnePointer(RuntimeEnvironment.getApplication()), new TwoPointer(RuntimeEnvironment.getApplication()),
				new VerticalFivePointer(RuntimeEnvironment.getApplication()) };
		String[] types = { "switches", "clock", "switches" };
		for (int i = 0; i < modes.length; i++) {
			modes[i].Theme = "plain";
			modes[i].type = types[i];
			MODPool.putModePool(modes[i]);
		}
		// The pool is static, so new MODPool instances see the modes filed earlier; getType
		// returns those under one theme and type as a set.
		assertEquals(new HashSet<MOD>(Arrays.asList(modes[0], modes[2])), new MODPool().getType("plain", "switches"));
		assertEquals(Collections.singleton(modes[1]), new MODPool().getType("plain", "clock"));
	}

	/** Clock parts redraw on ACTION_TIME_TICK, calendar parts on ACTION_DATE_CHANGED. */
	@Test
	public void clockAndCalendarFollowTimeAndDate() {
		TimeZone zone = TimeZone.getDefault();
		try {
			// GMT-12:00 and GMT+14:00 are 26 hours apart, so the calendar date always differs
			// between them and only a redraw can bring the shown date up to date.
			TimeZone.setDefault(TimeZone.getTimeZone("GMT-12:00"));
			int id = place(FullScreen.class, "Pointer1", 23, "Pointer2", 2);
			assertTrue(texts(view(id)).contains(now("MMMM d EEEE")));
			TimeZone.setDefault(TimeZone.getTimeZone("GMT+14:00"));
			// before is read just ahead of the tick, so the check passes whether or not the minute
			// changes in between.
			String before = now("HH:mm");
			RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
			String clock = SwitchesTest.labels(id);
			assertTrue(clock, clock.startsWith("[" + before) || clock.startsWith("[" + now("HH:mm")));
			RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_DATE_CHANGED));
			assertTrue(texts(view(id)).contains(now("MMMM d EEEE")));
			assertTrue(SwitchesTest.labels(id).contains(", " + now("MMMM")));
			// the 12-hour system and its AM/PM label
			assertEquals(now("hh:mm"), String.join(":", DateNames.hourAndMinute(DateNames.twelveHourSystem)));
			assertEquals(now("HH:mm"), String.join(":", DateNames.hourAndMinute(DateNames.defaultHourSystem)));
			assertEquals(now("a"), RuntimeEnvironment.getApplication().getString(DateNames.timeLabelRes()));
		} finally {
			TimeZone.setDefault(zone);
		}
	}
}
