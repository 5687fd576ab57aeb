/*
 * Mutable holder for up to five MessageLine values, each null until its setter runs.
 */
package com.solralio.curb.ride.payload;

public class PimPairedInfo {

    /**
     * Lines are independent: setting one leaves the others unchanged, and nothing checks that
     * lower-numbered lines are filled first.
     */
    private MessageLine line1;

    private MessageLine line2;

    private MessageLine line3;

    private MessageLine line4;

    private MessageLine line5;

    public MessageLine getLine1() {
        return line1;
    }

    public MessageLine getLine2() {
        return line2;
    }

    public MessageLine getLine3() {
        return line3;
    }

    public MessageLine getLine4() {
        return line4;
    }

    public MessageLine getLine5() {
        return line5;
    }

    public void setLine1(MessageLine line1) {
        this.line1 = line1;
    }

    public void setLine2(MessageLine line2) {
        this.line2 = line2;
    }

    public void setLine3(MessageLine line3) {
        this.line3 = line3;
    }

    public void setLine4(MessageLine line4) {
        this.line4 = line4;
    }

    public void setLine5(MessageLine line5) {
        this.line5 = line5;
    }

    @Override
    public String toString() {
        // Relies on MessageLine's own toString; unset lines print as null.
        return "PimPairedInfo{" +
                "line1=" + line1 +
                ", line2=" + line2 +
                ", line3=" + line3 +
                ", line4=" + line4 +
                ", line5=" + line5 +
                '}';
    }
}
