/*
 * Builds the top bar of a detail page from an inflated layout and routes its buttons. Back closes
 * the hosting Activity, praise adds the shown feed to favorites, and share hands a bundle to the
 * host's share callback. More goes through a login check, and showMorePopup opens a MorePopupMenu
 * that can delete the feed. setData must supply the FocusInfo these actions read; while it is
 * null, the praise and share handlers do nothing. The delete listener reaches the popup only when
 * the popup is first created.
 */
package com.bralefen.sdk.liveplay.detail.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjbase.env.ShareActionCallback;
import com.bralefen.sdk.hjbase.eventbus.EventAgentWrapper;
import com.bralefen.sdk.hjdata.bean.FocusInfo;
import com.bralefen.sdk.imageloader.ImageHelper;
import com.bralefen.sdk.liveplay.R;
import com.bralefen.sdk.liveplay.login.LoginHelper;
import com.bralefen.sdk.shell.HJSDK;
import com.makeramen.roundedimageview4hj.RoundedImageView;

/**
 * 详情页顶部bar
 */
public class DetailTopBar extends RelativeLayout implements View.OnClickListener {
    public static final String VIDEO_TYPE = "video";
    public static final String PIC_TYPE = "pic";
    public ImageView moreButton;
    public RoundedImageView avatarView; // 头像
    public ImageView shareButton;
    public ImageView praiseButton;
    public ImageView commentButton;
    public ImageView backButton;
    FocusInfo focusInfo;
    private SharePopupMenu sharePopup;
    private MorePopupMenu morePopup;
    /**
     * Kept so that showMorePopup can attach it when it first creates morePopup.
     */
    private MorePopupMenu.DeleteCallback deleteListener;
    private String sourceType;
    private String sourceId;

    public DetailTopBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public DetailTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DetailTopBar(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Returns false for null data or a null author. Otherwise it compares the author's uid with
     * LoginHelper's user id using TextUtils.equals, which also accepts two nulls as equal.
     */
    final boolean isOwnFeed(FocusInfo data) {
        return data != null && data.author != null
                && TextUtils.equals(data.author.getUid(), LoginHelper.getUserId());
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.hj_ui_detail_top_bar, this);

        // In the layout editor preview, lookups and listeners are skipped, so every button field
        // stays null there.
        if (!isInEditMode()) {
            backButton = (ImageView) findViewById(R.id.detail_top_back);
            backButton.setOnClickListener(this);
            backButton.setBackgroundResource(R.drawable.hj_ui_top_back_black_selector);

            praiseButton = (ImageView) findViewById(R.id.detail_top_praise);
            praiseButton.setOnClickListener(this);

            commentButton = (ImageView) findViewById(R.id.detail_top_comment);

            shareButton = (ImageView) findViewById(R.id.detail_top_share);
            shareButton.setOnClickListener(this);
            moreButton = (ImageView) findViewById(R.id.detail_top_more);
            moreButton.setOnClickListener(this);
            avatarView = (RoundedImageView) findViewById(R.id.detail_icon);
            avatarView.setOnClickListener(this);
            // The share button is shown only when the host has set SDKCore's UI_SHOW_SHARE_BUTTON
            // flag.
            if (!SDKCore.getInstance().isUIFlagSet(SDKCore.UI_SHOW_SHARE_BUTTON)) {
                shareButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Packs feed, author and current-user fields for the host's share callback. data.feed and
     * data.author must be non-null, which share checks first.
     */
    private Bundle buildShareBundle(FocusInfo data) {
        Bundle bundle = new Bundle();
        bundle.putString("liveID", data.feed.relateid);
        bundle.putString("sn", data.feed.sn);
        bundle.putInt("type", data.type);
        bundle.putString("title", data.feed.title);
        bundle.putString("cover", data.feed.image);
        bundle.putString("authorUID", data.author.uid);
        bundle.putString("authorNick", data.author.nickname);
        bundle.putString("UID", HJSDK.User.getUserId());
        bundle.putString("videoUrl", data.feed.m3u8);
        return bundle;
    }

    public void markFavorited() {
        // Sets favorited on the feed from getRealFeed and mirrors it in the praise button's
        // selected state. Does nothing before setData or when there is no feed.
        if (focusInfo != null && focusInfo.feed != null) {
            focusInfo.getRealFeed().favorited = true;
            praiseButton.setSelected(focusInfo.getRealFeed().favorited);
        }
    }

    /**
     * 分享
     */
    public void showSharePopup(View anchorView, final FocusInfo data) {
        if (data != null) {
            // The share popup is created once and reused; only its relate id changes on each call.
            if (sharePopup == null) {
                sharePopup = new SharePopupMenu();
            }
            sharePopup.setRelateId(data.feed.relateid);

            sharePopup.show(anchorView.getContext(), anchorView);
        }
    }

    public void setData(FocusInfo theFocusInfo, String sourceId, String sourceType) {
        // Replaces the shown feed and source ids, then refreshes the avatar and the praise state.
        // The views keep their old contents when focusInfo, its author or its feed is null.
        focusInfo = theFocusInfo;
        this.sourceId = sourceId;
        this.sourceType = sourceType;
        if (focusInfo != null) {
            if (focusInfo.author != null) {
                ImageHelper.displayImage(focusInfo.author.avatar, avatarView);
                avatarView.a(focusInfo.author.getVerifiedType(), focusInfo.author.getTuHaoMedal());
            }
            if (focusInfo.feed != null) {
                praiseButton.setSelected(focusInfo.getRealFeed().favorited);
            }
        }
    }

    public void share(View anchorView, FocusInfo data) {
        // Does nothing without feed data, without an author or without a custom share callback from the host.
        if (data == null || data.feed == null || data.author == null) {
            return;
        }
        ShareActionCallback actionCallback = SDKCore.getInstance().mShareActionCallback;
        if (actionCallback != null) {
            // The anchor's context is cast to Activity, so the anchor must sit in an Activity. A
            // ShareActionListener tied to this bar is passed along with the bundle.
            actionCallback.onCustomShare((Activity) anchorView.getContext(), buildShareBundle(data), new ShareActionListener(this));
        }
    }

    /**
     * 更多菜单
     */
    public void showMorePopup(View anchorView, FocusInfo data) {
        if (data != null) {
            // The popup is built on first use and its callback is set only then. setDeleteListener
            // must therefore be called before the first showMorePopup, or the popup never gets it.
            if (morePopup == null) {
                morePopup = new MorePopupMenu();
                morePopup.setCallback(deleteListener);
            }
            // relateid is turned into a String for the delete request. data itself becomes the
            // target that is returned in onDeleteSuccess.
            morePopup.setTarget(String.valueOf(data.feed.relateid), data);
            morePopup.show(anchorView.getContext(), anchorView);
        }
    }

    public void favorite(View anchorView, FocusInfo data) {
        Context context = anchorView.getContext();
        // Needs an Activity context and a feed. A deleted original only shows a toast; otherwise
        // the relateid of the feed from getRealFeed is favorited.
        if (context instanceof Activity && data != null && data.feed != null) {
            if (data.isOriginDeleted()) {
                ToastUtils.showShort(context, R.string.hj_ui_liveplay_detail_delete_already);
            } else {
                // 根据博文id收藏
                HJSDK.Favorite.addFavorite((Activity) context, data.getRealFeed().relateid);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.detail_top_back) {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }

        } else if (viewId == R.id.detail_top_praise) {

            // Praise and share each log their analytics event before acting, even when no feed is
            // set.
            EventAgentWrapper.onEvent(getContext(), "detail_top_praise_event");
            favorite(v, focusInfo);

        } else if (viewId == R.id.detail_top_share) {
            EventAgentWrapper.onEvent(getContext(), "detail_top_share_event");
            share(v, focusInfo);

        } else if (viewId == R.id.detail_top_more) {

            // The more button goes through LoginHelper.checkLogin, passing a LoginCallback that
            // holds this bar and the tapped view.
            LoginHelper.checkLogin(getContext(), new LoginCallback(this, v));

        } else if (viewId == R.id.detail_icon && focusInfo != null && focusInfo.author == null) {

        }
    }

    public void setDeleteListener(MorePopupMenu.DeleteCallback listener) {
        deleteListener = listener;
    }
}
