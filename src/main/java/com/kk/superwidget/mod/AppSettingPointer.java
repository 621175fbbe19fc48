/*
 * Gives the widget a stateless pointer with a fixed icon and the label "Setting". A tap opens the
 * system screen for managing installed applications.
 */
package com.kk.superwidget.mod;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.provider.Settings;

import com.kk.superwidget.R;
import com.kk.superwidget.core.PointerInfo;

public class AppSettingPointer extends PointerMode {
	public static PointerInfo info = new PointerInfo(R.drawable.switch_jb_apps_settings,R.string.appsetting,AppSettingPointer.class.getName());

	public AppSettingPointer(Context context) {
		super(context);
	}

	@Override
	public void initPointer() {
		icon = R.drawable.switch_jb_apps_settings;
		label = "Setting";
		iconColor = Color.WHITE;
		labelColor = Color.WHITE;
		labelvisitable = true;
		Intent manageAppsIntent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
		// NEW_TASK is needed because the activity is launched from a PendingIntent built on a
		// plain Context.
		manageAppsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent = PendingIntent.getActivity(context, 0, manageAppsIntent, PendingIntent.FLAG_IMMUTABLE);
	}
}
