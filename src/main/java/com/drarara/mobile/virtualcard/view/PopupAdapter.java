package com.drarara.mobile.virtualcard.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/** The menu's entries as rows of text; type 2 centres them. */
public class PopupAdapter extends BaseAdapter {

	private final Context context;
	private final List<String> items;
	private final int type;

	public PopupAdapter(Context context, List<String> items, int type) {
		this.context = context;
		this.items = items;
		this.type = type;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		view.setPadding(padding, padding, padding, padding);
		view.setGravity(type == 2 ? android.view.Gravity.CENTER : android.view.Gravity.START);
		view.setText(items.get(position));
		return view;
	}
}
