/*
 * Makes a pointer with a white settings icon and a fixed label whose click opens the system
 * Settings screen through an immutable PendingIntent. It registers nothing, so it keeps the
 * inherited destroy().
 */
package com.kk.superwidget.mod;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.kk.superwidget.R;
import com.kk.superwidget.core.PointerInfo;

public class SettingsPointer extends PointerMode {
	public static PointerInfo info = new PointerInfo(R.drawable.switch_jb_settings, R.string.settings, SettingsPointer.class.getName());

	public SettingsPointer(Context context) {
		super(context);
	}

	@Override
	public void initPointer() {
		icon = R.drawable.switch_jb_settings;
		// The label is a literal string rather than a resource, so it does not follow the device
		// language.
		label = "settings";
		iconColor = Color.WHITE;
		labelColor = Color.WHITE;
		labelvisitable = true;
		Intent intent = new Intent();
		intent.setAction(android.provider.Settings.ACTION_SETTINGS);
		this.intent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
	}
}
