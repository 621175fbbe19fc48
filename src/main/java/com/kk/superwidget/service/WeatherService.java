/*
 * Refreshes weather on a loop and on request. onCreate posts updateRunnable to handler; the
 * runnable starts a WeatherFetchTask and reposts itself hourly, and onDestroy removes it. A panel
 * broadcast and any start with updateAction each launch one extra fetch.
 */
package com.kk.superwidget.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.kk.superwidget.core.WeatherInfo;
import com.kk.superwidget.core.WeatherManager;
import com.kk.superwidget.mod.ClockAddWeather;

public class WeatherService extends Service 
{
	public static String dataChangeAction = WeatherService.class.getName() + ".WeatherDataChange";
	public static String updateAction = WeatherService.class.getName() + ".WeatherUpdate";
	/**
	 * WeatherUpdateRunnable reposts this same instance, which is what lets removeCallbacks in
	 * onDestroy cancel the loop.
	 */
	Runnable updateRunnable = new WeatherUpdateRunnable(this);
	/**
	 * Null until onCreate, which runs on the main thread, so the hourly fetches start from there.
	 */
	Handler handler;
	/**
	 * A tap on the 4X2 weather panel broadcasts ClockAddWeather.Action: it asks for an update.
	 */
	BroadcastReceiver panelReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Routes through onStartCommand so a tap takes the same path as any update request.
			startService(new Intent(context, WeatherService.class).setAction(updateAction));
		}
	};
	@Override
	public IBinder onBind(Intent intent) 
	{
		return null;
	}
	@Override
	public void onCreate() 
	{
		handler = new Handler();
		// Posted, not run, so the first fetch starts after onCreate returns.
		handler.post(updateRunnable);
		registerReceiver(panelReceiver, new IntentFilter(ClockAddWeather.Action));
		super.onCreate();
	}
	@Override
	public void onDestroy() 
	{
		unregisterReceiver(panelReceiver);
		// Ends the hourly loop; onCreate starts it again.
		handler.removeCallbacks(updateRunnable);
		super.onDestroy();
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) 
	{	
		int result = 0;
		if(intent != null)
		{
			String action = intent.getAction();
			// Any other action only keeps the service started; the hourly loop is untouched.
			if(action != null && action.equals(updateAction))
			{
				// Its Integer argument is unused by doInBackground.
				new WeatherFetchTask(this).execute(new Integer[] { Integer.valueOf(0) });
			}
	
			// A null intent skips all of this and returns 0.
			result = super.onStartCommand(intent, flags, startId);
		}
		return result;
	}

	/**
	 * Static so WeatherFetchTask can call it after each fetch; returns early when WeatherManager
	 * has no info yet, else writes each field at verbose level.
	 */
	public static void logWeatherInfo() {
		WeatherInfo weatherInfo = WeatherManager.weatherInfo;
		if(weatherInfo == null)
			return;
		Log.v("tag", weatherInfo.conditionText);
		Log.v("tag", weatherInfo.location);

		Log.v("tag", weatherInfo.dayAfterTomorrowDay);
		Log.v("tag", weatherInfo.dayAfterTomorrowForecastText);
		Log.v("tag", weatherInfo.todayDay);
		Log.v("tag", weatherInfo.todayForecastText);
		Log.v("tag", weatherInfo.tomorrowDay);
		Log.v("tag", weatherInfo.tomorrowForecastText);

		// Numbers become strings by appending an empty string.
		Log.v("tag", weatherInfo.conditionCode + "");
		Log.v("tag", weatherInfo.temperature + "");

		Log.v("tag", weatherInfo.dayAfterTomorrowForecastConditionCode + "");
		Log.v("tag", weatherInfo.dayAfterTomorrowHigh + "");
		Log.v("tag", weatherInfo.dayAfterTomorrowLow + "");
		Log.v("tag", weatherInfo.todayForecastConditionCode + "");
		Log.v("tag", weatherInfo.todayHigh + "");
		Log.v("tag", weatherInfo.todayLow + "");
		Log.v("tag", weatherInfo.tomorrowForecastConditionCode + "");
		Log.v("tag", weatherInfo.tomorrowHigh + "");
		Log.v("tag", weatherInfo.tomorrowLow + "");

		Log.v("tag", weatherInfo.sunRise);
		Log.v("tag", weatherInfo.sunSet);

		Log.v("tag", weatherInfo.pressure + "");
		Log.v("tag", weatherInfo.visibility + "");
		Log.v("tag", weatherInfo.humidity + "");
		Log.v("tag", weatherInfo.windSpeed + "");
		
		Log.v("tag", weatherInfo.fourthDayDay);
		Log.v("tag", weatherInfo.fourthDayForecastText);
		Log.v("tag", weatherInfo.fourthDayForecastConditionCode + "");
		Log.v("tag", weatherInfo.fourthDayHigh + "");
		Log.v("tag", weatherInfo.fourthDayLow + "");
		
		Log.v("tag", weatherInfo.fifthDayDay);
		Log.v("tag", weatherInfo.fifthDayForecastText);
		Log.v("tag", weatherInfo.fifthDayForecastConditionCode + "");
		Log.v("tag", weatherInfo.fifthDayHigh + "");
		Log.v("tag", weatherInfo.fifthDayLow + "");
		
	}
	
}
