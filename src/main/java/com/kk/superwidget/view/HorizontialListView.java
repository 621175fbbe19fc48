package com.kk.superwidget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/** SKELETON */
public class HorizontialListView extends AdapterView<ListAdapter> {
	int targetScrollX;
	int leftViewIndex = -1;
	ListAdapter adapter;
	OnItemClickListener onItemClickListener;
	OnItemSelectedListener onItemSelectedListener;

	public HorizontialListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	boolean handleDown() {
		return true;
	}

	boolean handleFling(float velocityX) {
		return true;
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}
}
