package com.belvaza.interest.activity;

/** The uploaded cover shows once the circle is loaded again: the same answer as an avatar's. */
class InterestCoverUploadCallback extends InterestAvatarUploadCallback {

    InterestCoverUploadCallback(InterestHomeActivity activity) {
        super(activity);
    }
}
