/*
 * Widget pointer whose label is the shared weather info's wind speed, next to a fixed wind icon.
 * The constructor registers for the weather service's data-change broadcast; each broadcast
 * re-reads the label and pushes the views, and destroy unregisters the receiver.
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

/**
 * A pointer whose label is the current wind speed from the shared weather info.
 */
public class WindyPointer extends PointerMode {
	public static PointerInfo info = new PointerInfo(R.drawable.switch_jb_wind, R.string.windy, WindyPointer.class.getName());

	public WindyPointer(Context context) {
		super(context);
		startReceiver();
	}

	private void startReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(WeatherService.dataChangeAction);
		context.registerReceiver(windy, filter);
	}

	private BroadcastReceiver windy = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The "" + concatenation turns a null windSpeed into the text "null" instead of
			// throwing.
			label = "" + WeatherManager.weatherInfo.windSpeed;
			update(getViews(), getRemoteViews());
			Change();
		}
	};

	@Override
	public void initPointer() {
		icon = R.drawable.switch_jb_wind;
		label = "" + WeatherManager.weatherInfo.windSpeed;
		iconColor = Color.WHITE;
		labelColor = Color.WHITE;
		labelvisitable = true;
		Intent intent = new Intent();
		this.intent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
	}

	@Override
	public void destroy() {
		context.unregisterReceiver(windy);
		super.destroy();
	}

}
