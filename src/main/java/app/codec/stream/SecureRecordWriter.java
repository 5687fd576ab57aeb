package app.codec.stream;

import app.card.commands.Chainable;
import app.card.commands.TagListEncoder;
import app.card.commands.TemplateTlvBuilder;

import java.util.HashMap;

/**
 * Writes the EMV configuration commands: the first two for contact (bound to a
 * TemplateTlvBuilder), the last two for contactless (bound to a TagListEncoder). Without data
 * (intent false) only the header is written.
 */
public class SecureRecordWriter {
    private Chainable delegate = null;

    public void setDelegate(Chainable delegate) {
        this.delegate = delegate;
    }

    // Contact apply configuration: 39 04 00 00
    public byte[] encodeFirst(boolean intent, HashMap<String, byte[]> entries) {
        TemplateTlvBuilder encoder = delegate.self();
        return Frames.join(encoder.headerType4(), intent ? encoder.wrapEntries(entries) : null);
    }

    // Contact terminal data: 39 01 00 00
    public byte[] encodeSecond(boolean intent, HashMap<String, byte[]> entries) {
        TemplateTlvBuilder encoder = delegate.self();
        return Frames.join(encoder.headerType1(), intent ? encoder.wrapEntriesD(entries) : null);
    }

    // Contactless apply configuration: 40 04 00 00
    public byte[] encodeThird(boolean intent, HashMap<String, byte[]> entries) {
        TagListEncoder encoder = delegate.self();
        return Frames.join(encoder.headerType4(), intent ? encoder.encodeTemplate(entries) : null);
    }

    // Contactless terminal data: 40 01 00 00
    public byte[] encodeFourth(boolean intent, HashMap<String, byte[]> entries) {
        TagListEncoder encoder = delegate.self();
        return Frames.join(encoder.headerType1(), intent ? encoder.encodeTemplateAlt(entries) : null);
    }
}
