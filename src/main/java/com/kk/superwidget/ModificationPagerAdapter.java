/*
 * Pager adapter for ModificationActivity with one page per widget id, each backed by the
 * preference file named by that id. The file's Mode entry, a mod class name, sets the page title
 * and chooses the mod to create. That mod is then given the same file as its shared preferences.
 */
package com.kk.superwidget;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.kk.superwidget.core.WidgetRegistry;
import com.kk.superwidget.fragment.ModFragment;
import com.kk.superwidget.mod.MOD;

final class ModificationPagerAdapter extends FragmentStatePagerAdapter {
	final ModificationActivity activity;

	ModificationPagerAdapter(ModificationActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return activity.widgetIds.length;
	}

	@Override
	public final CharSequence getPageTitle(int position) {
		SharedPreferences shared = activity.getSharedPreferences(activity.widgetIds[position], Context.MODE_MULTI_PROCESS);
        return WidgetRegistry.getLayoutName(shared.getString("Mode", ""));
	}

	@Override
	public final Fragment getItem(int position) {
		SharedPreferences shared = activity.getSharedPreferences(activity.widgetIds[position], Context.MODE_MULTI_PROCESS);
		MOD mod = WidgetRegistry.createWidget(shared.getString("Mode", ""), activity);
		Fragment fragment=null;
		// An unknown or missing Mode gives a null mod, shown as an empty Fragment, which
		// ModificationPageListener skips.
		if(mod==null){
			fragment=new Fragment();
		}else{
			// Set before wrapping, so the mod inside the fragment works on this widget's file
			// rather than any default.
			mod.shared = shared;
			fragment = new ModFragment(mod);
			// Assumes the ModFragment constructor has already set an arguments bundle; the extra
			// records which preference file the page belongs to.
			fragment.getArguments().putString("Preferences", activity.widgetIds[position]);
		}
		return fragment;
	}

	@Override
	public final int getItemPosition(Object object) {
		// Forces every page to be rebuilt on notifyDataSetChanged.
		return POSITION_NONE;
	}
}
