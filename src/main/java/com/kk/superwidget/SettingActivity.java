/*
 * Configures one widget instance, identified by the app widget id in the launching intent. It
 * works out the widget's size from its provider class name and lists that size's modes as pager
 * pages with tabs. The selected page's mod is shown in the option pane. An OK button in the action
 * bar goes to ConfirmClickListener. saveModeSettings writes the chosen mod's class and settings
 * into a preference file named by the widget id. A size with no modes shows a toast and closes the
 * screen.
 */
package com.kk.superwidget;

import android.app.ActionBar;
import android.appwidget.AppWidgetManager;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.kk.superwidget.core.ScreenMetrics;
import com.kk.superwidget.core.WidgetClassNames;
import com.kk.superwidget.mod.MOD;
import com.kk.superwidget.view.PagerSlidingTabStrip;

import java.util.Arrays;
import java.util.Set;

public class SettingActivity extends FragmentActivity implements WidgetUpdater {

	String[] modeNames;

	ViewPager viewPager;
	private PagerSlidingTabStrip tabStrip;
	int widgetId;
	MOD mod;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// A missing id reads as 0.
		widgetId = getIntent().getExtras().getInt(AppWidgetManager.EXTRA_APPWIDGET_ID);
		ScreenMetrics.loadDisplayMetrics(this);
		modeNames = getModes();
		// finish does not end onCreate, so the return is what stops the pager from being built
		// with no pages.
		if (modeNames == null || modeNames.length <= 0) {
			Toast.makeText(this, "this size has no mode", Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		ImageView imageview = (ImageView) findViewById(R.id.bg);
		imageview.setImageDrawable(getWallpaper());
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		tabStrip.setTabColor(Color.BLACK);
		viewPager = (ViewPager) findViewById(R.id.page);
		viewPager.setAdapter(new SettingPagerAdapter(this, getSupportFragmentManager()));
		tabStrip.setOnPageChangeListener(pageListener);
		tabStrip.setViewPager(viewPager);
		// The first page gets no selection event from the listener, so its options are loaded by
		// hand.
		pageListener.onPageSelected(viewPager.getCurrentItem());
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayShowCustomEnabled(true);
		Button okbutton = new Button(this);
		okbutton.setText(R.string.ok);
		okbutton.setOnClickListener(okClickListener);
		ActionBar.LayoutParams params =new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
		params.gravity =Gravity.RIGHT;
		actionBar.setCustomView(okbutton, params);
	}

	/**
	 * Offers the modes of the widget's size, named by its provider AppWidget_<size>. The
	 * WidgetClassNames lists follow the order of the nine providers; 2X2 and 4X3 have no mode.
	 */
	public String[] getModes() {
		String provider = AppWidgetManager.getInstance(this).getAppWidgetInfo(widgetId).provider.getClassName();
		return new String[][] { WidgetClassNames.onePointer, WidgetClassNames.twoPointer, WidgetClassNames.verticalFivePointer,
				WidgetClassNames.textClock, WidgetClassNames.emptyPlaceholders, WidgetClassNames.clockWidgets,
				WidgetClassNames.clockWeatherWidgets, WidgetClassNames.emptyExtras, WidgetClassNames.fullScreen }
				// The suffix after the last underscore picks the row: for example, AppWidget_4X2
				// gives 4X2, then index 6, then clockWeatherWidgets.
				[Arrays.asList("1X1", "1X2", "1X4", "2X1", "2X2", "4X1", "4X2", "4X3", "4X4").indexOf(provider.substring(provider.lastIndexOf('_') + 1))];
	}

	/** Stores the chosen mode class and the mod's settings in the widget's own preferences. */
	static void saveModeSettings(SettingActivity activity, int widgetId) {
		// The file is named by the decimal widget id; for example, id 42 gives the file "42".
		SharedPreferences widgetPrefs = activity.getSharedPreferences(String.valueOf(widgetId), MODE_MULTI_PROCESS);
		SharedPreferences modPrefs = activity.mod.getSharedPreferences();
		Set<String> keys = modPrefs.getAll().keySet();
		SharedPreferences.Editor editor = widgetPrefs.edit();
		// Mode stores the mod's full class name, which the pager adapters later pass to
		// WidgetRegistry.createWidget.
		editor.putString("Mode", activity.mod.getClass().getName());
		for (String key : keys) {
			// Each key is copied as an int; the -1 default does not apply because the keys come
			// from the same store.
			editor.putInt(key, modPrefs.getInt(key, -1));
		}
		// One commit writes Mode and all settings together.
		editor.commit();
	}

	private View.OnClickListener okClickListener =new ConfirmClickListener(this);

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	private ViewPager.OnPageChangeListener pageListener = new PageChangeListener(this);

	@Override
	public final void notifyDataChanged() {
		viewPager.getAdapter().notifyDataSetChanged();
	}
}
