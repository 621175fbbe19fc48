/*
 * Shows the airplane-mode setting as a two-state widget pointer and toggles it when tapped. The
 * constructor registers two receivers. One follows the system airplane-mode broadcast and
 * refreshes stat, icon and label from the stored setting. The other listens for a per-instance
 * action that the click PendingIntent fires, and flips the setting. destroy unregisters both
 * receivers, so it has to run before the pointer is dropped.
 */
package com.kk.superwidget.mod;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;

import com.kk.superwidget.R;
import com.kk.superwidget.core.PointerInfo;

public class AirplaneModePointer extends PointerMode {
	public static PointerInfo info = new PointerInfo(R.drawable.switch_jb_airplane_mode,R.string.airplane,AirplaneModePointer.class.getName());
	
	
	/**
	 * icons and labels are both indexed by stat, where 0 is off and 1 is on, so the two arrays
	 * must stay the same length.
	 */
	static int[] icons = new int[]{R.drawable.switch_jb_airplane_mode_off,R.drawable.switch_jb_airplane_mode_on};
	static String[] labels = new String[]{"off","on"};
	int stat = 0; 
	/**
	 * The random suffix gives each instance its own action, so a click broadcast from one
	 * pointer's PendingIntent reaches only that instance's switchAirPlane receiver.
	 */
	private String Action = AirplaneModePointer.class.getName()+"."+Math.random();
	public AirplaneModePointer(Context context) {
		super(context);
		startReceiver();
	}
	
	private void startReceiver() {
		IntentFilter airPlaneFilter = new IntentFilter();
		airPlaneFilter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
		context.registerReceiver(airPlane, airPlaneFilter);
		
		IntentFilter switchAirPlaneFilter = new IntentFilter();
		switchAirPlaneFilter.addAction(Action);
		context.registerReceiver(switchAirPlane, switchAirPlaneFilter);
		
		Intent airplaneModeIntent = new Intent(Action);
		// Because the action differs per instance, request code 0 does not make two instances
		// share one PendingIntent.
		intent = PendingIntent.getBroadcast(context, 0, airplaneModeIntent, PendingIntent.FLAG_IMMUTABLE);
	}

	@Override
	public void initPointer() {
		stat = getAirPlaneState(context)?1:0;
		icon = icons[stat];
		label = labels[stat];
		iconColor = Color.WHITE;
		labelColor = Color.WHITE;
		labelvisitable = true;
	}
	
	@Override
	public void update(View preview, RemoteViews outSideview) {
		// One target is expected: the in-app preview View or the home-screen RemoteViews. If both
		// or neither are given, no icon is set here, but super.update still runs.
		if (preview != null && outSideview == null) {
			((ImageView) preview.findViewById(R.id.icon)).setImageResource(icon);
		}else if (preview == null && outSideview != null) {
			outSideview.setImageViewResource(R.id.icon, icon);
		}
		super.update(preview,outSideview);
	}

	final boolean getAirPlaneState(Context context) {
		// From API 17 the flag is read from Settings.Global as an int. Earlier versions read it
		// from the System table as a string and compare it with "1".
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
		}
		return Settings.System.getString(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON).equals("1");
		 
	}

	final void setAirPlaneEnable(Context context, boolean enable) {
		Settings.System.putInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, enable ? 1 : 0);
		// This is the same action the airPlane receiver listens for, so a successful send is what
		// refreshes the icon and label.
		Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
		intent.putExtra("state", enable);
		try {
			context.sendBroadcast(intent);
		} catch (Exception e) {
			// If sending throws, the wireless settings screen opens so the user can switch it by
			// hand. NEW_TASK lets the activity start from a non-Activity context.
			context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}

	@Override
	public void destroy() {
		context.unregisterReceiver(airPlane);
		context.unregisterReceiver(switchAirPlane);
		super.destroy();
	}
	
	private BroadcastReceiver airPlane = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Rereads the setting instead of trusting the intent's extra, then pushes the new icon
			// to the current views.
			stat = getAirPlaneState(AirplaneModePointer.this.context)?1:0;
			icon = icons[stat];
			label = labels[stat];
			update(getViews(), getRemoteViews());
			Change();
		}
	};

	private BroadcastReceiver switchAirPlane = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Toggles relative to the currently stored value. For example, a stored 1 leads to
			// setAirPlaneEnable(false).
			boolean isAirAirplaneOn =  getAirPlaneState(AirplaneModePointer.this.context);
			setAirPlaneEnable(AirplaneModePointer.this.context, !isAirAirplaneOn);
		}
	};

}
