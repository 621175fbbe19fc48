/*
 * Widget switch that shows and toggles Wi-Fi. The constructor registers two receivers on context.
 * One hears the system Wi-Fi state broadcast, reads the state into icon and label, and pushes the
 * views. The other hears only this instance's own Action and flips Wi-Fi; the PendingIntent that
 * broadcasts that action is kept in intent. destroy unregisters both, as each instance registers
 * its own pair.
 */
package com.kk.superwidget.mod;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;

import com.kk.superwidget.R;
import com.kk.superwidget.core.PointerInfo;

/**
 * Widget switch for Wi-Fi. A tap sends a private broadcast that flips the Wi-Fi state, and the
 * icon follows the system state broadcast.
 */
public class WifiPointer extends PointerMode {
	public static PointerInfo info = new PointerInfo(R.drawable.switch_jb_wifi_on, R.string.wifi, WifiPointer.class.getName());

	static int[] icons = new int[] { R.drawable.switch_jb_wifi_off, R.drawable.switch_jb_wifi_on };
	/**
	 * Indexed by the state from showState: 0 is off, 1 is on, matching icons.
	 */
	static String[] labels = new String[] { "off", "on" };
	/**
	 * The random suffix gives each instance its own toggle action and PendingIntent.
	 */
	public String Action = WifiPointer.class.getName() + "." + Math.random();

	public WifiPointer(Context context) {
		super(context);
		startReceiver();
	}

	private void startReceiver() {
		IntentFilter wifiFilter = new IntentFilter();
		wifiFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		context.registerReceiver(wifi, wifiFilter);

		IntentFilter switchWifiFilter = new IntentFilter();
		switchWifiFilter.addAction(Action);
		context.registerReceiver(switchWifi, switchWifiFilter);

		// Intents with different actions do not match, so each instance gets its own PendingIntent
		// even though every instance uses request code 0.
		intent = PendingIntent.getBroadcast(context, 0, new Intent(Action), PendingIntent.FLAG_IMMUTABLE);
	}

	@Override
	public void initPointer() {
		showState();
		iconColor = Color.WHITE;
		labelColor = Color.WHITE;
		labelvisitable = true;
	}

	private void showState() {
		// Intermediate states (enabling, disabling) show as off.
		int stat = getWifiManager().isWifiEnabled() ? 1 : 0;
		icon = icons[stat];
		label = labels[stat];
	}

	private WifiManager getWifiManager() {
		return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	}

	@Override
	public void update(View preview, RemoteViews outSideview) {
		// Exactly one target is drawn, either the in-app preview's ImageView or the RemoteViews;
		// when both or neither are given, only super.update runs.
		if (preview != null && outSideview == null) {
			((ImageView) preview.findViewById(R.id.icon)).setImageResource(icon);
		} else if (preview == null && outSideview != null) {
			outSideview.setImageViewResource(R.id.icon, icon);
		}
		super.update(preview, outSideview);
	}

	@Override
	public void destroy() {
		context.unregisterReceiver(wifi);
		context.unregisterReceiver(switchWifi);
		super.destroy();
	}

	private BroadcastReceiver wifi = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The state is read from the WifiManager rather than from the intent, so every state
			// broadcast, intermediate ones included, just refreshes from the live reading.
			showState();
			update(getViews(), getRemoteViews());
			Change();
		}
	};

	private BroadcastReceiver switchWifi = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Toggles against the live reading. The icon updates when WIFI_STATE_CHANGED_ACTION
			// arrives.
			WifiManager manager = getWifiManager();
			manager.setWifiEnabled(!manager.isWifiEnabled());
		}
	};

}
