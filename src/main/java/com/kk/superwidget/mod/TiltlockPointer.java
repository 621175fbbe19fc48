/*
 * Shows and toggles the screen's rotation lock, where "on" means the system auto-rotate setting is
 * 0. The constructor watches that setting through a ContentObserver and registers a receiver for a
 * per-instance action that the click PendingIntent broadcasts. A click flips the setting in
 * onClick(). The observer then sees the change, picks the on or off icon and label, redraws and
 * calls Change(), so the display follows the setting rather than the click.
 */
package com.kk.superwidget.mod;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RemoteViews;

import com.kk.superwidget.R;
import com.kk.superwidget.core.PointerInfo;

public class TiltlockPointer extends PointerMode {
	public static PointerInfo info = new PointerInfo(R.drawable.switch_jb_tilt_lock, R.string.tiltlock, TiltlockPointer.class.getName());

	public TiltlockPointer(Context context) {
		super(context);
		startReceiver();
	}

	/**
	 * Index 0 is the unlocked state and 1 the locked state, shared by initPointer() and the
	 * observer.
	 */
	static int[] icons = { R.drawable.switch_jb_tilt_lock, R.drawable.switch_jb_tilt_lock_on };
	static String[] labels = { "off", "on" };
	/**
	 * The random suffix gives each instance its own action, so one pointer's click reaches only
	 * its own receiver and its PendingIntent does not match another's.
	 */
	public String Action = TiltlockPointer.class.getName() + "." + Math.random();

	/**
	 * watch the auto rotation setting and register the receiver for this pointer's click broadcast
	 */
	private void startReceiver() {
		// Passing true also reports changes to URIs below the setting's URI.
		context.getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), true, autoRotateObserver);
		IntentFilter filter = new IntentFilter();
		filter.addAction(Action);
		context.registerReceiver(tiltlock, filter);
		Intent intent = new Intent(Action);
		// The click intent is set here in the constructor, so initPointer() leaves it alone.
		this.intent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
	}

	private BroadcastReceiver tiltlock = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			onClick();
		}
	};
	/**
	 * new Handler() binds to the looper of the thread that builds this pointer, so onChange runs
	 * on that thread.
	 */
	private ContentObserver autoRotateObserver = new ContentObserver(new Handler()) {
		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			int i = isTiltLockOn() ? 1 : 0;
			icon = icons[i];
			label = labels[i];
			update(getViews(), getRemoteViews());
			Change();
		}

	};

	@Override
	public void initPointer() {
		int i = isTiltLockOn() ? 1 : 0;
		icon = icons[i];
		label = labels[i];
		iconColor = Color.WHITE;
		labelColor = Color.WHITE;
		labelvisitable = true;
	}

	@Override
	public void update(View views, RemoteViews remote) {
		if (views != null && remote == null) {
			// This local named icon shadows the field, and this.icon is the resource id chosen
			// from icons.
			ImageView icon = (ImageView) views.findViewById(R.id.icon);
			icon.setImageResource(this.icon);
		} else if (views == null && remote != null) {
			remote.setImageViewResource(R.id.icon, this.icon);
		}
		super.update(views, remote);
	}

	@Override
	public void destroy() {
		context.unregisterReceiver(tiltlock);
		if (autoRotateObserver != null) {
			context.getContentResolver().unregisterContentObserver(autoRotateObserver);
			// Nulled so that a second destroy() skips the observer.
			autoRotateObserver = null;
		}
		super.destroy();
	}

	/**
	 * check if the tilt lock on, i.e. auto rotation is disabled
	 */
	public boolean isTiltLockOn() {
		// 可以通过 Settings.System.ACCELEROMETER_ROTATION判断是否开启自动旋转
		try {
			// A missing setting counts as unlocked.
			if (Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 0) {
				return true;
			}
		} catch (Settings.SettingNotFoundException e) {
			return false;
		}
		return false;
	}

	@SuppressLint("NewApi")
	public void onClick() {
		boolean on = isTiltLockOn();
		// Before locking, the current display rotation is stored as the user rotation so the
		// screen keeps its present orientation.
		if (!on && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			int rotation = wm.getDefaultDisplay().getRotation();
			Settings.System.putInt(context.getContentResolver(), Settings.System.USER_ROTATION, rotation);
		}

		if (on) {
			// Writing system settings requires the app to hold permission to modify them.
			Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
		} else {
			Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
		}
	}
}
