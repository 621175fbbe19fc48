package com.kk.superwidget.core;

import java.util.List;

/**
 * A weather request: the place ids to ask for, or, when locationIds is null, the latitude and
 * longitude that WeatherApi.buildQuery puts in.
 */
public class WeatherQuery {
	public List<String> locationIds;
	public double latitude;
	public double longitude;

	public WeatherQuery() {
	}
}
