package com.kk.superwidget.core;

/** SKELETON */
public final class DateNames {
	public static int[] weekNameIds = new int[7];
	public static int[] monthNameIds = new int[12];
	public static int defaultHourSystem = 24;
	public static int hourSystem = 12;
	public static String[] hourAndMinute(int hourSystem) {
		return new String[] { "0", "0" };
	}
	public static int timeLabelRes() {
		return 0;
	}
}
