/*
 * Handles a tap on a result row. A row whose value has the form "id,name" becomes the fixed
 * location, while the placeholder row switches on automatic search mode; in both cases the weather
 * service is asked to update and the listener is told before the dialog closes.
 */
package com.kk.superwidget.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

final class LocationItemClickListener implements AdapterView.OnItemClickListener {
    final LocationChooserDialog dialog;

    LocationItemClickListener(LocationChooserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String value = dialog.adapter.getItemValue(position);
        // For a value of the form "id,name", items[0] is the id and items[1] is the name, commas and
        // all.
        String[] items = value.split(",", 2);
        // The adapter gives "" for its placeholder row when there are no results, so position 0
        // here means automatic mode; any other value without a comma just closes the dialog.
        if (TextUtils.isEmpty(value) || value.indexOf(',') < 0) {
            if (position == 0) {
                dialog.prefs.edit().putBoolean("key_weather_auto_search_mode", true).commit();
                LocationChooserDialog.requestWeatherUpdate(dialog);
                if (dialog.listener != null) {
                    dialog.listener.LoactionIsDisable();
                }
            }
            dialog.dismiss();
            return;
        }
        // Each edit is committed synchronously before the next, so the update request below is
        // sent after all three keys are written.
        dialog.prefs.edit().putBoolean("key_weather_auto_search_mode", false).commit();
        dialog.prefs.edit().putString("key_weather_location_id", items[0]).commit();
        dialog.prefs.edit().putString("key_weather_location_name", items[1]).commit();
        LocationChooserDialog.requestWeatherUpdate(dialog);
        // Read back from the preferences just written, so this is items[1].
        String name = dialog.prefs.getString("key_weather_location_name", null);
        if (name != null && dialog.listener != null) {
            dialog.listener.LocationIsEnable(name);
        }
        dialog.dismiss();
    }

}
