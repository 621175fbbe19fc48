/*
 * Groups the fully qualified names of the widget classes into string arrays; each name comes from
 * a class literal, so renames stay in step.
 */
package com.kk.superwidget.core;

import com.kk.superwidget.mod.ClockAddIndicators;
import com.kk.superwidget.mod.ClockAddWeather;
import com.kk.superwidget.mod.FullScreen;
import com.kk.superwidget.mod.MidTextClock;
import com.kk.superwidget.mod.OnePointer;
import com.kk.superwidget.mod.TextClock;
import com.kk.superwidget.mod.TwoPointer;
import com.kk.superwidget.mod.VerticalFivePointer;
import com.kk.superwidget.mod.WeatherAndThreeDay;

public final class WidgetClassNames {

	public static final String[] onePointer = { OnePointer.class.getName() };
	public static final String[] twoPointer = { TwoPointer.class.getName() };
	public static final String[] verticalFivePointer = { VerticalFivePointer.class
			.getName() };
	public static final String[] textClock = { TextClock.class.getName() };
	/**
	 * Zero-length arrays stand for groups with no members.
	 */
	public static final String[] emptyPlaceholders = new String[0];

	/**
	 * WidgetRegistry reads this array at indexes 0, 1 and 2, so reordering it changes which label
	 * each class gets.
	 */
	public static final String[] clockWidgets = {
			ClockAddIndicators.class.getName(),
			MidTextClock.class.getName(),
			WeatherAndThreeDay.class.getName() };
	public static final String[] clockWeatherWidgets = {
			ClockAddWeather.class.getName(), };
	public static final String[] emptyExtras = new String[0];

	public static final String[] fullScreen = { FullScreen.class.getName() };

}
