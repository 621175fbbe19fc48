package com.kk.superwidget.core;

/**
 * One place found by WeatherApi.searchLocations: its id on the weather server, its name and a
 * line of detail (province and country).
 */
public class WeatherLocation {
	public String id;
	public String name;
	public String detail;
}
