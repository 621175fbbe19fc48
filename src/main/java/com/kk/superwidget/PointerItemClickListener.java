/*
 * Row click listener for AdjustPointerActivity. It records the tapped row and shows a dialog
 * listing every pointer id, building that dialog on first use and reusing it afterwards.
 */
package com.kk.superwidget;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

final class PointerItemClickListener implements AdapterView.OnItemClickListener {
	final AdjustPointerActivity activity;
	
	PointerItemClickListener(AdjustPointerActivity activity) {
		this.activity = activity;
		
	}

	@Override
	public final void onItemClick(AdapterView parent, View itemView, int position, long id) {
		// Stored on the activity before the dialog shows, because the choice listener reads it to
		// know which row to replace.
		activity.selectedIndex=position;
		if(activity.pointerDialog==null){
			ListView listView =new ListView(activity);
			listView.setBackgroundColor(Color.parseColor("#dcdcdc"));
			listView.setAdapter(new PointerSelectAdapter(this));
			activity.pointerDialog = new AlertDialog.Builder(activity).setTitle("Select switch")
					.setView(listView)
					.create();
			// The list and its listener are created once with the dialog; later clicks only reshow
			// it, with the new selectedIndex already set.
			listView.setOnItemClickListener(new PointerChoiceClickListener(this));
		}
		activity.pointerDialog.show();
	}
}
