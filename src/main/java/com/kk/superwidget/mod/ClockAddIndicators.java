/*
 * Builds a 4X1 widget that shows a text clock above a row of up to three pointer shortcuts on a
 * tinted background, either as a live View or as RemoteViews. Both init methods read one
 * preference file and paint the background and divider from it. They then hand that file to a
 * TextClockMode and a PointerGroup and mount their output in the textclock and pointergroup
 * containers. The pointer shortcuts come from getPointerModes, which maps stored slot numbers
 * through PointerPool. Each init method builds only while its cached result is null, so later
 * calls reuse the first build.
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
import com.kk.superwidget.core.PointerInfo;
import com.kk.superwidget.core.PreferenceClassNames;
import com.kk.superwidget.core.ScreenMetrics;
import com.kk.superwidget.core.WidgetIcons;
import com.kk.superwidget.option.OptionItem;
import com.kk.superwidget.option.OptionRegistry;

import java.util.ArrayList;
import java.util.List;

public class ClockAddIndicators extends MOD {
	/**
	 * Settings shown for this widget, in display order; the pointer entry is the one declared
	 * further down in this class.
	 */
	private OptionRegistry option = new OptionRegistry() {
		@Override
		public List adapterOption() {
			List list = new ArrayList();
			list.add(backgroundColor);
			list.add(backgroundShape);
			list.add(clockColor);
			list.add(clockFontSize);
			list.add(pointer);
			list.add(IconColor);
			list.add(dynIconColor);
			list.add(textColorKey);
			list.add(cutOfRuleColor);
			return list;
		}
	};

	public ClockAddIndicators(Context context) {
		super(context);
		// The preference file is named after the class, so every instance of this widget class
		// reads and writes the same settings.
		shared = context.getSharedPreferences(getClass().getName(), Context.MODE_MULTI_PROCESS);
		
		group = new PointerGroup(context);
		
		clock = new TextClockMode(context);
		// The default clock size scales with ScreenMetrics.dpWidthLimit; for example, a factor of
		// 2 gives 50.
		clock.textClockDefaultSize = (int) (25*ScreenMetrics.dpWidthLimit);
		
	}
	private PointerGroup group;
	private TextClockMode clock;
	
	private View views;
	@Override
	public void initViewMode() {
		if (views == null) {
			views = View.inflate(context, R.layout.clockaddindicators, null);
			int color = shared.getInt("BackgroundColorKey", Color.parseColor("#FF1A9E72"));
			// The shape preference is used directly as an index into WidgetIcons.widgetIconIds, so
			// a stored value outside that array throws ArrayIndexOutOfBoundsException.
			int idx = shared.getInt("BackgroundShapeKey", 0);
			int id = WidgetIcons.widgetIconIds[idx];

			ImageView bg = (ImageView) views.findViewById(R.id.bg);
			bg.setImageResource(id);
			// The colour filter tints the shape, and the alpha byte of the same colour sets its
			// opacity; the default colour has alpha FF, fully opaque.
			bg.setColorFilter(ColorFilters.colorFilter(color));
			bg.setAlpha(Color.alpha(color));
			
			int cuColor = shared.getInt("CutOfRuleColorKey", Color.WHITE); 
			views.findViewById(R.id.cut_of_rule).setBackgroundColor(cuColor);
			
			{//for viewmode
				ViewGroup group = (ViewGroup) views.findViewById(R.id.textclock);
				clock.setSharedPreferences(shared);
				clock.initViewMode();
				// Clearing the container first leaves the clock view as its only child.
				group.removeAllViews();
				group.addView(clock.getViews());
			}
			{//for viewmode
				ViewGroup group = (ViewGroup) views.findViewById(R.id.pointergroup);
				this.group.setSharedPreference(shared);
				this.group.addPointers(getPointerModes());
				this.group.initViewMode();
				group.removeAllViews();
				group.addView(this.group.getViews());
			}
			update(views, null);
		}
	}
	private PointerMode[] getPointerModes(){
		List<PointerMode> pointers = new ArrayList<PointerMode>();
		
		// Reads three slots, Pointer1 to Pointer3; an unset slot i falls back to pool index i - 1,
		// so the defaults are entries 0, 1 and 2.
		for (int i = 1; i < 4; i++) {
			int number = shared.getInt("Pointer" + i, i - 1);
			// The stored number indexes PointerPool.pointerInfos directly. An entry with no class
			// name, or a class the pool cannot build, drops that slot, so the result can hold
			// fewer than three pointers.
			PointerInfo info = PointerPool.pointerInfos[number];
			String clazz = info.className;
			if (clazz == null) {
				continue;
			}
			
			PointerMode p = PointerPool.getPointerofName(clazz, context);
			if (p == null) {
				continue;
			}
			
			pointers.add(p);
		}
		return pointers.toArray(new PointerMode[pointers.size()]);
	}

    private RemoteViews remote;
    @Override
    public void initRemoteViewsMode() {
		// Same build as initViewMode, but each property is sent as a named setter call that is
		// applied to the real views where the RemoteViews is shown.
		if (remote == null) {
			 remote = new RemoteViews(context.getPackageName(), R.layout.clockaddindicators);
			int color = shared.getInt("BackgroundColorKey", Color.parseColor("#FF1A9E72"));
			int idx = shared.getInt("BackgroundShapeKey", 0);
			int id = WidgetIcons.widgetIconIds[idx];
			remote.setImageViewResource(R.id.bg, id);
			
			remote.setInt(R.id.bg, "setColorFilter", ColorFilters.colorFilter(color));
			remote.setInt(R.id.bg, "setAlpha", Color.alpha(color));
			
			int cuColor = shared.getInt("CutOfRuleColorKey", Color.WHITE);
			remote.setInt(R.id.cut_of_rule, "setBackgroundColor", cuColor);
			
			{//for remote views mode
				remote.removeAllViews(R.id.textclock);
				// The children get the widget id here, so setWidgetId must have been called on
				// this object before this method for them to receive it.
				clock.setWidgetId(getWidgetId());
				clock.setSharedPreferences(shared);
				clock.initRemoteViewsMode();
				remote.addView(R.id.textclock, clock.getRemoteViews());
			}
			{//for remote views mode
				this.group.setWidgetId(getWidgetId());
				this.group.setSharedPreference(shared);
				this.group.addPointers(getPointerModes());
				this.group.initRemoteViewsMode();
				remote.removeAllViews(R.id.pointergroup);
				remote.addView(R.id.pointergroup, this.group.getRemoteViews());
			}
			update(null, remote);
		}
    }
    /**
     * Number of pointer slots offered by the pointer option, the same three slots getPointerModes
     * reads.
     */
    public final int count = 3;
    
    /**
     * Values each pointer slot can take, 0 to 24.
     */
    public static int[] pointerIds = {0,
    	1,2,3,4,5,
    	6,7,8,9,10,
    	11,12,13,14,15,
    	16,17,18,19,20,
    	21,22,23,24};
    OptionItem pointer = new OptionItem("", PreferenceClassNames.pointer, "", R.string.Pointer_preference,count, pointerIds);
    
    @Override
    public void update(View root, RemoteViews remote) {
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
    public void destroy() {
    	// Releases the child clock and pointer group before the base class does its own cleanup.
    	clock.destroy();
    	group.destroy();
    	super.destroy();
    }

    @Override
    public SharedPreferences getSharedPreferences() {
        return shared;
    }
    
	@Override
	public OptionRegistry getOption() {
		return option;
	}
	
	private String WidgetId;
	@Override
	public void setWidgetId(String wid) {
		WidgetId = wid;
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
