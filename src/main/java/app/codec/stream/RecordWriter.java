package app.codec.stream;

import app.card.commands.Chainable;
import app.card.commands.KernelConfigBuilder;

import java.util.HashMap;

/**
 * Writes the display and dialog commands through the bound KernelConfigBuilder. Without data
 * (intent false) only the header is written.
 */
public class RecordWriter {
    private Chainable delegate = null;

    public void setDelegate(Chainable delegate) {
        this.delegate = delegate;
    }

    // Idle screen: 24 07 00 00
    public byte[] encodeBase() {
        KernelConfigBuilder encoder = delegate.self();
        return encoder.headerType7();
    }

    // 24 06 00 00, then the F0 template
    public byte[] encodeFirst(boolean intent, HashMap<String, byte[]> entries) {
        KernelConfigBuilder encoder = delegate.self();
        return Frames.join(encoder.headerType6(), intent ? encoder.wrapEntries(entries) : null);
    }

    // Display: 24 03 00 00, then the display template
    public byte[] encodeSecond(boolean intent, HashMap<String, byte[]> entries) {
        KernelConfigBuilder encoder = delegate.self();
        return Frames.join(encoder.headerType3(), intent ? encoder.buildTemplateA(entries) : null);
    }

    // HTML dialog: 24 0A 00 00, then the dialog template
    public byte[] encodeThird(boolean intent, HashMap<String, byte[]> entries) {
        KernelConfigBuilder encoder = delegate.self();
        return Frames.join(encoder.headerType10(), intent ? encoder.buildTemplateB(entries) : null);
    }

    // 24 04 00 00, then the F0 template
    public byte[] encodeFourth(boolean intent, HashMap<String, byte[]> entries) {
        KernelConfigBuilder encoder = delegate.self();
        return Frames.join(encoder.headerType4(), intent ? encoder.wrapEntriesB(entries) : null);
    }
}
