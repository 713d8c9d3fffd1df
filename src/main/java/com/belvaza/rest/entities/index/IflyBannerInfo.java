/*
 * Adds one ProviderContract field to the banner record, read and written through a plain accessor
 * pair.
 */
package com.belvaza.rest.entities.index;

import com.belvaza.advert.model.ProviderContract;

public class IflyBannerInfo extends BannerInfo {

    public ProviderContract getXunfeiAdMode() {
        return xunfeiAdMode;
    }

    public void setXunfeiAdMode(ProviderContract xunfeiAdMode) {
        this.xunfeiAdMode = xunfeiAdMode;
    }

    private ProviderContract xunfeiAdMode;
}
