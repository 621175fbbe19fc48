package com.kk.superwidget.service;

final class WeatherUpdateRunnable implements Runnable {
	final WeatherService weatherService;

	WeatherUpdateRunnable(WeatherService service) {
		weatherService = service;
	}

	// refreshes the weather now and again in an hour
	@Override
	public final void run() {
		new WeatherFetchTask(weatherService).execute(new Integer[] { Integer.valueOf(0) });
		// Reposts itself every 3600000 ms, which is one hour, for as long as the handler runs.
		weatherService.handler.postDelayed(weatherService.updateRunnable, 3600000L);
	}
}
