package app.booking.model.cardtype;

public final class CardValidator {
    private static CardRange[] ranges;

    static {
        initRanges();
    }

    /**
     * Shared across all calls, and it starts at 0. findCardType checks the range at this index
     * before scanning the others.
     */
    private static int lastRangeIndex;

    private static void initRanges() {
        // The bounds are inclusive and must stay in step with detectCardType. Numbers starting
        // with 4 that have 14 or 15 digits fall between ranges 0 and 1.
        ranges = new CardRange[]{
                new CardRange(4000000000000L, 4999999999999L, CardType.VISA), // 0
                new CardRange(4000000000000000L, 4999999999999999L, CardType.VISA), // 1
                new CardRange(5100000000000000L, 5599999999999999L, CardType.MASTERCARD), // 2
                new CardRange(2221000000000000L, 2720999999999999L, CardType.MASTERCARD) // 3
        };
    }

    /**
     * Detect a card type based on a partial number.
     *
     * @return CardType enum type, UNKNOWN_CARD if it cannot be identified
     */
    public static CardType detectCardType(String digits) {
        digits = digits.replaceAll(" ", ""); //strip space delimiter since we are only interested in the actual digits
        // Non-digit characters left after removing spaces make Integer.parseInt throw.
        if (digits.length() < 2) { //the checks below need at least the first two digits
            return CardType.UNKNOWN_CARD;
        }
        String firstTwoDigits = digits.substring(0, 2);
        int firstFourDigits = 0;
        // With two or three digits, firstFourDigits stays 0, so a 2221–2720 prefix is recognised
        // only once four digits are present.
        if (digits.length() >= 4) {
            firstFourDigits = Integer.parseInt(digits.substring(0, 4));
        }

        int iin = Integer.parseInt(firstTwoDigits);

        if (iin >= 40 && iin <= 49) {
            return CardType.VISA;
        } else if ((iin >= 51 && iin <= 55) || (firstFourDigits >= 2221 && firstFourDigits <= 2720)) {
            return CardType.MASTERCARD;
        } else {
            return CardType.UNKNOWN_CARD;
        }
    }

    /**
     * Check is the provided card number is valid (Luhn checksum).
     *
     * @param number debit card number
     * @return valid or invalid indicator
     */
    public static boolean isValidNumber(long number) {
        // reject too short, too long and unknown numbers
        if (findCardType(number).isFixedLength()) return false;
        int sum = 0;
        for (int i = 0; i < 16; i++) {
            int digit = (int) (number % 10L);
            number /= 10L;
            if ((i & 1) == 0) {
                sum += digit;
            } else {
                sum += doubleDigitSum(digit);
            }
            // no need to continue if number became 0
            if (number == 0L) break;
        }
        return sum % 10 == 0;
    }

    /**
     * @param number card number
     * @return the matching card type, a length error type or UNKNOWN_CARD
     */
    public static CardType findCardType(long number) {
        // Any value from 1000000000000 (13 digits) to 9999999999999999 (16 digits) goes on to the
        // range lookup.
        if (number < 1000000000000L) {
            return CardType.NOT_ENOUGH_DIGITS; //fewer than 13 digits
        } else if (number > 9999999999999999L) {
            return CardType.TOO_MANY_DIGITS; //greater than 16 digits
        }
        // try the last matched range first
        CardRange[] rangeList = ranges;
        if (rangeList[lastRangeIndex].low <= number && number <= rangeList[lastRangeIndex].high) {
            return rangeList[lastRangeIndex].type;
        }
        // find card type
        for (int i = 0; i < ranges.length; i++) {
            if (ranges[i].low <= number && number <= ranges[i].high) {
                lastRangeIndex = i;
                return ranges[i].type;
            }
        }
        return CardType.UNKNOWN_CARD;
    }

    // sum of the digits of v * 2
    private static int doubleDigitSum(int v) {
        if (v == 0) return 0;
        return (v * 2 - 1) % 9 + 1;
    }

    private static final class CardRange {
        // inclusive
        public final long low, high;
        public final CardType type;

        public CardRange(long low, long high, CardType type) {
            this.low = low;
            this.high = high;
            this.type = type;
        }
    }
}
