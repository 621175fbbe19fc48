package com.kk.superwidget.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.Preference;

/**
 * Base of the option rows OptionFragment builds by reflection. The value is an int kept in the
 * SharedPreferences handed in (the mod's or the widget's own file), never in the default file,
 * because SettingActivity.saveModeSettings copies every key with getInt.
 */
public abstract class BasePreference extends Preference {
	protected SharedPreferences sharedPreferences;
	protected int[] data;
	protected int defaultValue;

	public BasePreference(Context context) {
		super(context);
		// Nothing goes through the PreferenceManager, whose file is the default one.
		setPersistent(false);
	}

	public void setSharedPreferences(SharedPreferences sharedPreferences) {
		this.sharedPreferences = sharedPreferences;
	}

	public void setData(int[] data) {
		this.data = data;
	}

	@Override
	public void setDefaultValue(Object defaultValue) {
		super.setDefaultValue(defaultValue);
		this.defaultValue = (Integer) defaultValue;
	}

	/** The stored value, or the default value while none is stored. */
	protected int getValue() {
		return sharedPreferences.getInt(getKey(), defaultValue);
	}

	/**
	 * Stores the value once the change listener accepts it. The commit reaches OptionFragment's
	 * listener on the same preferences, which rebuilds the preview.
	 */
	protected void storeValue(int value) {
		if (!callChangeListener(Integer.valueOf(value)))
			return;
		sharedPreferences.edit().putInt(getKey(), value).commit();
		notifyChanged();
	}
}
