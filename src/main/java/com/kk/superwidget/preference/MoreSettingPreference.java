package com.kk.superwidget.preference;

import android.content.Context;

/** SKELETON */
public class MoreSettingPreference extends BasePreference {
	public MoreSettingPreference(Context context) {
		super(context);
	}
}
