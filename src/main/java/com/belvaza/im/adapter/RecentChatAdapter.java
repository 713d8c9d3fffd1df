package com.belvaza.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanotra.MobileCampus.zzu.R;
import com.quanotra.MobileCampus.zzu.im.entities.MessageInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The recent-chat list's rows: the peer's name, the last message, its time and the message count; a row can be deleted. */
public class RecentChatAdapter extends BaseAdapter {

	public interface Callback {
		void onDelete(MessageInfo info);
	}

	public interface DataListener {
		void onDataChanged(int count);
	}

	private final Context context;
	private final List<MessageInfo> data = new ArrayList<MessageInfo>();
	private Callback callback;
	private DataListener dataListener;

	public RecentChatAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<MessageInfo> list) {
		data.clear();
		if (list != null) {
			data.addAll(list);
		}
		notifyDataSetChanged();
		if (dataListener != null) {
			dataListener.onDataChanged(data.size());
		}
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	public void setDataListener(DataListener dataListener) {
		this.dataListener = dataListener;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public MessageInfo getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.im_recent_chat_item, parent, false);
		}
		final MessageInfo info = data.get(position);
		((TextView) view.findViewById(R.id.recent_chat_name)).setText(info.getCharter());
		((TextView) view.findViewById(R.id.recent_chat_msg)).setText(info.getMsg());
		((TextView) view.findViewById(R.id.recent_chat_time)).setText(new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(info.getSendTime()));
		((TextView) view.findViewById(R.id.recent_chat_count)).setText(String.valueOf(info.getCount()));
		view.findViewById(R.id.recent_chat_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callback != null) {
					callback.onDelete(info);
				}
			}
		});
		return view;
	}
}
