/*
 * Supplies the live streaming implementation for an activity; each createLive call returns a new
 * HJLiveHepler that wraps the given activity.
 */
package com.belvaza.live;

import android.app.Activity;

import com.bralefen.live.HJLiveHepler;
import com.bralefen.live.LiveInterface;

public class LiveFactory {

    static Activity currentActivity;

    public static LiveInterface createLive(Activity activity) {

        return new HJLiveHepler(activity);

    }
}
