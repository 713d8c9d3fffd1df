/*
 * A banner list entry that carries chuanxin ad data. The field stays null until setChuanxinAdMode
 * is called.
 */
package com.belvaza.advert.chuanxin;

import com.belvaza.rest.entities.index.BannerInfo;

public class ChuanXinBannerInfo extends BannerInfo {
    private ChuanXinAdData chuanxinAdMode;

    public ChuanXinAdData getChuanxinAdMode() {
        return this.chuanxinAdMode;
    }

    public void setChuanxinAdMode(ChuanXinAdData chuanxinAdMode) {
        this.chuanxinAdMode = chuanxinAdMode;
    }
}
