/*
 * Builds a two-slot widget: a shaped, tinted background with two pointer modes placed into the
 * pointer1 and pointer2 containers, as either a live View tree or RemoteViews. Both init methods
 * read the background style from this class's own preferences file. getPointerModes then reads
 * which pointer goes in each slot and the shared icon, label and visibility settings, and each
 * chosen mode is initialised before its views are attached. The widget id must be set before an
 * init call, because getPointerModes copies it into each child mode.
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

public class TwoPointer extends MOD {
	private View views;
	private String widgetId;
	private RemoteViews remote;
	private int count = 2;
	/**
	 * Child modes by slot, 0 for pointer1 and 1 for pointer2. An entry is null when the chosen
	 * pointer has no class name or PointerPool returns null for it.
	 */
	private PointerMode[] pointers;

	public TwoPointer(Context context) {
		super(context);
		// The file is named after the runtime class, so each layout class keeps its own settings.
		shared = context.getSharedPreferences(this.getClass().getName(),
				Context.MODE_MULTI_PROCESS);
	}

	@Override
	public void initViewMode() {
		// Built only on the first call; later calls return without rereading preferences.
		if (views == null) {
			views = View.inflate(context, R.layout.twopointer, null);
			int color = shared.getInt("BackgroundColorKey",
					Color.parseColor("#FF1A9E72"));
			// The stored shape is an index into WidgetIcons.widgetIconIds, defaulting to entry 0.
			int shape = WidgetIcons.widgetIconIds[shared.getInt(
					"BackgroundShapeKey", 0)];
			ImageView bg = (ImageView) views.findViewById(R.id.bg);
			bg.setImageResource(shape);
			bg.setColorFilter(ColorFilters.colorFilter(color));
			// The colour's alpha channel is applied separately as image alpha, e.g. a stored
			// 0x801A9E72 draws at alpha 128.
			bg.setAlpha(Color.alpha(color));

			pointers = getPointerModes();
			// Children are initialised before their views are fetched and attached below.
			if (pointers[0] != null)
				pointers[0].initViewMode();
			if (pointers[1] != null)
				pointers[1].initViewMode();
			ViewGroup pointer1 = (ViewGroup) views.findViewById(R.id.pointer1);
			// Clear the container first so each slot holds exactly one pointer view. A null slot
			// stays empty.
			pointer1.removeAllViews();
			if (pointers[0] != null)
				pointer1.addView(pointers[0].getViews());
			ViewGroup pointer2 = (ViewGroup) views.findViewById(R.id.pointer2);
			pointer2.removeAllViews();
			if (pointers[1] != null)
				pointer2.addView(pointers[1].getViews());
		}
	}

	@Override
	public void initRemoteViewsMode() {
		// Mirrors initViewMode through RemoteViews: the bg image is styled with reflective setInt
		// calls, and each child's RemoteViews is nested into its slot.
		if (remote == null) {
			remote = new RemoteViews(context.getPackageName(),
					R.layout.twopointer);
			int color = shared.getInt("BackgroundColorKey",
					Color.parseColor("#FF1A9E72"));
			int shape = WidgetIcons.widgetIconIds[shared.getInt(
					"BackgroundShapeKey", 0)];
			remote.setImageViewResource(R.id.bg, shape);
			remote.setInt(R.id.bg, "setColorFilter", ColorFilters.colorFilter(color));
			remote.setInt(R.id.bg, "setAlpha", Color.alpha(color));

			pointers = getPointerModes();
			if (pointers[0] != null)
				pointers[0].initRemoteViewsMode();
			if (pointers[1] != null)
				pointers[1].initRemoteViewsMode();
			// Clearing before addView keeps each slot to one nested RemoteViews.
			remote.removeAllViews(R.id.pointer1);
			if (pointers[0] != null)
				remote.addView(R.id.pointer1, pointers[0].getRemoteViews());
			remote.removeAllViews(R.id.pointer2);
			if (pointers[1] != null)
				remote.addView(R.id.pointer2, pointers[1].getRemoteViews());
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
	public void update(View views, RemoteViews remoteViews) {

	}

	/**
	 * The 25 indices 0 to 24 handed to the pointer option item.
	 */
	private int pointerIds[] = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13,
			14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24 };

	/**
	 * count is declared above, so field initialisation has already set it to 2 when this item is
	 * built.
	 */
	OptionItem twoPointer = new OptionItem("",
			PreferenceClassNames.pointer, "", R.string.Pointer_preference,
			count, pointerIds);

	private OptionRegistry option = new OptionRegistry() {
		@Override
		public List adapterOption() {
			List list = new ArrayList();
			list.add(backgroundColor);
			list.add(backgroundShape);
			list.add(IconColor);
			list.add(dynIconColor);
			list.add(textColorKey);
			list.add(twoPointer);

			return list;
		}
	};

	@Override
	public OptionRegistry getOption() {
		return option;
	}

	@Override
	public SharedPreferences getSharedPreferences() {
		return shared;
	}

	private PointerMode[] getPointerModes() {
		PointerMode[] modes = new PointerMode[count];
		// These style values are shared by every slot.
		int iconColor = shared.getInt(PointerGroup.PointerIconColor, Color.WHITE);
		int labelColor = shared.getInt(PointerGroup.PointerLabelColor, Color.WHITE);
		int synIconColor = shared.getInt(PointerGroup.PointerSynIconColor, Color.WHITE);
		boolean labelvisitable = shared.getBoolean(
				PointerGroup.LabelIsVisiable, true);
		for (int i = 1; i <= count; i++) {
			// Slot i reads key "Pointer"+i, defaulting to i-1, as an index into
			// PointerPool.pointerInfos; with nothing stored, slot 1 gets entry 0 and slot 2 gets
			// entry 1.
			PointerInfo info = PointerPool.pointerInfos[shared.getInt("Pointer"
					+ i, i - 1)];
			String className = info.className;
			if (className != null) {
				PointerMode mode = PointerPool.getPointerofName(className,
						context);
				if (mode != null) {
					mode.iconColor = iconColor;
					mode.labelColor = labelColor;
					mode.synIconColor = synIconColor;
					mode.labelvisitable = labelvisitable;
					// The widget id is copied here, so it must already be set when init runs.
					mode.setWidgetId(getWidgetId());
					modes[i - 1] = mode;
				}
			}
		}
		return modes;
	}

	@Override
	public void destroy() {
		// pointers stays null until an init method has run.
		if (pointers != null) {
			for (int i = 0; i < pointers.length; i++) {
				if (pointers[i] != null)
					pointers[i].destroy();
			}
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
		return "1X2";
	}
}
