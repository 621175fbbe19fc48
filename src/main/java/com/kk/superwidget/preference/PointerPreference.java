package com.kk.superwidget.preference;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.kk.superwidget.AdjustPointerActivity;

/**
 * Opens AdjustPointerActivity on the handed-in preferences. The default value is the slot count,
 * data the switch choices.
 */
public class PointerPreference extends BasePreference {
	/** Hands the preferences over to AdjustPointerActivity, which clears it. */
	public static SharedPreferences sharedPreference;

	public PointerPreference(Context context) {
		super(context);
	}

	@Override
	protected void onClick() {
		sharedPreference = sharedPreferences;
		Intent intent = new Intent(getContext(), AdjustPointerActivity.class);
		intent.putExtra("COUNT", defaultValue);
		intent.putExtra("PointerId", data);
		getContext().startActivity(intent);
	}
}
