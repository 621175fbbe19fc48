/*
 * Browses every widget mode of one size. The modes field holds the current list of mode class
 * names. MainPagerAdapter turns each name into a page, and MainPageListener loads the selected
 * page's mod into the option pane. A size spinner in the action bar goes to
 * MainItemSelectedListener, which swaps modes and calls notifyDataChanged so the pages are
 * rebuilt.
 */
package com.kk.superwidget;

import android.app.ActionBar;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;

import com.kk.superwidget.core.ScreenMetrics;
import com.kk.superwidget.core.WidgetClassNames;
import com.kk.superwidget.view.PagerSlidingTabStrip;

public class MainActivity extends FragmentActivity implements WidgetUpdater {
	
	/**
	 * Spinner labels; the item at position n must match case n in MainItemSelectedListener, which
	 * maps it to a WidgetClassNames list.
	 */
	private String[] sizeNames={"KK Super Widget 1X1","KK Super Widget 1X2","KK Super Widget 1X4","KK Super Widget 2X1","KK Super Widget 4X1","KK Super Widget 4X2","KK Super Widget 4X4"};
	String[] modes;
	PagerSlidingTabStrip tabStrip;
	ViewPager viewPager;
	
	private final int index0 = 0 , index1= 1 ,index2=2,index3=3,index4=4,index5=5,index6=6;
	private AdapterView.OnItemSelectedListener spinnerListener =new MainItemSelectedListener(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ScreenMetrics.loadDisplayMetrics(this);
		// Starts on the one-pointer list, matching the spinner's first item, which is selected by
		// default.
		modes = WidgetClassNames.onePointer;
		ImageView imageview = (ImageView) findViewById(R.id.bg);
		imageview.setImageDrawable(getWallpaper());
		tabStrip = (PagerSlidingTabStrip)findViewById(R.id.tabs);
		viewPager = (ViewPager) findViewById(R.id.page);
	    
		tabStrip.setTabColor(Color.BLACK);
		viewPager.setAdapter(new MainPagerAdapter(this, getSupportFragmentManager()));
		tabStrip.setOnPageChangeListener(pageListener);
		tabStrip.setViewPager(viewPager);
		// Attaching the listener does not fire it for the page already showing, so that page's
		// options are loaded by hand.
		pageListener.onPageSelected(viewPager.getCurrentItem());
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayShowCustomEnabled(true);
		Spinner modeSpinner = new Spinner(this);
		ArrayAdapter adapter =new ArrayAdapter(this,android.R.layout.simple_spinner_dropdown_item,sizeNames);
		modeSpinner.setAdapter(adapter);
		modeSpinner.setOnItemSelectedListener(spinnerListener);
		ActionBar.LayoutParams params =new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
		params.gravity= Gravity.RIGHT;
		actionBar.setCustomView(modeSpinner, params);
	}
	
	
	ViewPager.OnPageChangeListener pageListener = new MainPageListener(this);

	@Override
	public final void notifyDataChanged() {
		// The pager adapter reports every page as POSITION_NONE, so this call drops all fragments
		// and rebuilds them from the current modes.
		viewPager.getAdapter().notifyDataSetChanged();
	}
}
