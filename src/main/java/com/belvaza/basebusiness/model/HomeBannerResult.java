package com.belvaza.basebusiness.model;

import com.belvaza.rest.entities.index.BannerInfo;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/** The home screen's own banners, as the index data carries them in JSON text. */
@Getter
@Setter
public class HomeBannerResult {
    private List<BannerInfo> bannerInfo;
}
