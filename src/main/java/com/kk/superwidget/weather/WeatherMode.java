package com.kk.superwidget.weather;

import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;

import com.kk.superwidget.mod.MOD;

/** SKELETON */
public class WeatherMode extends MOD {
	public int textColor, iconColor, iconStyle;

	public WeatherMode(Context context) {
		super(context);
	}

	public void refresh() {
	}

	@Override
	public void initViewMode() {
	}

	@Override
	public void initRemoteViewsMode() {
	}

	@Override
	public View getViews() {
		return null;
	}

	@Override
	public RemoteViews getRemoteViews() {
		return null;
	}

	@Override
	public void update(View views, RemoteViews remote) {
	}
}
