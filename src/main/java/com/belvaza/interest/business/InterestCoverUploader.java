package com.belvaza.interest.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.app.comp.photoselect.PhotoSelectorActivity;
import com.belvaza.bbs.business.BbsRequestBusiness;
import com.belvaza.common.lib.net.UploadFile;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.ApiUrls;

import java.util.Collections;

/** The circle's cover: picked (request 2001, cropped by the home screen) and uploaded as the form's "photos" part. */
public class InterestCoverUploader {
    final Context context;

    public InterestCoverUploader(Context context) {
        this.context = context;
    }

    public void upload() {
        pick(2001);
    }

    final void pick(int requestCode) {
        ((Activity) context).startActivityForResult(new Intent(context, PhotoSelectorActivity.class).putExtra("BUNDLE_KEY_MAXSIZES", 1), requestCode);
    }

    public void upload(long circleId, String path, ResponseCallback callback) {
        send(ApiUrls.UP_COVER_IMG_URL, circleId, path, callback);
    }

    final void send(String method, long circleId, String path, ResponseCallback callback) {
        new BbsRequestBusiness().upload(method, new JSONObject().fluentPut("id", circleId).toJSONString(),
                Collections.singletonList(new UploadFile("photos", path)), callback);
    }
}
