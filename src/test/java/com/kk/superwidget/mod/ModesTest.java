package com.kk.superwidget.mod;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kk.superwidget.R;
import com.kk.superwidget.core.WidgetRegistry;
import com.kk.superwidget.receiver.AppWidget_1X1;
import com.kk.superwidget.service.WidgetService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The nine modes, as the app previews them and as a home screen draws them. */
@RunWith(RobolectricTestRunner.class)
public class ModesTest {
	static final List<String> LAUNCHERS = Arrays.asList("desk", "calls", "email", "message", "settings");
	static WidgetService service;

	static SharedPreferences prefs(String file, Class<?> mode, Object... kv) {
		SharedPreferences.Editor e = RuntimeEnvironment.getApplication().getSharedPreferences(file, Context.MODE_MULTI_PROCESS).edit().putString("Mode", mode.getName());
		for (int i = 0; i < kv.length; i += 2)
			e.putInt((String) kv[i], (Integer) kv[i + 1]);
		e.commit();
		return RuntimeEnvironment.getApplication().getSharedPreferences(file, Context.MODE_MULTI_PROCESS);
	}

	/** Places a widget as SettingActivity and WidgetService do; returns its id. */
	static int place(Class<?> mode, Object... kv) {
		Application app = RuntimeEnvironment.getApplication();
		int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(AppWidget_1X1.class, R.layout.pointermode);
		prefs("" + id, mode, kv);
		if (service == null || service.getApplication() != app)
			service = Robolectric.setupService(WidgetService.class);
		service.onStartCommand(new Intent(WidgetService.newAction).putExtra("WidgetId", "" + id), 0, 0);
		return id;
	}

	static View view(int id) {
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication())).getViewFor(id);
	}

	static View preview(Class<?> mode, Object... kv) {
		MOD m = WidgetRegistry.createWidget(mode.getName(), RuntimeEnvironment.getApplication());
		m.shared = prefs("preview", mode, kv);
		m.initViewMode();
		return m.getViews();
	}

	/** Texts in the tree, in drawing order; a TextClock adds its text colour. */
	static List<String> texts(View v, List<String> out) {
		if (v instanceof android.widget.TextClock)
			out.add("clock " + Integer.toHexString(((TextView) v).getCurrentTextColor()));
		else if (v instanceof TextView)
			out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				texts(((ViewGroup) v).getChildAt(i), out);
		return out;
	}

	@Test
	public void modesDrawStoredChoices() {
		Object[][] modes = { { OnePointer.class, 1 }, { TwoPointer.class, 2 }, { VerticalFivePointer.class, 5 },
				{ TextClock.class, 0 }, { ClockAddIndicators.class, 3 }, { MidTextClock.class, 0 },
				{ WeatherAndThreeDay.class, 0 }, { ClockAddWeather.class, 0 }, { FullScreen.class, 5 } };
		for (Object[] c : modes) {
			Class<?> mode = (Class<?>) c[0];
			Object[] kv = { "BackgroundColorKey", 0x80123456, "ClockColorKey", 0xff00ff00, "Pointer1", 12, "Pointer2", 13,
					"Pointer3", 11, "Pointer4", 21, "Pointer5", 15, "BackgroundShapeKey", 1 };
			View p = preview(mode, kv);
			kv[kv.length - 1] = 0;
			View w = view(place(mode, kv));
			for (View v : new View[] { p, w }) {
				System.out.println(mode.getSimpleName() + " " + texts(v, new ArrayList<String>()));
				ImageView bg = (ImageView) v.findViewById(R.id.bg);
				assertEquals(mode + "", new PorterDuffColorFilter(0xFF123456, PorterDuff.Mode.SRC_ATOP), bg.getColorFilter());
				assertEquals(0x80, bg.getImageAlpha());
				System.out.println(shadowOf(bg.getDrawable()).getCreatedFromResId() + " " + R.drawable.widget1 + " " + R.drawable.widget3);
			}
		}
	}
}
