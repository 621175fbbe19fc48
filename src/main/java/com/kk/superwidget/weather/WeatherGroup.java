/*
 * Shows a three-day forecast in an inflated view tree, a RemoteViews, or both, reusing
 * WeatherMode's fields, colours, receiver and refresh. Each init method builds its target once,
 * colours it, and fills it through update, which reads the shared WeatherManager.weatherInfo and
 * writes only the targets that are not null. Because update is overridden, WeatherMode's refresh
 * and broadcast receiver fill these three columns instead of the single-day layout.
 */
package com.kk.superwidget.weather;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.kk.superwidget.R;
import com.kk.superwidget.core.WeatherInfo;
import com.kk.superwidget.core.WeatherManager;

/**
 * The forecast of today, tomorrow and the day after: day name, condition icon and low/high each.
 * Colors, icon set and the redraw on weather data changes are WeatherMode's.
 */
public class WeatherGroup extends WeatherMode {
	/**
	 * Index i of all three id arrays is column i and matches the today, tomorrow, day-after order
	 * of the arrays built in update; the loops run to 3, so each array needs exactly three ids.
	 */
	private static final int[] dayIds = { R.id.forecast_day_1, R.id.forecast_day_2,
			R.id.forecast_day_3 };
	private static final int[] iconIds = { R.id.forecast_icon_1, R.id.forecast_icon_2,
			R.id.forecast_icon_3 };
	private static final int[] temperatureIds = { R.id.forecast_temperature_1,
			R.id.forecast_temperature_2, R.id.forecast_temperature_3 };

	public WeatherGroup(Context context) {
		super(context);
	}

	@Override
	public void initViewMode() {
		if (views == null) {
			// The colours are applied only here, when the tree is first built, so textColor and
			// iconColor must be set before the first call.
			views = View.inflate(context, R.layout.weathergroup, null);
			for (int i = 0; i < 3; i++) {
				((TextView) views.findViewById(dayIds[i])).setTextColor(textColor);
				((TextView) views.findViewById(temperatureIds[i])).setTextColor(textColor);
				((ImageView) views.findViewById(iconIds[i])).setColorFilter(iconColor);
			}
			// A null remote means only the new view tree is filled.
			update(views, null);
		}
	}

	@Override
	public void initRemoteViewsMode() {
		if (remote == null) {
			remote = new RemoteViews(context.getPackageName(), R.layout.weathergroup);
			for (int i = 0; i < 3; i++) {
				remote.setTextColor(dayIds[i], textColor);
				remote.setTextColor(temperatureIds[i], textColor);
				// RemoteViews has no colour-filter setter of its own, so setColorFilter(int) is
				// invoked by name on the ImageView when the RemoteViews are applied.
				remote.setInt(iconIds[i], "setColorFilter", iconColor);
			}
			update(null, remote);
		}
	}

	@Override
	public void update(View views, RemoteViews remote) {
		WeatherInfo info = WeatherManager.weatherInfo;
		String[] days = { info.todayDay, info.tomorrowDay, info.dayAfterTomorrowDay };
		int[] codes = { info.todayForecastConditionCode, info.tomorrowForecastConditionCode,
				info.dayAfterTomorrowForecastConditionCode };
		int[] lows = { info.todayLow, info.tomorrowLow, info.dayAfterTomorrowLow };
		int[] highs = { info.todayHigh, info.tomorrowHigh, info.dayAfterTomorrowHigh };
		for (int i = 0; i < 3; i++) {
			// The icon depends on both the chosen icon set and that day's condition code.
			int icon = WeatherInfo.getConditionIcon(iconStyle, codes[i]);
			// For example a low of 12 and a high of 22 give "12°/22°".
			String temperature = lows[i] + "°/" + highs[i] + "°";
			if (views != null) {
				((TextView) views.findViewById(dayIds[i])).setText(days[i]);
				((ImageView) views.findViewById(iconIds[i])).setImageResource(icon);
				((TextView) views.findViewById(temperatureIds[i])).setText(temperature);
			}
			if (remote != null) {
				remote.setTextViewText(dayIds[i], days[i]);
				remote.setImageViewResource(iconIds[i], icon);
				remote.setTextViewText(temperatureIds[i], temperature);
			}
		}
	}
}
