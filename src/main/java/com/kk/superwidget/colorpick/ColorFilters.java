package com.kk.superwidget.colorpick;

/**
 * Turns a stored background colour into the int for setColorFilter. The alpha is dropped here
 * (made opaque); callers apply it through setAlpha.
 */
public final class ColorFilters {
	public static int colorFilter(int argb) {
		return argb | 0xFF000000;
	}
}
