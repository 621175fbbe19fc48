package com.kk.superwidget.preference;

import android.content.Context;

/** SKELETON */
public class ScrollDialogPreference extends BasePreference {
	public ScrollDialogPreference(Context context) {
		super(context);
	}
}
