package com.bralefen.views.listview;

/** Whether the load-more footer follows the list (default) or is always shown or hidden. */
public enum FooterVisibleType {
    DEFAULT_NORMAL, FORCE_SHOW, FORCE_HIDDEN
}
