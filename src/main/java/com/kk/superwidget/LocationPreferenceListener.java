/*
 * Handles a new temperature-unit choice. List value "0" becomes sign "c" and any other value
 * becomes "f". The sign is committed under key_weather_sign and passed to WeatherApi. The
 * preference summary is updated, and WeatherService is started with its update action.
 */
package com.kk.superwidget;

import android.content.Intent;
import android.preference.Preference;

import com.kk.superwidget.core.WeatherApi;
import com.kk.superwidget.service.WeatherService;

final class LocationPreferenceListener implements Preference.OnPreferenceChangeListener {
	final LocationSetActivtiy activity;

	LocationPreferenceListener(LocationSetActivtiy activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		String value = (String) newValue;
		String sign;
		if (value.equals("0")) {
			sign="c";
			activity.prefs.edit().putString("key_weather_sign", "c").commit();
		} else {
			sign="f";
			activity.prefs.edit().putString("key_weather_sign", "f").commit();
		}
		// The raw value is used as an index into the entries array, so it must be a numeric string
		// within the array's bounds: "0" picks the first entry and "1" the second.
		activity.temperaturePref.setSummary(activity.getResources().getStringArray(R.array.temperature_unit_entries)[Integer
				.parseInt(value)]);
		WeatherApi.setTemperatureUnit(sign);
		Intent intent =new Intent(activity, WeatherService.class);
		intent.setAction(WeatherService.updateAction);
		activity.startService(intent);
		// Returning true lets the ListPreference store the new value as well.
		return true;
	}
}
