/*
 * Builds the option list for the selected mod. It starts with the fixed entries from
 * R.xml.optionpreference. When the mod supplies an OptionRegistry, it adds one preference per
 * OptionItem, each created by reflection from its class name and given the mod's
 * SharedPreferences. While resumed, the fragment listens to those preferences, and
 * PreferenceChangeListener reports each change to the hosting activity.
 */
package com.kk.superwidget.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

import com.kk.superwidget.HDApplication;
import com.kk.superwidget.R;
import com.kk.superwidget.mod.MOD;
import com.kk.superwidget.option.OptionItem;
import com.kk.superwidget.option.OptionRegistry;
import com.kk.superwidget.preference.BasePreference;

import java.util.List;

public final class OptionFragment extends PreferenceFragment {
	private SharedPreferences preferences;
	private OptionRegistry option;
	private SharedPreferences.OnSharedPreferenceChangeListener listener = new PreferenceChangeListener(this);

	public OptionFragment(MOD mod) {
		this.preferences = mod.getSharedPreferences();
		this.option = mod.getOption();
	}

	public OptionFragment() {
		// This constructor leaves option null, so only the XML preferences are shown.
		this.preferences = HDApplication.instance
				.getSharedPreferences("mode", Context.MODE_MULTI_PROCESS);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.optionpreference);
		PreferenceScreen preferenceScreen = getPreferenceScreen();
		if (this.option != null) {
			// Items are appended in list order after the XML entries, so adapterOption's order is
			// the on-screen order.
			List items = this.option.adapterOption();
			for (int i = 0; i < items.size(); i++) {
				OptionItem item = (OptionItem) items.get(i);
				BasePreference preference = createPreference(item.preferenceClass);
				preference.setKey(item.key);
				preference.setSharedPreferences(this.preferences);
				preference.setTitle(item.titleRes);
				preference.setDefaultValue(item.defaultValue);
				preference.setData(item.data);
				preferenceScreen.addPreference(preference);
			}
			setPreferenceScreen(preferenceScreen);
		}
	}

	@Override
	public final void onPause() {
		// Register in onResume and unregister in onPause form a pair. Changes are reported only
		// while the fragment is in the foreground, and the listener is not left attached after it
		// goes away.
		this.preferences.unregisterOnSharedPreferenceChangeListener(this.listener);
		super.onPause();
	}

	@Override
	public final void onResume() {
		super.onResume();
		this.preferences.registerOnSharedPreferenceChangeListener(this.listener);
	}

	// Instantiates the preference class by name with the activity as context
	private BasePreference createPreference(String className) {
		BasePreference preference;
		try {
			// className must name a BasePreference subclass with a public constructor that takes
			// one Context. Any reflection failure is printed and yields null.
			preference = (BasePreference) Class.forName(className).getConstructor(
					new Class[] { Context.class }).newInstance(
					new Object[] { getActivity() });
		} catch (Exception e) {
			e.printStackTrace();
			preference = null;
		}
		return preference;
	}
}
