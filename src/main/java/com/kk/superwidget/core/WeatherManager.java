/*
 * Keeps the one shared WeatherInfo that callers read, refreshes it from a saved location id or
 * from a device location fix, and saves it to or restores it from a multi-process preferences
 * file. refreshWeather and onLocationReceived both call WeatherApi.fetchWeather and replace
 * weatherInfo only on a non-null result, so a failed fetch keeps the old data. requestLocation
 * uses the last known fix at once, or posts a LocationTimeoutTask on the main looper when no
 * provider qualifies. LocationUpdateListener and that task call back into stopLocationUpdates,
 * sharing the locating flag and mainHandler. Loading this class needs HDApplication.instance to be
 * set, because the handler and the temperature unit are built from it.
 */
package com.kk.superwidget.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.kk.superwidget.HDApplication;

import java.util.Arrays;

public final class WeatherManager {

	/**
	 * A successful fetch replaces this object, but loadWeatherInfo writes into the current
	 * object's fields instead of replacing it.
	 */
	public static WeatherInfo weatherInfo = new WeatherInfo();

	private static final Criteria locationCriteria;

	/**
	 * True only while listener updates may be registered; stopLocationUpdates removes them only
	 * when the flag is set, then clears it.
	 */
	private static boolean locating = false;

	/**
	 * Bound to the main looper, so the delayed LocationTimeoutTask runs on the main thread;
	 * removeCallbacksAndMessages(null) cancels every pending task on it.
	 */
	static final Handler mainHandler = new Handler(HDApplication.instance.getMainLooper());

	/**
	 * One instance serves both the timeout task's request and removeUpdates, so removal targets
	 * the same object that was registered.
	 */
	static final LocationListener locationListener = new LocationUpdateListener();

	public static void refreshWeather() {
		// A missing key falls back to the built-in default id; an empty stored id skips the fetch
		// and leaves weatherInfo unchanged.
		String loc = PreferenceManager.getDefaultSharedPreferences(
				HDApplication.instance).getString("key_weather_location_id",
				"2459115");
		if (!TextUtils.isEmpty(loc)) {
			WeatherQuery q = new WeatherQuery();
			q.locationIds = Arrays.asList(new String[] { loc });
			try {
				WeatherInfo info = WeatherApi.fetchWeather(q);
				// A null result keeps the previous snapshot instead of clearing it.
				if (info != null) {
					weatherInfo = info;
				}
			} catch (WeatherException e) {
				// Fetch failures and null dereferences are only logged, so the caller sees no
				// error and keeps the old data.
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
	}

	static void onLocationReceived(Location location) {
		// A null fix, such as an empty getLastKnownLocation result, is ignored.
		if (location != null) {
			WeatherInfo info;
			try {
				info = WeatherApi
						.fetchWeather(WeatherApi.buildQuery(location));
				if (info != null) {
					weatherInfo = info;
				}
			} catch (WeatherException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
	}

	public static void requestLocation(Context context) {
		// Does nothing unless WeatherApi says location should be used for this context.
		if (WeatherApi.shouldUseLocation(context)) {
			LocationManager locationManager = (LocationManager) context
					.getSystemService(Context.LOCATION_SERVICE);
			// Passing true limits the choice to enabled providers; an empty result means none
			// meets the low-power, coarse, no-cost criteria.
			String locationProvider = locationManager.getBestProvider(
					locationCriteria, true);
			if (TextUtils.isEmpty(locationProvider)) {
				// Called before locating is set to true because stopLocationUpdates acts only
				// while the flag is true, so any earlier registration is cleared first.
				stopLocationUpdates();
				locating = true;
				// Drops any earlier pending timeout so at most one LocationTimeoutTask is queued;
				// it runs 1000 ms later.
				mainHandler.removeCallbacksAndMessages(null);
				mainHandler.postDelayed(new LocationTimeoutTask(locationManager),
						1000L);
			} else {
				// Uses the cached fix synchronously; no new update is requested on this branch.
				onLocationReceived(locationManager.getLastKnownLocation(locationProvider));
			}
		}
	}

	static void stopLocationUpdates() {
		// When locating is already false, the call does nothing.
		if (locating) {
			((LocationManager) HDApplication.instance.getSystemService(Context.LOCATION_SERVICE))
					.removeUpdates(locationListener);
			locating = false;
		}
	}

	public static void saveWeatherInfo() {
		SharedPreferences.Editor editor = HDApplication.instance.getSharedPreferences("weatherinfo",
				Context.MODE_MULTI_PROCESS + Context.MODE_PRIVATE).edit();
		WeatherInfo info = weatherInfo;
		// If weatherInfo is null, no values are written, but apply still runs on the empty editor.
		if (info != null) {
			// Each key must match its counterpart in loadWeatherInfo exactly, including the
			// theFourthDayHight and thefifthDayHight spellings, or the value reloads as its
			// default.
			editor.putInt("temperature", info.temperature);
			editor.putInt("conditionCode", info.conditionCode);
			editor.putString("conditionText", info.conditionText);
			editor.putString("location", info.location);

			editor.putString("sunSet", info.sunSet);
			editor.putString("sunRise", info.sunRise);
			editor.putString("windSpeed", info.windSpeed);
			editor.putString("pressure", info.pressure);
			editor.putString("visibility", info.visibility);
			editor.putString("humidity", info.humidity);

			editor.putInt("todayForecastConditionCode",
					info.todayForecastConditionCode);
			editor.putInt("todayLow", info.todayLow);
			editor.putInt("todayHigh", info.todayHigh);
			editor.putString("todayForecastText", info.todayForecastText);
			editor.putString("todayDay", info.todayDay);

			editor.putInt("tomorrowForecastConditionCode",
					info.tomorrowForecastConditionCode);
			editor.putInt("tomorrowLow", info.tomorrowLow);
			editor.putInt("tomorrowHigh", info.tomorrowHigh);
			editor.putString("tomorrowForecastText", info.tomorrowForecastText);
			editor.putString("tomorrowDay", info.tomorrowDay);

			editor.putInt("theDayAfterTomorrowForecastConditionCode",
					info.dayAfterTomorrowForecastConditionCode);
			editor.putInt("theDayAfterTomorrowLow", info.dayAfterTomorrowLow);
			editor.putInt("theDayAfterTomorrowHigh", info.dayAfterTomorrowHigh);
			editor.putString("theDayAfterTomorrowForecastText",
					info.dayAfterTomorrowForecastText);
			editor.putString("theDayAfterTomorrowDay",
					info.dayAfterTomorrowDay);

			editor.putInt("theFourthDayForecastConditionCode",
					info.fourthDayForecastConditionCode);
			editor.putInt("theFourthDayLow", info.fourthDayLow);
			editor.putInt("theFourthDayHight", info.fourthDayHigh);
			editor.putString("theFourthDayForecastText",
					info.fourthDayForecastText);
			editor.putString("theFourthDayDay", info.fourthDayDay);

			editor.putInt("thefifthDayForecastConditionCode",
					info.fifthDayForecastConditionCode);
			editor.putInt("thefifthDayLow", info.fifthDayLow);
			editor.putInt("thefifthDayHight", info.fifthDayHigh);
			editor.putString("thefifthDayForecastText",
					info.fifthDayForecastText);

			editor.putString("thefifthDayDay", info.fifthDayDay);
		}
		// apply updates the in-memory preferences at once and writes to disk in the background.
		editor.apply();
	}

	public static void loadWeatherInfo() {
		SharedPreferences preferences = 
			HDApplication.instance.getSharedPreferences(
				"weatherinfo",
				Context.MODE_MULTI_PROCESS + Context.MODE_PRIVATE);

		// Missing keys load as 0 or empty strings, not the Integer.MIN_VALUE and -1 sentinels
		// WeatherInfo starts with, so an unsaved condition code becomes 0, which maps to a real
		// icon.
		weatherInfo.temperature = preferences.getInt(
				"temperature", 0);
		weatherInfo.conditionCode = preferences
				.getInt("conditionCode", 0);
		weatherInfo.conditionText = preferences.getString("conditionText",
				"");
		weatherInfo.location = preferences.getString("location", "");

		weatherInfo.sunSet = preferences.getString("sunSet", "");
		weatherInfo.sunRise = preferences.getString("sunRise", "");
		weatherInfo.windSpeed = preferences.getString("windSpeed", "0");
		weatherInfo.pressure = preferences.getString("pressure", "0");
		weatherInfo.visibility = preferences.getString("visibility", "0");
		weatherInfo.humidity = preferences.getString("humidity", "0");

		weatherInfo.todayForecastConditionCode = preferences.getInt(
				"todayForecastConditionCode", 0);
		weatherInfo.todayLow = preferences
				.getInt("todayLow", 0);
		weatherInfo.todayHigh = preferences.getInt(
				"todayHigh", 0);
		weatherInfo.todayForecastText = preferences.getString(
				"todayForecastText", "");
		weatherInfo.todayDay = preferences.getString("todayDay",
				"");

		weatherInfo.tomorrowForecastConditionCode = preferences.getInt(
				"tomorrowForecastConditionCode", 0);
		weatherInfo.tomorrowLow = preferences.getInt(
				"tomorrowLow", 0);
		weatherInfo.tomorrowHigh = preferences.getInt(
				"tomorrowHigh", 0);
		weatherInfo.tomorrowForecastText = preferences.getString(
				"tomorrowForecastText", "");
		weatherInfo.tomorrowDay = preferences.getString(
				"tomorrowDay", "");

		weatherInfo.dayAfterTomorrowForecastConditionCode = preferences
				.getInt("theDayAfterTomorrowForecastConditionCode", 0);
		weatherInfo.dayAfterTomorrowLow = preferences.getInt(
				"theDayAfterTomorrowLow", 0);
		weatherInfo.dayAfterTomorrowHigh = preferences.getInt(
				"theDayAfterTomorrowHigh", 0);
		weatherInfo.dayAfterTomorrowForecastText = preferences.getString(
				"theDayAfterTomorrowForecastText", "");
		weatherInfo.dayAfterTomorrowDay = preferences.getString(
				"theDayAfterTomorrowDay", "");

		weatherInfo.fourthDayForecastConditionCode = preferences
				.getInt("theFourthDayForecastConditionCode", 0);
		weatherInfo.fourthDayLow = preferences.getInt(
				"theFourthDayLow", 0);
		weatherInfo.fourthDayHigh = preferences.getInt(
				"theFourthDayHight", 0);
		weatherInfo.fourthDayForecastText = preferences.getString(
				"theFourthDayForecastText", "");
		weatherInfo.fourthDayDay = preferences.getString(
				"theFourthDayDay", "");

		weatherInfo.fifthDayForecastConditionCode = preferences
				.getInt("thefifthDayForecastConditionCode", 0);
		weatherInfo.fifthDayLow = preferences.getInt(
				"thefifthDayLow", 0);
		weatherInfo.fifthDayHigh = preferences.getInt(
				"thefifthDayHight", 0);
		weatherInfo.fifthDayForecastText = preferences.getString(
				"thefifthDayForecastText", "");
		weatherInfo.fifthDayDay = preferences.getString("thefifthDayDay",
				"");
	}

	static {
		// getBestProvider in requestLocation uses these low-power, coarse-accuracy, no-cost
		// criteria.
		Criteria criteria = new Criteria();
		criteria.setPowerRequirement(Criteria.POWER_LOW);
		criteria.setAccuracy(Criteria.ACCURACY_COARSE);
		criteria.setCostAllowed(false);
		locationCriteria = criteria;
	}

	static {
		// The unit preference is read once, when this class first loads, with "c" as the default.
		WeatherApi.setTemperatureUnit(PreferenceManager.getDefaultSharedPreferences(
				HDApplication.instance).getString("key_weather_sign", "c"));
	}
}
