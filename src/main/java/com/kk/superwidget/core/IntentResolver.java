/*
 * Reports whether at least one installed activity can answer the given intent, so a caller can
 * check before starting it.
 */
package com.kk.superwidget.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

final public class IntentResolver {
	public static boolean canHandleIntent(Context context, Intent intent) {
		PackageManager packageManager = context.getPackageManager();
		List<ResolveInfo> apps = packageManager.queryIntentActivities(intent, 0);
		// An empty match list gives false.
		return apps.size() > 0;
	}
}
