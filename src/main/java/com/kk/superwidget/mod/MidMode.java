/*
 * Shows the time as a single text label, built either as an inflated View for previews or as
 * RemoteViews for the home-screen widget. The text size is stored as a percentage of
 * midDefaultSize and the colour as an int. Both come from `shared`, which is inherited and must be
 * set by the owner before either init method runs. On API 17 and later the layout holds a
 * TextClock that keeps itself current; on older versions `update` writes the time string into a
 * plain TextView.
 */
package com.kk.superwidget.mod;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextClock;
import android.widget.TextView;

import com.kk.superwidget.R;
import com.kk.superwidget.core.DateNames;

public class MidMode extends ClockMode
{
	public static String MidTextSize="MidTextSizeKey";
	public static String MidTextColor="MidTextColorKey";
	/**
	 * Base size that the stored percentage scales; a stored 100 leaves it at 20.
	 */
	public int midDefaultSize=20;
	private RemoteViews remote;
	private View views;
	private int midSize;
	private int midColor;

	public MidMode(Context context)
	{
		super(context);
	}

	@Override
	public void initViewMode()
	{
		if (views == null)
		{
			midSize = shared.getInt(MidTextSize, 100);
			// Integer arithmetic: a stored 150 gives 150*20/100 = 30, while 99 gives 1980/100 =
			// 19.
			midSize = midSize * midDefaultSize / 100;
			midColor=shared.getInt(MidTextColor, Color.WHITE);
			// TextClock exists only from API 17 (JELLY_BEAN_MR1), so older devices get the
			// TextView layout.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
			{
				views = View.inflate(context, R.layout.midmode, null);
				TextView textview=(TextView) views.findViewById(R.id.mid);
				textview.setTextSize(midSize);
				textview.setTextColor(midColor);
			}
			else
			{
				views = View.inflate(context, R.layout.midmode1, null);
				TextClock textview=(TextClock)views.findViewById(R.id.mid);
				textview.setTextSize(midSize);
				textview.setTextColor(midColor);
			}
		}
		// `update` writes only when exactly one of the pair is non-null, so once both modes have
		// been built this call changes nothing.
		update(getViews(),getRemoteViews());
	}

	@Override
	public void initRemoteViewsMode()
	{
		if (remote == null)
		{
			midSize = shared.getInt(MidTextSize, 100);
			midSize = midSize * midDefaultSize / 100;
			midColor=shared.getInt(MidTextColor, Color.WHITE);
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
			{
				remote = new RemoteViews(context.getPackageName(), R.layout.midmode);
			}
			else
			{
				remote = new RemoteViews(context.getPackageName(), R.layout.midmode1);
			}
			// RemoteViews can only reach setters by name, so the size goes through
			// setTextSize(float) by reflection.
			remote.setFloat(R.id.mid,"setTextSize", midSize);
			remote.setTextColor(R.id.mid, midColor);
		}
		update(getViews(),getRemoteViews());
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
	public void update(View views, RemoteViews remote)
	{
		// On API 17 and later the TextClock ticks on its own, so there is nothing to write here.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
		{
			String timeString= context.getResources().getString(DateNames.timeLabelRes());
			if ((views != null) && (remote == null))
			{
				((TextView) views.findViewById(R.id.mid)).setText(timeString);
			}
			else if ((views == null) && (remote != null))
			{
				remote.setTextViewText(R.id.mid, timeString);
			}
		}
	}

	@Override
	public SharedPreferences getSharedPreferences()
	{
		return shared;
	}

}
