/*
 * Builds a 4X4 composite widget that nests a clock, a date line, weather, a location line and a
 * row of pointer tiles inside one layout. Either initViewMode or initRemoteViewsMode builds the
 * layout once; each first calls init to create the child modes, give them this widget's
 * SharedPreferences and widget id, and set their sizes and colours. Each child is then initialised
 * in the same mode and its view placed into its container. Pointer tiles come from up to five
 * saved slot choices looked up in PointerPool, and destroy tears down every child that was
 * created.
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
import com.kk.superwidget.core.PreferenceClassNames;
import com.kk.superwidget.core.ScreenMetrics;
import com.kk.superwidget.core.WidgetIcons;
import com.kk.superwidget.option.OptionItem;
import com.kk.superwidget.option.OptionRegistry;
import com.kk.superwidget.weather.WeatherMode;

import java.util.ArrayList;
import java.util.List;

public class FullScreen extends MOD {

	private PointerGroup pGroup;
	private WeekAndDateCalendarMode week;
	private TextClockMode clock;
	private WeatherMode weather;
	private LocationMode location;

	private View views;
	private RemoteViews remote;

	private String widgetId;

	private int iconStyle;
	private int iconColor;
	private int textColor;

	/**
	 * Preferences are named after the class, so all FullScreen instances read the same settings;
	 * every child gets this same object in init.
	 */
	public FullScreen(Context context) {
		super(context);
		shared = context.getSharedPreferences(getClass().getName(),
				Context.MODE_MULTI_PROCESS);
	}

	@Override
	public void initViewMode() {
		// Built only once; later calls keep the existing view tree.
		if (this.views == null) {
			init();
			views = View.inflate(context, R.layout.fullscreen, null);
			int color = shared.getInt("BackgroundColorKey",
					Color.parseColor("#FF1A9E72"));
			// The saved shape index picks a drawable from WidgetIcons.widgetIconIds, index 0 by
			// default.
			int shape = WidgetIcons.widgetIconIds[shared.getInt(
					"BackgroundShapeKey", 0)];
			ImageView bg = (ImageView) views.findViewById(R.id.bg);
			bg.setImageResource(shape);
			bg.setColorFilter(ColorFilters.colorFilter(color));
			// The alpha channel of the chosen colour sets the background opacity, so a colour with
			// alpha 0x80 draws at 128 of 255.
			bg.setAlpha(Color.alpha(color));

			ViewGroup clocktv = (ViewGroup) views.findViewById(R.id.clock);
			// Each container is cleared before the child's view is added. The child's init must
			// run first, because its getViews returns the view that init builds.
			clocktv.removeAllViews();
			clock.initViewMode();
			clocktv.addView(clock.getViews());

			ViewGroup datetv = (ViewGroup) views.findViewById(R.id.date);
			datetv.removeAllViews();
			week.initViewMode();
			datetv.addView(week.getViews());

			ViewGroup weathertv = (ViewGroup) views.findViewById(R.id.weather);
			weathertv.removeAllViews();
			weather.initViewMode();
			weathertv.addView(weather.getViews());

			ViewGroup locationtv = (ViewGroup) views
					.findViewById(R.id.location);
			locationtv.removeAllViews();
			location.initViewMode();
			locationtv.addView(location.getViews());

			ViewGroup pointerGroup = (ViewGroup) views
					.findViewById(R.id.pointergroup);
			pointerGroup.removeAllViews();
			pGroup.initViewMode();
			pointerGroup.addView(pGroup.getViews());

		}
	}

	@Override
	public void initRemoteViewsMode() {
		// RemoteViews counterpart of initViewMode: the same background and children, set through
		// setInt and addView on the remote layout.
		if (this.remote == null) {
			init();
			remote = new RemoteViews(context.getPackageName(),
					R.layout.fullscreen);
			int color = shared.getInt("BackgroundColorKey",
					Color.parseColor("#FF1A9E72"));
			int shape = WidgetIcons.widgetIconIds[shared.getInt(
					"BackgroundShapeKey", 0)];
			remote.setImageViewResource(R.id.bg, shape);
			remote.setInt(R.id.bg, "setColorFilter",
					ColorFilters.colorFilter(color));
			remote.setInt(R.id.bg, "setAlpha", Color.alpha(color));

			remote.removeAllViews(R.id.clock);
			clock.initRemoteViewsMode();
			remote.addView(R.id.clock, clock.getRemoteViews());

			remote.removeAllViews(R.id.date);
			week.initRemoteViewsMode();
			remote.addView(R.id.date, week.getRemoteViews());

			remote.removeAllViews(R.id.weather);
			weather.initRemoteViewsMode();
			remote.addView(R.id.weather, weather.getRemoteViews());

			remote.removeAllViews(R.id.location);
			location.initRemoteViewsMode();
			remote.addView(R.id.location, location.getRemoteViews());

			remote.removeAllViews(R.id.pointergroup);
			pGroup.initRemoteViewsMode();
			remote.addView(R.id.pointergroup, pGroup.getRemoteViews());

		}
	}

	/**
	 * Creates fresh child modes and must run before any child is used, since the init methods and
	 * getPointerModes read these fields.
	 */
	public void init() {
		clock = new TextClockMode(context);
		week = new WeekAndDateCalendarMode(context);
		weather = new WeatherMode(context);
		location = new LocationMode(context);
		pGroup = new PointerGroup(context);
		clock.shared = shared;
		week.shared = shared;
		weather.shared = shared;
		location.shared = shared;
		pGroup.shared = shared;
		clock.setWidgetId(getWidgetId());
		week.setWidgetId(getWidgetId());
		weather.setWidgetId(getWidgetId());
		location.setWidgetId(getWidgetId());
		pGroup.setWidgetId(getWidgetId());
		// Sizes scale with ScreenMetrics.dpWidthLimit: a factor of 1.0 gives a clock size of 53
		// and a date text size of 15.
		clock.textClockDefaultSize = (int) (53 * ScreenMetrics.dpWidthLimit);
		week.textSize = 15 * ScreenMetrics.dpWidthLimit;
		week.showForm = R.string.weekanddate_1;
		textColor = shared.getInt("TextColorKey", Color.WHITE);
		iconColor = shared.getInt("IconColorKey",
				Color.parseColor("#00ffffff"));
		iconStyle = shared.getInt("WeatherIconStyleKey", 0);
		// A stored icon colour is kept only for weather icon style 1; any other style forces a
		// transparent icon colour.
		if (iconStyle != 1) {
			iconColor = Color.TRANSPARENT;
		}
		weather.textColor = textColor;
		weather.iconColor = iconColor;
		weather.iconStyle = iconStyle;
		// The location line shows only the part before the first comma.
		location.showArea();

		pGroup.addPointers(getPointerModes());
	}

	/**
	 * Reads one saved pointer index per slot from "Pointer1" to "Pointer5", defaulting to index i
	 * - 1, so with no saved choices slots 1 to 5 take entries 0 to 4 of PointerPool.pointerInfos.
	 * Entries with no class name, or whose mode PointerPool cannot create, are skipped, so the
	 * array can hold fewer than count tiles.
	 */
	private PointerMode[] getPointerModes() {
		List<PointerMode> pointers = new ArrayList<PointerMode>();
		for (int i = 1; i <= count; i++) {
			int pointerIndex = shared.getInt("Pointer" + i, i - 1);
			String pointerClass = PointerPool.pointerInfos[pointerIndex].className;
			if (pointerClass != null) {
				PointerMode mode = PointerPool
						.getPointerofName(pointerClass, context);
				if (mode != null) {
					pointers.add(mode);
				}
			}
		}
		return pointers.toArray(new PointerMode[pointers.size()]);
	}

	/**
	 * Number of pointer slots, used both by getPointerModes and by the pointer option below.
	 */
	public final int count = 5;

	@Override
	public View getViews() {
		return views;
	}

	@Override
	public RemoteViews getRemoteViews() {
		return remote;
	}

	/**
	 * Left empty: the composite has no content of its own to redraw.
	 */
	@Override
	public void update(View views, RemoteViews remote) {

	}

	private OptionRegistry option = new OptionRegistry() {
		// Returns the settings items in the order they are added here.
		@Override
		public List<OptionItem> adapterOption() {
			List<OptionItem> caselist = new ArrayList<OptionItem>();
			caselist.add(backgroundColor);
			caselist.add(backgroundShape);
			caselist.add(IconColor);
			caselist.add(clockColor);
			caselist.add(clockFontSize);
			caselist.add(dynIconColor);
			caselist.add(textColorKey);
			caselist.add(weatherIconStyle);
			caselist.add(weatherLocationSet);
			caselist.add(pointer);
			caselist.add(moreSetting);
			return caselist;
		}
	};

	/**
	 * Pointer setting with count slots, each chosen from the ids in pointerIds.
	 */
	OptionItem pointer = new OptionItem("", PreferenceClassNames.pointer,
			"", R.string.Pointer_preference, count, pointerIds);

	@Override
	public OptionRegistry getOption() {
		return option;
	}

	/**
	 * Choices 0 to 24 offered for each pointer slot.
	 */
	public static int[] pointerIds = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11,
			12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24 };

	@Override
	public SharedPreferences getSharedPreferences() {
		return shared;
	}

	/**
	 * Children exist only after init, hence the null checks before each destroy.
	 */
	@Override
	public void destroy() {
		if (clock != null) {
			clock.destroy();
		}

		if (week != null) {
			week.destroy();
		}

		if (weather != null) {
			weather.destroy();
		}

		if (location != null) {
			location.destroy();
		}
		if (pGroup != null) {
			pGroup.destroy();
		}
		super.destroy();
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
		return "4X4";
	}
}
