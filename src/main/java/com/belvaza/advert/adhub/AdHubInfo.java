package com.belvaza.advert.adhub;

import lombok.Getter;
import lombok.Setter;

/** AdHub's answer to an ad request: the ad space it filled and the one ad placed there, if any. */
@Getter
@Setter
public class AdHubInfo {
    private Object spaceInfo;
    private String adId;
    private String title;
    private String content;
    private String imageUrl;
    private String clickUrl;
    private String showUrl;
    private String landingPageUrl;
    private String sourceMark;
}
