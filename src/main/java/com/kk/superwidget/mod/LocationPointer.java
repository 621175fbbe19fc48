/*
 * Shows the city part of the weather location as a tile label. initPointer sets the label from the
 * current weather data, and a receiver on the weather data-change action recomputes it, redraws
 * the tile and calls Change.
 */
package com.kk.superwidget.mod;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;

import com.kk.superwidget.R;
import com.kk.superwidget.core.PointerInfo;
import com.kk.superwidget.core.WeatherManager;
import com.kk.superwidget.service.WeatherService;

public class LocationPointer extends PointerMode {

	public static PointerInfo info = new PointerInfo(
			R.drawable.switch_jb_location, R.string.location,
			LocationPointer.class.getName());

	public LocationPointer(Context context) {
		super(context);
		startReceiver();
	}

	/**
	 * Registered in the constructor and unregistered in destroy.
	 */
	private void startReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(WeatherService.dataChangeAction);
		context.registerReceiver(locationReceiver, filter);
	}

	@Override
	public void initPointer() {
		icon = R.drawable.switch_jb_location_off;
		// Falls back to a fixed name until weather data has a location, as LocationMode does. For
		// example, "Paris,France" gives "Paris".
		String location = WeatherManager.weatherInfo.location;
		label = (location == null ? "London" : location).split(",")[0];
		iconColor = Color.WHITE;
		labelColor = Color.WHITE;
		labelvisitable = true;
		Intent intent = new Intent();
		// The tap target is an empty Intent wrapped as an activity PendingIntent.
		this.intent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
	}

	private BroadcastReceiver locationReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String location = WeatherManager.weatherInfo.location;
			// Keeps the text before the first comma, so "Paris,France" gives "Paris".
			label = location.split(",")[0];
			update(getViews(), getRemoteViews());
			Change();
		}
	};

	@Override
	public void destroy() {
		context.unregisterReceiver(locationReceiver);
		super.destroy();
	}

}
