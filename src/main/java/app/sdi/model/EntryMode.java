/*
 * Card entry modes, each with an integer code from getCode. Codes run 0x00 to 0x0A in declaration
 * order, so each equals its ordinal, e.g. EMV_CONTACT_CHIP is 8.
 */
package app.sdi.model;

public enum EntryMode {
    SWIPED_NON_EMV_TERMINAL_0(0x00),
    SWIPED_NON_EMV_TERMINAL_1(0x01),
    SWIPED_FALLBACK(0x02),
    MSR_EMV_TERMINAL(0x03),
    CONTACTLESS_MSD_NON_EMV_TERMINAL(0x04),
    CONTACT_CHIP_PIN_ONLINE(0x05),
    CONTACT_CHIP_PIN_OFFLINE(0x06),
    CONTACTLESS_MSD_EMV_TERMINAL(0x07),
    EMV_CONTACT_CHIP(0x08),
    EMV_CONTACTLESS(0x09),
    CONTACTLESS_CHIP_PIN_ONLINE(0x0A);

    private final int code;
    EntryMode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
