package com.kk.superwidget.colorpick;

import android.content.Context;

import com.kk.superwidget.preference.BasePreference;

/** SKELETON */
public class ColorPickerPreference extends BasePreference {
	public ColorPickerPreference(Context context) {
		super(context);
	}
}
