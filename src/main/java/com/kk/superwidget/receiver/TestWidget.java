/*
 * On deletion, asks WidgetService through its delete action to drop the first of the deleted
 * widget ids, then lets the base class finish.
 */
package com.kk.superwidget.receiver;

import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import com.kk.superwidget.service.WidgetService;

public class TestWidget extends AppWidgetProvider{

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) 
	{
		// tell the service to drop the first deleted widget
		Intent intent = new Intent(context, WidgetService.class);
		intent.setAction(WidgetService.deleteAction);
		// Sent as a String, matching getStringExtra in WidgetService.
		intent.putExtra("WidgetId", appWidgetIds[0] + "");
		context.startService(intent);
		super.onDeleted(context, appWidgetIds);
	}

}
