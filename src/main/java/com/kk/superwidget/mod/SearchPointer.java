/*
 * Makes a pointer that opens the device's global search activity when clicked. initPointer() takes
 * its label from a string resource and builds the click intent through getSearchPendingIntent().
 * That method asks SearchManager for the global search component. When none is set it uses an
 * empty Intent instead, so the pointer always has a click target.
 */
package com.kk.superwidget.mod;

import android.app.PendingIntent;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import com.kk.superwidget.R;
import com.kk.superwidget.core.PointerInfo;

public class SearchPointer extends PointerMode {
	public static PointerInfo info = new PointerInfo(R.drawable.switch_jb_search, R.string.Search, SearchPointer.class.getName());

	public SearchPointer(Context context) {
		super(context);
	}

	/**
	 * initialize the pointer controls
	 */

	@Override
	public void initPointer() {
		icon = R.drawable.switch_jb_search;
		label = context.getResources().getString(R.string.searchpointer_label);
		iconColor = Color.WHITE;
		labelColor = Color.WHITE;
		labelvisitable = true;
		intent = getSearchPendingIntent(context);
	}
	/**
	 * use to get pending intent, falls back to an empty intent when no global search activity exists
	 */
	private PendingIntent getSearchPendingIntent(Context context) {
		// Called with no query, no selection and no app data, so the only extra that ends up in
		// the intent is the package name under "source".
		Intent intent = getGlobalSearchIntent(context, null, false, null);
		if (intent != null) {

			return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
		} else {
			return PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
		}
	}
	/**
	 * get the intent of the global search activity, or null if there is none
	 */
	private Intent getGlobalSearchIntent(Context context, String initialQuery, boolean selectInitialQuery, Bundle appSearchData) {

		SearchManager searchManager = (SearchManager) context.getSystemService(Context.SEARCH_SERVICE);
		ComponentName globalSearchActivity = searchManager.getGlobalSearchActivity();
		if (globalSearchActivity == null) {
			return null;
		}
		Intent intent = new Intent(SearchManager.INTENT_ACTION_GLOBAL_SEARCH);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setComponent(globalSearchActivity);
		// The caller's bundle is copied rather than changed, and a null bundle starts as an empty
		// one.
		Bundle appData = appSearchData == null ? new Bundle() : new Bundle(appSearchData);
		// A "source" key already supplied by the caller wins over the package name.
		if (!appData.containsKey("source")) {
			appData.putString("source", context.getPackageName());
		}
		intent.putExtra(SearchManager.APP_DATA, appData);
		// The query is attached only when it is non-empty, and the select flag only when it is
		// true, so null, empty or false add nothing.
		if (!TextUtils.isEmpty(initialQuery)) {
			intent.putExtra(SearchManager.QUERY, initialQuery);
		}
		if (selectInitialQuery) {
			intent.putExtra(SearchManager.EXTRA_SELECT_QUERY, selectInitialQuery);
		}
		return intent;
	}

	@Override
	public void destroy() {
		super.destroy();
	}

}
