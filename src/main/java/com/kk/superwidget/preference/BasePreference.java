package com.kk.superwidget.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.Preference;

/** SKELETON */
public abstract class BasePreference extends Preference {
	protected SharedPreferences sharedPreferences;
	protected int[] data;

	public BasePreference(Context context) {
		super(context);
	}

	public void setSharedPreferences(SharedPreferences sharedPreferences) {
		this.sharedPreferences = sharedPreferences;
	}

	public void setData(int[] data) {
		this.data = data;
	}
}
