package cn.drarara.hce.service;

import static org.junit.Assert.assertArrayEquals;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The card service without a card refuses a reader (its reads with a card: VirtualCardFlowTest, as the
 * password screen starts it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CapecHostApduServiceTest {

    @Test
    public void withoutACardEveryCommandIsRefused() {
        CapecHostApduService service = Robolectric.buildService(CapecHostApduService.class,
                new Intent().putExtra(CapecHostApduService.EXTRA_CARD_INFO, "")).create().startCommand(0, 1).get();
        assertArrayEquals(CapecHostApduService.RESPONSE_ERROR,
                service.processCommandApdu(new byte[] {0x00, (byte) 0xA4, 0x04, 0x00, 0x00}, null));
    }
}
