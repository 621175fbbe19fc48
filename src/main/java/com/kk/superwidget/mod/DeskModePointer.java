/*
 * Pointer shortcut labelled desk that, when tapped, starts the desk-dock home activity through an
 * ACTION_MAIN intent in the desk-dock category.
 */
package com.kk.superwidget.mod;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.kk.superwidget.R;
import com.kk.superwidget.core.PointerInfo;

public class DeskModePointer extends PointerMode{

	public static PointerInfo info = new PointerInfo(R.drawable.switch_jb_desk_mode, R.string.deskmode,DeskModePointer.class.getName());

	public DeskModePointer(Context context) {
		super(context);
	}

	@Override
	public void initPointer() {
	    icon = R.drawable.switch_jb_desk_mode;
		label = "desk";
		iconColor = Color.WHITE;
		labelColor = Color.WHITE;
		labelvisitable = true;
		Intent intent = new Intent(Intent.ACTION_MAIN);
		
		intent.addCategory(Intent.CATEGORY_DESK_DOCK);
		// NEW_TASK is set because the activity is started from a PendingIntent, outside any
		// activity of this app.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		this.intent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
	}

}
