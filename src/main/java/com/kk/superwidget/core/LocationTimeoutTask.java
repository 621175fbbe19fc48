/*
 * Fallback that WeatherManager posts with a delay when no location provider qualifies: when run,
 * it requests one network fix for the shared listener, then calls stopLocationUpdates.
 */
package com.kk.superwidget.core;

import android.location.LocationManager;

final class LocationTimeoutTask implements Runnable {

	private final LocationManager locationManager;
	
	LocationTimeoutTask(LocationManager locationManager) {
		this.locationManager = locationManager;
	}
	
	public final void run() {
		try {
			this.locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER,
					WeatherManager.locationListener, null);
			WeatherManager.stopLocationUpdates();
		} catch (Exception e) {
			// Any exception, such as a missing location permission, ends the run without being
			// reported.
			return;
		}
	}
	
}
