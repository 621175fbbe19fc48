package com.kk.superwidget.view;

import android.database.DataSetObserver;

/**
 * Tells the list view that its adapter's data changed, so the next layout pass rebuilds the
 * children.
 */
final class ListDataObserver extends DataSetObserver {
	final HorizontialListView listView;

	ListDataObserver(HorizontialListView listView) {
		this.listView = listView;
	}

	@Override
	public final void onChanged() {
		synchronized (listView) {
			listView.dataChanged = true;
		}
		listView.requestLayout();
	}
}
