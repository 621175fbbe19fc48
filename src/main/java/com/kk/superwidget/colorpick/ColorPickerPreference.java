/*
 * Edits an int colour in a dialog with one seek bar per ARGB channel, and shows the stored colour
 * as a swatch in the row. onClick reads the stored value, sets each bar to its channel and
 * registers this as listener, so every move recomputes chosenColor and repaints the preview; OK
 * stores chosenColor through storeValue. When data[0] is not 1 only the alpha row is hidden, and
 * its bar still holds the stored alpha, so that alpha passes through unchanged.
 */
package com.kk.superwidget.colorpick;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.kk.superwidget.R;
import com.kk.superwidget.preference.BasePreference;

/**
 * Picks a colour with one seek bar per channel and stores it as an int. The alpha can be chosen
 * only when data[0] == 1 (the background); otherwise the stored alpha is kept.
 */
public class ColorPickerPreference extends BasePreference implements SeekBar.OnSeekBarChangeListener,
		DialogInterface.OnClickListener {
	private View preview;
	private SeekBar alpha;
	private SeekBar red;
	private SeekBar green;
	private SeekBar blue;

	public ColorPickerPreference(Context context) {
		super(context);
		setWidgetLayoutResource(R.layout.preference_widget_image);
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		((ImageView) view.findViewById(R.id.preference_image)).setImageDrawable(new ColorDrawable(getValue()));
	}

	@Override
	protected void onClick() {
		View view = View.inflate(getContext(), R.layout.preference_color_picker, null);
		int color = getValue();
		preview = view.findViewById(R.id.color_preview);
		alpha = channel(view, R.id.color_alpha, Color.alpha(color));
		red = channel(view, R.id.color_red, Color.red(color));
		green = channel(view, R.id.color_green, Color.green(color));
		blue = channel(view, R.id.color_blue, Color.blue(color));
		if (data[0] != 1) {
			view.findViewById(R.id.color_alpha_row).setVisibility(View.GONE);
		}
		preview.setBackgroundColor(color);
		new AlertDialog.Builder(getContext()).setTitle(getTitle()).setView(view)
				.setPositiveButton(R.string.ok, this).setNegativeButton(R.string.cancel, null).show();
	}

	/**
	 * The progress is set before the listener is registered, so onProgressChanged cannot run while
	 * the later channel fields are still unset.
	 */
	private SeekBar channel(View view, int id, int value) {
		SeekBar bar = (SeekBar) view.findViewById(id);
		bar.setProgress(value);
		bar.setOnSeekBarChangeListener(this);
		return bar;
	}

	/**
	 * Each bar's progress is used directly as the channel value; bars at 128, 255, 0 and 0 give
	 * 0x80FF0000.
	 */
	private int chosenColor() {
		return Color.argb(alpha.getProgress(), red.getProgress(), green.getProgress(), blue.getProgress());
	}

	@Override
	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
		preview.setBackgroundColor(chosenColor());
	}

	@Override
	public void onStartTrackingTouch(SeekBar bar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar bar) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only the OK button reaches here; Cancel has no listener, so the picked colour is
		// dropped.
		storeValue(chosenColor());
	}
}
