package com.kk.superwidget.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.kk.superwidget.R;
import com.kk.superwidget.core.PointerInfo;
import com.kk.superwidget.mod.PointerPool;

import java.util.List;

/**
 * One row per switch slot, with the icon and label of the switch the slot holds. values is the
 * caller's own list, so DragableListView reorders it in place.
 */
public class PointerListAdapter extends BaseAdapter {
	private Context context;
	List values;

	public PointerListAdapter(Context context, List values, boolean switchEnabled) {
		this.context = context;
		this.values = values;
	}

	@Override
	public int getCount() {
		return values.size();
	}

	@Override
	public Object getItem(int position) {
		return values.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.selectpointeritem, null);
		}
		ImageView iconView = (ImageView) convertView.findViewById(R.id.icon);
		TextView textView = (TextView) convertView.findViewById(R.id.label);
		// Each value is an index into PointerPool.pointerInfos.
		PointerInfo info = PointerPool.pointerInfos[(Integer) values.get(position)];
		iconView.setImageResource(info.iconRes);
		textView.setText(info.label);
		return convertView;
	}
}
