/*
 * Shows the current humidity from the shared weather data as a tile label, for example a humidity
 * of 65 gives "65%". A receiver on the weather data-change action rebuilds the label, redraws the
 * tile and calls Change so a home-screen widget refreshes.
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

public class HumidityPointer extends PointerMode {

	public static PointerInfo info = new PointerInfo(
			R.drawable.switch_jb_humidity, R.string.Humidity,
			HumidityPointer.class.getName());

	public HumidityPointer(Context context) {
		super(context);
		startReceiver();
	}

	/**
	 * Registered in the constructor and unregistered in destroy.
	 */
	private void startReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(WeatherService.dataChangeAction);
		context.registerReceiver(humidity, filter);
	}

	@Override
	public void initPointer() {
		icon = R.drawable.switch_jb_humidity;
		label = WeatherManager.weatherInfo.humidity + "%";
		iconColor = Color.WHITE;
		labelColor = Color.WHITE;
		labelvisitable = true;
		Intent intent = new Intent();
		// The tap target is an empty Intent wrapped as an activity PendingIntent.
		this.intent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
	}

	private BroadcastReceiver humidity = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			label = WeatherManager.weatherInfo.humidity + "%";
			update(getViews(), getRemoteViews());
			Change();
		}
	};

	@Override
	public void destroy() {
		context.unregisterReceiver(humidity);
		super.destroy();
	}

}
