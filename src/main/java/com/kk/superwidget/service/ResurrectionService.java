package com.kk.superwidget.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * This is a short-lived helper. It restarts WidgetService on the SOS action, then stops itself
 * whatever the action was.
 */
public class ResurrectionService extends Service
{
	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		// A null intent returns 0 without stopping.
		int result = 0;
		if(intent != null)
		{
			String action = intent.getAction();
			if(action != null && action.equals("KKSuperWidget_SOS"))
			{
				// service is dying
				// bring it back to life
				startService(new Intent(this, WidgetService.class));
			}
			
			// whatever the situation, we don't need to stick around
			stopSelf();

			result = super.onStartCommand(intent, flags, startId);
		}
		return result;
	}
}
