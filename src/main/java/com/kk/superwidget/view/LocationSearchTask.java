/*
 * Runs a location search off the main thread and hands the results to the dialog's adapter on the
 * main thread. The query is fixed at construction, and the parameters passed to execute are not
 * read.
 */
package com.kk.superwidget.view;

import android.os.AsyncTask;

import com.kk.superwidget.core.WeatherApi;

import java.util.List;

final class LocationSearchTask extends AsyncTask {
    private String query;
    private List results;
    final LocationChooserDialog dialog;

    @Override
    protected final Object doInBackground(Object... params) {
        this.results = WeatherApi.searchLocations(this.query);
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        // A null result list becomes empty in setItems, which brings back the placeholder row.
        this.dialog.adapter.setItems(this.results);
        super.onPostExecute(result);
    }

    public LocationSearchTask(LocationChooserDialog dialog, String query) {
        this.dialog = dialog;
        this.query = query;
    }
}
