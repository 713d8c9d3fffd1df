package com.kepler.jd.Listener;

/** Stand-in for JD's Kepler SDK: what its start-up answers. */
public interface AsyncInitListener {

    void onSuccess();

    void onFailure();
}
