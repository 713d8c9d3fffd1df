package com.bralefen.views.listview.header;

import android.content.Context;

/** Makes the list's pull-to-refresh header. */
public class HeaderFactory {
    public static AbsRefreshHeader getMum(Context context) {
        return new RefreshHeaderMum(context);
    }
}
