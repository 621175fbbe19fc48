package com.kk.superwidget.mod;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;

import com.kk.superwidget.R;
import com.kk.superwidget.core.PointerInfo;

import java.security.SecureRandom;

public class MobileDataPointer extends PointerMode
{
	/**
	 * Static descriptor used by PointerPool; its class name lets the pool build this pointer by
	 * reflection.
	 */
	public static PointerInfo info=new PointerInfo(R.drawable.switch_jb_mobile_data,R.string.mobiledata,MobileDataPointer.class.getName());
	public static String action=MobileDataPointer.class.getName();
	private static final String EXTRA_TOKEN="token";
	/**
	 * Created once per process when the class loads; taps whose token doesn't match are ignored.
	 */
	private static final String token=Long.toHexString(new SecureRandom().nextLong());

	private int color;
	public MobileDataPointer(Context context)
	{
		super(context);
		// Runs after the field initializers, so both receiver fields are already assigned when
		// they are registered.
		startReceiver();
	}

	private void startReceiver()
	{
		IntentFilter mobileDataFilter = new IntentFilter();
		mobileDataFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		context.registerReceiver(mobileData, mobileDataFilter);
		IntentFilter switchFilter = new IntentFilter();
		switchFilter.addAction(action);
		context.registerReceiver(switchMobileData, switchFilter);
	}
	@Override
	public void initPointer()
	{
		icon = R.drawable.switch_jb_mobile_data;
		label = context.getResources().getString(R.string.mobileDataPointer_label);
		iconColor = Color.WHITE;
		labelColor = Color.WHITE;
		synIconColor = Color.GREEN;
		labelvisitable = true;
		Intent settingIntent=new Intent(action);
		settingIntent.setPackage(context.getPackageName());
		settingIntent.putExtra(EXTRA_TOKEN, token);
		// FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent, so it
		// carries the current process's token.
		intent=PendingIntent
			.getBroadcast(context, 0, settingIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		manager=(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}
	/**
	 * Declared without an initializer. Field initializers run after the superclass constructor, so
	 * an initializer here would overwrite the value set by initPointer.
	 */
	ConnectivityManager manager;
	boolean connect;
	private BroadcastReceiver mobileData=new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			try
			{
				NetworkInfo networkInfo=manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				// If the lookup throws, `connect` keeps its previous value, which starts as false.
				connect = networkInfo.isConnected();
			}
			catch (Exception e)
			{}
			update(getViews(),getRemoteViews());
			Change();
		}
	};
	private BroadcastReceiver switchMobileData=new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (intent == null || !token.equals(intent.getStringExtra(EXTRA_TOKEN)))
			{
				return;
			}
			// The toggle targets the current value of `connect`, so a tap flips whatever state the
			// last connectivity broadcast recorded.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
			{
				ConnectivityManager conman = (ConnectivityManager) MobileDataPointer.this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
				try
				{
					// Toggle mobile data via the hidden ConnectivityManager method
					conman.getClass().getMethod("setMobileDataEnabled", boolean.class)
						.invoke(conman, !connect);
				}
				catch (Exception e)
				{	
					e.printStackTrace();
				}
			}
		}
	};
	@Override
	public void update(View views, RemoteViews remote)
	{
		// Connected shows the normal icon tinted with synIconColor; disconnected shows the "off"
		// icon tinted with iconColor.
		if (connect)
		{
			icon = R.drawable.switch_jb_mobile_data;
			color = synIconColor;
		}
		else
		{
			icon = R.drawable.switch_jb_mobile_data_off;
			color = iconColor;
		}
		if ((views != null) && (remote == null))
		{
			ImageView icon=(ImageView)views.findViewById(R.id.icon);
			icon.setImageResource(this.icon);
			icon.setColorFilter(color);
		}
		else if ((views == null) && (remote != null))
		{
			remote.setImageViewResource(R.id.icon, icon);
			remote.setInt(R.id.icon,"setColorFilter",color);
		}
		// The base class then applies the label text, colour and size.
		super.update(views, remote);
	}
	@Override
	public void destroy()
	{
		// Both receivers registered in the constructor are removed here.
		context.unregisterReceiver(mobileData);
		context.unregisterReceiver(switchMobileData);
		super.destroy();
	}

}
