package com.bralefen.live;

/** The host app shares a live the user watches: its page, image and topic. */
public interface LiveListener {
    void share(String shareUrl, String shareImgUrl, String shareLiveTopic);
}
