package com.belvaza.advert.adhub;

import com.belvaza.rest.entities.index.BannerInfo;

/** Banner entry that carries a loaded AdHub ad alongside the common banner fields. */
public class AdHubBannerInfo extends BannerInfo {
    private AdHubModelImpl adHubModel;

    public AdHubModelImpl getAdHubModel() {
        return this.adHubModel;
    }

    public void setAdHubModel(AdHubModelImpl adHubModel) {
        this.adHubModel = adHubModel;
    }
}
