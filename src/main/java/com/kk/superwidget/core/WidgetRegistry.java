/*
 * Builds widget objects from class names through reflection and maps each known widget class name
 * to a display label.
 */
package com.kk.superwidget.core;

import android.content.Context;

import com.kk.superwidget.mod.MOD;

import java.lang.reflect.Constructor;
import java.util.HashMap;

public final class WidgetRegistry {

	/**
	 * The class needs a public constructor taking a Context and must be a MOD; any failure, such
	 * as an unknown name or a wrong type, is logged and returns null.
	 */
	public static MOD createWidget(String clazzName, Context context) {
		MOD returnObject = null;
		try {
			Class<?> clazz = Class.forName(clazzName);
			Constructor<?> constructor = clazz
					.getConstructor(new Class[] { Context.class });
			returnObject = (MOD) constructor
					.newInstance(new Object[] { context });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnObject;
	}

	private static HashMap layoutNames = new HashMap();
	static {
		layoutNames.put(WidgetClassNames.onePointer[0], "(1x1)Switchs");
		layoutNames.put(WidgetClassNames.twoPointer[0], "(1x2)Switchs");
		layoutNames
				.put(WidgetClassNames.verticalFivePointer[0], "(1x4)Switchs");
		layoutNames.put(WidgetClassNames.textClock[0], "(2x1)Clock");
		layoutNames.put(WidgetClassNames.clockWidgets[0],
				"(4x1)Clock-Switchs");
		layoutNames.put(WidgetClassNames.clockWidgets[1], "(4x1)Clock");
		layoutNames.put(WidgetClassNames.clockWidgets[2],
				"(4x1)Weather");
		layoutNames.put(WidgetClassNames.clockWeatherWidgets[0],
				"(4x2)Clock-Weather");
		layoutNames.put(WidgetClassNames.fullScreen[0],
				"(4x4)Clock-Weather-Switchs");
	}

	public static String getLayoutName(String clazzName) {
		// Returns null for a class name with no entry; for example, TextClock's name returns
		// "(2x1)Clock".
		return (String) layoutNames.get(clazzName);
	}
}
