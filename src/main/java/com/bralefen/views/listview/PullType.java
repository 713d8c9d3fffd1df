package com.bralefen.views.listview;

/** Which end of the list a touch is pulling. */
public enum PullType {
    RESET, PULL_HEADER, PULL_FOOTER
}
