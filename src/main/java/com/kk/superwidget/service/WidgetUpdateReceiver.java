/*
 * Handles WidgetService.updateAction broadcasts. It looks up the MOD for the intent's WidgetId in
 * the service's map and re-pushes its views; an unknown or missing id gives null, which
 * updateWidget ignores.
 */
package com.kk.superwidget.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.kk.superwidget.mod.MOD;

final class WidgetUpdateReceiver extends BroadcastReceiver
{
	final WidgetService widgetService;
	
	@Override
	public final void onReceive(Context context, Intent intent)
	{
		if(intent != null)
		{
			String widgetId = intent.getStringExtra("WidgetId");
			MOD mod = (MOD) widgetService.mods.get(widgetId);
			widgetService.updateWidget(mod);
		}
	}

	
	WidgetUpdateReceiver(WidgetService service)
	{
		super();
		widgetService = service;
	}
}
