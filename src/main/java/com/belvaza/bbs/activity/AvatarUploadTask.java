/*
 * Uploads a picked avatar or cover image on a background thread and applies the result on the UI
 * thread. doInBackground passes its three string arguments to the activity's uploadImage.
 * onPostExecute casts the result and hands it to onUploadResult, which hides the progress
 * indicator. When the code is 0, that method updates the user's data, shows a toast and reloads
 * the header images. The activity's imageType decides whether the avatar branch or the cover
 * branch runs, and a failure shows the matching error toast.
 */
package com.belvaza.bbs.activity;

import android.os.AsyncTask;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.quanotra.MobileCampus.zzu.R;
import com.belvaza.basebusiness.business.HeadPicManagerFactory;
import com.belvaza.rest.entities.UpLoadImageResult;
import com.belvaza.utils.ImageLoader;

class AvatarUploadTask extends AsyncTask {
    final HomePageActivity activity;

    AvatarUploadTask(HomePageActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Expects at least three strings, read in order from indexes 0 to 2; fewer throws
     * ArrayIndexOutOfBoundsException.
     */
    protected UpLoadImageResult uploadImage(String... params) {
        return this.activity.uploadImage(params[0], params[1], params[2]);
    }

    protected void onUploadResult(UpLoadImageResult result) {
        super.onPostExecute(result);
        this.activity.dismissProgress();
        // Success needs a non-null result whose code is 0; anything else falls through to the
        // failure toasts below.
        if(result != null && result.getCode_() == 0) {
            if(this.activity.imageType == "userPic") {
                this.activity.onAvatarUploaded(result);
                this.activity.sendImageUpdateBroadcast();
                this.activity.showToast("头像上传成功");
                ImageLoader.load(this.activity, this.activity.loginUser.getCustomPicPath()).setCircle(true).setDefaultImage(R.drawable.icon_default_avator).into(this.activity.adapter.getMarkImageView());
                // When no cover picture is set, the header is filled from the new avatar through a
                // cover transformation.
                if(this.activity.loginUser.getUserCoverPic() == null) {
                    Glide.with(this.activity).load(this.activity.loginUser.getCustomPicPath()).asBitmap().transform(new BitmapTransformation[]{new ImageLoader.CoverTransformation(this.activity)}).into(this.activity.adapter.getHeaderImage());
                }

                // After the new avatar is applied, tells the head picture manager built for this
                // activity to refresh.
                HeadPicManagerFactory.createHeadPicManager(this.activity).refresh();
            }
            else if(this.activity.imageType == "userCover") {
                this.activity.onCoverUploaded(result);
                this.activity.showToast("封面图上传成功");
                // Here setDefaultImage gets -1, not the default avatar drawable used in the avatar
                // branch.
                ImageLoader.load(this.activity, this.activity.loginUser.getUserCoverPic()).setDefaultImage(-1).into(this.activity.adapter.getHeaderImage());
            }
        }
        else if(this.activity.imageType == "userPic") {
            this.activity.showToast("头像上传失败");
        }
        else if(this.activity.imageType == "userCover") {
            this.activity.showToast("封面图上传失败");
        }

    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // The raw Object[] is cast to String[], so the task must be executed with String
        // arguments.
        return this.uploadImage(((String[])objects));
    }

    @Override
    protected void onPostExecute(Object objects) {
        this.onUploadResult(((UpLoadImageResult)objects));
    }
}
