/*
 * Preference whose value is an index into data, an array of drawable ids. The row shows the
 * drawable at the stored index, and a list dialog built on DrawableAdapter stores the position of
 * the tapped row.
 */
package com.kk.superwidget.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

import com.kk.superwidget.R;

/**
 * data holds drawable ids; a list dialog shows them and the chosen index is stored.
 */
public class ListDialogPreference extends BasePreference implements DialogInterface.OnClickListener {
	public ListDialogPreference(Context context) {
		super(context);
		setWidgetLayoutResource(R.layout.preference_widget_image);
	}

	@Override
	protected void onBindView(View view) {
		// The stored value must lie in 0 to data.length - 1, as it indexes data directly.
		super.onBindView(view);
		((ImageView) view.findViewById(R.id.preference_image)).setImageResource(data[getValue()]);
	}

	@Override
	protected void onClick() {
		new AlertDialog.Builder(getContext()).setTitle(getTitle())
				.setAdapter(new DrawableAdapter(getContext(), data), this)
				.setNegativeButton(R.string.cancel, null).show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is the tapped row's position, and tapping an adapter item also closes the dialog.
		storeValue(which);
	}
}
