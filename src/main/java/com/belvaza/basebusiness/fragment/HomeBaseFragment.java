/*
 * Base for home-screen fragments. On API 21 and later it puts a strip the height and colour of the
 * status bar at the top of a LinearLayout root view. It also gives subclasses one helper that
 * hands a request's action path and JSON body to the shared RemoteAccessor bean.
 */
package com.belvaza.basebusiness.fragment;

import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.beldatix.remote.support.TextTaskCallback;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belvaza.basebusiness.business.StatusBarUtils;
import com.belvaza.ui.common.BaseFragment;

public abstract class HomeBaseFragment extends BaseFragment {

    @Override
    protected void initRootView(View rootView) {
        // Without a context the strip cannot be built. Only a LinearLayout root gets the strip,
        // inserted at index 0 so the rest of the content sits below it; any other root is left
        // unchanged.
        if (getContext() != null && rootView != null && Build.VERSION.SDK_INT >= 21 && (rootView instanceof LinearLayout)) {
            View view = new View(getContext());
            view.setBackgroundColor(StatusBarUtils.getStatusBarColor());
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(getContext()));
            ((LinearLayout)rootView).addView(view, 0, layoutParams);
        }
    }

    /** Posts the request's JSON to its action on the campus server; the callback gets the answer. */
    protected void sendRequest(RequestData data, TextTaskCallback<?> callback) {
        // The request must also implement JsonTransfer, because it is cast to get its body; a
        // RequestData that does not will throw ClassCastException here.
        BeanFactoryHelper.getFactory().getBean(RemoteAccessor.class).requestText(data.getRequestMethod(), null,
                ((JsonTransfer) data).toJsonString(), callback);
    }
}
