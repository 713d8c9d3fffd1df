package com.belvaza.interest.business;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/** The posts still being published in the background, shown in their circle until the server has them. */
public class AsynPublishBbs {
    private static AsynPublishBbs instance;
    private final List<AsynPublishBbsItem> items = new ArrayList<>();

    public static synchronized AsynPublishBbs getInstance() {
        if (instance == null) {
            instance = new AsynPublishBbs();
        }
        return instance;
    }

    public List<AsynPublishBbsItem> getItems() {
        return items;
    }

    /** Drops the queue (at logout). */
    public void release() {
        items.clear();
    }

    /** A post on its way: a temporary id, what was sent, and whether it failed. */
    @Getter
    @Setter
    public static class AsynPublishBbsItem {
        private long tempId;
        private PublishData reqData;
        private boolean failure;
        private String failureMsg;
    }

    /** What a background post sends. */
    @Getter
    @Setter
    public static class PublishData {
        private String content;
        private String topics;
        private int shareTo;
        private List<String> imgPath;
        private long circleId;
    }
}
