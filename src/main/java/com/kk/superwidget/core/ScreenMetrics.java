/*
 * Caches the display's pixel size and density in static fields; each reads 0 until
 * loadDisplayMetrics has run.
 */
package com.kk.superwidget.core;

import android.content.Context;
import android.util.DisplayMetrics;

public final class ScreenMetrics {

	public static int widthPixels = 0;
	public static int heightPixels = 0;

	public static float density = 0f;
	public static int densityDpi = 0;
	public static float dpWidthLimit = 0f;

	public static void loadDisplayMetrics(Context ctx) {
		final DisplayMetrics mMetrics = ctx.getResources().getDisplayMetrics();
		widthPixels = mMetrics.widthPixels;
		heightPixels = mMetrics.heightPixels;
		density = mMetrics.density;
		densityDpi = mMetrics.densityDpi;
		// Takes the smaller of width/densityDpi and density: a 1080 px wide, 480 dpi, density 3.0
		// screen gives min(2.25, 3.0) = 2.25.
		dpWidthLimit = ((float) widthPixels / densityDpi) > density ? density
				: ((float) widthPixels / densityDpi);
	}

}
