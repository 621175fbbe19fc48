/*
 * Swaps the option panel each time the settings pager lands on a new page. It takes that page's
 * ModFragment from the pager adapter, stores its mod as the activity's current mod, and replaces
 * the R.id.option container with an OptionFragment built for that mod.
 */
package com.kk.superwidget;

import android.app.FragmentTransaction;
import android.support.v4.view.ViewPager;

import com.kk.superwidget.fragment.ModFragment;
import com.kk.superwidget.fragment.OptionFragment;
import com.kk.superwidget.mod.MOD;

final class PageChangeListener
implements ViewPager.OnPageChangeListener
{
  final SettingActivity activity;

  PageChangeListener(SettingActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onPageScrollStateChanged(int state)
  {
  }

  @Override
  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
  }

  @Override
  public final void onPageSelected(int position)
  {
    try
    {
      // instantiateItem returns the fragment already held for this position, or has the adapter
      // create one. A page that is not a ModFragment makes the cast throw, and the catch only
      // prints it, so the previous mod and options stay.
      MOD mod = ((ModFragment)this.activity.viewPager.getAdapter().instantiateItem(this.activity.viewPager, position)).getMod();
      this.activity.mod = mod;
      FragmentTransaction transaction = this.activity.getFragmentManager().beginTransaction();
      transaction.replace(R.id.option, new OptionFragment(mod)).commit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
