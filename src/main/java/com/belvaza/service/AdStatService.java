package com.belvaza.service;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.advert.log.AdLogInfo;
import com.belvaza.advert.log.AdLogUploader;
import com.belvaza.rest.entities.login.LoginUserResult;

import java.util.Collections;

/**
 * Logs each ad event of the sources (load result, exposure, click) to the ad log of its position, start,
 * banner or circle, with the signed-in user's id.
 */
public class AdStatService {

    public void reportLoadResult(String source, long time, String spaceInfo, String adIdInfo, String position, boolean success) {
        AdLogInfo info = create(source, "load", time, spaceInfo, adIdInfo, position);
        info.setSuccess(success);
        upload(info);
    }

    public void reportExposure(String source, long time, String spaceInfo, String adIdInfo, String position) {
        upload(create(source, "exposure", time, spaceInfo, adIdInfo, position));
    }

    public void reportClick(String source, long time, String spaceInfo, String adIdInfo, String position, String title) {
        AdLogInfo info = create(source, "click", time, spaceInfo, adIdInfo, position);
        info.setTitle(title);
        upload(info);
    }

    private AdLogInfo create(String source, String event, long time, String spaceInfo, String adIdInfo, String position) {
        AdLogInfo info = new AdLogInfo();
        info.setSource(source);
        info.setEvent(event);
        info.setTime(time);
        info.setSpaceInfo(spaceInfo);
        info.setAdIdInfo(adIdInfo);
        info.setPosition(position);
        return info;
    }

    private void upload(AdLogInfo info) {
        int type = "start".equals(info.getPosition()) ? 1 : "circle".equals(info.getPosition()) ? 3 : 2;
        LoginUserResult user = BeanFactoryHelper.getFactory().getBean(ApplicationPreference.class).getUserInfo();
        long userId = user == null || user.getId() == null ? 0 : user.getId();
        AdLogUploader.uploadLogs(type, userId, Collections.singletonList(info), null);
    }
}
