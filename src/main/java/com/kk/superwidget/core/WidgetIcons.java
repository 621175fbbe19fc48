/*
 * Holds the two drawable ids used as widget icons, in order.
 */
package com.kk.superwidget.core;

import com.kk.superwidget.R;

public final class WidgetIcons {

	public static final int widgetIconIds[] = { R.drawable.widget3,
			R.drawable.widget1
	};
}
