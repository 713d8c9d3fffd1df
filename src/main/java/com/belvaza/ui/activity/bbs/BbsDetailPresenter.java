package com.belvaza.ui.activity.bbs;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.bbs.activity.BBsReplyDetailsNewActivity;
import com.belvaza.rest.entities.bbs.BbsAdapterCallback;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.rest.entities.bbs.BbsReplayItemInfo;
import com.belvaza.rest.entities.bbs.BbsReplayListResult;
import com.belvaza.rest.entities.bbs.BbsReplaySubItemInfo;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.util.TimeFormatter;
import com.belvaza.utils.ImageLoader;
import com.quanotra.MobileCampus.zzu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A post's detail list: the post first (author, text under its topic, photos, the sort and only-author
 * switches), then its replies (floors) with their first sub-replies. A tap on a reply answers it; a long
 * press offers reply, copy, report and, to its author, delete; a tap on its sub-replies opens them all.
 */
class BbsDetailPresenter extends BaseAdapter {

	/** The actions a reply's long press offers besides answering it. */
	interface ActionCallback {
		void onCopy(BbsReplayItemInfo reply);

		void onReport(BbsReplayItemInfo reply);

		void onDelete(BbsReplayItemInfo reply);
	}

	final Context context;
	BbsAdapterCallback listener;
	ActionCallback actionCallback;
	BbsInfoResult bbsInfo;
	BbsReplayListResult replyList;
	boolean onlyAuthor;
	boolean sortDesc;
	int from;
	private final List<BbsReplayItemInfo> shown = new ArrayList<BbsReplayItemInfo>();

	BbsDetailPresenter(Context context) {
		this.context = context;
	}

	void setFrom(int from) {
		this.from = from;
	}

	void setItemCallback(BbsAdapterCallback listener) {
		this.listener = listener;
	}

	void setActionCallback(ActionCallback actionCallback) {
		this.actionCallback = actionCallback;
	}

	void setBbsInfo(BbsInfoResult bbsInfo) {
		this.bbsInfo = bbsInfo;
		notifyDataSetChanged();
	}

	BbsReplayListResult getReplyList() {
		return replyList;
	}

	void setReplyList(BbsReplayListResult replyList) {
		this.replyList = replyList;
		notifyDataSetChanged();
	}

	void addReply(BbsReplayItemInfo reply) {
		replyList.getRows().add(reply);
	}

	void removeReply(BbsReplayItemInfo reply) {
		replyList.getRows().remove(reply);
		notifyDataSetChanged();
	}

	/** 1: newest first, 0: oldest first, as the server sorts. */
	int getSort() {
		return sortDesc ? 1 : 0;
	}

	/** Shows only the author's replies, or all again. */
	void updateOnlyAuthor() {
		shown.clear();
		if (replyList != null && replyList.getRows() != null) {
			for (BbsReplayItemInfo reply : replyList.getRows()) {
				if (!onlyAuthor || (bbsInfo != null && reply.getUserId() != null && reply.getUserId().equals(bbsInfo.getUserId()))) {
					shown.add(reply);
				}
			}
		}
	}

	@Override
	public void notifyDataSetChanged() {
		updateOnlyAuthor();
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return bbsInfo == null ? 0 : 1 + shown.size();
	}

	@Override
	public Object getItem(int position) {
		return position == 0 ? bbsInfo : shown.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return position == 0 ? 0 : 1;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (position == 0) {
			return getHeadView(view, parent);
		}
		final BbsReplayItemInfo reply = shown.get(position - 1);
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_bbs_reply_floor_new, parent, false);
		}
		((TextView) view.findViewById(R.id.bbs_note_author)).setText(reply.getName());
		((TextView) view.findViewById(R.id.bbs_reply_floor_num)).setText(reply.getFloor() + "楼");
		((TextView) view.findViewById(R.id.bbs_reply_floor_content)).setText(reply.getContent());
		ImageLoader.load(context, reply.getIcon()).placeholder(R.drawable.icon_default_avator).circle(true)
				.into((ImageView) view.findViewById(R.id.bbs_author_img));
		ImageView picture = (ImageView) view.findViewById(R.id.bbs_replay_floor_picture);
		JSONArray names = TextUtils.isEmpty(reply.getPhotos()) ? null : JSONArray.parseArray(reply.getPhotos());
		picture.setVisibility(names == null || names.isEmpty() ? View.GONE : View.VISIBLE);
		if (picture.getVisibility() == View.VISIBLE) {
			ImageLoader.load(context, reply.getPhotosPath() + names.getString(0)).into(picture);
		}
		StringBuilder subs = new StringBuilder();
		if (reply.getReplySub() != null && reply.getReplySub().getRows() != null) {
			for (BbsReplaySubItemInfo sub : reply.getReplySub().getRows()) {
				subs.append(sub.getName()).append(" 回复 ").append(sub.getToName()).append(": ").append(sub.getContent()).append('\n');
			}
			if (reply.getReplySub().getTotalCount() > reply.getReplySub().getRows().size()) {
				subs.append("共").append(reply.getReplySub().getTotalCount()).append("条回复");
			}
		}
		TextView subView = (TextView) view.findViewById(R.id.bbs_reply_sub_list);
		subView.setText(subs.toString().trim());
		subView.setVisibility(subs.length() == 0 ? View.GONE : View.VISIBLE);
		subView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context, BBsReplyDetailsNewActivity.class)
						.putExtra(BBsReplyDetailsNewActivity.EXTRA_SHARE_ID, bbsInfo.getId())
						.putExtra(BBsReplyDetailsNewActivity.EXTRA_REPLY_ID, reply.getId()).putExtra(BBsReplyDetailsNewActivity.EXTRA_DATA, reply));
			}
		});
		view.setOnClickListener(new ReplyClickListener(this, reply, position));
		view.findViewById(R.id.bbs_reply_button).setOnTouchListener(new ReplyTouchListener(this, reply));
		view.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				showActions(reply);
				return true;
			}
		});
		return view;
	}

	private View getHeadView(View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.bbs_note_detail_head, parent, false);
		}
		ImageLoader.load(context, bbsInfo.getIcon()).placeholder(R.drawable.icon_default_avator).circle(true)
				.into((ImageView) view.findViewById(R.id.bbs_author_img));
		((TextView) view.findViewById(R.id.bbs_note_author)).setText(bbsInfo.getName());
		((TextView) view.findViewById(R.id.bbs_note_author_customname)).setText(bbsInfo.getSchoolName());
		((TextView) view.findViewById(R.id.bbs_note_time_note)).setText(TimeFormatter.formatTime(Long.valueOf(bbsInfo.getTime())));
		String topic = TextUtils.isEmpty(bbsInfo.getTopicString()) ? "" : bbsInfo.getTopicString() + " ";
		((TextView) view.findViewById(R.id.bbs_note_detail)).setText(topic + (bbsInfo.getContent() == null ? "" : bbsInfo.getContent()));
		showPhotos((LinearLayout) view.findViewById(R.id.bbs_note_photos), bbsInfo.getPhotosPath(), bbsInfo.getPhotos());
		((TextView) view.findViewById(R.id.bbs_note_praise_num)).setText("评论 " + bbsInfo.getReply());
		((TextView) view.findViewById(R.id.tv_sort)).setText(sortDesc ? "最新" : "最早");
		((TextView) view.findViewById(R.id.tv_onlyAuthor)).setText(onlyAuthor ? "查看全部" : "只看楼主");
		BbsDetailClickListener click = new BbsDetailClickListener(this);
		for (int id : new int[] {R.id.bbs_author_img, R.id.bbs_note_praise_num, R.id.tv_sort, R.id.tv_onlyAuthor}) {
			view.findViewById(id).setOnClickListener(click);
		}
		return view;
	}

	private void showPhotos(LinearLayout layout, String path, String photos) {
		layout.removeAllViews();
		JSONArray names = TextUtils.isEmpty(photos) ? null : JSONArray.parseArray(photos);
		for (int i = 0; names != null && i < names.size(); i++) {
			ImageView image = new ImageView(context);
			layout.addView(image, new LinearLayout.LayoutParams(0, 200, 1));
			ImageLoader.load(context, path + names.getString(i)).into(image);
		}
		layout.setVisibility(layout.getChildCount() == 0 ? View.GONE : View.VISIBLE);
	}

	private void showActions(final BbsReplayItemInfo reply) {
		ActionDialog dialog = new ActionDialog(context);
		dialog.addAction("回复", new ReplyActionListener(this, reply));
		dialog.addAction("复制", new ActionDialog.ActionCallback() {
			@Override
			public void onAction() {
				actionCallback.onCopy(reply);
			}
		});
		dialog.addAction("举报", new ActionDialog.ActionCallback() {
			@Override
			public void onAction() {
				actionCallback.onReport(reply);
			}
		});
		LoginUserResult user = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class);
		if (user.getId() != null && user.getId().equals(reply.getUserId())) {
			dialog.addAction("删除", new ActionDialog.ActionCallback() {
				@Override
				public void onAction() {
					actionCallback.onDelete(reply);
				}
			});
		}
		dialog.show();
	}
}
