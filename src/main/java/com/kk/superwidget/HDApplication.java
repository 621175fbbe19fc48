/*
 * Runs at process start. It stores the application context in a static field and loads saved
 * weather info and display metrics. It always starts WeatherService. It starts WidgetService only
 * when the package's shared preferences hold at least one entry, read with MODE_MULTI_PROCESS.
 */
package com.kk.superwidget;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.kk.superwidget.core.ScreenMetrics;
import com.kk.superwidget.core.WeatherManager;
import com.kk.superwidget.service.WeatherService;
import com.kk.superwidget.service.WidgetService;

public class HDApplication extends Application{
	
	public static Context instance;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first, because other code reads instance statically.
		instance = this;
		WeatherManager.loadWeatherInfo();
		int size = getSharedPreferences(getPackageName(), MODE_MULTI_PROCESS).getAll().size();
		ScreenMetrics.loadDisplayMetrics(this);
		startService(new Intent(this, WeatherService.class));
		if(size>0){
			startService(new Intent(this, WidgetService.class));
		}
	}
	
	
	
}
