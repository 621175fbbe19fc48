package com.kk.superwidget.preference;

import android.content.Context;

/** SKELETON */
public class ProgressPreference extends BasePreference {
	public ProgressPreference(Context context) {
		super(context);
	}
}
