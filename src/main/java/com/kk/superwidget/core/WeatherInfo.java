/*
 * Holds one snapshot of current conditions plus a five-day forecast as public mutable fields, and
 * maps a numeric condition code to a drawable from one of three icon sets. Temperatures start at
 * Integer.MIN_VALUE and condition codes at -1 to mark values not yet filled, while strings start
 * null. WeatherManager fills, saves and reloads these fields, and getConditionIcon picks the
 * drawable for display.
 */
package com.kk.superwidget.core;

import com.kk.superwidget.R;

public final class WeatherInfo {

	/**
	 * Integer.MIN_VALUE marks a temperature that was never set; every low and high field below
	 * starts with the same sentinel.
	 */
	public int temperature = Integer.MIN_VALUE;

	/**
	 * -1 marks no condition and maps to no icon, because each icon set returns -1 for any code
	 * outside 0 to 47.
	 */
	public int conditionCode = -1;

	public int todayForecastConditionCode = -1;

	public int todayLow = Integer.MIN_VALUE;

	public int todayHigh = Integer.MIN_VALUE;

	public int tomorrowForecastConditionCode = -1;

	public int tomorrowLow = Integer.MIN_VALUE;

	public int tomorrowHigh = Integer.MIN_VALUE;

	public int dayAfterTomorrowForecastConditionCode = -1;

	public int dayAfterTomorrowLow = Integer.MIN_VALUE;

	public int dayAfterTomorrowHigh = Integer.MIN_VALUE;

	/**
	 * Forecast text and day-name strings stay null until filled; loadWeatherInfo replaces a
	 * missing saved value with an empty string.
	 */
	public String tomorrowForecastText;

	public String dayAfterTomorrowForecastText;

	public int fourthDayForecastConditionCode = -1;

	public int fourthDayLow = Integer.MIN_VALUE;

	public int fourthDayHigh = Integer.MIN_VALUE;

	public String fourthDayForecastText;

	public int fifthDayForecastConditionCode = -1;

	public int fifthDayLow = Integer.MIN_VALUE;

	public int fifthDayHigh = Integer.MIN_VALUE;

	public String fifthDayForecastText;

	public String conditionText;

	public String location;

	/**
	 * These readings are kept as strings. loadWeatherInfo defaults wind speed, pressure,
	 * visibility and humidity to "0" and the sun times to an empty string.
	 */
	public String sunSet;
	public String sunRise;
	public String windSpeed;
	public String pressure;
	public String visibility;
	public String humidity;

	public String tomorrowDay;
	public String dayAfterTomorrowDay;
	public String fourthDayDay;
	public String fifthDayDay;

	public String todayForecastText;

	public String todayDay;

	/**
	 * Dispatches on iconSet: 0 selects the chameleon set, 1 climacons and 2 weathercons, and any
	 * other value returns -1. Example: getConditionIcon(1, 27) reaches getClimaconsIcon and
	 * returns climacons_partly_cloudy_night.
	 */
	public static int getConditionIcon(int iconSet, int conditionCode) {
		switch (iconSet) {
		case 0:
			return getChameleonIcon(conditionCode);
		case 1:
			return getClimaconsIcon(conditionCode);
		case 2:
			return getWeatherconsIcon(conditionCode);
		}
		return -1;
	}

	/**
	 * Maps every code from 0 to 47 and returns -1 otherwise. Codes 21 and 18 reuse chameleon
	 * drawables, and 13, 14, 15 and 46 reuse the climacons blowing-snow drawable, so those
	 * resources are needed for this set as well.
	 */
	private static int getWeatherconsIcon(int conditionCode) {
		switch (conditionCode) {
		case 40:
			return R.drawable.weathercons_scattered_showers;

		case 0:
		case 23:
		case 24:
		case 1:
		case 2:
			return R.drawable.weathercons_windy;

		case 21:
			return R.drawable.chameleon_haze;

		case 18:
			return R.drawable.chameleon_sleet;

		case 19:
		case 20:
			return R.drawable.weathercons_foggy;

		case 22:
			return R.drawable.weathercons_smoky;

		case 5:
			return R.drawable.weathercons_mixed_rain_and_snow;

		case 3:
		case 4:
		case 38:
		case 37:
		case 39:
			return R.drawable.weathercons_scattered_thunderstorms;

		case 13:
		case 14:
		case 15:
		case 46:
			return R.drawable.climacons_blowing_snow;

		case 45:
		case 47:
			return R.drawable.weathercons_thundershowers;

		case 41:
		case 42:
		case 43:
			return R.drawable.weathercons_heavy_snow;

		case 6:
		case 7:
		case 8:
		case 9:
		case 35:
			return R.drawable.weathercons_drizzle;

		case 16:
		case 17:
			return R.drawable.weathercons_hail;

		case 10:
		case 11:
		case 12:
			return R.drawable.weathercons_showers;

		case 25:
			return R.drawable.weathercons_cold;

		case 26:
			return R.drawable.weathercons_cloudy;

		case 27:
			return R.drawable.weathercons_mostly_cloudy_night;

		case 28:
			return R.drawable.weathercons_mostly_cloudy;

		case 29:
			return R.drawable.weathercons_partly_cloudy_night;

		case 30:
		case 44:
			return R.drawable.weathercons_partly_cloudy;

		case 31:
		case 33:
			return R.drawable.weathercons_clear_night;

		case 32:
		case 34:
		case 36:
			return R.drawable.weathercons_sunny;
		}
		return -1;
	}

	/**
	 * Maps every code from 0 to 47 and returns -1 otherwise. Codes 27, 28 and 29 share
	 * climacons_partly_cloudy_night, and code 46 returns the showers drawable.
	 */
	private static int getClimaconsIcon(int conditionCode) {
		switch (conditionCode) {
		case 40:
			return R.drawable.climacons_scattered_showers;

		case 46:
			return R.drawable.climacons_showers;

		case 30:
		case 44:
			return R.drawable.climacons_partly_cloudy;

		case 0:
		case 23:
		case 24:
		case 1:
		case 2:
			return R.drawable.climacons_windy;

		case 27:
		case 29:
		case 28:
			return R.drawable.climacons_partly_cloudy_night;

		case 47:
		case 37:
		case 38:
		case 39:
		case 45:
			return R.drawable.climacons_scattered_thunderstorms;

		case 13:
		case 14:
		case 15:
			return R.drawable.climacons_blowing_snow;

		case 41:
		case 42:
		case 43:
			return R.drawable.climacons_heavy_snow;

		case 16:
		case 17:
			return R.drawable.climacons_hail;

		case 26:
			return R.drawable.climacons_cloudy;

		case 31:
		case 33:
			return R.drawable.climacons_clear_night;

		case 32:
		case 34:
		case 36:
			return R.drawable.climacons_sunny;

		case 19:
		case 20:
		case 18:
			return R.drawable.climacons_foggy;

		case 22:
		case 21:
			return R.drawable.climacons_smoky;

		case 3:
		case 4:
			return R.drawable.climacons_thunderstorms;

		case 5:
			return R.drawable.climacons_mixed_rain_and_snow;

		case 6:
		case 7:
		case 8:
		case 9:
		case 35:
			return R.drawable.climacons_drizzle;

		case 10:
		case 11:
		case 12:
			return R.drawable.climacons_showers;

		case 25:
			return R.drawable.climacons_cold;
		}
		return -1;
	}

	/**
	 * Maps every code from 0 to 47 and returns -1 otherwise. Codes 3 and 4 reach the same
	 * thunderstorms drawable through separate cases, and code 40 shares the showers drawable with
	 * 10, 11 and 12.
	 */
	private static int getChameleonIcon(int conditionCode) {
		switch (conditionCode) {
		case 18:
			return R.drawable.chameleon_sleet;

		case 21:
			return R.drawable.chameleon_haze;

		case 0:
		case 22:
		case 23:
		case 24:
		case 1:
		case 2:
			return R.drawable.chameleon_windy;

		case 19:
		case 20:
			return R.drawable.chameleon_foggy;

		case 44:
		case 30:
			return R.drawable.chameleon_partly_cloudy;

		case 28:
			return R.drawable.chameleon_mostly_cloudy;

		case 29:
			return R.drawable.chameleon_partly_cloudy_night;

		case 27:
			return R.drawable.chameleon_mostly_cloudy_night;

		case 26:
			return R.drawable.chameleon_cloudy;

		case 31:
		case 33:
			return R.drawable.chameleon_clear_night;

		case 32:
		case 34:
		case 36:
			return R.drawable.chameleon_sunny;

		case 25:
			return R.drawable.chameleon_cold;

		case 40:
			return R.drawable.chameleon_showers;

		case 16:
		case 17:
			return R.drawable.chameleon_hail;

		case 5:
			return R.drawable.chameleon_mixed_rain_and_snow;

		case 6:
		case 7:
		case 8:
		case 9:
		case 35:
			return R.drawable.chameleon_drizzle;

		case 13:
		case 14:
		case 15:
		case 41:
		case 42:
		case 43:
		case 46:
			return R.drawable.chameleon_heavy_snow;

		case 4:
			return R.drawable.chameleon_thunderstorms;

		case 3:
			return R.drawable.chameleon_thunderstorms;

		case 37:
		case 38:
		case 39:
			return R.drawable.chameleon_scattered_thunderstorms;

		case 45:
		case 47:
			return R.drawable.chameleon_thundershowers;

		case 10:
		case 12:
		case 11:
			return R.drawable.chameleon_showers;

		}
		return -1;
	}
}
