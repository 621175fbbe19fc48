package com.kk.superwidget.preference;

import android.content.Context;

import com.kk.superwidget.view.LocationChangeListener;

/** SKELETON */
public class LocationPreferences extends BasePreference implements LocationChangeListener {
	public LocationPreferences(Context context) {
		super(context);
	}

	@Override
	public void LocationIsEnable(String str) {
	}

	@Override
	public void LoactionIsDisable() {
	}
}
