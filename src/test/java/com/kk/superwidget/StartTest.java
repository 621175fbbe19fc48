/*
 * Starts the launcher activity on a Robolectric device with no widget placed. It expects the
 * description string as the first child of the content view, and no view with the page id.
 */
package com.kk.superwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app starts: the launcher opens and, with no widget placed, shows the description. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherWithoutWidgetsShowsDescription() {
		// setupActivity runs create, start and resume, so the content view is filled before it is
		// read.
		ModificationActivity activity = Robolectric.setupActivity(ModificationActivity.class);
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		assertEquals(activity.getString(R.string.description), ((TextView) content.getChildAt(0)).getText().toString());
		assertNull(activity.findViewById(R.id.page));
	}
}
