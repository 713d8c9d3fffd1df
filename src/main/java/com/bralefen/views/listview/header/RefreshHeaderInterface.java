package com.bralefen.views.listview.header;

/** A pull-to-refresh header: its height and its states (normal, ready, refresh, success, failed) and
 * what it shows on each change. */
public interface RefreshHeaderInterface {
    int getHeaderNormalHeight();

    void setHeaderNormalHeight(int normalHeight);

    int getVisiableHeight();

    boolean isStateFailed();

    boolean isStateFinish();

    boolean isStateNormal();

    boolean isStateReady();

    boolean isStateRefresh();

    boolean isStateSuccess();

    void setState(AbsRefreshHeader.State state);

    void setStateFailed();

    void setStateNormal();

    void setStateReady();

    void setStateRefresh();

    void setStateSuccess();

    void action_normal_to_ready();

    void action_normal_to_refresh();

    void action_ready_to_normal();

    void action_ready_to_refresh();

    void action_refresh_to_success();

    void action_refresh_to_failed();

    void action_refresh_to_normal();

    void action_success_to_normal();

    void action_failed_to_normal();
}
