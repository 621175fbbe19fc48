package com.kk.superwidget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** SKELETON */
public class DragableListView extends ListView {
	public DragableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
