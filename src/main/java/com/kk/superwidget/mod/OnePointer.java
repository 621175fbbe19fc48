/*
 * Builds a 1x1 widget containing one pointer, drawn over a tinted background image, for a preview
 * View or RemoteViews. The pointer is chosen by an index stored under "Pointer1" into
 * PointerPool.pointerInfos. It is then created by reflection from that entry's class name and
 * given the icon, label and dynamic colours and label visibility from this widget's preferences.
 * Each init call goes through `getPointer`, which stores the new instance in the `pointer` field
 * that `destroy` later releases. If no pointer can be made, the slot is simply left empty.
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
import com.kk.superwidget.core.WidgetIcons;
import com.kk.superwidget.option.OptionItem;
import com.kk.superwidget.option.OptionRegistry;

import java.util.ArrayList;
import java.util.List;

public class OnePointer extends MOD
{
	/**
	 * Passed to the option item as the number of pointer slots.
	 */
	private int count=1;
	private PointerMode pointer;
	/**
	 * Indices 0–24, one for each of the 25 entries in PointerPool.pointerInfos.
	 */
	private int[] pointerIds=new int[]{0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24};
	private View views;
	private RemoteViews remote;
	private String widgetId;
	public OnePointer(Context context)
	{
		super(context);
		shared=context.getSharedPreferences(getClass().getName(),Context.MODE_MULTI_PROCESS);
	}
	@Override
	public void initViewMode()
	{
		if (views == null)
		{
			views = View.inflate(context, R.layout.onepointer, null);
			ImageView bg=(ImageView)views.findViewById(R.id.bg);
			int color = shared.getInt("BackgroundColorKey",Color.parseColor("#FF1A9E72"));
			bg.setImageResource(WidgetIcons.widgetIconIds[shared.getInt("BackgroundShapeKey",0)]);
			bg.setColorFilter(ColorFilters.colorFilter(color));
			bg.setAlpha(Color.alpha(color));
			// This local hides the field, but getPointer has already stored the same instance in
			// the field.
			PointerMode pointer=getPointer();
			// A pointer that could not be created leaves the slot empty.
			if (pointer != null)
				pointer.initViewMode();
			ViewGroup pointerView= (ViewGroup) views.findViewById(R.id.pointer1);
			pointerView.removeAllViews();
			if (pointer != null)
				pointerView.addView(pointer.getViews());
		}
	}
	@Override
	public void initRemoteViewsMode()
	{
		if (remote == null)
		{
			remote = new RemoteViews(context.getPackageName(), R.layout.onepointer);
			int color = shared.getInt("BackgroundColorKey",Color.parseColor("#FF1A9E72"));
			int shape= WidgetIcons.widgetIconIds[shared.getInt("BackgroundShapeKey",0)];
			remote.setImageViewResource(R.id.bg,shape);
			remote.setInt(R.id.bg, "setColorFilter",ColorFilters.colorFilter(color));
			remote.setInt(R.id.bg,"setAlpha",Color.alpha(color));
			PointerMode pointer=getPointer();
			if (pointer != null)
				pointer.initRemoteViewsMode();
			remote.removeAllViews(R.id.pointer1);
			if (pointer != null)
				remote.addView(R.id.pointer1,pointer.getRemoteViews());
		}
	}
	private PointerMode getPointer()
	{
		// With no stored value, index 0 picks the first pool entry (BatteryPointer).
		PointerInfo info=PointerPool.pointerInfos[shared.getInt("Pointer1",0)];
		// These keys are PointerGroup's, so this widget and pointer groups use the same preference
		// names.
		int iconColor = shared.getInt(PointerGroup.PointerIconColor, Color.WHITE);
		int labelColor=shared.getInt(PointerGroup.PointerLabelColor, Color.WHITE);
		int synIconColor = shared.getInt(PointerGroup.PointerSynIconColor, Color.WHITE);
		boolean labelisvisiable = shared.getBoolean(PointerGroup.LabelIsVisiable, true);
		String className=info.className;
		// A null class name or a failed reflective construction both lead to the null return
		// below.
		if (className != null)
		{
			pointer = PointerPool.getPointerofName(className,context);
			if (pointer != null)
			{
				pointer.iconColor = iconColor;
				pointer.labelColor = labelColor;
				pointer.synIconColor = synIconColor;
				pointer.labelvisitable = labelisvisiable;
				// The widget id is set before the caller runs initViewMode or initRemoteViewsMode
				// on the pointer.
				pointer.setWidgetId(getWidgetId());
				return pointer;
			}
		}
		return null;
	}
	/**
	 * The pointer chooser option, with one slot and the 25 selectable indices.
	 */
	OptionItem onePointer=new OptionItem("",PreferenceClassNames.pointer,"",R.string.Pointer_preference,count,pointerIds);
	private OptionRegistry option=new OptionRegistry()
	{

		@Override
		public List adapterOption()
		{
			List options=new ArrayList();
			options.add(backgroundColor);
			options.add(backgroundShape);
			options.add(IconColor);
			options.add(dynIconColor);
			options.add(textColorKey);
			options.add(onePointer);
			return options;
		}

	};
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
	public void update(View views, RemoteViews remote)
	{
	}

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
		// The field stays null when no pointer was ever created.
		if (pointer != null)
		{
			pointer.destroy();
		}
		super.destroy();
	}
	@Override
	public void setWidgetId(String id)
	{
		this.widgetId = id;
	}
	@Override
	public String getWidgetId()
	{
		return widgetId;
	}
	@Override
	public String getSize()
	{
		return "1X1";
	}


}
