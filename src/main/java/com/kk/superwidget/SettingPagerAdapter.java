package com.kk.superwidget;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.kk.superwidget.core.WidgetRegistry;
import com.kk.superwidget.fragment.ModFragment;
import com.kk.superwidget.mod.MOD;

/**
 * One page per entry of activity.modeNames. modeNames must be non-null.
 */
final class SettingPagerAdapter extends FragmentStatePagerAdapter
{
  final SettingActivity activity;

  SettingPagerAdapter(SettingActivity activity, FragmentManager fragmentManager)
  {
    super(fragmentManager);
    this.activity = activity;
  }

  @Override
  public int getCount()
  {
    return this.activity.modeNames.length;
  }

  @Override
  public Fragment getItem(int position)
  {
    Fragment fragment;
    try
    {
      // Each call builds a new MOD. Any failure gives an empty Fragment, so the pager keeps its
      // page count.
      MOD mod = WidgetRegistry.createWidget(this.activity.modeNames[position], this.activity);
      fragment = new ModFragment(mod);
    }
    catch (Exception e)
    {
      fragment = new Fragment();
    }
    return fragment;
  }

  // Pages are always recreated on data set changes
  @Override
  public int getItemPosition(Object object)
  {
    return POSITION_NONE;
  }

  @Override
  public CharSequence getPageTitle(int position)
  {
    // Titles come from the same modeNames entry, so a page and its title stay paired.
    return WidgetRegistry.getLayoutName(this.activity.modeNames[position]);
  }
}
