package com.kk.superwidget.core;

import android.location.LocationManager;

final class LocationTimeoutTask implements Runnable {

	private final LocationManager locationManager;
	
	LocationTimeoutTask(LocationManager paramLocationManager) {
		this.locationManager = paramLocationManager;
	}
	
	public final void run() {
		LocationManager localLocationManager = this.locationManager;
		try {
			localLocationManager.requestSingleUpdate("network",
					WeatherManager.locationListener, null);
			WeatherManager.stopLocationUpdates();
		} catch (Exception localException) {
			return;
		}
	}
	
}
