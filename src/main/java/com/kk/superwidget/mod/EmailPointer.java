/*
 * Pointer shortcut labelled email that, when tapped, opens an ACTION_SEND activity in a new task.
 */
package com.kk.superwidget.mod;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.kk.superwidget.R;
import com.kk.superwidget.core.PointerInfo;

public class EmailPointer extends PointerMode{

	public static PointerInfo info = new PointerInfo(R.drawable.switch_jb_email, R.string.email,EmailPointer.class.getName());

	public EmailPointer(Context context) {
		super(context);
	}

	@Override
	public void initPointer() {
	    icon = R.drawable.switch_jb_email;
		label = "email";
		iconColor = Color.WHITE;
		labelColor = Color.WHITE;
		labelvisitable = true;
		// Only the action and, below, the new-task flag are set; the intent has no type, data or
		// extras.
		Intent intent = new Intent(Intent.ACTION_SEND);
		
		
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		this.intent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
	}

}
