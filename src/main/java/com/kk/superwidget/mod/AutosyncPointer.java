/*
 * Shows and toggles the master auto-sync flag. A tap fires a per-instance broadcast (Action), and
 * its receiver calls onClick. onClick flips ContentResolver's master sync flag and announces the
 * new value on the shared Change action with a boolean "stat" extra. The autosyncChange receiver
 * takes the icon and label from that extra and refreshes the views. Both receivers are registered
 * in the constructor and released in destroy.
 */
package com.kk.superwidget.mod;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;

import com.kk.superwidget.R;
import com.kk.superwidget.core.PointerInfo;

public class AutosyncPointer extends PointerMode {
	public static PointerInfo info = new PointerInfo(R.drawable.switch_jb_autosync,R.string.autosync,AutosyncPointer.class.getName());
	static int[] icons = new int[] { R.drawable.switch_jb_autosync_off, R.drawable.switch_jb_autosync };
	static String[] labels = new String[] { "off", "on" };
	int stat = 0;
	public AutosyncPointer(Context context) {
		super(context);
		startReceiver();
	}
	
	private void startReceiver() {
		IntentFilter syncFilter = new IntentFilter();
		// Action and the receivers are declared further down, but field initializers run before
		// the constructor body, so they are already set here.
		syncFilter.addAction(Action);
		context.registerReceiver(autosync, syncFilter);
		
		IntentFilter syncChangeFilter = new IntentFilter();
		syncChangeFilter.addAction(Change);
		context.registerReceiver(autosyncChange, syncChangeFilter);
		
		Intent syncIntent = new Intent();
		syncIntent.setAction(Action);
		intent = PendingIntent.getBroadcast(context, 0, syncIntent, PendingIntent.FLAG_IMMUTABLE);
	}

	@Override
	public void initPointer() {
		stat = isAutoSyncOn()?1:0;
		icon = icons[stat];
		label = labels[stat];
		iconColor = Color.WHITE;
		labelColor = Color.WHITE;
		labelvisitable = true;
	}
	
	@Override
	public void update(View preview, RemoteViews outSideview) {
		if (preview != null && outSideview == null) {
			((ImageView) preview.findViewById(R.id.icon)).setImageResource(icon);
		}else if (preview == null && outSideview != null) {
			outSideview.setImageViewResource(R.id.icon, icon);
		}
		super.update(preview,outSideview);
	}

	private boolean isAutoSyncOn() {
		return ContentResolver.getMasterSyncAutomatically();
	}

	/**
	 * Writes the opposite of the current flag. For example, when sync is on, this calls
	 * setMasterSyncAutomatically(false) and broadcasts Change with stat false.
	 */
	final void onClick() {
		if (isAutoSyncOn()) {
			ContentResolver.setMasterSyncAutomatically(false);
			Intent syncChangeIntent = new Intent(Change);
			syncChangeIntent.putExtra("stat", false);
			context.sendBroadcast(syncChangeIntent);
		} else {
			ContentResolver.setMasterSyncAutomatically(true);
			Intent syncChangeIntent = new Intent(Change);
			syncChangeIntent.putExtra("stat", true);
			context.sendBroadcast(syncChangeIntent);
		}
	}
	
	public String Action = AutosyncPointer.class.getName()+"."+Math.random();
	/**
	 * Change is static and has no random suffix, so every registered AutosyncPointer gets the
	 * change broadcast, unlike with Action.
	 */
	public static String Change = AutosyncPointer.class.getName();
	private BroadcastReceiver autosync = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			onClick();
		}
	};

	private BroadcastReceiver autosyncChange = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Uses the extra rather than rereading the flag. A missing extra counts as off.
			if (intent.getBooleanExtra("stat", false)) {
				icon = icons[1];
				label = labels[1];
			}else{
				icon = icons[0];
				label = labels[0];
			}
			AutosyncPointer.this.update(AutosyncPointer.this.getViews(),AutosyncPointer.this.getRemoteViews());
			Change();
		}
	};

	@Override
	public void destroy() {
		context.unregisterReceiver(autosync);
		context.unregisterReceiver(autosyncChange);
		super.destroy();
	}
}
