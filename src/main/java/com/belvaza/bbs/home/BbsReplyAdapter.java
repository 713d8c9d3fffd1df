package com.belvaza.bbs.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldatix.mobile.app.ui.BaseListAdapter;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.bbs.BbsReplaySubItemInfo;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.quanotra.MobileCampus.zzu.R;

/**
 * A floor's sub-replies: "name 回复 toName: content". A tap on the name opens that user; a tap on the row
 * answers it, or deletes it when it is the user's own.
 */
public class BbsReplyAdapter extends BaseListAdapter<BbsReplaySubItemInfo> {

	/** What the rows' taps ask for. */
	public interface OnReplyActionListener {
		void onContentClick();

		void onUserClick(long userId);

		void onReplyClick(long id, String name, long replyId);

		void onDeleteClick(BbsReplaySubItemInfo info);
	}

	private OnReplyActionListener listener;

	public BbsReplyAdapter(Context context) {
		super(context);
	}

	public void setOnReplyActionListener(OnReplyActionListener listener) {
		this.listener = listener;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.bbs_item_sub_reply, parent, false);
		}
		final BbsReplaySubItemInfo item = getItem(position);
		TextView name = (TextView) view.findViewById(R.id.bbs_note_author);
		name.setText(item.getName());
		((TextView) view.findViewById(R.id.bbs_reply_floor_content)).setText(" 回复 " + item.getToName() + ": " + item.getContent());
		name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onUserClick(item.getUserId());
			}
		});
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Long me = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class).getId();
				if (me != null && me.equals(item.getUserId())) {
					listener.onDeleteClick(item);
				} else {
					listener.onReplyClick(item.getId(), item.getName(), item.getUserId());
				}
			}
		});
		return view;
	}
}
