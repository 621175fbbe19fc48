/*
 * Keeps one MOD per widget id in mods, pushes each one's remote views through AppWidgetManager,
 * and persists the ids in a WidgetIdStore. newAction builds one widget, deleteAction removes one,
 * and any other action or a null intent rebuilds every stored id, dropping ids the system no
 * longer knows. WidgetUpdateReceiver re-pushes single widgets on updateAction. When destroyed with
 * widgets left, it asks ResurrectionService to restart it; once the store empties it stops itself.
 */
package com.kk.superwidget.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.kk.superwidget.core.WidgetIdStore;
import com.kk.superwidget.core.WidgetRegistry;
import com.kk.superwidget.mod.MOD;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class WidgetService extends Service 
{
	public static String updateAction = WidgetService.class.getName() + ".AppWidgetUpdate";
	public static String newAction = WidgetService.class.getName() + ".AppWidgetNew";
	public static String deleteAction = WidgetService.class.getName() + ".AppWidgetDelete";
	public static String restartAction = WidgetService.class.getName() + ".AppWidgetReStart";
	
	private WidgetIdStore widgetStorage;
	private AppWidgetManager appWidgetManager;
	HashMap mods = new HashMap();
	/**
	 * Set once the store is empty, so onDestroy skips the restart request.
	 */
	private boolean noWidgetsLeft = false;
	
	@Override
	public IBinder onBind(Intent intent) 
	{
		return null;
	}

	@Override
	public void onCreate() 
	{
		SharedPreferences wsp = getSharedPreferences(this.getPackageName(),Context.MODE_MULTI_PROCESS);
		appWidgetManager = AppWidgetManager.getInstance(this);
		widgetStorage = new WidgetIdStore(wsp);
		IntentFilter filter = new IntentFilter(updateAction);
		// widgetReceiver is a field initializer, so it already exists here.
		registerReceiver(widgetReceiver, filter);
		super.onCreate();
	}

	@Override
	public void onDestroy() 
	{
		unregisterReceiver(widgetReceiver);
		
		// Each MOD is destroyed; the map itself is not cleared.
		for(String widgetId : (Set<String>) mods.keySet())
		{
			MOD mod = (MOD) mods.get(widgetId);
			mod.destroy();
		}
		
		// ask the resurrection service to restart us while widgets remain
		if(!noWidgetsLeft)
		{
			Intent i = new Intent(this, ResurrectionService.class);
			i.setAction("KKSuperWidget_SOS");
			startService(i);
		}
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) 
	{
		int result = 0;
		// A sticky restart hands in no intent: it rebuilds every stored widget, as no action does.
		if(intent == null)
			intent = new Intent();
		if(intent != null)
		{
			String action = intent.getAction();
			if(action == null)
				action = "";
			if(action.equals(newAction))
			{
				String widgetId = intent.getStringExtra("WidgetId");
				if(widgetId != null)
				{
					// 存储文件
					SharedPreferences sp = getSharedPreferences(widgetId,Context.MODE_MULTI_PROCESS);
					
					// An unset Mode is passed to the registry as an empty string.
					MOD mod = WidgetRegistry.createWidget(sp.getString("Mode", ""), this);
					mod.shared = sp;
					mod.setWidgetId(widgetId);
					mods.put(widgetId, mod);
					mod.initRemoteViewsMode();
					updateWidget(mod);
					widgetStorage.addWidgetId(widgetId);
				}
			}
			else if(action.equals(deleteAction))
			{
				String widgetId = intent.getStringExtra("WidgetId");
				if(widgetId != null)
				{
					removeWidget(widgetId);
				}
			}
			else
			{
				Set<String> ids = widgetStorage.getWidgetIds();

				if(ids != null)
				{
					// Stopping here does not return: the loop and foreground call below still run.
					if(ids.size() <= 0)
					{
						noWidgetsLeft = true;
						stopSelf();
					}
					Iterator<String> iterator = ids.iterator();

					try
					{
						while(iterator.hasNext())
						{
							String id = iterator.next();
							// Drops ids the system no longer has: with stored ids 5 and 7 and 5
							// deleted, 5 is removed and 7 rebuilt. A non-numeric id throws to the
							// catch below, leaving later ids unbuilt.
							if(appWidgetManager.getAppWidgetInfo(Integer.parseInt(id)) == null)
							{
								// Also removed from ids, since that set is written back after the
								// loop.
								iterator.remove();
								removeWidget(id);
								continue;
							}
							// The old MOD is destroyed before its replacement is stored.
							MOD mod = (MOD) mods.get(id);
							if(mod != null)
							{
								mod.destroy();
							}

							// 存储文件
							SharedPreferences sp = getSharedPreferences(id,Context.MODE_MULTI_PROCESS);

							MOD m = WidgetRegistry.createWidget(sp.getString("Mode", ""), this);
							m.shared = sp;
							m.setWidgetId(id);
							mods.put(id, m);
							m.initRemoteViewsMode();
							updateWidget(m);
						}
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}

					// Runs after an exception too, saving the set as it stands.
					widgetStorage.saveWidgetIds(ids);
				}
			}
			
			// trying to keep this service in memory
			try
			{
				// Failures are swallowed; the service then runs without foreground status.
				Notification notification = new Notification();
				notification.flags = Notification.FLAG_FOREGROUND_SERVICE;
				startForeground(12354, notification);
			}
			catch(Exception e)
			{
				
			}
			
			// With START_STICKY the system restarts the service with a null intent.
			result = START_STICKY;
		}
		return result;
	}

	
    /**
     * Package-private for WidgetUpdateReceiver; a null mod does nothing and update errors are only
     * printed.
     */
    void updateWidget(MOD mod) 
    {
		try
		{
			if(mod != null)
				appWidgetManager.updateAppWidget(Integer.parseInt(mod.getWidgetId()), mod.getRemoteViews());
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
    }
    
    @SuppressLint("SdCardPath") 
	private void removeWidget(String id)
    {
		MOD mod = (MOD) mods.get(id);
		if(mod != null)
		{
			mod.destroy();
		}
		mods.remove(id);
		//删除对应的xml文件
		File file = new File("/data/data/"+ this.getPackageName() +"/shared_prefs", id + ".xml");
	    if (file.exists())file.delete();
		widgetStorage.removeWidgetId(id);
		// The stop decision counts ids in the store, so a stale id met before the others while
		// rebuilding doesn't stop the service.
		if(widgetStorage.getWidgetIds().size() <= 0)
		{
			noWidgetsLeft = true;
			stopSelf();
		}
    }

    private BroadcastReceiver widgetReceiver = new WidgetUpdateReceiver(this);

}
