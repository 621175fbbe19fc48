/*
 * Gives widget modes a date-aware base. The class listens for the system date-change broadcast and
 * calls update, which recomputes day of month, day of week, month and year into fields that
 * subclasses read through the getters. The receiver registered in the constructor stays active
 * until destroy unregisters it.
 */
package com.kk.superwidget.mod;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RemoteViews;

import java.util.Calendar;

public abstract class CalendarMode extends MOD {
	private int date;
	private int week;
	private int month;
	private int years;

	public CalendarMode(Context context) {
		super(context);
		startReceiver();
	}

	private void startReceiver() {
		IntentFilter dateChangedFilter = new IntentFilter();// 设定监听器事件
		dateChangedFilter.addAction(Intent.ACTION_DATE_CHANGED);
		context.registerReceiver(calendar, dateChangedFilter);

	}

	private BroadcastReceiver calendar = new BroadcastReceiver() {

				@Override
				public void onReceive(Context context, Intent intent) {
					// update refreshes the date fields before Change is called, so listeners see
					// the new day.
					update(getViews(), getRemoteViews());
					Change();
				}
			};

	@Override
	public void update(View view, RemoteViews views) {// 日，星期几，月，年
		Calendar calendar = Calendar.getInstance();
		date = calendar.get(Calendar.DATE);

		// Shifted so Sunday is 0 and Saturday 6; the month below is shifted to run from 1 to 12.
		week = (calendar.get(Calendar.DAY_OF_WEEK) - 1);
		month = (calendar.get(Calendar.MONTH) + 1);
		years = calendar.get(Calendar.YEAR);
	}

	public int getDate() {
		return date;
	}

	public int getWeek() {
		return week;
	}

	public int getMonth() {
		return month;
	}

	public int getYear() {
		return years;
	}

	@Override
	public SharedPreferences getSharedPreferences() {
		return this.shared;
	}

	@Override
	public void destroy() {
		if (calendar != null)
			context.unregisterReceiver(calendar);
		super.destroy();
	}

}
