package com.kk.superwidget.preference;

import android.content.Context;
import android.content.Intent;

import com.kk.superwidget.LocationSetActivtiy;

/**
 * Opens the weather settings screen. Its data is null.
 */
public class MoreSettingPreference extends BasePreference {
	public MoreSettingPreference(Context context) {
		super(context);
	}

	@Override
	protected void onClick() {
		getContext().startActivity(new Intent(getContext(), LocationSetActivtiy.class));
	}
}
