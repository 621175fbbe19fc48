/*
 * Calendar mode that renders one text line from the showForm string resource, filled with the
 * weekday name, month name and day of month. The text is coloured from the TextColorKey preference
 * and shown as either a View or RemoteViews.
 */
package com.kk.superwidget.mod;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.kk.superwidget.R;
import com.kk.superwidget.core.DateNames;
import com.kk.superwidget.core.ScreenMetrics;

public class WeekAndDateCalendarMode extends CalendarMode {
	private View views;
	private RemoteViews remote;
	private String widgetId;

	public WeekAndDateCalendarMode(Context context) {
		super(context);
	}

	public static String textColorKey = "TextColorKey";
	public float textSize = 10 * ScreenMetrics.dpWidthLimit;
	public int showForm = R.string.weekanddate;// 显示格式 默认为日期和星期

	@Override
	public void initViewMode() {
		// Built only once; update fills in the text right after inflation.
		if (views == null) {
			int color = shared.getInt(textColorKey, Color.WHITE);
			views = View.inflate(context, R.layout.weekanddate, null);

			((TextView) views.findViewById(R.id.text)).setTextColor(color);

			update(views, null);
		}
	}

	@Override
	public void initRemoteViewsMode() {
		if (remote == null) {
			int color = shared.getInt(textColorKey, Color.WHITE);
			remote = new RemoteViews(context.getPackageName(),
					R.layout.weekanddate);

			remote.setTextColor(R.id.text, color);
			update(null, remote);
		}
	}

	@Override
	public View getViews() {
		return views;
	}

	@Override
	public RemoteViews getRemoteViews() {
		return remote;
	}

	@Override
	public void update(View views, RemoteViews remoteViews) {
		super.update(views, remoteViews);
		// The weekday index is used as getWeek returns it, while getMonth is treated as one-based:
		// month 3 reads monthNameIds[2].
		String week = context.getString(DateNames.weekNameIds[getWeek()]);
		String month = context.getString(DateNames.monthNameIds[getMonth() - 1]);
		int day = getDate();
		// The text is set only when exactly one target is given; passing both or neither leaves it
		// unchanged.
		if (views != null && remoteViews == null)
			((TextView) views.findViewById(R.id.text)).setText(context
					.getString(showForm, week, month, day));
		else if (views == null && remoteViews != null)
			remoteViews.setTextViewText(R.id.text, context.getString(showForm,
					week, month, day));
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
