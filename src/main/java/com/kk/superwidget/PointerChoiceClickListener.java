/*
 * Handles a choice in the pointer dialog. If switching is unlocked, it replaces the selected row's
 * value with the chosen pointer id, closes the dialog and refreshes the list; otherwise it shows
 * the premium dialog.
 */
package com.kk.superwidget;

import android.view.View;
import android.widget.AdapterView;

final class PointerChoiceClickListener implements AdapterView.OnItemClickListener {
	final PointerItemClickListener listener;
	PointerChoiceClickListener(PointerItemClickListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public final void onItemClick(AdapterView arg0, View arg1, int index, long which) {
		if(listener.activity.switchEnabled){
			// Removing and then inserting at the same index keeps size and order: with [5,7,9],
			// selectedIndex 2 and chosen id 4, the list becomes [5,7,4].
			listener.activity.pointerValues.remove(listener.activity.selectedIndex);
			listener.activity.pointerValues.add(listener.activity.selectedIndex, Integer.valueOf(listener.activity.pointerIds[index]));
			listener.activity.pointerDialog.cancel();
			listener.activity.adapter.notifyDataSetChanged();
		}else{
			listener.activity.switchState.showPremiumDialog();
		}
	}
}
