/*
 * Shows a calendar tile whose background is a bitmap with the day of the month drawn on it and
 * whose label is the month name; a tap opens a calendar app. The constructor measures the icon
 * drawable so drawDate can draw into a bitmap of the same size. It then registers for the
 * date-change broadcast, which triggers update and Change. initPointer picks the app to open: a
 * component saved in default shared preferences is reused while it still resolves, otherwise a
 * fixed list of calendar activities is searched and a resolvable result is saved. destroy
 * unregisters the receiver.
 */
package com.kk.superwidget.mod;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;

import com.kk.superwidget.R;
import com.kk.superwidget.core.DateNames;
import com.kk.superwidget.core.IntentResolver;
import com.kk.superwidget.core.PointerInfo;

import java.util.Calendar;

public class CalendarPointer extends PointerMode {
	/**
	 * Preference key that holds the chosen calendar activity as a flattened ComponentName string.
	 */
	private final static String KEY_CALENDAR_COMPONENTNAME = "key_calendar_componentname";
	public static PointerInfo info = new PointerInfo(
			R.drawable.switch_jb_calendar, R.string.Calendar,
			CalendarPointer.class.getName());
	private int date;
	private int month;

	public BroadcastReceiver calendar = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			update(getViews(), getRemoteViews());
			Change();
		}
	};
	private float iconWidth;
	private float iconHeight;

	public CalendarPointer(Context context) {
		super(context);
		// icon must already name a drawable here, set by initPointer during super(context); only
		// its pixel size is kept, and the bitmap is freed right away.
		Bitmap bm = BitmapFactory.decodeResource(context.getResources(), icon);
		iconWidth = bm.getWidth();
		iconHeight = bm.getHeight();
		bm.recycle();
		startReceiver();
	}

	@Override
	public void initPointer() {
		icon = R.drawable.switch_jb_calendar_border;
		label = "23";

		iconColor = Color.WHITE;
		labelColor = Color.WHITE;

		// Colour of the day number that drawDate paints.
		synIconColor = Color.GREEN;

		labelvisitable = true;

		intent =  getCalendarPendingIntent(context);
	}

	private PendingIntent getCalendarPendingIntent(Context context) {

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		String calendar_ComponentName = preferences.getString(
				KEY_CALENDAR_COMPONENTNAME, null);
		ComponentName componentName = null;
		// A saved app that is gone since is looked for again, and only an app that is found is saved.
		if (!TextUtils.isEmpty(calendar_ComponentName) && IntentResolver.canHandleIntent(context,
				new Intent().setComponent(ComponentName.unflattenFromString(calendar_ComponentName)))) {
			componentName = ComponentName.unflattenFromString(calendar_ComponentName);
		} else {
			componentName = getCalendarComponentName();
			// A fallback that resolves is saved, so later calls skip the search; one that does not
			// resolve is still used for the PendingIntent but is not stored.
			if (IntentResolver.canHandleIntent(context, new Intent().setComponent(componentName)))
				preferences.edit()
					.putString(KEY_CALENDAR_COMPONENTNAME,
							componentName.flattenToString()).commit();
		}

		Intent intent = new Intent();
		intent.setComponent(componentName);
		return PendingIntent.getActivity(context, 0, intent, 0);
	}

	/**
	 * Tries candidate activities in a fixed order and stops at the first that IntentResolver
	 * reports can handle an explicit intent to it; each empty branch keeps the current
	 * componentName. If none resolves, the last candidate tried is returned, so the result is
	 * never null.
	 */
	private ComponentName getCalendarComponentName() {
		Intent intent = new Intent();
		ComponentName componentName = new ComponentName(
				"com.google.android.calendar", "com.android.calendar.AllInOneActivity");
		intent.setComponent(componentName);
		if (IntentResolver.canHandleIntent(context, intent)) {

		} else {
			componentName = new ComponentName("com.android.calendar",
					"com.android.calendar.LaunchActivity");
			intent.setComponent(componentName);
			if (IntentResolver.canHandleIntent(context, intent)) {

			} else {
				componentName = new ComponentName("com.android.calendar",
						"com.android.calendar.AllInOneActivity");
				intent.setComponent(componentName);
				if (IntentResolver.canHandleIntent(context, intent)) {

				} else {
					componentName = new ComponentName("com.android.calendar",
							"com.android.calendar.CalendarTabActivity");
					intent.setComponent(componentName);
					if (IntentResolver.canHandleIntent(context, intent)) {

					} else {
						componentName = new ComponentName("com.android.calendar",
								"com.android.calendar.AgendaActivity");
						intent.setComponent(componentName);
						if (IntentResolver.canHandleIntent(context, intent)) {

						} else {
							componentName = new ComponentName("com.android.calendar",
									"com.android.calendar.MonthActivity");
							intent.setComponent(componentName);
							if (IntentResolver.canHandleIntent(context, intent)) {

							} else {
								componentName = new ComponentName("com.sec.android.app.latin.launcher.calendar",
										"com.sec.android.app.latin.launcher.calendar.Launcher");
								intent.setComponent(componentName);
								if (IntentResolver.canHandleIntent(context, intent)) {

								} else {
									componentName = new ComponentName("com.htc.calendar",
											"com.htc.calendar.LaunchActivity");
									intent.setComponent(componentName);
									if (IntentResolver.canHandleIntent(context, intent)) {

									} else {
										componentName = new ComponentName("cn.etouch.ecalendar",
												"cn.etouch.ecalendar.ECalendar");
										intent.setComponent(componentName);
										if (IntentResolver.canHandleIntent(context, intent)) {

										} else {
											componentName = new ComponentName("com.concentriclivers.calendar",
													"com.concentriclivers.calendar.AllInOneActivity");
											intent.setComponent(componentName);
											if (IntentResolver.canHandleIntent(context, intent)) {

											} else {
												componentName = new ComponentName("com.htc.calendar",
														"com.htc.calendar.CalendarActivityMain");
												intent.setComponent(componentName);
												if (IntentResolver.canHandleIntent(context, intent)) {

												} else {
													componentName = new ComponentName("com.motorola.calendar",
															"com.motorola.calendar.LaunchActivity");
													intent.setComponent(componentName);
													if (IntentResolver.canHandleIntent(context, intent)) {

													} else {
														componentName = new ComponentName("com.sonyericsson.androidapp.lunarcalendar",
																"com.sonyericsson.androidapp.lunarcalendar.CalendarActivity");
														intent.setComponent(componentName);
														if (IntentResolver.canHandleIntent(context, intent)) {

														} else {
															componentName = new ComponentName("com.ni.calendarapp",
																	"com.ni.calendarapp.CalendarApp");
															intent.setComponent(componentName);
															if (IntentResolver.canHandleIntent(context, intent)) {

															} else {
																componentName = new ComponentName(
																		"com.keenvim.cnCalendar",
																		"com.keenvim.cnCalendar.ActivityMain");
																intent.setComponent(componentName);
																if (IntentResolver.canHandleIntent(context, intent)) {

																} else {
																	componentName = new ComponentName(
																			"com.initplay.calendar2012",
																			"com.initplay.calendar2012.Calendar2012Activity");
																	intent.setComponent(componentName);
																	if (IntentResolver.canHandleIntent(context, intent)) {

																	}

																}
															}

														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		return componentName;
	}

	private void startReceiver() {
		IntentFilter dateChangedFilter = new IntentFilter();
		dateChangedFilter.addAction(Intent.ACTION_DATE_CHANGED);
		context.registerReceiver(calendar, dateChangedFilter);
	}

	@Override
	public void update(View view, RemoteViews views) {// 日，月
		Calendar calendar = Calendar.getInstance();
		date = calendar.get(Calendar.DATE);

		month = (calendar.get(Calendar.MONTH) + 1);

		// month runs from 1 to 12, so month - 1 indexes monthNameIds from 0 to 11.
		label = context.getResources().getString(
				DateNames.monthNameIds[month - 1]);

		// The bitmap is redrawn on every update, so the number changes when the date-change
		// broadcast arrives.
		if (view != null && views == null) {
			ImageView bg = (ImageView) view.findViewById(R.id.bg);
			bg.setImageBitmap(drawDate());
		} else if (view == null && views != null) {

			views.setImageViewBitmap(R.id.bg, drawDate());

		}
		super.update(view, views);
	}

	/**
	 * Draws the day number, centred, into a transparent bitmap the size of the icon measured in
	 * the constructor.
	 */
	private Bitmap drawDate() {
		Bitmap b = Bitmap.createBitmap((int) iconWidth, (int) iconHeight,
				Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		paint.setColor(synIconColor);
		// A fixed size in pixels that does not scale with iconWidth or iconHeight.
		paint.setTextSize(25);
		paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
		paint.setTextAlign(Paint.Align.CENTER);

		Paint.FontMetrics fm = paint.getFontMetrics();
		float textHeight = fm.bottom - fm.top;
		// Places the baseline so the text box from fm.top to fm.bottom sits in the vertical
		// middle. With iconHeight 96, top -24 and bottom 6, textHeight is 30 and the baseline is
		// 96 - 33 - 6 = 57, so the text spans 33 to 63 and leaves 33 pixels above and below.
		float bestBaseLine = iconHeight - (iconHeight - textHeight) / 2
				- fm.bottom;
		Canvas canvas = new Canvas(b);
		// The x coordinate is the horizontal centre because the paint aligns text to CENTER.
		canvas.drawText(String.valueOf(date),
				iconWidth / 2, bestBaseLine, paint);
		return b;
	}

	@Override
	public void destroy() {
		context.unregisterReceiver(calendar);
		super.destroy();
	}

}
