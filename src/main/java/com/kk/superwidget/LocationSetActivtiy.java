/*
 * Preference screen for the temperature unit. It inflates the options XML and reads the stored
 * sign from the default shared preferences. It shows the matching entry as the summary and hands
 * changes to LocationPreferenceListener.
 */
package com.kk.superwidget;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

public class LocationSetActivtiy extends PreferenceActivity {
	SharedPreferences prefs; 
	ListPreference temperaturePref;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.optionsetting);
		prefs = PreferenceManager.getDefaultSharedPreferences(HDApplication.instance);
		temperaturePref = (ListPreference) findPreference("pre_temperature_unit");
		// Only "f" maps to index 1; "c", an unset key or any other value shows the first entry.
		int index = prefs.getString("key_weather_sign", "c").equals("f")?1:0;
		String value = getResources().getStringArray(R.array.temperature_unit_entries)[index];
		temperaturePref.setSummary(value);
		temperaturePref.setOnPreferenceChangeListener(new LocationPreferenceListener(this));
	}


}
