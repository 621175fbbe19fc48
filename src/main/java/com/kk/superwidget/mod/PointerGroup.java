/*
 * Arranges up to six pointers in the fixed slots position_1 to position_6, for either a preview
 * View or RemoteViews. Before either init method runs, the owner must call `setSharedPreference`
 * and `addPointers`. `init` copies the shared colour and label-visibility settings onto every
 * pointer and then builds each one into its slot, in array order. `destroy` releases every added
 * pointer before the base class.
 */
package com.kk.superwidget.mod;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;

import com.kk.superwidget.R;

/*
 * 指针组
 */
public class PointerGroup extends MOD
{
	/**
	 * Preference keys for the pointer colours and label visibility, also read by OnePointer.
	 */
	public static String PointerIconColor="IconColorKey";
	public static String PointerLabelColor="TextColorKey";
	public static String PointerSynIconColor="DynIconColorKey";
	public static String LabelIsVisiable="labelisvisiable";
	private PointerMode[] mPointerModes;
	/**
	 * One container id per slot, which caps a group at six pointers.
	 */
	private int[] ids=new int[]{R.id.position_1,R.id.position_2,R.id.position_3,R.id.position_4,R.id.position_5,R.id.position_6};
	private View views;
	private RemoteViews remote;
	private String WidgetId;
	public PointerGroup(Context context)
	{
		super(context);
	}
	//设置SharedPreferences
	public void setSharedPreference(SharedPreferences shared)
	{
		this.shared=shared;
	}
	@Override
	public void initViewMode()
	{
		if (views == null)
		{
			views = View.inflate(context, R.layout.pointergroup, null);
			init(views,null);
			update(views, null);
		}
	}

	@Override
	public void initRemoteViewsMode()
	{
		if (remote == null)
		{
			remote = new RemoteViews(context.getPackageName(), R.layout.pointergroup);
			init(null,remote);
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

	//添加指针mod
	public void addPointers(PointerMode... mod)
	{
		// Replaces any earlier set; array position i decides which slot the pointer goes into.
		mPointerModes = mod;
	}
	public int getCount()
	{
		// Throws if addPointers has not been called yet.
		return mPointerModes.length;
	}
	public void init(View views,RemoteViews remote)
	{
		int iconColor = shared.getInt(PointerIconColor, Color.WHITE);
		int labelColor=shared.getInt(PointerLabelColor, Color.WHITE);
		int synIconColor = shared.getInt(PointerSynIconColor, Color.WHITE);
		boolean labelisvisiable = shared.getBoolean(LabelIsVisiable, true);
		for (int i=0;i < mPointerModes.length;i++)
		{
			mPointerModes[i].iconColor = iconColor;
			mPointerModes[i].labelColor = labelColor;
			mPointerModes[i].synIconColor = synIconColor;
			mPointerModes[i].labelvisitable = labelisvisiable;
		}
		// The slot-building loops below index `ids` with each pointer's position, so a seventh
		// pointer would run past the array.
		if ((views != null) && (remote == null))
		{
			for (int i=0;i < mPointerModes.length;i++)
			{
				ViewGroup group=((ViewGroup) views.findViewById(ids[i]));
				mPointerModes[i].initViewMode();
				// Filled slots are forced visible; slots past the pointer count keep the
				// visibility their layout gives them.
				group.setVisibility(View.VISIBLE);
				group.removeAllViews();
				group.addView(mPointerModes[i].getViews());
			}
		}
		else if ((views == null) && (remote != null))
		{
			for (int i=0;i < mPointerModes.length;i++)
			{
				// The widget id is passed down only on the RemoteViews path.
				mPointerModes[i].setWidgetId(getWidgetId());
				mPointerModes[i].initRemoteViewsMode();
				remote.setViewVisibility(ids[i], View.VISIBLE);
				remote.removeAllViews(ids[i]);
				remote.addView(ids[i], mPointerModes[i].getRemoteViews());
			}
		}
	}
	@Override
	public void destroy()
	{
		for (int i=0;i < mPointerModes.length;i++)
		{
			mPointerModes[i].destroy();
		}
		super.destroy();
	}

	/**
	 * Nothing to do here: each pointer refreshes its own content.
	 */
	@Override
	public void update(View views, RemoteViews remote)
	{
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
