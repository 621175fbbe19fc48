/*
 * Persists a set of widget id strings as one comma-joined preference value under "WidgetId". Each
 * add or remove reads the whole list, edits it as a HashSet and writes it back, so duplicates
 * collapse and order is not kept. Example: with "3,7" stored, addWidgetId("7") still stores only 3
 * and 7.
 */
package com.kk.superwidget.core;

import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public final class WidgetIdStore {

	private SharedPreferences preferences;
	
	public WidgetIdStore(SharedPreferences pref) {
		this.preferences = pref;
	}

	private String[] readWidgetIds() {
		// With nothing stored, "".split(",") yields one empty string, which is why every caller
		// removes "" from the set.
		String ids = preferences.getString("WidgetId", "");
		return ids.split(",");
	}

	private void writeWidgetIds(String[] ids) {
		String idsString = "";
		if (ids.length > 0) {
			idsString += ids[0];
			for (int i = 1; i < ids.length; i++)
				idsString += ("," + ids[i]);
		}
		// An empty array stores an empty string; commit writes synchronously.
		preferences.edit().putString("WidgetId", idsString).commit();
	}
	
	public final Set getWidgetIds() {
		Set<String> ids = toSet(readWidgetIds());
		ids.remove("");
		return ids;
	}
	
	public final void saveWidgetIds(Set<String> idsSet) {
		// Removes "" from the caller's own set before writing.
		idsSet.remove("");
		writeWidgetIds(toStringArray(idsSet));
	}

	public final void addWidgetId(String id) {
		Set<String> ids = toSet(readWidgetIds());
		ids.remove("");
		ids.add(id);
		writeWidgetIds(toStringArray(ids));
	}

	public final void removeWidgetId(String id) {
		Set<String> ids = toSet(readWidgetIds());
		ids.remove("");
		ids.remove(id);
		writeWidgetIds(toStringArray(ids));
	}

	private static String[] toStringArray(Set<String> s) {
		return s.toArray(new String[0]);
	}

	private static Set<String> toSet(String[] a) {
		Set<String> set = new HashSet<String>();
		for (int i = 0; i < a.length; i++) {
			set.add(a[i]);
		}
		return set;
	}
}
