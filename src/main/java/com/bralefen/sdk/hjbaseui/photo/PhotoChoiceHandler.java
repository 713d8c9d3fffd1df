package com.bralefen.sdk.hjbaseui.photo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;

import com.bralefen.sdk.base.utils.FileUtils;

import java.io.File;

/** Runs the chosen menu row once the menu has closed: 1 gallery, 2 camera (into photoPath), 3 cancel. */
class PhotoChoiceHandler extends Handler {
    private static final int PICK_REQUEST_CODE = 1001;
    private static final int CAMERA_REQUEST_CODE = 1002;

    final ActivityPhotoSourceChoose activity;

    PhotoChoiceHandler(ActivityPhotoSourceChoose activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            if (msg.what == 1) {
                Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                pick.setType("image/*");
                activity.startActivityForResult(pick, PICK_REQUEST_CODE);
            } else if (msg.what == 2) {
                activity.photoPath = FileUtils.getTakePictureFilePath(activity.getApplicationContext());
                Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(activity.photoPath)));
                activity.startActivityForResult(camera, CAMERA_REQUEST_CODE);
            } else if (msg.what == 3) {
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
            }
        } catch (ActivityNotFoundException e) {
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
        }
    }
}
