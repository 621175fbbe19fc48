/*
 * Shows the weather data's location name as a text line, in an inflated view or in RemoteViews.
 * Whichever init method runs first builds its target once, applies the stored text colour and
 * size, and fills in the text. A receiver on the weather data-change action refreshes the text and
 * calls Change. showArea and showProvince, called before update, choose which part of the name
 * appears.
 */
package com.kk.superwidget.mod;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.kk.superwidget.LocationDailogActivity;
import com.kk.superwidget.R;
import com.kk.superwidget.core.ScreenMetrics;
import com.kk.superwidget.core.WeatherManager;
import com.kk.superwidget.service.WeatherService;

public class LocationMode extends MOD {

	public LocationMode(Context context) {
		super(context);
		startReceiver();
	}

	private void startReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(WeatherService.dataChangeAction);
		context.registerReceiver(locationReceiver, filter);
	}

	/**
	 * Preference key for the text colour, read from whatever SharedPreferences the owner assigned
	 * to shared.
	 */
	public static String textColorKey = "TextColorKey";
	/**
	 * Public so an owner can change it before init; a dpWidthLimit of 1.0 gives 15.
	 */
	public float textSize = 15 * ScreenMetrics.dpWidthLimit;

	private View views;
	private RemoteViews remote;

	@Override
	public void initViewMode() {
		// Built only once; shared must already be set, as it is read here.
		if (views == null) {
			views = View.inflate(context, R.layout.locationmode, null);
			textColor = shared.getInt(textColorKey, Color.WHITE);
			TextView text = (TextView) views.findViewById(R.id.text);
			text.setTextColor(textColor);
			text.setTextSize(textSize);
			update();
		}
	}

	@Override
	public void initRemoteViewsMode() {
		if (remote == null) {
			remote = new RemoteViews(context.getPackageName(),
					R.layout.locationmode);
			textColor = shared.getInt(textColorKey, Color.WHITE);
			remote.setTextColor(R.id.text, textColor);
			remote.setFloat(R.id.text, "setTextSize", textSize);
			// Tapping the text in the widget opens LocationDailogActivity. FLAG_ACTIVITY_NEW_TASK
			// is needed because the start does not come from an activity.
			Intent intent = new Intent(context, LocationDailogActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
					intent, 0);
			remote.setOnClickPendingIntent(R.id.text, pendingIntent);
			update();
		}
	}

	@Override
	public View getViews() {
		return views;
	}

	@Override
	public RemoteViews getRemoteViews() {
		return remote;
	}

	private String location;
	private int textColor;

	@Override
	public void update(View views, RemoteViews remote) {
		location = WeatherManager.weatherInfo.location;
		if (location == null) {
			location = "London";
		}
		// Expects "area,province". For example, "London,England" gives "London" for area or
		// "England" for province. showArea wins if both are set. A name with no comma, such as
		// the fallback, is shown whole.
		if (showArea) {
			location = location.split(",")[0];
		} else if (showProvince && location.indexOf(',') >= 0) {
			location = location.split(",")[1];
		}
		// Writes to the inflated view when remote is null, or to the RemoteViews when views is
		// null; with both or neither set nothing is written.
		if (views != null && remote == null) {
			TextView text = (TextView) views.findViewById(R.id.text);
			text.setText(location);
		} else if (views == null && remote != null) {
			remote.setTextViewText(R.id.text, location);
		}
	}

	private boolean showArea = false;
	private boolean showProvince = false;

	public void showArea() {
		showArea = true;
	}

	public void showProvince() {
		showProvince = true;
	}

	/**
	 * Passes whichever target exists, so it works in both modes.
	 */
	public void update() {
		update(getViews(), getRemoteViews());
	}

	private BroadcastReceiver locationReceiver = new BroadcastReceiver() {

		// Redraws, then Change asks the widget service to push the RemoteViews when in widget
		// mode.
		@Override
		public void onReceive(Context context, Intent intent) {
			update();
			Change();
		}
	};

	@Override
	public void destroy() {
		context.unregisterReceiver(locationReceiver);
		super.destroy();
	}

}
