/*
 * Keeps the same index-into-data value as ListDialogPreference and reuses its onBindView, but the
 * choices scroll sideways in a HorizontialListView. The dialog is kept in a field because an item
 * click in a custom view does not close it, so onItemClick stores the position and then dismisses
 * it.
 */
package com.kk.superwidget.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.kk.superwidget.R;
import com.kk.superwidget.view.HorizontialListView;

/**
 * As ListDialogPreference, but the dialog shows the drawables in a horizontal list and the tapped
 * index is stored.
 */
public class ScrollDialogPreference extends ListDialogPreference implements AdapterView.OnItemClickListener {
	private AlertDialog dialog;

	public ScrollDialogPreference(Context context) {
		super(context);
	}

	@Override
	protected void onClick() {
		View view = View.inflate(getContext(), R.layout.preference_scroll_dialog, null);
		HorizontialListView list = (HorizontialListView) view.findViewById(R.id.preference_list);
		list.setAdapter(new DrawableAdapter(getContext(), data));
		list.setOnItemClickListener(this);
		dialog = new AlertDialog.Builder(getContext()).setTitle(getTitle()).setView(view)
				.setNegativeButton(R.string.cancel, null).show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position is the adapter position, which is the index into data.
		storeValue(position);
		dialog.dismiss();
	}
}
