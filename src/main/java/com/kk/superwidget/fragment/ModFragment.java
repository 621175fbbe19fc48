/*
 * Shows a live preview of one widget mode inside the settings pager. A mod given to the
 * constructor is kept, and its class name is saved in the arguments. When the framework recreates
 * the fragment through the empty constructor, onCreate builds the mod again from that name and can
 * switch it to a named preferences file. onCreateView sizes the preview from the mod's size string
 * and shrinks tall layouts to fit the screen, and onDestroy calls destroy on the mod.
 */
package com.kk.superwidget.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kk.superwidget.R;
import com.kk.superwidget.core.ScreenMetrics;
import com.kk.superwidget.core.WidgetRegistry;
import com.kk.superwidget.mod.MOD;

public final class ModFragment extends Fragment {
	private SharedPreferences preferences;
	private MOD mod;

	/**
	 * Used by the framework when it creates the page again, after a rotation or a restart of the
	 * process; onCreate then builds the mod again from the arguments.
	 */
	public ModFragment() {
	}

	public ModFragment(MOD mod) {
		this.mod = mod;
		this.preferences = mod.getSharedPreferences();
		Bundle arguments = new Bundle();
		// Only the class name is stored, and onCreate passes it to WidgetRegistry.createWidget, so
		// a recreated page gets a new mod instance.
		arguments.putString("Mode", mod.getClass().getName());
		setArguments(arguments);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mod is null only when the empty constructor was used; a mod handed to the other
		// constructor is kept as is.
		if (this.mod == null) {
			this.mod = WidgetRegistry.createWidget(getArguments().getString("Mode"), getActivity());
			// A placed widget's page names its own preferences file.
			String file = getArguments().getString("Preferences");
			if (file != null)
				this.mod.shared = getActivity().getSharedPreferences(file, Context.MODE_MULTI_PROCESS);
			// Read again after the possible swap, so the field refers to whatever file the mod now
			// uses.
			this.preferences = this.mod.getSharedPreferences();
		}
	}

	public MOD getMod() {
		return this.mod;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup parent, Bundle savedInstanceState) {
		ViewGroup container = (ViewGroup) View.inflate(getActivity(),
				R.layout.fragment_configure_appearance, null);
		this.mod.initViewMode();
		View view = this.mod.getViews();
		String size = this.mod.getSize();
		// WRAP_CONTENT is used for "4X3" and for any size not listed.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		// Each listed size maps to a fixed box in dp, 70, 150 or 310 wide by 80, 180 or 380 tall,
		// converted to pixels by multiplying by the density and truncating. For example, 2X1 at
		// density 2.0 gives 300 by 160 pixels.
		if (size.equals("1X1")) {
			params = new FrameLayout.LayoutParams(
					(int) (70.0F * ScreenMetrics.density),
					(int) (80.0F * ScreenMetrics.density));
		} else if (size.equals("1X2")) {
			params = new FrameLayout.LayoutParams(
					(int) (70.0F * ScreenMetrics.density),
					(int) (180.0F * ScreenMetrics.density));
		} else if (size.equals("1X4")) {
			// shrink tall previews so they fit the screen height
			float scale = 273.0F * (ScreenMetrics.heightPixels / 800.0F)
					/ (380.0F * ScreenMetrics.density);
			if (scale < 1.0F) {
				// The pivot is the centre of the 70 by 380 dp box, so the shrunk preview stays
				// centred in place.
				view.setScaleX(scale);
				view.setScaleY(scale);
				view
						.setPivotX(70.0F * ScreenMetrics.density / 2.0F);
				view
						.setPivotY(380.0F * ScreenMetrics.density / 2.0F);
			}
			// The layout box keeps its full unscaled size; setScaleX/Y only change how the view is
			// drawn.
			params = new FrameLayout.LayoutParams(
					(int) (70.0F * ScreenMetrics.density),
					(int) (380.0F * ScreenMetrics.density));
		} else if (size.equals("2X1")) {
			params = new FrameLayout.LayoutParams(
					(int) (150.0F * ScreenMetrics.density),
					(int) (80.0F * ScreenMetrics.density));
		} else if (size.equals("2X2")) {
			params = new FrameLayout.LayoutParams(
					(int) (150.0F * ScreenMetrics.density),
					(int) (180.0F * ScreenMetrics.density));
		} else if (size.equals("4X1")) {
			params = new FrameLayout.LayoutParams(
					(int) (310.0F * ScreenMetrics.density),
					(int) (80.0F * ScreenMetrics.density));
		} else if (size.equals("4X2")) {
			params = new FrameLayout.LayoutParams(
					(int) (310.0F * ScreenMetrics.density),
					(int) (180.0F * ScreenMetrics.density));
		} else if (size.equals("4X3")) {
		} else if (size.equals("4X4")) {
			// Same fit-to-height scale as 1X4, but the pivot is the centre of the wider 300 dp
			// box.
			float scale = 273.0F * (ScreenMetrics.heightPixels / 800.0F)
					/ (380.0F * ScreenMetrics.density);
			if (scale < 1.0F) {
				view.setScaleX(scale);
				view.setScaleY(scale);
				view
						.setPivotX(300.0F * ScreenMetrics.density / 2.0F);
				view
						.setPivotY(380.0F * ScreenMetrics.density / 2.0F);
			}
			params = new FrameLayout.LayoutParams(
					(int) (300.0F * ScreenMetrics.density),
					(int) (380.0F * ScreenMetrics.density));
		}
		// Centres the preview box, or the wrap-content view, inside the inflated container.
		params.gravity = Gravity.CENTER;
		container.addView(view, params);
		return container;

	}

	@Override
	public final void onDestroy() {
		// Guarded so that a fragment whose mod was never built skips the destroy call.
		if (this.mod != null)
			this.mod.destroy();
		super.onDestroy();

	}

}
