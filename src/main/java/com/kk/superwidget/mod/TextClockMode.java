/*
 * Draws a digital clock whose typeface, size and color come from SharedPreferences supplied by the
 * caller. On JELLY_BEAN_MR1 and later it inflates a layout holding the platform TextClock, which
 * keeps its own time, and only sets size and color. On older versions it inflates a layout with
 * seven typeface views, and update() shows the chosen one with the inherited hour and min values.
 * Each init method reads the three settings once and builds its view tree only while still null.
 * It then calls update() with exactly one of the two targets non-null.
 */
package com.kk.superwidget.mod;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.provider.AlarmClock;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.kk.superwidget.R;

public class TextClockMode extends ClockMode {
	private View views;
	private RemoteViews remote;
	private int typefaceId;
	private int clockSize;
	private int clockColor;
	/**
	 * Keys into the caller's preferences: the typeface index, the font size as a percentage of
	 * textClockDefaultSize, and the text color.
	 */
	public static String TypeFaceKey = "TypeFaceKey";
	public static String FontSizeKey = "FontSizeKey";
	public static String ClockColorKey = "ClockColorKey";
	public int textClockDefaultSize = 40;
	/**
	 * Both arrays hold seven entries, and the stored typeface index selects from typefacesId, so
	 * it must lie between 0 and 6.
	 */
	public static int[] typefacesId = { R.id.clock_1, R.id.clock_2, R.id.clock_3, R.id.clock_4, R.id.clock_5, R.id.clock_6,
			R.id.clock_7 };

	public static int[] typefaceIcon = {

	R.drawable.preview_kairo_font_roboto, R.drawable.preview_kairo_font_roboto_black, R.drawable.preview_kairo_font_roboto_bold, R.drawable.preview_kairo_font_roboto_boldcondensed,
			R.drawable.preview_kairo_font_roboto_condensed, R.drawable.preview_kairo_font_roboto_hipster, R.drawable.preview_kairo_font_roboto_light };

	private String widgetId;

	public TextClockMode(Context context) {
		super(context);
	}

	/**
	 * Must be called before either init method, because both read these preferences.
	 */
	public void setSharedPreferences(SharedPreferences shared) {
		this.shared = shared;
	}

	public int gettextClockDefaultSize() {
		return textClockDefaultSize;
	}

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	@Override
	public void update(View views, RemoteViews remote) {
		super.update(views, remote);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			// Exactly one target must be non-null; with both null or both set, this branch draws
			// nothing.
			if (views != null && remote == null) {
				// Index 6 is a LinearLayout holding two TextViews, the hour and ":" plus the
				// minutes, instead of a single TextView.
				if (typefaceId == 6) {
					LinearLayout clock7 = (LinearLayout) views.findViewById(typefacesId[typefaceId]);
					clock7.setVisibility(View.VISIBLE);
					TextView clock7_1 = (TextView) clock7.findViewById(R.id.cock_7_1);
					TextView clock7_2 = (TextView) clock7.findViewById(R.id.cock_7_2);
					clock7_1.setText(hour);
					clock7_1.setTextSize(clockSize);
					clock7_1.setTextColor(clockColor);
					clock7_2.setText(":" + min);
					clock7_2.setTextSize(clockSize);
					clock7_2.setTextColor(clockColor);
				} else {
					TextView clockText = (TextView) views.findViewById(typefacesId[typefaceId]);
					clockText.setVisibility(View.VISIBLE);
					clockText.setText(hour + ":" + min);
					clockText.setTextSize(clockSize);
					clockText.setTextColor(clockColor);
				}
			} else if (views == null && remote != null) {
				if (typefaceId == 6) {
					remote.setViewVisibility(typefacesId[typefaceId], View.VISIBLE);
					remote.setTextViewText(R.id.cock_7_1, hour);
					remote.setTextViewText(R.id.cock_7_2, ":" + min);
					// This typeface sets its size in pixels, whereas the setFloat call on
					// "setTextSize" below invokes TextView.setTextSize(float), which takes scaled
					// pixels.
					remote.setTextViewTextSize(R.id.cock_7_1, TypedValue.COMPLEX_UNIT_PX, clockSize);
					remote.setTextViewTextSize(R.id.cock_7_2, TypedValue.COMPLEX_UNIT_PX, clockSize);
					remote.setTextColor(R.id.cock_7_1, clockColor);
					remote.setTextColor(R.id.cock_7_2, clockColor);
				} else {
					remote.setViewVisibility(typefacesId[typefaceId], View.VISIBLE);
					remote.setTextViewText(typefacesId[typefaceId], hour + ":" + min);
					remote.setTextColor(typefacesId[typefaceId], clockColor);
					remote.setFloat(typefacesId[typefaceId], "setTextSize", clockSize);
				}
			}
		} else {
			if (views != null && remote == null) {
				// The platform TextClock updates its own text, so only size and color are set.
				android.widget.TextClock textClock = (android.widget.TextClock) views.findViewById(R.id.clock);
				textClock.setTextSize(clockSize);
				textClock.setTextColor(clockColor);
			} else if (views == null && remote != null) {
				remote.setTextColor(R.id.clock, clockColor);
				remote.setFloat(R.id.clock, "setTextSize", clockSize);
			}
		}
	}

	@Override
	public void destroy() {
		super.destroy();
	}

	@Override
	public View getViews() {
		return views;
	}

	@Override
	public RemoteViews getRemoteViews() {
		return remote;
	}

	@SuppressLint("NewApi")
	@Override
	public void initViewMode() {
		if (views == null) {
			typefaceId = shared.getInt(TypeFaceKey, 0);
			// Integer math truncates. With the default 40, a stored 150 gives 150 * 40 / 100 = 60
			// and a stored 33 gives 13. With nothing stored, the size equals the default.
			clockSize = shared.getInt(FontSizeKey, 100) * gettextClockDefaultSize() / 100;
			clockColor = shared.getInt(ClockColorKey, Color.WHITE);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				views = View.inflate(context, R.layout.textclock1, null);
				update(views, null);

			} else {
				views = View.inflate(context, R.layout.textclockmode, null);
				update(views, null);
			}
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void initRemoteViewsMode() {
		if (remote == null) {
			typefaceId = shared.getInt(TypeFaceKey, 0);
			clockSize = shared.getInt(FontSizeKey, 100) * gettextClockDefaultSize() / 100;
			clockColor = shared.getInt(ClockColorKey, Color.WHITE);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				remote = new RemoteViews(context.getPackageName(), R.layout.textclock1);
				update(null, remote);
			} else {
				remote = new RemoteViews(context.getPackageName(), R.layout.textclockmode);
				update(null, remote);
			}
			// A tap on the clock opens the alarm-setting screen, and this is wired only in the
			// RemoteViews path.
			Intent intent = new Intent(AlarmClock.ACTION_SET_ALARM);
			PendingIntent pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
			remote.setOnClickPendingIntent(R.id.clock, pi);
		}
	}

	@Override
	public void setWidgetId(String widgetId) {
		this.widgetId = widgetId;
	}

	@Override
	public String getWidgetId() {
		return widgetId;
	}

}
