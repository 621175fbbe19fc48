/*
 * Shows the battery level and charging state. A receiver for ACTION_BATTERY_CHANGED stores the
 * level and charging flag, then refreshes the views. update maps the level to a background
 * drawable through showBattery, overlays a charging icon when charging, and sets the label to the
 * level plus "%". The init methods for the preview and the RemoteViews tint the background by
 * level. A tap opens the power-usage summary.
 */
package com.kk.superwidget.mod;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.BatteryManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;

import com.kk.superwidget.R;
import com.kk.superwidget.core.PointerInfo;

public class BatteryPointer extends PointerMode {
	public static PointerInfo info = new PointerInfo(R.drawable.switch_jb_battery,R.string.Battery,BatteryPointer.class.getName());
	private int batteryIcon;
	public BatteryPointer(Context context) {
		super(context);
		startReceiver();
	}
	
	@Override
	public void initPointer() {
		// 0 means no overlay icon. The first battery broadcast then decides whether the charging
		// icon appears.
		icon = 0;
		// "100%" matches levelBattery's starting value of 100 until the first broadcast arrives.
		label = "100%";
		iconColor = Color.WHITE;
		// synIconColor is the background tint that both init methods apply when the level is 30 or
		// more.
		synIconColor = Color.GREEN;
		labelColor = Color.WHITE;
		labelvisitable = true;
		Intent powerUsageIntent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
		intent = PendingIntent.getActivity(context, 0, powerUsageIntent, PendingIntent.FLAG_IMMUTABLE);
	}
	
	private void startReceiver() {
		IntentFilter batteryFilter = new IntentFilter();
		batteryFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
		// ACTION_BATTERY_CHANGED is sticky, so registering also delivers the current battery state
		// to the receiver straight away.
		context.registerReceiver(battery, batteryFilter);
	}
	

	int levelBattery = 100;
	boolean isCharging = false;
	public BroadcastReceiver battery = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing level extra gives 0, which showBattery maps to the lowest drawable.
			levelBattery = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
			// Only STATUS_CHARGING sets the flag. Full, discharging, not charging and unknown all
			// clear it.
			switch (intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0)) {
			case BatteryManager.BATTERY_STATUS_CHARGING:
				isCharging = true;
				break;
			default:
				isCharging = false;
				break;
			}
			update(getViews(),getRemoteViews());
			Change();
		}
	};
	
	@Override
	public void update(View preview, RemoteViews outSideview) {
		if (preview != null && outSideview == null) {
			ImageView bg = ((ImageView) preview.findViewById(R.id.bg));
			showBattery();
			bg.setImageResource(batteryIcon);
			((ImageView) preview.findViewById(R.id.icon)).setImageResource(icon);
		}else if (preview == null && outSideview != null) {
			showBattery();
			outSideview.setImageViewResource(R.id.bg, batteryIcon);
			outSideview.setImageViewResource(R.id.icon, icon);
		}
		// The label is refreshed even when neither view is given, and before super.update runs.
		// For example, level 57 gives "57%".
		label = ""+levelBattery+"%";
		super.update(preview,outSideview);
	}
	
	@Override
	public void initPreView(View previewView) {
		super.initPreView(previewView);
		ImageView bg =  ((ImageView) previewView.findViewById(R.id.bg));
		bg.setBackgroundResource(R.drawable.switch_jb_battery_bg);
		// The tint is chosen only when the preview is initialised. Later level changes in update
		// do not recolour it.
		if (levelBattery>=30) {
			bg.setColorFilter(synIconColor);
		}else{
			bg.setColorFilter(Color.WHITE);
		}
	}
	
	@Override
	public void initRemoteViews(RemoteViews remoteViews) {
		super.initRemoteViews(remoteViews);
		// RemoteViews can only call view methods by name, so the background and the tint are
		// applied through setInt.
		remoteViews.setInt(R.id.bg,"setBackgroundResource", R.drawable.switch_jb_battery_bg);
		if (levelBattery>=30) {
			remoteViews.setInt(R.id.bg,"setColorFilter", synIconColor);
		}else{
			remoteViews.setInt(R.id.bg,"setColorFilter", Color.WHITE);
		}
	}

	private void showBattery() {
		// Each branch covers a ten-point band whose lower bound is excluded. For example, 91 gives
		// battery_100, 90 and 85 give battery_90, and 10 or less gives battery_10.
		if (levelBattery > 90) {
			batteryIcon = R.drawable.switch_jb_battery_100;
		}else if (levelBattery > 80) {
			batteryIcon = R.drawable.switch_jb_battery_90;
		}else if (levelBattery > 70) {
			batteryIcon = R.drawable.switch_jb_battery_80;
		}else if (levelBattery > 60) {
			batteryIcon = R.drawable.switch_jb_battery_70;
		}else if (levelBattery > 50) {
			batteryIcon = R.drawable.switch_jb_battery_60;
		}else if (levelBattery > 40) {
			batteryIcon = R.drawable.switch_jb_battery_50;
		}else if (levelBattery > 30) {
			batteryIcon = R.drawable.switch_jb_battery_40;
		}else if (levelBattery > 20) {
			batteryIcon = R.drawable.switch_jb_battery_30;
		}else if (levelBattery > 10) {
			batteryIcon = R.drawable.switch_jb_battery_20;
		}else {
			batteryIcon = R.drawable.switch_jb_battery_10;
		}
		// The overlay icon is cleared to 0 when not charging, so no charging symbol stays on
		// screen.
		if (isCharging) {
			icon = R.drawable.switch_jb_battery_charging;
		}else{
			icon = 0;
		}
	}
	@Override
	public void destroy() {
		context.unregisterReceiver(battery);
		super.destroy();
	}
}
