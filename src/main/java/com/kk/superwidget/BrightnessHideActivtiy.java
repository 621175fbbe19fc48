/*
 * Sets this window's screen brightness from an int extra on a 0 to 255 scale, then finishes itself
 * about 50 ms later from a background thread through FinishActivityTask.
 */
package com.kk.superwidget;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

public class BrightnessHideActivtiy extends Activity {

	public static String brightnessExtra ="Brightness";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int brightness = getIntent().getIntExtra(brightnessExtra, -1);
		WindowManager.LayoutParams attributes = getWindow().getAttributes();
		// A missing extra gives -1, so the result is negative, which the window treats as no
		// brightness override.
		attributes.screenBrightness = ((float)brightness)/255;
		getWindow().setAttributes(attributes);
		new Thread(new FinishActivityTask(this)).start();
	}

}
