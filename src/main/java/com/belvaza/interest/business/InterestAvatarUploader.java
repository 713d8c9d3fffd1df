package com.belvaza.interest.business;

import android.content.Context;

import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.ApiUrls;

/** The circle's avatar: picked (request 1001, cropped square by the home screen) and uploaded. */
public class InterestAvatarUploader extends InterestCoverUploader {

    public InterestAvatarUploader(Context context) {
        super(context);
    }

    @Override
    public void upload() {
        pick(1001);
    }

    @Override
    public void upload(long circleId, String path, ResponseCallback callback) {
        send(ApiUrls.UP_HEAD_IMG_URL, circleId, path, callback);
    }
}
