/*
 * Preference storing a percentage between data[0] and data[1]. The seek bar runs from 0 to data[1]
 * - data[0], so its progress is an offset from data[0], and every conversion adds or subtracts
 * data[0]. The row summary and the dialog's label both format through preference_percent.
 */
package com.kk.superwidget.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.kk.superwidget.R;

/**
 * data is {min, max, default}: a seek bar from min to max percent; OK stores the percentage.
 */
public class ProgressPreference extends BasePreference implements SeekBar.OnSeekBarChangeListener,
		DialogInterface.OnClickListener {
	private SeekBar seekBar;
	private TextView valueText;

	public ProgressPreference(Context context) {
		super(context);
	}

	@Override
	public CharSequence getSummary() {
		return getContext().getString(R.string.preference_percent, getValue());
	}

	@Override
	protected void onClick() {
		View view = View.inflate(getContext(), R.layout.preference_progress, null);
		valueText = (TextView) view.findViewById(R.id.preference_progress_value);
		seekBar = (SeekBar) view.findViewById(R.id.preference_progress_bar);
		// With data {10, 90, ...} the bar's max is 80, and a stored 30 sets the progress to 20.
		seekBar.setMax(data[1] - data[0]);
		seekBar.setProgress(getValue() - data[0]);
		seekBar.setOnSeekBarChangeListener(this);
		// Called by hand so the label shows the starting value before the bar is first moved.
		onProgressChanged(seekBar, seekBar.getProgress(), false);
		new AlertDialog.Builder(getContext()).setTitle(getTitle()).setView(view)
				.setPositiveButton(R.string.ok, this).setNegativeButton(R.string.cancel, null).show();
	}

	@Override
	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
		valueText.setText(getContext().getString(R.string.preference_percent, data[0] + progress));
	}

	@Override
	public void onStartTrackingTouch(SeekBar bar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar bar) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Converts back to a percentage: progress 20 with a minimum of 10 stores 30.
		storeValue(data[0] + seekBar.getProgress());
	}
}
