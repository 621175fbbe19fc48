/*
 * Adds a tile that toggles the system car mode through UiModeManager and shows whether it is on. A
 * tap sends this instance's own Action broadcast. The carmode receiver toggles the mode in onClick
 * and rebroadcasts the new state under the shared Change action. Every registered carmodeChange
 * receiver then takes the icon and label from the parallel icons and labels arrays and redraws.
 * Index 0 means off and 1 means on; destroy unregisters both receivers.
 */
package com.kk.superwidget.mod;

import android.app.PendingIntent;
import android.app.UiModeManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;

import com.kk.superwidget.R;
import com.kk.superwidget.core.PointerInfo;

public class CarModePointer extends PointerMode {
	public static PointerInfo info = new PointerInfo(
			R.drawable.switch_jb_car_mode, R.string.carmode,
			CarModePointer.class.getName());
	/**
	 * Action used for state updates; unlike Action, it is the same for every instance.
	 */
	public static String Change = CarModePointer.class.getName();
	static int[] icons = {
			R.drawable.switch_jb_car_mode_off,
			R.drawable.switch_jb_car_mode
	};
	static String[] labels = {
			"off",
			"on"
	};

	/**
	 * The random suffix makes each instance's toggle action distinct, so a tap reaches only the
	 * carmode receiver of its own tile.
	 */
	public String Action = CarModePointer.class.getName() + "." + Math.random();

	// No initializer: getStat sets it from initPointer, before this class's initializers run.
	private boolean stat;

	private BroadcastReceiver carmode = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			int type = onClick();

			Intent changeIntent = new Intent(Change);

			changeIntent.putExtra("stat", type);

			CarModePointer.this.context.sendBroadcast(changeIntent);
		}
	};

	private BroadcastReceiver carmodeChange = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Defaults to 1 (on) when the extra is missing; out-of-range values are ignored.
			int type = intent.getIntExtra("stat", 1);
			if (type < 0 || type >= icons.length || type >= labels.length)
				return;
			icon = icons[type];
			label = labels[type];
			update(getViews(), getRemoteViews());
			Change();
		}
	};

	public CarModePointer(Context context) {
		super(context);
		startReceiver();
	}

	private void startReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Action);
		context.registerReceiver(carmode, filter);

		filter = new IntentFilter(Change);
		context.registerReceiver(carmodeChange, filter);

		// Built here rather than in initPointer because Action is a field initializer and holds a
		// value only after super(context) has returned.
		Intent toggleIntent = new Intent();
		toggleIntent.setAction(Action);
		intent = PendingIntent.getBroadcast(context, 0, toggleIntent, PendingIntent.FLAG_IMMUTABLE);
	}

	@Override
	public void initPointer() {
		int type = getStat();
		icon = icons[type];
		label = labels[type];

		iconColor = Color.WHITE;
		labelColor = Color.WHITE;

		labelvisitable = true;

	}

	private int getStat() {
		int type = 0;
		UiModeManager uiManager = (UiModeManager) context
				.getSystemService(Context.UI_MODE_SERVICE);
		// Reads the live mode, so the tile starts in step with the system no matter which app set
		// car mode.
		if (uiManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_CAR) {
			stat = true;
			type = 1;
		} else
			stat = false;

		return type;
	}

	@Override
	public void update(View view, RemoteViews views) {
		if (view != null && views == null) {
			ImageView iconView = (ImageView) view.findViewById(R.id.icon);
			iconView.setImageResource(icon);
		} else if (view == null && views != null) {
			views.setImageViewResource(R.id.icon, icon);
		}
		super.update(view, views);
	}

	/**
	 * Toggles based on the stored stat rather than the live mode and returns the new state index:
	 * on leads to disable and 0, off leads to enable and 1, and stat is updated to match.
	 */
	final int onClick() {
		UiModeManager uiManager = (UiModeManager) context
				.getSystemService(Context.UI_MODE_SERVICE);
		int type;
		if (stat) {
			uiManager.disableCarMode(UiModeManager.DISABLE_CAR_MODE_GO_HOME);
			stat = !stat;
			type = 0;
		} else {
			uiManager.enableCarMode(UiModeManager.ENABLE_CAR_MODE_GO_CAR_HOME);
			if (!stat)
				type = 1;
			else
				type = 0;
			stat = type == 1;
			type = 1;
		}

		return type;

	}

	@Override
	public void destroy() {
		context.unregisterReceiver(carmode);
		context.unregisterReceiver(carmodeChange);
		super.destroy();
	}

}
