/*
 * Activity with no layout of its own that shows a LocationChooserDialog on create and finishes
 * itself once that dialog is dismissed.
 */
package com.kk.superwidget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.kk.superwidget.view.LocationChooserDialog;

public class LocationDailogActivity extends Activity{
	private Dialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dialog =new LocationChooserDialog(this);
		dialog.setOnDismissListener(dismissListener);
		dialog.show();
	}
	private DialogInterface.OnDismissListener dismissListener = new LocationDismissListener(this) ;
}
