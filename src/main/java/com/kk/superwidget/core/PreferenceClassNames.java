/*
 * Exposes the fully qualified names of the custom preference classes as string constants. Each
 * value comes from getName() on a class literal, so it follows the class through a rename or move,
 * and a deleted class fails the build instead of leaving a stale string.
 */
package com.kk.superwidget.core;

import com.kk.superwidget.colorpick.ColorPickerPreference;
import com.kk.superwidget.preference.ListDialogPreference;
import com.kk.superwidget.preference.LocationPreferences;
import com.kk.superwidget.preference.MoreSettingPreference;
import com.kk.superwidget.preference.PointerPreference;
import com.kk.superwidget.preference.ProgressPreference;
import com.kk.superwidget.preference.ScrollDialogPreference;

public final class PreferenceClassNames {
	public static final String colorPicker = ColorPickerPreference.class
			.getName();
	public static final String scrollDialog = ScrollDialogPreference.class
			.getName();
	public static final String progress = ProgressPreference.class.getName();
	public static final String pointer = PointerPreference.class.getName();
	public static final String location = LocationPreferences.class.getName();
	public static final String listDialog = ListDialogPreference.class.getName();
	public static final String moreSetting = MoreSettingPreference.class.getName();
}
