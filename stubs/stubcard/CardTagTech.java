package stubcard;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;

/**
 * Stand-in for the phone's NFC reader channel common to every tag technology (a device; a
 * Robolectric shadow of android.nfc.tech.BasicTagTechnology, registered in robolectric.properties with
 * {@link CardIsoDep}): whether the app has connected to the card.
 */
@Implements(className = "android.nfc.tech.BasicTagTechnology")
public class CardTagTech {
    private boolean connected;

    @Implementation
    protected boolean isConnected() {
        return connected;
    }

    @Implementation
    protected void connect() throws IOException {
        connected = true;
    }

    @Implementation
    protected void close() {
        connected = false;
    }
}
