package com.kk.superwidget.preference;

import android.content.Context;

/** SKELETON */
public class ListDialogPreference extends BasePreference {
	public ListDialogPreference(Context context) {
		super(context);
	}
}
