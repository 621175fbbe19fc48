/*
 * Shows the sunset time from WeatherManager as a pointer label with a white sunset icon. A
 * receiver for the weather service's data-change action is registered in the constructor. Each
 * broadcast rereads the label, redraws whichever views exist and calls Change(). destroy() removes
 * the receiver before the parent's teardown.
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

public class SunSetPointer extends PointerMode {
	public static PointerInfo info = new PointerInfo(R.drawable.switch_jb_sunset, R.string.sunset, SunSetPointer.class.getName());

	public SunSetPointer(Context context) {
		super(context);
		startReceiver();
	}

	/**
	 * start the weather receiver, the receiver get the weather info from the weathermanager
	 */
	private void startReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(WeatherService.dataChangeAction);
		context.registerReceiver(sunset, filter);
	}

	private BroadcastReceiver sunset = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Used directly as the label, unformatted.
			label = WeatherManager.weatherInfo.sunSet;
			update(getViews(), getRemoteViews());
			Change();
		}
	};

	@Override
	public void initPointer() {
		icon = R.drawable.switch_jb_sunset;
		label = WeatherManager.weatherInfo.sunSet;
		iconColor = Color.WHITE;
		labelColor = Color.WHITE;
		labelvisitable = true;
		Intent intent = new Intent();
		// An empty immutable intent, so a tap starts nothing.
		this.intent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
	}

	@Override
	public void destroy() {
		context.unregisterReceiver(sunset);
		super.destroy();
	}

}
