/*
 * Card brands and length-error results used by CardValidator; isFixedLength is true for
 * UNKNOWN_CARD and both length-error values, and false for VISA and MASTERCARD.
 */
package app.booking.model.cardtype;

public enum CardType {
    VISA(1, "Visa", false, 3),
    MASTERCARD(2, "Mastercard", false, 3),
    UNKNOWN_CARD(5, "Unknown", true, 3),
    TOO_MANY_DIGITS(6, "Too Many Digits", true, 3),
    NOT_ENOUGH_DIGITS(7, "Not Enough Digits", true, 3);

    private boolean fixedLength;

    CardType(int id, String name, boolean fixedLength, int prefixLength) {
        this.fixedLength = fixedLength;
    }

    public boolean isFixedLength() {
        return fixedLength;
    }
}
