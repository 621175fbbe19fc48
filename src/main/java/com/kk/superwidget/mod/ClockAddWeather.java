/*
 * Builds the 4X2 clock-and-weather widget from four child modes on a tinted background: a text
 * clock, a week-and-date calendar, a WeatherMode and a WeatherGroup. Either init method first
 * calls init, which creates the children, gives each this widget's preference file and widget id,
 * and copies the text colour, icon colour and icon style into both weather parts. Each child is
 * then initialised in the same mode, and its output is mounted into its own container in the
 * clockandweather layout. In RemoteViews mode the weather panel also gets a broadcast
 * PendingIntent carrying Action.
 */
package com.kk.superwidget.mod;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RemoteViews;

import com.kk.superwidget.R;
import com.kk.superwidget.colorpick.ColorFilters;
import com.kk.superwidget.core.ScreenMetrics;
import com.kk.superwidget.core.WidgetIcons;
import com.kk.superwidget.option.OptionRegistry;
import com.kk.superwidget.weather.WeatherGroup;
import com.kk.superwidget.weather.WeatherMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 4X2 widget made of a text clock, a week-and-date calendar, a weather view and a weather group.
 * Tapping the weather panel sends a broadcast with Action, on which WeatherService updates the
 * weather.
 */
public class ClockAddWeather extends MOD {
	
	/**
	 * Broadcast action fired by a tap on the weather panel; its value is the fully qualified name
	 * of this class.
	 */
	public static String Action = ClockAddWeather.class.getName();

	private OptionRegistry option = new OptionRegistry() {
		@Override
		public List adapterOption() {
			List list = new ArrayList();
			list.add(backgroundColor);
			list.add(backgroundShape);
			list.add(IconColor);
			list.add(clockColor);
			list.add(clockFontSize);
			list.add(textColorKey);
			list.add(weatherIconStyle);
			list.add(weatherLocationSet);
			list.add(moreSetting);
			return list;
		}
	};

    public ClockAddWeather(Context context){
        super(context);
        // Named after the class, so all instances of this widget class share one settings file.
        shared = context.getSharedPreferences(getClass().getName(), Context.MODE_MULTI_PROCESS);
    }


	private View views;
    @Override
    public void initViewMode() {
    	if (views == null) {
    		// init has to run before the children are used below, because it creates them.
    		init();
			views = View.inflate(context, R.layout.clockandweather, null);
			ImageView bg = (ImageView) views.findViewById(R.id.bg);
			int shape = shared.getInt("BackgroundShapeKey", 0);
			int id = WidgetIcons.widgetIconIds[shape];
		    
		    int color = shared.getInt("BackgroundColorKey", Color.parseColor("#FF1A9E72"));
			bg.setImageResource(id);
			bg.setColorFilter(ColorFilters.colorFilter(color));
			bg.setAlpha(Color.alpha(color));
			
			{//for viewmode
				ViewGroup group = (ViewGroup) views.findViewById(R.id.clock);
				group.removeAllViews();
				clock.initViewMode();
				group.addView(clock.getViews());
			}
			{//for viewmode
				ViewGroup group = (ViewGroup) views.findViewById(R.id.date);
				group.removeAllViews();
				calendar.initViewMode();
				group.addView(calendar.getViews());
			}
			{//for viewmode
				ViewGroup group = (ViewGroup) views.findViewById(R.id.weather);
				group.removeAllViews();
				weather.initViewMode();
				group.addView(weather.getViews());
			}
			{//for viewmode
				ViewGroup group = (ViewGroup) views.findViewById(R.id.dateWeather);
				group.removeAllViews();
				wGroup.initViewMode();
				group.addView(wGroup.getViews());
			}
			// After mounting, view mode asks both weather parts to refresh.
			weather.refresh();
			wGroup.refresh();
    	}
    }
    private int iconColor, textColor,iconStyle;
    private WeekAndDateCalendarMode calendar;
    private TextClockMode clock;
    private WeatherMode weather;
    private WeatherGroup wGroup;

    /**
     * Creates the four children and copies the shared settings into them. It reads getWidgetId, so
     * setWidgetId has to be called before either init method, or the children get null.
     */
    private void init(){
    	textColor = shared.getInt("TextColorKey", Color.WHITE);
        // The default icon colour is white with zero alpha.
        iconColor = shared.getInt("IconColorKey", Color.parseColor("#00ffffff"));
        iconStyle = shared.getInt("WeatherIconStyleKey", 0);
        
        // Only icon style 1 keeps the chosen icon colour; any other style, including the default
        // 0, forces it to TRANSPARENT.
        if (iconStyle != 1) {
        	iconColor = Color.TRANSPARENT;
		}
		
        clock = new TextClockMode(context);
		calendar = new WeekAndDateCalendarMode(context);
		weather = new WeatherMode(context);
		wGroup = new WeatherGroup(context);
		
		// The children read this widget's preference file rather than their own.
		clock.shared = shared;
		calendar.shared = shared;
		weather.shared = shared;
		wGroup.shared = shared;
		
		clock.setWidgetId(getWidgetId());
		calendar.setWidgetId(getWidgetId());
		weather.setWidgetId(getWidgetId());
		wGroup.setWidgetId(getWidgetId());
		
		// This clock starts at 35 scaled units, against 25 in the 4X1 widget.
		clock.textClockDefaultSize = (int) (35*ScreenMetrics.dpWidthLimit);
		
		weather.textColor = textColor;
		weather.iconColor = iconColor;
		weather.iconStyle = iconStyle;
		
		wGroup.textColor = textColor;
		wGroup.iconColor = iconColor;
		wGroup.iconStyle = iconStyle;
    }
    
	private RemoteViews remote;
	@Override
    public void initRemoteViewsMode() {
    	if (remote == null) {
    		init();
    		remote = new RemoteViews(context.getPackageName(), R.layout.clockandweather);
			int color = shared.getInt("BackgroundColorKey", Color.parseColor("#FF1A9E72"));
			int shape = shared.getInt("BackgroundShapeKey", 0);
			// The stored shape is used unchecked as an array index, as in view mode.
			int id = WidgetIcons.widgetIconIds[shape];
			remote.setImageViewResource(R.id.bg, id);
			
			// These are setter names called on the ImageView when the RemoteViews is applied, so
			// the strings must match real methods.
			remote.setInt(R.id.bg, "setColorFilter", ColorFilters.colorFilter(color));
			remote.setInt(R.id.bg, "setAlpha", Color.alpha(color));
			
			{//for remote views mode
				remote.removeAllViews(R.id.clock);
				
				clock.initRemoteViewsMode();
				remote.addView(R.id.clock, clock.getRemoteViews());
			}
			{//for remote views mode
				remote.removeAllViews(R.id.date);
				
				calendar.initRemoteViewsMode();
				remote.addView(R.id.date, calendar.getRemoteViews());
			}
			{//for remote views mode
				remote.removeAllViews(R.id.weather);
				
				weather.initRemoteViewsMode();
				remote.addView(R.id.weather, weather.getRemoteViews());
			}
			{//for remote views mode
				remote.removeAllViews(R.id.dateWeather);

				wGroup.initRemoteViewsMode();
				remote.addView(R.id.dateWeather, wGroup.getRemoteViews());
			}
			
			// Request code 0 with FLAG_IMMUTABLE means the intent cannot be altered by whoever
			// fires it.
			Intent intent = new Intent(Action );
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
			// Only the RemoteViews build wires this tap; the live View build sets no click
			// handler.
			remote.setOnClickPendingIntent(R.id.weatherpanel, pendingIntent);
			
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
    public void update(View root, RemoteViews remote) {
    }


	@Override
	public OptionRegistry getOption() {
		return option;
	}
	
	@Override
    public SharedPreferences getSharedPreferences() {
        return shared;
    }


	@Override
	public void destroy() {
		// The children exist only after init has run, so each is checked for null before it is
		// destroyed.
		if (clock != null) {
			clock.destroy();
		}
		if (calendar != null){
			calendar.destroy();
		}
		if (weather != null){
			weather.destroy();
		}
		if (wGroup != null){
			wGroup.destroy();
		}
		super.destroy();
	}

	private String widgetId;

	@Override
	public void setWidgetId(String id) {
		widgetId = id;
	}

	@Override
	public String getWidgetId() {
		return widgetId;
	}

	@Override
	public String getSize() {
		return "4X2";
	}
}
