package com.beldatix.mobile.app.ui;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/** A list adapter over the items it holds; the subclass makes each row's view. */
public abstract class BaseListAdapter<T> extends BaseAdapter {

	protected final Context context;
	protected List<T> list = new ArrayList<T>();

	public BaseListAdapter(Context context) {
		this.context = context;
	}

	public List<T> getData() {
		return list;
	}

	/** Shows these items instead of the ones before. */
	public void setData(List<T> data) {
		list = data == null ? new ArrayList<T>() : data;
		notifyDataSetChanged();
	}

	public void addItem(T item) {
		list.add(item);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
