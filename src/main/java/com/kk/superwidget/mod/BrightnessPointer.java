/*
 * Adds a brightness tile that steps the screen brightness on each tap and shows the current level.
 * A tap sends the broadcast held in intent. The receiver writes the next brightness setting and
 * notifies its URI. The content observer, registered on both the brightness value and the
 * brightness mode, then rereads progress and redraws the tile. The two share progress: -1 stands
 * for automatic mode, otherwise it is the raw system brightness. destroy drops both registrations
 * made in the constructor.
 */
package com.kk.superwidget.mod;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;

import com.kk.superwidget.BrightnessHideActivtiy;
import com.kk.superwidget.R;
import com.kk.superwidget.core.PointerInfo;

public class BrightnessPointer extends PointerMode {
	/**
	 * Action of the tap broadcast; initPointer uses the same string for the PendingIntent and
	 * startReceiver uses it for the receiver's filter, so the two must stay equal.
	 */
	public static String action = BrightnessPointer.class.getName();
	public static PointerInfo info = new PointerInfo(
			R.drawable.switch_jb_brightness, R.string.brightness,
			BrightnessPointer.class.getName());

	int progress;
	private int brightnessIcon = R.drawable.switch_jb_brightness_bg;
	private int brightnessColor = Color.WHITE;

	private ContentObserver brightnessObserver = new ContentObserver(new Handler()) {
		@Override
		public void onChange(boolean selfChange) {
			// Fires for changes to either registered URI, including the notifyChange sent by the
			// receiver, so the label and icon follow the setting whatever changed it.
			progress = getBrightnessProgress();
			update(getViews(), getRemoteViews());
			Change();
		}
	};

	private BroadcastReceiver brightness = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Stays 1 only when percent reaches 100; in that case automatic mode is switched on
			// and this value is still written as the manual level.
			int brightness = 1;
			if (intent.getAction().equals(BrightnessPointer.action)) {
				// Picks the step after the current one. From automatic mode (progress -1) the tap
				// gives 25; 25 gives percent 11 and 51; 51 gives 22 and 127; 127 gives 56 and 204;
				// 204 gives 90 and 255; 255 gives 113, which turns automatic mode back on.
				int percent = (int) ((progress / 225.0) * 100);
				// A negative progress means automatic mode, so manual mode is set before a fixed
				// level is written.
				if (progress < 0) {
					android.provider.Settings.System.putInt(
							BrightnessPointer.this.context
									.getContentResolver(),
							Settings.System.SCREEN_BRIGHTNESS_MODE,
							Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
				}
				if (percent < 10)
					brightness = 25;
				else if (percent < 20)
					brightness = 51;
				else if (percent < 50)
					brightness = 127;
				else if (percent < 80)
					brightness = 204;
				else if (percent < 100)
					brightness = 255;
				else if (percent >= 100)
					android.provider.Settings.System.putInt(BrightnessPointer.this.context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
			}
			android.provider.Settings.System.putInt(BrightnessPointer.this.context
					.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS,
					brightness);
			/*
			 * Notify observers of the brightness setting that it has changed.
			 */
			Uri uri = Settings.System
					.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
			BrightnessPointer.this.context.getContentResolver().notifyChange(uri, null);
			// Hands the chosen level to BrightnessHideActivtiy; NEW_TASK is needed because the
			// stored context is not necessarily an activity.
			Intent i = new Intent(BrightnessPointer.this.context, BrightnessHideActivtiy.class);
			i.putExtra(BrightnessHideActivtiy.brightnessExtra, brightness);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			BrightnessPointer.this.context.startActivity(i);
		}
	};

	public BrightnessPointer(Context context) {
		super(context);
		// Runs after super(context) returns, so the observer and receiver field initializers have
		// already run and the registrations do not see null.
		startReceiver();
	}

	private void startReceiver() {
		// One observer instance serves both URIs, so the single unregister call in destroy removes
		// it from both.
		context.getContentResolver().registerContentObserver(
				android.provider.Settings.System
						.getUriFor(Settings.System.SCREEN_BRIGHTNESS), true,
				brightnessObserver);
		context.getContentResolver().registerContentObserver(
				android.provider.Settings.System
						.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE),
				true, brightnessObserver);
		IntentFilter brightnessFilter = new IntentFilter();
		brightnessFilter.addAction(action);
		context.registerReceiver(brightness, brightnessFilter);
	}

	@Override
	public void initPointer() {
		icon = R.drawable.switch_jb_brightness_fill;
		progress = getBrightnessProgress();
		// update replaces this text with a percentage, or with the automatic-mode label.
		label = "100%";

		iconColor = Color.WHITE;
		labelColor = Color.WHITE;

		brightnessColor = iconColor;

		labelvisitable = true;

		Intent i = new Intent(action);
		intent = PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_IMMUTABLE);
	}

	/**
	 * Returns -1 when the mode is automatic or a setting cannot be read; otherwise it returns the
	 * manual brightness as stored by the system, in its 0 to 255 range.
	 */
	final int getBrightnessProgress() {
		int brightness = -1;
		try {
			if (Settings.System.getInt(context.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS_MODE) != Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
				brightness = Settings.System.getInt(context.getContentResolver(),
						Settings.System.SCREEN_BRIGHTNESS);
			}
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}

		return brightness;
	}

	@Override
	public void update(View view, RemoteViews views) {
		if (progress < 0) {

			label = context.getResources().getString(
					R.string.brightnesspointer_label);
			icon = R.drawable.switch_jb_autobrightness;
		} else {

			// Shown as a percentage of 255, rounded up: progress 127 gives 49.8, shown as 50%.
			label = (int) Math.ceil(progress / 255.0 * 100) + "%";
			icon = R.drawable.switch_jb_brightness_fill;
		}

		// view is filled for a live View and views for a RemoteViews; if both or neither are
		// given, only super.update runs.
		if (view != null && views == null) {
			ImageView iconView = (ImageView) view.findViewById(R.id.icon);
			iconView.setImageResource(icon);

			iconView.setAlpha(progress);
		} else if (view == null && views != null) {
			// 设置图片背景
			views.setImageViewResource(R.id.icon, icon);
			views.setInt(R.id.icon, "setAlpha", progress);
		}
		super.update(view, views);
	}

	@Override
	public void initPreView(View view) {
		ImageView bg = (ImageView) view.findViewById(R.id.bg);
		bg.setImageResource(brightnessIcon);
		// Tints the background with brightnessColor, which initPointer sets equal to iconColor.
		bg.setColorFilter(brightnessColor);
		super.initPreView(view);
	}

	@Override
	public void initRemoteViews(RemoteViews views) {
		// 设置图片背景
		views.setImageViewResource(R.id.bg, brightnessIcon);
		views.setInt(R.id.bg, "setColorFilter", brightnessColor);
		super.initRemoteViews(views);
	}

	@Override
	public void destroy() {
		context.getContentResolver().unregisterContentObserver(brightnessObserver);
		context.unregisterReceiver(brightness);
		super.destroy();
	}

}
