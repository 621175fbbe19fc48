/*
 * Pointer whose label shows the current temperature from WeatherManager. A receiver is registered
 * for WeatherService.dataChangeAction in the constructor and unregistered in destroy, so destroy
 * must run once per instance.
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

public class WeatherPointer extends PointerMode{

	public static PointerInfo info=new PointerInfo(R.drawable.switch_jb_weather, R.string.Weather, WeatherPointer.class.getName());
	
	public WeatherPointer(Context context) {
		super(context);
		startReceiver();
	}
	
	private void startReceiver(){
		IntentFilter filter = new IntentFilter();
		filter.addAction(WeatherService.dataChangeAction);
		
		context.registerReceiver(weather, filter);
	}
	
	/**
	 * On each data change, rebuilds the label, e.g. a temperature of 21 gives "21°", then pushes
	 * it into the current views and calls Change.
	 */
	private BroadcastReceiver weather=new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			label=WeatherManager.weatherInfo.temperature+"°";
			update(getViews(), getRemoteViews());
			Change();
		}
	};
	
	@Override
	public void initPointer() {
		icon=R.drawable.switch_jb_weather;
		label=WeatherManager.weatherInfo.temperature+"°";
		iconColor=Color.WHITE;
		labelColor=Color.WHITE;
		labelvisitable=true;
		
		Intent i=new Intent();
		// The tap action is an immutable PendingIntent with request code 0, wrapping an Intent
		// with no action or component.
		intent = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_IMMUTABLE);
	}
	
	@Override
	public void destroy() {
		context.unregisterReceiver(weather);
		super.destroy();
	}
}
