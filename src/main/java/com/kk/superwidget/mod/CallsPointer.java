/*
 * Defines a tile that opens the phone dialer: initPointer sets a white calls icon and label and
 * wraps an ACTION_DIAL intent in an immutable PendingIntent that runs on tap.
 */
package com.kk.superwidget.mod;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.kk.superwidget.R;
import com.kk.superwidget.core.PointerInfo;

public class CallsPointer extends PointerMode {
	public static PointerInfo info = new PointerInfo(
			R.drawable.switch_jb_calls, R.string.calls,
			CallsPointer.class.getName());

	public CallsPointer(Context context) {
		super(context);
	}

	@Override
	public void initPointer() {
		icon = R.drawable.switch_jb_calls;
		label = "calls";

		iconColor = Color.WHITE;
		labelColor = Color.WHITE;

		labelvisitable = true;

		Intent dialIntent = new Intent(Intent.ACTION_DIAL);
		// NEW_TASK lets the dialer start from a context that is not an activity.
		dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent = PendingIntent.getActivity(context, 0, dialIntent, PendingIntent.FLAG_IMMUTABLE);
	}

}
