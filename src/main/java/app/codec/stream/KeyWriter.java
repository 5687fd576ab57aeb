package app.codec.stream;

import app.card.commands.ApduTemplateEncoder;
import app.card.commands.Chainable;
import protocol.util.HexUtil;

/**
 * Writes the system commands that carry no data, through the bound ApduTemplateEncoder.
 */
public class KeyWriter {

    private Chainable delegate = null;

    public void setDelegate(Chainable delegate) {
        this.delegate = delegate;
    }

    // 20 02 00 00
    public byte[] encodeFirst() {
        ApduTemplateEncoder encoder = delegate.self();
        return encoder.headerType32_2();
    }

    // 20 03 00 00
    public byte[] encodeSecond() {
        ApduTemplateEncoder encoder = delegate.self();
        return encoder.headerType32_3();
    }

    // 20 1C 00 00
    public byte[] encodeThird() {
        ApduTemplateEncoder encoder = delegate.self();
        return encoder.headerType32_28();
    }

    /**
     * 20 17 00 P2, with P2 taken from the hex string name.
     */
    public byte[] encodeName(String name) {
        ApduTemplateEncoder encoder = delegate.self();
        return encoder.headerWithTrailer(HexUtil.hexToByte(name));
    }
}
