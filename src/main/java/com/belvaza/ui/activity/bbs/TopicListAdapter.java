package com.belvaza.ui.activity.bbs;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldatix.mobile.app.ui.BaseListAdapter;
import com.belvaza.rest.entities.bbs.TopicItem;

import java.util.List;

/** Topics as rows; the searched keyword is marked in each title, and the typed new topic (id -1) is marked as new. */
class TopicListAdapter extends BaseListAdapter<TopicItem> {

	private String keyword = "";
	private boolean hasResult = true;
	private String path;

	TopicListAdapter(Context context) {
		super(context);
	}

	void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	void setHasResult(boolean hasResult) {
		this.hasResult = hasResult;
	}

	void setPath(String path) {
		this.path = path;
	}

	void addData(List<TopicItem> data) {
		list.addAll(data);
		notifyDataSetChanged();
	}

	void clearData() {
		list.clear();
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		TopicItem item = getItem(position);
		String title = TextUtils.htmlEncode(item.getTitle());
		if (!TextUtils.isEmpty(keyword)) {
			title = title.replace(TextUtils.htmlEncode(keyword), "<font color=\"#1e88e5\">" + TextUtils.htmlEncode(keyword) + "</font>");
		}
		if (item.getId() == -1 && !hasResult) {
			title += " (新话题)";
		}
		((TextView) view).setText(Html.fromHtml(title));
		return view;
	}
}
