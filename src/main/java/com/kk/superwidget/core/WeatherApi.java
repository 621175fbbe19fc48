package com.kk.superwidget.core;

import android.content.Context;
import android.location.Location;

import java.util.ArrayList;
import java.util.List;

/** SKELETON */
public final class WeatherApi {
	public static WeatherInfo fetchWeather(WeatherQuery query) throws WeatherException {
		throw new WeatherException();
	}
	public static WeatherQuery buildQuery(Location location) {
		return new WeatherQuery();
	}
	public static boolean shouldUseLocation(Context context) {
		return false;
	}
	public static void setTemperatureUnit(String unit) {
	}
	public static List searchLocations(String query) {
		return new ArrayList();
	}
}
