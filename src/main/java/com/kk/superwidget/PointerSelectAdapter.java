/*
 * Adapter for the choice dialog's list, with one row per entry of the activity's pointerIds. Each
 * row shows the icon and label of the PointerInfo that PointerPool holds at that id.
 */
package com.kk.superwidget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.kk.superwidget.core.PointerInfo;
import com.kk.superwidget.mod.PointerPool;

final class PointerSelectAdapter extends BaseAdapter{

	final PointerItemClickListener listener;
	PointerSelectAdapter(PointerItemClickListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public final int getCount() {
		return listener.activity.pointerIds.length;
	}

	@Override
	public final Object getItem(int position) {
		// The int id is returned boxed as an Integer.
		return listener.activity.pointerIds[position];
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a row only when no recycled view is offered; a recycled row is filled again
		// below, so no old icon or label remains.
		if(convertView ==null){
			convertView =View.inflate(listener.activity, R.layout.selectpointeritem, null);
		}
	    ImageView iconView = (ImageView) convertView.findViewById(R.id.icon);
		TextView textView =(TextView) convertView.findViewById(R.id.label);
		// The pointer id is used directly as an index into PointerPool.pointerInfos, so every id
		// must lie within that array's bounds.
		PointerInfo info = PointerPool.pointerInfos[listener.activity.pointerIds[position]];
		iconView.setImageResource(info.iconRes);
		textView.setText(info.label);
		return convertView;
	}

}
