/*
 * Base for clock widgets that keep the current hour and minute as text and refresh once a minute.
 * The constructor registers a receiver for the system time tick. Each tick runs update, which
 * fills hour and min from DateNames for the current hourSystem, and then Change. destroy
 * unregisters that receiver.
 */
package com.kk.superwidget.mod;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.RemoteViews;

import com.kk.superwidget.core.DateNames;

public abstract class ClockMode extends MOD {

	public int hourSystem = DateNames.defaultHourSystem;
	
	public String hour;// 小时
	public String min;// 分钟
	
    /**
     * Passes whatever getViews and getRemoteViews return, so each subclass decides which target a
     * tick updates.
     */
    public BroadcastReceiver clock = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, android.content.Intent intent) {
			update(getViews(), getRemoteViews());
			Change();
        }
        
    };
    
    private void startReceiver(){
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        context.registerReceiver(clock, filter);
    }
    @Override
    public void onCreate() {
    	super.onCreate();
    }

	@Override
    public View getViews() {
    	return null;
    }

	@Override
    public RemoteViews getRemoteViews() {
    	return null;
    }

	public ClockMode(Context context) {
		super(context);
		startReceiver();
	}
	


	@Override
	public void destroy() {
		// Call once per instance: unregistering a receiver that is no longer registered throws
		// IllegalArgumentException.
		context.unregisterReceiver(clock);
		super.destroy();
	}
	
	@Override
    public void update(View root, RemoteViews remote) {
		String[] hourAndMinute = DateNames.hourAndMinute(hourSystem);
		hour = hourAndMinute[0];
		min = hourAndMinute[1];
    }

}
