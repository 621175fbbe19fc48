/*
 * Builds a five-slot widget: a shaped, tinted background and up to five pointer modes, one per
 * container in positionIds, as either a View tree or RemoteViews. Each init method reads the
 * background style and gets the configured modes from getPointerModes, with the shared icon, label
 * and visibility settings applied. It then initialises each non-null mode and nests its views in
 * the matching slot. The widget id reaches the children only on the RemoteViews path, just before
 * each child initialises.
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

public class VerticalFivePointer extends MOD {
	private View views;
	private String widgetId;
	private RemoteViews remote;
	/**
	 * Number of slots; it sizes the pointers array, and the init loops index positionIds up to it,
	 * so positionIds needs at least this many entries.
	 */
	private int count = 5;
	private PointerMode[] pointers;

	public VerticalFivePointer(Context context) {
		super(context);
		shared = context.getSharedPreferences(this.getClass().getName(),
				Context.MODE_MULTI_PROCESS);
	}

	/**
	 * Container ids in slot order: pointers[i] goes into positionIds[i].
	 */
	private int[] positionIds = { R.id.pointer1, R.id.pointer2, R.id.pointer3,
			R.id.pointer4, R.id.pointer5 };

	@Override
	public void initViewMode() {
		// Built only on the first call; later calls keep the existing views.
		if (views == null) {
			views = View.inflate(context, R.layout.verticalfivepointer, null);
			int color = shared.getInt("BackgroundColorKey",
					Color.parseColor("#FF1A9E72"));
			// The stored shape is an index into WidgetIcons.widgetIconIds, defaulting to entry 0.
			int shape = WidgetIcons.widgetIconIds[shared.getInt(
					"BackgroundShapeKey", 0)];
			ImageView bg = (ImageView) views.findViewById(R.id.bg);
			bg.setImageResource(shape);
			bg.setColorFilter(ColorFilters.colorFilter(color));
			bg.setAlpha(Color.alpha(color));

			pointers = getPointerModes();
			// The loop visits every slot, so each container is cleared even when its pointer is
			// null.
			for (int i = 0; i < pointers.length; i++) {
				ViewGroup slot = (ViewGroup) views
						.findViewById(positionIds[i]);
				// Clearing first leaves a single pointer view per slot. A null slot stays empty.
				slot.removeAllViews();
				if (pointers[i] == null)
					continue;
				// Each child builds its views here, before getViews is attached.
				pointers[i].initViewMode();
				slot.addView(pointers[i].getViews());
			}

		}
	}

	@Override
	public void initRemoteViewsMode() {
		// Same steps as initViewMode, applied through RemoteViews setters and nested addView
		// calls.
		if (remote == null) {
			remote = new RemoteViews(context.getPackageName(),
					R.layout.verticalfivepointer);
			int color = shared.getInt("BackgroundColorKey",
					Color.parseColor("#FF1A9E72"));
			int shape = WidgetIcons.widgetIconIds[shared.getInt(
					"BackgroundShapeKey", 0)];
			remote.setImageViewResource(R.id.bg, shape);
			remote.setInt(R.id.bg, "setColorFilter", ColorFilters.colorFilter(color));
			remote.setInt(R.id.bg, "setAlpha", Color.alpha(color));

			pointers = getPointerModes();
			for (int i = 0; i < pointers.length; i++) {
				remote.removeAllViews(positionIds[i]);
				if (pointers[i] == null)
					continue;
				// getPointerModes does not set the widget id, so each child receives it here,
				// right before it builds its RemoteViews.
				pointers[i].setWidgetId(getWidgetId());
				pointers[i].initRemoteViewsMode();
				remote.addView(positionIds[i], pointers[i].getRemoteViews());
			}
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
	 * count is declared above, so it is already 5 when this item is built.
	 */
	OptionItem fivePointer = new OptionItem("",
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
			list.add(fivePointer);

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
		int iconColor = shared.getInt(PointerGroup.PointerIconColor, Color.WHITE);
		int labelColor = shared.getInt(PointerGroup.PointerLabelColor, Color.WHITE);
		int synIconColor = shared.getInt(PointerGroup.PointerSynIconColor, Color.WHITE);
		boolean labelvisitable = shared.getBoolean(
				PointerGroup.LabelIsVisiable, true);
		for (int i = 1; i <= count; i++) {
			// Slot i reads key "Pointer"+i, defaulting to i-1, as an index into
			// PointerPool.pointerInfos; with nothing stored, slot 5 reads "Pointer5" and gets
			// entry 4.
			PointerInfo info = PointerPool.pointerInfos[shared.getInt("Pointer"
					+ i, i - 1)];
			String className = info.className;
			// A null class name or a null mode from PointerPool leaves the slot null, and both
			// init loops skip it.
			if (className != null) {
				PointerMode mode = PointerPool.getPointerofName(className,
						context);
				if (mode != null) {
					mode.iconColor = iconColor;
					mode.labelColor = labelColor;
					mode.synIconColor = synIconColor;
					mode.labelvisitable = labelvisitable;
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
		return "1X4";
	}
}
