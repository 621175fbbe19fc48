/*
 * Tile that opens an SMS compose screen with no recipient filled in.
 */
package com.kk.superwidget.mod;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;

import com.kk.superwidget.R;
import com.kk.superwidget.core.PointerInfo;

public class MessagePointer extends PointerMode {

	public static PointerInfo info = new PointerInfo(
			R.drawable.switch_jb_message, R.string.message,
			MessagePointer.class.getName());

	public MessagePointer(Context context) {
		super(context);
	}

	@Override
	public void initPointer() {
		icon = R.drawable.switch_jb_message;
		label = "message";
		iconColor = Color.WHITE;
		labelColor = Color.WHITE;
		labelvisitable = true;
		// ACTION_SENDTO with a bare "smsto:" URI asks a messaging app to start a new message.
		// FLAG_ACTIVITY_NEW_TASK is required because the start does not come from an activity.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.intent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
	}

}
