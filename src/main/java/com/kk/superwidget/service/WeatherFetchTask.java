/*
 * Runs one weather fetch off the main thread, choosing a location lookup or a plain refresh by a
 * preference. Then, on the main thread, it saves the result, broadcasts
 * WeatherService.dataChangeAction and logs every field.
 */
package com.kk.superwidget.service;

import android.content.Intent;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.kk.superwidget.core.WeatherManager;

final class WeatherFetchTask extends AsyncTask {
	final WeatherService weatherService;

	@Override
	protected final Object doInBackground(Object... params) {
		// Defaults to false, so without the preference it refreshes.
		if (PreferenceManager.getDefaultSharedPreferences(weatherService).getBoolean("key_weather_auto_search_mode",
				false)) {
			WeatherManager.requestLocation(weatherService);
		} else {
			WeatherManager.refreshWeather();
		}
		return null;
	}

	@Override
	protected final void onPostExecute(Object o) {
		WeatherManager.saveWeatherInfo();
		weatherService.sendBroadcast(new Intent(WeatherService.dataChangeAction));
		WeatherService.logWeatherInfo();
		super.onPostExecute(o);
	}

	WeatherFetchTask(WeatherService service) {
		super();
		weatherService = service;
	}
}
