/*
 * Forwards every change in the watched preferences, whatever its key, to the fragment's host
 * activity, which must implement WidgetUpdater.
 */
package com.kk.superwidget.fragment;

import android.content.SharedPreferences;

import com.kk.superwidget.WidgetUpdater;

final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

	final OptionFragment fragment;

	PreferenceChangeListener(OptionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
		((WidgetUpdater) this.fragment.getActivity()).notifyDataChanged();
	}
}
