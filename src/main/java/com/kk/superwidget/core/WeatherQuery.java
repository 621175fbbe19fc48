package com.kk.superwidget.core;

import java.util.List;

/** SKELETON */
public class WeatherQuery {
	public List<String> locationIds;
	public WeatherQuery() {
	}
}
