/*
 * Dismiss listener that finishes the owning LocationDailogActivity each time its dialog is
 * dismissed, whether by cancel or by a choice.
 */
package com.kk.superwidget;

import android.content.DialogInterface;

final class LocationDismissListener implements DialogInterface.OnDismissListener {
	final LocationDailogActivity activity;
    LocationDismissListener(LocationDailogActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		activity.finish();
	}
}
