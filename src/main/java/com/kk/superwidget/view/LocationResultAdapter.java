/*
 * Backs the result list with WeatherLocation objects while always showing at least one row. With
 * no results, position 0 is a placeholder showing the extension's title and description, with a
 * null item, an empty value and id -1. setItems replaces the list, treating null as empty, and
 * refreshes the view; getItemValue encodes a real row as "id,name" for the click handler to split.
 */
package com.kk.superwidget.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.kk.superwidget.R;
import com.kk.superwidget.core.WeatherLocation;

import java.util.ArrayList;
import java.util.List;

final class LocationResultAdapter extends BaseAdapter {
    private List items;
    final LocationChooserDialog dialog;

    LocationResultAdapter(LocationChooserDialog dialog) {
        this.items = new ArrayList();
        this.dialog = dialog;
    }

    public final void setItems(List results) {
        if (results == null) {
            results = new ArrayList();
        }
        this.items = results;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        // Zero results give one placeholder row; three results give three rows.
        return Math.max(1, this.items.size());
    }

    @Override
    public final Object getItem(int position) {
        if (position == 0 && this.items.size() == 0) {
            return null;
        }
        // Any other position indexes the results list directly.
        return this.items.get(position);
    }

    public final String getItemValue(int position) {
        if (position == 0 && this.items.size() == 0) {
            return "";
        }
        // The list is cast element by element, so it must hold only WeatherLocation objects.
        WeatherLocation location = (WeatherLocation) this.items.get(position);
        // E.g. id "123" and name "Paris, FR" give "123,Paris, FR", which the click handler splits
        // at the first comma only.
        return location.id + "," + location.name;
    }

    @Override
    public final long getItemId(int position) {
        if (position == 0 && this.items.size() == 0) {
            return -1;
        }
        // Derived from the id string's hashCode, so two different ids can yield the same value.
        return ((WeatherLocation) this.items.get(position)).id.hashCode();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Recycled rows keep their old text until overwritten, which is why both branches below
        // set both text fields.
        if (convertView == null) {
            view = LayoutInflater.from(this.dialog.getContext())
                    .inflate(R.layout.weather_list_item_location_result, parent, false);
        }
        if (position == 0 && this.items.size() == 0) {
            ((TextView) view.findViewById(android.R.id.text1)).setText(R.string.weather_extension_title);
            ((TextView) view.findViewById(android.R.id.text2)).setText(R.string.weather_extension_description);
        } else {
            WeatherLocation location = (WeatherLocation) this.items.get(position);
            ((TextView) view.findViewById(android.R.id.text1)).setText(location.name);
            ((TextView) view.findViewById(android.R.id.text2)).setText(location.detail);
        }
        return view;
    }
}
