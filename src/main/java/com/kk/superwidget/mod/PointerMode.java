/*
 * Provides the shared base for a single pointer tile: an icon with a label under it, shown as a
 * preview View or as RemoteViews with a tap action. The constructor calls the abstract
 * `initPointer`, where subclasses set the icon, label, colours and PendingIntent. That runs before
 * the subclass's own field initializers, so it must not depend on them. Containers can then
 * override the colours and label visibility before calling an init method. The preview View is
 * built once and its label is refreshed on every `initViewMode` call, while the RemoteViews is
 * built and labelled only once.
 */
package com.kk.superwidget.mod;

import android.app.PendingIntent;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.kk.superwidget.R;
import com.kk.superwidget.core.PointerInfo;

public abstract class PointerMode extends MOD
{
	public int icon;
	public int iconColor;
	public int labelColor;
	public int synIconColor;
	public String label;
	public boolean labelvisitable=true;
	private RemoteViews remote;
	private View views;
	public PendingIntent intent;
	/**
	 * A subclass that declares its own static `info` hides this one; PointerPool reads the
	 * subclass fields directly.
	 */
	public static PointerInfo info;
	private String WidgetId;
	public PointerMode(Context context)
	{
		super(context);
		initPointer();
	}
	//初始化指针
	//只在构造函数中调用一次
	public abstract void initPointer();
	@Override
	public void update(View views, RemoteViews remote)
	{
		if ((views != null) && (remote == null))
		{
			TextView label=(TextView)views.findViewById(R.id.label);
			label.setText(this.label);
			// The label size is fixed at 10 sp and ignores any user setting.
			label.setTextSize(10);
			label.setTextColor(labelColor);
		}
		else if ((views == null) && (remote != null))
		{
			remote.setTextViewText(R.id.label, label);
			remote.setTextColor(R.id.label,labelColor);
			remote.setFloat(R.id.label,"setTextSize",10);
		}

	}
	//初始化预览视图
	public void initPreView(View views)
	{
		ImageView icon=(ImageView)views.findViewById(R.id.icon);
		icon.setImageResource(this.icon);
		icon.setColorFilter(iconColor);
		if(!labelvisitable)views.findViewById(R.id.label).setVisibility(View.GONE);	
	}
	//初始化真实视图
	public void initRemoteViews(RemoteViews remote)
	{
		remote.setImageViewResource(R.id.icon, icon);
		remote.setInt(R.id.icon, "setColorFilter", iconColor);
		// The tap target is the root `pointermode` view, so tapping anywhere on the tile fires
		// `intent`.
		remote.setOnClickPendingIntent(R.id.pointermode, intent);
		if (!labelvisitable)remote.setViewVisibility(R.id.label, View.GONE);
	}
	@Override
	public void initViewMode()
	{
		if (views == null)
		{
			views = View.inflate(context, R.layout.pointermode, null);
			initPreView(views);
		}
		// Runs even when the view already exists, so the label text and colour are reapplied on
		// every call.
		update(views, null);
	}

	@Override
	public void initRemoteViewsMode()
	{
		if (remote == null)
		{
			remote = new RemoteViews(context.getPackageName(), R.layout.pointermode);
			initRemoteViews(remote);
			update(null, remote);
		}
	}

	@Override
	public View getViews()
	{
		return views;
	}

	@Override
	public RemoteViews getRemoteViews()
	{
		return remote;
	}

	@Override
	public void setWidgetId(String id)
	{
		this.WidgetId = id;
	}

	@Override
	public String getWidgetId()
	{
		return WidgetId;
	}

}
