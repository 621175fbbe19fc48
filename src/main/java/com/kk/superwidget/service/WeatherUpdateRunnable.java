package com.kk.superwidget.service;

import android.text.format.DateUtils;

final class WeatherUpdateRunnable implements Runnable {
	final WeatherService weatherService;

	WeatherUpdateRunnable(WeatherService service) {
		weatherService = service;
	}

	// refreshes the weather now and again in an hour
	@Override
	public final void run() {
		new WeatherFetchTask(weatherService).execute(new Integer[] { Integer.valueOf(0) });
		// Reposts itself every hour for as long as the handler runs.
		weatherService.handler.postDelayed(weatherService.updateRunnable, DateUtils.HOUR_IN_MILLIS);
	}
}
