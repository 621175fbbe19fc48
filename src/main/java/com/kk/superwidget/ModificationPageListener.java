package com.kk.superwidget;

import android.support.v4.view.ViewPager;

import com.kk.superwidget.fragment.ModFragment;
import com.kk.superwidget.fragment.OptionFragment;
import com.kk.superwidget.mod.MOD;

final class ModificationPageListener implements ViewPager.OnPageChangeListener {
	final ModificationActivity activity;

	ModificationPageListener(ModificationActivity activity) {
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
		// instantiateItem returns the page's existing fragment or creates it. A widget with no known
		// mode has a plain Fragment and no options to show.
		Object page = activity.viewPager.getAdapter().instantiateItem(activity.viewPager, position);
		if (!(page instanceof ModFragment))
			return;
		ModFragment fragment = (ModFragment) page;
		MOD mod = fragment.getMod();
		// The pane is replaced, not added to, so only the selected widget's options show.
		activity.getFragmentManager().beginTransaction().replace(R.id.option, new OptionFragment(mod)).commit();
	}

}
