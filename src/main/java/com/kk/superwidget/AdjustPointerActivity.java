package com.kk.superwidget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.AdapterView;

import com.kk.superwidget.core.PremiumDialog;
import com.kk.superwidget.preference.PointerPreference;
import com.kk.superwidget.view.DragableListView;
import com.kk.superwidget.view.PointerListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user reorder and swap the switches of a widget. Values are read from and written back
 * to the preferences handed over by PointerPreference.
 */
public class AdjustPointerActivity extends Activity{

	private int count =0;
	private SharedPreferences preferences;
	public boolean showing =true;
	List pointerValues = new ArrayList();
	
	int[] pointerIds;
	private DragableListView pointerList;
	boolean switchEnabled = false;
	
	PremiumDialog switchState;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		switchState = new PremiumDialog(this);
		switchEnabled = switchState.isPremiumUnlocked();
		setContentView(R.layout.adjustpointer);
		count = getIntent().getIntExtra("COUNT", 3);
		pointerIds = getIntent().getIntArrayExtra("PointerId");
		// take over the preferences handed in by the calling preference
		preferences = PointerPreference.sharedPreference;
		// Cleared so the static field holds the preferences only for this one hand-over.
		PointerPreference.sharedPreference = null;
		pointerValues.clear();
		try {
			// Keys are 1-based ("Pointer1" to "PointerN") while pointerIds is 0-based. An unset
			// key falls back to the matching id. Any failure, such as fewer ids than COUNT,
			// finishes the activity, and onDestroy then writes nothing.
			for (int i = 1; i <= count; i++) {
				int value = preferences.getInt("Pointer" + i, pointerIds[i - 1]);
				pointerValues.add(Integer.valueOf(value));
			}
		} catch (Exception e) {
			count = 0;
			finish();
		}
		pointerList = (DragableListView) findViewById(R.id.list);
		adapter = new PointerListAdapter(this, pointerValues,switchEnabled);
		pointerList.setAdapter(adapter);
		pointerList.setOnItemClickListener(itemClickListener);
	}

	@Override
	protected void onDestroy() {
		// Writes each slot back under the same 1-based keys in list order, so a reorder is kept.
		for (int i = 1; i <= count; i++) {
			preferences.edit().putInt("Pointer" + i, (Integer) pointerValues.get(i-1)).commit();
		}
		super.onDestroy();
	}
 	
	AdapterView.OnItemClickListener itemClickListener =new PointerItemClickListener(this);
	
	AlertDialog pointerDialog;
	int selectedIndex;
	PointerListAdapter adapter;
}
