package stubcard;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.RemoteException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.IOException;

/**
 * Stand-in for the phone's ISO-DEP reader channel (a device; a Robolectric shadow, registered in
 * robolectric.properties): Robolectric's own IsoDep answers canned bytes, so this one passes each
 * APDU on to the tag's NFC service, as Android does; for a {@link StandInCard} that is the card.
 */
@Implements(IsoDep.class)
public class CardIsoDep extends CardTagTech {
    @RealObject
    private IsoDep card;

    @Implementation
    protected byte[] transceive(byte[] data) throws IOException {
        Tag tag = card.getTag();
        try {
            return tag.getTagService().transceive(tag.getServiceHandle(), data, false).getResponseOrThrow();
        } catch (RemoteException e) {
            throw new IOException(e);
        }
    }
}
