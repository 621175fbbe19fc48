/*
 * Pager adapter for MainActivity with one page per class name in activity.modes. Each page is
 * titled by WidgetRegistry's layout name and holds a ModFragment around a newly created mod.
 */
package com.kk.superwidget;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.kk.superwidget.core.WidgetRegistry;
import com.kk.superwidget.fragment.ModFragment;
import com.kk.superwidget.mod.MOD;

final class MainPagerAdapter extends FragmentStatePagerAdapter {
	final MainActivity activity;

	MainPagerAdapter(MainActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return activity. modes.length;
	}

	@Override
	public final CharSequence getPageTitle(int position) {
		return WidgetRegistry.getLayoutName(activity.modes[position]);
	}

	@Override
	public final Fragment getItem(int position) {
		Fragment fragment =null;
		try {
			MOD mod = WidgetRegistry.createWidget(activity.modes[position], activity);
			fragment =new ModFragment(mod);
		 }catch (Exception e) {
			 fragment =new  Fragment();
		 }
		return fragment;
	}
	
	  @Override
	  public final int getItemPosition(Object object) {
	   // POSITION_NONE makes notifyDataSetChanged discard every page and rebuild it, because modes
	   // can be replaced as a whole.
	   return POSITION_NONE;
	  }
}
