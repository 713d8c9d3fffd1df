/*
 * Feeds a pinned-header list with one section: a header showing the comment count, and one row per
 * reply. Rows show author, time and text, quote the replied-to comment when there is one, and
 * offer delete only on the logged-in user's own replies. Each tappable view carries its row
 * position as a tag. Reply and delete taps reach the Handler as messages carrying the ReplyBean.
 */
package com.bralefen.sdk.liveplay.detail.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralefen.base.BitmapUtils;
import com.bralefen.sdk.hjbase.utils.TimeUtils;
import com.bralefen.sdk.hjbase.utils.Utils;
import com.bralefen.sdk.hjdata.bean.ReplyBean;
import com.bralefen.sdk.imageloader.ImageHelper;
import com.bralefen.sdk.liveinteract.emoji.EmojiconTextView;
import com.bralefen.sdk.liveplay.R;
import com.bralefen.sdk.liveplay.login.LoginHelper;
import com.bralefen.views.TextViewWithFont;
import com.bralefen.views.listview.pinned.PinnedHeaderFrameAdapter;
import com.makeramen.roundedimageview4hj.RoundedImageView;

import java.util.List;

public class ReplyAdapter extends PinnedHeaderFrameAdapter {
    /**
     * These are the message codes sent to handler: REPLY_ACTION is 10001 and DELETE_ACTION is
     * 10002. BASE_ACTION is a compile-time constant, so reading it through the class name before
     * its declaration is allowed and yields 10000, not 0.
     */
    public static final int REPLY_ACTION = ReplyAdapter.BASE_ACTION + 1;
    public static final int DELETE_ACTION = ReplyAdapter.BASE_ACTION + 2;
    private static final int BASE_ACTION = 10000;
    /**
     * Receives reply and delete messages from ReplyClickListener, which reads handler and replies
     * directly.
     */
    Handler handler;
    /**
     * The list passed in is kept by reference, so removeReply also changes the caller's list.
     */
    List<ReplyBean> replies;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Shown in the section header. setCommentCount only stores it, and the header picks up the
     * value on its next bind.
     */
    private int commentCount = 0;
    private View.OnClickListener replyClickListener = new ReplyClickListener(this);
    private View.OnClickListener userIconListener = new UserIconClickListener(this);

    public ReplyAdapter(Context context, Handler handler, List<ReplyBean> replies) {
        super();
        this.context = context;
        this.handler = handler;
        this.replies = replies;
        this.inflater = LayoutInflater.from(context);
    }

    private boolean isSelf(String uid) {
        // An empty or null uid never matches, so a blank id cannot mark a reply as the user's own.
        return TextUtils.isEmpty(uid) ? false : uid.equals(LoginHelper.getUserId());
    }

    private boolean isOwnReply(final ReplyBean reply) {
        return reply != null && reply.user != null ? isSelf(reply.user.getUid()) : false;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    @Override
    public int getSectionCount() {
        return 1;
    }

    @Override
    public Object getSectionItem(int section) {
        return section;
    }

    public void removeReply(ReplyBean reply) {
        // Removal needs a reply with a non-empty rid and a non-empty list. List.remove matches by
        // equals, and the list is redrawn right after.
        if (reply != null && !TextUtils.isEmpty(reply.rid) && replies != null && replies.size() != 0) {
            replies.remove(reply);
            notifyDataSetChanged();
        }
    }

    public void setReplies(List<ReplyBean> replies) {
        // Swaps the backing list and redraws; a null list shows no rows.
        this.replies = replies;
        notifyDataSetChanged();
    }

    @Override
    public View getSectionView(int section, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.hj_ui_detail_text, parent, false);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.detail_group_text);
        textView.setText(context.getString(R.string.hj_ui_liveplay_comment_count, commentCount));
        return convertView;
    }

    @Override
    public int getItemCountInSection(int section) {
        return replies == null ? 0 : replies.size();
    }

    @Override
    public Object getChildItem(int section, int position) {
        return position;
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Child views and listeners are looked up once per inflated row and kept in a ViewHolder.
        // Recycled rows reuse them and only rebind the data below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.hj_ui_liveplay_replay_comment_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.avatarView = (RoundedImageView) convertView.findViewById(R.id.replay_comment_usericon);
            viewHolder.avatarView.setOnClickListener(this.userIconListener);
            viewHolder.replyView = (TextViewWithFont) convertView.findViewById(R.id.replay_comment_reply);
            viewHolder.replyView.setOnClickListener(replyClickListener);
            viewHolder.deleteView = (TextViewWithFont) convertView.findViewById(R.id.replay_comment_delete);
            viewHolder.deleteView.setOnClickListener(replyClickListener);
            viewHolder.nameView = (TextViewWithFont) convertView.findViewById(R.id.replay_comment_item_name);
            viewHolder.timeView = (TextViewWithFont) convertView.findViewById(R.id.replay_comment_item_time);
            viewHolder.contentView = (EmojiconTextView) convertView.findViewById(R.id.replay_comment_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ReplyBean reply = replies.get(position);
        if (reply != null && reply.user != null) {
            ImageHelper.displayImage(reply.user.avatar, viewHolder.avatarView, BitmapUtils.getHeaderImageOptions());
            viewHolder.avatarView.a(reply.user.getVerifiedType(), reply.user.getTuHaoMedal());
            viewHolder.nameView.setText(reply.user.getVerifiedName());
            viewHolder.timeView.setText(TimeUtils.formatMessageCreateTime(reply.addtime));

            if (reply.quote != null && reply.quote.user != null) {
                // Percent signs in user text are doubled because the built text keeps two %s
                // markers. For content "50% off", quote "hi" and quote author Ann, the text
                // becomes the reply prefix plus "%s:50%% off//%s:hi", and spString is "@Ann".
                String content = reply.content.replace("%", "%%");
                String quoteContent = reply.quote.content.replace("%", "%%");
                String quoteName = reply.quote.user.getVerifiedName().replace("%", "%%");
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(context.getString(R.string.hj_ui_liveplay_comment_reply) + "%s:"
                        ).append(content).append("//%s:").
                        append(quoteContent);
                String spString = "@" + quoteName;
                // spString is passed twice, together with a color resource, to
                // Utils.getSpannableStringBuilder, which builds the displayed text.
                viewHolder.contentView.setText(Utils.getSpannableStringBuilder(context, stringBuffer.toString(),
                        R.color.hj_ui_user_color_19, -1, spString, spString));
            } else {
                viewHolder.contentView.setText(reply.content);
            }

        }
        // Delete is shown only on the logged-in user's own replies; a null reply or user hides it.
        viewHolder.deleteView.setVisibility(isOwnReply(reply) ? View.VISIBLE : View.GONE);
        // Positions are stored as tags on every bind because rows are recycled. ReplyClickListener
        // reads them to find the reply.
        viewHolder.replyView.setTag(position);
        viewHolder.deleteView.setTag(position);
        viewHolder.avatarView.setTag(position);
        return convertView;
    }


    private static class ViewHolder {
        public RoundedImageView avatarView;
        public TextViewWithFont replyView;
        public TextViewWithFont deleteView;
        public TextViewWithFont nameView;
        public TextViewWithFont timeView;
        public EmojiconTextView contentView;
    }
}
