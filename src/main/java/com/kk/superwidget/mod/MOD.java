/*
 * Base type for every widget part: it holds the context and preferences, and declares building in
 * view or RemoteViews mode. Change asks the widget service to refresh a widget in RemoteViews
 * mode.
 */
package com.kk.superwidget.mod;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RemoteViews;

import com.kk.superwidget.option.OptionRegistry;
import com.kk.superwidget.service.WidgetService;

public abstract class MOD {

	/**
	 * onCreate runs inside this constructor, before any subclass field initialisers, so an
	 * override sees those fields unset.
	 */
	public MOD(Context context) {
		this.context = context;
		onCreate();
	}

	public void onCreate() {
	}

	abstract public void initViewMode();

	abstract public void initRemoteViewsMode();

	abstract public View getViews();

	abstract public RemoteViews getRemoteViews();

	abstract public void update(View views, RemoteViews remote);

	public Context context;
	public SharedPreferences shared;

	public OptionRegistry getOption() {
		return null;
	}

	public SharedPreferences getSharedPreferences() {
		return null;
	}

	public void destroy() {
	}

	public String Theme;
	public String type;

	/**
	 * Broadcasts only in RemoteViews mode with a widget id; a view-mode part or one with no id
	 * does nothing. As getWidgetId returns null here, only subclasses that keep an id send the
	 * broadcast.
	 */
	public void Change() {
		View view = getViews();
		RemoteViews remote = getRemoteViews();
		if (view == null && remote != null) {
			if(getWidgetId()!=null){
				Intent updateIntent = new Intent(WidgetService.updateAction);
				updateIntent.putExtra("WidgetId",getWidgetId());
				this.context.sendBroadcast(updateIntent);
			}
		}
	}

	public void setWidgetId(String widgetId) {
	}
	
	public String getWidgetId() {
		return null;
	}
	
	public String getSize(){
		return "";
	}
}
