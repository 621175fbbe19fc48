/*
 * Checks WidgetIdStore against a private preference file. Ids are kept under the key WidgetId,
 * adding an id twice keeps one copy, and removing an absent id changes nothing. An empty string is
 * dropped when a set is saved, so removing the last id leaves the key holding an empty string and
 * the set empty.
 */
package com.kk.superwidget.core;

import static org.junit.Assert.*;

import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

/** The rules of the widget id store: add, remove, and the empty string. */
@RunWith(RobolectricTestRunner.class)
public class WidgetIdStoreTest {

	@Test
	public void addRemoveAndEmptyString() {
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("ids", 0);
		WidgetIdStore store = new WidgetIdStore(prefs);
		assertTrue(store.getWidgetIds().isEmpty());
		store.addWidgetId("7");
		// A single id is stored as that bare string.
		assertEquals("7", prefs.getString("WidgetId", null));
		store.addWidgetId("8");
		store.addWidgetId("7");
		assertEquals(new HashSet<String>(Arrays.asList("7", "8")), store.getWidgetIds());
		store.removeWidgetId("8");
		store.removeWidgetId("9");
		assertEquals(Collections.singleton("7"), store.getWidgetIds());
		store.saveWidgetIds(new HashSet<String>(Arrays.asList("", "5")));
		assertEquals("5", prefs.getString("WidgetId", null));
		store.removeWidgetId("5");
		assertEquals("", prefs.getString("WidgetId", null));
		assertTrue(store.getWidgetIds().isEmpty());
	}
}
