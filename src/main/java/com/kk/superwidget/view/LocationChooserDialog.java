/*
 * Dialog for choosing a weather location. Typing stores the query and schedules a delayed search
 * message, the handler starts a background search whose results fill the adapter, and tapping a
 * row writes the choice to the default shared preferences, starts a weather update and tells the
 * listener. The query, adapter, preferences, listener and handler are package-visible fields
 * shared with these helper classes, which reach them through the dialog reference each one holds.
 */
package com.kk.superwidget.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.kk.superwidget.R;
import com.kk.superwidget.service.WeatherService;

public final class LocationChooserDialog extends AlertDialog {
    LocationResultAdapter adapter;
    LocationChangeListener listener;
    private ListView listView;
    String query;
    /**
     * Field initializers run before the constructor body, so the watcher and the handler exist
     * before the query field is wired to them.
     */
    private TextWatcher queryWatcher = new QueryTextWatcher(this);
    SharedPreferences prefs;
    Handler searchHandler = new SearchHandler(this);

    public final void setListener(LocationChangeListener listener) {
        this.listener = listener;
    }

    public LocationChooserDialog(Context context) {
        super(context);
        // The click listener reads and writes the location keys through this instance.
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        View view = LayoutInflater.from(
                new ContextThemeWrapper(
                        getContext(),
                        android.R.style
                                .Theme_Holo_Light)).inflate(
                R.layout.weather_dialog_location_chooser,
                null);
        ((TextView) view.findViewById(R.id.location_query)).addTextChangedListener(queryWatcher);
        listView = ((ListView) view.findViewById(android.R.id.list));
        listView.setOnItemClickListener(new LocationItemClickListener(this));
        if (adapter == null) {
            adapter = new LocationResultAdapter(this);
        }
        if ((adapter != null) && (listView != null)) {
            listView.setAdapter(adapter);
        }
        // The inflated view must be set before the dialog is shown for it to appear as the
        // dialog's content.
        setView(view);
    }

    /** Starts the weather service with its update action. */
    static void requestWeatherUpdate(LocationChooserDialog dialog) {
        // Static and taking the dialog explicitly so helper classes in the package can trigger an
        // update with the dialog's context.
        Intent serviceIntent = new Intent(dialog.getContext(), WeatherService.class);
        serviceIntent.setAction(WeatherService.updateAction);
        dialog.getContext().startService(serviceIntent);
    }
}
