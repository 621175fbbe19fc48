package com.kk.superwidget.preference;

import android.content.Context;
import android.content.SharedPreferences;

/** SKELETON */
public class PointerPreference extends BasePreference {
	public static SharedPreferences sharedPreference;
	public PointerPreference(Context context) {
		super(context);
	}
}
