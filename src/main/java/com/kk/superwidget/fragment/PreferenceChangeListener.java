package com.kk.superwidget.fragment;

import android.content.SharedPreferences;

import com.kk.superwidget.WidgetUpdater;

final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

	final OptionFragment fragment;

	PreferenceChangeListener(OptionFragment option) {
		this.fragment = option;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
		((WidgetUpdater) this.fragment.getActivity()).notifyDataChanged();
	}
}
