package com.kk.superwidget.core;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;

import com.kk.superwidget.HDApplication;
import com.kk.superwidget.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * The weather client. Asks the weather server (the stand-in in stubs/) for places and their
 * weather over HTTP, with JSON replies. Every call blocks, so callers run it in a background task.
 */
public final class WeatherApi {

	/** The server's base address, from the weather_server_url setting. */
	public static String serverUrl = HDApplication.instance.getString(R.string.weather_server_url);

	/** "c" or "f": the unit the server gives temperatures in. */
	private static String unit = "c";

	/**
	 * Asks for the first place id of the query, or for the place nearest to its latitude and
	 * longitude. Never returns null: a failed request throws.
	 */
	public static WeatherInfo fetchWeather(WeatherQuery query) throws WeatherException {
		String place = query.locationIds != null ? "id=" + encode(query.locationIds.get(0))
				: "lat=" + query.latitude + "&lon=" + query.longitude;
		try {
			JSONObject json = new JSONObject(get("/weather?" + place + "&u=" + unit));
			WeatherInfo info = new WeatherInfo();
			// "area,province", as LocationMode splits it.
			info.location = json.getString("location");
			info.conditionCode = json.getInt("code");
			info.conditionText = json.getString("text");
			info.temperature = json.getInt("temp");
			info.humidity = json.getString("humidity");
			info.windSpeed = json.getString("wind");
			info.pressure = json.getString("pressure");
			info.visibility = json.getString("visibility");
			info.sunRise = json.getString("sunrise");
			info.sunSet = json.getString("sunset");
			// Five days, today first.
			JSONArray days = json.getJSONArray("forecast");
			JSONObject day = days.getJSONObject(0);
			info.todayDay = day.getString("day");
			info.todayForecastConditionCode = day.getInt("code");
			info.todayForecastText = day.getString("text");
			info.todayLow = day.getInt("low");
			info.todayHigh = day.getInt("high");
			day = days.getJSONObject(1);
			info.tomorrowDay = day.getString("day");
			info.tomorrowForecastConditionCode = day.getInt("code");
			info.tomorrowForecastText = day.getString("text");
			info.tomorrowLow = day.getInt("low");
			info.tomorrowHigh = day.getInt("high");
			day = days.getJSONObject(2);
			info.dayAfterTomorrowDay = day.getString("day");
			info.dayAfterTomorrowForecastConditionCode = day.getInt("code");
			info.dayAfterTomorrowForecastText = day.getString("text");
			info.dayAfterTomorrowLow = day.getInt("low");
			info.dayAfterTomorrowHigh = day.getInt("high");
			day = days.getJSONObject(3);
			info.fourthDayDay = day.getString("day");
			info.fourthDayForecastConditionCode = day.getInt("code");
			info.fourthDayForecastText = day.getString("text");
			info.fourthDayLow = day.getInt("low");
			info.fourthDayHigh = day.getInt("high");
			day = days.getJSONObject(4);
			info.fifthDayDay = day.getString("day");
			info.fifthDayForecastConditionCode = day.getInt("code");
			info.fifthDayForecastText = day.getString("text");
			info.fifthDayLow = day.getInt("low");
			info.fifthDayHigh = day.getInt("high");
			return info;
		} catch (JSONException e) {
			throw new WeatherException();
		}
	}

	public static WeatherQuery buildQuery(Location location) {
		WeatherQuery query = new WeatherQuery();
		query.latitude = location.getLatitude();
		query.longitude = location.getLongitude();
		return query;
	}

	/** The device's location may be asked for only with the location permission. */
	public static boolean shouldUseLocation(Context context) {
		return context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
				== PackageManager.PERMISSION_GRANTED;
	}

	/** "c" or "f", for the fetches that follow. */
	public static void setTemperatureUnit(String unit) {
		WeatherApi.unit = unit;
	}

	/** The places whose name holds the query; empty when none is found or the server fails. */
	public static List searchLocations(String query) {
		List results = new ArrayList();
		try {
			JSONArray places = new JSONArray(get("/search?q=" + encode(query)));
			for (int i = 0; i < places.length(); i++) {
				JSONObject place = places.getJSONObject(i);
				WeatherLocation location = new WeatherLocation();
				location.id = place.getString("id");
				location.name = place.getString("name");
				location.detail = place.getString("detail");
				results.add(location);
			}
		} catch (WeatherException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return results;
	}

	private static String encode(String value) throws WeatherException {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new WeatherException();
		}
	}

	/** The body of a GET on the server; an error status or no answer throws. */
	private static String get(String path) throws WeatherException {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl + path)
					.openConnection();
			try {
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					throw new WeatherException();
				}
				Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
				return scanner.hasNext() ? scanner.next() : "";
			} finally {
				connection.disconnect();
			}
		} catch (IOException e) {
			throw new WeatherException();
		}
	}
}
