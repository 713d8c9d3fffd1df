package com.bralefen.sdk.liveinteract.gift.listener;

import android.view.View;

import com.bralefen.sdk.hjdata.bean.AuthorBean;

/**
 * Told when the sender's avatar on a left gift animation is tapped.
 */
public interface GiftAnimItemClickListener {
    void onAvatarViewClick(View view, AuthorBean authorBean);
}
