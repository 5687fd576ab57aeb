package app.codec.stream;

import app.card.commands.Chainable;
import app.card.commands.ControlTemplateEncoder;

import java.util.HashMap;

/**
 * Writes the PED commands through the bound ControlTemplateEncoder.
 */
public class TagWriter {
    private Chainable delegate = null;

    public void setDelegate(Chainable delegate) {
        this.delegate = delegate;
    }

    // PIN entry: 22 01 00 00, then the F0 template when there is data
    public byte[] encodeFirst(boolean intent, HashMap<String, byte[]> tlvlist) {
        ControlTemplateEncoder encoder = delegate.self();
        return Frames.join(encoder.headerType34_1(), intent ? encoder.encodeTemplate(tlvlist) : null);
    }

    // PED enable (22 00 00 00) when intent is true, disable (22 00 00 01) otherwise
    public byte[] encodeSecond(boolean intent) {
        ControlTemplateEncoder encoder = delegate.self();
        return intent ? encoder.headerType34_0000() : encoder.headerType34_0001();
    }
}
