/*
 * Builds PedDeviceTransactionData, feeds it EMV tags through applyParams as an ArrayMap from hex
 * tag names to raw bytes, and checks the entry mode code from getErrorCode and what close leaves
 * behind.
 */
package ped.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.ArrayMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.base.BaseApplication;
import app.sdi.model.EntryMode;

/** The reader's card data: the entry mode follows the CVM performed, and closing forgets the card read. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class PedDeviceTransactionDataTest {

    /**
     * Takes alternating keys and values; an odd count throws ArrayIndexOutOfBoundsException on the
     * last key, and a key that is not a String fails the cast.
     */
    private static ArrayMap<String, Object> tags(Object... keysAndValues) {
        ArrayMap<String, Object> tags = new ArrayMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            tags.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return tags;
    }

    @Test
    public void contactChipSignedWithTheNextRuleBitIsPlainContactChip() {
        PedDeviceTransactionData data = new PedDeviceTransactionData();
        data.setSupportedCardTechnology("01");

        // 9F34 is the EMV CVM Results tag, passed as its three raw bytes.
        data.applyParams(tags("9F34", new byte[]{0x5E, 0x00, 0x00}));

        assertEquals(EntryMode.EMV_CONTACT_CHIP.getCode(), data.getErrorCode());
    }

    @Test
    public void closeForgetsTheCardRead() {
        PedDeviceTransactionData data = new PedDeviceTransactionData();
        data.applyParams(tags("9F06", new byte[]{(byte) 0xA0, 0x00, 0x00, 0x00, 0x04},
                "9F26", new byte[]{0x11, 0x22, 0x33, 0x44},
                "DF1A", new byte[]{0x41, 0x11, 0x11}));

        data.close();

        assertNull(data.getTrailer());
        assertNull(data.getHeader());
        // After close the masked PAN reads as the empty string rather than null, unlike the
        // trailer and header.
        assertEquals("", data.getObfuscatedPan());
    }
}
