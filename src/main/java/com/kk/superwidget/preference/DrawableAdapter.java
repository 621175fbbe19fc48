/*
 * Adapter that shows each drawable id as one padded ImageView, for the list and scroll dialog
 * preferences. A position maps one to one to an index in drawableIds, which is the value those
 * preferences store.
 */
package com.kk.superwidget.preference;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * One image per drawable id, for the list and scroll dialogs. A row's position is the index
 * the preference stores.
 */
final class DrawableAdapter extends BaseAdapter {
	private Context context;
	private int[] drawableIds;

	DrawableAdapter(Context context, int[] drawableIds) {
		this.context = context;
		this.drawableIds = drawableIds;
	}

	@Override
	public int getCount() {
		return drawableIds.length;
	}

	@Override
	public Object getItem(int position) {
		return Integer.valueOf(drawableIds[position]);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image = (ImageView) convertView;
		if (image == null) {
			image = new ImageView(context);
			// 8 dp turned into pixels, so at density 2.0 the padding is 16 px. It is set only on
			// new views, because a recycled convertView already has it.
			int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
			image.setPadding(padding, padding, padding, padding);
		}
		image.setImageResource(drawableIds[position]);
		return image;
	}
}
