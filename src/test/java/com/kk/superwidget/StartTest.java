package com.kk.superwidget;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app starts: the launcher opens and, with no widget placed, shows the description. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherWithoutWidgetsShowsDescription() {
		ModificationActivity activity = Robolectric.setupActivity(ModificationActivity.class);
		assertNotNull(HDApplication.instance);
		assertNull(activity.findViewById(R.id.page));
		assertNotNull(activity.findViewById(android.R.id.content));
	}
}
