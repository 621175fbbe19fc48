/*
 * Builds a 4x1 widget that stacks a TextClockMode clock and a MidMode label over a tinted
 * background image, for either a preview View or RemoteViews. `onCreate` must run first, because
 * it creates both children. Each init method then gives the children this widget's preferences and
 * widget id before they build their own views. That way the clock and label settings, like the
 * background ones, are read from one preferences file named after this class. `destroy` releases
 * both children before the base class.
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
import com.kk.superwidget.core.DateNames;
import com.kk.superwidget.core.ScreenMetrics;
import com.kk.superwidget.core.WidgetIcons;
import com.kk.superwidget.option.OptionRegistry;

import java.util.ArrayList;
import java.util.List;

public class MidTextClock extends MOD
{
	private TextClockMode clock;
	private MidMode mid;
	private View views;
	private RemoteViews remote;
	private String WidgetId;

	public MidTextClock(Context context)
	{
		super(context);
		// Named after the class, so every instance of this widget type shares one preferences
		// file.
		shared=context.getSharedPreferences(getClass().getName(), Context.MODE_MULTI_PROCESS);
	}
	@Override
	public void onCreate()
	{
		clock=new TextClockMode(context);
		clock.hourSystem=DateNames.twelveHourSystem;
		// The clock's base size is 35 multiplied by the screen factor, then cast to int, which
		// truncates.
		clock.textClockDefaultSize=(int)(35.0f*ScreenMetrics.dpWidthLimit);
		mid=new MidMode(context);
	}
	@Override
	public View getViews()
	{
		return views;
	}

	@Override
	public RemoteViews getRemoteViews()
	{
		return remote;
	}
	@Override
	public void initViewMode()
	{
		if (views == null)
		{
			// If nothing is stored, the background is fully opaque. The colour's RGB part becomes
			// a colour filter, and its alpha byte is applied separately through setAlpha.
			int color = shared.getInt("BackgroundColorKey",Color.parseColor("#FF1A9E72"));
			// The stored shape value is an index and must fall inside widgetIconIds.
			int shape = WidgetIcons.widgetIconIds[shared.getInt("BackgroundShapeKey",0)];
			views = View.inflate(context, R.layout.midtextclock, null);
			ImageView bg=(ImageView)views.findViewById(R.id.bg);
			bg.setImageResource(shape);
			bg.setColorFilter(ColorFilters.colorFilter(color));
			bg.setAlpha(Color.alpha(color));
			ViewGroup clockView= (ViewGroup) views.findViewById(R.id.clock);
			// Clearing the container first keeps it to a single clock child when the layout
			// already holds views.
			clockView.removeAllViews();
			// The child reads its font and colour keys from this widget's preferences, not its
			// own.
			clock.shared = shared;
			clock.setWidgetId(getWidgetId());
			clock.initViewMode();
			clockView.addView(clock.getViews());

			ViewGroup midview= (ViewGroup) views.findViewById(R.id.mid);
			midview.removeAllViews();
			mid.shared = shared;
			mid.initViewMode();
			midview.addView(mid.getViews());
		}
	}
	@Override
	public void initRemoteViewsMode()
	{
		if (remote == null)
		{
			int color = shared.getInt("BackgroundColorKey",Color.parseColor("#FF1A9E72"));
			int shape= WidgetIcons.widgetIconIds[shared.getInt("BackgroundShapeKey",0)];
			remote = new RemoteViews(context.getPackageName(), R.layout.midtextclock);
			remote.setImageViewResource(R.id.bg,shape);
			remote.setInt(R.id.bg, "setColorFilter",ColorFilters.colorFilter(color));
			remote.setInt(R.id.bg,"setAlpha",Color.alpha(color));
			// Same clearing as in the preview path, so the container ends up with one nested
			// RemoteViews.
			remote.removeAllViews(R.id.clock);
			clock.shared = shared;
			clock.setWidgetId(getWidgetId());
			clock.initRemoteViewsMode();
			remote.addView(R.id.clock,clock.getRemoteViews());
			
			remote.removeAllViews(R.id.mid);
			mid.shared = shared;
			mid.initRemoteViewsMode();
			remote.addView(R.id.mid,mid.getRemoteViews());
		}
	}
	/**
	 * Nothing to do here: each child refreshes its own content.
	 */
	@Override
	public void update(View views, RemoteViews remote)
	{
	}
	private OptionRegistry option=new OptionRegistry()
	{

		@Override
		public List adapterOption()
		{
			// Six setting items, all inherited from MOD: background colour and shape, then colour
			// and size for the clock and for the label.
			List options=new ArrayList();
			options.add(backgroundColor);
			options.add(backgroundShape);
			options.add(clockColor);
			options.add(clockFontSize);
			options.add(midTextColor);
			options.add(midTextSize);
			return options;
		}

	};
	@Override
	public OptionRegistry getOption()
	{
		return option;
	}
	@Override
	public SharedPreferences getSharedPreferences()
	{
		return shared;
	}
	@Override
	public void destroy()
	{
		// The children are released before the base class cleans up.
		clock.destroy();
		mid.destroy();
		super.destroy();
	}
	@Override
	public void setWidgetId(String id)
	{
		this.WidgetId = id;
	}
	@Override
	public String getWidgetId()
	{
		return WidgetId;
	}
	@Override
	public String getSize()
	{
		return "4X1";
	}

}
