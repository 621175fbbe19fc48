package com.kk.superwidget.core;

/** SKELETON */
public class WeatherLocation {
	public String id;
	public String name;
	public String detail;
}
