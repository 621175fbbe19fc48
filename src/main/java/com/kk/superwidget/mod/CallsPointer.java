package com.kk.superwidget.mod;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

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

		iconColor = -1;
		labelColor = -1;

		labelvisitable = true;

		Intent localIntent = new Intent(Intent.ACTION_DIAL);
		localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent = PendingIntent.getActivity(context, 0, localIntent, PendingIntent.FLAG_IMMUTABLE);
	}

}
