/*
 * Builds up a list of replies page by page, along with a total count and a more flag, and parcels
 * them after the base class fields. Each incoming page first goes through processBlock, which
 * masks replies from users that BlackManager reports as blocked. addAll then merges the page into
 * the list, while add puts a single reply at the front.
 */
package com.bralefen.sdk.hjdata.bean;

import android.os.Parcel;

import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.user.blacklist.BlackManager;

import java.util.ArrayList;
import java.util.List;

public class ReplyInfo extends BaseBean {
    public List<ReplyBean> replies;
    public boolean more;// true: 是否存在更多评论可加载; false: 加载到已经是所有评论了
    public int total;

    public ReplyInfo() {
    }

    protected ReplyInfo(Parcel in) {
        super(in);
        this.replies = in.createTypedArrayList(ReplyBean.CREATOR);
        this.more = in.readByte() != 0;
        this.total = in.readInt();
    }

    public static final Creator<ReplyInfo> CREATOR = new ReplyInfoCreator();

    /**
     * Changes the given page in place. Each reply whose user is blocked gets blocked set to true,
     * fixed placeholder content and a null quote, and the same list object is returned. Replies
     * with a null user are left as they are, and a null page or null list yields a new empty list.
     */
    private synchronized List<ReplyBean> processBlock(ReplyInfo replyInfo) {
        List<ReplyBean> replies;
        if (replyInfo != null && replyInfo.replies != null) {
            for (int i = replyInfo.replies.size()-1; i >= 0; --i) {
                ReplyBean replyBean = replyInfo.replies.get(i);
                if (replyBean.user != null && BlackManager.getInstance().isUserBlackedByMeFromSet(replyBean.user.uid)) {
                    replyBean.blocked = true;
                    replyBean.content = "该用户已被您屏蔽";
                    replyBean.quote = null;
                }
            }
            replies = replyInfo.replies;
        } else {
            replies = new ArrayList<>();
        }
        return replies;
    }

    public synchronized void add(ReplyBean replyBean) {
        if (replies == null) replies = new ArrayList<>();
        this.replies.add(0, replyBean);
    }

    /**
     * With clear, resets the list and total and then appends the masked page. Without clear, it
     * appends only if a list already exists, so the page's items are dropped when replies is null.
     * total and more always take the incoming values, so replyInfo must not be null.
     */
    public synchronized void addAll(boolean clear, ReplyInfo replyInfo) {
        if (clear) {
            clear();
            if(replies == null) replies = new ArrayList<>();
            replies.addAll(processBlock(replyInfo));
        } else {
            if (replies != null) replies.addAll(processBlock(replyInfo));
        }
        this.total = replyInfo.total;
        this.more = replyInfo.more;
    }

    /**
     * Leaves more unchanged and does not take the lock that the other mutators use.
     */
    public void clear() {
        if (replies != null) replies.clear();
        this.total = 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.replies);
        dest.writeByte(this.more ? (byte) 1 : (byte) 0);
        dest.writeInt(this.total);
    }
}
