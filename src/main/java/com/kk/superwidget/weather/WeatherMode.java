/*
 * Shows the current weather as an inflated view tree for in-app use, as a RemoteViews for a
 * home-screen widget, or both, and keeps whichever exists up to date. The constructor registers a
 * receiver for the weather service's data-change broadcast; on each broadcast, refresh rewrites
 * both targets from the static WeatherManager.weatherInfo, and then Change() is called. destroy
 * unregisters that receiver. Subclasses such as WeatherGroup override the init methods and update,
 * and inherit this receiver and refresh path.
 */
package com.kk.superwidget.weather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.kk.superwidget.R;
import com.kk.superwidget.core.WeatherInfo;
import com.kk.superwidget.core.WeatherManager;
import com.kk.superwidget.mod.MOD;
import com.kk.superwidget.service.WeatherService;

/**
 * The current weather: condition icon, temperature and condition text. The colors and icon set
 * come from the parent widget, so shared is not read. Redraws on every weather data change.
 */
public class WeatherMode extends MOD {
	/** The icon is tinted as the switches tint theirs: a colour of zero alpha leaves it as drawn. */
	public int textColor, iconColor, iconStyle;

	/**
	 * Each target stays null until its init method runs, and update skips a null target.
	 */
	protected View views;
	protected RemoteViews remote;
	private String widgetId;

	public WeatherMode(Context context) {
		super(context);
		// weatherReceiver is set by a field initializer, which Java runs before the rest of this
		// constructor, so the registered receiver is not null.
		context.registerReceiver(weatherReceiver, new IntentFilter(WeatherService.dataChangeAction));
	}

	public void refresh() {
		update(views, remote);
	}

	@Override
	public void initViewMode() {
		if (views == null) {
			// Only the first call builds and colours the tree; later calls keep the existing tree
			// and its colours.
			views = View.inflate(context, R.layout.weathermode, null);
			((TextView) views.findViewById(R.id.weather_temperature)).setTextColor(textColor);
			((TextView) views.findViewById(R.id.weather_condition)).setTextColor(textColor);
			((ImageView) views.findViewById(R.id.weather_icon)).setColorFilter(iconColor);
			update(views, null);
		}
	}

	@Override
	public void initRemoteViewsMode() {
		if (remote == null) {
			remote = new RemoteViews(context.getPackageName(), R.layout.weathermode);
			remote.setTextColor(R.id.weather_temperature, textColor);
			remote.setTextColor(R.id.weather_condition, textColor);
			remote.setInt(R.id.weather_icon, "setColorFilter", iconColor);
			update(null, remote);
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

	@Override
	public void update(View views, RemoteViews remote) {
		WeatherInfo info = WeatherManager.weatherInfo;
		int icon = WeatherInfo.getConditionIcon(iconStyle, info.conditionCode);
		// For example, a temperature of 18 becomes "18°".
		String temperature = info.temperature + "°";
		if (views != null) {
			((ImageView) views.findViewById(R.id.weather_icon)).setImageResource(icon);
			((TextView) views.findViewById(R.id.weather_temperature)).setText(temperature);
			((TextView) views.findViewById(R.id.weather_condition)).setText(info.conditionText);
		}
		if (remote != null) {
			remote.setImageViewResource(R.id.weather_icon, icon);
			remote.setTextViewText(R.id.weather_temperature, temperature);
			remote.setTextViewText(R.id.weather_condition, info.conditionText);
		}
	}

	private BroadcastReceiver weatherReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// refresh runs before Change(), so the targets already hold the new data when Change
			// is called.
			refresh();
			Change();
		}
	};

	@Override
	public void destroy() {
		// Android throws if a receiver that is no longer registered is unregistered, so destroy
		// should run only once per instance.
		context.unregisterReceiver(weatherReceiver);
		super.destroy();
	}

	@Override
	public void setWidgetId(String widgetId) {
		// The id is only stored here; getWidgetId returns null until this has been called.
		this.widgetId = widgetId;
	}

	@Override
	public String getWidgetId() {
		return widgetId;
	}
}
