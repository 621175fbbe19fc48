/*
 * Drives a torch toggle tile: tapping it broadcasts a per-instance action, and the receiver opens
 * or releases the camera with torch flash mode. The new state is then re-broadcast on a shared
 * change action. Every instance listens on that action and redraws its icon and label from the
 * state. The camera handle and on/off flag live in fields shared by the toggle receiver and
 * destroy.
 */
package com.kk.superwidget.mod;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;

import com.kk.superwidget.R;
import com.kk.superwidget.core.PointerInfo;

public class FlashlightPointer extends PointerMode {

	/**
	 * Static descriptor that other code reads to list this pointer with its icon, name string and
	 * class name.
	 */
	public static PointerInfo info = new PointerInfo(
			R.drawable.switch_jb_flashlight, R.string.flashlight,
			FlashlightPointer.class.getName());

	/**
	 * Index 0 is the off state and index 1 the on state, matching labels below and the stat test
	 * in flashlightChange.
	 */
	static int[] icons = { R.drawable.switch_jb_flashlight_off,
			R.drawable.switch_jb_flashlight, };

	static String[] labels = { "off", "on", };

	/**
	 * The random suffix gives each instance its own toggle action, so a tap reaches only the
	 * instance that built the PendingIntent. Two PendingIntents with request code 0 differ only by
	 * this action.
	 */
	public String Action = FlashlightPointer.class.getName() + "."
			+ Math.random();
	/**
	 * Fixed name shared by all instances, so one toggle updates every flashlight tile that is
	 * registered.
	 */
	public String Change = FlashlightPointer.class.getName() + ".Change";

	public FlashlightPointer(Context context) {
		super(context);
		startReceiver();
	}

	/**
	 * Registers both receivers, then builds the tap PendingIntent. The constructor calls this, so
	 * receivers live until destroy unregisters them.
	 */
	private void startReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Action);
		context.registerReceiver(flashlight, filter);
		filter = new IntentFilter(Change);
		context.registerReceiver(flashlightChange, filter);
		Intent intent = new Intent(Action);
		this.intent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
	}

	@Override
	public void initPointer() {
		icon = icons[0];
		label = labels[0];
		iconColor = Color.WHITE;
		labelColor = Color.WHITE;
		labelvisitable = true;
	}

	/**
	 * Null while the torch is off; holds the opened camera while stat is true.
	 */
	Camera camera;
	boolean stat;
	private BroadcastReceiver flashlight = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Without a flash the camera is never touched, but the change broadcast below still
			// goes out with the unchanged state.
			if (FlashlightPointer.this.context
					.getPackageManager()
					.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
				try {
					// Toggles on the stored flag: on releases the camera and clears the handle,
					// off opens a camera if none is held and starts preview in torch mode.
					if (stat) {
						camera.stopPreview();
						camera.release();
						camera = null;
						stat = false;
					} else {
						if (camera == null) {
							camera = Camera.open();
						}
						Parameters parameters = camera.getParameters();
						parameters.setFlashMode(Parameters.FLASH_MODE_TORCH);
						camera.setParameters(parameters);
						camera.startPreview();
						stat = true;

					}
				} catch (Exception e) {
					// On any failure the camera, if opened, is released and the state reset to
					// off. If Camera.open itself fails, camera stays null and stat keeps its old
					// value.
					if (camera != null) {
						camera.stopPreview();
						camera.release();
						camera = null;
						stat = false;
					}
				}
			}
			// Announces the resulting state to all instances so each tile shows it.
			Intent changeIntent = new Intent(Change);
			changeIntent.putExtra("stat", stat);
			FlashlightPointer.this.context.sendBroadcast(changeIntent);
		}

	};

	private BroadcastReceiver flashlightChange = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Reads the state from the extra, defaulting to off, rather than from this instance's
			// own field.
			boolean stat = intent.getBooleanExtra("stat", false);
			if (stat) {
				icon = icons[1];
				label = labels[1];
			} else {
				icon = icons[0];
				label = labels[0];
			}
			update(getViews(), getRemoteViews());
			Change();
		}
	};

	@Override
	public void update(View views, RemoteViews remote) {
		// Only one target is drawn: the inflated view when remote is null, or the RemoteViews when
		// views is null; with both or neither set the icon is left as is.
		if (views != null && remote == null) {
			ImageView iv = (ImageView) views.findViewById(R.id.icon);
			iv.setImageResource(icon);
		} else if (views == null && remote != null) {
			remote.setImageViewResource(R.id.icon, icon);
		}
		super.update(views, remote);
	}

	/**
	 * Unregisters both receivers and releases any held camera, so the torch goes off with the
	 * tile.
	 */
	@Override
	public void destroy() {
		context.unregisterReceiver(flashlight);
		context.unregisterReceiver(flashlightChange);
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		super.destroy();
	}
}
