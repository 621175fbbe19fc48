/*
 * Shared LocationListener that passes each new fix to WeatherManager and then ends location
 * tracking; provider enable and disable events are ignored.
 */
package com.kk.superwidget.core;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationProvider;
import android.os.Bundle;

final class LocationUpdateListener implements LocationListener {
	
	public final void onLocationChanged(Location location) {
		// Cancels any pending LocationTimeoutTask first, because a fix has already arrived.
		WeatherManager.mainHandler.removeCallbacksAndMessages(null);
		WeatherManager.onLocationReceived(location);
		WeatherManager.stopLocationUpdates();
	}

	public final void onProviderDisabled(String provider) {
	}

	public final void onProviderEnabled(String provider) {
	}

	public final void onStatusChanged(String provider, int status,
									  Bundle extras) {
		// Only TEMPORARILY_UNAVAILABLE stops updates; any other status leaves tracking running.
		if (status == LocationProvider.TEMPORARILY_UNAVAILABLE) {
			WeatherManager.stopLocationUpdates();
		}
	}
}
