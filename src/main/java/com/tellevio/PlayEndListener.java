/*
 * Callback that GiftController uses to report, once per scheduleEnd, that playback has finished,
 * passing the config's end info.
 */
package com.tellevio;

public interface PlayEndListener {
    void onPlayEnd(String str);
}
