package com.cybevel.sdk.quanetro.licensing.models.tariff;

/**
 * A stored tariff file, as sent to the meter.
 */
public class TariffFile {

    private final byte[] content;

    public TariffFile(byte[] content) {
        this.content = content;
    }

    public byte[] getContent() {
        return content;
    }
}
