/*
 * A pointer shortcut that shows an analogue clock face and opens the alarm-setting screen when
 * tapped. initPointer sets the label, colours and PendingIntent and measures the hour-hand image.
 * Each minute tick from the system then calls update. update recomputes the hand angles and an
 * HH:mm label, draws both hands into a new bitmap, and puts it in the icon view of whichever
 * target was given. The receiver registered in the constructor stays active until destroy.
 */
package com.kk.superwidget.mod;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.provider.AlarmClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;

import com.kk.superwidget.R;
import com.kk.superwidget.core.PointerInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ClockPointer extends PointerMode {
    private int hoursIcon = R.drawable.switch_jb_clock_hrs;
    private int minIcon = R.drawable.switch_jb_clock_mins;
    /**
     * Registration entry holding the icon, title and class name of this pointer.
     */
    public static PointerInfo info = new PointerInfo(R.drawable.switch_jb_clock, R.string.clock,ClockPointer.class.getName());
    private float hoursRotation,minuteRotation;//角度
    private float clockWidth,clockHeight;
	public ClockPointer(Context context) {
		super(context);
		startReceiver();
	}

    private BroadcastReceiver clock = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, android.content.Intent intent) {
        	update(getViews(), getRemoteViews());
			Change();
        }
    };
    private void startReceiver(){
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        context.registerReceiver(clock, filter);
    }

	@Override
	public void initPointer() {
		icon = R.drawable.switch_jb_clock;
        label = "time";
		iconColor = Color.WHITE;
		labelColor = Color.WHITE;
		labelvisitable = true;
		Intent intent = new Intent(AlarmClock.ACTION_SET_ALARM);
		this.intent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
		{
			// The hour-hand image is decoded only to learn its size, which becomes the size of
			// every drawn clock bitmap, and is recycled right away. update depends on this having
			// run, since a zero size makes createBitmap throw.
			Bitmap b = BitmapFactory.decodeResource(context.getResources(), R.drawable.switch_jb_clock_hrs);
			clockWidth = b.getWidth();
			clockHeight = b.getHeight();
			b.recycle();
		}
	}

	@Override
	public void update(View root, RemoteViews remote) {
		updateTime();
		// Exactly one of root and remote must be non-null; with both or neither, no bitmap is set.
		if (root != null && remote == null) {
			((ImageView) root.findViewById(R.id.icon)).setImageBitmap(updateClock());
		}else if (root == null && remote != null) {
			remote.setBitmap(R.id.icon, "setImageBitmap", updateClock());
		}
		
		super.update(root, remote);
	}
	private Bitmap updateClock() {
		Bitmap clockBitmap = Bitmap.createBitmap((int)clockWidth,(int)clockHeight, Bitmap.Config.ARGB_8888);
		Bitmap hrs = BitmapFactory.decodeResource(context.getResources(), hoursIcon);
		Bitmap min = BitmapFactory.decodeResource(context.getResources(), minIcon);
		Canvas canvas = new Canvas(clockBitmap);
		
		canvas.save();
		// Both hands are drawn from the origin on a canvas the size of the hour-hand image and
		// turned about its centre, so each image pivots at its middle.
		canvas.rotate(hoursRotation,clockWidth/2,clockHeight/2);
		canvas.drawBitmap(hrs, 0, 0, null);
		canvas.restore();
		
		canvas.save();
		canvas.rotate(minuteRotation,clockWidth/2,clockHeight/2);
		canvas.drawBitmap(min, 0, 0, null);
		canvas.restore();
		
		return clockBitmap;
	}
	private void updateTime(){
		Calendar cal = Calendar.getInstance();
		// A 24-hour label; for example, quarter to four in the afternoon gives 15:45.
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		label = sdf.format(cal.getTime());
		
		// HOUR is 0 to 11, and the minutes move the hand on between hours. For example, 3:45
		// gives 112.5°.
		hoursRotation = ((cal.get(Calendar.HOUR) + cal.get(Calendar.MINUTE) / 60F) / 12F) * 360;
		// Whole minutes only; for example, 45 minutes gives 270°.
		minuteRotation = (cal.get(Calendar.MINUTE) / 60F) * 360;
	}

	@Override
	public void destroy() {
		context.unregisterReceiver(clock);
		super.destroy();
	}

}
