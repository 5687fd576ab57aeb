package app.codec.stream;

import app.card.commands.ApduTemplateEncoder;
import app.card.commands.Chainable;

import java.util.HashMap;

/**
 * Writes the software upload commands (start, transfer, finalize) through the bound
 * ApduTemplateEncoder. Without data (intent false) only the header is written.
 */
public class AppWriter {
    private Chainable delegate = null;

    public void setDelegate(Chainable delegate) {
        this.delegate = delegate;
    }

    // Upload start: 20 14 00 00, then the F0 template
    public byte[] encodeFirst(boolean intent, HashMap<byte[], Object> tlvlist) {
        ApduTemplateEncoder encoder = delegate.self();
        return Frames.join(encoder.headerType32_20(), intent ? encoder.encodeTemplateA(tlvlist) : null);
    }

    // Upload transfer: 20 15 00 00, then the F0 template with the long length form for records
    public byte[] encodeSecond(boolean intent, HashMap<byte[], Object> tlvlist) {
        ApduTemplateEncoder encoder = delegate.self();
        return Frames.join(encoder.headerType32_21(), intent ? encoder.encodeLongTemplate(tlvlist) : null);
    }

    // Upload finalize: 20 16 00 00, then the F0 template
    public byte[] encodeThird(boolean intent, HashMap<byte[], Object> tlvlist) {
        ApduTemplateEncoder encoder = delegate.self();
        return Frames.join(encoder.headerType32_22(), intent ? encoder.encodeTemplateB(tlvlist) : null);
    }
}
