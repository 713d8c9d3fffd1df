package com.bralefen.views.listview.footer;

/** A load-more footer: its visible height, which the list sets, and what it shows on each state change. */
public interface Footer {
    void setVisiableHeight(int height);

    void updateFooterHeight(int delta);

    void action_normal_to_refresh();

    void action_normal_to_nomore();

    void action_refresh_to_normal();

    void action_refresh_to_nomore();

    void action_nomore_to_normal();

    void action_nomore_to_refresh();
}
