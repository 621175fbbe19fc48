/*
 * Shows the current air pressure from WeatherManager as a pointer label with a white icon. The
 * constructor registers a receiver for the weather service's data-change action. On each broadcast
 * the receiver rereads the pressure, redraws whichever views exist and calls Change(). destroy()
 * unregisters the receiver before the parent cleans up.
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

public class PressurePointer extends PointerMode {
	public static PointerInfo info = new PointerInfo(R.drawable.switch_jb_pressure, R.string.pressure, PressurePointer.class.getName());

	public PressurePointer(Context context) {
		super(context);
		startReceiver();
	}

	/**
	 * start the receiver, receive the broad cast from WeatherService
	 */
	private void startReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(WeatherService.dataChangeAction);
		// Registered for the object's whole life. destroy() is the only unregister, and Android
		// throws if a receiver is unregistered twice.
		context.registerReceiver(pressure, filter);
	}

	/**
	 * the receiver, will change the info of pressure
	 */
	private BroadcastReceiver pressure = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The empty-string prefix turns the pressure into text whatever its type.
			label = ""+ WeatherManager.weatherInfo.pressure;
			update(getViews(), getRemoteViews());
			Change();
		}
	};

	@Override
	public void initPointer() {
		icon = R.drawable.switch_jb_pressure;
		label = "" + WeatherManager.weatherInfo.pressure; 
		iconColor = Color.WHITE;
		labelColor = Color.WHITE;
		labelvisitable = true;
		Intent intent = new Intent();
		// The click target is an empty immutable Intent with request code 0, so the pointer opens
		// nothing of its own.
		this.intent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
	}

	@Override
	public void destroy() {
		context.unregisterReceiver(pressure);
		super.destroy();
	}

}
