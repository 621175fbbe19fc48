/*
 * Spinner listener that switches MainActivity to the mode list of the chosen size. With an
 * ArrayAdapter the item id equals the position, so ids 0 to 6 follow the spinner labels.
 */
package com.kk.superwidget;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.kk.superwidget.core.WidgetClassNames;

final class MainItemSelectedListener implements AdapterView.OnItemSelectedListener {
	final MainActivity activity;
	MainItemSelectedListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(AdapterView parent, View view, int position, long id) {
		// Kept so that a null or empty list can be rolled back.
		String[] previous = activity.modes;
		switch((int)id){
		case 0:activity.modes=WidgetClassNames.onePointer;
		       break;
		case 1:activity.modes=WidgetClassNames.twoPointer;
		       break;
		case 2:activity.modes=WidgetClassNames.verticalFivePointer;
		       break;
		case 3:activity.modes=WidgetClassNames.textClock;
        	break;
		case 4:activity.modes=WidgetClassNames.clockWidgets;
               break;	
		case 5:activity.modes=WidgetClassNames.clockWeatherWidgets;
		      break;
		case 6:activity.modes=WidgetClassNames.fullScreen;
		      break;	
		default:break;
		}
		// An empty list would leave the pager with no pages, so the previous list is restored and
		// a toast is shown instead.
		if(activity.modes==null||activity.modes.length<=0){
			activity.modes=previous;
			Toast.makeText(activity, "select has no mode", Toast.LENGTH_LONG).show();
		}else{
			activity.notifyDataChanged();
			// Binding the strip again redraws its tabs for the new titles, and the manual
			// onPageSelected refreshes the option pane, because no selection event fires.
			activity.tabStrip.setOnPageChangeListener(activity.pageListener);
			activity.tabStrip.setViewPager(activity.viewPager);
			activity. pageListener.onPageSelected(activity.viewPager.getCurrentItem());
		}

	}

	@Override
	public final void onNothingSelected(AdapterView parent) {
	}
}
