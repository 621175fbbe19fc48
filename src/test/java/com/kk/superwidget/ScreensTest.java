/*
 * Checks the three pager screens, MainActivity, SettingActivity and ModificationActivity, through
 * the titles of their tab strips, the mode each page holds and the fragment in R.id.option. A
 * widget is placed by binding its id to the provider class AppWidget_ plus a size. A launcher
 * widget is also recorded in a WidgetIdStore, with a Mode class name in that widget's own
 * preferences. One test draws the launcher into a bitmap to find where the tab bar is painted, and
 * others recreate the screens or leave a widget without a mode. idle runs the main looper's posted
 * work between an action and its check.
 */
package com.kk.superwidget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.kk.superwidget.core.WidgetClassNames;
import com.kk.superwidget.core.WidgetIdStore;
import com.kk.superwidget.fragment.ModFragment;
import com.kk.superwidget.fragment.OptionFragment;
import com.kk.superwidget.mod.MidTextClock;
import com.kk.superwidget.mod.OnePointer;
import com.kk.superwidget.mod.TwoPointer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The three screens over the pager and its tab strip, and the size → mode rule. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	static ViewGroup tabs(android.app.Activity activity) {
		// For a PagerSlidingTabStrip, the only child is the LinearLayout its constructor adds, and
		// it holds one TextView per tab.
		return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0);
	}

	static List<String> titles(android.app.Activity activity) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < tabs(activity).getChildCount(); i++) {
			titles.add(((TextView) tabs(activity).getChildAt(i)).getText().toString());
		}
		return titles;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Places a widget of the given size, as a home screen binds it to its provider. */
	static void bind(int widgetId, String size) {
		Context context = RuntimeEnvironment.getApplication();
		AppWidgetProviderInfo info = new AppWidgetProviderInfo();
		// For example, size "4X1" names com.kk.superwidget.receiver.AppWidget_4X1; getModes looks
		// up the provider bound to the widget id, as eachProviderGetsTheModesOfItsSize shows.
		info.provider = new ComponentName(context, "com.kk.superwidget.receiver.AppWidget_" + size);
		shadowOf(AppWidgetManager.getInstance(context)).addBoundWidget(widgetId, info);
	}

	/** Places a widget of the given size and opens its configuration screen. */
	static SettingActivity configure(int widgetId, String size) {
		bind(widgetId, size);
		Context context = RuntimeEnvironment.getApplication();
		// The widget id extra tells SettingActivity which placed widget, and so which size, it
		// configures.
		Intent intent = new Intent(context, SettingActivity.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
		return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
	}

	@Test
	public void browserShowsTheChosenSizesModesWithTabs() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// Before any choice is made, the browser shows the first size, 1X1.
		assertEquals(List.of("(1x1)Switchs"), titles(activity));
		Spinner spinner = (Spinner) activity.getActionBar().getCustomView();
		// Position 3 is the fourth size, 2X1, in the order that eachProviderGetsTheModesOfItsSize
		// lists; the looper is idled so that the selection takes effect before the tabs are read.
		spinner.setSelection(3);
		idle();
		assertEquals(List.of("(2x1)Clock"), titles(activity));
		assertTrue(activity.getFragmentManager().findFragmentById(R.id.option) instanceof OptionFragment);
	}

	@Test
	public void configurationShowsTheModesOfTheWidgetsSize() {
		SettingActivity activity = configure(21, "1X2");
		assertEquals(List.of("(1x2)Switchs"), titles(activity));
		// A 1X2 widget starts with a TwoPointer mode.
		assertTrue(activity.mod instanceof TwoPointer);
		assertTrue(activity.getFragmentManager().findFragmentById(R.id.option) instanceof OptionFragment);
	}

	@Test
	public void eachProviderGetsTheModesOfItsSize() {
		SettingActivity activity = configure(30, "1X1");
		String[][] expected = { WidgetClassNames.onePointer, WidgetClassNames.twoPointer,
				WidgetClassNames.verticalFivePointer, WidgetClassNames.textClock, new String[0],
				WidgetClassNames.clockWidgets, WidgetClassNames.clockWeatherWidgets, new String[0],
				WidgetClassNames.fullScreen };
		String[] sizes = { "1X1", "1X2", "1X4", "2X1", "2X2", "4X1", "4X2", "4X3", "4X4" };
		for (int i = 0; i < sizes.length; i++) {
			bind(40 + i, sizes[i]);
			// The activity is reused: changing widgetId alone makes getModes read the provider
			// that was just bound.
			activity.widgetId = 40 + i;
			// For example, index 5, size 4X1, must give WidgetClassNames.clockWidgets, while 2X2
			// and 4X3 must give no mode.
			assertArrayEquals(sizes[i], expected[i], activity.getModes());
		}
		// A size with no mode closes the screen and says so.
		for (String size : new String[] { "2X2", "4X3" }) {
			// Each call opens a new SettingActivity for widget 50 bound to a size with no mode,
			// and that activity must already be finishing after setup.
			assertTrue(configure(50, size).isFinishing());
			assertEquals("this size has no mode", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void launcherPagesPerWidgetTabsAndMenu() {
		Context context = RuntimeEnvironment.getApplication();
		// The launcher reads the widget ids from the preferences named after the package, and each
		// widget's mode from the preferences named by that widget's id.
		WidgetIdStore store = new WidgetIdStore(context.getSharedPreferences(context.getPackageName(), Context.MODE_MULTI_PROCESS));
		store.addWidgetId("3");
		store.addWidgetId("4");
		context.getSharedPreferences("3", Context.MODE_MULTI_PROCESS).edit().putString("Mode", TwoPointer.class.getName()).commit();
		context.getSharedPreferences("4", Context.MODE_MULTI_PROCESS).edit().putString("Mode", MidTextClock.class.getName()).commit();
		ModificationActivity activity = Robolectric.setupActivity(ModificationActivity.class);
		// Widget 3's page comes first and widget 4's comes second.
		assertEquals(List.of("(1x2)Switchs", "(4x1)Clock"), titles(activity));
		ViewPager pager = activity.viewPager;
		ModFragment page = (ModFragment) pager.getAdapter().instantiateItem(pager, 1);
		// Android hands out one SharedPreferences instance per name within a process, so
		// assertSame shows that the page's mod reads widget 4's own preferences.
		assertSame(context.getSharedPreferences("4", Context.MODE_MULTI_PROCESS), page.getMod().getSharedPreferences());
		android.app.Fragment options = activity.getFragmentManager().findFragmentById(R.id.option);
		// Tapping tab 1 moves the pager to page 1.
		tabs(activity).getChildAt(1).performClick();
		idle();
		assertEquals(1, pager.getCurrentItem());
		// The pager's change reaches the screen through the strip: the options follow the page.
		assertTrue(options != activity.getFragmentManager().findFragmentById(R.id.option));
		// The pager slides to the page while the screen is drawn; the next frame marks the new tab.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		View screen = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		screen.draw(new Canvas(bitmap));
		View tab = tabs(activity).getChildAt(1);
		int[] at = new int[2];
		tab.getLocationInWindow(at);
		int bottom = at[1] + tab.getHeight() - 1;
		// The bar is 3 dp tall at the strip's bottom, and each tab fills the strip's height, so
		// tab 1's last pixel row lies inside the bar, which is black.
		assertEquals(Color.BLACK, bitmap.getPixel(at[0] + tab.getWidth() / 2, bottom));
		// Half of tab 1's window x lies to the left of tab 1, for example x 100 when tab 1 starts
		// at x 200, so the bar must not cover that pixel once it has left tab 0.
		assertNotEquals(Color.BLACK, bitmap.getPixel(at[0] / 2, bottom));
		shadowOf(activity).clickMenuItem(R.id.allmode);
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		shadowOf(activity).clickMenuItem(R.id.setting);
		assertEquals(LocationSetActivtiy.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	/** A rotation builds the screens again; their pages keep their modes and preferences. */
	@Test
	public void screensKeepTheirPagesWhenRecreated() {
		Context context = RuntimeEnvironment.getApplication();
		WidgetIdStore store = new WidgetIdStore(context.getSharedPreferences(context.getPackageName(), Context.MODE_MULTI_PROCESS));
		store.addWidgetId("3");
		context.getSharedPreferences("3", Context.MODE_MULTI_PROCESS).edit().putString("Mode", TwoPointer.class.getName()).commit();
		// recreate destroys and rebuilds the activity as a configuration change does, so the pager
		// and its pages are restored.
		ModificationActivity launcher = Robolectric.buildActivity(ModificationActivity.class).setup().recreate().get();
		ModFragment page = (ModFragment) launcher.viewPager.getAdapter().instantiateItem(launcher.viewPager, 0);
		assertSame(context.getSharedPreferences("3", Context.MODE_MULTI_PROCESS), page.getMod().getSharedPreferences());
		// The restored page still has the view built for its TwoPointer mode, which contains
		// pointer1.
		assertTrue(page.getView().findViewById(R.id.pointer1) != null);
		MainActivity browser = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
		page = (ModFragment) browser.viewPager.getAdapter().instantiateItem(browser.viewPager, 0);
		// The browser's first page after recreation still holds a OnePointer mode.
		assertTrue(page.getMod() instanceof OnePointer);
	}

	/** A placed widget whose mode is unknown gets an empty page and no options. */
	@Test
	public void launcherOpensWithAWidgetOfNoMode() {
		Context context = RuntimeEnvironment.getApplication();
		// Widget 5 is stored without a Mode entry in its own preferences.
		new WidgetIdStore(context.getSharedPreferences(context.getPackageName(), Context.MODE_MULTI_PROCESS)).addWidgetId("5");
		ModificationActivity activity = Robolectric.setupActivity(ModificationActivity.class);
		// The widget still gets a page, but no options fragment is added.
		assertEquals(1, activity.viewPager.getAdapter().getCount());
		assertTrue(activity.getFragmentManager().findFragmentById(R.id.option) == null);
	}
}
