package com.bralefen.views.listview;

/** A list that can refresh from its header (pull down) and its footer (load more). */
public interface Refresh {
    boolean getFooterRefreshEnable();

    boolean getHeaderRefreshEnable();

    void setFooterRefreshEnable(boolean refreshable);

    void setHeaderRefreshEnable(boolean refreshable);

    void refreshByClick();

    void setFooterRefreshFinish();

    void setFooterRefreshNoMore(boolean noMore);

    void setHeaderRefreshFinish(boolean refreshSuccess);

    void setShowFooterIgnoreAnyCase(boolean showFooterIgnoreAnyCase);
}
