package com.kk.superwidget.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.kk.superwidget.R;
import com.kk.superwidget.view.HorizontialListView;

/**
 * data holds drawable ids; a dialog shows them in a horizontal list and the tapped index is
 * stored.
 */
public class ScrollDialogPreference extends BasePreference implements AdapterView.OnItemClickListener {
	private AlertDialog dialog;

	public ScrollDialogPreference(Context context) {
		super(context);
		setWidgetLayoutResource(R.layout.preference_widget_image);
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		((ImageView) view.findViewById(R.id.preference_image)).setImageResource(data[getValue()]);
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
		storeValue(position);
		dialog.dismiss();
	}
}
