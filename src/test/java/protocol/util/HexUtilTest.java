package protocol.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Locale;

/** The amount the reader is sent (tag 9F02), on a phone set to a language that writes a decimal comma. */
public class HexUtilTest {
    @Test
    public void amountKeepsOnlyDigitsUnderADecimalCommaLocale() {
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals("000000001250", HexUtil.formatAmountPadded(12.5));
        } finally {
            Locale.setDefault(before);
        }
    }
}
