/*
 * Lists every available pointer type in a fixed order and creates pointer instances by reflection.
 * Widgets store an index into `pointerInfos`, so reordering the array changes which pointer a
 * saved widget shows. Both factory methods need a public constructor that takes a Context. If
 * construction fails for any reason, they print the stack trace and return null.
 */
package com.kk.superwidget.mod;

import android.content.Context;

import com.kk.superwidget.core.PointerInfo;

import java.lang.reflect.Constructor;

public class PointerPool
{
	/**
	 * Twenty-five entries; OnePointer's selectable indices 0–24 match this length.
	 */
	public static PointerInfo[] pointerInfos={
		BatteryPointer.info,
		HumidityPointer.info,
		CalendarPointer.info,
		SearchPointer.info,

		WeatherPointer.info,
		WindyPointer.info,
		SunSetPointer.info,
		SunRisePointer.info,

		PressurePointer.info,
		BrightnessPointer.info,
		FlashlightPointer.info,
		EmailPointer.info,

		DeskModePointer.info,
		CallsPointer.info,
		BluetoothPointer.info,
		SettingsPointer.info,

		AppSettingPointer.info,
		AirplaneModePointer.info,
		WifiPointer.info,
		AutosyncPointer.info,

		CarModePointer.info,
		MessagePointer.info,
		MobileDataPointer.info,
		ClockPointer.info,
		TiltlockPointer.info
	};
	public static PointerMode getPointerofName(String name,Context context)
	{
		try
		{
			// The name must be fully qualified, as the class names in the descriptors are.
			Class clazz=Class.forName(name);
			Constructor constructor=clazz.getConstructor(Context.class);
			// A class that is not a PointerMode fails the cast, and the catch turns that into a
			// null return.
			return (PointerMode)constructor.newInstance(context);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;

	}
	public static PointerMode getPointerofClass(Class clazz,Context context)
	{
		try
		{
			// Same as getPointerofName, but skips the lookup by name.
			Constructor constructor=clazz.getConstructor(Context.class);
			return (PointerMode)constructor.newInstance(context);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;

	}
}
