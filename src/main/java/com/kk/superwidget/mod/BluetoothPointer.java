/*
 * Shows and toggles the default Bluetooth adapter. The constructor registers one receiver for the
 * system adapter state-change broadcast, which refreshes stat, icon and label from the adapter. It
 * registers a second receiver for a per-instance action that the click PendingIntent fires, which
 * flips the adapter. destroy unregisters both receivers.
 */
package com.kk.superwidget.mod;

import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;

import com.kk.superwidget.R;
import com.kk.superwidget.core.PointerInfo;

public class BluetoothPointer extends PointerMode {
	public static PointerInfo info = new PointerInfo(R.drawable.switch_jb_bluetooth,R.string.bluetooth,BluetoothPointer.class.getName());

	static int[] icons = new int[] { R.drawable.switch_jb_bluetooth_off, R.drawable.switch_jb_bluetooth_on };
	static String[] labels = new String[] { "off", "on" };
	/**
	 * The random suffix keeps each instance's click action separate, so one pointer's click
	 * broadcast reaches only its own switchBlueTooth receiver.
	 */
	public String Action = BluetoothPointer.class.getName()+"."+Math.random();
	int stat = 0;

	public BluetoothPointer(Context context) {
		super(context);
		startReceiver();
	}

	private void startReceiver() {
		IntentFilter blueToothFilter = new IntentFilter();
		blueToothFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		context.registerReceiver(blueTooth, blueToothFilter);

		IntentFilter switchBluetoothFilter = new IntentFilter();
		switchBluetoothFilter.addAction(Action);
		context.registerReceiver(switchBlueTooth, switchBluetoothFilter);

		Intent toggleIntent = new Intent(Action);
		// Because each instance has a different action, request code 0 still yields a separate
		// PendingIntent per instance.
		intent = PendingIntent.getBroadcast(context, 0, toggleIntent, PendingIntent.FLAG_IMMUTABLE);
	}

	@Override
	public void initPointer() {
		stat = getBlueToothState(context)?1:0;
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

	public boolean getBlueToothState(Context context) {
		BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
		// On a device with no default adapter, Bluetooth shows as off and toggling does nothing.
		if (mAdapter == null) {
			return false;
		}
		return mAdapter.isEnabled();
	}

	public void setBlueToothEnable(Context context, boolean enable) {
		BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
		if (mAdapter != null) {
			if (enable) {
				// enable and disable return before the radio changes state. The display updates
				// later, when ACTION_STATE_CHANGED arrives.
				mAdapter.enable();
			} else {
				mAdapter.disable();
			}
		}
	}

	@Override
	public void destroy() {
		context.unregisterReceiver(blueTooth);
		context.unregisterReceiver(switchBlueTooth);
		super.destroy();
	}


	private BroadcastReceiver blueTooth = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The state broadcast also fires for the turning-on and turning-off steps. isEnabled
			// is true only once the adapter is fully on, so those steps show as off.
			stat = getBlueToothState(BluetoothPointer.this.context)?1:0;
			icon = icons[stat];
			label = labels[stat];
			update(getViews(), getRemoteViews());
			Change();
		}
	};

	private BroadcastReceiver switchBlueTooth = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Toggles relative to the adapter's current state. The icon is left for the blueTooth
			// receiver to update.
			boolean isBluetoothOn = getBlueToothState(BluetoothPointer.this.context);
			setBlueToothEnable(BluetoothPointer.this.context, !isBluetoothOn);
		}
	};

}
