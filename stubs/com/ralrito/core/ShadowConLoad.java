/*
 * Stand-in for the native media core behind com.ralrito.core.ConLoad (a Robolectric shadow,
 * registered in robolectric.properties): BeginLoad takes the JSON settings and fails without a
 * library path; EndLoad ends a begun load. activeCores counts the loads not yet ended.
 */
package com.ralrito.core;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ConLoad.class)
public class ShadowConLoad {
    private static int active = 0;
    private boolean loaded = false;

    public static int activeCores() {
        return active;
    }

    @Implementation
    protected int BeginLoad(String initStr) {
        try {
            loaded = !new JSONObject(initStr).optString("LIBPATH").isEmpty();
        } catch (JSONException e) {
            loaded = false;
        }
        if (loaded) {
            active++;
        }
        return loaded ? 0 : -1;
    }

    @Implementation
    protected int EndLoad() {
        if (!loaded) {
            return -1;
        }
        loaded = false;
        active--;
        return 0;
    }
}
