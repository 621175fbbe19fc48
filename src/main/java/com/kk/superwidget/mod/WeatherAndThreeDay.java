/*
 * Builds a weather widget that pairs a WeatherMode part with a WeatherGroup part over a shaped,
 * tinted background, as either a View tree or RemoteViews. Each init call first runs init, which
 * reads colours and icon style from shared and creates both child parts. It then inflates the
 * layout, nests the children in the weather and dateWeather containers and refreshes them. shared
 * is assigned only in onCreate or setSharedPreferences, so one of them must run before any init
 * call.
 */
package com.kk.superwidget.mod;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RemoteViews;

import com.kk.superwidget.R;
import com.kk.superwidget.colorpick.ColorFilters;
import com.kk.superwidget.core.WidgetIcons;
import com.kk.superwidget.option.OptionRegistry;
import com.kk.superwidget.weather.WeatherGroup;
import com.kk.superwidget.weather.WeatherMode;

import java.util.ArrayList;
import java.util.List;

public class WeatherAndThreeDay extends MOD {
	private WeatherMode weather;
	private WeatherGroup weatherGroup;
	private RemoteViews remote;
	private View views;
	private int bgColor;
	private int textColor;
	private int iconColor;
	private int bgShape;
	private String WidgetId;

	public WeatherAndThreeDay(Context context) {
		super(context);
	}

	@Override
	public void onCreate() {
		// Preferences are opened here rather than in the constructor, and before super.onCreate,
		// so shared is null until onCreate runs.
		shared = context.getSharedPreferences(this.getClass().getName(),
				Context.MODE_MULTI_PROCESS);

		super.onCreate();
	}

	private int iconStyle;

	/**
	 * There is no null guard: every call rereads preferences and creates new WeatherMode and
	 * WeatherGroup instances, replacing those held in the fields.
	 */
	private void init() {
		bgColor = shared.getInt("BackgroundColorKey",
				Color.parseColor("#FF1A9E72"));
		bgShape = WidgetIcons.widgetIconIds[shared.getInt(
				"BackgroundShapeKey", 0)];
		textColor = shared.getInt("TextColorKey", Color.WHITE);
		iconColor = shared.getInt("IconColorKey", Color.WHITE);
		iconStyle = shared.getInt("WeatherIconStyleKey", 0);
		// Icon colour only applies to icon style 1; with any other style, e.g. a stored 0,
		// iconColor becomes 0 whatever colour is stored.
		if (iconStyle != 1) {
			iconColor = 0;
		}

		weather = new WeatherMode(context);
		weatherGroup = new WeatherGroup(context);
		// Both children receive the same text colour, icon colour and style.
		weather.textColor = textColor;
		weather.iconColor = iconColor;
		weather.iconStyle = iconStyle;

		weatherGroup.textColor = textColor;
		weatherGroup.iconColor = iconColor;
		weatherGroup.iconStyle = iconStyle;
	}

	@Override
	public void update(View views, RemoteViews remoteViews) {

	}

	/**
	 * Refreshes both children; each init method calls it last, after their views are attached.
	 */
	private void update() {
		weather.refresh();
		weatherGroup.refresh();
	}

	/**
	 * Replaces the preferences that the next init call reads.
	 */
	public void setSharedPreferences(SharedPreferences shared) {
		this.shared = shared;
	}

	@Override
	public void destroy() {
		// Both children exist only after an init call has run init.
		weather.destroy();
		weatherGroup.destroy();
		super.destroy();
	}

	@Override
	public void initViewMode() {
		init();

		views = View.inflate(context, R.layout.weatherandthreeday, null);
		ImageView bg = (ImageView) views.findViewById(R.id.bg);
		bg.setImageResource(bgShape);
		bg.setColorFilter(ColorFilters.colorFilter(bgColor));
		bg.setAlpha(Color.alpha(bgColor));

		ViewGroup weatherV = (ViewGroup) views.findViewById(R.id.weather);
		ViewGroup dateWeather = (ViewGroup) views.findViewById(R.id.dateWeather);
		// Children build their views before they are fetched, and each container is cleared so it
		// holds one child.
		weather.initViewMode();
		weatherGroup.initViewMode();
		weatherV.removeAllViews();
		dateWeather.removeAllViews();
		weatherV.addView(weather.getViews());
		dateWeather.addView(weatherGroup.getViews());

		update();
	}

	@Override
	public void initRemoteViewsMode() {
		init();

		remote = new RemoteViews(context.getPackageName(),
				R.layout.weatherandthreeday);
		remote.setImageViewResource(R.id.bg, bgShape);
		remote.setInt(R.id.bg, "setColorFilter", ColorFilters.colorFilter(bgColor));
		remote.setInt(R.id.bg, "setAlpha", Color.alpha(bgColor));

		// The widget id goes to both children before they build their RemoteViews.
		weather.setWidgetId(getWidgetId());
		weatherGroup.setWidgetId(getWidgetId());
		weather.initRemoteViewsMode();
		weatherGroup.initRemoteViewsMode();
		remote.removeAllViews(R.id.weather);
		remote.removeAllViews(R.id.dateWeather);
		remote.addView(R.id.weather, weather.getRemoteViews());
		remote.addView(R.id.dateWeather, weatherGroup.getRemoteViews());
		update();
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
	public SharedPreferences getSharedPreferences() {
		return shared;
	}

	private OptionRegistry option = new OptionRegistry() {
		@Override
		public List adapterOption() {
			List list = new ArrayList();
			list.add(backgroundColor);
			list.add(backgroundShape);
			list.add(IconColor);
			list.add(textColorKey);
			list.add(weatherIconStyle);
			list.add(weatherLocationSet);
			list.add(moreSetting);
			return list;
		}
	};

	@Override
	public OptionRegistry getOption() {
		return option;
	}

	@Override
	public void setWidgetId(String widgetId) {
		WidgetId = widgetId;
	}

	@Override
	public String getWidgetId() {
		return WidgetId;
	}

	@Override
	public String getSize() {
		return "4X1";
	}
}
