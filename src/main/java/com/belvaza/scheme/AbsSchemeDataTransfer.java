package com.belvaza.scheme;

import android.content.Context;

import com.belvaza.ui.widget.ToastUtils2;

/**
 * The work of one page of a scheme link (campus://, belvaza://, campusapp://...?page=NAME&data=JSON): the
 * router hands it the link's data; true lets the router go on to the page's screen with the values the transfer
 * put in the map as extras, false means the transfer took the user where the link leads.
 */
public abstract class AbsSchemeDataTransfer {

    /** The router's screen. */
    protected Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    /** Whether only a signed-in user may follow the link. */
    public boolean needLogin() {
        return true;
    }

    public abstract boolean transfer(java.util.HashMap<String, Object> context, String js);

    protected void showTip(String message) {
        ToastUtils2.show(context, message);
    }
}
