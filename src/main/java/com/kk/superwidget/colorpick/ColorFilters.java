package com.kk.superwidget.colorpick;

/** SKELETON */
public final class ColorFilters {
	public static int colorFilter(int argb) {
		return argb | 0xFF000000;
	}
}
