package com.kk.superwidget.mod;

import android.content.Context;

import com.kk.superwidget.R;
import com.kk.superwidget.core.PointerInfo;

/** SKELETON */
public class WifiPointer extends PointerMode {
	public static PointerInfo info = new PointerInfo(R.drawable.switch_jb_settings, R.string.settings, WifiPointer.class.getName());

	public WifiPointer(Context context) {
		super(context);
	}

	@Override
	public void initPointer() {
	}
}
