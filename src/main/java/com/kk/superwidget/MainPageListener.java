/*
 * Page listener for MainActivity that ignores scroll events. When a page becomes selected, it
 * replaces the option pane with an OptionFragment built from that page's mod.
 */
package com.kk.superwidget;

import android.support.v4.view.ViewPager;

import com.kk.superwidget.fragment.ModFragment;
import com.kk.superwidget.fragment.OptionFragment;
import com.kk.superwidget.mod.MOD;

final class MainPageListener implements ViewPager.OnPageChangeListener {
	final MainActivity activity;
	
	MainPageListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public final void onPageSelected(int position) {
		// instantiateItem returns the fragment already held for this position, or makes one
		// through getItem.
		ModFragment fragment = (ModFragment) activity.viewPager.getAdapter().instantiateItem(activity.viewPager, position);
		MOD mod = fragment.getMod();
		// Uses the framework fragment manager for the option pane, separate from the support
		// manager that holds the pages.
		activity.getFragmentManager().beginTransaction().replace(R.id.option, new OptionFragment(mod)).commit();
	}

}
