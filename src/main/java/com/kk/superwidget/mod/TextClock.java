/*
 * Builds a 2X1 widget that draws a colored, shaped background and places a TextClockMode clock
 * inside it, either as a normal View or as RemoteViews. Settings come from a SharedPreferences
 * file named after this class, which is handed to the child clock so both read the same keys. The
 * child also receives this widget's id. Each init method builds its tree once, guarded by a null
 * check, and destroy() tears down the child before the parent.
 */
package com.kk.superwidget.mod;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RemoteViews;

import com.kk.superwidget.R;
import com.kk.superwidget.option.OptionRegistry;
import com.kk.superwidget.core.ScreenMetrics;
import com.kk.superwidget.core.WidgetIcons;
import com.kk.superwidget.colorpick.ColorFilters;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class TextClock extends MOD {

	private View views;
	private RemoteViews remote;
	private TextClockMode clock;
	/**
	 * Passed to the child in the constructor, replacing the child's own default of 40 before
	 * either init method reads it.
	 */
	public int textClockDefaultSize = (int) (27 * ScreenMetrics.dpWidthLimit);
	private String widgetId;

	public TextClock(Context context) {
		super(context);
		// MODE_MULTI_PROCESS makes the file reload when another process has changed it.
		shared = context.getSharedPreferences(this.getClass().getName(), Context.MODE_MULTI_PROCESS);
		clock = new TextClockMode(context);
		clock.textClockDefaultSize = textClockDefaultSize;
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
	public void initViewMode() {
		if (views == null) {
			views = View.inflate(context, R.layout.textclock, null);
			ImageView iv = (ImageView) views.findViewById(R.id.bg);

			// The stored color's alpha channel is applied separately as image alpha, 0 to 255,
			// while the color itself goes through the filter.
			int bgcolor = shared.getInt("BackgroundColorKey", Color.parseColor("#FF1A9E72"));
			int shapeId = shared.getInt("BackgroundShapeKey", 0);
			// The stored shape is an index into WidgetIcons.widgetIconIds, and 0 is used when
			// nothing is saved.
			iv.setImageResource(WidgetIcons.widgetIconIds[shapeId]);
			iv.setColorFilter(ColorFilters.colorFilter(bgcolor));
			iv.setAlpha(Color.alpha(bgcolor));

			ViewGroup group = (ViewGroup) views.findViewById(R.id.clock);
			// Emptied first so the container holds only this one clock child.
			group.removeAllViews();

			// Preferences and widget id must reach the child before its initViewMode(), which
			// reads them.
			clock.setSharedPreferences(shared);
			clock.setWidgetId(getWidgetId());
			clock.initViewMode();
			group.addView(clock.getViews());
			update(views, null);
		}

	}

	@Override
	public void initRemoteViewsMode() {
		if (remote == null) {
			remote = new RemoteViews(context.getPackageName(), R.layout.textclock);
			int bgcolor = shared.getInt("BackgroundColorKey", Color.parseColor("#FF1A9E72"));
			int shapeId = shared.getInt("BackgroundShapeKey", 0);
			shapeId = WidgetIcons.widgetIconIds[shapeId];
			remote.setImageViewResource(R.id.bg, shapeId);
			remote.setInt(R.id.bg, "setColorFilter", ColorFilters.colorFilter(bgcolor));
			remote.setInt(R.id.bg, "setAlpha", Color.alpha(bgcolor));

			remote.removeAllViews(R.id.clock);
			clock.setSharedPreferences(shared);
			clock.setWidgetId(getWidgetId());
			clock.initRemoteViewsMode();
			// The child's RemoteViews are nested inside the clock container of the outer layout.
			remote.addView(R.id.clock, clock.getRemoteViews());
			update(null, remote);
		}
	}

	@Override
	public OptionRegistry getOption() {
		return option;
	}

	private OptionRegistry option = new OptionRegistry() {
		@Override
		public List adapterOption() {
			// Four entries, returned in this order.
			List options = new ArrayList();
			options.add(backgroundColor);
			options.add(backgroundShape);
			options.add(clockColor);
			options.add(clockFontSize);
			return options;
		}
	};

	@Override
	public void update(View views, RemoteViews remote) {

	}

	@Override
	public SharedPreferences getSharedPreferences() {
		return shared;
	}

	@Override
	public void setWidgetId(String widgetId) {
		this.widgetId = widgetId;
	}

	@Override
	public String getWidgetId() {
		return widgetId;
	}

	@Override
	public String getSize() {
		return "2X1";
	}

	@Override
	public void destroy() {
		// The child is destroyed first, then the inherited teardown runs.
		clock.destroy();
		super.destroy();
	}

}
