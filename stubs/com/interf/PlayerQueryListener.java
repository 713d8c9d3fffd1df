/* Stand-in for the media engine's interface com.interf.PlayerQueryListener: receives the decoded PCM of a query. */
package com.interf;

import java.nio.ByteBuffer;

public interface PlayerQueryListener {
    void onStatus(int status);

    void onData(ByteBuffer data, int size);

    int onPlayBuffer(ByteBuffer data, int size, long timestamp, int dataMode);
}
