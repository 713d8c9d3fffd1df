package com.belvaza.advert.log;

import lombok.Getter;
import lombok.Setter;

/** One ad event as the ad log takes it: load, exposure or click of a source's ad at a position. */
@Getter
@Setter
public class AdLogInfo {
    private String source;
    private String event;
    private long time;
    private String spaceInfo;
    private String adIdInfo;
    private String position;
    private String title;
    private Boolean success;
}
