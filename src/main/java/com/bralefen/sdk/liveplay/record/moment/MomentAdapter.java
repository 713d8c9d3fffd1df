/*
 * Lays out one list as a header row, one row per moment item, and an optional trailing footer row.
 * The activity and its callback push data in through setHeader, setMoments and setFooter and then
 * call notifyDataSetChanged. getCount and getItemViewType read those fields to decide how many
 * rows exist and which kind each one is. getView inflates one of three layouts, caches its child
 * views in a ViewHolder and lets ViewHolder.bind fill them. The three click listeners are created
 * once and shared by all rows, which carry a user id or video id in their view tags for those
 * listeners to read.
 */
package com.bralefen.sdk.liveplay.record.moment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjbase.utils.NumberUtils;
import com.bralefen.sdk.hjbase.utils.TimeUtils;
import com.bralefen.sdk.imageloader.ImageHelper;
import com.bralefen.sdk.liveplay.R;
import com.bralefen.sdk.liveplay.login.LoginHelper;
import com.bralefen.sdk.liveplay.record.bean.MomentFootBean;
import com.bralefen.sdk.liveplay.record.bean.MomentHeadBean;
import com.bralefen.sdk.liveplay.record.bean.MomentItemBean;
import com.makeramen.roundedimageview4hj.RoundedImageView;

import java.util.ArrayList;
import java.util.TimeZone;

public class MomentAdapter extends BaseAdapter {
    Context context;
    String from;
    private MomentHeadBean headBean;
    private MomentFootBean footBean;
    private ArrayList<MomentItemBean> moments;
    private LayoutInflater inflater;
    /**
     * getItemViewType returns only 0, 1 or 2, which keeps every type below the count of 3 that
     * ListView gets from getViewTypeCount.
     */
    private final int TYPE_HEADER = 0;
    private final int TYPE_ITEM = 1;
    private final int TYPE_FOOTER = 2;
    private final int TYPE_EXTRA = 3;
    /**
     * Count that decides whether the footer row is shown; setHeader overwrites it with the header's
     * small-video count, which can differ from the list size.
     */
    private int itemCount = 0;
    /**
     * Created once per adapter and attached to every row that bind fills, rather than allocated
     * per row.
     */
    private View.OnClickListener headerClickListener = new AvatarClickListener(this);
    private View.OnClickListener itemClickListener = new ItemClickListener(this);
    private View.OnClickListener followClickListener = new FollowClickListener(this);

    public MomentAdapter(Context context, String from) {
        this.context = context;
        this.from = from;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Stores the tail data and resets itemCount to the current list size, which lets getCount add
     * the footer row while items exist. A null foot removes the footer row, and if no list has
     * been set yet, itemCount is left as it was.
     */
    public void setFooter(MomentFootBean foot) {
        this.footBean = foot;
        if (moments != null) {
            itemCount = moments.size();
        }
    }

    /**
     * A null header is ignored, so the previous header and itemCount stay in place.
     */
    public void setHeader(MomentHeadBean header) {
        if (header != null) {
            this.headBean = header;
            itemCount = header.smallvideos;
        }
    }

    /**
     * Keeps the caller's list object rather than a copy, so later additions to it show up after
     * notifyDataSetChanged; a null argument is ignored.
     */
    public void setMoments(ArrayList<MomentItemBean> moments) {
        if (moments != null) {
            this.moments = moments;
            itemCount = moments.size();
        }
    }

    /**
     * With items, rows are header plus items, plus a footer only when a foot is set and itemCount
     * equals the list size. For example, 5 items with a foot give 7 rows when itemCount is 5, and
     * 6 rows when setHeader has made it 8. With no items, a header that has user info gives 1 row,
     * or 2 with a foot; otherwise the list is empty.
     */
    @Override
    public int getCount() {
        if (moments != null && moments.size() != 0) {
            if (itemCount == moments.size() && footBean != null) {
                return moments.size() + 2;
            } else {
                return moments.size() + 1;
            }
        } else if (headBean != null && headBean.userInfo != null) {
            if (footBean != null) {
                return 2;
            } else {
                return 1;
            }
        } else {
            return 0;
        }
    }

    /**
     * Rows have no backing object to return, so the position itself stands in as both item and id.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * Position 0 is always the header. The footer is the row right after the last item, for
     * example position 6 when there are 5 items, or position 1 when the list is null, and only
     * while a foot is set. Every other position is an item row.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        } else if (footBean != null && position == (moments == null ? 0 : moments.size()) + 1) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        int type = getItemViewType(position);
        // Without a recycled view, this type's layout is inflated and its children are cached in a
        // new holder stored as the tag. Otherwise the holder is read back from the tag, which
        // relies on ListView recycling only views of the same type.
        if (convertView == null) {
            switch (type) {
                case TYPE_HEADER:
                    holder = new ViewHolder();
                    convertView = inflater.inflate(R.layout.hj_ui_moment_header_view, parent, false);
                    holder.headLayout = (RelativeLayout) convertView.findViewById(R.id.moment_head_layout);
                    holder.userIcon = (RoundedImageView) convertView.findViewById(R.id.user_icon);
                    holder.userName = (TextView) convertView.findViewById(R.id.user_name);
                    holder.userSex = (ImageView) convertView.findViewById(R.id.user_sex);
                    holder.userTime = (TextView) convertView.findViewById(R.id.user_time);
                    holder.userLocation = (TextView) convertView.findViewById(R.id.user_location);
                    holder.userCount = (TextView) convertView.findViewById(R.id.user_count);
                    holder.followButton = (ImageView) convertView.findViewById(R.id.moment_follow);
                    holder.followedIcon = (ImageView) convertView.findViewById(R.id.moment_followed);
                    convertView.setTag(holder);
                    break;
                case TYPE_ITEM:
                    holder = new ViewHolder();
                    convertView = inflater.inflate(R.layout.hj_ui_moment_item_view, parent, false);
                    holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.moment_item_layout);
                    holder.itemIcon = (RoundedImageView) convertView.findViewById(R.id.moment_usericon);
                    holder.itemImage = (ImageView) convertView.findViewById(R.id.moment_image);
                    holder.itemTime = (TextView) convertView.findViewById(R.id.moment_time);
                    holder.itemWatches = (TextView) convertView.findViewById(R.id.moment_watches);
                    holder.itemPraise = (TextView) convertView.findViewById(R.id.moment_praise);
                    holder.itemOne = (TextView) convertView.findViewById(R.id.moment_one);
                    holder.itemCircle = convertView.findViewById(R.id.moment_circle);
                    convertView.setTag(holder);
                    break;
                case TYPE_FOOTER:
                    holder = new ViewHolder();
                    convertView = inflater.inflate(R.layout.hj_ui_moment_footer_view, parent, false);
                    holder.footerIcon = (RoundedImageView) convertView.findViewById(R.id.footer_icon);
                    holder.footerDuration = (TextView) convertView.findViewById(R.id.footer_duration);
                    holder.footerWatches = (TextView) convertView.findViewById(R.id.footer_watches);
                    holder.footerPraise = (TextView) convertView.findViewById(R.id.footer_praise);
                    holder.footerCircle = convertView.findViewById(R.id.footer_circle);
                    convertView.setTag(holder);
                    break;
            }
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MomentItemBean momentItem = null;
        if (type == TYPE_ITEM) {
            // position 0 is the header, so items start at position 1
            int position2 = position - 1;
            // Clamps the index into the list, so an out-of-range position rebinds the nearest item
            // instead of reading past either end.
            if (position2 < 0) {
                position2 = 0;
            } else if (position2 >= moments.size()) {
                position2 = moments.size() - 1;
            }
            momentItem = moments.get(position2);
        }
        // The holder covers all three layouts; bind touches only the fields that belong to this
        // row's type.
        holder.bind(type, momentItem);
        return convertView;
    }

    /**
     * Holds the child views of one row. Only the group matching the row type is filled in, and
     * bind reads the adapter's header and foot fields directly.
     */
    class ViewHolder {
        // 头部
        public RelativeLayout headLayout;
        public RoundedImageView userIcon;
        public TextView userName;
        public TextView userTime;
        public ImageView userSex;
        public TextView userLocation;
        public TextView userCount;
        public ImageView followButton;
        public ImageView followedIcon;
        // 录像
        public RelativeLayout itemLayout;
        public RoundedImageView itemIcon;
        public ImageView itemImage;
        public TextView itemTime;
        public TextView itemWatches;
        public TextView itemPraise;
        public TextView itemOne;
        public View itemCircle;
        // 尾部
        public RoundedImageView footerIcon;
        public TextView footerWatches;
        public TextView footerDuration;
        public TextView footerPraise;
        public View footerCircle;

        /**
         * The item argument is used only for item rows and is null for header and footer rows.
         */
        public void bind(int type, MomentItemBean item) {
            switch (type) {
                case TYPE_HEADER: {
                    if (headBean != null && headBean.userInfo != null) {
                        ImageHelper.displayImage(headBean.userInfo.avatar, userIcon);
                        userIcon.a(headBean.userInfo.getVerifiedType(), headBean.userInfo.getTuHaoMedal());
                        userIcon.setTag(headBean.userInfo.getUid());
                        userIcon.setOnClickListener(headerClickListener);
                        headLayout.setTag(headBean.userInfo.getUid());
                        headLayout.setOnClickListener(headerClickListener);
                        userName.setText(headBean.userInfo.getVerifiedName());
                        userTime.setText(TimeUtils.formatTime(headBean.publishtime,
                                context.getString(R.string.hj_ui_liveplay_moment_date_format)));
                        userLocation.setText(headBean.location);
                        userCount.setText(context.getString(R.string.hj_ui_liveplay_moment_count, headBean.smallvideos));
                        // Gender matches F or M in either case; any other value, including null,
                        // hides the sex icon.
                        if ("F".equals(headBean.userInfo.gender) || "f".equals(headBean.userInfo.gender)) {
                            userSex.setBackgroundResource(R.drawable.hj_ui_ic_sex_female);
                            userSex.setVisibility(View.VISIBLE);
                        } else if ("M".equals(headBean.userInfo.gender) || "m".equals(headBean.userInfo.gender)) {
                            userSex.setBackgroundResource(R.drawable.hj_ui_ic_sex_male);
                            userSex.setVisibility(View.VISIBLE);
                        } else {
                            userSex.setVisibility(View.GONE);
                        }
                        // Follow controls appear only when the header user is not the logged-in
                        // user. A user who is already followed gets the followed icon, wired to
                        // the avatar listener; otherwise the follow button is shown, wired to the
                        // follow listener.
                        if (!TextUtils.equals(headBean.userInfo.getUid(), LoginHelper.getUserId())) {
                            if (headBean.userInfo.followed) {
                                followedIcon.setTag(headBean.userInfo.getUid());
                                followedIcon.setVisibility(View.VISIBLE);
                                followButton.setVisibility(View.GONE);
                                followedIcon.setOnClickListener(headerClickListener);
                            } else {
                                followButton.setTag(headBean.userInfo.getUid());
                                followedIcon.setVisibility(View.GONE);
                                followButton.setVisibility(View.VISIBLE);
                                followButton.setBackgroundResource(R.drawable.hj_ui_follow_btn_moment_selector);
                                followButton.setOnClickListener(followClickListener);
                            }
                            // Even for other users, both follow controls stay hidden unless the
                            // SDK's show-follow UI flag is set.
                            if (!SDKCore.getInstance().isUIFlagSet(SDKCore.UI_SHOW_FOLLOW_VIEW)) {
                                followedIcon.setVisibility(View.GONE);
                                followButton.setVisibility(View.GONE);
                            }
                        } else {
                            followedIcon.setVisibility(View.GONE);
                            followButton.setVisibility(View.GONE);
                        }
                    }
                    break;
                }
                case TYPE_ITEM:
                    // The avatar is tagged with the item's uid and the whole row with its video
                    // id, which is how the shared listeners tell which row was tapped.
                    if (item != null) {
                        ImageHelper.displayImage(item.avatar, itemIcon);
                        itemIcon.setTag(item.uid);
                        itemIcon.setOnClickListener(headerClickListener);
                        ImageHelper.displayImage(item.cover, itemImage);
                        itemLayout.setTag(item.videoid);
                        itemLayout.setOnClickListener(itemClickListener);
                        itemCircle.setBackgroundResource(R.drawable.hj_ui_moment_item_circle);
                        itemOne.setBackgroundResource(R.drawable.hj_ui_moment_label_renqi_normal);
                        // The badge is shown only when is_best is exactly 1; any other value hides
                        // it.
                        if (item.is_best == 1) {
                            itemOne.setVisibility(View.VISIBLE);
                        } else {
                            itemOne.setVisibility(View.GONE);
                        }
                        // Record time is formatted in the device's default time zone, whereas the
                        // header's publish time uses the formatTime overload without a zone.
                        itemTime.setText(TimeUtils.formatTime(item.recordtime,
                                context.getString(R.string.hj_ui_liveplay_moment_time_format), TimeZone.getDefault()));
                        itemWatches.setText(context.getString(R.string.hj_ui_liveplay_moment_watch_count,
                                NumberUtils.numberFormat(item.watches)));
                        itemPraise.setText(context.getString(R.string.hj_ui_liveplay_moment_praise_count,
                                NumberUtils.numberFormat(item.praises)));
                    }
                    break;
                case TYPE_FOOTER: {
                    // The footer reuses the header user's avatar and takes its counts from the
                    // foot; when either is missing, the texts from an earlier bind stay on the
                    // recycled view.
                    if (headBean != null && headBean.userInfo != null) {
                        ImageHelper.displayImage(headBean.userInfo.avatar, footerIcon);
                        footerIcon.setTag(headBean.userInfo.getUid());
                        footerIcon.setOnClickListener(headerClickListener);
                    }
                    if (footBean != null) {
                        footerWatches.setText(NumberUtils.numberFormat(footBean.watches));
                        footerDuration.setText(TimeUtils.getHHMMSSDurationByLong(footBean.duration));
                        footerPraise.setText(NumberUtils.numberFormat(footBean.praises));
                    }
                    footerCircle.setBackgroundResource(R.drawable.hj_ui_moment_item_circle);
                    break;
                }
            }
        }
    }
}
