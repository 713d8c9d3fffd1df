/*
 * A banner list entry that carries litongli ad data. The field stays null until
 * setLitongliAdModeImpl is called.
 */
package com.belvaza.advert.litongli;

import com.belvaza.rest.entities.index.BannerInfo;

public class LitongliBannerInfo extends BannerInfo {
    private LitongliAdData litongliAdModeImpl;

    public LitongliAdData getLitongliAdModeImpl() {
        return this.litongliAdModeImpl;
    }

    public void setLitongliAdModeImpl(LitongliAdData litongliAdModeImpl) {
        this.litongliAdModeImpl = litongliAdModeImpl;
    }
}
