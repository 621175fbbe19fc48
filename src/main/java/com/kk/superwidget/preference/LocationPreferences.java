package com.kk.superwidget.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.kk.superwidget.R;
import com.kk.superwidget.view.LocationChangeListener;
import com.kk.superwidget.view.LocationChooserDialog;

/**
 * Opens LocationChooserDialog. The place is kept by the dialog in the default preferences, as the
 * weather service reads it; this row only shows it as its summary.
 */
public class LocationPreferences extends BasePreference implements LocationChangeListener {
	public LocationPreferences(Context context) {
		super(context);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String name = prefs.getString("key_weather_location_name", null);
		if (prefs.getBoolean("key_weather_auto_search_mode", false)) {
			LoactionIsDisable();
		} else if (name != null) {
			LocationIsEnable(name);
		}
	}

	@Override
	protected void onClick() {
		LocationChooserDialog dialog = new LocationChooserDialog(getContext());
		dialog.setListener(this);
		dialog.show();
	}

	@Override
	public void LocationIsEnable(String locationName) {
		setSummary(locationName);
	}

	@Override
	public void LoactionIsDisable() {
		setSummary(R.string.weather_extension_title);
	}
}
