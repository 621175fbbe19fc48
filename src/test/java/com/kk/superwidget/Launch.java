package com.kk.superwidget;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kk.superwidget.receiver.AppWidget_4X1;
import com.kk.superwidget.service.WidgetService;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The start: does the host's part and no more. Robolectric creates the application from the
 * manifest; this opens the launcher, places one 4x1 widget as a home screen does, runs its
 * configure activity and presses OK, runs the service the app started, then prints what the
 * launcher and the widget show and saves a PNG of each under target/.
 * Run with: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		show("launcher", Robolectric.buildActivity(ModificationActivity.class).setup().get());

		// The home screen binds a new widget id to the provider and opens its configure activity.
		ShadowAppWidgetManager home = shadowOf(AppWidgetManager.getInstance(app));
		AppWidgetProviderInfo provider = new AppWidgetProviderInfo();
		provider.provider = new ComponentName(app, AppWidget_4X1.class);
		home.addInstalledProvider(provider);
		int widgetId = 1;
		home.bindAppWidgetId(widgetId, provider.provider);
		Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, configure).setup().get();
		show("configure", setting);
		setting.getActionBar().getCustomView().performClick();
		System.out.println("configure result: " + shadowOf(setting).getResultCode());

		// The system runs the service that the OK button started.
		Intent started;
		while ((started = shadowOf(app).getNextStartedService()) != null) {
			if (started.getComponent().getClassName().equals(WidgetService.class.getName())) {
				Robolectric.buildService(WidgetService.class, started).create().startCommand(0, 1);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		// The home screen shows the widget in its own window.
		View widget = home.getViewFor(widgetId);
		Robolectric.buildActivity(Activity.class).setup().get().setContentView(widget);
		System.out.println("widget " + widgetId + ":");
		print(widget, "  ");
		save(widget, 4 * 80, 80, "target/launch-widget.png");

		show("launcher with the widget", Robolectric.buildActivity(ModificationActivity.class).setup().get());
	}

	private static void show(String name, Activity activity) throws Exception {
		System.out.println(name + " (" + activity.getTitle() + "):");
		View root = activity.getWindow().getDecorView();
		print(root, "  ");
		save(root, 480, 800, "target/launch-" + name.replace(' ', '-') + ".png");
	}

	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}

	private static void save(View view, int width, int height, String path) throws Exception {
		view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, width, height);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(path)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("  saved " + path);
	}
}
