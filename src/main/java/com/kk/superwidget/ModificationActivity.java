/*
 * Lists the widgets already configured, reading their ids from WidgetIdStore over the package
 * preferences. With no ids it shows a description layout and builds no pager. Otherwise each id
 * becomes a page through ModificationPagerAdapter, and ModificationPageListener loads the selected
 * widget's options. The options and context menus open MainActivity or the location settings. Each
 * pause while widgets are listed sends WidgetService its restart action. Destroying the screen
 * stops WeatherService once the package store has no entries.
 */
package com.kk.superwidget;

import android.app.ActionBar;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.kk.superwidget.core.ScreenMetrics;
import com.kk.superwidget.core.WidgetIdStore;
import com.kk.superwidget.service.WeatherService;
import com.kk.superwidget.service.WidgetService;
import com.kk.superwidget.view.PagerSlidingTabStrip;

import java.lang.reflect.Field;

public class ModificationActivity extends FragmentActivity implements WidgetUpdater {

	/**
	 * Names of per-widget preference files, one page each; an empty array selects the description
	 * screen.
	 */
	String[] widgetIds;

	ViewPager viewPager;
	private PagerSlidingTabStrip tabStrip;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar bar= getActionBar();
		bar.setTitle(R.string.activewidgets);
		// force the overflow menu even on devices with a hardware menu key
		try {
			ViewConfiguration mconfig = ViewConfiguration.get(this);
			// sHasPermanentMenuKey is a private framework field; if it cannot be found or set, the
			// exception is only logged and the menu key behaves as usual.
			Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
			if (menuKeyField != null) {
				menuKeyField.setAccessible(true);
				menuKeyField.setBoolean(mconfig, false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		SharedPreferences shared = getSharedPreferences(getPackageName(),MODE_MULTI_PROCESS);
		// Passing a zero-length array lets toArray allocate a String array of the right size.
		this.widgetIds = (String[]) new WidgetIdStore(shared).getWidgetIds().toArray(new String[0]);
		if (this.widgetIds.length <= 0) {
			setContentView(R.layout.description);
		} else {
			setContentView(R.layout.activity_main);
			ScreenMetrics.loadDisplayMetrics(this);
			ImageView imageview = (ImageView) findViewById(R.id.bg);
			imageview.setImageDrawable(getWallpaper());
			tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
			tabStrip.setTabColor(Color.BLACK);
			viewPager = (ViewPager) findViewById(R.id.page);
			viewPager.setAdapter(new ModificationPagerAdapter(this, getSupportFragmentManager()));
			tabStrip.setOnPageChangeListener(pageListener);
			tabStrip.setViewPager(viewPager);
			// The page showing at start gets no selection event, so its options are loaded by
			// hand.
			pageListener.onPageSelected(viewPager.getCurrentItem());
		}
	}

	private ViewPager.OnPageChangeListener pageListener =new ModificationPageListener(this);

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.allmode:
			openAllMode();
			break;
		case R.id.setting:
			openLocationSettings();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The context menu has a location item and the all-modes item, routed to the same helpers
		// as the options menu.
		switch (item.getItemId()) {
		case R.id.location:
			openLocationSettings();
			break;
		case R.id.allmode:
			openAllMode();
			break;
		default:
			break;
		}
		return super.onContextItemSelected(item);
	}

	private void openAllMode() {
		startActivity(new Intent(this, MainActivity.class));
	}

	private void openLocationSettings() {
		startActivity(new Intent(this, LocationSetActivtiy.class));
	}

	@Override
	protected void onPause() {
		// widgetIds is set on both branches of onCreate, so the check covers the description
		// screen, where nothing is restarted.
		if (widgetIds.length > 0) {
			Intent intent =new Intent(this, WidgetService.class);
			// The restart request goes out on every pause, not only after edits.
			intent.setAction(WidgetService.restartAction);
			startService(intent);
		} 
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		SharedPreferences shared = getSharedPreferences(getPackageName(),MODE_MULTI_PROCESS);
		// The same package store that lists the widgets is checked; with no entries left, the
		// weather service is stopped, otherwise it keeps running.
		int size = shared.getAll().size();
		if(size<=0){
			stopService(new Intent(this, WeatherService.class));
		}
		super.onDestroy();
	}

	@Override
	public final void notifyDataChanged() {
		// Rebuilds every page because the adapter reports each one as POSITION_NONE.
		viewPager.getAdapter().notifyDataSetChanged();
	}

}
