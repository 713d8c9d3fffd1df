package com.bralefen.views.listview;

/** Where a released pull scrolls back to. */
public enum ScrollBack {
    RESET, FOOTER_CALL_BACK, HEADER_NORMAL_TO_HIDDEN, HEADER_NORMAL_TO_REFRESH, HEADER_READY_TO_REFRESH,
    HEADER_REFRESH_TO_HIDDEN, HEADER_REFRESH_TO_REFRESH
}
